/*
 * Shows a single-choice list dialog whose labels, parallel values and preselected index come from
 * arguments written by the nested Builder. Tapping a row puts that row's label and value into an
 * Intent under the public BUNDLE_ keys and delivers it with RESULT_OK: to the Conductor controller
 * named by the "controllerId" argument, else to the target fragment's onActivityResult, else as
 * the host activity's result. The dialog then closes.
 */
package com.lorvivio.shared.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bluelinelabs.conductor.Controller;
import com.lorvivio.shared.ui.activity.BaseActivity;
import com.lorvivio.shared.ui.activity.BaseControllerActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class ListDialogFragment extends BaseDialogFragment {
  private static final String ARG_ENTRIES = "entries";
  private static final String ARG_ENTRY_VALUES = "entryValues";
  private static final String ARG_CHECKED_ITEM = "checkedItem";

  /**
   * Extra keys under which a receiver finds the chosen label and value in the result Intent.
   */
  public static final String BUNDLE_CHECKED_ENTRY = "checkedEntry";
  public static final String BUNDLE_CHECKED_ENTRY_VALUE = "checkedEntryValue";

  private String[] entries;
  private String[] entryValues;
  /**
   * Bundle.getInt returns 0 for a missing key, so the first row is preselected unless an index is
   * given; -1 leaves no row checked.
   */
  private int checkedItem;

  public static Builder createBuilder(Fragment fragment) {
    return new Builder(fragment);
  }

  public static Builder createBuilder(BaseActivity activity) {
    return new Builder(activity);
  }
  public static Builder createBuilder(Controller controller) {
    return new Builder(controller);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      entries = args.getStringArray(ARG_ENTRIES);
      entryValues = args.getStringArray(ARG_ENTRY_VALUES);
      checkedItem = args.getInt(ARG_CHECKED_ITEM);
    }
  }
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    setCancelable(cancelable);
    return new MaterialAlertDialogBuilder(getActivity())
               .setTitle(title)
               .setSingleChoiceItems(entries, checkedItem, new DialogInterface.OnClickListener() {
                 @Override
                 public void onClick(DialogInterface dialog, int which) {
                   Intent returnIntent = new Intent();
                   // Both arrays are indexed by the tapped row, so entryValues needs at least as
                   // many items as entries, in matching order.
                   returnIntent.putExtra(BUNDLE_CHECKED_ENTRY, entries[which]);
                   returnIntent.putExtra(BUNDLE_CHECKED_ENTRY_VALUE, entryValues[which]);
                   Bundle args = getArguments();
                   // If a controllerId is present but no controller matches, nothing is delivered,
                   // and the later branches are not tried.
                   if (args != null && args.containsKey("controllerId")) {
                     Controller controller = ((BaseControllerActivity)getActivity()).getRouter().getControllerWithInstanceId(args.getString("controllerId"));
                     if (controller != null) {
                       controller.onActivityResult(requestCode, Activity.RESULT_OK, returnIntent);
                     }
                   } else if (getTargetFragment() != null) {
                     getTargetFragment().onActivityResult(requestCode, Activity.RESULT_OK, returnIntent);
                   } else {
                     // With no controller or target fragment, the result is stored on the activity
                     // and only reaches a caller when that activity finishes.
                     getActivity().setResult(Activity.RESULT_OK, returnIntent);
                   }
                   // Closes on the first tap, so a tap is the confirmed choice and there is no OK
                   // button.
                   dialog.dismiss();
                 }
               })
               .create();
  }

  /**
   * Setters store values in the arguments read by onCreate and return the builder; entries and
   * entryValues belong together.
   */
  public static class Builder extends DialogBuilder<Builder> {
    private Builder(Fragment fragment) {
      super(fragment, new ListDialogFragment());
    }
    private Builder(BaseActivity activity) {
      super(activity, new ListDialogFragment());
    }
    private Builder(Controller controller) {
      super(controller, new ListDialogFragment());
    }

    public Builder entries(String[] entries) {
      args.putStringArray(ARG_ENTRIES, entries);
      return this;
    }

    public Builder entryValues(String[] entryValues) {
      args.putStringArray(ARG_ENTRY_VALUES, entryValues);
      return this;
    }

    public Builder checkedItem(int checkedItem) {
      args.putInt(ARG_CHECKED_ITEM, checkedItem);
      return this;
    }

    @Override
    protected Builder self() {
      return this;
    }
  }
}
