/*
 * Shows a 24-hour time picker in an alert dialog and hands the chosen hour and minute back to the
 * caller. A Builder, obtained through createBuilder for a fragment, activity or Conductor
 * controller, stores the start time in the arguments bundle. onCreate takes those arguments on
 * first creation, or the values saved by onSaveInstanceState after recreation, and onCreateDialog
 * loads them into the picker. On OK the picker's current time goes to the first ResultHandler
 * found: a controller named by the "controllerId" argument, else the target fragment, else the
 * activity. Cancel is routed to onCancel.
 */
package com.lorvivio.shared.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bluelinelabs.conductor.Controller;
import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.activity.BaseActivity;
import com.lorvivio.shared.ui.activity.BaseControllerActivity;

import java.math.BigDecimal;

public class TimeDialogFragment extends BaseDialogFragment {

    private static final String STATE_PICKED_HOUR = "pickedHour";
    private static final String STATE_PICKED_MINUTE = "pickedMinute";

    private static final String ARG_HOUR = "hour";
    private static final String ARG_MINUTE = "minute";

    private TimePicker timePicker;

    /**
     * Start values only, carried from onCreate to onCreateDialog; the time the user is editing is
     * always read back from the picker.
     */
    private int pickedHour;
    private int pickedMinute;

    @Deprecated
    public static Builder createBuilder(Fragment callerFragment) {
        return new Builder(callerFragment);
    }

    @Deprecated
    public static Builder createBuilder(BaseActivity callerActivity) {
        return new Builder(callerActivity);
    }

    @Deprecated
    public static Builder createBuilder(Controller callerController) {
        return new Builder(callerController);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_time_picker;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle arguments = getArguments();

        // A missing hour or minute argument defaults to 0, so an unset Builder opens at 00:00.
        if (savedInstanceState == null) {
            pickedHour = arguments.getInt(ARG_HOUR, 0);
            pickedMinute = arguments.getInt(ARG_MINUTE, 0);
        } else {
            pickedHour = savedInstanceState.getInt(STATE_PICKED_HOUR);
            pickedMinute = savedInstanceState.getInt(STATE_PICKED_MINUTE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        // timePicker is null until onCreateDialog has run. In that case nothing is saved and the
        // restore in onCreate reads 0 for both keys.
        if (timePicker != null) {
            out.putInt(STATE_PICKED_HOUR, timePicker.getCurrentHour());
            out.putInt(STATE_PICKED_MINUTE, timePicker.getCurrentMinute());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View view = getActivity().getLayoutInflater().inflate(getLayoutResId(), null);
        timePicker = (TimePicker) view.findViewById(R.id.timePicker);
        // The 24-hour view keeps the picker's hour in the same 0..23 range that the arguments and
        // timeDecimal produce.
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(pickedHour);
        timePicker.setCurrentMinute(pickedMinute);

        setCancelable(cancelable);
        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        final int hour = timePicker.getCurrentHour();
                        final int minute = timePicker.getCurrentMinute();

                        final Fragment targetFragment = getTargetFragment();
                        final FragmentActivity activity = getActivity();
                        final Bundle arguments = getArguments();
                        // A controller caller requires the host activity to be a
                        // BaseControllerActivity and the found controller to implement
                        // ResultHandler, or the casts throw. If the router no longer has that
                        // controller instance, the result is dropped.
                        if (arguments != null && arguments.containsKey("controllerId")) {
                            // Controller target
                            final Controller controller = ((BaseControllerActivity) activity).getRouter().getControllerWithInstanceId(arguments.getString("controllerId"));
                            if (controller != null) {
                                ((ResultHandler) controller).onTimeSet(requestCode, hour, minute);
                            }
                        } else {
                            // The target fragment wins over the activity. If neither implements
                            // ResultHandler, the chosen time is discarded without error.
                            if (targetFragment instanceof ResultHandler) {
                                ((ResultHandler) targetFragment).onTimeSet(requestCode, hour, minute);
                            } else if (activity instanceof ResultHandler) {
                                ((ResultHandler) activity).onTimeSet(requestCode, hour, minute);
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel takes the same onCancel hook that runs when the dialog is
                        // cancelled in any other way.
                        TimeDialogFragment.this.onCancel(dialog);
                    }
                })
                .create();
    }

    public static class Builder extends BaseDialogFragment.DialogBuilder<Builder> {

        private Builder(Fragment callerFragment) {
            super(callerFragment, new TimeDialogFragment());
            // Each constructor makes the dialog non-cancelable by default. Callers can change this
            // afterwards through cancelable on the builder.
            this.cancelable(false);
        }

        private Builder(BaseActivity callerActivity) {
            super(callerActivity, new TimeDialogFragment());
            this.cancelable(false);
        }

        private Builder(Controller callerController) {
            super(callerController, new TimeDialogFragment());
            this.cancelable(false);
        }

        public Builder hour(int hour) {
            args.putInt(ARG_HOUR, hour);
            return this;
        }

        public Builder minute(int minute) {
            args.putInt(ARG_MINUTE, minute);
            return this;
        }

        /**
         * Reads decimal hours. For "7.5", hour = 7 and minutes = 0.5 × 60 = 30, giving 7:30. For
         * "23.9999", 0.9999 × 60 = 59.994 rounds to 60, which becomes 0:00. Unparseable or null
         * input is caught and gives 00:00.
         */
        public Builder timeDecimal(String timeDecimal) {
            try {
                final BigDecimal timeValue = new BigDecimal(timeDecimal);
                // intValue truncates toward zero, so the whole-hour part of 7.9 is 7 and the
                // remainder 0.9 becomes minutes.
                final BigDecimal hour = new BigDecimal(timeValue.intValue());
                final BigDecimal min = timeValue.subtract(hour).multiply(new BigDecimal(60)).setScale(0, BigDecimal.ROUND_HALF_UP);
                // A fraction that rounds up to 60 minutes carries into the next hour; 24 wraps to 0.
                args.putInt(ARG_HOUR, (hour.intValue() + min.intValue() / 60) % 24);
                args.putInt(ARG_MINUTE, min.intValue() % 60);
            } catch (Exception e) {
                args.putInt(ARG_HOUR, 0);
                args.putInt(ARG_MINUTE, 0);
            }
            return this;
        }

        @Override
        protected Builder self() {
            return this;
        }
    }

    /**
     * Receives the picker's values: hour 0..23, minute 0..59, plus the request code the dialog was
     * built with.
     */
    public interface ResultHandler {
        void onTimeSet(int requestCode, int hour, int minute);
    }
}
