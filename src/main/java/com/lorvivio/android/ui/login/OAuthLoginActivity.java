/*
 * Signs a user in through a Microsoft identity single-account client, then hands the access token
 * to OAuthLoginTaskFragment and reacts to the status code it reports back. Depending on that code,
 * it shows an error, opens account creation, or starts a data sync. It then waits for the
 * sync-finished local broadcast before opening the intro or main screen. The login button's
 * progress value marks each stage: 0 idle, 1 login, 2 sync, 100 done, -1 error. That value, its
 * loading text and the syncRunning flag are saved in the instance state bundle and restored on
 * recreation. While the fragment or a sync is running, the info and request buttons are blocked.
 */
package com.lorvivio.android.ui.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dd.processbutton.iml.ActionProcessButton;
import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.ProductConstants;
import com.lorvivio.android.R;
import com.lorvivio.android.SessionManager;
import com.lorvivio.android.appcrash.ui.activity.LogActivity;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.ui.intro.IntroActivity;
import com.lorvivio.android.ui.login.info.InfoActivity;
import com.lorvivio.android.ui.login.register.LoginRequestActivity;
import com.lorvivio.android.ui.login.user.CreateUserActivity;
import com.lorvivio.android.ui.login.user.UserModel;
import com.lorvivio.android.ui.main.MainActivity;
import com.lorvivio.android.util.LoginUtil;
import com.lorvivio.android.util.SyncManager;
import com.lorvivio.shared.ui.activity.BaseActivity;
import com.lorvivio.shared.util.Utils;
import com.google.android.material.snackbar.Snackbar;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.Prompt;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import timber.log.Timber;

public class OAuthLoginActivity extends BaseActivity implements OAuthLoginTaskFragment.TaskCallback {

  /**
   * Every delayed UI step (snackbars, button resets, navigation) is posted through this one
   * handler, created on the thread that builds the activity.
   */
  private final Handler handler = new Handler();
  private View loginFrame;

  /**
   * Number of backdrop taps that opens LogActivity; the running count is kept in taps.
   */
  private static final int TAPS_TO_UNLOCK = 7;

  /**
   * Request code that lets onActivityResult recognise the reply from CreateUserActivity.
   */
  private static final int REQUEST_CREATE_USER = 100;

  private int taps = 0;
  /**
   * Kept across taps so each countdown message replaces the text of one toast instead of stacking
   * new ones.
   */
  private Toast toast;

  private static final String STATE_LOGIN_CURRENT_PROGRESS = "loginCurrentProgress";
  private static final String STATE_LOGIN_PROGRESS_TEXT = "loginProgressText";
  private static final String STATE_SYNC_RUNNING = "syncRunning";

  /**
   * Set when the fragment reports a successful online login, and cleared when SyncReceiver gets
   * SYNC_FINISHED; while true, the login button stays disabled and navigation buttons do nothing.
   */
  private boolean syncRunning;
  /**
   * A single instance, so registerSyncReceiver, the receiver's self-removal and onDestroy all
   * refer to the same registration.
   */
  private final SyncReceiver syncReceiver = new SyncReceiver();

  private ActionProcessButton loginButton;

  private OAuthLoginTaskFragment taskFragment;

