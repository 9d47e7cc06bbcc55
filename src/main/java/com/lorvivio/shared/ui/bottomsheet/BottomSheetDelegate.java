/*
 * Wraps the host activity's BottomSheetLayout so that an activity, fragment or controller can show
 * a sheet and receive its menu clicks. Each constructor finds the owning BaseActivity and takes
 * its layout. buildMenuSheet makes a MenuSheetView whose clicks route to the controller, then the
 * fragment, then the activity. Call it before the no-argument show, which displays the stored
 * sheet view.
 */
package com.lorvivio.shared.ui.bottomsheet;

import android.view.MenuItem;
import android.view.View;

import com.lorvivio.shared.ui.activity.BaseActivity;
import com.lorvivio.shared.ui.controller.BaseController;
import com.lorvivio.shared.ui.fragment.BaseFragment;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.MenuSheetView;

/**
 * Delegates BottomSheet tasks to either Activity, Fragment or Controller that called it.
 */
public class BottomSheetDelegate {

  private BaseFragment fragment;
  private BaseController controller;
  private final BaseActivity activity;
  private BottomSheetLayout bottomSheetLayout;
  private MenuSheetView menuSheetView;
  private View sheetView;

  public BottomSheetDelegate(BaseActivity activity) {
    this.activity = activity;
    bottomSheetLayout = activity.getBottomSheetLayout();
  }

  public BottomSheetDelegate(BaseController controller) {
    this.controller = controller;
    // The controller's activity must be a BaseActivity, since the layout comes from
    // getBottomSheetLayout.
    activity = (BaseActivity) controller.getActivity();
    bottomSheetLayout = activity.getBottomSheetLayout();
  }

  public BottomSheetDelegate(BaseFragment fragment) {
    this.fragment = fragment;
    activity = (BaseActivity) fragment.getActivity();
    bottomSheetLayout = activity.getBottomSheetLayout();
  }

  public BottomSheetLayout getBottomSheetLayout() {
    return bottomSheetLayout;
  }

  public MenuSheetView getMenuSheetView() {
    return menuSheetView;
  }

  public BottomSheetDelegate buildMenuSheet(MenuSheetView.MenuType menuType, int title, int menuId) {

    // Build Bottom Sheet Menu
    final MenuSheetView menuSheetView = new MenuSheetView(activity, menuType, title, new MenuSheetView.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        // Closes any open sheet before the owner handles the chosen item.
        if (bottomSheetLayout.isSheetShowing()) {
          bottomSheetLayout.dismissSheet();
        }
        // The activity constructor sets neither controller nor fragment, so its clicks fall
        // through to the activity.
        if (controller != null) {
          return controller.onBottomSheetsItemSelected(item);
        } else if (fragment != null) {
          return fragment.onBottomSheetsItemSelected(item);
        }
        return activity.onBottomSheetsItemSelected(item);
      }
    });

    // Inflate Menu items to BottomSheets
    menuSheetView.inflateMenu(menuId);

    this.menuSheetView = menuSheetView;
    // Kept as sheetView so that show() with no argument displays this menu.
    this.sheetView = menuSheetView;

    return this;
  }

  public void show() {
    // Shows nothing when the activity returned no layout.
    if (bottomSheetLayout != null) {
      bottomSheetLayout.showWithSheetView(sheetView);
    }
  }

  /**
   * Shows the given view without replacing the stored sheetView.
   */
  public void show(View sheetView) {
    if (bottomSheetLayout != null) {
      bottomSheetLayout.showWithSheetView(sheetView);
    }
  }
}
