/*
 * Edits one free-text comment and keeps the caller's result updated after every change. There is
 * no save step. The comment field starts from the arguments and is replaced by saved state when
 * the controller is restored. Each edit overwrites it and publishes it as a new result Bundle
 * under BUNDLE_COMMENT. Once the view is pushed in, the editor takes focus and opens the keyboard,
 * which is hidden again when the Enter key is pressed and when the controller is destroyed.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs.child;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.lorvivio.android.survey.R;
import com.lorvivio.shared.ui.UiUtils;
import com.lorvivio.shared.ui.controller.BaseController;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class CommentController extends BaseController {
    private static final String BUNDLE_TITLE = "title";
    private static final String BUNDLE_MAX_LENGTH = "maxLength";
    /**
     * Key for the comment in the arguments, in saved state and in the result Bundle.
     */
    public static final String BUNDLE_COMMENT = "comment";

    private TextInputLayout inputLayout;
    private TextInputEditText inputText;

    /**
     * Current comment text; it starts from the arguments, is replaced on restore and is
     * overwritten on every edit.
     */
    private String comment;

    /**
     * Used as the counter maximum and the input filter's cap when no maxLength argument was
     * given.
     */
    private static final int MAX_CHARACTERS = 1000;

    public CommentController(Bundle args) {
        super(args);
        comment = getArgs().getString(BUNDLE_COMMENT);
    }

    public static CommentController newInstance(String comment) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_COMMENT, comment);
        return new CommentController(args);
    }

    public static CommentController newInstance(String title, String comment) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_TITLE, title);
        args.putString(BUNDLE_COMMENT, comment);
        return new CommentController(args);
    }

    public static CommentController newInstance(String title, String comment, int maxLength) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_TITLE, title);
        args.putString(BUNDLE_COMMENT, comment);
        args.putInt(BUNDLE_MAX_LENGTH, maxLength);
        return new CommentController(args);
    }

    @Override
    protected String getTitle() {
        // Falls back to the comment_title string when no title was given, as with the one-argument
        // newInstance.
        return getArgs().getString(BUNDLE_TITLE, getResources().getString(R.string.comment_title));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_comment;
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the argument value with the text last stored by onSaveInstanceState, so edits
        // are kept across re-creation.
        comment = savedInstanceState.getString(BUNDLE_COMMENT);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(BUNDLE_COMMENT, comment);
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        inputLayout = view.findViewById(R.id.input_layout);
        inputLayout.setHint(getResources().getString(R.string.comment_hint));
        // The counter and the input filter read the same limit, so typing stops exactly at the
        // shown maximum; without a maxLength argument both use 1000.
        inputLayout.setCounterMaxLength(getArgs().getInt(BUNDLE_MAX_LENGTH, MAX_CHARACTERS));

        inputText = view.findViewById(R.id.input_edit_text);
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(getArgs().getInt(BUNDLE_MAX_LENGTH, MAX_CHARACTERS));
        inputText.setFilters(filterArray);

        inputText.setText(comment);
        inputText.setSingleLine(false);
        // Places the cursor after the existing text so typing continues at its end.
        inputText.setSelection(inputText.getText().length());
        inputText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        inputText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The enter key hides the keyboard; the editor hides it on the done action itself
                if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    UiUtils.hideSoftInput(getActivity());
                    return true;
                }
                return false;
            }
        });
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change publishes a fresh result, so clearing the field returns an empty
                // string, not the original comment.
                comment = s.toString();
                Bundle result = new Bundle();
                result.putString(BUNDLE_COMMENT, comment);
                setResult(result);
            }
        });
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);
        // References to the views are dropped because the controller can outlive its view; a later
        // view binding looks them up again.
        inputLayout = null;
        inputText = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Hides any keyboard still open once the controller is destroyed.
        UiUtils.hideSoftInput(getActivity());
    }

    @Override
    protected void onChangeEnded(@NonNull ControllerChangeHandler changeHandler, @NonNull ControllerChangeType changeType) {
        super.onChangeEnded(changeHandler, changeType);

        // Only a push that enters focuses the editor; other changes, such as a pop that brings
        // this controller back, leave focus as it is.
        if (changeType.isPush && changeType.isEnter) {
            // Focus and showSoftInput are posted to run on a later pass of the view's message
            // queue, not during the change callback itself.
            inputText.post(new Runnable() {
                @Override
                public void run() {
                    inputText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
    }
}
