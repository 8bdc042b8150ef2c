package com.renvanor.mpos.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

/**
 * While expanded, which is the default, the list measures to its full content height so it can sit
 * inside a ScrollView.
 */
public class CustomExpandableListView extends ExpandableListView {
	boolean expanded = true;

	public CustomExpandableListView(Context context) {
		super(context);

	}

	public CustomExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public CustomExpandableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}

	public boolean isExpanded() {
		return expanded;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (isExpanded()) {
			// Calculate entire height by providing a very large height hint.
			// View.MEASURED_SIZE_MASK represents the largest height possible.
			int expandSpec = MeasureSpec.makeMeasureSpec(
					MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);

			ViewGroup.LayoutParams params = getLayoutParams();
			// Pins the layout height to the measured full height. The view must already have
			// layout params from a parent.
			params.height = getMeasuredHeight();
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Returns false, so the list does not consume the touch itself. It only stops parents from
	 * intercepting.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Make sure we can catch motion event when ScrollView is scrolling
		this.requestDisallowInterceptTouchEvent(true);
		return false;
	}

	/**
	 * Takes effect on the next measure pass. No relayout is requested here.
	 */
	public void setIsExpanded(boolean expand) {
		expanded = expand;
	}

}
