/*
 * Shows a form for first name, last name, email and company, checks it live as the user types and
 * checks it again when the send menu action is tapped, then mails the formatted text through the
 * web service on a background task. onViewBound binds the four fields and attaches their watchers.
 * onOptionsItemSelected runs validate, builds the body with generateInformation and starts
 * SendMailTask. The task holds the controller only weakly and clears the controller's sendMailTask
 * field when it ends, so a tap while one is running starts nothing. On success the hosting
 * activity returns RESULT_OK and finishes; on failure a snackbar is shown.
 */
package com.lorvivio.android.ui.login.register;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.R;
import com.lorvivio.android.api.WebServiceApi;
import com.lorvivio.android.fancy.FancyUtils;
import com.lorvivio.android.fancy.request.SendMailRequest;
import com.lorvivio.android.ui.base.controller.AppBaseController;
import com.lorvivio.shared.ui.UiUtils;
import com.lorvivio.shared.util.Utils;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class LoginRequestController extends AppBaseController {
  
  /**
   * Runs the mail request off the main thread; the params array carries the form text as its first
   * element.
   */
  private static class SendMailTask extends AsyncTask<String, Void, Boolean> {
    
    /**
     * Weak, so a running task does not keep a destroyed controller and its views alive.
     */
    private WeakReference<LoginRequestController> controllerReference;
    
    SendMailTask(LoginRequestController controller) {
      controllerReference = new WeakReference<>(controller);
    }

    @Override
    protected Boolean doInBackground(String... params) {
      try {
        SendMailRequest singleMail = new SendMailRequest();
        singleMail.subject = MmsApplication.applicationContext.getString(R.string.login_request_mail_subject);
        // The body is formatted from a string resource, with the form text and the device details
        // as its two arguments; the recipients are fixed.
        singleMail.body = MmsApplication.applicationContext.getResources().getString(R.string.login_request_mail_body, params[0], Utils.getDeviceDetails());
        singleMail.recipients.add("support@mail.example");
        singleMail.recipients.add("requests@mail.example");
        // A new REST adapter is created for each send, and execute blocks, which is allowed here
        // because doInBackground runs on a worker thread.
        Call<Void> call = MmsApplication.getInstance().createRestAdapter().getService(WebServiceApi.class)
            .sendEmail(singleMail);
        Response<Void> response = call.execute();
        // A non-2xx HTTP response is logged and reported as failure; network or other exceptions
        // fall to the catch block and also yield false.
        if (!response.isSuccessful()) {
          FancyUtils.logErrorResponse(call, response);
          return false;
        }
        return true;
      } catch (Exception e) {
        Timber.e(e);
      }
      return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
      super.onPostExecute(success);
      // The controller may be gone by the time the request finishes, so the result is dropped
      // unless the controller is still alive.
      LoginRequestController controller = controllerReference.get();
      if (controller != null && !controller.isDestroyed() && !controller.isBeingDestroyed()) {
        // Clearing the field lets the user try again after a failure, because
        // onOptionsItemSelected starts a task only when this is null.
        controller.sendMailTask = null;
        Activity activity = controller.getActivity();
        // Success needs the activity, since it both shows the toast and finishes the activity;
        // failure is shown only while the view still exists.
        if (success && activity != null) {
          Toast.makeText(activity, R.string.login_request_email_success, Toast.LENGTH_LONG).show();
          activity.setResult(Activity.RESULT_OK);
          activity.finish();
        } else if (!success && controller.getView() != null) {
          Snackbar.make(controller.getView(), R.string.sync_service_general_error, Snackbar.LENGTH_LONG).show();
        }
      }
    }
    
  }
  
  @Override
  protected String getTitle() {
    return getResources().getString(R.string.login_request_title);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.controller_login_request;
  }

  @Override
  protected int getMenuResId() {
    return R.menu.menu_send;
  }

  @Override
  protected boolean isCloseIndicatorEnabled() {
    return true;
  }
  
  /**
   * The limit is shared by the counters, the live watchers and validate; for example, a
   * 201-character name is rejected by both checks.
   */
  private static final int MAX_CHARACTERS = 200;
  
  private TextInputLayout firstNameInputLayout, lastNameInputLayout, emailInputLayout, companyInputLayout;
  private TextInputEditText firstNameEditText, lastNameEditText, emailEditText, companyEditText;
  
  private SendMailTask sendMailTask;
  
  @Override
  protected void onViewBound(View view) {
    super.onViewBound(view);
    
    firstNameInputLayout = view.findViewById(R.id.input_layout1);
    firstNameInputLayout.setCounterMaxLength(MAX_CHARACTERS);
    firstNameInputLayout.setCounterEnabled(true);
    firstNameEditText = view.findViewById(R.id.editText1);
    
    lastNameInputLayout = view.findViewById(R.id.input_layout2);
    lastNameInputLayout.setCounterMaxLength(MAX_CHARACTERS);
    lastNameInputLayout.setCounterEnabled(true);
    lastNameEditText = view.findViewById(R.id.editText2);
    
    emailInputLayout = view.findViewById(R.id.input_layout3);
    emailInputLayout.setCounterMaxLength(MAX_CHARACTERS);
    emailInputLayout.setCounterEnabled(true);
    emailEditText = view.findViewById(R.id.editText3);
    
    companyInputLayout = view.findViewById(R.id.input_layout4);
    companyInputLayout.setCounterMaxLength(MAX_CHARACTERS);
    companyInputLayout.setCounterEnabled(true);
    companyEditText = view.findViewById(R.id.editText4);
    
    // Each watcher updates its own field's error after every edit: empty text gives the required
    // message, more than 200 characters gives the length message, and anything else removes the
    // error.
    firstNameEditText.addTextChangedListener(new TextWatcher() {
      
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // nothing to do here
      }
      
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing to do here
      }
      
      @Override
      public void afterTextChanged(Editable s) {
        int length = s.length();
        if (length == 0) {
          firstNameInputLayout.setError(getResources().getString(R.string.field_required));
        } else if (length > MAX_CHARACTERS) {
          firstNameInputLayout.setError(getResources().getString(R.string.free_text_field_length, MAX_CHARACTERS));
        } else {
          // setErrorEnabled(false) hides the message and frees the space the layout reserved for
          // it.
          firstNameInputLayout.setErrorEnabled(false);
        }
      }
    });
    
    lastNameEditText.addTextChangedListener(new TextWatcher() {
      
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // nothing to do here
      }
      
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing to do here
      }
      
      @Override
      public void afterTextChanged(Editable s) {
        int length = s.length();
        if (length == 0) {
          lastNameInputLayout.setError(getResources().getString(R.string.field_required));
        } else if (length > MAX_CHARACTERS) {
          lastNameInputLayout.setError(getResources().getString(R.string.free_text_field_length, MAX_CHARACTERS));
        } else {
          lastNameInputLayout.setErrorEnabled(false);
        }
      }
    });
    
    emailEditText.addTextChangedListener(new TextWatcher() {
      
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // nothing to do here
      }
      
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing to do here
      }
      
      @Override
      public void afterTextChanged(Editable s) {
        int length = s.length();
        // Email puts its own hint into the required message and adds a format check, which runs
        // only after the length check passes.
        if (length == 0) {
          emailInputLayout.setError(getResources().getString(R.string.free_text_field_required,emailEditText.getHint()));
        } else if (length > MAX_CHARACTERS) {
          emailInputLayout.setError(getResources().getString(R.string.free_text_field_length, MAX_CHARACTERS));
        } else if (!Utils.isValidEmail(s.toString())) {
          emailInputLayout.setError(getResources().getString(R.string.create_participant_text_error3));
        } else {
          emailInputLayout.setErrorEnabled(false);
        }
      }
    });
    
    companyEditText.addTextChangedListener(new TextWatcher() {
      
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // nothing to do here
      }
      
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing to do here
      }
      
      @Override
      public void afterTextChanged(Editable s) {
        int length = s.length();
        if (length == 0) {
          companyInputLayout.setError(getResources().getString(R.string.field_required));
        } else if (length > MAX_CHARACTERS) {
          companyInputLayout.setError(getResources().getString(R.string.free_text_field_length, MAX_CHARACTERS));
        } else {
          companyInputLayout.setErrorEnabled(false);
        }
      }
    });
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_send:
        // Returning false leaves the event unhandled when the form is invalid; validate has
        // already set the errors.
        if (!validate()) {
          return false;
        }
        // Ignoring taps while a task is in flight avoids sending duplicate mails.
        if (sendMailTask == null) {
          sendMailTask = new SendMailTask(this);
          sendMailTask.execute(generateInformation());
        }
        return true;
    }
    return super.onOptionsItemSelected(item);
  }
  
  /**
   * Checks every field rather than stopping at the first failure, so all errors appear at once. It
   * returns true only if all four fields are non-empty and at most 200 characters, and the email
   * passes Utils.isValidEmail. A valid field keeps any earlier error here; only its watcher clears
   * that error, on the next edit.
   */
  private boolean validate() {
    boolean ret = true;
    
    if (firstNameEditText.getText()!= null && !TextUtils.isEmpty(firstNameEditText.getText())) {
      if (firstNameEditText.getText().length() > MAX_CHARACTERS) {
        firstNameInputLayout.setError(getResources().getString(R.string.free_text_field_length, MAX_CHARACTERS));
        ret = false;
      }
    } else {
      firstNameInputLayout.setError(getResources().getString(R.string.field_required));
      ret = false;
    }
    
    if (lastNameEditText.getText()!= null && !TextUtils.isEmpty(lastNameEditText.getText())) {
      if (lastNameEditText.getText().length() > MAX_CHARACTERS) {
        lastNameInputLayout.setError(getResources().getString(R.string.free_text_field_length, MAX_CHARACTERS));
        ret = false;
      }
    } else {
      lastNameInputLayout.setError(getResources().getString(R.string.field_required));
      ret = false;
    }
    
    if (emailEditText.getText()!= null && !TextUtils.isEmpty(emailEditText.getText())) {
      if (emailEditText.getText().length() > MAX_CHARACTERS) {
        emailInputLayout.setError(getResources().getString(R.string.free_text_field_length, MAX_CHARACTERS));
        ret = false;
      } else if (!Utils.isValidEmail(emailEditText.getText())) {
        emailInputLayout.setError(getResources().getString(R.string.create_participant_text_error3));
        ret = false;
      }
    } else {
      // Unlike the watcher, an empty email here shows the generic required message.
      emailInputLayout.setError(getResources().getString(R.string.field_required));
      ret = false;
    }
    
    if (companyEditText.getText()!= null && !TextUtils.isEmpty(companyEditText.getText())) {
      if (companyEditText.getText().length() > MAX_CHARACTERS) {
        companyInputLayout.setError(getResources().getString(R.string.free_text_field_length, MAX_CHARACTERS));
        ret = false;
      }
    } else {
      companyInputLayout.setError(getResources().getString(R.string.field_required));
      ret = false;
    }
    
    return ret;
  }
  
  private String generateInformation() {
    // The leading empty string makes the first + a String concatenation, since getHint returns a
    // CharSequence. The result has one line per field as hint, colon, text; for example, hint
    // "First name" with text "Ann" gives "First name: Ann".
    String information = "" + firstNameInputLayout.getHint() + ": " + firstNameEditText.getText() + "\n" +
           lastNameInputLayout.getHint() + ": " + lastNameEditText.getText() + "\n" +
           emailInputLayout.getHint() + ": " + emailEditText.getText() + "\n" +
           companyInputLayout.getHint() + ": " + companyEditText.getText() + "\n";
    return information;
  }
  
  @Override
  protected void onDestroyView(View view) {
    super.onDestroyView(view);
    // The view can be destroyed while the controller lives on, for example on the back stack, so
    // the references are released here and onViewBound assigns them again.
    firstNameInputLayout = null;
    firstNameEditText = null;
    lastNameInputLayout = null;
    lastNameEditText = null;
    emailInputLayout = null;
    emailEditText = null;
    companyInputLayout = null;
    companyEditText = null;
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Hides the keyboard that onChangeEnded may have opened, once the screen goes away.
    UiUtils.hideSoftInput(getActivity());
  }
  
  @Override
  protected void onChangeEnded(@NonNull ControllerChangeHandler changeHandler, @NonNull ControllerChangeType changeType) {
    super.onChangeEnded(changeHandler, changeType);
    // Only when this controller is pushed in, not when it is shown again by a pop, does the first
    // field take focus and the keyboard get requested.
    if (changeType.isPush && changeType.isEnter) {
      // Posting defers the focus request until the view is attached and laid out, when
      // showSoftInput can take effect.
      firstNameEditText.post(new Runnable() {
        
        @Override
        public void run() {
          firstNameEditText.requestFocus();
          InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.showSoftInput(firstNameEditText, InputMethodManager.SHOW_IMPLICIT);
        }
      });
    }
  }
  
}
