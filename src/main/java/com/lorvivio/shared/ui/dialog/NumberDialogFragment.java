/*
 * Shows a modal dialog with one text field for entering a number, configured through a Builder
 * that writes hint, helper text, initial value, decimal-place limit and optional lower and upper
 * bounds into the fragment arguments. onCreate reads those arguments back into fields and takes
 * the starting text either from the arguments or, after recreation, from the state saved by
 * onSaveInstanceState. onCreateDialog builds the view and attaches a watcher that checks each edit
 * against the bounds, enabling OK only for an in-range value. It wires OK, the keyboard Enter key
 * and the IME Done action to handleResult. handleResult turns a comma into a dot and passes the
 * text as a string, with the request code, to a ResultHandler found as a Conductor controller, the
 * target fragment or the host activity.
 */
package com.lorvivio.shared.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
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
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.activity.BaseActivity;
import com.lorvivio.shared.ui.activity.BaseControllerActivity;
import com.lorvivio.shared.util.Utils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberDialogFragment extends BaseDialogFragment {
    /**
     * Argument keys written by Builder and read in onCreate; each enabled flag gates its matching
     * value, which is otherwise ignored.
     */
    private static final String ARG_DIGITS_AFTER_ZERO = "digitsAfterZero";
    private static final String ARG_HINT = "hint";
    private static final String ARG_HELPER_TEXT = "helperText";
    private static final String ARG_NUMBER = "numberResult";
    private static final String ARG_GREATER_THAN_ENABLED = "greaterThanEnabled";
    private static final String ARG_GREATER_THAN_VALUE = "greaterThanValue";
    private static final String ARG_LESS_THAN_ENABLED = "lessThanEnabled";
    private static final String ARG_LESS_THAN_VALUE = "lessThanValue";
    private static final String ARG_GREATER_THAN_OR_EQUAL_ENABLED = "greaterThanOrEqualEnabled";
    private static final String ARG_GREATER_THAN_OR_EQUAL_VALUE = "greaterThanOrEqualValue";
    private static final String ARG_LESS_THAN_OR_EQUAL_ENABLED = "lessThanOrEqualEnabled";
    private static final String ARG_LESS_THAN_OR_EQUAL_VALUE = "lessThanOrEqualValue";

    /**
     * Key for the current field text in the saved state bundle; it shares its string with
     * ARG_NUMBER, but the two live in different bundles.
     */
    private static final String STATE_NUMBER_RESULT = "numberResult";

    private CharSequence hint;
    private CharSequence helperText;
    /**
     * Decimal-place limit: 0 switches the field to signed integer input, and a positive value
     * installs DecimalInputTextWatcher.
     */
    private int digitsAfterZero;
    private boolean greaterThanEnabled;
    private double greaterThanValue;
    private boolean lessThanEnabled;
    private double lessThanValue;
    private boolean greaterThanOrEqualEnabled;
    private double greaterThanOrEqualValue;
    private boolean lessThanOrEqualEnabled;
    private double lessThanOrEqualValue;

    /**
     * Text placed in the field when the dialog is built; empty unless an initial number was given
     * or state was restored.
     */
    private String numberResult = "";

    /**
     * Held so onSaveInstanceState can read the live text; cleared in onDestroyView, after which no
     * text is saved.
     */
    private TextInputEditText inputText;

    @SuppressWarnings("unused")
    public static NumberDialogFragment.Builder createBuilder(Controller controller) {
        return new NumberDialogFragment.Builder(controller);
    }

    @SuppressWarnings("unused")
    public static NumberDialogFragment.Builder createBuilder(Fragment fragment) {
        return new NumberDialogFragment.Builder(fragment);
    }

    @SuppressWarnings("unused")
    public static NumberDialogFragment.Builder createBuilder(BaseActivity activity) {
        return new NumberDialogFragment.Builder(activity);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_number;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getArguments();
        if (b != null) {
            hint = b.getCharSequence(ARG_HINT);
            helperText = b.getCharSequence(ARG_HELPER_TEXT);
            // -1 marks an unset limit, so onCreateDialog adds neither the decimal watcher nor an
            // integer input type.
            digitsAfterZero = b.getInt(ARG_DIGITS_AFTER_ZERO, -1);
            greaterThanEnabled = b.getBoolean("greaterThanEnabled", false);
            greaterThanValue = b.getDouble(ARG_GREATER_THAN_VALUE);
            lessThanEnabled = b.getBoolean(ARG_LESS_THAN_ENABLED, false);
            lessThanValue = b.getDouble(ARG_LESS_THAN_VALUE);
            greaterThanOrEqualEnabled = b.getBoolean(ARG_GREATER_THAN_OR_EQUAL_ENABLED, false);
            greaterThanOrEqualValue = b.getDouble(ARG_GREATER_THAN_OR_EQUAL_VALUE);
            lessThanOrEqualEnabled = b.getBoolean(ARG_LESS_THAN_OR_EQUAL_ENABLED, false);
            lessThanOrEqualValue = b.getDouble(ARG_LESS_THAN_OR_EQUAL_VALUE);
        }

        // A fresh start takes the builder's initial number; after recreation the text the user had
        // typed wins, so edits survive recreation.
        if (savedInstanceState == null) {
            numberResult = b.getString(ARG_NUMBER, "");
        } else {
            numberResult = savedInstanceState.getString(STATE_NUMBER_RESULT);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        if (inputText != null) {
            outState.putString(STATE_NUMBER_RESULT, inputText.getText().toString());
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated without a parent because the AlertDialog hosts it through setView.
        dialogView = getActivity().getLayoutInflater().inflate(getLayoutResId(), null);

        final TextInputLayout inputLayout = dialogView.findViewById(R.id.input_layout);
        inputText = dialogView.findViewById(R.id.input_edit_text);

        inputLayout.setHint(hint);
        inputText.setText(numberResult);

        if (!TextUtils.isEmpty(helperText)) {
            inputLayout.setHelperText(helperText);
        }

        // Example: digitsAfterZero(2) lets "3.14" through but reverts the third decimal of
        // "3.141"; digitsAfterZero(0) sets a signed integer input type instead of adding a
        // watcher.
        if (digitsAfterZero > 0) {
            inputText.addTextChangedListener(new DecimalInputTextWatcher(inputText, digitsAfterZero));
        } else if (digitsAfterZero == 0) {
            inputText.setInputType(
                    InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
        }

        // Moves the cursor to the end of a prefilled value so typing appends to it.
        if (numberResult != null && numberResult.length() > 0) {
            inputText.setSelection(inputText.getText().length());
        }

        inputText.setSingleLine();

        setCancelable(cancelable);
        final AlertDialog dialog = new MaterialAlertDialogBuilder(getActivity())
                .setTitle(title)
                .setView(dialogView)
                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {

                    // AlertDialog closes itself after a button click, so only the result needs
                    // handling here.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        handleResult();
                    }
                })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {

                    // Routes the Cancel button through the fragment's onCancel callback without
                    // sending any result.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        onCancel(dialog);
                    }
                })
                .create();

        // Posted so focus and the soft keyboard request run once the field is attached to a
        // window, not while the dialog is still being built.
        inputText.post(new Runnable() {
            @Override
            public void run() {
                inputText.requestFocus();
                InputMethodManager imm = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // The dialog is shown here, inside onCreateDialog, so that getButton below returns the
        // created positive button; before the dialog is created it returns null.
        dialog.show();

        // The button starts enabled for any non-empty prefilled text; the bounds check run below
        // can then disable it.
        final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The listener below runs only on later edits, so it is also run once after being added
        // to check a prefilled value against the bounds.
        positiveButton.setEnabled(numberResult != null && numberResult.length() > 0);

        inputText.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // While OK is disabled the key passes through unhandled, so Enter cannot submit an
                // empty or out-of-range value.
                if (!positiveButton.isEnabled()) {
                    return false;
                }
                // Enter submits like OK but must dismiss explicitly, since no dialog button was
                // clicked.
                if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    handleResult();
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });

        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Same rule as Enter, applied to the keyboard's Done action.
                if (actionId == EditorInfo.IME_ACTION_DONE && positiveButton.isEnabled()) {
                    handleResult();
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        // After setup this watcher is the only code that re-enables OK, so the button always
        // follows the latest text.
        final TextWatcher boundsWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String num = s.toString();
                // Empty text disables OK and shows the empty-value error.
                if (TextUtils.isEmpty(num)) {
                    positiveButton.setEnabled(false);
                    inputLayout.setError(getText(R.string.dialog_error_empty));
                } else {
                    double value = 0;
                    try {
                        // A comma is treated as the decimal point. Text that does not parse, such
                        // as "-" or ".", keeps OK disabled.
                        value = Double.parseDouble(num.replace(',', '.'));
                    } catch (Exception ignored) {
                        positiveButton.setEnabled(false);
                        // Partial input that does not parse hides any earlier error without adding
                        // one.
                        inputLayout.setErrorEnabled(false);
                        return;
                    }

                    // Lower bounds are checked before upper bounds, and the first failing bound
                    // sets its message and stops. Example with minValue(1) and maxValue(10): "0.5"
                    // fails at the greater-or-equal check, "12" fails at less-or-equal, and "10"
                    // passes. The negated comparisons also reject "NaN" whenever that bound is
                    // enabled.
                    if (greaterThanEnabled && !(value > greaterThanValue)) {
                        positiveButton.setEnabled(false);
                        inputLayout.setError(getString(R.string.dialog_error_greater_than,
                                Utils.formatDouble(greaterThanValue)));
                        return;
                    }

                    if (greaterThanOrEqualEnabled && !(value >= greaterThanOrEqualValue)) {
                        positiveButton.setEnabled(false);
                        inputLayout.setError(getString(R.string.dialog_error_greater_than_or_equal,
                                Utils.formatDouble(greaterThanOrEqualValue)));
                        return;
                    }


                    // The Builder setters clear the matching inclusive flag, so at most one upper
                    // check applies; the same holds for the two lower checks.
                    if (lessThanEnabled && !(value < lessThanValue)) {
                        positiveButton.setEnabled(false);
                        inputLayout.setError(getString(R.string.dialog_error_lower_than,
                                Utils.formatDouble(lessThanValue)));
                        return;
                    }

                    if (lessThanOrEqualEnabled && !(value <= lessThanOrEqualValue)) {
                        positiveButton.setEnabled(false);
                        inputLayout.setError(getString(R.string.dialog_error_lower_than_or_equal,
                                Utils.formatDouble(lessThanOrEqualValue)));
                        return;
                    }

                    // Every enabled bound passed.
                    positiveButton.setEnabled(true);
                    inputLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        inputText.addTextChangedListener(boundsWatcher);
        if (inputText.length() > 0) {
            boundsWatcher.afterTextChanged(inputText.getText());
        }

        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Dropped so the fragment holds no reference to the destroyed view and onSaveInstanceState
        // skips saving afterwards.
        inputText = null;
        super.onDestroyView();
    }

    /**
     * Dispatch order: a controller named by the "controllerId" argument, else the target fragment,
     * else the host activity. If that argument is present but no controller is found, nothing is
     * sent, even when the fragment or activity implements ResultHandler.
     */
    private void handleResult() {
        // The comma becomes a dot, so "2,5" reaches the handler as "2.5" and parses with
        // Double.parseDouble.
        String result = inputText.getText().toString()
                .replace(',', '.');

        Fragment target = getTargetFragment();
        FragmentActivity activity = getActivity();
        Bundle args = getArguments();

        if (args != null && args.containsKey("controllerId")) {
            // Requires the host to be a BaseControllerActivity whose router still holds the
            // controller under that instance id.
            Router router = ((BaseControllerActivity) activity).getRouter();
            Controller controller = router.getControllerWithInstanceId(args.getString("controllerId"));
            if (controller != null) {
                ((NumberDialogFragment.ResultHandler) controller).onNumberSet(requestCode, result);
            }
        } else if (target instanceof NumberDialogFragment.ResultHandler) {
            ((NumberDialogFragment.ResultHandler) target).onNumberSet(requestCode, result);
        } else if (activity instanceof NumberDialogFragment.ResultHandler) {
            ((NumberDialogFragment.ResultHandler) activity).onNumberSet(requestCode, result);
        }
    }

    // Reverts any edit that doesn't leave a number with at most mDigitsAfterZero decimals
    // (dot or comma as separator).
    private static class DecimalInputTextWatcher implements TextWatcher {
        /**
         * mPreviousValue and mCursorPosition hold the text and cursor from just before the current
         * edit; mRestoringPreviousValueFlag marks the nested change caused by restoring them.
         */
        private int mDigitsAfterZero;
        private String mPreviousValue;
        private boolean mRestoringPreviousValueFlag;
        private int mCursorPosition;
        private EditText mEditText;

        DecimalInputTextWatcher(EditText editText, int digitsAfterZero) {
            mDigitsAfterZero = digitsAfterZero;
            mEditText = editText;
            mPreviousValue = "";
            mRestoringPreviousValueFlag = false;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Skipped during a restore so the snapshot of the last valid text is not overwritten
            // by the rejected one.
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
            if (!mRestoringPreviousValueFlag) {
                // Trace for limit 2: typing "5" into "1.2" gives "1.25", which is valid and kept.
                // Typing "7" next gives "1.257", which is invalid, so the text goes back to "1.25"
                // with the cursor where it was before that keystroke.
                if (!isValid(s.toString())) {
                    // Set before setText because setText calls this watcher again synchronously;
                    // that nested call sees the flag, clears it and returns without validating.
                    mRestoringPreviousValueFlag = true;
                    restorePreviousValue();
                }
            } else {
                mRestoringPreviousValueFlag = false;
            }
        }

        private void restorePreviousValue() {
            mEditText.setText(mPreviousValue);
            // Puts the cursor back where it was before the rejected edit; the offset was read from
            // the same text that is being restored.
            mEditText.setSelection(mCursorPosition);
        }

        /**
         * Whole-string match against two patterns, one with a dot and one with a comma as
         * separator; either separator is accepted, but only one of them at a time.
         */
        private boolean isValid(String str) {
            // Allows an optional sign, any digits and at most mDigitsAfterZero decimals. Together
            // with the empty middle alternative, partial input such as "", "-", "." or "3." is
            // accepted and not reverted.
            Pattern dotPattern = Pattern.compile("[-+]?[0-9]*((\\.[0-9]{0," + mDigitsAfterZero + "})?)||(\\.)?");
            Pattern commaPattern = Pattern.compile("[-+]?[0-9]*((,[0-9]{0," + mDigitsAfterZero + "})?)||(,)?");
            Matcher matcher = dotPattern.matcher(str);
            Matcher commaMatcher = commaPattern.matcher(str);
            return matcher.matches() || commaMatcher.matches();
        }
    }

    /**
     * Implemented by the controller, fragment or activity that should receive the entered number.
     * number is the field text with commas replaced by dots, and requestCode is passed through
     * from the dialog.
     */
    public interface ResultHandler {
        void onNumberSet(int requestCode, String number);
    }

    /**
     * Collects options into the fragment arguments; each constructor starts with
     * cancelable(false).
     */
    @SuppressWarnings("unused")
    public static class Builder extends BaseDialogFragment.DialogBuilder<NumberDialogFragment.Builder> {

        private Builder(Controller controller) {
            super(controller, new NumberDialogFragment());
            cancelable(false);
        }

        private Builder(Fragment fragment) {
            super(fragment, new NumberDialogFragment());
            cancelable(false);
        }

        private Builder(BaseActivity activity) {
            super(activity, new NumberDialogFragment());
            cancelable(false);
        }

        public NumberDialogFragment.Builder hint(@StringRes int hintStringResId) {
            args.putCharSequence(ARG_HINT, context.getText(hintStringResId));
            return this;
        }

        public NumberDialogFragment.Builder hint(CharSequence hint) {
            args.putCharSequence(ARG_HINT, hint);
            return this;
        }

        public NumberDialogFragment.Builder helperText(@StringRes int helperTextStringResId) {
            args.putCharSequence(ARG_HELPER_TEXT, context.getText(helperTextStringResId));
            return this;
        }

        public NumberDialogFragment.Builder helperText(CharSequence helperText) {
            args.putCharSequence(ARG_HELPER_TEXT, helperText);
            return this;
        }

        /**
         * Stored as given; onCreateDialog sets it before adding the decimal watcher, so only the
         * bounds check examines it.
         */
        public NumberDialogFragment.Builder number(String number) {
            args.putString(ARG_NUMBER, number);
            return this;
        }

        /**
         * Example: 2.50 becomes "2.5", and 100.0 becomes "100" rather than "1E+2", because
         * toPlainString avoids the exponent form that stripTrailingZeros can produce.
         */
        public NumberDialogFragment.Builder number(double number) {
            BigDecimal bigDecimal = BigDecimal.valueOf(number).stripTrailingZeros();
            args.putString(ARG_NUMBER, bigDecimal.toPlainString());
            return this;
        }

        /**
         * Inclusive bound, so minValue(0) accepts 0 itself.
         */
        public NumberDialogFragment.Builder minValue(double minValue) {
            return greaterThanOrEqual(minValue);
        }

        public NumberDialogFragment.Builder maxValue(double maxValue) {
            return lessThanOrEqual(maxValue);
        }

        public NumberDialogFragment.Builder digitsAfterZero(int digitsAfterZero) {
            args.putInt(ARG_DIGITS_AFTER_ZERO, digitsAfterZero);
            return this;
        }

        /**
         * Setting the strict lower bound clears the inclusive one, so the last lower-bound call
         * wins; the other three bound setters pair up the same way.
         */
        public NumberDialogFragment.Builder greaterThan(double value) {
            args.putBoolean(ARG_GREATER_THAN_ENABLED, true);
            args.putBoolean(ARG_GREATER_THAN_OR_EQUAL_ENABLED, false);
            args.putDouble(ARG_GREATER_THAN_VALUE, value);
            return this;
        }

        public NumberDialogFragment.Builder lessThan(double value) {
            args.putBoolean(ARG_LESS_THAN_ENABLED, true);
            args.putBoolean(ARG_LESS_THAN_OR_EQUAL_ENABLED, false);
            args.putDouble(ARG_LESS_THAN_VALUE, value);
            return this;
        }

        public NumberDialogFragment.Builder greaterThanOrEqual(double value) {
            args.putBoolean(ARG_GREATER_THAN_OR_EQUAL_ENABLED, true);
            args.putBoolean(ARG_GREATER_THAN_ENABLED, false);
            args.putDouble(ARG_GREATER_THAN_OR_EQUAL_VALUE, value);
            return this;
        }

        public NumberDialogFragment.Builder lessThanOrEqual(double value) {
            args.putBoolean(ARG_LESS_THAN_OR_EQUAL_ENABLED, true);
            args.putBoolean(ARG_LESS_THAN_ENABLED, false);
            args.putDouble(ARG_LESS_THAN_OR_EQUAL_VALUE, value);
            return this;
        }

        /**
         * Returns the concrete builder type so chained base-class setters still expose this
         * Builder's own methods.
         */
        @Override
        protected NumberDialogFragment.Builder self() {
            return this;
        }
    }
}
