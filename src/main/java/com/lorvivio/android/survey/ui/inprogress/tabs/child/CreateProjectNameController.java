/*
 * Shows a single text field for creating or editing a text history entry used as a project name,
 * and saves it through the base controller's helper. The entry comes from the arguments or the
 * saved state, or is created with type LOCATION when the view binds. A watcher copies each edit
 * into it. Done validates the text and stores the entry asynchronously; on success it returns the
 * text as the result and pops this controller.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs.child;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.survey.model.RealmTextHistory;
import com.lorvivio.android.survey.ui.base.SurveyBaseController;
import com.lorvivio.shared.ui.UiUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.realm.Realm;

import timber.log.Timber;

/**
 * CreateProjectNameController is a controller to create or edit a project name entry.
 */

public class CreateProjectNameController extends SurveyBaseController {

    /**
     * Pass to setResult within bundle to project name text.
     */
    public static final String BUNDLE_PROJECT_NAME = "location";

    /**
     * Same key for the arguments bundle and the saved instance state.
     */
    private static final String BUNDLE_SET_OBJECT = "setObject";
    /**
     * Limit enforced by the input filter, so the field's text never exceeds it; validate still
     * checks the length against it.
     */
    private static final int MAX_CHARACTERS = 100;

    private TextInputLayout inputLayout;
    private TextInputEditText inputText;
    /**
     * Entry kept in step with the field by the watcher and saved as it stands when done is tapped.
     */
    private RealmTextHistory setObject;

    /**
     * Get new instance of CreateProjectNameController controller.
     *
     * @param text text history to be added or updated
     * @return instance of CreateProjectNameController
     */
    public static CreateProjectNameController newInstance(RealmTextHistory text) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_SET_OBJECT, text);
        return new CreateProjectNameController(args);
    }

    public CreateProjectNameController() {
    }

    public CreateProjectNameController(Bundle bundle) {
        super(bundle);
        // With no entry in the arguments, setObject stays null until onViewBound creates one.
        if (bundle != null) setObject = bundle.getParcelable(BUNDLE_SET_OBJECT);
    }

    @Override
    protected String getTitle() {
        // An entry without an id counts as new and gets the create title.
        if (setObject == null || setObject.getId() == null) {
            return getResources().getString(R.string.create_project_name_title);
        } else {
            return getResources().getString(R.string.create_project_name_edit);
        }
    }

    @Override
    protected int getMenuResId() {
        return com.lorvivio.shared.R.menu.menu_done;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_project_name_create;
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The saved copy holds the user's edits and replaces the one from the arguments.
        setObject = savedInstanceState.getParcelable(BUNDLE_SET_OBJECT);
    }

    @Override
    protected void onViewBound(@NonNull View view) {
        super.onViewBound(view);
        if (setObject == null) {
            setObject = new RealmTextHistory();
            // New entries are typed LOCATION; entries passed in keep their own type.
            setObject.setType("LOCATION");
        }

        inputLayout = view.findViewById(R.id.input_layout);
        inputLayout.setHint(getResources().getString(R.string.create_project_name_hint));
        inputLayout.setCounterMaxLength(MAX_CHARACTERS);
        inputText = view.findViewById(R.id.input_edit_text);
        inputText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(MAX_CHARACTERS)});
        // Filled before the watcher is attached, so pre-filling shows no error.
        inputText.setText(setObject.getText());

        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // empty
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // empty
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher only flags an empty field; the input filter already keeps the length
                // within 100.
                if (TextUtils.isEmpty(s.toString())) {
                    inputLayout.setError(getResources().getString(
                            com.lorvivio.shared.R.string.field_required));
                } else {
                    inputLayout.setErrorEnabled(false);
                }
                setObject.setText(s.toString());
            }
        });
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the entry with its current edits so a restored controller shows them.
        outState.putParcelable(BUNDLE_SET_OBJECT, setObject);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int i = item.getItemId();
        if (i == com.lorvivio.shared.R.id.action_done) {
            // On failure, validate has already set the error and nothing is saved.
            if (!validate()) {
                // view will indicate that an error occurred
                return false;
            } else {
                // The result is set only once the asynchronous save succeeds.
                helper.saveTextHistoryAsync(setObject, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        SurveyManager.getNetwork().rememberToSyncLater();

                        Bundle bundle = new Bundle();
                        // Only the text goes back to the caller, not the entry.
                        bundle.putString(BUNDLE_PROJECT_NAME, setObject.getText());
                        setResult(bundle);
                        popCurrentController();
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        Timber.e(error);
                        // The view may be gone when the write fails, so the snackbar needs a bound
                        // view.
                        View view = getView();
                        if (view != null) Snackbar.make(view,
                                com.lorvivio.shared.R.string.storing_data_failed,
                                Snackbar.LENGTH_SHORT).show();
                    }
                });
                // Done counts as handled while the save is still in progress.
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean validate() {
        boolean valid = true;
        // Empty is checked before length, so only one message shows; for example, 0 characters
        // gives the required message.
        if (TextUtils.isEmpty(setObject.getText())) {
            inputLayout.setError(getResources().getString(com.lorvivio.shared.R.string.field_required));
            valid = false;
        } else if (setObject.getText().length() > MAX_CHARACTERS) {
            inputLayout.setError(getResources().getString(R.string.free_text_field_length, MAX_CHARACTERS));
            valid = false;
        }
        return valid;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // The controller outlives its view, so the view references are cleared while setObject
        // keeps the edits.
        inputLayout = null;
        inputText = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard shown by onChangeEnded.
        UiUtils.hideSoftInput(getActivity());
    }

    @Override
    protected void onChangeEnded(@NonNull ControllerChangeHandler changeHandler, @NonNull ControllerChangeType changeType) {
        super.onChangeEnded(changeHandler, changeType);
        // Only when pushed onto the screen are focus and keyboard requested, in a post so they run
        // after the current change handling.
        if (changeType.isPush && changeType.isEnter) inputText.post(new Runnable() {
            @Override
            public void run() {
                inputText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    @Override
    protected boolean isCloseIndicatorEnabled() {
        return true;
    }
}
