/*
 * Shows a message dialog with up to three buttons; Builder puts the title-independent message and
 * the button labels into the fragment arguments, and onCreate copies them into fields.
 * onCreateDialog adds only the buttons whose label is non-empty, and each click passes the
 * matching DialogInterface button constant to handleResult. handleResult delivers it to a
 * Conductor controller named in the arguments, else the target fragment, else the host activity,
 * whichever comes first.
 */
package com.lorvivio.shared.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bluelinelabs.conductor.Controller;
import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.activity.BaseActivity;
import com.lorvivio.shared.ui.activity.BaseControllerActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class SimpleDialogFragment extends BaseDialogFragment {
	private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE_BUTTON_TEXT = "positiveButtonText";
    private static final String ARG_NEGATIVE_BUTTON_TEXT = "negativeButtonText";
    private static final String ARG_NEUTRAL_BUTTON_TEXT = "neutralButtonText";
	
	private CharSequence message;
	private CharSequence positiveButtonText;
    private CharSequence negativeButtonText;
    private CharSequence neutralButtonText;

	public static Builder createBuilder(Controller controller) {
		return new Builder(controller);
	}
	
	public static Builder createBuilder(Fragment fragment) {
		return new Builder(fragment);
	}

	public static Builder createBuilder(BaseActivity activity) {
		return new Builder(activity);
	}
	
	public static class Builder extends DialogBuilder<Builder> {
		
		private Builder(Controller controller) {
			super(controller, new SimpleDialogFragment());
		}
		
		private Builder(Fragment fragment) {
			super(fragment, new SimpleDialogFragment());
		}
		
		private Builder(BaseActivity activity) {
			super(activity, new SimpleDialogFragment());
		}
		
		/**
		 * Resolved with getString, so any styling in the string resource is dropped; the
		 * CharSequence overload keeps spans.
		 */
		public Builder message(int message) {
			args.putCharSequence(ARG_MESSAGE, context.getString(message));
			return self();
		}
		
		public Builder message(CharSequence message) {
			args.putCharSequence(ARG_MESSAGE, message);
			return self();
		}

		public Builder positiveButtonText(int positiveButtonText) {
			args.putCharSequence(ARG_POSITIVE_BUTTON_TEXT, context.getString(positiveButtonText));
			return self();
		}

		public Builder positiveButtonText(CharSequence positiveButtonText) {
			args.putCharSequence(ARG_POSITIVE_BUTTON_TEXT, positiveButtonText);
			return self();
		}

		public Builder negativeButtonText(int negativeButtonText) {
			args.putCharSequence(ARG_NEGATIVE_BUTTON_TEXT, context.getString(negativeButtonText));
			return self();
		}

		public Builder negativeButtonText(CharSequence negativeButtonText) {
			args.putCharSequence(ARG_NEGATIVE_BUTTON_TEXT, negativeButtonText);
			return self();
		}

		public Builder neutralButtonText(int neutralButtonText) {
			args.putCharSequence(ARG_NEUTRAL_BUTTON_TEXT, context.getString(neutralButtonText));
			return self();
		}

		public Builder neutralButtonText(CharSequence neutralButtonText) {
			args.putCharSequence(ARG_NEUTRAL_BUTTON_TEXT, neutralButtonText);
			return self();
		}

		@Override
		protected Builder self() {
			return this;
		}
	}
	
	/**
	 * decision is DialogInterface.BUTTON_POSITIVE, BUTTON_NEUTRAL or BUTTON_NEGATIVE, telling
	 * which button was clicked.
	 */
	public interface ResultHandler {
	    void onDecisionMade(int requestCode, int decision);
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.dialog_simple;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	// Without arguments the message and all labels stay null, giving a dialog with no message
    	// and no buttons.
    	Bundle args = getArguments();
    	if (args != null) {
            message = args.getCharSequence(ARG_MESSAGE);
            positiveButtonText = args.getCharSequence(ARG_POSITIVE_BUTTON_TEXT);
            negativeButtonText = args.getCharSequence(ARG_NEGATIVE_BUTTON_TEXT);
            neutralButtonText = args.getCharSequence(ARG_NEUTRAL_BUTTON_TEXT);
    	}
    }
    
	@Override
	public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        // cancelable is the value set through the builder; this builder does not change its
        // default.
        setCancelable(cancelable);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity())
        .setTitle(title)
        .setMessage(message);

        // An empty or null label means the button is not added at all, so callers choose which of
        // the three buttons appear by which texts they set.
        if (!TextUtils.isEmpty(positiveButtonText)) {
            builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handleResult(DialogInterface.BUTTON_POSITIVE);
                }
            });
        }
        if (!TextUtils.isEmpty(neutralButtonText)) {
            builder.setNeutralButton(neutralButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handleResult(DialogInterface.BUTTON_NEUTRAL);
                }
            });
        }
        if (!TextUtils.isEmpty(negativeButtonText)) {
            builder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handleResult(DialogInterface.BUTTON_NEGATIVE);
                }
            });
        }

        return builder.create();
    }
	
	/**
	 * Receivers are tried in a fixed order and only the first match is called, so a target
	 * fragment is ignored when a controller id is present.
	 */
	private void handleResult(int decision) {
		Fragment targetFragment = getTargetFragment();
		FragmentActivity activity = getActivity();
		Bundle args = getArguments();
		// With a "controllerId" argument the host activity is cast to BaseControllerActivity to
		// find the controller; when the lookup returns null nothing is delivered.
		if (args != null && args.containsKey("controllerId")) {
			Controller controller = ((BaseControllerActivity) activity).getRouter().getControllerWithInstanceId(args.getString("controllerId"));
			if (controller != null) {
				((ResultHandler)controller).onDecisionMade(requestCode, decision);
			}
		} else if (targetFragment instanceof ResultHandler) {
			((ResultHandler)targetFragment).onDecisionMade(requestCode, decision);
		} else if (activity instanceof ResultHandler) {
			((ResultHandler)activity).onDecisionMade(requestCode, decision);
		}
	}
}
