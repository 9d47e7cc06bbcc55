/*
 * Shows a date picker inside an alert dialog and delivers the chosen day, at local midnight, to a
 * single receiver. The starting year, month, day and optional bounds come from arguments written
 * by the nested builder; after recreation, the picker's last values come from saved state instead.
 * The OK button sends the date to a controller, the target fragment or the activity, in that order
 * of priority. Cancel reuses the inherited onCancel notification.
 */
package com.lorvivio.shared.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bluelinelabs.conductor.Controller;
import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.activity.BaseActivity;
import com.lorvivio.shared.ui.activity.BaseControllerActivity;

import java.util.Calendar;
import java.util.Date;

public class DateDialogFragment extends BaseDialogFragment {

    /**
     * Receivers implement this to get the picked date along with the request code the builder set.
     */
    public interface ResultHandler {
        void onDateSet(int requestCode, Date date);
    }

    private static final String STATE_PICKED_YEAR = "pickedYear";
    private static final String STATE_PICKED_MONTH = "pickedMonth";
    private static final String STATE_PICKED_DAY = "pickedDay";

    /**
     * Bounds are stored as epoch milliseconds; a value of -1 means no bound.
     */
    private static final String ARG_MIN_DATE = "minDate";
    private static final String ARG_MAX_DATE = "maxDate";
    private static final String ARG_YEAR = "year";
    private static final String ARG_MONTH= "month";
    private static final String ARG_DAY = "day";

    private DatePicker datePicker;
    private long minDate;
    private long maxDate;
    /**
     * The date the picker is set to when the dialog is built; the month is zero-based, as in
     * Calendar.
     */
    private int pickedYear;
    private int pickedMonth;
    private int pickedDay;

    /**
     * Each factory just wraps a private Builder constructor, and every Builder constructor turns
     * cancelable off.
     */
    @Deprecated
    public static Builder createBuilder(Fragment targetFrament) {
        return new Builder(targetFrament);
    }

    @Deprecated
    public static Builder createBuilder(BaseActivity activity) {
        return new Builder(activity);
    }

    @Deprecated
    public static Builder createBuilder(Controller controller) {
        return new Builder(controller);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_date_picker;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // A default of -1 lets onCreateDialog skip any bound the builder never set.
            minDate = args.getLong(ARG_MIN_DATE, -1);
            maxDate = args.getLong(ARG_MAX_DATE, -1);
        }

