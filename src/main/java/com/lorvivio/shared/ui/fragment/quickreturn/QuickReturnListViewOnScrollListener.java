package com.lorvivio.shared.ui.fragment.quickreturn;

import android.view.View;
import android.widget.AbsListView;

/**
 * Slides a header floating over a ListView up while the list scrolls down and back in as soon as
 * it scrolls up. The header moves between 0 and minHeaderTranslation (a negative value, usually
 * minus its height).
 */
public class QuickReturnListViewOnScrollListener implements AbsListView.OnScrollListener {

    private final View header;
    private final int minHeaderTranslation;
    private int prevFirstVisibleItem;
    private int prevTop;
    private int prevHeight;

    private QuickReturnListViewOnScrollListener(Builder builder) {
        header = builder.header;
        minHeaderTranslation = builder.minHeaderTranslation;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = view.getChildAt(0);
        if (first == null)
            return;
        // How far the content moved since the last call, worked out from the first visible row. A
        // row leaving or entering at the top is accounted for by its height.
        int delta;
        if (firstVisibleItem == prevFirstVisibleItem)
            delta = first.getTop() - prevTop;
        else if (firstVisibleItem > prevFirstVisibleItem)
            delta = first.getTop() - (prevTop + prevHeight);
        else
            delta = first.getBottom() - prevTop;
        prevFirstVisibleItem = firstVisibleItem;
        prevTop = first.getTop();
        prevHeight = first.getHeight();

        float translation = Math.max(minHeaderTranslation, Math.min(0, header.getTranslationY() + delta));
        header.setTranslationY(translation);
    }

    public static class Builder {

        private View header;
        private int minHeaderTranslation;

        /**
         * HEADER is the only type, so the type needs no storing.
         */
        public Builder(QuickReturnViewType quickReturnViewType) {
        }

        public Builder header(View header) {
            this.header = header;
            return this;
        }

        public Builder minHeaderTranslation(int minHeaderTranslation) {
            this.minHeaderTranslation = minHeaderTranslation;
            return this;
        }

        public QuickReturnListViewOnScrollListener build() {
            return new QuickReturnListViewOnScrollListener(this);
        }
    }
}
