/*
 * Runs the login screen, where a login form and a change-password form share one layout and a
 * TwoViewSlider animates between them. Input goes to a LoginTaskFragment, found by tag so a
 * recreated activity reuses the same instance. The fragment reports result codes through
 * onLoginProcessFinished and onChangePasswordProcessFinished, which choose between error feedback,
 * a switch to the password form, an immediate sign-in, or a full data sync. A sync registers a
 * local broadcast receiver whose SYNC_FINISHED broadcast either signs in and opens the intro or
 * main screen, or shows an error. Button progress, slider side, eye toggles and the sync flag are
 * saved in onSaveInstanceState and restored in onCreate, so a recreated screen keeps the same
 * enabled or disabled state.
 */
package com.lorvivio.android.ui.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dd.processbutton.iml.ActionProcessButton;
import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.R;
import com.lorvivio.android.SessionManager;
import com.lorvivio.android.appcrash.ui.activity.LogActivity;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.ui.intro.IntroActivity;
import com.lorvivio.android.ui.login.info.InfoActivity;
import com.lorvivio.android.ui.login.register.LoginRequestActivity;
import com.lorvivio.android.ui.main.MainActivity;
import com.lorvivio.android.util.LoginUtil;
import com.lorvivio.android.util.SyncManager;
import com.lorvivio.shared.ui.UiUtils;
import com.lorvivio.shared.ui.activity.BaseActivity;
import com.lorvivio.shared.ui.dialog.SimpleDialogFragment;
import com.lorvivio.shared.util.Utils;
import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.rengwuxian.materialedittext.MaterialEditText;

import timber.log.Timber;

/**
 * Implements the task callback so the fragment can deliver login and password-change result codes
 * to this activity.
 */
