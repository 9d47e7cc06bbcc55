package com.lorvivio.shared.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bluelinelabs.conductor.ChangeHandlerFrameLayout;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.lorvivio.shared.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Hosts a BottomNavigationView built from getMenuResId() above a child router. Selecting an item
 * sets getControllerFor(itemId) as the child's root. The selection survives recreation, and the
 * child router keeps its controller across view recreation. Back reaches the child first.
 */
public abstract class BottomNavigationController extends BaseController {

    private static final String STATE_SELECTED_ITEM_ID = "selectedItemId";

    /**
     * 0 until the first view is created, which then selects the menu's first item.
     */
    private int selectedItemId;

    private Router childRouter;

    private BottomNavigationView bottomNavigationView;

    protected abstract Controller getControllerFor(int menuItemId);

    /**
     * The views are built in onCreateView, so no layout is inflated.
     */
    @Override
    protected int getLayoutResId() {
        return 0;
    }

    /**
     * Builds the container and the navigation bar in code; the bar's menu is getMenuResId(), so
     * there is no toolbar here that would also take it.
     */
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        Context context = container.getContext();
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);

        // A fixed id, so the child router is found again for a new view and after process death.
        ChangeHandlerFrameLayout childContainer = new ChangeHandlerFrameLayout(context);
        childContainer.setId(R.id.content_frame);
        view.addView(childContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        bottomNavigationView = new BottomNavigationView(context);
        bottomNavigationView.inflateMenu(getMenuResId());
        view.addView(bottomNavigationView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (selectedItemId == 0)
            selectedItemId = bottomNavigationView.getMenu().getItem(0).getItemId();
        bottomNavigationView.setSelectedItemId(selectedItemId);

        childRouter = getChildRouter(childContainer);
        if (!childRouter.hasRootController())
            childRouter.setRoot(RouterTransaction.with(getControllerFor(selectedItemId)));

        bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Reselecting the current item keeps its controller.
                if (item.getItemId() != selectedItemId) {
                    selectedItemId = item.getItemId();
                    childRouter.setRoot(RouterTransaction.with(getControllerFor(selectedItemId))
                            .pushChangeHandler(new FadeChangeHandler())
                            .popChangeHandler(new FadeChangeHandler()));
                }
                return true;
            }
        });
        return view;
    }

    /**
     * The child's top controller handles Back first; a pushed child is popped, but the child's
     * root is never popped, so Back on it falls through to the host.
     */
    @Override
    public boolean handleBack() {
        if (childRouter == null || childRouter.getBackstackSize() == 0)
            return false;
        Controller top = childRouter.getBackstack().get(childRouter.getBackstackSize() - 1).controller();
        return top.handleBack() || (childRouter.getBackstackSize() > 1 && childRouter.popCurrentController());
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        bottomNavigationView.setOnItemSelectedListener(null);
        bottomNavigationView = null;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_ITEM_ID, selectedItemId);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        selectedItemId = savedInstanceState.getInt(STATE_SELECTED_ITEM_ID);
    }
}
