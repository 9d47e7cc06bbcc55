/*
 * Lets the user edit the first and last name of a UserModel and returns the model to the hosting
 * activity as its result. The model arrives through constructor arguments and is saved and
 * restored with instance state. Text watchers copy each keystroke into the model while showing
 * inline errors. Pressing send runs validate over the stored values, and only when both names pass
 * is the model put in a RESULT_OK intent under CreateUserActivity's "user" key and the activity
 * finished. On push entry the first-name field takes focus and the keyboard opens.
 */
package com.lorvivio.android.ui.login.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.lorvivio.android.R;
import com.lorvivio.shared.ui.UiUtils;
import com.lorvivio.shared.ui.controller.BaseController;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class CreateUserController extends BaseController {
    /**
     * Key for the model in this controller's own argument and state bundles; it differs from the
     * activity's intent key "user".
     */
    private static final String BUNDLE_SET_OBJECT = "setObject";
    /**
     * Shared limit for both name fields, used by the visible counter, the live error and validate.
     */
    private static final int MAX_CHARACTERS = 40;

    private UserModel          setObject;
    private TextInputLayout    firstNameInputLayout;
    private TextInputEditText  firstNameEditText;
    private TextInputLayout    lastNameInputLayout;
    private TextInputEditText  lastNameEditText;

    public static CreateUserController newInstance(final UserModel setObject) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_SET_OBJECT, setObject);
        return new CreateUserController(args);
    }

    /**
     * Conductor recreates controllers through this Bundle constructor, so the model must be read
     * here and not only in newInstance.
     */
    public CreateUserController(final Bundle args) {
        super(args);

        if (args != null) {
            setObject = args.getParcelable(BUNDLE_SET_OBJECT);
        }
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.login_create_user_title);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Replaces the argument copy with the saved model, so edits typed before the state was
        // saved are kept.
        setObject = savedInstanceState.getParcelable(BUNDLE_SET_OBJECT);
    }

    @Override
    protected void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(BUNDLE_SET_OBJECT, setObject);
    }

    @Override
    protected boolean isCloseIndicatorEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_login_create_user;
    }

    @Override
    protected void onViewBound(@NonNull final View view) {
        super.onViewBound(view);

        firstNameInputLayout = view.findViewById(R.id.input_layout1);
        firstNameInputLayout .setCounterMaxLength(MAX_CHARACTERS);
        firstNameInputLayout .setCounterEnabled(true);
        firstNameEditText = view .findViewById(R.id.editText1);
        // setText runs before the watchers below are attached, so filling in existing names does
        // not flash errors on an untouched form.
        firstNameEditText.setText(setObject.getFirstName());

        lastNameInputLayout = view.findViewById(R.id.input_layout2);
        lastNameInputLayout .setCounterMaxLength(MAX_CHARACTERS);
        lastNameInputLayout .setCounterEnabled(true);
        lastNameEditText = view  .findViewById(R.id.editText2);
        lastNameEditText.setText(setObject.getLastName());

        firstNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Show or clear the error for the current length, then store the value
                int n = editable.length();

                // Example: empty text shows the required message, 41 characters shows the length
                // message with 40, and any length from 1 to 40 removes the error.
                if (n == 0) {
                    firstNameInputLayout.setError(getResources().getString(R.string.field_required));
                }
                else if (n > MAX_CHARACTERS) {
                    firstNameInputLayout.setError(getResources().getString(R.string.free_text_field_length, MAX_CHARACTERS));
                }
                else {
                    firstNameInputLayout.setErrorEnabled(false);
                }

                // The value is stored even when it is invalid, so the model always mirrors the
                // field; validate checks it again before sending.
                setObject.setFirstName(editable.toString());
            }
        });

        lastNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Show or clear the error for the current length, then store the value
                int n = editable.length();

                if (n == 0) {
                    lastNameInputLayout.setError(getResources().getString(R.string.field_required));
                }
                else if (n > MAX_CHARACTERS) {
                    lastNameInputLayout.setError(getResources().getString(R.string.free_text_field_length, MAX_CHARACTERS));
                }
                else {
                    lastNameInputLayout.setErrorEnabled(false);
                }

                setObject.setLastName(editable.toString());
            }
        });
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_send;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_send:
                // Returning false on failure leaves the screen open, showing the errors that
                // validate has just set.
                if (validate()) {
                    Intent intent = new Intent();
                    // The model goes back under the activity's key, the same key used for the
                    // incoming extra.
                    intent.putExtra(CreateUserActivity.BUNDLE_SET_OBJECT, setObject);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                    return true;
                }

                return false;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Checks both fields without stopping at the first failure, so a form missing both names shows
     * both errors at once; TextUtils.isEmpty counts a null name as empty.
     */
    private boolean validate() {
        boolean isOk = true;

        if (TextUtils.isEmpty(setObject.getFirstName())) {
            firstNameInputLayout.setError(getResources().getString(R.string.field_required));
            isOk = false;
        }
        else if (setObject.getFirstName().length() > MAX_CHARACTERS) {
            firstNameInputLayout.setError(getResources().getString(R.string.free_text_field_length, MAX_CHARACTERS));
            isOk = false;
        }

        if (TextUtils.isEmpty(setObject.getLastName())) {
            lastNameInputLayout.setError(getResources().getString(R.string.field_required));
            isOk = false;
        }
        else if (setObject.getLastName().length() > MAX_CHARACTERS) {
            lastNameInputLayout.setError(getResources().getString(R.string.free_text_field_length, MAX_CHARACTERS));
            isOk = false;
        }

        return isOk;
    }

    @Override
    protected void onDestroyView(@NonNull final View view) {
        super.onDestroyView(view);

        // A Conductor controller outlives its view, so the view references are dropped here to
        // avoid holding a destroyed layout.
        firstNameInputLayout = null;
        firstNameEditText = null;
        lastNameInputLayout = null;
        lastNameEditText = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Hides the keyboard opened in onChangeEnded so it does not stay up after the screen
        // closes.
        UiUtils.hideSoftInput(getActivity());
    }

    @Override
    protected void onChangeEnded(@NonNull final ControllerChangeHandler changeHandler, @NonNull final ControllerChangeType changeType) {
        super.onChangeEnded(changeHandler, changeType);

        // Only a push entry requests focus, so popping back to this screen or leaving it does not
        // reopen the keyboard.
        if (changeType.isPush && changeType.isEnter) {
            // Posting waits until the field is attached and laid out, since showSoftInput on a
            // view that is not yet ready to take input can have no effect.
            firstNameEditText.post(new Runnable() {
                @Override
                public void run() {
                    firstNameEditText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(firstNameEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
    }
}
