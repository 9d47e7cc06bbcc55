package com.lorvivio.shared.ui.recyclerview.fox;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's android:listDivider between the rows of a vertical Fox list. Sections are kept
 * apart by their headers, so no divider is drawn below a section row or above one. Horizontal
 * lists get no dividers.
 */
public class FoxItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mOrientation;
    private final Rect mBounds = new Rect();

    public FoxItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[] { android.R.attr.listDivider });
        mDivider = a.getDrawable(0);
        a.recycle();
        mOrientation = orientation;
    }

    /**
     * True when a divider belongs below the row at position: it is not a section, not the last
     * row, and the next row is not a section either.
     */
    private boolean hasDivider(RecyclerView parent, View view) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        if (adapter == null || position == RecyclerView.NO_POSITION || position + 1 >= adapter.getItemCount())
            return false;
        return adapter.getItemViewType(position) != FoxAdapter.TYPE_SECTION
                && adapter.getItemViewType(position + 1) != FoxAdapter.TYPE_SECTION;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null || mOrientation != LinearLayoutManager.VERTICAL)
            return;

        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            if (!hasDivider(parent, child))
                continue;
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // translationY is added so the divider follows rows while they are animating.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            mDivider.setBounds(left, bottom - mDivider.getIntrinsicHeight(), right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider != null && mOrientation == LinearLayoutManager.VERTICAL && hasDivider(parent, view))
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        else
            outRect.set(0, 0, 0, 0);
    }
}
