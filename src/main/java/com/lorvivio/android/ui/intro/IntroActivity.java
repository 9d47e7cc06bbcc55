/*
 * Runs a five-slide onboarding flow that greets the user by first name and uses the survey core's
 * theme. When the user presses done, it saves a per-user flag through RealmHelper and, only after
 * that save succeeds, starts a sync and opens MainActivity. A failed save leaves the user on the
 * intro with a snackbar, so done can be pressed again. The skip button is hidden.
 */
package com.lorvivio.android.ui.intro;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.lorvivio.android.R;
import com.lorvivio.android.SessionManager;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.ui.main.MainActivity;
import com.lorvivio.android.util.SyncManager;
import com.lorvivio.shared.ui.ThemeUtils;
import com.github.paolorotolo.appintro.AppIntro;
import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;

import timber.log.Timber;

public class IntroActivity extends AppIntro {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A value of -1 means no custom theme; the theme has to be set before super.onCreate so
        // the views are inflated with it.
        int theme = SurveyManager.getCore().getTheme();
        if (theme != -1) {
            setTheme(theme);
        }

        super.onCreate(savedInstanceState);

        int color = ThemeUtils.getPrimaryVariantColor(this);
        String userName = SessionManager.getInstance().getUserName();
        String[] nameParts = null;

        // Keeps only the text before the first space, e.g. "Ana Maria Lopez" splits into ["Ana",
        // "Maria Lopez"] and the title gets "Ana". A null or empty name is passed to the format
        // string unchanged.
        if (!TextUtils.isEmpty(userName)) {
            nameParts = userName.split(" ", 2);
            if (nameParts.length > 0) {
                userName = nameParts[0];
            }
        }

        // Only the welcome slide passes its own layout; the other four fall back to
        // IntroFragment's default layout.
        IntroFragment slide = IntroFragment.newInstance(
                getString(R.string.intro_title0, userName),
                getString(R.string.intro_descr0),
                R.drawable.intro_app, color,
                R.layout.fragment_intro_welcome);
        addSlide(slide);
        addSlide(IntroFragment.newInstance(
                getString(R.string.intro_title1),
                getString(R.string.intro_descr1),
                R.drawable.intro1, color));
        addSlide(IntroFragment.newInstance(
                getString(R.string.intro_title2),
                getString(R.string.intro_descr2),
                R.drawable.intro2, color));
        addSlide(IntroFragment.newInstance(
                getString(R.string.intro_title3),
                getString(R.string.intro_descr3),
                R.drawable.intro3, color));
        addSlide(IntroFragment.newInstance(
                getString(R.string.intro_title4),
                getString(R.string.intro_descr4),
                R.drawable.intro4, color));

        // Without the skip button, the slides lead only to onDonePressed.
        showSkipButton(false);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        SessionManager session = SessionManager.getInstance();

        // Store that the app intro was shown
        RealmHelper realmHelper = null;
        try {
            realmHelper = new RealmHelper(session.getUserId());
            // The save is asynchronous, so navigation waits for the success callback instead of
            // following this call directly.
            realmHelper.getGetSource().saveUserEntityAsync(
                    "showcaseAppIntro",
                    true,
                    new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            // Sync runs only after the flag is stored locally, so it can include
                            // the new value when the device is online.
                            SyncManager.getInstance().syncSetDataIfOnline();
                            Intent intent = new Intent(IntroActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    },
                    new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Timber.e(error);
                            Snackbar.make(findViewById(android.R.id.content),
                                    R.string.storing_data_failed, Snackbar.LENGTH_SHORT)
                                    .show();
                        }
                    });
        } catch (Exception e) {
            // A synchronous failure, such as building the helper, is only logged; no snackbar
            // appears and the activity stays open.
            Timber.e(e);
        } finally {
            // The helper is closed on every path, including after an exception.
            if (realmHelper != null) {
                realmHelper.close();
            }
        }
    }

}
