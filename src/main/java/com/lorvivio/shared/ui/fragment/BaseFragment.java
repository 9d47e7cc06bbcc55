/*
 * Base for fragment screens hosted by a BaseActivity that implements Callback. Subclasses supply a
 * layout and optionally a menu. onCreateView inflates the layout and wires an optional FAB, and
 * onViewCreated sets up an optional toolbar with menu, title, subtitle and navigation icon. Title,
 * subtitle and the close-icon flag live in fields that survive recreation through the saved state,
 * and they reach the toolbar only in onViewCreated. Navigation between fragments uses the
 * target-fragment link: startFragment sets the target and asks the host to show the new fragment,
 * while setResult and finish deliver data to the target and ask the host to navigate back.
 */
package com.lorvivio.shared.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.activity.BaseActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class BaseFragment extends Fragment {

    /**
     * True on every API level except 18 (JELLY_BEAN_MR2).
     */
    protected static final boolean HARDWARE_ACCELERATED = Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN_MR2;

    private static final String STATE_TITLE = "title";
    private static final String STATE_SUBTITLE = "subTitle";
    private static final String STATE_CLOSE_INDICATOR = "closeIndicator";

    private Callback callback;

    private LoadCallback loadCallback;

    protected Toolbar toolbar;
    protected FloatingActionButton fab;

    private CharSequence title;
    private CharSequence subTitle;

    private boolean closeIndicatorEnabled;

    @Override
    public void onAttach(Context context) {
        // The host context must implement Callback. Otherwise attaching fails with a
        // ClassCastException naming the host.
        super.onAttach(context);
        try {
            callback = (Callback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement MainCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only restored state overwrites the fields. On first creation, values set through the
        // setters before onCreate are kept.
        if (savedInstanceState != null) {
            title = savedInstanceState.getCharSequence(STATE_TITLE);
            subTitle = savedInstanceState.getCharSequence(STATE_SUBTITLE);
            closeIndicatorEnabled = savedInstanceState.getBoolean(STATE_CLOSE_INDICATOR, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(getLayoutResId(), container, false);
        initFab(view);
        return view;
    }

    /**
     * The FAB is optional. Layouts without R.id.fab leave the field null, so subclasses must check
     * it before use.
     */
    private void initFab(View view) {
        fab = view.findViewById(R.id.fab);
        if (fab == null) {
            return;
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFabButtonClicked(v);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host must be a BaseActivity. The cast runs even when the layout has no toolbar.
        final BaseActivity baseActivity = ((BaseActivity) getActivity());

        toolbar = view.findViewById(R.id.toolbar);

        if (toolbar != null) {

            // 0 from getMenuResId means no menu is inflated.
            final int menuResId = getMenuResId();
            if (menuResId != 0) {
                toolbar.inflateMenu(menuResId);
            }

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onNavigationClicked();
                }
            });

            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // Toolbar menu clicks are routed into the fragment's own
                    // onOptionsItemSelected, so subclasses handle toolbar items and options items
                    // in one place.
                    return BaseFragment.this.onOptionsItemSelected(menuItem);
                }
            });

            // Title and subtitle are applied only here. Calling the setters after the view exists
            // changes the saved values but not the visible toolbar.
            toolbar.setTitle(title);
            toolbar.setSubtitle(subTitle);

            // A root fragment (no target, and the activity is not a child activity) shows the
            // drawer icon in a drawer layout and no icon otherwise. A fragment opened from another
            // fragment, or shown in a child activity, shows the close or back icon depending on
            // closeIndicatorEnabled. Every navigation click goes to callback.onNavigationClicked,
            // whatever icon is shown.
            if (getTargetFragment() == null && !baseActivity.isChildActivity()) {
                if (baseActivity.isDrawerLayout()) {
                    toolbar.setNavigationIcon(R.drawable.ic_menu);
                } else {
                    toolbar.setNavigationIcon(null);
                }
            } else if (closeIndicatorEnabled) {
                toolbar.setNavigationIcon(R.drawable.ic_action_close);
            } else {
                toolbar.setNavigationIcon(R.drawable.ic_back);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The load callback fires at most once and is then cleared, so it must be set before
        // onActivityCreated or it never runs.
        if (loadCallback != null) {
            loadCallback.onEnd();
            loadCallback = null;
        }
    }

    public void setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);

        out.putCharSequence(STATE_TITLE, title);
        out.putCharSequence(STATE_SUBTITLE, subTitle);
        out.putBoolean(STATE_CLOSE_INDICATOR, closeIndicatorEnabled);
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /**
     * getText needs the fragment attached to a context, unlike the CharSequence overload.
     */
    public void setTitle(int titleId) {
        this.title = getText(titleId);
    }

    public CharSequence getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(CharSequence subTitle) {
        this.subTitle = subTitle;
    }

    public void setSubTitle(int subTitleId) {
        this.subTitle = getText(subTitleId);
    }

    public boolean isCloseIndicatorEnabled() {
        return closeIndicatorEnabled;
    }

    public void setCloseIndicatorEnabled(boolean closeIndicatorEnabled) {
        this.closeIndicatorEnabled = closeIndicatorEnabled;
    }

    protected abstract int getLayoutResId();

    protected int getMenuResId() {
        return 0;
    }

    /**
     * Default does nothing. Override it to receive data that a fragment started through
     * startFragment passes to setResult.
     */
    public void onFragmentResult(int requestCode, Bundle data) {

    }

    /**
     * Without a request code, 0 is used and this fragment becomes the target.
     */
    public void startFragment(BaseFragment fragment) {
        fragment.setTargetFragment(this, 0);
        callback.onFragmentDeepLinkRequested(this, fragment);
    }

    /**
     * Passes on this fragment's own request code, so the result skips this fragment. For example,
     * A starts B with code 5, and B calls startFragment(C, A); C's result then reaches A with code
     * 5.
     */
    public void startFragment(BaseFragment fragment, Fragment target) {
        fragment.setTargetFragment(target, getTargetRequestCode());
        callback.onFragmentDeepLinkRequested(this, fragment);
    }

    public void startFragment(int requestCode, BaseFragment fragment) {
        fragment.setTargetFragment(this, requestCode);
        callback.onFragmentDeepLinkRequested(this, fragment);
    }

    public void startFragment(int requestCode, BaseFragment fragment, Fragment target) {
        fragment.setTargetFragment(target, requestCode);
        callback.onFragmentDeepLinkRequested(this, fragment);
    }

    public void setResult(Bundle resultData) {
        final Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            ((BaseFragment) targetFragment).onFragmentResult(getTargetRequestCode(), resultData);
        }
    }

    public void finish() {
        final Fragment targetFragment = getTargetFragment();
        // A fragment without a target, such as a root screen, ignores finish.
        if (targetFragment != null) {
            callback.onNavigationClicked();
        }
    }

    public void setResultAndFinish(Bundle resultData) {
        final Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            ((BaseFragment) targetFragment).onFragmentResult(getTargetRequestCode(), resultData);
            callback.onNavigationClicked();
        }
    }

    public void onFabButtonClicked(View view) {
    }

    public boolean onBottomSheetsItemSelected(MenuItem item) {
        return false;
    }

    public void refresh() {
    }

    /**
     * Return true to consume the back press. The default lets the host handle it.
     */
    public boolean onBackPressed() {
        return false;
    }

    public interface LoadCallback {
        public void onEnd();
    }

    public interface Callback {
        public void onFragmentDeepLinkRequested(BaseFragment currentFragment, BaseFragment fragment);

        public void onNavigationClicked();
    }
}
