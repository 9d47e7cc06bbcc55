/*
 * Edits the free-text comment on the survey header object held by the parent pager controller,
 * writing every change back and then notifying the parent. The title and an optional description
 * come from the arguments bundle, and the title falls back to a string resource. Input is limited
 * to 1000 characters. The text watcher is added after the stored comment is loaded, and it is
 * removed when the view is destroyed.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.ui.inprogress.SurveyInProgressPagerController;
import com.lorvivio.shared.ui.UiUtils;
import com.lorvivio.shared.ui.controller.BaseController;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Allows the user to enter any comment. */
public class CommentTabController extends BaseController {

    /**
     * Shared by the counter and the length filter; the counter only displays the limit, while the
     * filter enforces it.
     */
    private static final int MAX_CHARACTERS = 1000;
    private static final String BUNDLE_TITLE = "title";
    private static final String BUNDLE_DESCRIPTION = "description";

    private SurveyInProgressPagerController parentController;

    private TextInputEditText inputText;
    private TextWatcher textWatcher;

    public static CommentTabController newInstance(String title, String description) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_TITLE, title);
        bundle.putString(BUNDLE_DESCRIPTION, description);
        return new CommentTabController(bundle);
    }

    public CommentTabController() {
    }

    public CommentTabController(Bundle args) {
        super(args);
    }

    @Override
    protected String getTitle() {
        // The resource title is used when the bundle has no title or holds null for it.
        return getArgs().getString(BUNDLE_TITLE, getResources().getString(R.string.comment_title));
    }

    @Override
    protected boolean isCloseIndicatorEnabled() {
        return parentController.isCloseIndicatorEnabled();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_tab_comment;
    }

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container,
                                Bundle savedViewState) {
        parentController = (SurveyInProgressPagerController) getParentController();

        return super.onCreateView(inflater, container, savedViewState);
    }

    @Override
    protected void onViewBound(@NonNull View view) {
        super.onViewBound(view);

        // Without a description argument, the description view keeps whatever text the layout
        // gives it.
        if (getArgs().containsKey(BUNDLE_DESCRIPTION)) {
            TextView description = view.findViewById(R.id.description_text);
            description.setText(getArgs().getString(BUNDLE_DESCRIPTION));
        }

        TextInputLayout inputLayout = view.findViewById(R.id.input_layout);
        inputLayout.setHint(getResources().getString(R.string.comment_hint));
        inputLayout.setCounterMaxLength(MAX_CHARACTERS);

        inputText = view.findViewById(R.id.input_edit_text);
        // LengthFilter cuts typed or pasted text at the limit, so the comment can never exceed
        // 1000 characters.
        inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CHARACTERS)});
        inputText.setText(parentController.getSetObject().getComment());
        inputText.setSingleLine(false);
        // Puts the cursor after the loaded comment.
        inputText.setSelection(inputText.getText().length());
        inputText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // setRawInputType changes only the keyboard type and leaves the multi-line setting above
        // unchanged, so long text wraps while the keyboard offers sentence caps and a Done action.
        inputText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        inputText.setOnKeyListener((v, keyCode, event) -> {
            // The event must be non-null for the Enter check. Consuming
            // Enter keeps newlines out of the comment.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                // Enter closes the keyboard in place of adding a line break.
                UiUtils.hideSoftInput(getActivity());
                return true;
            }

            return false;
        });
        // Each edit writes the whole text back to the header object and then notifies the parent,
        // so the stored comment always matches the field.
        textWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                parentController.getSetObject().setComment(s.toString());
                parentController.onUpdate();
            }
        };
        // Attached only after setText, so loading the stored comment does not trigger a write back
        // or an update.
        inputText.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);

        if (inputText != null) {
            // Detaches the watcher so edits to a destroyed view no longer reach the header object.
            inputText.removeTextChangedListener(textWatcher);
            inputText = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Makes sure the keyboard does not stay open once the tab is gone.
        UiUtils.hideSoftInput(getActivity());
    }
}
