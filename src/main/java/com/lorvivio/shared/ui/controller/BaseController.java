/*
 * Base for Conductor controllers: it inflates the layout the subclass names, sets up an optional
 * toolbar and floating action button, and links each pushed controller to a target controller and
 * request code so that setResult can hand data back through the target's onResult. onCreateView
 * requires the host activity to implement Callback and be an AppCompatActivity. It inflates and
 * wires the views, hands the fragment manager to the picker helpers, and only then calls the
 * onViewBound hook. onDestroyView drops listeners and view references. The request code is saved
 * and restored with instance state. LeakCanary's watcher is told to expect the controller to be
 * collected once it is destroyed and its last change was an exit.
 */
package com.lorvivio.shared.ui.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.RouterTransaction;
import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.activity.BaseActivity;
import com.lorvivio.shared.ui.controller.changehandler.SlideChangeHandler;
import com.lorvivio.shared.ui.dialog.MaterialDatePickerHelper;
import com.lorvivio.shared.ui.dialog.MaterialTimePickerHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import leakcanary.AppWatcher;

public abstract class BaseController extends Controller {

	/**
	 * Holds the host activity from onCreateView until onDestroyView, so it is only usable while a
	 * view exists; the toolbar navigation click relies on it when this controller is the root of
	 * the back stack.
	 */
	protected Callback callback;

	private static final String STATE_TARGET_REQUEST_CODE = "targetRequestCode";

	/**
	 * Code passed to the target's onResult by setResult; the pushController overloads set it on
	 * the child before pushing.
	 */
	private int targetRequestCode;

	protected FloatingActionButton fab;

	protected Toolbar toolbar;

	public BaseController() {
	}

	public BaseController(Bundle bundle) {
		super(bundle);
	}

