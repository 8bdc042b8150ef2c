/*
 * A tap is handled in several steps that share state. onTouchEvent keeps the down point, and
 * performClick starts a ValueAnimator from it unless one is already running. The update listener
 * stores the growing radius and invalidates. dispatchDraw paints the circle at the stored point.
 * When the animation ends, the end listener clears the radius and then calls the complete
 * listener. The fields touchX, touchY and radius are the state shared by touch handling, animation
 * and drawing.
 */
package com.renvanor.mpos.controls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A layout that answers a tap with a circle growing from the touch point over its content. When
 * the circle has filled the view, the OnRippleCompleteListener is called, so the action follows
 * the visible feedback. A tap while a ripple is still running only reaches the click listener.
 */
public class RippleView extends RelativeLayout {

    private static final int RIPPLE_DURATION = 200;

    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator rippleAnimator;
    private float touchX;
    private float touchY;
    private float radius;
    private OnRippleCompleteListener onRippleCompleteListener;

    public RippleView(Context context) {
        super(context);
        init();
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        setClickable(true);
        ripplePaint.setColor(Color.argb(90, 255, 255, 255));
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.onRippleCompleteListener = listener;
    }

    /**
     * The whole view is one button: its children are content only and never get the touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down point is kept, so the ripple grows from where the finger first touched,
        // even if it moved before lifting.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // A tap during a running ripple skips this, so each ripple calls the complete listener
        // only once.
        if (rippleAnimator == null || !rippleAnimator.isRunning()) {
            startRipple();
        }
        return super.performClick();
    }

    private void startRipple() {
        // The radius reaches the farthest corner, so the circle covers the whole view by the end.
        // For example, in a 200x100 view touched at (50, 20), it is hypot(150, 80) = 170.
        float maxRadius = (float) Math.hypot(Math.max(touchX, getWidth() - touchX),
                Math.max(touchY, getHeight() - touchY));
        rippleAnimator = ValueAnimator.ofFloat(0, maxRadius);
        rippleAnimator.setDuration(RIPPLE_DURATION);
        rippleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        rippleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The radius is cleared before the listener runs, so the circle is gone even if
                // the listener keeps the view on screen.
                radius = 0;
                invalidate();
                if (onRippleCompleteListener != null) {
                    onRippleCompleteListener.onComplete(RippleView.this);
                }
            }
        });
        rippleAnimator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The circle is drawn after the children so it lies over the content.
        super.dispatchDraw(canvas);
        if (radius > 0) {
            canvas.drawCircle(touchX, touchY, radius, ripplePaint);
        }
    }

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }
}
