/*
 * Builds the top-level protocol overview as a three-column grid of tiles. The only tile built is
 * of type 0, and its count is the size of getAllZActiveControl(2) on the set source. That tile is
 * added only when the count is above zero, so with no such imports the adapter holds no rows.
 * Tapping a type-0 tile pushes an ErrorActiveImportController. Because the list is a plain
 * snapshot that does not follow later data changes, refresh rebuilds the count and installs a new
 * adapter.
 */
package com.lorvivio.android.ui.main.protocol;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.R;
import com.lorvivio.android.ui.base.SyncRecyclerViewController;
import com.lorvivio.android.ui.main.protocol.controller.ErrorActiveImportController;
import com.lorvivio.shared.ui.ThemeUtils;
import com.lorvivio.shared.ui.UiUtils;
import com.lorvivio.shared.ui.recyclerview.decorator.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ProtocolOverviewController extends SyncRecyclerViewController {

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.protocol_summary_title);
    }

    @Override
    protected void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        // Three columns; the decoration below is given the same span count so its spacing lines up
        // with the grid.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
        recyclerView.addItemDecoration(
                new GridSpacingItemDecoration(3, UiUtils.dpToPx(4.0F), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected RecyclerView.Adapter onCreateAdapter(Context context) {
        // The count is read once here, and this list is not updated again until refresh builds a
        // new one.
        final List<ProtocolOverviewItem> list = new ArrayList<>();

        // overview tile for active imports in error state
        ProtocolOverviewItem item = new ProtocolOverviewItem();
        item.setType(0);
        item.setEnabled(true);
        item.setItemCount(helper.getSetSource().getAllZActiveControl(2).size());
        // Zero-count tiles are left out: with no errored imports the list stays empty and
        // getItemCount returns 0.
        if (item.getItemCount() > 0) list.add(item);

        ProtocolOverviewAdapter adapter = new ProtocolOverviewAdapter(context, list);
        adapter.setOnItemClickListener(new ProtocolOverviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ProtocolOverviewItem item) {
                ErrorActiveImportController controller;
                // Maps the tile type to the screen to open. Any type other than 0 yields null, and
                // the tap then does nothing.
                switch (item.getType()) {
                    case 0:
                        controller = new ErrorActiveImportController();
                        break;
                    default:
                        controller = null;
                }
                if (controller != null)
                    pushController(controller);
            }
        });

        return adapter;
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);

        setEmptyText(R.string.protocol_list_empty);
        setEmptyDrawable(R.drawable.ic_error_black_100dp);

        view.setBackgroundColor(ThemeUtils.getCardContainerColor(view.getContext()));
    }

    @Override
    public void refresh() {
        // The base refresh runs first, then the overview list is rebuilt from current data.
        super.refresh();

        final List<ProtocolOverviewItem> list = new ArrayList<>();

        ProtocolOverviewItem item = new ProtocolOverviewItem();
        item.setType(0);
        item.setEnabled(true);
        item.setItemCount(helper.getSetSource().getAllZActiveControl(2).size());
        if (item.getItemCount() > 0) list.add(item);

        // getActivity supplies the Context here because refresh has no context parameter. The new
        // adapter replaces the current one through setAdapter.
        ProtocolOverviewAdapter adapter = new ProtocolOverviewAdapter(getActivity(), list);
        adapter.setOnItemClickListener(new ProtocolOverviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ProtocolOverviewItem item) {
                ErrorActiveImportController controller;
                switch (item.getType()) {
                    case 0:
                        controller = new ErrorActiveImportController();
                        break;
                    default:
                        controller = null;
                }
                if (controller != null)
                    pushController(controller);
            }
        });

        setAdapter(adapter);
    }
}
