/*
 * Hosts a FilterAdapter in a RecyclerView inside a bare activity and drives it through taps on
 * adapter positions. After each tap the list is measured and laid out again, so the next lookup
 * finds view holders at their new positions. Both tests open the lower section first and then the
 * one above it, which pushes the lower section's rows down. They then tap a row in the lower
 * section and check that section's summary and its check or radio states at the shifted positions.
 */
package com.lorvivio.shared.ui.recyclerview.filter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.shared.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A filter list's sections: a tap in an expanded section refreshes that section's rows, wherever
 * sections above it have since opened.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterAdapterTest {

    private FilterAdapter adapter;
    private RecyclerView list;

    /**
     * Runs before each test, so every test starts with a fresh adapter and list.
     */
    @Before
    public void showList() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        adapter = new FilterAdapter();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
    }

    @Test
    public void checkingAChildUpdatesItsSectionAfterASectionAboveOpened() {
        SectionFilterItem header = new SectionFilterItem();
        header.setTitle("Status");
        adapter.addItem(header);
        ExpandableFilterItem upper = section("Type", "Audit", "Walk");
        ExpandableFilterItem lower = section("State", "Open", "Closed");
        adapter.addItem(upper);
        adapter.addItem(lower);
        layout();
        assertEquals("Status", text(0, R.id.item_header));

        // Lower section first, then the upper one at position 1. Position 7 is only reached after
        // the upper section's rows have been inserted above it.
        tap(2);
        tap(1);
        tap(7);

        // Per the asserts, the lower section's summary row is at 5 and the rows at 6 and 7 belong
        // to it after both expansions.
        assertEquals("Open", text(5, R.id.item_summary));
        assertFalse(((CompoundButton) row(6).findViewById(R.id.item_checkBox)).isChecked());
        assertTrue(((CompoundButton) row(7).findViewById(R.id.item_checkBox)).isChecked());
    }

    @Test
    public void pickingAnotherOptionUpdatesItsSectionAfterASectionAboveOpened() {
        ExpandableFilterItem upper = section("Type", "Audit", "Walk");
        ArrayList<RadioButtonFilterItem> options = new ArrayList<>();
        for (String title : new String[]{"Mine", "All"}) {
            RadioButtonFilterItem option = new RadioButtonFilterItem();
            option.setTitle(title);
            options.add(option);
        }
        options.get(0).setChecked(true);
        // The owner gets option 0 as its selected item, and option 0 is also set checked, so the
        // selection and the buttons agree before any tap.
        SingleExpandableFilterItem owner = new SingleExpandableFilterItem(adapter, options, options.get(0));
        adapter.addItem(upper);
        adapter.addItem(owner);
        layout();

        // Same order as the first test, without the header: open the owner at 1, then the upper
        // section at 0, then tap the owner's second option at 6.
        tap(1);
        tap(0);
        tap(6);

        assertEquals("All", text(4, R.id.item_summary));
        assertFalse(((CompoundButton) row(5).findViewById(R.id.item_radioButton)).isChecked());
        assertTrue(((CompoundButton) row(6).findViewById(R.id.item_radioButton)).isChecked());
    }

    private ExpandableFilterItem section(String title, String... children) {
        ArrayList<ChildCheckBoxFilterItem> all = new ArrayList<>();
        for (String child : children) {
            ChildCheckBoxFilterItem item = new ChildCheckBoxFilterItem();
            item.setTitle(child);
            all.add(item);
        }
        ExpandableFilterItem section = new ExpandableFilterItem(adapter, all, new ArrayList<>());
        section.setTitle(title);
        // Takes an empty listener: the tests check only what the adapter redraws, not what the
        // listener receives.
        section.setOnCheckedChangeListener(item -> { });
        return section;
    }

    private void tap(int position) {
        row(position).performClick();
        // Lays out again so that changes made by the tap are bound before the next row lookup.
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, and
        // row would then fail.
        layout();
    }

    private void layout() {
        // Exact 1080 × 4000 specs leave room for every row, so each position the tests use has a
        // bound holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }
}
