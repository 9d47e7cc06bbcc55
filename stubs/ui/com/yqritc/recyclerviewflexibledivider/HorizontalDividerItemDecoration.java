// Stand-in for yqritc recyclerview-flexibledivider
// (com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration), written for this
// project: only the members the app calls.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's android:listDivider below the rows of a vertical list, inset by the left and
 * right margins, below the last row too (every caller asks for showLastDivider).
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int size;
    private final int marginLeft;
    private final int marginRight;

    private HorizontalDividerItemDecoration(Builder builder) {
        TypedArray a = builder.context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        size = builder.context.getResources().getDimensionPixelSize(builder.sizeResId);
        marginLeft = builder.marginLeft;
        marginRight = builder.marginRight;
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        return divider != null && parent.getChildAdapterPosition(view) != RecyclerView.NO_POSITION;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent))
                continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + size);
            divider.draw(c);
        }
    }

    public static class Builder {

        private final Context context;
        private int marginLeft;
        private int marginRight;
        private int sizeResId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder margin(int leftMargin, int rightMargin) {
            this.marginLeft = leftMargin;
            this.marginRight = rightMargin;
            return this;
        }

        public Builder sizeResId(int sizeResId) {
            this.sizeResId = sizeResId;
            return this;
        }

        /**
         * Does nothing in this stub, which always draws a divider below every row, the last one
         * included. In the library, the last row gets no divider unless this is called.
         */
        public Builder showLastDivider() {
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
