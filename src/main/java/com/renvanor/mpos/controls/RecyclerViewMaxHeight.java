/*
 * A RecyclerView that caps its measured height at a pixel size read from the SyxCustomView
 * styleable. A size of 0, which is the default when the attribute is absent, means no cap. In the
 * layout editor the attribute is not read and measuring is left unchanged.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;

public class RecyclerViewMaxHeight extends RecyclerView {

  private int maxHeight;

  public RecyclerViewMaxHeight(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      parseAttributes(context, attrs);
    }
  }

  public RecyclerViewMaxHeight(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      parseAttributes(context, attrs);
    }
  }

  /**
   * Reads index 0 of the styleable as a pixel dimension, defaulting to 0. recycle returns the
   * TypedArray so it can be reused.
   */
  private void parseAttributes(Context context, AttributeSet attrs) {
    TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.SyxCustomView);
    maxHeight = values.getDimensionPixelSize(0, 0);
    values.recycle();
  }

  /**
   * The parent's height spec is replaced by AT_MOST maxHeight. For example, with maxHeight 400px,
   * content needing 250px measures 250 and content needing 900px measures 400.
   */
  @Override protected void onMeasure(int widthSpec, int heightSpec) {
    if (!isInEditMode()) {
      int h = heightSpec;
      if (maxHeight != 0) {
        h = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
      }
      super.onMeasure(widthSpec, h);
    } else {
      super.onMeasure(widthSpec, heightSpec);
    }
  }
}
