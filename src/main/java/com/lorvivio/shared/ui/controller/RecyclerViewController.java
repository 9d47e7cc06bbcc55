/*
 * Shows a RecyclerView inside a controller whose layout holds a progress container, a list
 * container and an optional empty view, and switches between progress and list with a small state
 * machine. onViewBound asks the subclass for an adapter through onCreateAdapter, looks up the
 * views and configures the list. It then sets the starting state from whether an adapter exists.
 * Later, setAdapter and setForceDisplayProgress change that state and go through
 * updateViewVisibility, which fades one container out and the other in. An observer registered on
 * the current adapter shows the empty view when the item count drops to zero, and onDestroyView
 * unregisters it and clears every view reference.
 */
package com.lorvivio.shared.ui.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.recyclerview.decorator.DividerItemDecoration;

public abstract class RecyclerViewController extends BaseController {

    /**
     * STATE_PROGRESS_VISIBLE and STATE_CONTENT_VISIBLE select which container updateViewVisibility
     * shows; STATE_NONE makes it return without touching either view.
     */
    private static final int STATE_NONE = -1;
    private static final int STATE_PROGRESS_VISIBLE = 0;
    private static final int STATE_CONTENT_VISIBLE = 1;

    private RecyclerView.Adapter adapter;

    protected View progressContainer;
    protected View listContainer;
    protected RecyclerView recyclerView;
    protected View emptyView;
    protected TextView emptyTitleTextView, emptyDescrTextView;

    /**
     * When true, progress is shown whatever currentState says; onViewBound resets it to false for
     * each new view.
     */
    private boolean forceDisplayProgress;

