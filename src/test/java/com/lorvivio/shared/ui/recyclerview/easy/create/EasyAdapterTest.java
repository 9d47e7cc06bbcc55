/*
 * Builds a form of two titled sections with two event rows each, hosts it in SinglePaneActivity,
 * lays the list out and compares the view type of every bound child with the expected order. The
 * six items the form adds become ten rows. A plain divider sits between the two events of a
 * section, a section divider comes before the next section, and a footer divider closes the list.
 */
package com.lorvivio.shared.ui.recyclerview.easy.create;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.activity.SinglePaneActivity;
import com.lorvivio.shared.ui.recyclerview.easy.item.EasyEventItem;
import com.lorvivio.shared.ui.recyclerview.easy.item.EasySectionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * An Easy form as EasyCreateFragment builds it: addDividers puts separators between its rows, and
 * the list shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class EasyAdapterTest {

    /**
     * Uses a simple list layout and a save that always succeeds, so createList alone decides what
     * the list holds.
     */
    public static class Form extends EasyCreateFragment {
        @Override
        protected int getLayoutResId() {
            return R.layout.controller_recyclerview_simple;
        }

        @Override
        protected void createList(EasyAdapter adapter, Context context) {
            // Two titles give 2 × (1 section + 2 events) = 6 items, and the other four expected
            // types are dividers the adapter inserts.
            for (String title : new String[]{"Place", "Time"}) {
                EasySectionItem section = new EasySectionItem(context);
                section.setTitle(title);
                adapter.addItem(section);
                adapter.addItem(new EasyEventItem(this));
                adapter.addItem(new EasyEventItem(this));
            }
        }

        @Override
        protected boolean save(Bundle setObject) {
            return true;
        }
    }

    @Test
    public void aFormShowsItsRowsWithTheDividersBetweenThem() {
        SinglePaneActivity activity = Robolectric.buildActivity(SinglePaneActivity.class).setup().get();
        activity.setContentFragment(new Form());
        // Idling the main looper runs the pending fragment transaction, so the fragment's list
        // exists before findViewById looks for it.
        shadowOf(activity.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        // The 4000-pixel height gives room for all ten rows, because the check reads laid-out
        // children rather than the adapter's count.
        list.layout(0, 0, 1080, 4000);
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            types.add(list.getChildViewHolder(list.getChildAt(i)).getItemViewType());
        }
        assertEquals(Arrays.asList(EasyAdapter.TYPE_SECTION, EasyAdapter.TYPE_EVENT_SIMPLE, EasyAdapter.TYPE_DIVIDER,
                EasyAdapter.TYPE_EVENT_SIMPLE, EasyAdapter.TYPE_DIVIDER_SECTION, EasyAdapter.TYPE_SECTION,
                EasyAdapter.TYPE_EVENT_SIMPLE, EasyAdapter.TYPE_DIVIDER, EasyAdapter.TYPE_EVENT_SIMPLE,
                EasyAdapter.TYPE_DIVIDER_FOOTER), types);
    }
}
