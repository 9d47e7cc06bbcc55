/*
 * Draws list dividers for the filter RecyclerView using the theme's listDivider drawable or a
 * drawable passed in; when that drawable is null, there is no spacing and nothing is drawn.
 * getItemOffsets reserves the divider's height above each section, expandable, single-expandable
 * and checkbox row. onDraw draws a divider at the top of each such row unless the row before it is
 * a section row, plus one more below the last visible child. Only attached children are inspected,
 * so the first visible child never gets a top divider, even though its space is reserved.
 */
package com.lorvivio.shared.ui.recyclerview.filter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FilterItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    /**
     * Reused on every draw pass instead of allocating new bounds.
     */
    private final Rect mBounds = new Rect();

    public FilterItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[] { android.R.attr.listDivider });
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public FilterItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void onDraw(final Canvas c, final RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null)
            return;

        // Saved so that the padding clip below does not outlive this draw call.
        c.save();

        final int dividerHeight = mDivider.getIntrinsicHeight();
        final int childCount = parent.getChildCount();

        final int left;
        final int right;
        // With clipToPadding, dividers are clipped to the padded content area and span only its
        // width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        }
        else {
            left = 0;
            right = parent.getWidth();
        }

        if (childCount > 0) {
            // Tracks the previous visible row's type, starting from the first child.
            int type = parent.getChildViewHolder(parent.getChildAt(0)).getItemViewType();

            final View lastChild = parent.getChildAt(childCount - 1);
            parent.getDecoratedBoundsWithMargins(lastChild, mBounds);

            // Includes translationY so the divider follows rows while they animate.
            final int top = mBounds.bottom + Math.round(lastChild.getTranslationY());
            final int bottom = top + dividerHeight;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);

            for(int i = 1; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                int nextType = parent.getChildViewHolder(child).getItemViewType();
                // For visible types Section, Expandable, Expandable: the row at index 1 follows a
                // Section and gets no divider, while the row at index 2 follows an Expandable and
                // gets one at its top.
                if((nextType == SectionFilterItem.TYPE || nextType == ExpandableFilterItem.TYPE ||
                        nextType == SingleExpandableFilterItem.TYPE || nextType == CheckBoxFilterItem.TYPE) &&
                                type != SectionFilterItem.TYPE) {
                    parent.getDecoratedBoundsWithMargins(child, mBounds);

                    final int nextTop = mBounds.top + Math.round(child.getTranslationY());
                    final int nextBottom = nextTop + dividerHeight;
                    mDivider.setBounds(left, nextTop, right, nextBottom);
                    mDivider.draw(c);
                }
                type = nextType;
            }
        }

        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        int type = parent.getChildViewHolder(view).getItemViewType();

        // Same four types as in onDraw, so the space matches where dividers can appear.
        if(type == SectionFilterItem.TYPE || type == ExpandableFilterItem.TYPE ||
                type == SingleExpandableFilterItem.TYPE || type == CheckBoxFilterItem.TYPE)
            outRect.set(0, mDivider.getIntrinsicHeight(), 0, 0);
        else
            outRect.set(0, 0, 0, 0);
    }
}
