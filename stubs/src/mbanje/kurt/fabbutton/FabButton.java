/*
 * Stand-in for FabButton (mbanje.kurt.fabbutton), which no registry serves: a round button with an
 * icon (a download arrow) and a progress ring around it. While the progress shows indeterminate
 * the ring spins; once the progress completes the ring closes and the icon turns into a tick.
 * Only the members the app calls.
 */
package mbanje.kurt.fabbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FabButton extends FrameLayout {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path icon = new Path();
    private final RectF ring = new RectF();

    private boolean progressShown;
    private boolean indeterminate;
    private boolean completed;

    public FabButton(Context context) {
        super(context);
        init();
    }

    public FabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        setClickable(true);
        circlePaint.setColor(0xFF43A047);
        ringPaint.setColor(0xFFFFC107);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        iconPaint.setColor(0xFFFFFFFF);
        iconPaint.setStyle(Paint.Style.STROKE);
        iconPaint.setStrokeCap(Paint.Cap.ROUND);
        iconPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Shows or hides the progress ring. */
    public void showProgress(boolean show) {
        progressShown = show;
        if (show) {
            completed = false;
        }
        invalidate();
    }

    /** An indeterminate ring spins without a value. */
    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        invalidate();
    }

    /** Stops the ring and shows the finished state: a closed ring and a tick. */
    public void onProgressCompleted() {
        completed = true;
        progressShown = true;
        indeterminate = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = size / 12f;
        float radius = size / 2f - stroke * 1.5f;
        canvas.drawCircle(cx, cy, radius, circlePaint);

        iconPaint.setStrokeWidth(stroke);
        float r = radius / 2f;
        icon.reset();
        if (completed) {
            icon.moveTo(cx - r, cy);
            icon.lineTo(cx - r / 3f, cy + r * 2f / 3f);
            icon.lineTo(cx + r, cy - r * 2f / 3f);
        } else {
            icon.moveTo(cx, cy - r);
            icon.lineTo(cx, cy + r);
            icon.moveTo(cx - r * 2f / 3f, cy + r / 3f);
            icon.lineTo(cx, cy + r);
            icon.lineTo(cx + r * 2f / 3f, cy + r / 3f);
        }
        canvas.drawPath(icon, iconPaint);

        if (progressShown) {
            ringPaint.setStrokeWidth(stroke);
            float ringRadius = size / 2f - stroke / 2f;
            ring.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
            if (completed) {
                canvas.drawOval(ring, ringPaint);
            } else if (indeterminate) {
                // one turn a second, drawn from the clock so the spin keeps its speed
                float start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000f;
                canvas.drawArc(ring, start, 100f, false, ringPaint);
                postInvalidateOnAnimation();
            }
        }
    }
}
