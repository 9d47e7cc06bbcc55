/*
 * Hosts a vertical list backed by a FoxAdapter in the simple recycler-view layout. onViewCreated
 * sets up the RecyclerView with a linear layout manager, a default animator and a
 * FoxItemDecoration matching the manager's orientation. It then creates the adapter, lets the
 * subclass fill it through createList, and attaches it. setStickyHeader can later pin a header
 * above the list, and it depends on recyclerView having been set by onViewCreated.
 */
package com.lorvivio.shared.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.recyclerview.fox.FoxAdapter;
import com.lorvivio.shared.ui.recyclerview.fox.FoxItemDecoration;

/**
 * An implementation of a fragment that only contains a {@link RecyclerView} utilizing a
 * {@link FoxAdapter}.
 */
public abstract class FoxFragment extends BaseFragment {

    protected LinearLayoutManager layoutManager;
    protected FoxAdapter adapter;
    protected RecyclerView recyclerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_recyclerview_simple;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getActivity();

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new FoxItemDecoration(context, layoutManager.getOrientation()));

        adapter = new FoxAdapter(context);
        // createList runs before setAdapter, so the subclass fills the adapter while it is still
        // detached and the items are there when the list first binds.
        createList(context);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Clear former list items and add new ones.
     *
     * @param context The Context of the {@link FoxAdapter}
     */
    protected abstract void createList(Context context);

    /**
     * Swaps the RecyclerView in its parent for a vertical LinearLayout at the same child index
     * with the same layout params, then stacks the header above the list inside it, so the header
     * stays put while the list scrolls.
     */
    public void setStickyHeader(View header) {
        ViewGroup.LayoutParams recyclerLayoutParams = recyclerView.getLayoutParams();
        ViewGroup parent = ((ViewGroup) recyclerView.getParent());
        int recyclerViewIndex = parent.indexOfChild(recyclerView);
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // The list must leave its old parent before the new LinearLayout can add it, because a
        // view can have only one parent.
        parent.removeView(recyclerView);
        parent.addView(linearLayout, recyclerViewIndex, recyclerLayoutParams);

        linearLayout.addView(header);
        linearLayout.addView(recyclerView);
    }

    public void setStickyHeader(int headerRes) {
        // A resource id of 0 means no header, and the layout is left unchanged.
        if (headerRes != 0) {
            View headerView = View.inflate(getActivity(), headerRes, null);
            // Tapping the header jumps the list back to its first item.
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerView.scrollToPosition(0);
                }
            });
            setStickyHeader(headerView);
        }
    }
}
