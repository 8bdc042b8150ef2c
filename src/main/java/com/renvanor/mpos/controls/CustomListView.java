/*
 * List view that takes over a touch stream only for drags that are more vertical than horizontal,
 * leaving horizontal gestures to child views. Interception needs both the list's own rule and the
 * gesture detector to agree.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class CustomListView extends ListView {
	private GestureDetector mGestureDetector;

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mGestureDetector = new GestureDetector(context, new YScrollDetector());
		setFadingEdgeLength(0);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, new YScrollDetector());
		setFadingEdgeLength(0);
	}

	public CustomListView(Context context) {
		super(context);
		mGestureDetector = new GestureDetector(context, new YScrollDetector());
		setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The && short-circuits, so the detector only sees events super would intercept; on a down
		// event the detector returns false.
		return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
	}

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float distanceX, float distanceY) {
			// E.g. distanceX 3 and distanceY 10 give true; a horizontal move with distanceX 10 and
			// distanceY 0 gives false.
			return Math.abs(distanceY) > Math.abs(distanceX);
		}
	}
}
