package com.renvanor.mpos.controls;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button that answers a click with a short circle growing from its centre over the
 * image. Callers that close a screen on click wait about as long as the ripple before doing so.
 */
public class RippleImageView extends AppCompatImageView {

    private static final int RIPPLE_DURATION = 150;

    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;

    public RippleImageView(Context context) {
        super(context);
        init();
    }

    public RippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RippleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        ripplePaint.setColor(Color.argb(90, 255, 255, 255));
    }

    @Override
    public boolean performClick() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, Math.max(getWidth(), getHeight()) / 2f);
        animator.setDuration(RIPPLE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The last frame resets the radius, so the circle is gone once the ripple ends.
                radius = animation.getAnimatedFraction() < 1f ? (float) animation.getAnimatedValue() : 0;
                invalidate();
            }
        });
        animator.start();
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (radius > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, ripplePaint);
        }
    }
}
