/*
 * Lets the user pick a sort column from a single-choice list and flip the sort direction with a
 * toggle in a custom title. Builder stores two array resource ids, for labels and for the matching
 * column values, plus the current column and direction in the arguments. onCreate reads them and
 * keeps the direction across recreation. Picking an item, or cancelling, builds an Intent with
 * EXTRA_SORT_BY and EXTRA_SORT_ASC and hands it as RESULT_OK to a Conductor controller named in
 * the arguments, else to the target fragment's onActivityResult, else to the activity's result.
 */
package com.lorvivio.shared.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bluelinelabs.conductor.Controller;
import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.activity.BaseActivity;
import com.lorvivio.shared.ui.activity.BaseControllerActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class SortDialogFragment extends BaseDialogFragment {

	private static final String STATE_SORT_ASC = "ascendant";
	private static final String ARG_ENTRIES = "entries";
	private static final String ARG_ENTRY_VALUES = "entryValues";
	private static final String ARG_SORT_ASC = "ascendant";
	private static final String ARG_SORT_BY = "orderBy";
	
    /**
     * Public result keys that receivers read from the Intent passed to onActivityResult.
     */
    public static final String EXTRA_SORT_ASC = "ascendant";

    public static final String EXTRA_SORT_BY = "orderBy";
	
    /**
     * String array resource with the labels shown in the list; its order must match entryValuesId,
     * since a click index is used to look up the column value.
     */
    private int entriesId;
	private int entryValuesId;
	private String sortedColumn;
    private boolean sortAsc;
    
	private ImageView iconActionView;
	private TextView textActionView;
    
    public static Builder createBuilder(Fragment fragment) {
		return new Builder(fragment);
	}
	
	public static Builder createBuilder(BaseActivity activity) {
		return new Builder(activity);
	}
	
	public static Builder createBuilder(Controller controller) {
		return new Builder(controller);
	}
	
	public static class Builder extends DialogBuilder<Builder> {
		private Builder(Controller controller) {
			super(controller, new SortDialogFragment());
		}
		
		private Builder(Fragment fragment) {
			super(fragment, new SortDialogFragment());
		}

		private Builder(BaseActivity activity) {
			super(activity, new SortDialogFragment());
		}
		
		/**
		 * Labels are matched to entryValues by index, so both arrays need the same length and
		 * order.
		 */
		public Builder entries(int entriesId) {
			args.putInt(ARG_ENTRIES, entriesId);
			return self();
		}
		
		public Builder entryValues(int entryValuesId) {
			args.putInt(ARG_ENTRY_VALUES, entryValuesId);
			return self();
		}

		public Builder asc(boolean sortAsc) {
			args.putBoolean(ARG_SORT_ASC, sortAsc);
			return self();
		}
		
		public Builder sortValue(String sortedColumn) {
			args.putString(ARG_SORT_BY, sortedColumn);
			return self();
		}
		
		@Override
		protected Builder self() {
			return this;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			this.entriesId = args.getInt(ARG_ENTRIES);
			this.entryValuesId = args.getInt(ARG_ENTRY_VALUES);
			this.sortedColumn = args.getString(ARG_SORT_BY);
		}
		
        // The direction defaults to ascending both for a first creation without the argument and
        // for a restored state without the key.
        if (savedInstanceState == null) {
        	sortAsc = args.getBoolean(ARG_SORT_ASC, true);
        } else {
        	sortAsc = savedInstanceState.getBoolean(STATE_SORT_ASC, true);
        }
	}

	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the direction so a toggle made before a recreation is not lost.
        outState.putBoolean(STATE_SORT_ASC, sortAsc);
    }

	@Override
	public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        final String[] sortColumns = getActivity().getResources().getStringArray(entryValuesId);

        // look for the index of the actual sort column
        int checkedItem = 0;
        // With values {"name", "date"} and sortedColumn "date", checkedItem becomes 1; an unknown
        // or null column leaves the first entry checked.
        for (int i = 0; i < sortColumns.length; ++i) {
            if (sortColumns[i].equals(sortedColumn)) {
            	checkedItem = i;
                break;
            }
        }
        
		// Custom title
		View customTitle = getActivity().getLayoutInflater().inflate(R.layout.dialog_title_sort, null);
		TextView titleView = customTitle.findViewById(R.id.dialog_title);
		titleView.setText(title);
		iconActionView = customTitle.findViewById(R.id.dialog_action_icon);
		textActionView = customTitle.findViewById(R.id.dialog_action_text);
		// The title shows the current direction before any toggle, using the same icon and text
		// choice as the click handler.
		iconActionView.setImageResource(sortAsc ? R.drawable.ic_arrow_upward_white_24dp : R.drawable.ic_arrow_downward_white_24dp);
		textActionView.setText(sortAsc ? R.string.action_ascending : R.string.action_descending);
		customTitle.findViewById(R.id.dialog_action).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toggle only changes local state; the direction reaches the receiver when an
				// item is picked or the dialog is cancelled.
				sortAsc = !sortAsc;
				iconActionView.setImageResource(sortAsc ? R.drawable.ic_arrow_upward_white_24dp : R.drawable.ic_arrow_downward_white_24dp);
				textActionView.setText(sortAsc ? R.string.action_ascending : R.string.action_descending);
			}
		});
        
		setCancelable(cancelable);
		return new MaterialAlertDialogBuilder(getActivity())
	        .setCustomTitle(customTitle)
			.setSingleChoiceItems(entriesId, checkedItem, new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			        // which is the clicked row, used as an index into the column values, so the
			        // row label and sent value come from the same position.
			        String orderBy = sortColumns[which];
		            Intent intent = new Intent();
		            intent.putExtra(EXTRA_SORT_BY, orderBy);
		            intent.putExtra(EXTRA_SORT_ASC, sortAsc);
		            Bundle args = getArguments();
		    		// Same receiver order as the other dialogs here; without a controller or
		    		// target fragment, setResult only records the result for when the activity
		    		// finishes.
		    		if (args != null && args.containsKey("controllerId")) {
		    			Controller controller = ((BaseControllerActivity) getActivity()).getRouter().getControllerWithInstanceId(args.getString("controllerId"));
		    			if (controller != null) {
		    				controller.onActivityResult(requestCode, Activity.RESULT_OK, intent);
		    			}
		    		} else if (getTargetFragment() != null) {
		    			getTargetFragment().onActivityResult(requestCode, Activity.RESULT_OK, intent);
		    		} else {
			            getActivity().setResult(Activity.RESULT_OK, intent);
		    		}
		            // The dialog is closed explicitly because a single-choice click does not
		            // dismiss it on its own.
		            dialog.dismiss();
			    }
			})
			.create();
	}
	
	/**
	 * Cancelling also reports RESULT_OK, with the unchanged column but the current direction, so a
	 * direction toggle takes effect even when no item is picked.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		Intent intent = new Intent();
		intent.putExtra(EXTRA_SORT_BY, sortedColumn);
		intent.putExtra(EXTRA_SORT_ASC, sortAsc);
		Bundle args = getArguments();
		if (args != null && args.containsKey("controllerId")) {
			Controller controller = ((BaseControllerActivity) getActivity()).getRouter().getControllerWithInstanceId(args.getString("controllerId"));
			if (controller != null) {
				controller.onActivityResult(requestCode, Activity.RESULT_OK, intent);
			}
		} else if (getTargetFragment() != null) {
			getTargetFragment().onActivityResult(requestCode, Activity.RESULT_OK, intent);
		} else {
			getActivity().setResult(Activity.RESULT_OK, intent);
		}
    }
}
