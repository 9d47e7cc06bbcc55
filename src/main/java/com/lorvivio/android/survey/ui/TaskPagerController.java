/*
 * Hosts two task tabs in a view pager with a tab strip, each page backed by its own Conductor
 * router. Pages 0 and 1 are rooted with TaskTabController instances built from 1 and 2, and the
 * floating action button is hidden on this screen.
 */
package com.lorvivio.android.survey.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.viewpager.RouterPagerAdapter;
import com.lorvivio.android.survey.R;
import com.lorvivio.shared.ui.controller.BaseController;
import com.google.android.material.tabs.TabLayout;

public class TaskPagerController extends BaseController {

    protected ViewPager viewPager;
    protected RouterPagerAdapter pagerAdapter;

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.task_pager_title);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_pager_survey;
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        // A root is set only when the page's router has none, so a restored router keeps its
        // existing stack.
        pagerAdapter = new RouterPagerAdapter(this) {
            @Override
            public void configureRouter(Router router, int position) {
                if (!router.hasRootController()) {
                    // Positions 0 and 1 become arguments 1 and 2.
                    router.setRoot(RouterTransaction.with(TaskTabController.newInstance(position + 1)));
                }
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return getResources().getString(R.string.task_tab_title1);
                    case 1:
                        return getResources().getString(R.string.task_tab_title2);
                }
                // getCount limits positions to 0 and 1, so this null is reached for no page.
                return null;
            }
        };

        viewPager = view.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabs = view.findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);

        fab.hide();
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);
        if (viewPager != null) {
            // Clearing the adapter and the field keeps no reference from this controller to the
            // destroyed view.
            viewPager.setAdapter(null);
            viewPager = null;
        }
    }

    @Override
    public boolean handleBack() {
        // Returning false leaves back handling to the surrounding router instead of this
        // controller.
        return false;
    }
}