    private int currentState = STATE_PROGRESS_VISIBLE;

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_recyclerview;
    }

    public RecyclerViewController() {
        super();
    }

    public RecyclerViewController(Bundle args) {
        super(args);
    }

    protected abstract RecyclerView.Adapter onCreateAdapter(Context context);

    /**
     * Called from onViewBound before the adapter is attached. The default uses a
     * LinearLayoutManager in its default vertical orientation and draws dividers along that same
     * orientation. setHasFixedSize tells the list that adapter changes don't alter its own size.
     */
    protected void setupRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation()));
    }

    @Override
    protected void onViewBound(@NonNull View view) {
        super.onViewBound(view);

        // On first bind and after onDestroyView the view fields are still null here, so setAdapter
        // only stores the adapter and registers the observer; attaching it to the list happens
        // further down.
        setAdapter(onCreateAdapter(view.getContext()));

        // Grab the views
        progressContainer = view.findViewById(R.id.progressContainer);
        listContainer = view.findViewById(R.id.listContainer);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(android.R.id.empty);

        forceDisplayProgress = false;

        setupRecyclerView(recyclerView);

        // The empty view is optional. It starts visible when there is no adapter or the adapter is
        // empty: an adapter with 0 items shows it, and one with 3 hides it.
        if (emptyView != null) {
            emptyTitleTextView = (TextView) emptyView.findViewById(R.id.emptyTextTitle);
            emptyDescrTextView = (TextView) emptyView.findViewById(R.id.emptyTextDescription);

            if (adapter != null && adapter.getItemCount() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        // Assign adapter
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }

        // Set the correct state
        if (listContainer != null && progressContainer != null) {
            if (adapter == null) {
                listContainer.setVisibility(View.GONE);
                if (progressContainer != null)
                    progressContainer.setVisibility(View.VISIBLE);
                currentState = STATE_PROGRESS_VISIBLE;
            } else {
                listContainer.setVisibility(View.VISIBLE);
                if (progressContainer != null)
                    progressContainer.setVisibility(View.GONE);
                currentState = STATE_CONTENT_VISIBLE;
            }
        } else {
            currentState = STATE_CONTENT_VISIBLE;
        }
    }

    /**
     * Only a real change goes further, so repeated calls with the same state don't restart the
     * fades.
     */
    private void changeState(int newState, boolean animate) {
        if (newState == currentState)
            return;

        currentState = newState;

        updateViewVisibility(animate);
    }

    private void updateViewVisibility(boolean animate) {
        if (currentState == STATE_NONE)
            return;

        // forceDisplayProgress overrides the state: with currentState at content and the flag set,
        // the list is hidden and progress shown, and clearing the flag reverses this. The outgoing
        // container is hidden only if it isn't already GONE.
        if (forceDisplayProgress || currentState == STATE_PROGRESS_VISIBLE) {
            if (listContainer.getVisibility() != View.GONE) {
                hideContent(animate);
            }

            displayProgress(animate);
        } else {
            if (progressContainer.getVisibility() != View.GONE) {
                hideProgress(animate);
            }

            displayContent(animate);
        }
    }

    private void displayProgress(boolean animate) {
        // Read before visibility changes, so that only a container that was GONE starts its fade
        // from alpha 0; one caught mid-fade-out continues from its current alpha.
        final boolean hidden = progressContainer.getVisibility() == View.GONE;

        if (animate) {
            // Cancelling stops a running fade-out. setListener(null) removes the listener a hide
            // left on the view's shared animator, whose onAnimationEnd would otherwise set the
            // container GONE right after it was shown again.
            progressContainer.animate().cancel();

            progressContainer.setVisibility(View.VISIBLE);

            if (hidden) {
                progressContainer.setAlpha(0.0f);
            }

            progressContainer
                    .animate()
                    .alpha(1.0f)
                    .setListener(null)
                    .start();
        } else {
            // Alpha is forced to 1 here because an earlier animated hide leaves it at 0.
            progressContainer.animate().cancel();
            progressContainer.setVisibility(View.VISIBLE);
            progressContainer.setAlpha(1.0f);
        }
    }

    private void hideProgress(boolean animate) {
        // The local final copy lets the listener reach the view even after onDestroyView clears
        // the field. The animated path fades to 0, which starts on the next frame without start(),
        // and then sets GONE. Alpha stays 0 for displayProgress to pick up.
        final View progressContainer = this.progressContainer;

        if (!animate) {
            progressContainer.setVisibility(View.GONE);
        } else {
            if (progressContainer.getVisibility() == View.GONE) {
                return;
            }

            progressContainer.animate().cancel();
            progressContainer
                    .animate()
                    .alpha(0.0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            progressContainer.setVisibility(View.GONE);
                        }
                    });
        }
    }

    private void displayContent(boolean animate) {
        // Mirrors displayProgress for the list container: it fades from 0 only when the container
        // was GONE and clears any leftover hide listener.
        final boolean hidden = listContainer.getVisibility() == View.GONE;

        if (animate) {
            listContainer.animate().cancel();

            listContainer.setVisibility(View.VISIBLE);

            if (hidden) {
                listContainer.setAlpha(0.0f);
            }

            listContainer
                    .animate()
                    .alpha(1.0f)
                    .setListener(null)
                    .start();
        } else {
            listContainer.animate().cancel();
            listContainer.setVisibility(View.VISIBLE);
            listContainer.setAlpha(1.0f);
        }
    }

    private void hideContent(boolean animate) {
        // Mirrors hideProgress for the list container; an animated hide leaves alpha at 0 until
        // displayContent resets it.
        final View listContainer = this.listContainer;

        if (!animate) {
            listContainer.setVisibility(View.GONE);
        } else {
            if (listContainer.getVisibility() == View.GONE) {
                return;
            }

            listContainer.animate().cancel();
            listContainer
                    .animate()
                    .alpha(0.0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            listContainer.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Does nothing when the flag is unchanged. Otherwise it re-runs updateViewVisibility without
     * touching currentState, so the underlying state shows again once the flag is cleared.
     */
    public void setForceDisplayProgress(boolean display, boolean animate) {
        if (display == forceDisplayProgress)
            return;

        forceDisplayProgress = display;

        updateViewVisibility(animate);
    }

    public void setForceDisplayProgress(boolean display) {
        setForceDisplayProgress(display, true);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Adapters are compared by identity. The observer moves from the old adapter to the new one,
     * because its callbacks read this.adapter and must hear only that one. A non-null adapter
     * switches to content, but only once the list exists; null switches back to progress.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        boolean shouldReassignAdapter = adapter != this.adapter;

        if (shouldReassignAdapter) {
            if (this.adapter != null)
                this.adapter.unregisterAdapterDataObserver(adapterObserver);

            this.adapter = adapter;

            if (recyclerView != null) {
                // Assign adapter
                recyclerView.setAdapter(adapter);
            }

            if (this.adapter != null) {
                if (recyclerView != null)
                    changeState(STATE_CONTENT_VISIBLE, true);
                adapter.registerAdapterDataObserver(adapterObserver);

                if (emptyView != null) {
                    if (adapter.getItemCount() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                changeState(STATE_PROGRESS_VISIBLE, true);
            }
        }
    }

    /**
     * The argument is whether the list is empty, as passed by adapterObserver. True fades the view
     * in, starting from alpha 0 only if it was GONE. False fades a visible view out, then restores
     * alpha 1 and sets it GONE.
     */
    private void showEmptyView(boolean shouldAnimate) {
        final View emptyView = this.emptyView;
        if (emptyView == null)
            return;

        if (shouldAnimate) {
            emptyView.animate().cancel();
            if (emptyView.getVisibility() == View.GONE) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setAlpha(0.0f);
            }
            emptyView
                    .animate()
                    .alpha(1.0f)
                    .setListener(null)
                    .start();
        } else {
            if (emptyView.getVisibility() == View.VISIBLE) {
                emptyView.animate()
                        .alpha(0.0f)
                        .setListener(
                                new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        emptyView.setAlpha(1.0f);
                                        emptyView.setVisibility(View.GONE);
                                    }
                                });
            }
        }

    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * Sets only the title; the description has its own setters.
     */
    public final void setEmptyText(@NonNull String text) {
        if (emptyTitleTextView != null)
            emptyTitleTextView.setText(text);
    }

    public final void setEmptyText(@StringRes int textResource) {
        if (emptyTitleTextView != null)
            emptyTitleTextView.setText(textResource);
    }

    /**
     * Besides setting the text, makes the description visible.
     */
    public void setEmptyTextDescription(@NonNull CharSequence emptyText) {
        if (emptyDescrTextView != null) {
            emptyDescrTextView.setText(emptyText);
            emptyDescrTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setEmptyTextDescription(@StringRes int textResource) {
        if (emptyDescrTextView != null) {
            emptyDescrTextView.setText(textResource);
            emptyDescrTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mutating the wrapped drawable gives it its own state, so the tint doesn't spread to other
     * uses of the same resource. Tinting with the title's text colors, state colors included,
     * makes the icon match the title, and the icon is placed above the text. Nothing happens if
     * the resource doesn't load.
     */
    public void setEmptyDrawable(@DrawableRes int drawableResId) {
        if (emptyTitleTextView != null) {
            Drawable drawable = AppCompatResources.getDrawable(emptyTitleTextView.getContext(), drawableResId);

            if (drawable != null) {
                drawable = DrawableCompat.wrap(drawable).mutate();
                DrawableCompat.setTintList(drawable, emptyTitleTextView.getTextColors());
                emptyTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
        }
    }

    /**
     * Needs recyclerView bound, so it must be called after onViewBound. The list is replaced in
     * its parent by a vertical LinearLayout at the same index with the same layout params, holding
     * the header above the list, so the header stays put while the list scrolls. Each call wraps
     * the list once more.
     */
    public void setStickyHeader(View view) {
        ViewGroup.LayoutParams rvParams = recyclerView.getLayoutParams();

        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        int index = parent.indexOfChild(recyclerView);

        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        parent.removeView(recyclerView);
        parent.addView(linearLayout, index, rvParams);
        linearLayout.addView(view);
        linearLayout.addView(recyclerView);
    }

    /**
     * A resource id of 0 means no header. Tapping the inflated header jumps the list back to
     * position 0.
     */
    public void setStickyHeader(int headerResId) {
        if (headerResId != 0) {
            View stickyHeader = View.inflate(getActivity(), headerResId, null);
            stickyHeader.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            recyclerView.scrollToPosition(0);
                        }
                    });
            setStickyHeader(stickyHeader);
        }
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);

        // The adapter is dropped along with the views, so the next onViewBound asks
        // onCreateAdapter for a new one and registers the observer on it.
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(adapterObserver);
            adapter = null;
        }

        progressContainer = null;
        listContainer = null;
        recyclerView = null;
        emptyView = null;
        emptyTitleTextView = null;
        emptyDescrTextView = null;
    }

    /**
     * Every callback recomputes the whole item count and passes count == 0 to showEmptyView.
     * Removing the last of 2 items gives 0 and fades the empty view in; inserting 1 into an empty
     * list fades it out. Moves are not overridden, since they don't change the count.
     */
    private RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            int elemCount = adapter.getItemCount();

            showEmptyView(elemCount == 0);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            int elemCount = adapter.getItemCount();

            showEmptyView(elemCount == 0);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            int elemCount = adapter.getItemCount();

            showEmptyView(elemCount == 0);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            int elemCount = adapter.getItemCount();

            showEmptyView(elemCount == 0);
        }
    };

}
