/*
 * Stand-in for VerticalSeekBar (com.h6ah4i.android.widget.verticalseekbar): a SeekBar drawn
 * upright, 0 at the bottom; a vertical drag sets the progress and reports it with fromUser = true.
 * Its width and height are swapped for the SeekBar underneath, which lays out and draws as usual
 * on a canvas turned by -90 degrees.
 */
package com.h6ah4i.android.widget.verticalseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

    private OnSeekBarChangeListener listener;
    private boolean dragging;

    public VerticalSeekBar(Context context) {
        super(context);
        forward();
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        forward();
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        forward();
    }

    /** The SeekBar reports to this forwarder, which marks progress set by a drag as fromUser. */
    private void forward() {
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) listener.onProgressChanged(seekBar, progress, fromUser || dragging);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // the SeekBar places its thumb by the view's real (narrow) width: place it again
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                track(event);
                break;
            case MotionEvent.ACTION_MOVE:
                track(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getAction() == MotionEvent.ACTION_UP) track(event);
                setPressed(false);
                if (listener != null) listener.onStopTrackingTouch(this);
                break;
        }
        return true;
    }

    /** The track runs bottom to top; the paddings left and right lie along it once turned. */
    private void track(MotionEvent event) {
        int available = getHeight() - getPaddingLeft() - getPaddingRight();
        float fromBottom = getHeight() - event.getY() - getPaddingLeft();
        float scale = available <= 0 ? 0 : Math.max(0, Math.min(1, fromBottom / available));
        dragging = true;
        setProgress(Math.round(scale * getMax()));
        dragging = false;
    }
}