public class LoginActivity extends BaseActivity 
    implements LoginTaskFragment.TaskCallback
{
    /**
     * Boolean intent extra. When true, only the password form is shown, and a successful change
     * finishes with RESULT_OK instead of starting a sync.
     */
    public static final String EXTRA_CHANGE_PASSWORD = "changePassword";

    /**
     * Bundle keys: each one is written in onSaveInstanceState and read back in onCreate, so a key
     * renamed in one place must be renamed in the other.
     */
    private static final String STATE_SLIDER_FIRST_VIEW_SHOWN = 
            "sliderFirstViewShown";
    private static final String STATE_LOGIN_PROGRESS_TEXT = 
            "loginProgressText";
    private static final String STATE_LOGIN_CURRENT_PROGRESS = 
            "loginCurrentProgress";
    private static final String STATE_PASSWORD_CURRENT_PROGRESS =
            "passwordCurrentProgress";
    private static final String STATE_SYNC_RUNNING = "syncRunning";
    private static final String STATE_PASSWORD_EYE = "passwordEye";
    private static final String STATE_NEW_PASSWORD_EYE = "newPasswordEye";
    private static final String STATE_NEW_REPEAT_PASSWORD_EYE = 
            "newRepeatPasswordEye";

    /**
     * Number of backdrop taps that opens LogActivity; a countdown toast appears only for the last
     * three taps.
     */
    private static final int TAPS_TO_UNLOCK = 7;

    /**
     * Login visual elements.
     */
    private View loginFrame;
    private ActionProcessButton loginButton;
    private MaterialEditText usernameEditText;
    private MaterialEditText passwordEditText;
    private ImageButton passwordEyeButton;
    /**
     * True while the password is shown as plain text. It is flipped by the eye button and saved
     * across recreation together with the matching icon.
     */
    private boolean passwordEyeClicked = false;

    /**
     * Change password visual elements.
     */
    private View passwordFrame;
    private ActionProcessButton changePasswordButton;
    private MaterialEditText newPasswordEditText;
    private MaterialEditText confirmPasswordEditText;
    private ImageButton newPasswordEyeButton;
    private boolean newPasswordEyeClicked = false;
    private ImageButton newPasswordRepeatEyeButton;
    private boolean newRepeatPasswordEyeClicked = false;
    /**
     * The first view is the login frame and the second is the password frame; showLoginView and
     * showPasswordChangeView rely on that order.
     */
    private TwoViewSlider slider;
    
    /**
     * Created on the thread that runs onCreate, so the delayed feedback and reset runnables run on
     * the main thread and may touch views.
     */
    private final Handler handler = new Handler();
    /**
     * Checks of isRunning before start or changePassword keep a second task from starting while
     * one is active.
     */
    private LoginTaskFragment taskFragment;

    /**
     * If <code>true</code>, only change password view is shown.
     */
    private boolean changeOnlyPassword;
    /**
     * True from the start of a full sync until SyncReceiver gets the finish broadcast. While it is
     * set, the info, scan and request-login actions do nothing.
     */
    private boolean syncRunning;

    /**
     * Kept so that repeated backdrop taps change the text of one toast instead of stacking new
     * ones.
     */
    private Toast toast;
    /**
     * Counts backdrop taps and is reset only when the unlock count is reached.
     */
    private int taps = 0;
    /**
     * A single instance, so that registerSyncReceiver, onDestroy and the receiver itself all refer
     * to the same object.
     */
    private final SyncReceiver syncReceiver = new SyncReceiver();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        
        // Adds keyboard-hiding touch listeners to the login frame and to every view below it.
        setupUI(findViewById(R.id.login_frame));
        
        // With no extras, changeOnlyPassword keeps its default of false and the login form is
        // shown.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            changeOnlyPassword = bundle.getBoolean(EXTRA_CHANGE_PASSWORD);
        }
        
        // Looks for an existing task fragment by class-name tag first. A new one is added only
        // when none is attached, which keeps one task across recreation.
        FragmentManager fm = getSupportFragmentManager();
        String tag = LoginTaskFragment.class.getName();
        taskFragment = (LoginTaskFragment) fm.findFragmentByTag(tag);
        if (taskFragment == null) {
            taskFragment = new LoginTaskFragment();
            fm.beginTransaction().add(taskFragment, tag).commit();
        }
                
        // initialise visual elements
        loginFrame = findViewById(R.id.login_frame);
        loginButton = (ActionProcessButton) findViewById(R.id.login_button_login);
        usernameEditText = (MaterialEditText) findViewById(R.id.login_username);
        passwordEditText = (MaterialEditText) findViewById(R.id.login_password);
        // The password fields get the username field's typeface so all inputs render in the same
        // font.
        passwordEditText.setTypeface(usernameEditText.getTypeface());
        passwordEyeButton = (ImageButton) findViewById(R.id.button_eye);
        
        passwordFrame = findViewById(R.id.password_frame);
        changePasswordButton = 
                (ActionProcessButton) findViewById(R.id.login_button_change);
        newPasswordEditText = (MaterialEditText) findViewById(R.id.login_password_new);
        confirmPasswordEditText = 
                (MaterialEditText) findViewById(R.id.login_password_confirm);
        confirmPasswordEditText.setTypeface(usernameEditText.getTypeface());
        newPasswordEditText.setTypeface(usernameEditText.getTypeface());
        newPasswordEyeButton = (ImageButton) findViewById(R.id.button_new_eye);
        newPasswordRepeatEyeButton = 
                (ImageButton) findViewById(R.id.button_new_repeat_eye);

        // The slider starts on the login frame; on recreation onCreate changes this from the saved
        // state.
        slider = new TwoViewSlider(loginFrame, passwordFrame);

        Button requestLogin = (Button) findViewById(R.id.button_request_login);
        // The underline is added through the paint flags, keeping all other flags as they are.
        requestLogin.setPaintFlags(requestLogin.getPaintFlags() 
                | Paint.UNDERLINE_TEXT_FLAG);
        requestLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request screen opens only while no login task and no sync are running.
                if (!taskFragment.isRunning() && !syncRunning) {
                    startActivity(new Intent(LoginActivity.this,
                            LoginRequestActivity.class));
                }
            }
        });

        // On a fresh start the fields are cleared and showFrame animates in only the frame that
        // fits changeOnlyPassword.
        if (savedInstanceState == null) {
            usernameEditText.setText("");
            passwordEditText.setText("");
            syncRunning = false;
            showFrame();
        } else {
            // In change-only mode the slider is forced to the password frame, whatever was saved.
            slider.setFirstViewShown(!changeOnlyPassword 
                    && savedInstanceState.getBoolean(STATE_SLIDER_FIRST_VIEW_SHOWN));
            
            // retrieve login button state
            loginButton.setLoadingText(savedInstanceState
                    .getString(STATE_LOGIN_PROGRESS_TEXT));
            final int loginProgress = 
                    savedInstanceState.getInt(STATE_LOGIN_CURRENT_PROGRESS);
            // The progress is posted to the button's queue, so it is applied after onCreate
            // returns rather than during it.
            loginButton.post(new Runnable() {
                @Override
                public void run() {
                    loginButton.setProgress(loginProgress);
                }
            });
            // Progress 0 means idle, because onSaveInstanceState saves the error value -1 as 0.
            // Any other value means a task or sync was running. For example, 2 saved during a sync
            // keeps the form disabled.
            if (loginProgress == 0) {
                // set frame enabled
                loginButton.setEnabled(true);
                usernameEditText.setEnabled(true);
                passwordEditText.setEnabled(true);
            } else {
                // disable frame
                loginButton.setEnabled(false);
                usernameEditText.setEnabled(false);
                passwordEditText.setEnabled(false);
                usernameEditText.setFocusable(false);
                passwordEditText.setFocusable(false);
            }
            
            // retrieve change password button state
            final int passwordProgress = 
                    savedInstanceState.getInt(STATE_PASSWORD_CURRENT_PROGRESS);
            changePasswordButton.post(new Runnable() {
                @Override
                public void run() {
                    changePasswordButton.setProgress(passwordProgress);
                }
            });
            // Uses the same rule for the password form: 0 means usable, and non-zero means a
            // change was in progress.
            if (passwordProgress == 0) {
                // set frame enabled
                changePasswordButton.setEnabled(true);
                newPasswordEditText.setEnabled(true);
                confirmPasswordEditText.setEnabled(true);
            } else {
                // disable frame
                changePasswordButton.setEnabled(false);
                newPasswordEditText.setEnabled(false);
                confirmPasswordEditText.setEnabled(false);
                newPasswordEditText.setFocusable(false);
                confirmPasswordEditText.setFocusable(false);
            }
            
            // The flag keeps the navigation buttons blocked after recreation, and a running sync
            // reports its end to this activity.
            this.syncRunning = savedInstanceState.getBoolean(STATE_SYNC_RUNNING);
            // The previous instance unregistered the receiver in onDestroy, so it must be
            // registered again here for the sync result to reach this instance.
            if (syncRunning) {
                registerSyncReceiver();
            }

            // The text transformation and the icon are restored together. The "off" icon is shown
            // while the text is visible.
            this.passwordEyeClicked = savedInstanceState.getBoolean(STATE_PASSWORD_EYE);
            if (passwordEyeClicked) {
                // show password
                passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordEyeButton.setImageResource(R.drawable.ic_visibility_off_white_24dp);
            } else {
                // hide password
                passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordEyeButton.setImageResource(R.drawable.ic_visibility_white_24dp);
            }

            this.newPasswordEyeClicked = savedInstanceState.getBoolean(STATE_NEW_PASSWORD_EYE);
            if (newPasswordEyeClicked) {
                // show password
                newPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                newPasswordEyeButton.setImageResource(R.drawable.ic_visibility_off_white_24dp);
            } else {
                // hide password
                newPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                newPasswordEyeButton.setImageResource(R.drawable.ic_visibility_white_24dp);
            }

            this.newRepeatPasswordEyeClicked = savedInstanceState.getBoolean(STATE_NEW_REPEAT_PASSWORD_EYE);
            if (newRepeatPasswordEyeClicked) {
                // show password
                confirmPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                newPasswordRepeatEyeButton.setImageResource(R.drawable.ic_visibility_off_white_24dp);
            } else {
                // hide password
                confirmPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                newPasswordRepeatEyeButton.setImageResource(R.drawable.ic_visibility_white_24dp);
            }
        }
        
        // Both calls look up views by id, so they run after setContentView.
        setupLogDialog();
        setAppVersion();
    }

    /**
     * Walks the view tree recursively. Each view that is not an EditText gets a listener that
     * hides the soft keyboard and returns false, so clicks still reach the view. This replaces any
     * touch listener the view already had.
     */
    public void setupUI(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    UiUtils.hideSoftKeyboard(LoginActivity.this);
                    return false;
                }
            });
        }

        // If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    /**
     * Assigns <code>onClickListener</code> to backdrop in front of the login
     * forms. On every login frame backdrop click, tap counter is incremented.
     * When it reaches {@value LoginActivity#TAPS_TO_UNLOCK} taps,
     * {@link LogActivity} is started.
     */
    private void setupLogDialog() {
        // The backdrop may be absent from the layout; then the unlock counter is never set up.
        View backdrop = findViewById(R.id.backdrop);

        if (backdrop != null) {
            backdrop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Worked example: taps 1 to 3 show nothing. Tap 4 leaves 3 and shows the
                    // plural message. Tap 5 leaves 2. Tap 6 leaves 1 and shows the singular
                    // message. Tap 7 resets the counter and opens LogActivity.
                    taps++;
                    int leftTaps = TAPS_TO_UNLOCK - taps;

                    if (taps == TAPS_TO_UNLOCK) {
                        taps = 0;
                        // The toast already exists at this point, because tap 4 (three left)
                        // created it.
                        toast.cancel();
                        Intent intent = new Intent(LoginActivity.this,
                                LogActivity.class);
                        startActivity(intent);
                    } else if (leftTaps <= 3) {
                        String message;
                        if (leftTaps == 1) {
                            message = getString(R.string.about_unlock_message_singular);
                        } else {
                            // The plural message is formatted with the remaining tap count.
                            message = getString(R.string.about_unlock_message,
                                    TAPS_TO_UNLOCK - taps);
                        }

                        if (toast == null) {
                            toast = Toast.makeText(LoginActivity.this,
                                    message, Toast.LENGTH_SHORT);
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
     * Hides both frames first, then makes only the selected one visible when its landing animation
     * starts, so it does not appear before sliding in. The animation is posted so it begins after
     * onCreate has finished.
     */
    private void showFrame() {
        loginFrame.setVisibility(View.INVISIBLE);
        passwordFrame.setVisibility(View.INVISIBLE);

        if (changeOnlyPassword) {
            passwordFrame.post(new Runnable() {
                @Override
                public void run() {
                    YoYo.with(Techniques.Landing)
                            .duration(600)
                            .withListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    passwordFrame.setVisibility(View.VISIBLE);
                                }
                            })
                            .playOn(passwordFrame);
                }
            });
        } else {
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
    }

    /**
     * Shows application version.
     */
    public void setAppVersion() {
        // Fills the version label from the shared utility.
        TextView versionView = (TextView) findViewById(R.id.login_version);
        versionView.setText(Utils.getAppVersionName());
    }

    /**
     * Saves {@link LoginActivity} visual elements status.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Saves which side the slider is on. The slider flips this flag when an animation starts,
        // so a save taken mid-animation records the target side.
        savedInstanceState.putBoolean(STATE_SLIDER_FIRST_VIEW_SHOWN,
                slider.isFirstViewShown);
        
        // store login button current progress
        savedInstanceState.putString(STATE_LOGIN_PROGRESS_TEXT, 
                loginButton.getLoadingText().toString());
        // The error state -1 is saved as 0. Restoring -1 would count as non-zero in onCreate and
        // leave the form disabled, while the delayed reset was posted against the old views.
        int loginProgress = loginButton.getProgress();
        if (loginProgress == -1) {
            // button in error state
            loginProgress = 0;
        }
        savedInstanceState.putInt(STATE_LOGIN_CURRENT_PROGRESS, loginProgress);

        // store password button progress
        int changePasswordProgress = 
                changePasswordButton.getProgress();
        if (changePasswordProgress == -1) {
            // button in error state
            changePasswordProgress = 0;
        }
        savedInstanceState.putInt(STATE_PASSWORD_CURRENT_PROGRESS,
                changePasswordProgress);

        // Saved so that the new instance registers the sync receiver again and keeps navigation
        // blocked.
        savedInstanceState.putBoolean(STATE_SYNC_RUNNING, syncRunning);

        savedInstanceState.putBoolean(STATE_PASSWORD_EYE, passwordEyeClicked);

        savedInstanceState.putBoolean(STATE_NEW_PASSWORD_EYE, newPasswordEyeClicked);

        savedInstanceState.putBoolean(STATE_NEW_REPEAT_PASSWORD_EYE, 
                newRepeatPasswordEyeClicked);
    }

    /**
     * Handles the QR scan result, whose content becomes the username. If a password is already
     * typed, login starts at once; otherwise the user finishes the form. Other request codes, or a
     * missing data intent, go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // check if scan active
        if ((requestCode == IntentIntegrator.REQUEST_CODE) && (data != null)) {
            IntentResult scanResult = 
                    IntentIntegrator.parseActivityResult(requestCode, 
                            resultCode, data);
            // If no scan result can be parsed, the fields are left unchanged.
            if (scanResult == null) {
                // result is null
                return;
            }
            
            // The content is written to the username field even when it is null or empty; login
            // then is not started.
            String username = scanResult.getContents();
            usernameEditText.setText(username);
            String password = passwordEditText.getText().toString();
            if ((username != null) && (username.length() > 0)
                    && (password.length() > 0)) {
                startLoginProcess(username, password);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only checks that both fields are non-empty; the credentials are checked by the task. Empty
     * input shakes the login frame instead.
     */
    public void onLoginButtonClicked(View view) {
        // get login data
        String username = usernameEditText.getText().toString();
        String password = passwordEditText.getText().toString();

        // sane inputs
        if ((username.length() > 0) && (password.length() > 0)) {
            startLoginProcess(username, password);
        } else {
            // invalid or missing input
            YoYo.with(Techniques.Shake)
                    .duration(700)
                    .playOn(loginFrame);
        }
    }

    /**
     * Blocked while a login task or sync runs, so the user cannot leave mid-process.
     */
    public void onInfoButtonClicked(View view) {
        if (!taskFragment.isRunning() && !syncRunning) {
            startActivity(new Intent(this, InfoActivity.class));
        }
    }

    /**
     * Blocked under the same condition as the other navigation actions.
     */
    public void onScanButtonClicked(View view) {
        if (!taskFragment.isRunning() && !syncRunning) {
            IntentIntegrator integrator = new IntentIntegrator(this);
            // Lets the scanner follow the device rotation instead of a fixed orientation.
            integrator.setOrientationLocked(false);
            integrator.initiateScan();
        }
    }

    /**
     * Flips the flag, then sets the matching transformation and icon. Both branches play the same
     * fade on the button. onSaveInstanceState stores the flag.
     */
    public void onPasswordEyeButtonClicked(View view) {
        this.passwordEyeClicked = !passwordEyeClicked;
        if (passwordEyeClicked) {
            // show password
            passwordEditText.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            passwordEyeButton.setImageResource(R.drawable.ic_visibility_off_white_24dp);
            YoYo.with(Techniques.FadeIn)
                    .duration(500)
                    .playOn(view);
        } else {
            // hide password
            passwordEditText.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            passwordEyeButton.setImageResource(R.drawable.ic_visibility_white_24dp);
            YoYo.with(Techniques.FadeIn)
                    .duration(500)
                    .playOn(view);
        }
    }

    /**
     * Works the same way as the login eye button, but for the new-password field.
     */
    public void onNewPasswordEyeButtonClicked(View view) {
        this.newPasswordEyeClicked = !newPasswordEyeClicked;
        if (newPasswordEyeClicked) {
            // show password
            newPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            newPasswordEyeButton.setImageResource(R.drawable.ic_visibility_off_white_24dp);
            YoYo.with(Techniques.FadeIn)
                    .duration(500)
                    .playOn(view);
        } else {
            // hide password
            newPasswordEditText.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            newPasswordEyeButton.setImageResource(R.drawable.ic_visibility_white_24dp);
            YoYo.with(Techniques.FadeIn)
                    .duration(500)
                    .playOn(view);
        }
    }

    /**
     * Works the same way as the other eye buttons, but for the confirmation field.
     */
    public void onNewRepeatPasswordEyeButtonClicked(View view) {
        this.newRepeatPasswordEyeClicked = !newRepeatPasswordEyeClicked;
        if (newRepeatPasswordEyeClicked) {
            // show password
            confirmPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            newPasswordRepeatEyeButton.setImageResource(R.drawable.ic_visibility_off_white_24dp);
            YoYo.with(Techniques.FadeIn)
                    .duration(500)
                    .playOn(view);
        } else {
            // hide password
            confirmPasswordEditText.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            newPasswordRepeatEyeButton.setImageResource(R.drawable.ic_visibility_white_24dp);
            YoYo.with(Techniques.FadeIn)
                    .duration(500)
                    .playOn(view);
        }
    }

    /**
     * Disables the form before starting the task, so nothing can be edited while the task uses the
     * values. Progress 1 puts the button into its loading state.
     */
    private void startLoginProcess(String username, String password) {
        // disable whole frame
        loginButton.setEnabled(false);
        usernameEditText.setEnabled(false);
        passwordEditText.setEnabled(false);
        usernameEditText.setFocusable(false);
        passwordEditText.setFocusable(false);
        
        loginButton.setProgress(1);
        // If a task is already running, no second task is started; the form stays disabled until
        // that task reports its result.
        if (!taskFragment.isRunning()) {
            taskFragment.start(username, password);
        }
    }

    /**
     * Opens {@link MainActivity} or {@link IntroActivity}.
     */
    private void startMainActivity() {
        // Progress 100 shows the success state. The 200 ms delay below lets it appear before the
        // screen changes.
        loginButton.setProgress(100);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // show application intro or launch main activity
                boolean showIntro;
                // Reads the intro flag for the logged-in user. A missing flag defaults to false,
                // so the intro is shown. Any exception also leads to the intro, and the helper is
                // closed in every case.
                SessionManager sessionManager = SessionManager.getInstance();
                //noinspection TryFinallyCanBeTryWithResources
                RealmHelper realmHelper = null;
                try {
                    realmHelper = new RealmHelper(sessionManager.getUserId());
                    boolean introCompleted = realmHelper.getGetSource()
                            .getUserEntityValue("showcaseAppIntro", false);
                    showIntro = !introCompleted;
                } catch (Exception e) {
                    // cannot determine showIntro value
                    Timber.e(e);
                    showIntro = true;
                } finally {
                    if (realmHelper != null) {
                        realmHelper.close();
                    }
                }
                Intent intent;
                if (showIntro) {
                    intent = new Intent(LoginActivity.this, 
                            IntroActivity.class);
                } else {
                    intent = new Intent(LoginActivity.this, 
                            MainActivity.class);
                }

                startActivity(intent);
                // Finishing removes the login screen from the back stack, so Back from the next
                // screen does not return here.
                finish();
                // The custom slide transition is applied only on versions before Lollipop.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    LoginActivity.this.overridePendingTransition(
                            R.anim.swap_in_bottom, 
                            R.anim.swap_out_bottom);
                }
            }
        }, 200);
    }
    
    /**
     * Error feedback timing: the error state and shake start at once, the snackbar appears after
     * 700 ms, and at 2000 ms the button returns to idle and the form is re-enabled with focus on
     * the username. SyncReceiver also uses this for a failed sync.
     */
    public void showLoginErrorMessage(int messageRes) {
        loginButton.setProgress(-1);
        YoYo.with(Techniques.Shake)
                .duration(800)
                .playOn(loginFrame);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Snackbar.make(findViewById(android.R.id.content), 
                        messageRes, Snackbar.LENGTH_SHORT).show();
            }
        }, 700);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loginButton.setProgress(0);
                // enable whole frame
                loginButton.setEnabled(true);
                usernameEditText.setEnabled(true);
                passwordEditText.setEnabled(true);
                usernameEditText.setFocusable(true);
                passwordEditText.setFocusable(true);
                // setFocusable(false) also clears focus in touch mode, so both flags must be set
                // again for the fields to take focus on touch.
                usernameEditText.setFocusableInTouchMode(true);
                passwordEditText.setFocusableInTouchMode(true);
                usernameEditText.requestFocus();
            }
        }, 2000);
    }
    
    /**
     * Does no validation itself. Empty, mismatched, unchanged or policy-breaking input comes back
     * from the task as result codes.
     */
    public void onChangePasswordButtonClicked(View view) {
        final String newPassword = newPasswordEditText.getText().toString();
        final String repeatPassword = 
                confirmPasswordEditText.getText().toString();
        
        // keep the new password for the login at the end
        passwordEditText.setText(newPassword);
        
        // Progress 1 plus a disabled form block a second submission while the change runs.
        changePasswordButton.setProgress(1);
        // disable whole frame
        changePasswordButton.setEnabled(false);
        newPasswordEditText.setEnabled(false);
        confirmPasswordEditText.setEnabled(false);
        newPasswordEditText.setFocusable(false);
        confirmPasswordEditText.setFocusable(false);
        
        // change password
        if (!taskFragment.isRunning()) {
            taskFragment.changePassword(newPassword, repeatPassword);
        }
    }

    /**
     * A messageRes of 0 means only the shake and reset happen, which is used for empty input. A
     * policy violation gets a 6-second snackbar with an action that opens an explanatory dialog;
     * other messages use a long snackbar. The snackbar appears at 700 ms and the reset at 1500 ms.
     */
    public void showPasswordChangeErrorMessage(final int messageRes) {
        changePasswordButton.setProgress(-1);
        YoYo.with(Techniques.Shake)
                .duration(800)
                .playOn(passwordFrame);
        if (messageRes != 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (messageRes == 
                            R.string.password_policy_violation) {
                        Snackbar.make(findViewById(android.R.id.content), 
                                R.string.password_policy_violation, 
                                6000)
                            .setAction(R.string.action_info, 
                                    new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SimpleDialogFragment.createBuilder(
                                            LoginActivity.this)
                                            .title(R.string.password_dialog_policy_violation_title)
                                            .message(R.string.password_dialog_policy_violation_message)
                                            .positiveButtonText(R.string.button_ok)
                                            .show();
                                }
                            })
                            .setActionTextColor(ContextCompat.getColor(
                                    LoginActivity.this.getBaseContext(), 
                                    R.color.snackBar_blue))
                            .show();
                    } else {                        
                        Snackbar.make(findViewById(android.R.id.content), 
                                messageRes, Snackbar.LENGTH_LONG).show();
                    }
                }
            }, 700);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                changePasswordButton.setProgress(0);
                // enable whole frame
                changePasswordButton.setEnabled(true);
                // The reset clears both new-password fields, so the user must type them again
                // after any error.
                newPasswordEditText.setText("");
                confirmPasswordEditText.setText("");
                newPasswordEditText.setEnabled(true);
                confirmPasswordEditText.setEnabled(true);
                newPasswordEditText.setFocusable(true);
                confirmPasswordEditText.setFocusable(true);
                newPasswordEditText.setFocusableInTouchMode(true);
                confirmPasswordEditText.setFocusableInTouchMode(true);
                newPasswordEditText.requestFocus();
            }
        }, 1500);
    }
    
    @Override
    public void onLoginProcessFinished(int result) {
        // Maps task result codes to screen reactions. An offline success signs in and opens the
        // next screen at once. An online success first runs a full sync and leaves the login
        // button in its loading state with the form disabled. A code not listed here changes
        // nothing.
        switch (result) {
            case TaskResult.INTERNAL_ERROR : 
                showLoginErrorMessage(R.string.login_internal_error);
                break;
            case TaskResult.DATABASE_ERROR : 
                showLoginErrorMessage(R.string.login_database_error);
                break;
            case TaskResult.OFFLINE_DATABASE_NOT_INITIALISED : 
                showLoginErrorMessage(
                        R.string.login_database_not_initialised);
                break;
            case TaskResult.OFFLINE_LOGIN_FAILED : 
                showLoginErrorMessage(R.string.login_wrong_credentials);
                break;
            case TaskResult.OFFLINE_LOGIN_SUCCESSFUL : 
                LoginUtil.signIn(MmsApplication.getInstance(), this);
                startMainActivity();
                break;
            case TaskResult.ONLINE_SERVICE_ERROR : 
                showLoginErrorMessage(R.string.login_service_error);
                break;
            case TaskResult.ONLINE_LOGIN_FAILED : 
                showLoginErrorMessage(R.string.login_wrong_credentials);
                break;
            case TaskResult.ONLINE_LOGIN_SUCCESSFUL : 
                // do full sync and open main screen
                loginButton.setLoadingText(
                        getString(R.string.login_button_sync));
                // Progress 2 keeps the value non-zero, so a recreation during the sync restores a
                // disabled form.
                loginButton.setProgress(2);
                syncRunning = true;
                startSyncService();
                break;
            case TaskResult.ENFORCE_PASSWORD_CHANGE : 
                // The login button keeps its loading state while the password form is shown. After
                // a successful change it is switched to the sync text.
                slider.showPasswordChangeView();
                break;
            // This is the last case, so the missing break does not cause a fall-through.
            case TaskResult.SYNC_FAILED : 
                showLoginErrorMessage(R.string.login_sync_failed);
        }
    }
    
    @Override
    public void onChangePasswordProcessFinished(int result) {
        // Maps password-change result codes. An internal error and a failed change share one
        // message. On success, after 200 ms, change-only mode finishes with RESULT_OK; otherwise
        // the slider returns to the login view and a full sync starts, as after an online login.
        switch (result) {
            case TaskResult.PASSWORD_ERROR_EMPTY : 
                showPasswordChangeErrorMessage(0);
                break;
            case TaskResult.PASSWORD_ERROR_MISMATCH : 
                showPasswordChangeErrorMessage(R.string.password_mismatch);
                break;
            case TaskResult.PASSWORD_ERROR_NOT_DIFFERENT : 
                showPasswordChangeErrorMessage(
                        R.string.password_not_different);
                break;
            case TaskResult.PASSWORD_ERROR_POLICY_VIOLATION : 
                showPasswordChangeErrorMessage(
                        R.string.password_policy_violation);
                break;
            case TaskResult.INTERNAL_ERROR : 
            case TaskResult.PASSWORD_CHANGE_FAILED : 
                showPasswordChangeErrorMessage(R.string.login_internal_error);
                break;
            case TaskResult.PASSWORD_CHANGE_SUCCESSFUL : 
                // password change succeeded
                changePasswordButton.setProgress(100);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (changeOnlyPassword) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {                            
                            loginButton.setLoadingText(
                                    getString(R.string.login_button_sync));
                            loginButton.setProgress(2);
                            syncRunning = true;
                            slider.showLoginView();
                            startSyncService();
                        }
                    }
                }, 200);
        }
    }

    /**
     * The receiver is registered before the sync starts, so a finish broadcast sent right away is
     * still received.
     */
    private void startSyncService() {
        registerSyncReceiver();

        SyncManager syncManager = SyncManager.getInstance();
        syncManager.syncData(true, true);
    }

    /**
     * The action string must match the one checked in SyncReceiver.onReceive.
     */
    private void registerSyncReceiver() {
        IntentFilter filter = 
                new IntentFilter("com.lorvivio.android.service.sync.action.SYNC_FINISHED");
        LocalBroadcastManager.getInstance(this).registerReceiver(syncReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // LocalBroadcastManager ignores unregistering a receiver that was never registered, so
        // this runs whether or not a sync was started.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver);
        super.onDestroy();
    }

    /**
     * Tracks which of two views is shown and animates between them. A flip plays a take-off on the
     * current view, then hides it, shows the other view and plays a landing on it. Each half takes
     * 400 ms.
     */
    private static class TwoViewSlider {

        private View firstView;
        private View secondView;
        private boolean isFirstViewShown;
        private int duration;

        TwoViewSlider(View firstView, View secondView) {
            this.firstView = firstView;
            this.secondView = secondView;
            this.isFirstViewShown = true;
            this.duration = 400;
        }

        /**
         * Sets the flag and both visibilities at once without animation, as needed when restoring
         * state.
         */
        void setFirstViewShown(boolean isFirstViewShown) {
            this.isFirstViewShown = isFirstViewShown;
            firstView.setVisibility(isFirstViewShown 
                    ? View.VISIBLE 
                    : View.INVISIBLE);
            secondView.setVisibility(isFirstViewShown 
                    ? View.INVISIBLE 
                    : View.VISIBLE);
        }

        /**
         * Does nothing if the login view is already shown, so repeated calls do not flip back.
         */
        void showLoginView() {
            if (isFirstViewShown) {
                return;
            }
            flip();
        }

        /**
         * Does nothing if the password view is already shown.
         */
        void showPasswordChangeView() {
            if (!isFirstViewShown) {
                return;
            }
            flip();
        }

        private void flip() {
            if (isFirstViewShown) {
                YoYo.with(Techniques.TakingOff)
                        .duration(duration)
                        .withListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                firstView.setVisibility(View.INVISIBLE);
                                secondView.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.Landing)
                                        .duration(duration)
                                        .playOn(secondView);
                            }
                        })
                        .playOn(firstView);
            } else {
                YoYo.with(Techniques.TakingOff)
                        .duration(duration)
                        .withListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                secondView.setVisibility(View.INVISIBLE);
                                firstView.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.Landing)
                                        .duration(duration)
                                        .playOn(firstView);
                            }
                        })
                        .playOn(secondView);
            }
            // The flag flips when the animation starts rather than when it ends, so checks made
            // during the animation already see the target side.
            isFirstViewShown = !this.isFirstViewShown;
        }
    }

    /**
     * Handles the end of a full sync. It unregisters itself first, so only one finish broadcast is
     * handled. A missing "syncSuccessful" extra counts as failure. Success signs in and opens the
     * next screen; failure signs the user out of the UI and shows the error. The sync flag is
     * cleared in both cases.
     */
    private final class SyncReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("com.lorvivio.android.service.sync.action.SYNC_FINISHED".equals(action)) {
                LocalBroadcastManager.getInstance(LoginActivity.this)
                        .unregisterReceiver(this);

                if (intent.getBooleanExtra("syncSuccessful", 
                        false)) {
                    MmsApplication mmsApplication = 
                            MmsApplication.getInstance();
                    LoginUtil.signIn(mmsApplication, context);
                    startMainActivity();
                } else {
                    LoginUtil.signOffUi(context);
                    showLoginErrorMessage(R.string.sync_service_general_error);
                }
                
                syncRunning = false;
            }
        }
    }
}
