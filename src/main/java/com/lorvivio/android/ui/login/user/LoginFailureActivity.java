/*
 * Opens the support-request screen as its only root controller. It passes along the user model and
 * whether the request concerns a new account, both read from the intent extras under "user" and
 * "createUser".
 */
package com.lorvivio.android.ui.login.user;

import android.os.Bundle;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.lorvivio.shared.ui.activity.SinglePaneControllerActivity;

public class LoginFailureActivity extends SinglePaneControllerActivity {
    public static final String BUNDLE_SET_OBJECT = "user";
    public static final String BUNDLE_CREATE_USER = "createUser";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getIntent().getExtras();
        // These defaults apply only when the intent has no extras: an empty model, and a request
        // to modify an account rather than create one.
        boolean createUser = false;
        UserModel userModel = new UserModel();

        if (args != null) {
            userModel = args.getParcelable(BUNDLE_SET_OBJECT);
            createUser = args.getBoolean(BUNDLE_CREATE_USER, false);
        }

        Router router = getRouter();
        // Guarded so that recreation keeps the restored controller instead of setting a new root.
        if (!router.hasRootController()) {
            RequestSupportController controller = RequestSupportController.newInstance(userModel, createUser);
            router.setRoot(RouterTransaction.with(controller));
        }
    }

    @Override
    public boolean isChildActivity() {
        return true;
    }
}
