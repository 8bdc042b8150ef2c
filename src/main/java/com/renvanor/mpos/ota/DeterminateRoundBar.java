/*
 * Custom View that draws a circular progress ring: a full background circle, then up to four
 * coloured quarter-arcs laid end to end from the 0-degree position. Each quarter has its own
 * paint. Callers pass a percentage to serProgress, which stores it as degrees and requests a
 * redraw. onDraw then works out from those degrees how many quarters are full.
 */
package com.renvanor.mpos.ota;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DeterminateRoundBar extends View
{
    private Paint paint,redPaint,yellowPaint,bluePaint,bgPaint;

    /**
     * Progress in degrees (0 to 360 for inputs 0 to 100), not in percent.
     */
    private int prog = 0;

    private Paint textPaint;

    public DeterminateRoundBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    /**
     * Builds every paint once, from the constructor, so each onDraw reuses them. The arc paints
     * are all 10-pixel strokes and differ only in colour.
     */
    public void init()
    {
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#000000"));
        textPaint.setFlags(1);
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(22f);
        textPaint.setStyle(Paint.Style.FILL);


        paint = new Paint();
        paint.setColor(Color.parseColor("#2ecc71"));
        paint.setFlags(1);
        paint.setStrokeWidth(10f);
        paint.setStyle(Paint.Style.STROKE);

        redPaint = new Paint();
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setFlags(1);
        redPaint.setStrokeWidth(10f);
        redPaint.setColor(Color.parseColor("#c0392b"));

        bluePaint = new Paint();
        bluePaint.setStyle(Paint.Style.STROKE);
        bluePaint.setFlags(1);
        bluePaint.setStrokeWidth(10f);
        bluePaint.setColor(Color.parseColor("#3498db"));

        yellowPaint = new Paint();
        yellowPaint.setStyle(Paint.Style.STROKE);
        yellowPaint.setFlags(1);
        yellowPaint.setStrokeWidth(10f);
        yellowPaint.setColor(Color.parseColor("#f1c40f"));

        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setFlags(1);
        bgPaint.setStrokeWidth(10f);
        bgPaint.setColor(Color.parseColor("#E6E6E6"));
    }

    public  void serProgress(int progress)
    {
        // Integer maths multiplies before dividing, so 50% gives 50*360/100 = 180 degrees;
        // dividing first would give 50/100 = 0.
        prog = progress * 360 / 100;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        RectF rectf = new RectF();
        // Insets the oval by 10 pixels on every side so the 10-pixel stroke stays inside the view.
        rectf.set(10, 10,this.getWidth()-10,this.getHeight()-10);
       canvas.drawArc( rectf, 0, 360,  false,bgPaint);

        // Each branch draws the earlier quarters in full and only the remainder of the current
        // one; e.g. prog 200 draws 0-90, 90-180, then a 20-degree arc from 180.
        if(prog<=90)
        {
            canvas.drawArc( rectf, 0,prog,  false,paint);
        }
        else if(prog<=180)
        {
            canvas.drawArc( rectf, 0,90,  false,paint);
            canvas.drawArc( rectf, 90,prog-90,  false,redPaint);

        }
        else if(prog<=270)
        {
            canvas.drawArc( rectf, 0,90,  false,paint);
            canvas.drawArc( rectf, 90,90,  false,redPaint);
            canvas.drawArc( rectf, 180,prog-180,  false,bluePaint);
        }
        else if(prog<=360)
        {
            canvas.drawArc( rectf, 0,90,  false,paint);
            canvas.drawArc( rectf, 90,90,  false,redPaint);
            canvas.drawArc( rectf, 180,90,  false,bluePaint);
            canvas.drawArc( rectf, 270,prog-270,  false,yellowPaint);
        }
    }
}
