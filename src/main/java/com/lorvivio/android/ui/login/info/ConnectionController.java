/*
 * Lets the user view and edit the server hostname, port and path kept in Settings under the keys
 * pref_server_hostname, pref_server_port and pref_server_path. onViewBound fills three text fields
 * from the stored values and attaches watchers that flag a field as required whenever it becomes
 * empty. Tapping the done action runs validate, which checks all three fields and then the
 * assembled https URL. The values are written back and the controller is popped only when validate
 * passes. View references are dropped in onDestroyView, and the soft keyboard is shown when the
 * screen is pushed in and hidden when the controller is destroyed.
 */
package com.lorvivio.android.ui.login.info;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.R;
import com.lorvivio.android.Settings;
import com.lorvivio.shared.ui.UiUtils;
import com.lorvivio.shared.ui.controller.BaseController;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ConnectionController extends BaseController {

    /**
     * Fetched in onViewBound and used again when saving in onOptionsItemSelected; unlike the view
     * fields, it is not cleared in onDestroyView.
     */
    private Settings settings;

    private TextInputEditText serverEditText;
    private TextInputEditText portEditText;
    private TextInputEditText pathEditText;
    private TextInputLayout serverInputLayout;
    private TextInputLayout portInputLayout;
    private TextInputLayout pathInputLayout;

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.connection_title);
    }

    @Override
    protected void onViewBound(@NonNull View view) {
        super.onViewBound(view);

        settings = MmsApplication.getInstance().getSettings();

        serverInputLayout = view.findViewById(R.id.input_layout1);
        serverEditText = view.findViewById(R.id.editText1);
        serverEditText.setText(settings.getString("pref_server_hostname"));

        portInputLayout = view.findViewById(R.id.input_layout2);
        portEditText = view.findViewById(R.id.editText2);
        portEditText.setText(settings.getString("pref_server_port"));

        pathInputLayout = view.findViewById(R.id.input_layout3);
        pathEditText = view.findViewById(R.id.editText3);
        pathEditText.setText(settings.getString("pref_server_path"));

        // The watchers are attached only after the fields are filled, so an empty stored value
        // shows no error until the user edits that field or taps done.
        serverEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    serverInputLayout.setError(getResources().getString(R.string.field_required));
                } else {
                    // Turning error display off removes the error text along with the space
                    // reserved for it; setError in the empty case turns it back on.
                    serverInputLayout.setErrorEnabled(false);
                }
            }
        });

        portEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    portInputLayout.setError(getResources().getString(R.string.field_required));
                } else {
                    portInputLayout.setErrorEnabled(false);
                }
            }
        });

        pathEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    pathInputLayout.setError(getResources().getString(R.string.field_required));
                } else {
                    pathInputLayout.setErrorEnabled(false);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the done action is handled here; other items fall through to the superclass.
        if (item.getItemId() == R.id.action_done) {
            if (validate()) {
                // Values are stored exactly as typed, for example the port stays a string, and
                // nothing is parsed beyond the URL pattern check in validate.
                settings.putString("pref_server_hostname", serverEditText.getText().toString());
                settings.putString("pref_server_port", portEditText.getText().toString());
                settings.putString("pref_server_path", pathEditText.getText().toString());
                popCurrentController();
                return true;
            }
            // On failed validation the screen stays open with the errors that validate set.
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    private boolean validate() {
        // Every check runs even after an earlier one fails, so all empty fields get their error at
        // the same time.
        boolean valid = true;

        if (serverEditText.getText() == null || TextUtils.isEmpty(serverEditText.getText().toString())) {
            serverInputLayout.setError(getResources().getString(R.string.field_required));
            valid = false;
        }

        if (portEditText.getText() == null || TextUtils.isEmpty(portEditText.getText().toString())) {
            portInputLayout.setError(getResources().getString(R.string.field_required));
            valid = false;
        }

        if (pathEditText.getText() == null || TextUtils.isEmpty(pathEditText.getText().toString())) {
            pathInputLayout.setError(getResources().getString(R.string.field_required));
            valid = false;
        }

        if (valid) {
            String url = "https://" + serverEditText.getText().toString() + ":" + portEditText.getText().toString()
                    + "/" + pathEditText.getText().toString();
            if (!Patterns.WEB_URL.matcher(url).matches()) {
                // A URL mismatch is reported with a Snackbar rather than a field error, because it
                // cannot be blamed on a single field.
                Snackbar.make(getView(), R.string.connection_url_invalid, Snackbar.LENGTH_SHORT).show();
                valid = false;
            }
        }

        return valid;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);

        // The watchers and the focus runnable in onChangeEnded read these fields, so they may only
        // run while the view exists.
        serverInputLayout = null;
        portInputLayout = null;
        pathInputLayout = null;
        serverEditText = null;
        portEditText = null;
        pathEditText = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard that onChangeEnded may have opened, so it does not stay up after this
        // screen closes.
        UiUtils.hideSoftInput(getActivity());
    }

    @Override
    protected void onChangeEnded(@NonNull ControllerChangeHandler changeHandler, @NonNull ControllerChangeType changeType) {
        super.onChangeEnded(changeHandler, changeType);

        // Only an entering push qualifies, so returning to this screen through a pop does not
        // refocus the field. Posting defers the focus request until the view has been attached.
        if (changeType.isPush && changeType.isEnter) {
            serverEditText.post(new Runnable() {
                @Override
                public void run() {
                    serverEditText.requestFocus();

                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(serverEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
    }

    @Override
    protected boolean isCloseIndicatorEnabled() {
        // Asks the base controller for a close indicator instead of the default navigation icon.
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_connection;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_done;
    }
}
