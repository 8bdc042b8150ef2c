/*
 * Draws an indeterminate circular progress indicator: a ring of four quarter arcs, each drawn with
 * its own colour resource, fills clockwise in 5-degree steps and then empties again, while a
 * repeating view rotation spins the whole view once per second. AnimateView moves prog and
 * isReverse, invalidates, and reposts itself on the handler every 10 ms. onDraw reads those two
 * fields to choose which arcs to draw. onAttachedToWindow clears any pending tick before
 * restarting the loop, and onDetachedFromWindow stops it.
 */
package com.renvanor.mpos.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.core.content.ContextCompat;

import com.renvanor.mpos.R;

public class UndeterminateRoundBar extends View {

    Path path;
    /**
     * Current sweep in degrees; it moves in steps of 5 from 0, so it lands exactly on 0 and 360
     * when the direction flips.
     */
    int prog=0;
    Paint paint;
    Paint redPaint;
    Paint bluePaint;
    Paint yellowPaint;
    Handler handler;
    Runnable runnable;
    /**
     * True while the ring is emptying, false while it is filling.
     */
    private boolean isReverse=false;

    public UndeterminateRoundBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A Handler built without a Looper uses the constructing thread's Looper, so ticks run on
        // that thread.
        handler = new Handler();
        init();
    }

    public void init() {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.progress_color_1));
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.STROKE);

        redPaint = new Paint();
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        redPaint.setStrokeWidth(10);
        redPaint.setColor(ContextCompat.getColor(getContext(), R.color.progress_color_2));

        bluePaint = new Paint();
        bluePaint.setStyle(Paint.Style.STROKE);
        bluePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        bluePaint.setStrokeWidth(10);
        bluePaint.setColor(ContextCompat.getColor(getContext(), R.color.progress_color_3));

        yellowPaint = new Paint();
        yellowPaint.setStyle(Paint.Style.STROKE);
        yellowPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        yellowPaint.setStrokeWidth(10);
        yellowPaint.setColor(ContextCompat.getColor(getContext(), R.color.progress_color_4));

        // Turns the view from 0 to 358 degrees about its centre, repeating forever at a constant
        // speed.
        Animation rotateAnimation = new RotateAnimation(0, 358,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setFillAfter(true);
        setAnimation(rotateAnimation);

        // The tick loop starts here, before the view is attached.
        AnimateView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = new RectF();

        int centerX = canvas.getWidth() / 2;
        int centerY = canvas.getHeight() / 2;

        float textHeight = paint.descent() - paint.ascent();
        float textOffset = (textHeight / 2) - paint.descent();

        // The 10 px inset keeps the 10 px stroke, which is centred on the oval, from being clipped
        // at the view's edges.
        rectF.set(10, 10, getWidth() - 10, getHeight() - 10);
        // Arcs drawn later paint over earlier ones. For example, prog=300 draws the first colour
        // from 60° for 90°, then full quarters of the other three colours at 90°, 180° and 270°.
        if(isReverse){
            if(prog<=360 && prog>270){
                canvas.drawArc(rectF, 360-prog, 90, false, paint);
                canvas.drawArc(rectF, 90, 90, false, redPaint);
                canvas.drawArc(rectF, 180, 90, false, bluePaint);
                canvas.drawArc(rectF, 270, 90, false, yellowPaint);
            }else if(prog<=270 && prog>180){
                canvas.drawArc(rectF, 360-prog, 90, false, redPaint);
                canvas.drawArc(rectF, 180, 90, false, bluePaint);
                canvas.drawArc(rectF, 270, 90, false, yellowPaint);
            }else if(prog<=180 && prog>90){
                canvas.drawArc(rectF, 360-prog, 90, false, bluePaint);
                canvas.drawArc(rectF, 270, 90, false, yellowPaint);
            }else if(prog<=90){
                // The last arc ends at 360°. For example, prog=45 draws 315° to 360°, and prog=0
                // draws a zero sweep.
                canvas.drawArc(rectF, 360-prog, prog, false, yellowPaint);
            }
        }else{
            // Quarters fill in order from 0°. For example, prog=200 draws the first two quarters
            // in full and the third colour from 180° for 20°.
            if(prog<=90){
                canvas.drawArc(rectF, 0, prog, false, paint);
            }
            else if(prog<=180){
                canvas.drawArc(rectF, 0, 90, false, paint);
                canvas.drawArc(rectF, 90, prog-90, false, redPaint);
            }else if(prog<=270){
                canvas.drawArc(rectF, 0, 90, false, paint);
                canvas.drawArc(rectF, 90, 90, false, redPaint);
                canvas.drawArc(rectF, 180, prog-180, false, bluePaint);
            }
            else if(prog<=360){
                canvas.drawArc(rectF, 0, 90, false, paint);
                canvas.drawArc(rectF, 90, 90, false, redPaint);
                canvas.drawArc(rectF, 180, 90, false, bluePaint);
                canvas.drawArc(rectF, 270, prog-270, false, yellowPaint);
            }
        }

    }

    private void AnimateView() {
        if (isReverse) {
            prog-=5;
            if(prog<=0){
                isReverse=false;
            }
        } else {
            prog+=5;
            if(prog>=360){
                isReverse=true;
            }
        }

        invalidate();
        // The field holds the newest posted Runnable so that removeCallbacks can cancel the one
        // still pending.
        runnable = new Runnable() {
            @Override
            public void run() {
                AnimateView();
            }
        };
        // A full fill takes 72 ticks, each at least 10 ms apart.
        handler.postDelayed(runnable, 10);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cancelling the tick posted during init first keeps two loops from running at once and
        // stepping prog twice as fast.
        handler.removeCallbacks(runnable);
        AnimateView();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending callback ends the self-posting loop; onAttachedToWindow restarts it
        // when the view is attached again.
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }
}
