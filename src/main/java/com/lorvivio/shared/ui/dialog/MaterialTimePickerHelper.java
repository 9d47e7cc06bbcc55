/*
 * Opens a 24-hour Material time picker for a Conductor BaseController and reports the chosen hour
 * and minute to it as a TimeDialogFragment.ResultHandler. Cancel is reported only if the
 * controller is also a BaseDialogFragment.CancelHandler. The Builder takes the start time as hour
 * and minute or as decimal hours, stores the request code in the picker's arguments and attaches
 * listeners before showing it tagged with its class name. rebind finds a picker shown earlier
 * under that tag and attaches fresh listeners with the stored request code.
 */
package com.lorvivio.shared.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.lorvivio.shared.ui.controller.BaseController;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

import java.math.BigDecimal;

@SuppressWarnings("unused")
public class MaterialTimePickerHelper {
  private static final String ARG_REQUEST_CODE = "MaterialTimePickerHelper.RequestCode";

  private MaterialTimePickerHelper() {
  }


  private static void addListener(final BaseController controller, final MaterialTimePicker dialog, final int requestCode) {
    dialog.addOnPositiveButtonClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        TimeDialogFragment.ResultHandler handler = (TimeDialogFragment.ResultHandler)controller;
        // Reads the time from the picker at click time, not from the Builder's values.
        handler.onTimeSet(requestCode, dialog.getHour(), dialog.getMinute());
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
    final String tag = MaterialTimePicker.class.getName();
    // Looks up the tag show() used, which is the built picker's class name.
    MaterialTimePicker dialog = (MaterialTimePicker)fragmentManager.findFragmentByTag(tag);
    if (dialog != null) {
      Bundle args = dialog.getArguments();
      int requestCode = args.getInt(ARG_REQUEST_CODE);
      addListener(controller, dialog, requestCode);
    }
  }


  public static class Builder {
    private final BaseController controller;
    private final AppCompatActivity activity;
    private int requestCode;
    /**
     * 0 means no resource title; a non-empty CharSequence title takes precedence in show().
     */
    private int titleResId;
    private CharSequence title;
    /**
     * Hour in 24-hour form; hour and minute stay 0 unless hour, minute or timeDecimal is called.
     */
    private int hour;
    private int minute;

    public Builder(BaseController controller) {
      this.controller = controller;
      this.activity = (AppCompatActivity) controller.getActivity();
    }

    public Builder type(int requestCode) {
      this.requestCode = requestCode;
      return this;
    }

    public Builder title(int titleResId) {
      this.titleResId = titleResId;
      return this;
    }

    public Builder title(CharSequence title) {
      this.title = title;
      return this;
    }
    public Builder hour(int hour) {
      this.hour = hour;
      return this;
    }

    public Builder minute(int minute) {
      this.minute = minute;
      return this;
    }
    // Splits decimal hours (e.g. "1.5") into hour and rounded minute; invalid input gives 00:00
    public Builder timeDecimal(String time) {
      try {
        // Example: "1.5" gives 1 hour and 0.5 * 60 = 30 minutes, so 01:30; "2.999" gives 59.94,
        // which rounds to 60 and carries to 03:00.
        BigDecimal timedecimal = new BigDecimal(time);
        // intValue drops the fraction, so the subtraction below leaves only the part of an hour.
        BigDecimal hoursDecimal = new BigDecimal(timedecimal.intValue());
        BigDecimal minutesDecimal = timedecimal.subtract(hoursDecimal).multiply(new BigDecimal(60)).setScale(0, BigDecimal.ROUND_HALF_UP);

        // A fraction that rounds up to 60 minutes carries into the next hour; 24 wraps to 0.
        this.hour = (hoursDecimal.intValue() + minutesDecimal.intValue() / 60) % 24;
        this.minute = minutesDecimal.intValue() % 60;
      } catch (Exception ex) {
        this.hour = 0;
        this.minute = 0;
      }
      return this;
    }

    public void show() {
      MaterialTimePicker.Builder builder = new MaterialTimePicker.Builder()
                                               .setTimeFormat(TimeFormat.CLOCK_24H)
                                               .setHour(hour)
                                               .setMinute(minute);

      // With neither title set, the picker keeps its default title.
      if (!TextUtils.isEmpty(title)) {
        builder.setTitleText(title);
      } else if (titleResId != 0) {
        builder.setTitleText(titleResId);
      }
      MaterialTimePicker dialog = builder.build();

      // Stores the request code with the picker's own arguments so rebind can recover it after
      // recreation.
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
