/*
 * Shows a modal text-entry dialog whose settings travel in the fragment arguments, written by the
 * nested Builder and read back in onCreate. onCreateDialog inflates the layout, applies the hint,
 * helper text, line mode and length limit, and keeps OK enabled only while the text has at least
 * minLength characters. Confirming, by OK or in single-line mode by Enter or Done, passes the
 * current text to a ResultHandler that handleResult picks: a Conductor controller named by the
 * "controllerId" argument, else the target fragment, else the host activity. The typed text
 * survives recreation through the saved instance state.
 */
package com.lorvivio.shared.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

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

public class FreeTextDialogFragment extends BaseDialogFragment {
  private static final String STATE_TEXT_RESULT = "textResult";
  private static final String ARG_TEXT = "text";
  private static final String ARG_HINT = "hint";
  private static final String ARG_HELPER_TEXT = "helperText";
  private static final String ARG_MIN_LENGTH = "minLength";
  private static final String ARG_MAX_LENGTH = "maxLength";
  private static final String ARG_SINGLE_LINE = "singleLine";

  private CharSequence hint;
  private CharSequence helperText;
  /**
   * Read with a default of 1, which keeps OK disabled for an empty field unless the caller sets 0.
   */
  private int minLength;
  /**
   * -1 means no limit; any other value turns on the character counter and a length filter in
   * onCreateDialog.
   */
  private int maxLength;
  private boolean singleLine;

  /**
   * Starting text for the field: the ARG_TEXT argument on first creation, the saved state value
   * after recreation.
   */
  private String textResult = "";
  /**
   * Held only while the view exists; onDestroyView clears it, which is why onSaveInstanceState
   * checks for null.
   */
  private TextInputEditText inputText;

  public static Builder createBuilder(Controller controller) {
    return new Builder(controller);
  }

  public static Builder createBuilder(Fragment fragment) {
    return new Builder(fragment);
  }

