/*
 * Row built in code with no layout: a 30dp square icon from a drawable resource, then a white 18sp
 * title, padded 12dp on every side and centred vertically; ResideMenu.addMenuItem appends such
 * rows to a menu list.
 */
package com.renvanor.mpos.drawer;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the side menu: an icon and a title. The caller sets the click listener.
 */
public class ResideMenuItem extends LinearLayout {

    public ResideMenuItem(Context context, int icon, String title) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(padding, padding, padding, padding);
        // Marked clickable before any listener is set, so the row takes taps as a whole.
        setClickable(true);

        ImageView ivIcon = new ImageView(context);
        ivIcon.setImageResource(icon);
        int iconSize = (int) (30 * density);
        addView(ivIcon, new LayoutParams(iconSize, iconSize));

        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The gap between icon and title equals the row padding: 12dp, or 36px at density 3.
        titleParams.leftMargin = padding;
        addView(tvTitle, titleParams);
    }
}
