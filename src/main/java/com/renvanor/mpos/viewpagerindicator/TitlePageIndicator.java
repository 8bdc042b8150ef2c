/*
 * Hooks itself to the pager as its page-change listener and stores the page and scroll fraction
 * each event reports, then redraws. onDraw places up to four titles from those two values: the
 * previous page, the current page and the next two. setViewPager must run before setCurrentItem,
 * which moves the pager directly. A listener passed to addOnPageChangeListener gets each pager
 * event after this view has used it.
 */
package com.renvanor.mpos.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Shows the page titles of a ViewPager in one row: the current page's title in the middle and its
 * neighbours at the sides, following the pager while it scrolls. Below the titles runs a footer
 * line; the footer indicator underlines the current title unless its style is None.
 */
public class TitlePageIndicator extends View implements PageIndicator {

    public enum IndicatorStyle {
        None, Underline
    }

    /**
     * One paint serves every title, so onDraw sets its colour and bold for each title before
     * drawing it.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint footerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * These sizes are in pixels, from dp times the screen density at construction.
     */
    private final float titlePadding;
    private final float footerLineHeight;
    private final float footerIndicatorHeight;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * The page at the left of what the pager shows; pageOffset is the fraction, from 0 up to 1,
     * scrolled toward the next page.
     */
    private int currentPage;
    private float pageOffset;
    /**
     * White at alpha 170 of 255, used for the titles that are not selected.
     */
    private int textColor = Color.argb(170, 255, 255, 255);
    private int selectedColor = Color.WHITE;
    private IndicatorStyle footerIndicatorStyle = IndicatorStyle.Underline;

    public TitlePageIndicator(Context context) {
        this(context, null);
    }

    public TitlePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Uses scaledDensity, so 15 follows the user's font size setting.
        textPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
        titlePadding = 10 * density;
        footerLineHeight = 2 * density;
        footerIndicatorHeight = 4 * density;
        footerPaint.setColor(Color.WHITE);
    }

    public void setFooterColor(int footerColor) {
        footerPaint.setColor(footerColor);
        invalidate();
    }

    public void setFooterIndicatorStyle(IndicatorStyle indicatorStyle) {
        footerIndicatorStyle = indicatorStyle;
        invalidate();
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Calling again with the same pager does not add a second listener; it only resyncs the
        // page.
        if (viewPager != view) {
            if (viewPager != null)
                viewPager.removeOnPageChangeListener(this);
            viewPager = view;
            viewPager.addOnPageChangeListener(this);
        }
        currentPage = viewPager.getCurrentItem();
        // Drawing restarts unscrolled at the pager's current item.
        pageOffset = 0;
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        // Stored at once, so the next draw shows the new item even before the pager reports
        // scrolling.
        currentPage = item;
        invalidate();
    }

    @Override
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only one listener is kept; a later call replaces it.
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null)
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // A selection during a scroll is left to onPageScrolled, which keeps page and offset in
        // step; only when the view is at rest does this set the page.
        if (pageOffset == 0) {
            currentPage = position;
            invalidate();
        }
        if (listener != null)
            listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null)
            listener.onPageScrollStateChanged(state);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Height is the text's ascent to descent, titlePadding above and below, room for the
        // footer indicator, and the view padding. At density 2 the padding adds 40 px and the
        // indicator 8 px. Width takes whatever the parent offers.
        float height = metrics.descent - metrics.ascent + titlePadding * 2 + footerIndicatorHeight
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null)
            return;
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null || adapter.getCount() == 0)
            return;
        int count = adapter.getCount();
        // A shrunk page list can leave the stored page past the end until the pager reports again.
        int page = Math.min(currentPage, count - 1);

        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float halfWidth = (right - left) / 2f;
        float center = left + halfWidth;
        // While scrolling the title nearest to the middle counts as the current one.
        int selected = pageOffset <= 0.5f ? page : page + 1;
        // ascent is negative, so subtracting it sets the baseline far enough down that the text
        // top lies titlePadding below the top padding.
        float textBottom = getPaddingTop() + titlePadding - textPaint.getFontMetrics().ascent;
        float selectedLeft = 0;
        float selectedRight = 0;

        // Titles sit halfWidth apart, shifted by the offset. With halfWidth 200 at offset 0.25,
        // page is centred 50 left of the middle, page+1 150 right and page-1 250 left. page+2
        // reaches the right edge as the offset nears 1.
        for (int i = Math.max(0, page - 1); i <= Math.min(count - 1, page + 2); i++) {
            String title = getTitle(adapter, i);
            float titleWidth = textPaint.measureText(title);
            float titleLeft = center + (i - page - pageOffset) * halfWidth - titleWidth / 2f;
            // A title wholly beyond an edge is not drawn; side titles that show in part stay whole
            // at the edges instead of being cut off.
            if (titleLeft + titleWidth < left || titleLeft > right)
                continue;
            // Only side titles are pulled titlePadding inside the edges; the selected title keeps
            // its exact position so it moves with the scroll.
            if (i != selected) {
                titleLeft = Math.max(left + titlePadding, Math.min(titleLeft, right - titlePadding - titleWidth));
            }
            textPaint.setColor(i == selected ? selectedColor : textColor);
            textPaint.setFakeBoldText(i == selected);
            canvas.drawText(title, titleLeft, textBottom, textPaint);
            // These bounds are used for the underline below; both stay 0 when the selected title
            // is not drawn.
            if (i == selected) {
                selectedLeft = titleLeft;
                selectedRight = titleLeft + titleWidth;
            }
        }

        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left, bottom - footerLineHeight, right, bottom, footerPaint);
        // There is no underline when the selected title was skipped or has zero width.
        if (footerIndicatorStyle == IndicatorStyle.Underline && selectedRight > selectedLeft) {
            canvas.drawRect(selectedLeft, bottom - footerIndicatorHeight, selectedRight, bottom, footerPaint);
        }
    }

    private String getTitle(PagerAdapter adapter, int position) {
        CharSequence title = adapter.getPageTitle(position);
        // A null title counts as empty, so measuring and drawing still work.
        return title == null ? "" : title.toString();
    }
}
