package com.lorvivio.shared.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.recyclerview.fox.FoxAdapter;
import com.lorvivio.shared.ui.recyclerview.fox.FoxItemDecoration;

public abstract class FoxController extends BaseController {

    protected FoxAdapter adapter;
    protected RecyclerView recyclerView;

    public FoxController() {
        super();
    }

    /**
     * A null args bundle is passed on unchanged.
     */
    public FoxController(@Nullable Bundle args) {
        super(args);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_recyclerview_simple;
    }

    protected void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new FoxItemDecoration(recyclerView.getContext(),
                linearLayoutManager.getOrientation()));
    }

    @Override
    protected void onViewBound(@NonNull View view) {
        super.onViewBound(view);

        Context context = view.getContext();
        recyclerView = view.findViewById(R.id.recycler_view);
        setupRecyclerView(recyclerView);

        // Create row adapter
        adapter = new FoxAdapter(context);

        // Rows are added before the adapter is attached, so the list is filled when first laid
        // out.
        this.createList(context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Wraps the {@link FoxController#recyclerView} in a vertical LinearLayout and places
     * the given view above it, so the header stays in place while the list scrolls.
     *
     * @param header view to show above the RecyclerView
     */
    public void setStickyHeader(View header) {
        // Replace the RecyclerView in its parent by a vertical LinearLayout holding the header and the RecyclerView
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // Needs recyclerView bound and attached to a ViewGroup, so call this after onViewBound and
        // before onDestroyView.
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        // The wrapper takes the RecyclerView's index and layout params, so it keeps the same place
        // and size in the parent.
        int childIndex = parent.indexOfChild(recyclerView);

        LinearLayout newParent = new LinearLayout(getActivity());
        newParent.setOrientation(LinearLayout.VERTICAL);

        // A view can have only one parent, so the RecyclerView is detached before it goes into the
        // wrapper.
        parent.removeView(recyclerView);
        parent.addView(newParent, childIndex, layoutParams);

        // Added first so it sits above the list in the vertical layout; a second call nests
        // another wrapper inside this one.
        newParent.addView(header); // Add Header
        newParent.addView(recyclerView); // Add RecyclerView
    }

    /**
     * Inflates a layout resource and sets it as sticky header above the
     * {@link FoxController#recyclerView}. Clicking the header scrolls the list back to the top.
     *
     * @param resourceId layout resource of the header; 0 does nothing
     * @see FoxController#setStickyHeader(View)
     */
    public void setStickyHeader(int resourceId) {
        if (0 != resourceId) {
            View widgetHeader = View.inflate(getActivity(), resourceId, null);
            widgetHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recyclerView.scrollToPosition(0);
                }
            });
            setStickyHeader(widgetHeader);
        }
    }

    /**
     * Null before onViewBound and after onDestroyView.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);

        // Free resources
        adapter = null;
        recyclerView = null;
    }

    protected abstract void createList(Context context);
}
