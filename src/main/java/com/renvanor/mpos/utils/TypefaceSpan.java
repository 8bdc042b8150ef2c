/*
 * Loads each font file once per name into a shared map and keeps its typeface in the span. The
 * span then applies that typeface, plus subpixel text, both when text is measured and when it is
 * drawn.
 */
package com.renvanor.mpos.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the spanned text in a font from the assets' fonts folder, such as
 * "din_engschrif_regular.ttf". Each font is loaded once.
 */
public class TypefaceSpan extends MetricAffectingSpan {

    /**
     * The constructor locks this map, so two spans asking at once for the same new font do not
     * both load it. Keys are the file names exactly as given.
     */
    private static final Map<String, Typeface> typefaceCache = new HashMap<>();

    private final Typeface typeface;

    public TypefaceSpan(Context context, String typefaceName) {
        synchronized (typefaceCache) {
            Typeface cached = typefaceCache.get(typefaceName);
            if (cached == null) {
                cached = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/" + typefaceName);
                typefaceCache.put(typefaceName, cached);
            }
            typeface = cached;
        }
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        apply(textPaint);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        apply(textPaint);
    }

    /**
     * Measuring and drawing both go through here; if only one set the typeface, the measured width
     * would not match the painted text.
     */
    private void apply(TextPaint textPaint) {
        textPaint.setTypeface(typeface);
        textPaint.setFlags(textPaint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
