/*
 * Opens a Material date picker for a Conductor BaseController and reports the result to that
 * controller as a DateDialogFragment.ResultHandler, converting between the picker's UTC-midnight
 * days and local calendar days. The Builder collects the title, initial selection and optional
 * min/max bounds. It stores the request code in the picker's arguments and attaches listeners
 * before showing the picker tagged with its class name. rebind finds a picker shown earlier under
 * that tag and attaches fresh listeners with the request code read back from its arguments.
 */
package com.lorvivio.shared.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.lorvivio.shared.ui.controller.BaseController;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.CompositeDateValidator;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@SuppressWarnings("unused")
public class MaterialDatePickerHelper {
  /**
   * Key for the request code in the picker's arguments; both show() and rebind use it.
   */
  private static final String ARG_REQUEST_CODE = "MaterialDatePickerDelegate.RequestCode";
  private MaterialDatePickerHelper() {
  }

  /**
   * Casts the controller to ResultHandler on confirm; Cancel is reported only if it also
   * implements BaseDialogFragment.CancelHandler.
   */
  private static void addListener(final BaseController controller, MaterialDatePicker<Long> dialog, final int requestCode) {
    dialog.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Long>() {
      @Override
      public void onPositiveButtonClick(Long date) {
        DateDialogFragment.ResultHandler handler = (DateDialogFragment.ResultHandler)controller;

        // The picker reports the selected day as UTC midnight; that day is delivered as midnight
        // in the device's default time zone.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(date);
        Calendar cal = Calendar.getInstance();
        cal.clear();
        // Example: at UTC+2 the picker gives 5 March 00:00 UTC, which reads as day 5 here and
        // yields 5 March 00:00 local rather than 02:00.
        cal.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        handler.onDateSet(requestCode, cal.getTime());
      }
    });
    dialog.addOnNegativeButtonClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (controller instanceof BaseDialogFragment.CancelHandler) {
          ((BaseDialogFragment.CancelHandler)controller).onCancelled(requestCode);
        }
      }
    });
  }

  public static void rebind(FragmentManager fragmentManager, BaseController controller) {
    // Must match the tag show() uses, which is the class name of the built picker.
    final String tag = MaterialDatePicker.class.getName();
    @SuppressWarnings("unchecked")
    MaterialDatePicker<Long> dialog = (MaterialDatePicker<Long>)fragmentManager.findFragmentByTag(tag);
    if (dialog != null) {
      Bundle args = dialog.getArguments();
      // Read from the arguments because the picker's arguments survive recreation, while this
      // helper keeps no state of its own.
      int requestCode = args.getInt(ARG_REQUEST_CODE);
      addListener(controller, dialog, requestCode);
    }
  }

  public static class Builder {
    private final BaseController controller;
    private final AppCompatActivity activity;
    private final MaterialDatePicker.Builder<Long> dateBuilder;
    private Date minDate;
    private Date maxDate;
    /**
     * Defaults to 0 unless type() is called.
     */
    private int requestCode;

    public Builder(BaseController controller) {
      this.controller = controller;
      this.activity = (AppCompatActivity) controller.getActivity();
      this.dateBuilder = MaterialDatePicker.Builder.datePicker();
    }

    public Builder type(int requestCode) {
      this.requestCode = requestCode;
      return this;
    }

    public Builder title(int titleResId) {
      this.dateBuilder.setTitleText(titleResId);
      return this;
    }
    public Builder title(CharSequence title) {
      this.dateBuilder.setTitleText(title);
      return this;
    }
    public Builder date(Date date) {
      // A null date preselects today.
      if (date == null) {
        date = new Date();
      }
      this.dateBuilder.setSelection(utcDay(date));
      return this;
    }
    public Builder minDate(Date date) {
      minDate = date;
      return this;
    }
    public Builder maxDate(Date date) {
      maxDate = date;
      return this;
    }

    /**
     * The picker's days are UTC midnights, so a local date is passed as UTC midnight of its local
     * day.
     */
    private static long utcDay(Date date) {
      Calendar local = Calendar.getInstance();
      local.setTime(date);
      Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
      utc.clear();
      // Example: at UTC-5, 9 p.m. on 5 March local is already 6 March in UTC, but this returns 5
      // March 00:00 UTC, so the picker highlights the local day.
      utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
      return utc.getTimeInMillis();
    }

    public void show() {
      // Constraints are built only when a bound is set. Each bound becomes one validator, and
      // allOf accepts a day only if every validator accepts it.
      if (minDate != null || maxDate != null) {
        CalendarConstraints.Builder builder = new CalendarConstraints.Builder();
        List<CalendarConstraints.DateValidator> validators = new ArrayList<>();
        if (minDate != null) {
          // Accepts days on or after minDate's day.
          validators.add(DateValidatorPointForward.from(utcDay(minDate)));
        }
        if (maxDate != null) {
          // Accepts days on or before maxDate's day.
          validators.add(DateValidatorPointBackward.before(utcDay(maxDate)));
        }
        builder.setValidator(CompositeDateValidator.allOf(validators));
        dateBuilder.setCalendarConstraints(builder.build());
      }
      MaterialDatePicker<Long> dialog = dateBuilder.build();

      // The request code joins the picker's own arguments so it persists with the fragment for
      // rebind.
      Bundle args = dialog.getArguments();
      if (args != null) {
        args.putInt(ARG_REQUEST_CODE, requestCode);
        dialog.setArguments(args);
      }


      // Listeners go on before show, so they are in place before the picker can receive a click.
      addListener(controller, dialog, requestCode);
      dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getName());
    }


  }
}
