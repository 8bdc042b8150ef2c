/*
 * An AppCompatEditText that takes its font from the typeface attribute of the SyxFontType
 * styleable. When created from XML, it also stops the soft keyboard from opening its full-screen
 * extract editor. The attribute index defaults to 0 and is looked up in a per-instance cache,
 * which createTypeface fills on a miss. Index 0 maps to the DIN regular asset and 1 to Roboto
 * Medium; any other value throws IllegalArgumentException during inflation.
 */
package com.renvanor.mpos.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import com.renvanor.mpos.R;

public class CustomEditText extends AppCompatEditText {
    private final int HEADER_NORMAL_FONT = 0;
    private final int NORMAL_FONT = 1;

    /**
     * Per instance, so every field loads its own Typeface from assets.
     */
    private final SparseArray<Typeface> mTypefaces = new SparseArray<>(2);

    /**
     * No IME flag or font is applied here; only the attribute constructors do that.
     */
    public CustomEditText(Context context) {
        super(context);
    }
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from covering the screen with an extract
        // editor, typically in landscape.
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // Font loading is skipped in the layout editor preview.
        if (!isInEditMode()) {
            parseAttributes(context, attrs);
        }
    }
    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        if (!isInEditMode()) {
            parseAttributes(context, attrs);
        }
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        final TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.SyxFontType);
        int typefaceIndex = values.getInt(R.styleable.SyxFontType_typeface, 0);
        // Recycled once the single int is read.
        values.recycle();
        Typeface typeface = obtaintTypeface(context, typefaceIndex);
        setTypeface(typeface);
    }

    private Typeface obtaintTypeface(Context context, int typefaceIndex) throws IllegalArgumentException {
        Typeface typeface = mTypefaces.get(typefaceIndex);
        if (typeface == null) {
            typeface = createTypeface(context, typefaceIndex);
            mTypefaces.put(typefaceIndex, typeface);
        }

        return typeface;
    }

    public Typeface createTypeface(Context context, int typefaceIndex) throws IllegalArgumentException {
        Typeface typeface;

        switch (typefaceIndex) {

            case HEADER_NORMAL_FONT:
                typeface = Typeface.createFromAsset(context.getAssets(),"fonts/din_engschrif_regular.ttf");
                break;

            case NORMAL_FONT:
                typeface = Typeface.createFromAsset(context.getAssets(),"fonts/roboto_medium.ttf");
                break;
            default:
                throw new IllegalArgumentException("Unknown `typeface` attribute value " + typefaceIndex);

        }

        return typeface;
    }
}
