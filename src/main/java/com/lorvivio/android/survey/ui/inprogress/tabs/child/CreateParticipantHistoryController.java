/*
 * Shows a four-field form (first name, last name, email, phone) for creating or editing a
 * participant history entry, and saves it through the base controller's helper. The entry comes
 * from the arguments bundle or the saved state, or is created empty when the view binds. Text
 * watchers copy every edit into it and flag errors as the user types. Tapping done runs validation
 * again and stores the entry asynchronously. On success it hands back the entry, plus the list
 * position if one was given, as the result and pops this controller. The view fields exist only
 * between onViewBound and onDestroyView.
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
import com.lorvivio.android.survey.model.RealmParticipantHistory;
import com.lorvivio.android.survey.ui.base.SurveyBaseController;
import com.lorvivio.shared.ui.UiUtils;
import com.lorvivio.shared.util.Utils;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.realm.Realm;

import timber.log.Timber;

/**
 * CreateParticipantHistoryController is a controller to create or edit a participant history entry.
 */

public class CreateParticipantHistoryController extends SurveyBaseController {

    /**
     * Key under which the entry is stored both in the arguments bundle and in the saved instance
     * state, so the constructor and onRestoreInstanceState read it back the same way.
     */
    private static final String BUNDLE_SET_OBJECT = "setObject";
    /**
     * Length limit shared by the character counters, the phone field's input filter and the
     * too-long error messages; the name and email fields have no filter, so their text can exceed
     * it, and the length error then shows.
     */
    private static final int MAX_CHARACTERS = 200;

    /**
     * Pass to setResult within bundle to position in list if has been set.
     */
    public static final String BUNDLE_POSITION = "position";

    /**
     * Pass to setResult within bundle to user object.
     */
    public static final String BUNDLE_USER = "user";

    private TextInputLayout firstNameInputLayout;
    private TextInputEditText firstNameEditText;
    private TextInputLayout lastNameInputLayout;
    private TextInputEditText lastNameEditText;
    private TextInputLayout emailInputLayout;
    private TextInputEditText emailEditText;
    private TextInputLayout phoneNumberInputLayout;
    private TextInputEditText phoneNumberEditText;
    /**
     * Entry being edited; the text watchers write each change straight into it, so at save time it
     * already holds the form's current values.
     */
    private RealmParticipantHistory setObject;

    /**
     * Get new instance of CreateParticipantHistoryController controller.
     *
     * @return instance of CreateParticipantHistoryController
     */
    public static CreateParticipantHistoryController newInstance() {
        Bundle args = new Bundle();
        return new CreateParticipantHistoryController(args);
    }

    /**
     * Get new instance of CreateParticipantHistoryController controller.
     *
     * @param position position of list the entity will be placed
     * @return instance of CreateParticipantHistoryController
     */
    public static CreateParticipantHistoryController newInstance(int position) {
        Bundle args = new Bundle();
        // The position is stored only when given, and the success callback copies it into the
        // result only if the key is present, so callers that pass none get none back.
        args.putInt(BUNDLE_POSITION, position);
        return new CreateParticipantHistoryController(args);
    }

