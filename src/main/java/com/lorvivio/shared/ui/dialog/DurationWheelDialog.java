/*
 * Offers hour and minute wheels whose entries come from string-array resources, and reports the
 * chosen numbers, together with the caller's durationType tag, to the target fragment or else the
 * hosting activity. Callers create it with newInstance and may call initialize before showing it;
 * onCreateDialog then preselects the wheel entries whose text equals those values. On recreation
 * the selected numbers come back from saved state, stored as parsed entry text rather than wheel
 * positions.
 */
package com.lorvivio.shared.ui.dialog;

import static java.lang.Integer.parseInt;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorvivio.shared.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.math.BigDecimal;

public class DurationWheelDialog extends DialogFragment {

  private static final String ARG_DURATION_TYPE = "durationType";
  private static final String ARG_TITLE_ID = "titleId";

  private static final String STATE_PICKED_HOUR = "pickedHour";
  private static final String STATE_PICKED_MINUTE = "pickedMinute";

  private NumberPicker hourPicker;
  private NumberPicker minutePicker;

  @StringRes
  private int titleId;

  private int durationType;
  private int pickedHour;
  private int pickedMinute;

  public static DurationWheelDialog newInstance(int durationType, @StringRes int titleId) {
    DurationWheelDialog dialog = new DurationWheelDialog();
    Bundle args = new Bundle();
    args.putInt(ARG_DURATION_TYPE, durationType);
    args.putInt(ARG_TITLE_ID, titleId);
    dialog.setArguments(args);

    return dialog;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A titleId of 0 means no custom title; onCreateDialog then passes a null title view.
    durationType = getArguments().getInt(ARG_DURATION_TYPE);
    titleId = getArguments().getInt(ARG_TITLE_ID);

    // Without saved state the picked values stay as set by initialize before showing, or 0.
    if (savedInstanceState != null) {
      pickedHour = savedInstanceState.getInt(STATE_PICKED_HOUR, 0);
      pickedMinute = savedInstanceState.getInt(STATE_PICKED_MINUTE, 0);
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);

    if (hourPicker != null) {
      // Stores the number shown on the selected entry, not its index, so restoring goes through
      // the same text match as initialize; entries must be plain integer text for parseInt.
      outState.putInt(STATE_PICKED_HOUR, parseInt(hourPicker.getDisplayedValues()[hourPicker.getValue()]));
    }

    if (minutePicker != null) {
      outState.putInt(STATE_PICKED_MINUTE, parseInt(minutePicker.getDisplayedValues()[minutePicker.getValue()]));
    }
  }

  public void initialize(int hour, int minute) {
    this.pickedHour = hour;
    this.pickedMinute = minute;
  }

  /**
   * Splits decimal hours into whole hours and minutes, truncating toward zero: "1.75" gives 1 and
   * 0.75 × 60 = 45, so (1, 45); "1.999" gives (1, 59). Null or unparsable text falls back to (0,
   * 0).
   */
  public void initialize(String hours) {
    try {
      BigDecimal bdHours = new BigDecimal(hours);
      BigDecimal roundedHour = new BigDecimal(bdHours.intValue());
      BigDecimal minutePart = bdHours.subtract(roundedHour);
      BigDecimal minutes = minutePart.multiply(new BigDecimal(60));
      initialize(roundedHour.intValue(), minutes.intValue());
    } catch (Exception e) {
      initialize(0, 0);
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    LayoutInflater inflater = getActivity().getLayoutInflater();
    View dialogView = inflater.inflate(R.layout.dialog_duration, null);

    TextView titleView = null;

    if (titleId != 0) {
      titleView = (TextView) inflater.inflate(R.layout.dialog_title, null);
      titleView.setText(titleId);
    }

    hourPicker = dialogView.findViewById(R.id.duration_hours);
    minutePicker = dialogView.findViewById(R.id.duration_minutes);

    String[] hours = getResources().getStringArray(R.array.dialog_duration_hours);

    hourPicker.setMinValue(0);
    hourPicker.setMaxValue(hours.length - 1);
    hourPicker.setWrapSelectorWheel(true);
    hourPicker.setDisplayedValues(hours);
    // Blocking descendant focus keeps the picker's inner text field from taking focus, so values
    // change by scrolling rather than typing.
    hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

    int pickedHourValue = 0;

    // Compares each entry with the decimal text of pickedHour; if none matches, the first entry
    // stays selected, and with duplicates the last match wins. For example hour 3 selects the
    // entry "3" wherever it sits.
    for (int i = 0; i < hours.length; i++) {
      if (hours[i].equals(pickedHour + "")) {
        pickedHourValue = i;
      }
    }

    hourPicker.setValue(pickedHourValue);

    String[] minutes = getResources().getStringArray(R.array.dialog_duration_minutes);

    minutePicker.setMinValue(0);
    minutePicker.setMaxValue(minutes.length - 1);
    minutePicker.setWrapSelectorWheel(true);
    minutePicker.setDisplayedValues(minutes);
    minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

    int pickedMinuteValue = 0;

    // Same matching for minutes: a minute such as 45 is preselected only if "45" is one of the
    // resource entries.
    for (int i = 0; i < minutes.length; i++) {
      if (minutes[i].equals(pickedMinute + "")) {
        pickedMinuteValue = i;
      }
    }

    minutePicker.setValue(pickedMinuteValue);

    return new MaterialAlertDialogBuilder(getActivity())
        .setCustomTitle(titleView)
        .setView(dialogView)
        .setCancelable(false)
        .setNegativeButton(R.string.button_cancel, null)
        .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            // Reads the displayed text instead of the index, so the reported numbers are whatever
            // the resource entries say.
            String selectedHours = hourPicker.getDisplayedValues()[hourPicker.getValue()];
            String selectedMinutes = minutePicker.getDisplayedValues()[minutePicker.getValue()];

            Fragment targetFragment = getTargetFragment();
            FragmentActivity hostingActivity = getActivity();

            // The target fragment takes precedence over the activity; if neither implements
            // ResultHandler, the selection is discarded.
            if (targetFragment instanceof ResultHandler) {
              ((ResultHandler) targetFragment).onDurationSet(durationType, Integer.valueOf(selectedHours), Integer.valueOf(selectedMinutes));
            } else if (hostingActivity instanceof ResultHandler) {
              ((ResultHandler) hostingActivity).onDurationSet(durationType, Integer.valueOf(selectedHours), Integer.valueOf(selectedMinutes));
            }
          }
        })
        .create();
  }

  /**
   * durationType is passed back unchanged so one handler can tell apart several dialogs it opened.
   */
  public interface ResultHandler {

    void onDurationSet(int durationType, int hours, int minutes);
  }
}
