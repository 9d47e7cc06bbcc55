/*
 * Shows a two-page dialog in which the first page picks a date and the second a 24-hour time, then
 * combines them into one Date and delivers it to a result handler. Starting values come from the
 * builder's arguments, fall back to the current date and time, and on recreation come from the
 * saved state that onSaveInstanceState reads straight off the pickers. The positive button first
 * moves from the date page to the time page and only on the time page builds the result and
 * dismisses. A page listener keeps the button label in step with the page. The result goes to a
 * Conductor controller named by a "controllerId" argument, else the target fragment, else the
 * hosting activity.
 */
package com.lorvivio.shared.ui.dialog;

import static android.os.Build.VERSION.SDK_INT;
import static android.os.Build.VERSION_CODES.LOLLIPOP;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bluelinelabs.conductor.Controller;
import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.activity.BaseActivity;
import com.lorvivio.shared.ui.activity.BaseControllerActivity;

import java.util.Calendar;
import java.util.Date;

public class DateTimeDialogFragment extends BaseDialogFragment {

  private static final String ARG_YEAR = "year";
  private static final String ARG_MONTH = "month";
  private static final String ARG_DAY = "day";
  private static final String ARG_HOUR = "hour";
  private static final String ARG_MINUTE = "minute";
  private static final String ARG_MIN_DATE = "minDate";
  private static final String ARG_MAX_DATE = "maxDate";

  private static final String STATE_PICKED_YEAR = "pickedYear";
  private static final String STATE_PICKED_MONTH = "pickedMonth";
  private static final String STATE_PICKED_DAY = "pickedDay";
  private static final String STATE_PICKED_HOUR = "pickedHour";
  private static final String STATE_PICKED_MINUTE = "pickedMinute";

  private DatePicker datePicker;
  private TimePicker timePicker;

  private int pickedYear;
  private int pickedMonth;
  private int pickedDay;
  private int pickedHour;
  private int pickedMinute;
  /**
   * Epoch milliseconds bounding the date picker; -1 means no bound was supplied, since the Builder
   * only stores these when given a non-null Date.
   */
  private long minDate;
  private long maxDate;

  @Override
  protected int getLayoutResId() {
    return R.layout.dialog_datetime;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle args = getArguments();

    if (args != null) {
      minDate = args.getLong(ARG_MIN_DATE, -1L);
      maxDate = args.getLong(ARG_MAX_DATE, -1L);
    }

    if (savedInstanceState == null) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(new Date());

      pickedYear = args.getInt(ARG_YEAR, calendar.get(Calendar.YEAR));
      // Month is zero-based as in Calendar.MONTH (0 is January), the same convention
      // DatePicker.updateDate expects, so no conversion is needed anywhere.
      pickedMonth = args.getInt(ARG_MONTH, calendar.get(Calendar.MONTH));
      pickedDay = args.getInt(ARG_DAY, calendar.get(Calendar.DAY_OF_MONTH));
      pickedHour = args.getInt(ARG_HOUR, calendar.get(Calendar.HOUR_OF_DAY));
      pickedMinute = args.getInt(ARG_MINUTE, calendar.get(Calendar.MINUTE));
    } else {
      pickedYear = savedInstanceState.getInt(STATE_PICKED_YEAR);
      pickedMonth = savedInstanceState.getInt(STATE_PICKED_MONTH);
      pickedDay = savedInstanceState.getInt(STATE_PICKED_DAY);
      pickedHour = savedInstanceState.getInt(STATE_PICKED_HOUR);
      pickedMinute = savedInstanceState.getInt(STATE_PICKED_MINUTE);
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);

    // Values are taken from the live pickers rather than the picked fields, so edits the user made
    // before recreation survive; if a picker was never created its keys are absent and onCreate
    // reads 0 for them.
    if (datePicker != null) {
      outState.putInt(STATE_PICKED_YEAR, datePicker.getYear());
      outState.putInt(STATE_PICKED_MONTH, datePicker.getMonth());
      outState.putInt(STATE_PICKED_DAY, datePicker.getDayOfMonth());
    }

