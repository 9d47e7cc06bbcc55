/*
 * Hosts the user-editing screen as its only root controller, seeding it with the UserModel passed
 * in the launching intent under "user", or with an empty model when the intent has no extras.
 */
package com.lorvivio.android.ui.login.user;

import android.os.Bundle;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.lorvivio.shared.ui.activity.SinglePaneControllerActivity;

public class CreateUserActivity extends SinglePaneControllerActivity {
    public static final String BUNDLE_SET_OBJECT = "user";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Router router = getRouter();

        // After recreation the router restores its controller by itself, so the root is set only
        // on first creation; setting it again would replace the restored screen.
        if (!router.hasRootController()) {
            UserModel setObject = new UserModel();

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                setObject = extras.getParcelable(BUNDLE_SET_OBJECT);
            }

            CreateUserController createUserController =
                    CreateUserController.newInstance(setObject);
            router.setRoot(RouterTransaction.with(createUserController));
        }
    }

    @Override
    public boolean isChildActivity() {
        return true;
    }
}
