/*
 * Radio button that applies one of two bundled asset fonts, chosen by an XML attribute. Inflated
 * buttons read the attribute, check a per-instance cache and create the font from assets on a
 * miss; code-only construction keeps the platform font.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.RadioButton;

import com.renvanor.mpos.R;

public class CustomRadioButton extends RadioButton {

	private final int HEADER_NORMAL_FONT = 0;
	private final int NORMAL_FONT = 1;

	/**
	 * Each button builds its own cache, so the font is loaded once per inflated button.
	 */
	private final SparseArray<Typeface> mTypefaces = new SparseArray<Typeface>(2);

	public CustomRadioButton(Context context) {
		super(context);
	}

	public CustomRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		if(!isInEditMode()) {
			parseAttributes(context, attrs);
		}
	}

	public CustomRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		if(!isInEditMode()) {
			parseAttributes(context, attrs);
		}
	}

	private void parseAttributes(Context context, AttributeSet attrs) {
		
		TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.SyxFontType);

		// First SyxFontType attribute; a missing one means 0, the header font.
		int typefaceAssetId = values.getInt(0, 0);

		// Recycled right after reading, since only the integer is needed afterwards.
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
			// Reached for any value but 0 or 1, which makes inflating the button fail.
			throw new IllegalArgumentException("Unknown `typeface` attribute value " + typefaceAssetId);
		}

		return typeface;
	}
}