        // On first creation, builder values win. Each missing field falls back to today's field on
        // its own, so giving only a year keeps today's month and day.
        if (savedInstanceState == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            pickedYear = args.getInt(ARG_YEAR, calendar.get(Calendar.YEAR));
            pickedMonth = args.getInt(ARG_MONTH, calendar.get(Calendar.MONTH));
            pickedDay = args.getInt(ARG_DAY, calendar.get(Calendar.DAY_OF_MONTH));
        }
        else {
            // Restores the values onSaveInstanceState read from the picker. If no picker existed
            // at save time, the keys are absent and each field becomes 0.
            pickedYear = savedInstanceState.getInt(STATE_PICKED_YEAR);
            pickedMonth = savedInstanceState.getInt(STATE_PICKED_MONTH);
            pickedDay = savedInstanceState.getInt(STATE_PICKED_DAY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads the live picker rather than the picked fields, because the fields are not updated
        // while the user changes the date.
        if (datePicker != null) {
            outState.putInt(STATE_PICKED_YEAR, datePicker.getYear());
            outState.putInt(STATE_PICKED_MONTH, datePicker.getMonth());
            outState.putInt(STATE_PICKED_DAY, datePicker.getDayOfMonth());
        }
    }

    @SuppressLint("InflateParams")
    @SuppressWarnings({"CodeBlock2Expr", "ConstantConditions"})
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dateView = getActivity().getLayoutInflater().inflate(getLayoutResId(), null);
        datePicker = dateView.findViewById(R.id.datePicker);
        // The initial date is applied first and the optional bounds after it.
        datePicker.updateDate(pickedYear, pickedMonth, pickedDay);
        if (minDate != -1) {
            datePicker.setMinDate(minDate);
        }
        if (maxDate != -1) {
            datePicker.setMaxDate(maxDate);
        }

        // Applies the flag read by the base class. The builders here default it to false, so back
        // presses and outside taps leave the dialog open unless cancelable(true) is called.
        setCancelable(cancelable);
        return new AlertDialog.Builder(getActivity())
                .setView(dateView)
                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int year = datePicker.getYear();
                        int month = datePicker.getMonth();
                        int day = datePicker.getDayOfMonth();
                        Calendar calendar = Calendar.getInstance();
                        // set(year, month, day) keeps the current time of day, so the four calls
                        // below reset it to 00:00:00.000 of the picked day in the default time
                        // zone.
                        calendar.set(year, month, day);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        handleResult(calendar.getTime());
                    }
                })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button goes through onCancel directly, so receivers get the
                        // same onCancelled callback as for any other cancel.
                        DateDialogFragment.this.onCancel(dialog);
                    }
                })
                .create();
    }

    /**
     * Unlike onCancel, only one receiver gets the date: a stored controller id takes priority,
     * then the target fragment, then the activity. A controller found by id is cast without a
     * check, so it must implement ResultHandler; if no controller is found, no one is notified.
     */
    private void handleResult(Date date) {
        Fragment targetFragment = getTargetFragment();
        FragmentActivity activity = getActivity();
        Bundle args = getArguments();
        if ((args != null) && args.containsKey(ARG_CONTROLLER_ID)) {
            Controller controller = ((BaseControllerActivity) activity)
                    .getRouter().getControllerWithInstanceId(args.getString(ARG_CONTROLLER_ID));
            if (controller != null) {
                ((ResultHandler) controller).onDateSet(requestCode, date);
            }
        }
        else if (targetFragment instanceof ResultHandler) {
            ((ResultHandler) targetFragment).onDateSet(requestCode, date);
        }
        else if (activity instanceof ResultHandler) {
            ((ResultHandler) activity).onDateSet(requestCode, date);
        }
    }

    /**
     * Every constructor turns cancelable off. A date dialog therefore ignores back presses and
     * outside taps unless cancelable(true) is called afterwards.
     */
    public static class Builder extends DialogBuilder<Builder> {
        private Builder(Controller controller) {
            super(controller, new DateDialogFragment());
            cancelable(false);
        }

        private Builder(Fragment targetFrament) {
            super(targetFrament, new DateDialogFragment());
            cancelable(false);
        }

        private Builder(BaseActivity activity) {
            super(activity, new DateDialogFragment());
            cancelable(false);
        }

        @SuppressWarnings("SameParameterValue")
        public Builder year(int year) {
            args.putInt(ARG_YEAR, year);
            return this;
        }

        /**
         * The month is zero-based like Calendar.MONTH, because it is passed straight to
         * DatePicker.updateDate; 0 is the first month.
         */
        @SuppressWarnings("SameParameterValue")
        public Builder month(int month) {
            args.putInt(ARG_MONTH, month);
            return this;
        }

        public Builder day(int day) {
            args.putInt(ARG_DAY, day);
            return this;
        }

        /**
         * Splits the date into year, month and day in the default time zone, overwriting any
         * earlier year, month or day calls; null means today.
         */
        public Builder date(Date date) {
            if (date == null) {
                date = new Date();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            args.putInt(ARG_YEAR, calendar.get(Calendar.YEAR));
            args.putInt(ARG_MONTH, calendar.get(Calendar.MONTH));
            args.putInt(ARG_DAY, calendar.get(Calendar.DAY_OF_MONTH));
            return this;
        }

        /**
         * A null bound leaves the key unset, which onCreate reads as -1, so no limit is applied.
         */
        public Builder minDate(Date date) {
            if (date != null) {
                args.putLong(ARG_MIN_DATE, date.getTime());
            }
            return this;
        }

        public Builder maxDate(Date date) {
            if (date != null) {
                args.putLong(ARG_MAX_DATE, date.getTime());
            }
            return this;
        }

        @Override
        protected Builder self() {
            return this;
        }
    }
}
