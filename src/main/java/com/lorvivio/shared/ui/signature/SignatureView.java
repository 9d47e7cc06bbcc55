package com.lorvivio.shared.ui.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvivio.shared.ui.UiUtils;

/**
 * Pad to sign on with a finger. Strokes are drawn into a transparent bitmap of the view's size.
 * The listener hears onStartSigning when a stroke starts, onSigned when it ends or a bitmap is
 * set, and onClear on clear().
 */
public class SignatureView extends View {

    public interface OnSignedListener {
        void onStartSigning();

        void onSigned();

        void onClear();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSignedListener listener;
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    /**
     * A bitmap set before the view has a size; it is drawn once the size is known.
     */
    private Bitmap pendingSignature;
    private float lastX, lastY;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(UiUtils.dpToPx(3));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnSignedListener(OnSignedListener listener) {
        this.listener = listener;
    }

    public void clear() {
        pendingSignature = null;
        if (bitmap != null)
            bitmap.eraseColor(Color.TRANSPARENT);
        invalidate();
        if (listener != null)
            listener.onClear();
    }

    /**
     * Replaces the pad's content with the signature, scaled to fit and centred.
     */
    public void setSignatureBitmap(Bitmap signature) {
        if (bitmap == null) {
            pendingSignature = signature;
            return;
        }
        bitmap.eraseColor(Color.TRANSPARENT);
        float scale = Math.min((float) bitmap.getWidth() / signature.getWidth(), (float) bitmap.getHeight() / signature.getHeight());
        float width = signature.getWidth() * scale, height = signature.getHeight() * scale;
        float left = (bitmap.getWidth() - width) / 2, top = (bitmap.getHeight() - height) / 2;
        bitmapCanvas.drawBitmap(signature, null, new RectF(left, top, left + width, top + height), null);
        invalidate();
        if (listener != null)
            listener.onSigned();
    }

    /**
     * A copy of the strokes on a transparent background, in the view's size.
     */
    public Bitmap getTransparentSignatureBitmap() {
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0)
            return;
        // A resize starts with an empty pad, apart from a signature still waiting to be drawn.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        if (pendingSignature != null) {
            setSignatureBitmap(pendingSignature);
            pendingSignature = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || bitmap == null)
            return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps scrolling parents, e.g. a pager, from taking over the stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null)
                    listener.onStartSigning();
                bitmapCanvas.drawPoint(x, y, paint);
                break;
            case MotionEvent.ACTION_MOVE:
                bitmapCanvas.drawLine(lastX, lastY, x, y, paint);
                break;
            case MotionEvent.ACTION_UP:
                bitmapCanvas.drawLine(lastX, lastY, x, y, paint);
                if (listener != null)
                    listener.onSigned();
                break;
            default:
                return false;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null)
            canvas.drawBitmap(bitmap, 0, 0, null);
    }
}