    if (timePicker != null) {
      outState.putInt(STATE_PICKED_HOUR, timePicker.getCurrentHour());
      outState.putInt(STATE_PICKED_MINUTE, timePicker.getCurrentMinute());
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    LayoutInflater inflater = getActivity().getLayoutInflater();
    final View dialogView = inflater.inflate(getLayoutResId(), null);

    final ViewPager pager = dialogView.findViewById(R.id.pager);
    // The adapter creates no views: both pages already exist inside the inflated layout, and
    // instantiateItem just hands back the child for position 0 (date container) or 1 (time
    // picker).
    pager.setAdapter(new PagerAdapter() {
      @NonNull
      @Override
      public Object instantiateItem(@NonNull ViewGroup collection, int position) {
        @IdRes int subviewId = 0;

        switch (position) {
          case 0:
            subviewId = R.id.datePickerContainer;
            break;
          case 1:
            subviewId = R.id.timePicker;
            break;
        }

        return pager.findViewById(subviewId);
      }

      @Override
      public int getCount() {
        return 2;
      }

      @Override
      public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison is enough because instantiateItem returns the page view itself as
        // its key object.
        return (view == object);
      }
    });

    datePicker = dialogView.findViewById(R.id.datePicker);
    timePicker = dialogView.findViewById(R.id.timePicker);
    timePicker.setIs24HourView(true);

    datePicker.updateDate(pickedYear, pickedMonth, pickedDay);

    if (minDate != -1) {
      datePicker.setMinDate(minDate);
    }

    if (maxDate != -1) {
      datePicker.setMaxDate(maxDate);
    }

    timePicker.setCurrentHour(pickedHour);
    timePicker.setCurrentMinute(pickedMinute);

    // Size the pager to the date picker once it has been laid out
    datePicker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // Removed first so the sizing runs once, after the first layout pass has given the date
        // picker its real size.
        datePicker.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // The pager is fitted to the date picker's measured size so both pages share the date
        // page's dimensions; width is only copied from API 21 on.
        pager.getLayoutParams().height = datePicker.getHeight();

        if (SDK_INT >= LOLLIPOP) {
          pager.getLayoutParams().width = datePicker.getWidth();
        }

