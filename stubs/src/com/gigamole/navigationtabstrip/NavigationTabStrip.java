/*
 * Stand-in for NavigationTabStrip (com.gigamole.navigationtabstrip): a row of tab titles taken
 * from the ViewPager's adapter (getPageTitle), the current one marked in the accent colour with a
 * bar under it; a tap switches the pager to that page and the bar follows swipes.
 */
package com.gigamole.navigationtabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a tab strip for a ViewPager: each title comes from the adapter's getPageTitle, or the
 * 1-based index when that is null, the current tab is bold in a fixed accent colour, the bar
 * follows scroll offsets, and ACTION_UP selects the tab under the touch. Colours, 14sp text and
 * 48dp height are fixed, and the XML attributes reach only View, whereas the library reads its own
 * styling attributes from them.
 */
public class NavigationTabStrip extends View {

    private static final int ACTIVE = 0xFFFFC107;
    private static final int INACTIVE = 0xFFECEFF1;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint();
    private ViewPager pager;
    private int current;
    /** Position of the bar in pages, fractional while the pager scrolls. */
    private float barPosition;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        barPaint.setColor(ACTIVE);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        current = viewPager.getCurrentItem();
        barPosition = current;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                barPosition = position + positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        invalidate();
    }

    private int count() {
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) return;
        float tab = (float) getWidth() / count;
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < count; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            textPaint.setColor(i == current ? ACTIVE : INACTIVE);
            textPaint.setFakeBoldText(i == current);
            canvas.drawText(title == null ? String.valueOf(i + 1) : title.toString(),
                    tab * i + tab / 2, baseline, textPaint);
        }
        float barHeight = getHeight() / 16f;
        canvas.drawRect(tab * barPosition, getHeight() - barHeight, tab * (barPosition + 1), getHeight(), barPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        if (count == 0) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int tab = (int) (event.getX() / ((float) getWidth() / count));
            pager.setCurrentItem(Math.max(0, Math.min(count - 1, tab)));
            performClick();
        }
        return true;
    }
}
