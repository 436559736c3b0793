package com.bramerel.shape.editor.text_formet;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView that also draws an outline and outer shadows: in onDraw every outer shadow first, then
 * the stroke, then the text itself in its own colour. The view pads itself so the stroke and the
 * shadows stay inside its bounds, because TextFormatActivity captures it into the sticker's PNG.
 */
public class MagicTextView extends TextView {

    float strokeWidth = 0;
    int strokeColor;
    List<Shadow> outerShadows = new ArrayList<>();

    private int baseLeft, baseTop, baseRight, baseBottom;
    /** True while onDraw switches the text colour; the switch must not schedule another draw. */
    private boolean drawing;

    public MagicTextView(Context context) {
        super(context);
        keepBasePadding();
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        keepBasePadding();
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        keepBasePadding();
    }

    private void keepBasePadding() {
        baseLeft = getPaddingLeft();
        baseTop = getPaddingTop();
        baseRight = getPaddingRight();
        baseBottom = getPaddingBottom();
    }

    public void setStroke(float width, int color) {
        strokeWidth = width;
        strokeColor = color;
        updatePadding();
    }

    public void addOuterShadow(float radius, float dx, float dy, int color) {
        outerShadows.add(new Shadow(radius, dx, dy, color));
        updatePadding();
    }

    public void clearOuterShadows() {
        outerShadows.clear();
        updatePadding();
    }

    /**
     * Room on each side for half the stroke and for the shadows. TextView clips its text to the
     * padded area widened by the shadow's radius and offset, so that much room is kept.
     */
    private void updatePadding() {
        float left = 0, top = 0, right = 0, bottom = 0;
        for (Shadow s : outerShadows) {
            if (s.radius <= 0) continue;
            left = Math.max(left, s.radius - s.dx);
            right = Math.max(right, s.radius + s.dx);
            top = Math.max(top, s.radius - s.dy);
            bottom = Math.max(bottom, s.radius + s.dy);
        }
        float stroke = strokeWidth / 2;
        setPadding(baseLeft + (int) Math.ceil(stroke + left), baseTop + (int) Math.ceil(stroke + top),
                baseRight + (int) Math.ceil(stroke + right), baseBottom + (int) Math.ceil(stroke + bottom));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        ColorStateList textColors = getTextColors();
        drawing = true;
        // A radius of 0 means no shadow, as with Paint.setShadowLayer.
        for (Shadow s : outerShadows) {
            if (s.radius <= 0) continue;
            setShadowLayer(s.radius, s.dx, s.dy, s.color);
            super.onDraw(canvas);
        }
        setShadowLayer(0, 0, 0, 0);
        if (strokeWidth > 0) {
            // a clear shadow as wide as the outer half of the stroke widens TextView's clip for it
            setShadowLayer(strokeWidth / 2, 0, 0, Color.TRANSPARENT);
            setTextColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColors);
            setShadowLayer(0, 0, 0, 0);
        }
        super.onDraw(canvas);
        drawing = false;
    }

    @Override
    public void invalidate() {
        if (!drawing) super.invalidate();
    }

    static class Shadow {
        final float radius, dx, dy;
        final int color;

        Shadow(float radius, float dx, float dy, int color) {
            this.radius = radius;
            this.dx = dx;
            this.dy = dy;
            this.color = color;
        }
    }
}
