package com.renvanor.mpos.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Always measures to its full content height, for use inside a scrolling parent.
 */
public class CustomHeightRecyclerView extends RecyclerView {

	public CustomHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public CustomHeightRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomHeightRecyclerView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
		// Calculate entire height by providing a very large height hint.
		// View.MEASURED_SIZE_MASK represents the largest height possible.
		ViewGroup.LayoutParams params = getLayoutParams();
		// This runs before super.onMeasure, so it stores the height from the previous measure
		// pass.
		params.height = getMeasuredHeight();

		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	/**
	 * Returns false, so the touch is not consumed here. It only blocks parent interception.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Make sure we can catch motion event when ScrollView is scrolling
		this.requestDisallowInterceptTouchEvent(true);
		return false;
	}

}
