/*
 * Shows a modal dialog with one text field for entering a number, configured by Builder, which
 * stores the hint, helper text, initial value and length and decimal limits in the fragment
 * arguments. onCreate reads those arguments plus any saved text, and onCreateDialog applies them
 * to the field. A text watcher keeps the OK button enabled only while the integer part reaches
 * minLength. OK, Enter or the keyboard's Done action all go through handleResult, which turns a
 * comma into a dot and passes the text to a Conductor controller named in the arguments, else the
 * target fragment, else the host activity. When decimals are allowed, DecimalInputTextWatcher
 * rolls back any edit that breaks the number format.
 */
package com.lorvivio.shared.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bluelinelabs.conductor.Controller;
import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.activity.BaseActivity;
import com.lorvivio.shared.ui.activity.BaseControllerActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberInputDialogFragment extends BaseDialogFragment {

	/**
	 * Key for the text currently in the field, so edits made before a recreation are shown again
	 * instead of the initial number.
	 */
	private static final String STATE_NUMBER_RESULT = "numberResult";
	private static final String ARG_HINT = "hint";
	private static final String ARG_HELPER_TEXT = "helperText";
	private static final String ARG_NUMBER = "numberResult";
	private static final String ARG_MIN_LENGTH = "minLength";
	private static final String ARG_MAX_LENGTH = "maxLength";
	private static final String ARG_DIGITS_AFTER_ZERO = "digitsAfterZero";
	
	private TextInputEditText inputText;
	
	private CharSequence hint;
	private CharSequence helperText;
	private String numberResult = "";
	/**
	 * Minimum length of the integer part before OK is enabled; defaults to 1 when the argument is
	 * absent.
	 */
	private int minLength;
	/**
	 * Maximum total length; -1, the default, means no counter and no length filter.
	 */
	private int maxLength;
	/**
	 * Allowed decimal places; above 0 turns on DecimalInputTextWatcher, 0 switches to a signed
	 * integer keyboard.
	 */
	private int digitsAfterZero;

	public static Builder createBuilder(Controller controller) {
		return new Builder(controller);
	}
	
	public static Builder createBuilder(Fragment fragment) {
		return new Builder(fragment);
	}

	public static Builder createBuilder(BaseActivity activity) {
		return new Builder(activity);
	}
	
	/**
	 * Unlike the other dialog builders, this one starts non-cancelable, so by default only the
	 * buttons or keys close it.
	 */
	public static class Builder extends DialogBuilder<Builder> {
		private Builder(Controller controller) {
			super(controller, new NumberInputDialogFragment());
			cancelable(false);
		}
		
		private Builder(Fragment fragment) {
			super(fragment, new NumberInputDialogFragment());
			cancelable(false);
		}
		
		private Builder(BaseActivity activity) {
			super(activity, new NumberInputDialogFragment());
			cancelable(false);
		}
		
		/**
		 * Context.getText keeps any styling spans of the resource, unlike getString.
		 */
		public Builder hint(@StringRes int hint) {
			args.putCharSequence(ARG_HINT, context.getText(hint));
			return self();
		}
		
		public Builder hint(CharSequence hint) {
			args.putCharSequence(ARG_HINT, hint);
			return self();
		}
	
		public Builder helperText(@StringRes int helperText) {
			args.putCharSequence(ARG_HELPER_TEXT, context.getText(helperText));
			return self();
		}
	
		public Builder helperText(CharSequence helperText) {
			args.putCharSequence(ARG_HELPER_TEXT, helperText);
			return self();
		}
		
		/**
		 * Initial text of the field; it is used only on first creation, not after a saved state is
		 * restored.
		 */
		public Builder number(String number) {
			args.putString(ARG_NUMBER, number);
			return self();
		}

		public Builder minLength(int minLength) {
			args.putInt(ARG_MIN_LENGTH, minLength);
			return self();
		}

		public Builder maxLength(int maxLength) {
			args.putInt(ARG_MAX_LENGTH, maxLength);
			return self();
		}

		public Builder digitsAfterZero(int digitsAfterZero) {
			args.putInt(ARG_DIGITS_AFTER_ZERO, digitsAfterZero);
			return self();
		}
		
		@Override
		protected Builder self() {
			return this;
		}
	}
	
	/**
	 * Receives the entered text, always with a dot as decimal separator, together with the request
	 * code the dialog was built with.
	 */
	public interface ResultHandler {
		void onNumberSet(int requestCode, String number);
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.dialog_number;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle args = getArguments();
		if (args != null) {
			this.hint = args.getCharSequence(ARG_HINT);
			this.helperText = args.getCharSequence(ARG_HELPER_TEXT);
			this.minLength = args.getInt(ARG_MIN_LENGTH, 1);
			this.maxLength = args.getInt(ARG_MAX_LENGTH, -1);
			this.digitsAfterZero = args.getInt(ARG_DIGITS_AFTER_ZERO, 0);
		}
		
		// On recreation the saved field text wins over the argument; if nothing was saved this
		// gives null, which the later null checks in onCreateDialog allow for.
		if (savedInstanceState == null) {
			numberResult = args.getString(ARG_NUMBER, "");
		} else {
			numberResult = savedInstanceState.getString(STATE_NUMBER_RESULT);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// inputText is null until onCreateDialog has run, so nothing is saved in that case.
		if (inputText != null)
			outState.putString(STATE_NUMBER_RESULT, inputText.getText().toString());
	}

	@Override
	public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
		dialogView = getActivity().getLayoutInflater().inflate(getLayoutResId(), null);
		final TextInputLayout inputLayout = dialogView.findViewById(R.id.input_layout);
		inputText = dialogView.findViewById(R.id.input_edit_text);
		inputLayout.setHint(hint);
		inputText.setText(numberResult);

		if (!TextUtils.isEmpty(helperText)) {
			inputLayout.setHelperText(helperText);
		}
		// The length filter blocks typing past maxLength, and the counter shows progress towards
		// it, e.g. "3/5".
		if (maxLength != -1) {
			inputLayout.setCounterMaxLength(maxLength);
			inputLayout.setCounterEnabled(true);
			inputText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		}

		// A negative digitsAfterZero matches neither branch, so the field keeps the input type set
		// in its layout.
		if (digitsAfterZero > 0) {
			inputText.addTextChangedListener(new DecimalInputTextWatcher(inputText, digitsAfterZero));
		} else if (digitsAfterZero == 0) {
			inputText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
		}

		// Puts the cursor after a prefilled value so typing appends to it.
		if (numberResult != null && numberResult.length() > 0) {
			inputText.setSelection(inputText.getText().length());
		} 

		setCancelable(cancelable);
		final AlertDialog dialog = new MaterialAlertDialogBuilder(getActivity())
			.setTitle(title)
			.setView(dialogView)
			.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					handleResult();
				}
			})
			.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					onCancel(dialog);
				}
			})
			.create();
		
		// Posting defers the focus request and keyboard until the view is in the dialog's window,
		// where showSoftInput can act on it.
		inputText.post(new Runnable() {
			public void run() {
				inputText.requestFocus();
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT);
			}
		});
		
		// The dialog is shown before getButton because its buttons exist only once it has been
		// created, and the key, editor and text listeners below all read positiveButton.
		dialog.show();
		
		final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		// As in the watcher below, only the integer part counts towards minLength. With minLength
		// 3 and a prefilled "5", OK starts disabled.
		positiveButton.setEnabled(numberResult != null
				&& numberResult.replace(',', '.').split("\\.", -1)[0].length() >= minLength);

		// Enter submits only while OK is enabled; otherwise the key goes on to default handling.
		inputText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (!positiveButton.isEnabled()) {
					return false;
				}
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					handleResult();
					dismiss();
					return true;
				} else {
					return false;
				}
			}
		});

		// The keyboard's Done action follows the same rule as Enter: submit and dismiss only while
		// OK is enabled.
		inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE && positiveButton.isEnabled()) {
					handleResult();
					dismiss();
					return true;
				}
				return false;
			}
		});
		
		inputText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// only the integer part counts towards the minimum length
				String input = s.toString().replace(',', '.');
				int commaIndex = input.indexOf('.');
				if (commaIndex != -1) {
					input = input.substring(0, commaIndex);
				}
				int len = input.length();
				// With minLength 2, "" disables OK and shows the empty error, "7" or "7.25"
				// disables OK without an error, and "-7" enables it because the sign counts as a
				// character.
				if (len < minLength) {
					positiveButton.setEnabled(false);
					if (len == 0) {
						inputLayout.setError(getText(R.string.dialog_error_empty));
					} else {
						inputLayout.setErrorEnabled(false);
					}
				} else {
					positiveButton.setEnabled(true);
					inputLayout.setErrorEnabled(false);
				}
			}
		});
		
		return dialog;
	}
	
	/**
	 * Reads the field at click time, so e.g. "3,5" is delivered as "3.5"; only the first matching
	 * receiver gets the result.
	 */
	private void handleResult() {
		String finalValue = inputText.getText().toString().replace(',', '.');
		Fragment targetFragment = getTargetFragment();
		FragmentActivity activity = getActivity();
		Bundle args = getArguments();
		// A "controllerId" argument sends the result to that Conductor controller through the host
		// activity's router; if the controller is not found, the result goes nowhere rather than
		// falling back.
		if (args != null && args.containsKey("controllerId")) {
			Controller controller = ((BaseControllerActivity) activity).getRouter().getControllerWithInstanceId(args.getString("controllerId"));
			if (controller != null) {
				((ResultHandler)controller).onNumberSet(requestCode, finalValue);
			}
		} else if (targetFragment instanceof ResultHandler) {
			((ResultHandler)targetFragment).onNumberSet(requestCode, finalValue);
		} else if (activity instanceof ResultHandler) {
			((ResultHandler)activity).onNumberSet(requestCode, finalValue);
		}
	}
	
	/**
	 * Keeps the field text a valid decimal by snapshotting text and cursor before each edit and
	 * putting them back when the edited text no longer matches.
	 */
	private static class DecimalInputTextWatcher implements TextWatcher {
		private EditText mEditText;
		private String mPreviousValue;
		private int mCursorPosition;
		private boolean mRestoringPreviousValueFlag;
		private int mDigitsAfterZero;

		DecimalInputTextWatcher(EditText editText, int digitsAfterZero) {
			mDigitsAfterZero = digitsAfterZero;
			mEditText = editText;
			mPreviousValue = "";
			mRestoringPreviousValueFlag = false;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// During a rollback the snapshot must not be taken, or it would be overwritten by the
			// invalid text being replaced.
			if (!mRestoringPreviousValueFlag) {
				mPreviousValue = s.toString();
				mCursorPosition = mEditText.getSelectionStart();
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// setText in restorePreviousValue calls this watcher again synchronously; the flag
			// makes that nested call only clear the flag instead of validating again.
			if (!mRestoringPreviousValueFlag) {
				if (!isValid(s.toString())) {
					mRestoringPreviousValueFlag = true;
					restorePreviousValue();
				}
			} else {
				mRestoringPreviousValueFlag = false;
			}
		}

		private void restorePreviousValue() {
			mEditText.setText(mPreviousValue);
			mEditText.setSelection(mCursorPosition);
		}

		/**
		 * Accepts an optional sign, digits and either a dot or a comma followed by at most
		 * mDigitsAfterZero digits, or an empty string, or a lone separator; with 2 places "-12.5"
		 * and "1,25" pass, while "1.255" and "1.2,3" are rolled back.
		 */
		private boolean isValid(String s) {
			Pattern pattern = Pattern.compile("[-+]?[0-9]*((\\.[0-9]{0," + mDigitsAfterZero + "})?)||(\\.)?");
			Pattern pattern2 = Pattern.compile("[-+]?[0-9]*((,[0-9]{0," + mDigitsAfterZero + "})?)||(,)?");
			Matcher matcher = pattern.matcher(s);
			Matcher matcher2 = pattern2.matcher(s);
			return (matcher.matches() || matcher2.matches());
		}
	}
}