  public static Builder createBuilder(BaseActivity activity) {
    return new Builder(activity);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.dialog_freetext;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      hint = args.getCharSequence(ARG_HINT);
      helperText = args.getCharSequence(ARG_HELPER_TEXT);
      minLength = args.getInt(ARG_MIN_LENGTH, 1);
      maxLength = args.getInt(ARG_MAX_LENGTH, -1);
      singleLine = args.getBoolean(ARG_SINGLE_LINE, false);
    }
    // A fresh instance starts from the caller's text, while a recreated one restores what the user
    // had typed.
    if (savedInstanceState == null) {
      textResult = args.getString(ARG_TEXT, "");
    }  else {
      textResult = savedInstanceState.getString(STATE_TEXT_RESULT);
    }
  }

  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Reads the live field rather than textResult, because textResult is not updated while the
    // user types.
    if (inputText != null) {
      outState.putString(STATE_TEXT_RESULT, inputText.getText().toString());
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    dialogView = getActivity().getLayoutInflater().inflate(getLayoutResId(), null);
    TextInputLayout inputLayout = dialogView.findViewById(R.id.input_layout);
    inputText = dialogView.findViewById(R.id.input_edit_text);
    inputLayout.setHint(hint);
    inputText.setText(textResult);
    if (!TextUtils.isEmpty(helperText)) {
      inputLayout.setHelperText(helperText);
    }

    inputText.setSingleLine(singleLine);

    // With maxLength 20, for example, the layout shows a counter such as 5/20 and the LengthFilter
    // drops any character typed past the twentieth.
    if (maxLength != -1) {
      inputLayout.setCounterMaxLength(maxLength);
      inputLayout.setCounterEnabled(true);
      inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    // Moves the cursor after the prefilled text, so typing appends to it instead of inserting at
    // the start.
    if (textResult != null && textResult.length() > 0) {
      inputText.setSelection(inputText.getText().length());
    }

    // Applies the flag kept by the base class; each Builder constructor sets it to false unless
    // the caller changes it.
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
                                  // The Cancel button calls onCancel directly, so it goes through
                                  // the same cancel handling as other cancellations.
                                  onCancel(dialog);
                                }
                              })
                              .create();

    // Posted so focus and the soft keyboard are requested once the field is attached and laid out,
    // rather than during dialog creation.
    inputText.post(new Runnable() {
      @Override
      public void run() {
        inputText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT);
      }
    });
    // Shown here because AlertDialog.getButton only returns the button after the dialog has been
    // shown; the lookup below depends on it.
    dialog.show();

    final Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
    // Uses the same rule as afterTextChanged: with minLength 3, prefilled "ab" starts with OK
    // disabled and "abc" with it enabled.
    positiveButton.setEnabled(textResult.length() >= minLength);

    if (singleLine) {
      inputText.setOnKeyListener(new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
          // Enter is ignored while OK is disabled, so the key cannot skip the minimum length
          // check.
          if (!positiveButton.isEnabled()) {
            return false;
          }
          // Enter delivers the result and dismisses, just as the OK button does.
          if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            handleResult();
            dismiss();
            return true;
          }
          return false;
        }
      });
      inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
          // Handles the Done action from the soft keyboard, which sends an editor action instead
          // of a key event.
          if (actionId == EditorInfo.IME_ACTION_DONE && positiveButton.isEnabled()) {
            handleResult();
            dismiss();
            return true;
          }
          return false;
        }
      });
    }

    inputText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        int textLength = s.length();
        // Below minLength only an empty field shows the "empty" error; short non-empty text just
        // disables OK and clears the error, e.g. with minLength 3, "" shows the error and "ab"
        // does not.
        if (textLength < minLength) {
          positiveButton.setEnabled(false);
          if (textLength == 0) {
            inputLayout.setError(getText(R.string.dialog_error_empty));
          }  else {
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

  @Override
  public void onDestroyView() {
    inputText = null;
    super.onDestroyView();
  }

  /**
   * Only the first route that applies is tried: if the controllerId argument is present, neither
   * the target fragment nor the activity is tried even when no controller is found. Nothing is
   * delivered when no route applies.
   */
  private void handleResult() {
    Fragment fragment = getTargetFragment();
    FragmentActivity a = getActivity();
    Bundle args = getArguments();

    if (args != null && args.containsKey("controllerId") && a != null) {
      // Casts the host to BaseControllerActivity, so a controllerId argument assumes the dialog
      // runs inside one.
      Controller controller = ((BaseControllerActivity)a).getRouter().getControllerWithInstanceId(args.getString("controllerId"));
      if (controller != null) {
        ((ResultHandler) controller).onFreeTextSet(requestCode, inputText.getText().toString());
      }
    } else  if (fragment instanceof ResultHandler) {
      ((ResultHandler)fragment).onFreeTextSet(requestCode, inputText.getText().toString());
    } else if (a instanceof ResultHandler) {
      ((ResultHandler)a).onFreeTextSet(requestCode, inputText.getText().toString());
    }
  }

  /**
   * Receives the confirmed text together with the request code the dialog was built with.
   */
  public interface ResultHandler {
    void onFreeTextSet(int requestCode, String freeText);
  }

  /**
   * Each constructor creates the fragment and sets it non-cancelable; the setters only write into
   * the argument bundle that onCreate reads.
   */
  public static class Builder extends DialogBuilder<Builder> {
    private Builder(Controller controller) {
      super(controller, new FreeTextDialogFragment());

      @SuppressWarnings("unchecked") Builder self = self();
      self.cancelable(false);
    }

    private Builder(Fragment fragment) {
      super(fragment, new FreeTextDialogFragment());

      @SuppressWarnings("unchecked") Builder self = self();
      self.cancelable(false);
    }

    private Builder(BaseActivity activity) {
      super(activity, new FreeTextDialogFragment());

      @SuppressWarnings("unchecked") Builder self = self();
      self.cancelable(false);
    }

    public Builder hint(int hintResId) {
      args.putCharSequence(ARG_HINT, context.getText(hintResId));
      return self();
    }

    public Builder hint(CharSequence hint) {
      args.putCharSequence(ARG_HINT, hint);
      return self();
    }

    public Builder helperText(int helperTextResId) {
      args.putCharSequence(ARG_HELPER_TEXT, context.getText(helperTextResId));
      return self();
    }

    public Builder helperText(CharSequence helperText) {
      args.putCharSequence(ARG_HELPER_TEXT, helperText);
      return self();
    }

    public Builder text(String textResult) {
      args.putString(ARG_TEXT, textResult);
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

    public Builder singleLine(boolean singleLine) {
      args.putBoolean(ARG_SINGLE_LINE, singleLine);
      return self();
    }

    /**
     * Inverse form of singleLine: multiLine(true) stores singleLine false. Both write the same
     * key, so whichever is called last wins.
     */
    public Builder multiLine(boolean multiLine) {
      args.putBoolean(ARG_SINGLE_LINE, !multiLine);
      return self();
    }
    @Override
    protected Builder self() {
      return this;
    }
  }
}