        pager.requestLayout();
      }
    });

    // The cancelable field is set through the builder, which defaults it to false.
    setCancelable(this.cancelable);
    AlertDialog dialog = new AlertDialog.Builder(getActivity())
        .setView(dialogView)
        .setPositiveButton(R.string.button_next, null)
        .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            // Routes the cancel button through the fragment's onCancel hook, so it is handled like
            // any other cancellation.
            DateTimeDialogFragment.this.onCancel(dialogInterface);
          }
        })
        .show();

    // getButton only returns the button once the dialog has been shown, which is why show() is
    // called inside the builder chain.
    final Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
    positiveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        switch (pager.getCurrentItem()) {
          case 0:
            pager.setCurrentItem(1, true);
            break;
          case 1: {
            int year = datePicker.getYear();
            int month = datePicker.getMonth();
            int day = datePicker.getDayOfMonth();
            int hour = timePicker.getCurrentHour();
            int minute = timePicker.getCurrentMinute();
            Calendar calendar = Calendar.getInstance();
            // clear() zeroes every field, including milliseconds, so the result is exact to the
            // minute; for example picks of month 2, day 5, 14:30 yield that day at 14:30:00.000 in
            // the default time zone.
            calendar.clear();
            calendar.set(year, month, day, hour, minute, 0);
            handleResult(calendar.getTime());
            // Dismissing only after handleResult means the handler sees the value while the dialog
            // is still attached to its host.
            dismiss();
            break;
          }
        }
      }
    });

    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {
      }

      // Page 0 shows "next" and page 1 "OK", matching what the positive button does on each page;
      // swiping between pages relabels it too.
      @Override
      public void onPageSelected(int i) {
        switch (i) {
          case 0:
            positiveButton.setText(R.string.button_next);
            break;
          case 1:
            positiveButton.setText(R.string.button_ok);
            break;
        }
      }

      @Override
      public void onPageScrollStateChanged(int i) {
      }
    });

    return dialog;
  }

  /**
   * Precedence is controller id first, then target fragment, then activity; if none applies, the
   * picked date is dropped silently. The controller path expects the host to be a
   * BaseControllerActivity so its router can look the controller up.
   */
  private void handleResult(Date date) {
    Bundle args = getArguments();
    Fragment targetFragment = getTargetFragment();
    FragmentActivity hostingActivity = getActivity();

    if (args != null && args.containsKey("controllerId")) {
      BaseControllerActivity controllerActivity = (BaseControllerActivity) hostingActivity;
      Controller controller = controllerActivity.getRouter().getControllerWithInstanceId(args.getString("controllerId"));
      if (controller != null) {
        ((ResultHandler) controller).onDateTimeSet(requestCode, date);
      }
    } else if (targetFragment instanceof ResultHandler) {
      ((ResultHandler) targetFragment).onDateTimeSet(requestCode, date);
    } else if (hostingActivity instanceof ResultHandler) {
      ((ResultHandler) hostingActivity).onDateTimeSet(requestCode, date);
    }
  }

  /**
   * Implemented by whichever host should receive the picked date; requestCode lets one handler
   * tell several dialogs apart.
   */
  public interface ResultHandler {

    void onDateTimeSet(int requestCode, Date dateTime);
  }

  @Deprecated
  public static Builder createBuilder(Fragment fragment) {
    return new Builder(fragment);
  }

  @Deprecated
  public static Builder createBuilder(BaseActivity baseActivity) {
    return new Builder(baseActivity);
  }

  @Deprecated
  public static Builder createBuilder(Controller controller) {
    return new Builder(controller);
  }

  /**
   * Collects arguments for a new DateTimeDialogFragment; each constructor ties the dialog to one
   * kind of caller and makes it non-cancelable unless changed.
   */
  public static class Builder extends BaseDialogFragment.DialogBuilder<Builder> {
    private Builder(Fragment fragment) {
      super(fragment, new DateTimeDialogFragment());

      cancelable(false);
    }

    private Builder(BaseActivity baseActivity) {
      super(baseActivity, new DateTimeDialogFragment());

      cancelable(false);
    }

    private Builder(@NonNull Controller controller) {
      super(controller, new DateTimeDialogFragment());

      cancelable(false);
    }

    @Override
    protected Builder self() {
      return this;
    }

    public Builder year(int year) {
      args.putInt(ARG_YEAR, year);

      return self();
    }

    public Builder month(int month) {
      args.putInt(ARG_MONTH, month);

      return self();
    }

    public Builder day(int day) {
      args.putInt(ARG_DAY, day);

      return self();
    }

    public Builder hour(int hour) {
      args.putInt(ARG_HOUR, hour);

      return self();
    }

    public Builder minute(int minute) {
      args.putInt(ARG_MINUTE, minute);

      return self();
    }

    /**
     * Fills all five date and time arguments from one Date using the default time zone; null means
     * now.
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
      args.putInt(ARG_HOUR, calendar.get(Calendar.HOUR_OF_DAY));
      args.putInt(ARG_MINUTE, calendar.get(Calendar.MINUTE));

      return self();
    }

    /**
     * A null date leaves the bound unset, so the -1 default applies and no minimum is imposed.
     */
    public Builder minDate(Date date) {
      if (date != null) {
        args.putLong(ARG_MIN_DATE, date.getTime());
      }

      return self();
    }

    public Builder maxDate(Date date) {
      if (date != null) {
        args.putLong(ARG_MAX_DATE, date.getTime());
      }

      return self();
    }
  }
}
