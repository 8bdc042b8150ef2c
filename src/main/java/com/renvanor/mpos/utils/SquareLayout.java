/*
 * A relative layout whose onMeasure passes the width measure spec as the height spec too.
 */
package com.renvanor.mpos.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/*
 * 	Layout that sets its height equal to its width
 */


public class SquareLayout extends RelativeLayout{

	public SquareLayout(Context context) {
		super(context);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// For example, with an exact width of 300px the height is also measured as exactly 300px.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
