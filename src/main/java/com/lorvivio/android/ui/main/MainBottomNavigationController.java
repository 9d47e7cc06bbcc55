/*
 * Hosts the main screen's bottom navigation and builds a new child controller for each menu item.
 * A RealmHelper for the session's user id is created in onCreateView and closed in onDestroyView;
 * handleBack reads the user's stayLoggedIn value through it, so it needs the view to exist. Back
 * presses either open a sign-off dialog, whose answer returns through onDecisionMade, or must be
 * repeated within 1.5 seconds to leave.
 */
package com.lorvivio.android.ui.main;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bluelinelabs.conductor.Controller;
import com.lorvivio.android.R;
import com.lorvivio.android.SessionManager;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.util.LoginUtil;
import com.lorvivio.shared.ui.controller.BaseController;
import com.lorvivio.shared.ui.controller.BottomNavigationController;
import com.lorvivio.shared.ui.dialog.SimpleDialogFragment;

public class MainBottomNavigationController
        extends BottomNavigationController
        implements SimpleDialogFragment.ResultHandler {

    /**
     * Tags the sign-off dialog so onDecisionMade can match its result to this request.
     */
    private static final int REQUEST_LOGOFF = 10;

    /**
     * Set by a first back press and cleared 1.5 seconds later; a press while it is set goes to the
     * superclass.
     */
    private boolean backPressedClickedOnes = false;

    private Handler handler = new Handler();

    // User data.
    protected SessionManager sessionManager;

    protected RealmHelper helper;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        sessionManager = SessionManager.getInstance();
        // One helper per view lifetime, closed again in onDestroyView.
        helper = new RealmHelper(sessionManager.getUserId());

        return super.onCreateView(inflater, container, savedViewState);
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);

        if (helper != null) {
            helper.close();
        }
    }

    @Override
    protected int getMenuResId() {
        return R.menu.overview_navigation;
    }

    @Override
    protected Controller getControllerFor(int menuItemId) {

        BaseController controller;

        switch (menuItemId) {
            case R.id.navigation_home:
                controller = new HomeController();
                break;

            case R.id.navigation_profile:
                controller = new UserProfileController();
                break;

            case R.id.navigation_settings:
                controller = new SettingsController();
                break;

            default:
                // Every item in the overview_navigation menu needs a case here or selecting it
                // throws.
                throw new IllegalStateException("Unknown bottomNavigationView item selected.");
        }

        return controller;
    }

    @Override
    public boolean handleBack() {
        // A missing stayLoggedIn value counts as true.
        boolean keepLoggedIn = helper.getGetSource().getUserEntityValue("stayLoggedIn", true);

        // Without stayLoggedIn, back always opens the dialog and consumes the event, never
        // leaving.
        if (!keepLoggedIn) {
            promptSignOffConfirmationDialog();
            return true;
        } else if (backPressedClickedOnes) {
            return super.handleBack();
        } else {
            // Example: a press at 0 s sets the flag, a press at 1.0 s leaves, but a press at 2.0 s
            // finds the flag cleared and starts over.
            backPressedClickedOnes = true;
            Toast.makeText(getActivity(), R.string.double_back_click_to_close, Toast.LENGTH_SHORT).show();

            // Reset the double-back state after a short delay.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedClickedOnes = false;
                }
            }, 1500);

            return true;
        }
    }

    private void promptSignOffConfirmationDialog() {
        SimpleDialogFragment
                .createBuilder(this)
                .type(REQUEST_LOGOFF)
                .message(R.string.main_dialog_sign_off_message)
                .positiveButtonText(R.string.button_logout)
                .negativeButtonText(R.string.button_cancel)
                .show();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending flag reset so it cannot run after the controller is destroyed.
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    @Override
    public void onDecisionMade(int requestCode, int result) {
        // Only the positive button of this dialog signs off; cancel and other request codes do
        // nothing.
        if (requestCode == REQUEST_LOGOFF && result == Dialog.BUTTON_POSITIVE) {
            // Sign off user.
            LoginUtil.signOffUi(getActivity());
            LoginUtil.doSignOut(getActivity());
        }
    }
}