    /**
     * Get new instance of CreateParticipantHistoryController controller.
     *
     * @param user user object to be added or updated
     * @return instance of CreateParticipantHistoryController
     */
    public static CreateParticipantHistoryController newInstance(RealmParticipantHistory user) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_SET_OBJECT, user);
        return new CreateParticipantHistoryController(args);
    }

    /**
     * Get new instance of CreateParticipantHistoryController controller.
     *
     * @param user user object to be added or updated
     * @param position position of list the entity will be placed
     * @return instance of CreateParticipantHistoryController
     */
    public static CreateParticipantHistoryController newInstance(RealmParticipantHistory user, int position) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_SET_OBJECT, user);
        args.putInt(BUNDLE_POSITION, position);
        return new CreateParticipantHistoryController(args);
    }

    /**
     * Leaves setObject null; onViewBound then creates an empty entry.
     */
    public CreateParticipantHistoryController() {
    }

    /**
     * Utility constructor.
     *
     * @param bundle bundle with arguments
     */
    public CreateParticipantHistoryController(Bundle bundle) {
        super(bundle);
        // The arguments may carry no entry, as with the factory methods that take none, and then
        // setObject stays null here.
        if (bundle != null) setObject = bundle.getParcelable(BUNDLE_SET_OBJECT);
    }

    @Override
    protected String getTitle() {
        // An entry with no id is treated as new, so a passed-in entry that has never been stored
        // still gets the create title; only one with an id gets the edit title.
        if (setObject == null || setObject.getId() == null) {
            return getResources().getString(R.string.create_participant_title);
        } else {
            return getResources().getString(R.string.create_participant_title_edit);
        }
    }

    @Override
    protected int getMenuResId() {
        return com.lorvivio.shared.R.menu.menu_done;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_participant_history_create;
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces whatever came from the arguments with the saved copy, which holds the edits the
        // user had made before the state was saved.
        setObject = savedInstanceState.getParcelable(BUNDLE_SET_OBJECT);
    }

    @Override
    protected void onViewBound(@NonNull View view) {
        super.onViewBound(view);
        // Ensures the watchers and validate below always have an entry to write into and read
        // from.
        if (setObject == null) setObject = new RealmParticipantHistory();

        firstNameInputLayout = view.findViewById(R.id.input_layout1);
        firstNameInputLayout.setCounterMaxLength(MAX_CHARACTERS);
        firstNameInputLayout.setCounterEnabled(true);
        firstNameEditText = view.findViewById(R.id.editText1);
        // Fields are filled before the watchers are attached, so pre-filling an existing entry
        // does not fire them and shows no error messages.
        firstNameEditText.setText(setObject.getFirstName());
        lastNameInputLayout = view.findViewById(R.id.input_layout2);
        lastNameInputLayout.setCounterMaxLength(MAX_CHARACTERS);
        lastNameInputLayout.setCounterEnabled(true);
        lastNameEditText = view.findViewById(R.id.editText2);
        lastNameEditText.setText(setObject.getLastName());
        emailInputLayout = view.findViewById(R.id.input_layout3);
        emailInputLayout.setCounterMaxLength(MAX_CHARACTERS);
        emailInputLayout.setCounterEnabled(true);
        emailEditText = view.findViewById(R.id.editText3);
        emailEditText.setText(setObject.getEmailAddress());
        phoneNumberInputLayout = view.findViewById(R.id.input_layout4);
        phoneNumberInputLayout.setCounterMaxLength(MAX_CHARACTERS);
        phoneNumberInputLayout.setCounterEnabled(true);
        phoneNumberEditText = view.findViewById(R.id.editText4);
        // Only the phone field is capped by an input filter, so its text is cut to 200 characters.
        phoneNumberEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(MAX_CHARACTERS)});
        phoneNumberEditText.setText(setObject.getPhoneNumber());

        // beforeTextChanged and onTextChanged stay empty; all work happens in afterTextChanged,
        // once the edit has been applied.
        firstNameEditText.addTextChangedListener(new TextWatcher() {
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
                // Errors are checked in order, empty first and then too long, and the error is
                // cleared only for 1 to 200 characters; for example, 201 characters shows the
                // length message.
                int length = s.length();
                if (length == 0) {
                    firstNameInputLayout.setError(getResources().getString(
                            com.lorvivio.shared.R.string.field_required));
                } else if (length > MAX_CHARACTERS) {
                    firstNameInputLayout.setError(getResources().getString(
                            R.string.free_text_field_length, MAX_CHARACTERS));
                } else {
                    firstNameInputLayout.setErrorEnabled(false);
                }
                // Copied on every change, valid or not, so validate checks the same text the user
                // sees.
                setObject.setFirstName(s.toString());
            }
        });

        lastNameEditText.addTextChangedListener(new TextWatcher() {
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
                int length = s.length();
                if (length == 0) {
                    lastNameInputLayout.setError(getResources().getString(
                            com.lorvivio.shared.R.string.field_required));
                } else if (length > MAX_CHARACTERS) {
                    lastNameInputLayout.setError(getResources().getString(
                            R.string.free_text_field_length, MAX_CHARACTERS));
                } else {
                    lastNameInputLayout.setErrorEnabled(false);
                }
                setObject.setLastName(s.toString());
            }
        });

        emailEditText.addTextChangedListener(new TextWatcher() {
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
                // Email checks run in order: empty, longer than 200, then format via
                // Utils.isValidEmail; only the first failing check is shown.
                int length = s.length();
                if (length == 0) {
                    emailInputLayout.setError(getResources().getString(
                            R.string.free_text_field_required, emailEditText.getHint()));
                } else if (length > MAX_CHARACTERS) {
                    emailInputLayout.setError(getResources().getString(
                            R.string.free_text_field_length, MAX_CHARACTERS));
                } else if (!Utils.isValidEmail(s.toString())) {
                    emailInputLayout.setError(getResources().getString(
                            R.string.create_participant_text_error3));
                } else {
                    emailInputLayout.setErrorEnabled(false);
                }
                setObject.setEmailAddress(s.toString());
            }
        });

        phoneNumberEditText.addTextChangedListener(new TextWatcher() {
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
                int length = s.length();
                // The phone number is optional: an empty field clears the error rather than
                // setting one.
                if (length > MAX_CHARACTERS) {
                    phoneNumberInputLayout.setError(getResources().getString(
                            R.string.free_text_field_length, MAX_CHARACTERS));
                } else {
                    phoneNumberInputLayout.setErrorEnabled(false);
                }
                setObject.setPhoneNumber(s.toString());
            }
        });
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the entry with the user's edits, which the watchers have already written into it.
        outState.putParcelable(BUNDLE_SET_OBJECT, setObject);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int i = item.getItemId();
        if (i == com.lorvivio.shared.R.id.action_done) {
            // Returning false leaves the error messages set by validate on screen and starts no
            // save.
            if (!validate()) {
                // view will indicate that an error occurred
                return false;
            } else {
                // The save runs asynchronously; the result and navigation happen only in the
                // success callback, after the write completes.
                helper.saveParticipantHistoryAsync(setObject, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        SurveyManager.getNetwork().rememberToSyncLater();

                        Bundle bundle = new Bundle();
                        // The position is echoed back only when a factory method put one in the
                        // arguments; otherwise only the entry is returned.
                        if (getArgs().containsKey(BUNDLE_POSITION)) {
                            bundle.putInt(BUNDLE_POSITION, getArgs().getInt(BUNDLE_POSITION));
                        }
                        bundle.putParcelable(BUNDLE_USER, setObject);
                        setResult(bundle);
                        getRouter().popCurrentController();
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        Timber.e(error);
                        // The view may already be gone when the write fails, so the snackbar is
                        // shown only if one is bound.
                        View view = getView();
                        if (view != null) Snackbar.make(view,
                                com.lorvivio.shared.R.string.storing_data_failed,
                                Snackbar.LENGTH_SHORT).show();
                    }
                });
                // True means the done item was handled, even though the save is still running.
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean validate() {
        // Every field is checked on its own rather than stopping at the first failure, so all
        // invalid fields show their errors at once. For example, an empty first name and a
        // 250-character last name both get messages, and false is returned. The phone number is
        // not checked.
        boolean valid = true;
        if (TextUtils.isEmpty(setObject.getFirstName())) {
            firstNameInputLayout.setError(getResources().getString(com.lorvivio.shared.R.string.field_required));
            valid = false;
        } else if (setObject.getFirstName().length() > MAX_CHARACTERS) {
            firstNameInputLayout.setError(getResources().getString(R.string.free_text_field_length, MAX_CHARACTERS));
            valid = false;
        }
        if (TextUtils.isEmpty(setObject.getLastName())) {
            lastNameInputLayout.setError(getResources().getString(com.lorvivio.shared.R.string.field_required));
            valid = false;
        } else if (setObject.getLastName().length() > MAX_CHARACTERS) {
            lastNameInputLayout.setError(getResources().getString(R.string.free_text_field_length, MAX_CHARACTERS));
            valid = false;
        }
        if (TextUtils.isEmpty(setObject.getEmailAddress())) {
            emailInputLayout.setError(getResources().getString(com.lorvivio.shared.R.string.field_required));
            valid = false;
        } else if (setObject.getEmailAddress().length() > MAX_CHARACTERS) {
            emailInputLayout.setError(getResources().getString(R.string.free_text_field_length, MAX_CHARACTERS));
            valid = false;
        } else if (!Utils.isValidEmail(setObject.getEmailAddress())) {
            emailInputLayout.setError(getResources().getString(R.string.create_participant_text_error3));
            valid = false;
        }
        return valid;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // Controllers outlive their views, so the view references are dropped here; the entry
        // itself is kept for when the view is bound again.
        firstNameInputLayout = null;
        firstNameEditText = null;
        lastNameInputLayout = null;
        lastNameEditText = null;
        emailInputLayout = null;
        emailEditText = null;
        phoneNumberInputLayout = null;
        phoneNumberEditText = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard opened in onChangeEnded when the controller is finally destroyed.
        UiUtils.hideSoftInput(getActivity());
    }

    @Override
    protected void onChangeEnded(@NonNull ControllerChangeHandler changeHandler, @NonNull ControllerChangeType changeType) {
        super.onChangeEnded(changeHandler, changeType);
        // Only on a push that enters the screen, not on a pop or exit, does the first name field
        // get focus and the keyboard. Posting defers this to the field's message queue so it runs
        // after the current change work.
        if (changeType.isPush && changeType.isEnter) firstNameEditText.post(new Runnable() {
            @Override
            public void run() {
                firstNameEditText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(firstNameEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    @Override
    protected boolean isCloseIndicatorEnabled() {
        return true;
    }
}