	@CallSuper
	@Override
	protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Bundle.getInt returns 0 when the key is absent, which matches the code the default
		// pushController assigns.
		targetRequestCode = savedInstanceState.getInt(STATE_TARGET_REQUEST_CODE);
	}

	@Override
	protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
		// A host activity that does not implement Callback fails here, when the view is first
		// created, rather than later on a navigation click.
		try {
			callback = (Callback) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString() + " must implement MainCallback");
		}

		// Not attached to the container, because the returned view is added by the router.
		View view = inflater.inflate(getLayoutResId(), container, false);
		setupToolbar(view);

		// The fab is optional: layouts without R.id.fab leave it null, and onFabButtonClicked is
		// never called.
		fab = view.findViewById(R.id.fab);
		if (fab != null) {
			fab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onFabButtonClicked(v);
				}
			});
		}

		// Runs on every view creation, so the picker helpers are bound again after the view is
		// recreated.
		FragmentManager fm = ((AppCompatActivity) getActivity()).getSupportFragmentManager();
		MaterialTimePickerHelper.rebind(fm, this);
		MaterialDatePickerHelper.rebind(fm, this);

		// Called last, so subclasses already see toolbar, fab and callback set.
		onViewBound(view);

		return view;
	}

	protected abstract int getLayoutResId();

	protected void onViewBound(View view) {
	}

	/**
	 * Requires the host to be a BaseActivity, because the icon choice below asks it whether it is
	 * a child activity or has a drawer.
	 */
	protected void setupToolbar(View view) {
		BaseActivity activity = (BaseActivity) getActivity();

		toolbar = view.findViewById(R.id.toolbar);

		if (toolbar != null) {
			// A menu id of 0, the default from getMenuResId, means no menu is inflated.
			int menu = getMenuResId();
			if (menu != 0)
				toolbar.inflateMenu(menu);

			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Order: handleBack lets the controller consume the click; otherwise a
					// controller with a target pops back to that target; otherwise the router pops
					// if there is something under this controller; at the root, the activity
					// decides.
					if (handleBack())
						return;

					if (getTargetController() != null) {
						popCurrentController();
					} else {
						if (getRouter().getBackstackSize() > 1)
							getRouter().popCurrentController();
						else
							callback.onNavigationClicked();
					}
				}
			});

			toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					return onOptionsItemSelected(item);
				}
			});

			String titleString = getTitle();
			if (!TextUtils.isEmpty(titleString))
				toolbar.setTitle(titleString);

			String subtitleString = getSubTitle();
			if (!TextUtils.isEmpty(subtitleString))
				toolbar.setSubtitle(subtitleString);

			// For example, a root controller in a drawer activity (back stack size 1) shows
			// ic_menu, and its click reaches callback.onNavigationClicked; a second controller on
			// the stack shows ic_back, or ic_action_close if isCloseIndicatorEnabled.
			if (getRouter().getBackstackSize() > 1 || activity.isChildActivity()) {
				if (isCloseIndicatorEnabled())
					toolbar.setNavigationIcon(R.drawable.ic_action_close);
				else
					toolbar.setNavigationIcon(R.drawable.ic_back);
			} else {
				if (activity.isDrawerLayout())
					toolbar.setNavigationIcon(R.drawable.ic_menu);
				else
					toolbar.setNavigationIcon(null);
			}
		}
	}

	protected boolean isCloseIndicatorEnabled() {
		return false;
	}

	protected String getSubTitle() {
		return null;
	}

	protected String getTitle() {
		return null;
	}

	protected int getMenuResId() {
		return 0;
	}

	public void refresh() {
	}

	public void onFabButtonClicked(View v) {
	}

	public boolean onBottomSheetsItemSelected(MenuItem menuItem) {
		return false;
	}

	/**
	 * Receives the request code the child was pushed with, so one controller can tell apart
	 * results from several children.
	 */
	public void onResult(int requestCode, Bundle data) {
	}

	@Override
	protected void onDestroyView(@NonNull View view) {
		super.onDestroyView(view);

		// Removes the click listeners so that the released views no longer point back at this
		// controller.
		if (fab != null) {
			fab.setOnClickListener(null);
			fab = null;
		}

		if (toolbar != null) {
			toolbar.setNavigationOnClickListener(null);
			toolbar.setOnMenuItemClickListener(null);
			toolbar = null;
		}

		this.callback = null;
	}

	/**
	 * Set in onChangeEnded: true when the last finished change took this controller off screen.
	 */
	private boolean hasExited;

	@CallSuper
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onDestroy and onChangeEnded each check the other's condition, so the leak watch starts
		// in whichever of the two comes last.
		if (hasExited) {
			AppWatcher.INSTANCE.getObjectWatcher().expectWeaklyReachable(this, "watching controller");
		}
	}

	@CallSuper
	@Override
	protected void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putInt(STATE_TARGET_REQUEST_CODE, targetRequestCode);
	}

	public int getTargetRequestCode() {
		return targetRequestCode;
	}

	public void setTargetRequestCode(int targetRequestCode) {
		this.targetRequestCode = targetRequestCode;
	}

	/**
	 * Makes this controller the target with request code 0 and slides in both directions.
	 */
	public void pushController(BaseController controller) {
		//Add ourselves as the target controller
		controller.setTargetController(this);
		controller.setTargetRequestCode(0);

		getRouter().pushController(RouterTransaction.with(controller)
				.pushChangeHandler(new SlideChangeHandler())
				.popChangeHandler(new SlideChangeHandler()));
	}

	public void pushController(BaseController controller, ControllerChangeHandler pushChangeHandler, ControllerChangeHandler popChangeHandler) {
		//Add ourselves as the target controller
		controller.setTargetController(this);
		controller.setTargetRequestCode(0);

		getRouter().pushController(RouterTransaction.with(controller)
				.pushChangeHandler(pushChangeHandler)
				.popChangeHandler(popChangeHandler));
	}

	/**
	 * Forwards this controller's own request code to a different target, so the child's result
	 * goes where this controller's result would have gone.
	 */
	public void pushController(BaseController controller, Controller targetController) {
		controller.setTargetController(targetController);
		controller.setTargetRequestCode(targetRequestCode);

		getRouter().pushController(RouterTransaction.with(controller)
				.pushChangeHandler(new SlideChangeHandler())
				.popChangeHandler(new SlideChangeHandler()));
	}

	public void pushController(int requestCode, BaseController controller) {
		//Add ourselves as the target controller
		controller.setTargetController(this);
		controller.setTargetRequestCode(requestCode);

		getRouter().pushController(RouterTransaction.with(controller)
				.pushChangeHandler(new SlideChangeHandler())
				.popChangeHandler(new SlideChangeHandler()));
	}

	public void pushController(int requestCode, BaseController controller, BaseController targetController) {
		controller.setTargetController(targetController);
		controller.setTargetRequestCode(requestCode);

		getRouter().pushController(RouterTransaction.with(controller)
				.pushChangeHandler(new SlideChangeHandler())
				.popChangeHandler(new SlideChangeHandler()));
	}

	/**
	 * The same handler instance serves as both the push and the pop handler.
	 */
	public void pushController(int requestCode, BaseController controller, BaseController targetController, ControllerChangeHandler changeHandler) {
		controller.setTargetController(targetController);
		controller.setTargetRequestCode(requestCode);

		getRouter().pushController(RouterTransaction.with(controller)
				.pushChangeHandler(changeHandler)
				.popChangeHandler(changeHandler));
	}

	/**
	 * The replacement keeps the target and request code, so its result still reaches the
	 * controller that opened the one it replaces.
	 */
	public void replaceTopController(BaseController controller) {
		//Keep the current target controller and request code
		controller.setTargetController(getTargetController());
		controller.setTargetRequestCode(getTargetRequestCode());

		getRouter().replaceTopController(RouterTransaction.with(controller)
				.pushChangeHandler(new SlideChangeHandler())
				.popChangeHandler(new SlideChangeHandler()));
	}

	//pops all controllers that are on top of the target controller. Does nothing if no target controller is set
	public void popCurrentController() {
		// Walks the back stack from the top down, popping each controller until it reaches the
		// target, matched by instance id. Example: stack [A, B, C] with C's target A pops C, then
		// B, and stops at A.
		Controller targetController = getTargetController();
		if (targetController == null) return;

		List<RouterTransaction> backstack = getRouter().getBackstack();
		for (int backstackIndex = backstack.size() - 1; backstackIndex >= 0; --backstackIndex) {
			Controller controller = backstack.get(backstackIndex).controller();
			if (controller.getInstanceId().equals(targetController.getInstanceId())) {
				break;
			}
			getRouter().popController(controller);
		}
	}

	/**
	 * Delivers the result at once, with this controller's request code. The target must be a
	 * BaseController, or the cast below throws ClassCastException.
	 */
	public void setResult(Bundle data) {
		Controller targetController = getTargetController();
		if (targetController == null) {
			throw new IllegalArgumentException("Target Controller has to be set");
		}
		((BaseController) targetController).onResult(targetRequestCode, data);
	}

	public FloatingActionButton getFloatingActionButton() {
		return fab;
	}

	@Override
	protected void onChangeEnded(@NonNull ControllerChangeHandler changeHandler, @NonNull ControllerChangeType changeType) {
		super.onChangeEnded(changeHandler, changeType);
		// The leak watch here covers a controller that was already destroyed before its change
		// ended.
		hasExited = !changeType.isEnter;
		if (isDestroyed()) {
			AppWatcher.INSTANCE.getObjectWatcher().expectWeaklyReachable(this, "watching controller");
		}
	}

	/**
	 * Implemented by the host activity; it handles navigation clicks from a root controller.
	 */
	public interface Callback {

		void onNavigationClicked();

	}

}
