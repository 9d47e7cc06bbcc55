package com.lorvivio.shared.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.shared.BaseApplication;
import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.recyclerview.decorator.DividerItemDecoration;

/**
 * A helper implementation of a fragment that contains a {@link RecyclerView} and allows displaying
 * an empty view as well as a progress bar.
 */
public abstract class RecyclerViewFragment extends BaseFragment {

    // State None
    private static final int STATE_NONE = -1;
    // State Progress Visible (Initial, Empty)
    private static final int STATE_PROGRESS_VISIBLE = 0;
    // State Content Visible (Non empty)
    private static final int STATE_CONTENT_VISIBLE = 1;

    /**
     * The application context, used for resolving drawables in setEmptyDrawable.
     */
    private Context context;

    // Current State
    private int currentState = STATE_PROGRESS_VISIBLE;

    // Is the view force to display a progress view?
    private boolean forceDisplayProgress;

    protected View progressContainer;
    protected View listContainer;
    protected TextView emptyTitleTextView;
    protected TextView emptyDescrTextView;

    protected RecyclerView recyclerView;
    protected View emptyView;

    /**
     * May be set before the view exists; onViewCreated then attaches it and shows the content
     * directly.
     */
    private RecyclerView.Adapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_recyclerview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the application, so it is available before and after the fragment's view
        // exists.
        context = BaseApplication.applicationContext;
    }

    public void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressContainer = view.findViewById(R.id.progressContainer);
        listContainer = view.findViewById(R.id.listContainer);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(android.R.id.empty);

        // The layout is configured before any adapter is attached.
        setupRecyclerView(recyclerView);
        if (emptyView != null) {
            emptyTitleTextView = (TextView) emptyView.findViewById(R.id.emptyTextTitle);
            emptyDescrTextView = (TextView) emptyView.findViewById(R.id.emptyTextDescription);
            // The empty view is visible whenever there is no adapter or the adapter has zero
            // items.
            if (adapter != null && adapter.getItemCount() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        if (adapter != null) {
            recyclerView.setAdapter(adapter);

        }

        // The initial state is taken from whether an adapter was set before the view was created,
        // without animation.
        if (adapter == null) {
            // We have no data, so we are displaying the progress container
            listContainer.setVisibility(View.GONE);
            if (progressContainer != null)
                progressContainer.setVisibility(View.VISIBLE);
            currentState = STATE_PROGRESS_VISIBLE;
        } else {
            // We already have data, so the list is visible
            listContainer.setVisibility(View.VISIBLE);
            if (progressContainer != null)
                progressContainer.setVisibility(View.GONE);
            currentState = STATE_CONTENT_VISIBLE;
        }
    }

    private void changeState(final int newState, boolean animate) {
        // Repeated requests for the current state do not restart the fade animations.
        if (newState == currentState)
            return;

        currentState = newState;

        updateViewVisibility(animate);
    }

    private void updateViewVisibility(boolean animate) {
        if (currentState == STATE_NONE)
            return;

        // A forced progress display wins over the state. The content is hidden even when an
        // adapter is present.
        if (forceDisplayProgress || currentState == STATE_PROGRESS_VISIBLE) {
            // display progress view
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

    /**
     * Display progress view. Set animate to true
     * if you need to show the progress view and
     * animate it.
     *
     * @param animate Animate {@link
     * #progressContainer}.
     */
    private void displayProgress(boolean animate) {
        // Read before the view is made visible, so only a view that was GONE starts from alpha 0.
        // A view that is already visible, possibly mid fade-out, animates back to full alpha from
        // where it is.
        boolean shouldAnimate = animate &&
                (progressContainer.getVisibility() == View.GONE);

        // Ends a running fade-out first: its listener sets GONE when cancelled, so it must run
        // before the view is shown.
        progressContainer.animate().cancel();
        progressContainer.setVisibility(View.VISIBLE);

        if (!animate) {
            return;
        }

        if (shouldAnimate) {
            progressContainer.setAlpha(0f);
        }

        progressContainer.animate().alpha(1f).setListener(null);
    }

    /**
     * Hide progress view. Set animate to true
     * if you need to hide the progress view
     * and animate it.
     *
     * @param animate Animate {@link
     * #progressContainer}
     */
    private void hideProgress(boolean animate) {
        // A local copy is captured by the listener, which hides this exact view once the fade
        // ends.
        final View progressContainer = this.progressContainer;

        if (!animate) {
            progressContainer.setVisibility(View.GONE);
            return;
        }

        // An already hidden view needs no fade-out.
        if (progressContainer.getVisibility() == View.GONE) {
            return;
        }

        progressContainer.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                progressContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Display content view. Set animate to true
     * if you need to show the content view and
     * animate it.
     *
     * @param animate Animate {@link
     * #listContainer}.
     */
    private void displayContent(boolean animate) {
        // Same rule as for the progress view: a fade from 0 happens only if the list was GONE.
        boolean shouldAnimate = animate &&
                (listContainer.getVisibility() == View.GONE);

        // Ends a running fade-out first: its listener sets GONE when cancelled, so it must run
        // before the view is shown.
        listContainer.animate().cancel();
        listContainer.setVisibility(View.VISIBLE);

        if (!animate) {
            return;
        }

        if (shouldAnimate) {
            listContainer.setAlpha(0f);
        }

        listContainer.animate().alpha(1f).setListener(null);
    }

    /**
     * Hide content view. Set animate to true
     * if you need to hide the content view
     * and animate it.
     *
     * @param animate Animate {@link
     * #listContainer}
     */
    private void hideContent(boolean animate) {
        final View listContainer = this.listContainer;

        if (!animate) {
            listContainer.setVisibility(View.GONE);
            return;
        }

        if (listContainer.getVisibility() == View.GONE) {
            return;
        }

        listContainer.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                listContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Will force the Progress Bar to display
     * even if the Recycler View exist.
     *
     * @param displayProgress force display progress
     */
    public void setForceDisplayProgress(boolean displayProgress) {
        // Unchanged values return early, so no animation is retriggered.
        if (displayProgress == forceDisplayProgress)
            return;

        forceDisplayProgress = displayProgress;

        if (listContainer != null)
            updateViewVisibility(true);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Change the {@link RecyclerView.Adapter} of the
     * {@link RecyclerView}.
     *
     * @param adapter The new adapter to bind the
     * {@link RecyclerView} to.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Setting the same adapter again is a no-op, which avoids registering the observer twice.
        if (adapter != this.adapter) {
            if (this.adapter != null) {
                // The old adapter is detached from the observer first, so its later changes no
                // longer toggle the empty view.
                this.adapter.unregisterAdapterDataObserver(adapterObserver);
            }

            this.adapter = adapter;

            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
            }

            if (this.adapter != null) {
                // Without a view there is nothing to animate yet; onViewCreated picks the state
                // from the stored adapter.
                if (recyclerView != null) {
                    changeState(STATE_CONTENT_VISIBLE, true);
                }

                adapter.registerAdapterDataObserver(adapterObserver);

                if (emptyView != null) {
                    if (adapter.getItemCount() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                // Clearing the adapter returns the fragment to the progress view.
                changeState(STATE_PROGRESS_VISIBLE, true);
            }
        }
    }

    /**
     * Every change recomputes emptiness from the adapter's total count; the changed range itself
     * is ignored.
     */
    private RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {

        public void onChanged() {
            int count = adapter.getItemCount();
            showEmptyView(count == 0);
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
            int count = adapter.getItemCount();
            showEmptyView(count == 0);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            int count = adapter.getItemCount();
            showEmptyView(count == 0);
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            int count = adapter.getItemCount();
            showEmptyView(count == 0);
        }
    };

    private void showEmptyView(boolean adapterEmpty) {
        final View empty = emptyView;
        if (empty == null)
            return;
        // The empty view fades in from alpha 0 and becomes VISIBLE only when the animation starts,
        // so it never flashes at full alpha.
        if (adapterEmpty && empty.getVisibility() == View.GONE) {
            empty.setAlpha(0f);
            empty.animate().alpha(1f).setListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    empty.setVisibility(View.VISIBLE);
                }
            });
        } else if (adapterEmpty) {
            // Still VISIBLE, maybe mid fade-out: fade back in and drop the hiding listener.
            empty.animate().alpha(1f).setListener(null);
        } else if (!adapterEmpty && empty.getVisibility() == View.VISIBLE) {
            empty.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Alpha is restored to 1 after hiding, so a later plain
                    // setVisibility(VISIBLE), as in onViewCreated, shows the view opaque.
                    empty.setAlpha(1f);
                    empty.setVisibility(View.GONE);
                }
            });
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * Sets the text that should be displayed if there are no items in the list.
     *
     * @param text Text to be displayed, <code class="prettyprint">null</code> or <code class=
     * "prettyprint">""</code> will delete the text view content
     */
    public final void setEmptyText(String text) {
        if (emptyTitleTextView != null) {
            emptyTitleTextView.setText(text);
        }
    }

    /**
     * Sets the text that should be displayed if there are no items in the list.
     *
     * @param resId The id of a resource that should be set as text.
     */
    public final void setEmptyText(int resId) {
        if (emptyTitleTextView != null) {
            emptyTitleTextView.setText(resId);
        }
    }

    /**
     * Sets the description text that should be displayed if there are no items in the list and
     * makes the description text view visible.
     *
     * @param description Text to be displayed.
     */
    public void setEmptyTextDescription(CharSequence description) {
        if (emptyDescrTextView != null) {
            emptyDescrTextView.setText(description);
            emptyDescrTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the description text that should be displayed if there are no items in the list and
     * makes the description text view visible.
     *
     * @param resId The id of a resource that should be set as text.
     */
    public void setEmptyTextDescription(int resId) {
        if (emptyDescrTextView != null) {
            emptyDescrTextView.setText(resId);
            emptyDescrTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets a drawable that should be displayed above the empty text. Unless the text is white, it
     * also tints the drawable with the color of the text view for consistency of coloring.
     *
     * @param resId The id of a resource that should be set as a drawable
     */
    public void setEmptyDrawable(int resId) {
        if (emptyTitleTextView != null) {
            int color = emptyTitleTextView.getCurrentTextColor();
            // White text keeps the drawable untinted. For any other color, the drawable is wrapped
            // and tinted to match the title text. It is placed above the text.
            if (color != Color.WHITE) {
                Drawable drawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, resId));
                DrawableCompat.setTint(drawable, color);
                emptyTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            } else {
                emptyTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
            }
        }
    }

    /**
     * Requires recyclerView to be set. The list is wrapped in a vertical layout at its old index
     * with its old layout params, with the header above it. Each call adds another wrapper.
     */
    public void setStickyHeader(View header) {
        ViewGroup.LayoutParams recyclerLayoutParams = recyclerView.getLayoutParams();
        ViewGroup parent = ((ViewGroup) recyclerView.getParent());
        int recyclerViewIndex = parent.indexOfChild(recyclerView);
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        parent.removeView(recyclerView);
        parent.addView(linearLayout, recyclerViewIndex, recyclerLayoutParams);

        linearLayout.addView(header);
        linearLayout.addView(recyclerView);
    }

    public void setStickyHeader(int headerRes) {
        // Zero is ignored. Tapping the header scrolls to the first item.
        if (headerRes != 0) {
            View headerView = View.inflate(getActivity(), headerRes, null);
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
