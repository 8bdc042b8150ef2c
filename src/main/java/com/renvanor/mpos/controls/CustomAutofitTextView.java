/*
 * Auto-fitting text view that applies one of two bundled asset fonts, chosen by an XML attribute.
 * Inflated views read the attribute, fetch the font from a cache shared by all instances of this
 * class, and create it from assets only on the first use of each value. The code-only constructor
 * keeps the default font.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.renvanor.mpos.R;

import me.grantland.widget.AutofitTextView;

public class CustomAutofitTextView extends AutofitTextView {

	private final int HEADER_NORMAL_FONT = 0;
	private final int NORMAL_FONT = 1;

	/**
	 * Static, so a font file loaded for one view is reused by every later view of this class
	 * asking for the same value.
	 */
	private static final SparseArray<Typeface> mTypefaces = new SparseArray<>(2);

	public CustomAutofitTextView(Context context) {
		super(context);
	}

	public CustomAutofitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// In the layout editor preview the attribute is not read and the default font stays.
		if(!isInEditMode()) {
			parseAttributes(context, attrs);
		}
	}

	public CustomAutofitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		if(!isInEditMode()) {
			parseAttributes(context, attrs);
		}
	}

	private void parseAttributes(Context context, AttributeSet attrs) {
		TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.SyxFontType);

		// An absent attribute gives 0, the header font; values other than 0 and 1 make
		// createTypeface throw.
		int typefaceAssetId = values.getInt(0, 0);

		values.recycle();

		Typeface typeface = obtaintTypeface(context, typefaceAssetId);
		this.setTypeface(typeface);
	}

	private Typeface obtaintTypeface(Context context, int typefaceAssetId) throws IllegalArgumentException {
		Typeface typeface = mTypefaces.get(typefaceAssetId);

		if(typeface == null) {
			typeface = this.createTypeface(context, typefaceAssetId);

			mTypefaces.put(typefaceAssetId, typeface);
		}

		return typeface;
	}

	public Typeface createTypeface(Context context, int typefaceAssetId) throws IllegalArgumentException {
		Typeface typeface;
		switch(typefaceAssetId) {
		case HEADER_NORMAL_FONT:
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/din_engschrif_regular.ttf");
			break;
		case NORMAL_FONT:
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_medium.ttf");
			break;
		default:
			throw new IllegalArgumentException("Unknown `typeface` attribute value " + typefaceAssetId);
		}

		return typeface;
	}
}
