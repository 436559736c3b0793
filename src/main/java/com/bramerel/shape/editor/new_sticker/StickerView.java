package com.bramerel.shape.editor.new_sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * One sticker over the picture: a full-size layer that draws its bitmap through a matrix, placed
 * centred and fitted once the layer's size is known. While focused it shows a frame, a delete
 * handle (top left) and a scale/rotate handle (bottom right), and the user drags it, turns and
 * sizes it by the handle, or deletes it; unfocused it draws only the bitmap. Touches outside the
 * bitmap and the handles, and every touch while unfocused, go to the views beneath. The editors
 * choose focus; a new sticker starts focused.
 */
public class StickerView extends View {

    public interface OnStickerDeleteListener {
        void onDelete(StickerView sticker);
    }

    private static final int NONE = 0, DRAG = 1, SCALE_ROTATE = 2, DELETE = 3;

    private Bitmap waterMark;
    private final Matrix matrix = new Matrix();
    private boolean placed;
    private boolean focused;
    private OnStickerDeleteListener onStickerDeleteListener;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;

    private int mode = NONE;
    private float lastX, lastY;
    private float lastDistance, lastAngle;

    public StickerView(Context context) {
        super(context);
        focused = true;
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(0xFFE53935);
        scalePaint.setColor(0xFF1E88E5);
        markPaint.setColor(Color.WHITE);
        markPaint.setStrokeWidth(2 * density);
    }

    public void setWaterMark(Bitmap bitmap) {
        waterMark = bitmap;
        placed = false;
        place();
        invalidate();
    }

    public void setOnStickerDeleteListener(OnStickerDeleteListener listener) {
        onStickerDeleteListener = listener;
    }

    /** Focused = edit mode (frame and handles shown, touches on the sticker handled). */
    @Override
    public void setFocusable(boolean focusable) {
        focused = focusable;
        invalidate();
    }

    /** Bounds of the bitmap as now moved, turned and sized, in this view's coordinates. */
    public RectF getContentRect() {
        RectF rect = new RectF();
        if (waterMark != null) {
            rect.set(0, 0, waterMark.getWidth(), waterMark.getHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** Centres the bitmap, fitted into half the view, once both are known. */
    private void place() {
        if (placed || waterMark == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min(getWidth() / 2f / waterMark.getWidth(), getHeight() / 2f / waterMark.getHeight());
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - waterMark.getWidth() * scale) / 2f,
                (getHeight() - waterMark.getHeight() * scale) / 2f);
        placed = true;
    }

    /** The bitmap's four corners on screen: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        float[] pts = {0, 0, waterMark.getWidth(), 0, waterMark.getWidth(), waterMark.getHeight(), 0, waterMark.getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (waterMark == null) {
            return;
        }
        canvas.drawBitmap(waterMark, matrix, bitmapPaint);
        if (!focused) {
            return;
        }
        float[] p = corners();
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            canvas.drawLine(p[2 * i], p[2 * i + 1], p[2 * j], p[2 * j + 1], framePaint);
        }
        float r = handleRadius / 2;
        canvas.drawCircle(p[0], p[1], handleRadius, deletePaint);
        canvas.drawLine(p[0] - r, p[1] - r, p[0] + r, p[1] + r, markPaint);
        canvas.drawLine(p[0] - r, p[1] + r, p[0] + r, p[1] - r, markPaint);
        canvas.drawCircle(p[4], p[5], handleRadius, scalePaint);
        canvas.drawLine(p[4] - r, p[5] - r, p[4] + r, p[5] + r, markPaint);
    }

    private boolean near(float x, float y, float hx, float hy) {
        float dx = x - hx, dy = y - hy;
        return dx * dx + dy * dy <= handleRadius * handleRadius * 2.25f;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= waterMark.getWidth() && pt[1] <= waterMark.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!focused || waterMark == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        float[] p = corners();
        float cx = (p[0] + p[4]) / 2f, cy = (p[1] + p[5]) / 2f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (near(x, y, p[0], p[1])) {
                    mode = DELETE;
                } else if (near(x, y, p[4], p[5])) {
                    mode = SCALE_ROTATE;
                    lastDistance = (float) Math.hypot(x - cx, y - cy);
                    lastAngle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
                } else if (onBitmap(x, y)) {
                    mode = DRAG;
                } else {
                    mode = NONE;
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE_ROTATE) {
                    float distance = (float) Math.hypot(x - cx, y - cy);
                    float angle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
                    if (lastDistance > 0 && distance > 0) {
                        matrix.postScale(distance / lastDistance, distance / lastDistance, cx, cy);
                    }
                    matrix.postRotate(angle - lastAngle, cx, cy);
                    lastDistance = distance;
                    lastAngle = angle;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return mode != NONE;
            case MotionEvent.ACTION_UP:
                if (mode == DELETE && near(x, y, p[0], p[1])) {
                    delete();
                }
                mode = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        return mode != NONE;
    }

    /** Removes the sticker from its layer, then tells the listener. */
    private void delete() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (onStickerDeleteListener != null) {
            onStickerDeleteListener.onDelete(this);
        }
    }
}