  /**
   * Null until the client-creation callback fires; onLoginButtonClicked and loadAccount return
   * early until then.
   */
  private ISingleAccountPublicClientApplication singleAccountApp;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_login_oauth);

    final FragmentManager fm = getSupportFragmentManager();
    String tag = OAuthLoginTaskFragment.class.getName();
    // Looking the fragment up by its class-name tag first lets a recreated activity pick up the
    // fragment already in the manager instead of adding a second one.
    taskFragment = (OAuthLoginTaskFragment) fm.findFragmentByTag(tag);
    if (taskFragment == null) {
      taskFragment = new OAuthLoginTaskFragment();
      fm.beginTransaction()
          .add(taskFragment, tag)
          .commit();
    }

    // save references to UI views
    loginFrame = findViewById(R.id.login_frame);
    loginButton = findViewById(R.id.login_button_login);

    Button infoButton = findViewById(R.id.button_request_login);
    // OR-ing the flag keeps whatever paint flags the button already has and only adds the
    // underline.
    infoButton.setPaintFlags(infoButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    infoButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (!taskFragment.isRunning()) {
          if (!syncRunning) { // additional safety check while sync is running
            Intent intent = new Intent(OAuthLoginActivity.this, LoginRequestActivity.class);
            startActivity(intent);
          }
        }
      }
    });

    if (savedInstanceState == null) {
      syncRunning = false;

      // Stays disabled until the identity client exists; the creation callback re-enables it.
      loginButton.setEnabled(false);

      // entrance animation
      showFrame();
    } else {
      loginButton.setLoadingText(savedInstanceState.getString(STATE_LOGIN_PROGRESS_TEXT));
      final int loginProgress = savedInstanceState.getInt(STATE_LOGIN_CURRENT_PROGRESS);
      // Deferred with post so the restored progress is applied after onCreate returns rather than
      // immediately.
      loginButton.post(new Runnable() {
        @Override
        public void run() {
          loginButton.setProgress(loginProgress);
        }
      });

      // A saved 0 means idle, including an earlier error state, because onSaveInstanceState stores
      // -1 as 0. Any other value means login or sync was in progress, so the button stays
      // disabled.
      if (loginProgress == 0) {
        loginButton.setEnabled(true);
      } else {
        loginButton.setEnabled(false);
      }

      syncRunning = savedInstanceState.getBoolean(STATE_SYNC_RUNNING);
      // a sync still running reports its end to this activity
      if (syncRunning) {
        // The SYNC_FINISHED reply for a sync started before recreation must reach this new
        // instance, whose receiver has not been registered yet.
        registerSyncReceiver();
      }
    }

    setupLogDialog();
    setAppVersion();

    PublicClientApplication.createSingleAccountPublicClientApplication(this,
        R.raw.auth_config_single_account,
        new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {

          @Override
          public void onCreated(ISingleAccountPublicClientApplication application) {
            singleAccountApp = application;
            Timber.d("isSharedDevice %s", singleAccountApp.isSharedDevice());
            // Recomputes enablement once the client is ready: for example, an activity recreated
            // mid-sync keeps the button disabled even though it was restored from the bundle.
            loginButton.setEnabled(!taskFragment.isRunning() && !syncRunning);
            loadAccount();
          }

          @Override
          public void onError(MsalException exception) {
            // A creation failure leaves singleAccountApp null, so the login button does nothing
            // after the error display resets it.
            Timber.e(exception);
            displayError(exception);
          }

        });
  }

  /**
   * sets up the "dialog" containing the log
   */
  private void setupLogDialog() {

    // make backdrop clickable, but only intercept clicks
    View backdropView = findViewById(R.id.backdrop);
    if (backdropView != null) {
      backdropView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

          // show log after 7 taps
          taps++;
          // Example: the fourth tap leaves 3, the first count that shows a toast; taps one to
          // three are silent.
          int tapsLeft = TAPS_TO_UNLOCK - taps;

          if (taps == TAPS_TO_UNLOCK) {
            taps = 0;
            // A toast always exists here, because taps four to six already created it.
            toast.cancel();

            Intent intent = new Intent(OAuthLoginActivity.this, LogActivity.class);
            startActivity(intent);
          } else if (tapsLeft <= 3) {
            String message;

            if (tapsLeft == 1) {
              message = getString(R.string.about_unlock_message_singular);
            } else {
              // TAPS_TO_UNLOCK - taps is the same count as tapsLeft.
              message = getString(R.string.about_unlock_message, TAPS_TO_UNLOCK - taps);
            }

            if (toast == null) {
              toast = Toast.makeText(OAuthLoginActivity.this, message, Toast.LENGTH_SHORT);
            } else {
              toast.setText(message);
            }

            toast.show();
          }
        }
      });
    }

  }

  /**
   * shows the frame with entrance animation
   */
  private void showFrame() {
    // Hidden before the post so the frame does not appear in place before the landing animation;
    // onAnimationStart makes it visible again.
    loginFrame.setVisibility(View.INVISIBLE);

    loginFrame.post(new Runnable() {
      @Override
      public void run() {
        YoYo.with(Techniques.Landing)
            .duration(600)
            .withListener(new AnimatorListenerAdapter() {

              @Override
              public void onAnimationStart(Animator animation) {
                loginFrame.setVisibility(View.VISIBLE);
              }

            })
            .playOn(loginFrame);

      }

    });

  }

  /**
   * called when an unexpected error occurs
   */
  private void displayError(final Exception exception) {

    // Puts the button into its error state. The snackbar shows at 700 ms, while the 800 ms shake
    // is still running, and the button returns to idle and enabled at 2000 ms.
    loginButton.setProgress(-1);

    YoYo.with(Techniques.Shake)
        .duration(800)
        .playOn(loginFrame);

    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        Snackbar.make(findViewById(android.R.id.content), exception.toString(),
            Snackbar.LENGTH_SHORT).show();
      }
    }, 700);

    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        loginButton.setProgress(0);
        loginButton.setEnabled(true);
      }
    }, 2000);

  }

  public void setAppVersion() {
    TextView version = findViewById(R.id.login_version);
    version.setText(Utils.getAppVersionName());
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // save progress
    outState.putString(STATE_LOGIN_PROGRESS_TEXT, loginButton.getLoadingText().toString());
    int progress = loginButton.getProgress();

    // An error state is saved as 0 so that a recreated activity restores an idle, enabled button
    // instead of a stuck error.
    outState.putInt(STATE_LOGIN_CURRENT_PROGRESS, progress == -1 ? 0 : progress);

    outState.putBoolean(STATE_SYNC_RUNNING, syncRunning);

  }

  public void onLoginButtonClicked(View view) {
    if (singleAccountApp == null) {
      return;
    }

    // Prompt.LOGIN makes the identity library ask for credentials even if a session exists; the
    // result goes to getAuthInteractiveCallback.
    singleAccountApp.signIn(this, "", ProductConstants.SCOPES, Prompt.LOGIN,
        getAuthInteractiveCallback());
  }

  private void loadAccount() {
    if (singleAccountApp == null) {
      return;
    }

    // Runs once the client is created, so that each login starts from no signed-in account.
    singleAccountApp.getCurrentAccountAsync(new ISingleAccountPublicClientApplication.CurrentAccountCallback() {
      @Override
      public void onAccountLoaded(@Nullable IAccount activeAccount) {
        // sign out any account left over from a previous session
        if (activeAccount == null) {
          Timber.d("no active account");
        } else {
          Timber.d("active account existing %s", activeAccount.getId());
          // The sign-out result is only logged; a failure here does not block the later
          // interactive sign-in.
          singleAccountApp.signOut(new ISingleAccountPublicClientApplication.SignOutCallback() {
            @Override
            public void onSignOut() {
              Timber.d("Successfully sign out");
            }

            @Override
            public void onError(@NonNull MsalException exception) {
              Timber.e(exception);
            }
          });
        }
      }

      @Override
      public void onAccountChanged(@Nullable IAccount priorAccount, @Nullable IAccount currentAccount) {
      }

      @Override
      public void onError(@NonNull MsalException exception) {
        Timber.e(exception);
        displayError(exception);
      }
    });
  }

  private AuthenticationCallback getAuthInteractiveCallback() {
    return new AuthenticationCallback() {
      @Override
      public void onSuccess(IAuthenticationResult authenticationResult) {
        Timber.d("Successfully authenticated");
        final String accessToken = authenticationResult.getAccessToken();

        // Only the access token leaves the result; the fragment does the rest of the login with
        // it.
        startLoginProcess(accessToken);
      }

      @Override
      public void onError(MsalException exception) {
        Timber.e(exception);

        // A messageRes of 0 gives only the shake and button reset, with no snackbar.
        LoginUtil.signOffUi(getApplicationContext());

        showLoginErrorMessage(0);
      }

      @Override
      public void onCancel() {
        // Nothing was changed before signIn, so the button is still idle and enabled after a
        // cancel.
        Timber.d("User cancelled login.");
      }
    };
  }


  /**
   * called when the user taps the info button
   */
  public void onInfoButtonClicked(View view) {
    if (!taskFragment.isRunning()) {
      if (!syncRunning) { // additional safety check while sync is running
        Intent intent = new Intent(this, InfoActivity.class);
        startActivity(intent);
      }
    }
  }

  private void startLoginProcess(String accessToken) {
    loginButton.setEnabled(false);
    // Progress 1 switches the button into its in-progress look for the login stage.
    loginButton.setProgress(1);

    // If the fragment is already running, this token is not used and the button keeps showing
    // progress until that run reports back.
    if (!taskFragment.isRunning()) {
      taskFragment.start(accessToken);
    }
  }

  private void startMainActivity() {
    // Progress 100 shows completion; navigation follows 200 ms later so the finished state is
    // visible.
    loginButton.setProgress(100);

    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // decide whether the intro has to be shown
        SessionManager session = SessionManager.getInstance();
        boolean showIntro;

        RealmHelper userHelper = null;
        try {
          userHelper = new RealmHelper(session.getUserId());
          // A missing flag reads as false, so a new user sees the intro; any exception while
          // reading also leads to the intro.
          showIntro = !userHelper.getGetSource().getUserEntityValue("showcaseAppIntro", false);
        } catch (Exception e) {
          Timber.e(e);
          showIntro = true;
        } finally {
          // Closed in finally so the helper is released whether the read succeeds or throws.
          if (userHelper != null) {
            userHelper.close();
          }
        }

        Intent intent;
        if (showIntro) {
          intent = new Intent(OAuthLoginActivity.this, IntroActivity.class);
        } else {
          intent = new Intent(OAuthLoginActivity.this, MainActivity.class);
        }

        startActivity(intent);

        // Finishing removes the login screen, so going back from the next screen does not return
        // here.
        finish();
      }
    }, 200);
  }

  public void showLoginErrorMessage(final int messageRes) {
    loginButton.setProgress(-1);

    YoYo.with(Techniques.Shake)
        .duration(800)
        .playOn(loginFrame);

    // Callers pass 0 when no text should be shown, as the authentication-error callback does.
    if (messageRes != 0) {
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          Snackbar.make(findViewById(android.R.id.content), messageRes,
              Snackbar.LENGTH_SHORT).show();
        }
      }, 700);
    }

    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        loginButton.setProgress(0);
        loginButton.setEnabled(true);
      }
    }, 2000);
  }

  @Override
  public void onOauthLoginProcessFinished(int status, final UserModel user) {
    // Status values not listed here leave the button in its current state.
    switch (status) {
      case TaskResult.ONLINE_LOGIN_FAILED: {
        showLoginErrorMessage(R.string.login_authentication_error);
        break;
      }
      case TaskResult.ONLINE_SERVICE_ERROR: {
        showLoginErrorMessage(R.string.login_service_error);
        break;
      }
      case TaskResult.INTERNAL_ERROR: {
        showLoginErrorMessage(R.string.login_internal_error);
        break;
      }
      // The button is reset before leaving because creation may be cancelled. The user model goes
      // to CreateUserActivity as the "user" extra and comes back through onActivityResult.
      case TaskResult.REQUEST_CREATE_USER: { // user not registered yet
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            loginButton.setProgress(0);
            loginButton.setEnabled(true);

            Intent intent = new Intent(OAuthLoginActivity.this, CreateUserActivity.class);
            intent.putExtra("user", user);
            startActivityForResult(intent, REQUEST_CREATE_USER);
          }
        }, 200);

        break;
      }
      case TaskResult.OAUTH_GRAPH_CALL_ERROR: {
        showLoginErrorMessage(R.string.login_authentication_error);
        break;
      }
      case TaskResult.SYNC_FAILED: {
        showLoginErrorMessage(R.string.login_sync_failed);
        break;
      }
      case TaskResult.ONLINE_LOGIN_SUCCESSFUL: { // login done, synchronize user data
        loginButton.setLoadingText(getString(R.string.login_button_sync));
        // Progress 2, together with the new loading text, marks the sync stage; this value is what
        // a recreation would save and restore.
        loginButton.setProgress(2);

        syncRunning = true;
        startSyncService();
        break;
      }
    }

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case REQUEST_CREATE_USER:
        // Only an OK result carrying data continues the login via the fragment. A cancel, or a
        // result without data, signs the UI off and leaves the already-reset button idle.
        if (resultCode == RESULT_OK && data != null) {
          UserModel user = data.getParcelableExtra("user");

          taskFragment.createUser(user);
        } else {
          LoginUtil.signOffUi(getApplicationContext());
        }
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }

  }

  /**
   * starts the synchronization service for all user related data
   */
  private void startSyncService() {
    // The receiver removes itself on the first SYNC_FINISHED, so one sync gets exactly one reply.
    registerSyncReceiver();

    // trigger user data update
    SyncManager syncManager = SyncManager.getInstance();
    syncManager.syncData(true, true);
  }

  private void registerSyncReceiver() {
    // The same action string is checked again in SyncReceiver.onReceive.
    IntentFilter filter = new IntentFilter("com.lorvivio.android.service.sync.action.SYNC_FINISHED");
    LocalBroadcastManager.getInstance(this).registerReceiver(syncReceiver, filter);
  }

  @Override
  protected void onDestroy() {
    // Unregisters here as well, so a receiver still waiting for a sync does not outlive the
    // activity.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver);
    super.onDestroy();
  }

  private final class SyncReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // Only SYNC_FINISHED is handled; other actions are ignored and keep the receiver registered.
      if ("com.lorvivio.android.service.sync.action.SYNC_FINISHED".equals(intent.getAction())) {
        //unregister broadcast receiver
        LocalBroadcastManager.getInstance(OAuthLoginActivity.this).unregisterReceiver(this);

        //get values from intent
        boolean syncSuccessful = intent.getBooleanExtra("syncSuccessful", false);

        if (syncSuccessful) {
          // user is logged in
          LoginUtil.signIn(MmsApplication.getInstance(), context);

          startMainActivity();
        } else{
            // A failed sync signs the UI off and shows the error; the user must log in again from
            // the reset button.
            LoginUtil.signOffUi(context);

            showLoginErrorMessage(R.string.sync_service_general_error);
        }

        // Cleared in both branches so the info and request buttons work again and a later save
        // stores false.
        syncRunning = false;

      }
    }
  }

}
