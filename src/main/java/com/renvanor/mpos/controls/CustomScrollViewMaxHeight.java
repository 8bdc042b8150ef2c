/*
 * Scroll view whose height is capped by a pixel size read from XML; a cap of 0 leaves measuring
 * unchanged. Both constructors need attributes, so it is meant to be inflated from a layout.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.renvanor.mpos.R;

public class CustomScrollViewMaxHeight extends ScrollView {

	private int maxHeight;

	public CustomScrollViewMaxHeight(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if(!isInEditMode()) {
			parseAttributes(context, attrs);
		}
	}

	public CustomScrollViewMaxHeight(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		if(!isInEditMode()) {
			parseAttributes(context, attrs);
		}
	}

	private void parseAttributes(Context context, AttributeSet attrs) {

		TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.SyxCustomView);

		// First SyxCustomView attribute, converted to whole pixels; when it is absent the result
		// is 0, meaning no cap.
		maxHeight  = values.getDimensionPixelSize(0, 0);

		values.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


		if (!isInEditMode() && maxHeight != 0) {
			// The cap is combined with the parent's spec, so the smaller of the two limits applies.
			int parentSize = MeasureSpec.getSize(heightMeasureSpec);
			int cap = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(maxHeight, parentSize);
			// E.g. a cap of 300 with a parent EXACTLY 500 gives AT_MOST 300, and with UNSPECIFIED
			// it is also AT_MOST 300. An EXACTLY spec becomes AT_MOST, so the view can end up
			// shorter than the parent asked for.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(cap, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
	}

}
