/*
 * Base dialog fragment that reads a request code, title and cancelable flag from its arguments. On
 * cancel it notifies up to three receivers, each only if it implements CancelHandler: a Conductor
 * controller found by instance id, the target fragment, and the host activity. The nested
 * self-typed builder fills the argument bundle, and the constructor chosen records which receiver
 * the dialog belongs to. The bundle is attached to the dialog when show is called.
 */
package com.lorvivio.shared.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.lorvivio.shared.ui.activity.BaseActivity;
import com.lorvivio.shared.ui.activity.BaseControllerActivity;

public class BaseDialogFragment extends DialogFragment {

    /**
     * The presence of this key marks a dialog launched from a controller; onCancel and subclasses
     * use it to find that controller again.
     */
    protected static final String ARG_CONTROLLER_ID = "controllerId";
    protected static final String ARG_REQUEST_CODE = "requestCode";
    protected static final String ARG_TITLE = "title";
    protected static final String ARG_CANCELABLE = "cancelable";

    /**
     * Fields filled from the arguments in onCreate; subclasses read them when they build their
     * dialog.
     */
    protected int requestCode;
    protected CharSequence title;
    protected boolean cancelable;
    protected View dialogView;

    /**
     * Zero means no layout; subclasses that inflate their own view override this.
     */
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            requestCode = args.getInt(ARG_REQUEST_CODE);
            title = args.getCharSequence(ARG_TITLE);
            // Cancelable defaults to true when the key is absent. This class only stores the flag;
            // applying it is left to subclasses.
            cancelable = args.getBoolean(ARG_CANCELABLE, true);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Fragment targetFragment = getTargetFragment();
        FragmentActivity activity = getActivity();
        Bundle args = getArguments();
        // A controller id in the arguments requires the host activity to be a
        // BaseControllerActivity, because of the cast on the next line.
        if ((args != null) && args.containsKey(ARG_CONTROLLER_ID)) {
            Router router = ((BaseControllerActivity) activity).getRouter();
            if (router != null) {
                // The controller is looked up by its stored instance id; a null result, or one
                // that is not a CancelHandler, is skipped without any callback.
                Controller controller = router.getControllerWithInstanceId(args.getString(ARG_CONTROLLER_ID));
                if (controller instanceof CancelHandler) {
                    ((CancelHandler) controller).onCancelled(requestCode);
                }
            }
        }
        // These checks do not depend on the controller branch, so a single cancel can notify a
        // controller, the target fragment and the activity.
        if (targetFragment instanceof CancelHandler) {
            ((CancelHandler) targetFragment).onCancelled(requestCode);
        }
        if (activity instanceof CancelHandler) {
            ((CancelHandler) activity).onCancelled(requestCode);
        }
    }

    /**
     * Self-typed so that setters declared here return the concrete subclass builder through
     * self(), keeping chained calls typed.
     */
    public abstract static class DialogBuilder<T extends DialogBuilder<T>> {
        protected DialogFragment dialog;
        protected Bundle args;
        protected AppCompatActivity activity;
        protected Context context;
        protected DialogBuilder(Controller controller, DialogFragment dialog) {
            this.dialog = dialog;
            // Activity and context both come from the controller's activity. The instance id is
            // stored so the dialog can find the controller again later.
            context = activity = (AppCompatActivity) controller.getActivity();
            args = new Bundle();
            args.putString(ARG_CONTROLLER_ID, controller.getInstanceId());
        }

        protected DialogBuilder(Fragment targetFrament, DialogFragment dialog) {
            this.dialog = dialog;
            // The request code given to setTargetFragment is always 0; the real code travels in
            // the arguments under ARG_REQUEST_CODE.
            dialog.setTargetFragment(targetFrament, 0);
            context = activity = (AppCompatActivity) targetFrament.getActivity();
            args = new Bundle();
        }

        /**
         * No receiver is recorded here; callbacks then reach the activity only if it implements
         * the handler interfaces.
         */
        protected DialogBuilder(BaseActivity activity, DialogFragment dialog) {
            this.dialog = dialog;
            this.activity = activity;
            context = activity;
            args = new Bundle();
        }

        /**
         * Stores the request code that is passed back unchanged in every cancel or result
         * callback.
         */
        public T type(int requestCode) {
            args.putInt(ARG_REQUEST_CODE, requestCode);
            return self();
        }

        public T title(@StringRes int title) {
            // The resource is resolved at once against the builder's context, so the bundle holds
            // text, not a resource id.
            args.putCharSequence(ARG_TITLE, context.getText(title));
            return self();
        }

        public T title(CharSequence title) {
            args.putCharSequence(ARG_TITLE, title);
            return self();
        }

        public T cancelable(boolean cancelable) {
            args.putBoolean(ARG_CANCELABLE, cancelable);
            return self();
        }

        public void show() {
            // Arguments are attached just before showing, so they are in place when onCreate reads
            // them.
            dialog.setArguments(args);
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showDialog(dialog);
            } else {
                // Without a BaseActivity, the dialog is shown through the support fragment
                // manager, with its class name as the fragment tag.
                dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getName());
            }
        }

        protected abstract T self();
    }

    public interface CancelHandler {
        void onCancelled(int requestCode);
    }
}
