package com.bramerel.shape.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that shows its children only where the mask drawable is opaque. The mask is drawn at
 * the layout's own size, so it is rebuilt whenever that size changes (setMask runs before the first
 * layout). The children and the mask are combined in a layer of their own, so what lies behind this
 * layout stays visible outside the mask.
 */
public class MaskableFrameLayout extends FrameLayout {

    Drawable mDrawableMask;
    Bitmap mFinalMask;
    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public MaskableFrameLayout(Context context) {
        super(context);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public MaskableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setMask(Drawable drawable) {
        mDrawableMask = drawable;
        makeMask(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        makeMask(w, h);
    }

    // The mask drawable stretched to w x h; none until both the drawable and a size are known.
    private void makeMask(int w, int h) {
        mFinalMask = null;
        if (mDrawableMask == null || w <= 0 || h <= 0) {
            return;
        }
        mFinalMask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mDrawableMask.setBounds(0, 0, w, h);
        mDrawableMask.draw(new Canvas(mFinalMask));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mFinalMask == null) {
            super.dispatchDraw(canvas);
            return;
        }
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        canvas.drawBitmap(mFinalMask, 0, 0, mPaint);
        canvas.restoreToCount(layer);
    }
}
