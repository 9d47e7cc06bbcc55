package com.lorvivio.shared.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.lorvivio.shared.ui.controller.BaseController;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Shows a MaterialDatePicker for a BaseController and delivers the chosen day to it. The
 * controller must implement DateDialogFragment.ResultHandler.
 */
@SuppressWarnings("unused")
public class MaterialDatePickerHelper {
  private static final String ARG_REQUEST_CODE = "MaterialDatePickerDelegate.RequestCode";
  private MaterialDatePickerHelper() {
  }

  private static void addListener(final BaseController controller, MaterialDatePicker<Long> dialog, final int requestCode) {
    dialog.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Long>() {
      @Override
      public void onPositiveButtonClick(Long date) {
        DateDialogFragment.ResultHandler handler = (DateDialogFragment.ResultHandler)controller;

        // Truncates the selected instant to midnight in the device's default time zone before
        // delivering it.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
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
        // Cancel is reported only to controllers that implement CancelHandler.
        if (controller instanceof BaseDialogFragment.CancelHandler) {
          ((BaseDialogFragment.CancelHandler)controller).onCancelled(requestCode);
        }
      }
    });
  }

  /**
   * After recreation the FragmentManager restores the picker but not its listeners. Call this with
   * the new controller to reattach them, using the request code stored in the picker's arguments.
   */
  public static void rebind(FragmentManager fragmentManager, BaseController controller) {
    // Must match the tag used in show(), which is the picker's class name.
    final String tag = MaterialDatePicker.class.getName();
    @SuppressWarnings("unchecked")
    MaterialDatePicker<Long> dialog = (MaterialDatePicker<Long>)fragmentManager.findFragmentByTag(tag);
    if (dialog != null) {
      Bundle args = dialog.getArguments();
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
    private int requestCode;

    /**
     * The controller must be attached to an AppCompatActivity for show() to reach its fragment
     * manager.
     */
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
      // null preselects the current day.
      if (date == null) {
        date = new Date();
      }
      this.dateBuilder.setSelection(date.getTime());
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

    public void show() {
      // Constraints are only applied when at least one bound is set.
      if (minDate != null || maxDate != null) {
        CalendarConstraints.Builder builder = new CalendarConstraints.Builder();
        if (minDate != null) {
          builder.setValidator(DateValidatorPointForward.from(minDate.getTime()));
        }
        if (maxDate != null) {
          builder.setValidator(DateValidatorPointBackward.before(maxDate.getTime()));
        }
        dateBuilder.setCalendarConstraints(builder.build());
      }
      MaterialDatePicker<Long> dialog = dateBuilder.build();

      // The request code is stored in the picker's own arguments so that rebind can read it after
      // recreation.
      Bundle args = dialog.getArguments();
      if (args != null) {
        args.putInt(ARG_REQUEST_CODE, requestCode);
        dialog.setArguments(args);
      }


      addListener(controller, dialog, requestCode);
      dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getName());
    }


  }
}
