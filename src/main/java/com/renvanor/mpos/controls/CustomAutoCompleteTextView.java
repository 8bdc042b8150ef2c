/*
 * Auto-complete text field that applies one of two bundled asset fonts, chosen by an XML
 * attribute. Inflated views read the attribute in parseAttributes, look the font up in a
 * per-instance cache through obtaintTypeface, and build it in createTypeface on a miss. The
 * code-only constructor leaves both the platform font and the IME options untouched.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import com.renvanor.mpos.R;

public class CustomAutoCompleteTextView extends AutoCompleteTextView {

	private final int HEADER_NORMAL_FONT = 0;
	private final int NORMAL_FONT = 1;

	/**
	 * Keyed by the attribute value; it belongs to this instance, so fonts are not shared between
	 * views.
	 */
	private final SparseArray<Typeface> mTypefaces = new SparseArray<>(2);

	public CustomAutoCompleteTextView(Context context) {
		super(context);
	}

	public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stops the keyboard from switching to the full-screen extract editor, e.g. in landscape.
		setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		
		if(!isInEditMode()) {
			parseAttributes(context, attrs);
		}
	}

	public CustomAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		 setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		
		if(!isInEditMode()) {
			parseAttributes(context, attrs);
		}
	}

	private void parseAttributes(Context context, AttributeSet attrs) {
		TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.SyxFontType);

		// Index 0 is the first attribute of SyxFontType; a missing attribute defaults to 0, the
		// header font.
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
			// Any value other than 0 or 1 reaches here, so inflating the view fails with this
			// exception.
			throw new IllegalArgumentException("Unknown `typeface` attribute value " + typefaceAssetId);
		}

		return typeface;
	}
}
