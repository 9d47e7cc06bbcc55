// Stand-in for zurche plain-pie (az.plainpie.PieView), written for this project: only the members
// the app calls.
package az.plainpie;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round chart of a percentage: a slice in the theme's accent colour clockwise from the top over a
 * light grey disc, with an inner disc in the background colour showing the value as text. The
 * inner padding is the width of the visible ring.
 */
public class PieView extends View {

    private final Paint piePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float percentage;
    private int innerPadding;
    private int innerTextVisibility = VISIBLE;

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent,
                android.R.attr.colorBackground, android.R.attr.textColorPrimary});
        slicePaint.setColor(a.getColor(0, 0xFF2196F3));
        innerPaint.setColor(a.getColor(1, 0xFFFFFFFF));
        textPaint.setColor(a.getColor(2, 0xFF000000));
        a.recycle();
        piePaint.setColor(0xFFE0E0E0);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setPieInnerPadding(int innerPadding) {
        this.innerPadding = innerPadding;
        invalidate();
    }

    public void setInnerTextVisibility(int visibility) {
        this.innerTextVisibility = visibility;
        invalidate();
    }

    /**
     * 0 to 100.
     */
    public void setPercentage(float percentage) {
        this.percentage = percentage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        bounds.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        canvas.drawOval(bounds, piePaint);
        canvas.drawArc(bounds, -90, 360 * Math.max(0, Math.min(100, percentage)) / 100, true, slicePaint);
        float innerRadius = size / 2 - innerPadding;
        if (innerRadius > 0)
            canvas.drawCircle(cx, cy, innerRadius, innerPaint);
        if (innerTextVisibility == VISIBLE) {
            textPaint.setTextSize(size / 4);
            canvas.drawText(Math.round(percentage) + "%", cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }
}
