/*
 * Builds its layers in code, bottom to top: background, left and right menus, shadow, then the
 * activity content that attachToActivity adds. openMenu and closeMenu share scale(), which
 * animates the scale of the content and shadow together with the menu's alpha. Both report to
 * OnMenuListener only when their animation ends. isOpened links the animations and the touch code.
 * attachToActivity must run first, since viewActivity stays null until then.
 */
package com.renvanor.mpos.drawer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.managers.UserManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Side menu that lies under the activity. attachToActivity moves the activity's content into this
 * layout and puts the layout in the window's decor view. Opening shrinks the content towards the
 * far side and reveals the menu of that side; a tap on the shrunk content closes it again. The
 * left menu starts with the logged-in employee's picture, name, zone and point of sale.
 */
public class ResideMenu extends FrameLayout {

    /**
     * Selects the left menu, which a rightward swipe opens; any other value means the right side.
     */
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    private static final int ANIMATION_DURATION = 250;

    /**
     * How much larger than the shrunk content its shadow is drawn, on each axis.
     */
    public float shadowAdjustScaleX;
    /**
     * Set equal to the X margin in the constructor; both are public, and scale() reads them afresh
     * at each animation.
     */
    public float shadowAdjustScaleY;

    private final ImageView ivBackground;
    /**
     * Added last in the constructor, so it lies above both menus and below only the content that
     * attachToActivity adds.
     */
    private final ImageView ivShadow;
    private final ScrollView svLeftMenu;
    private final ScrollView svRightMenu;
    private final LinearLayout layoutLeftMenu;
    private final LinearLayout layoutRightMenu;
    private final ImageView ivProfile;
    private final TextView tvName;
    private final TextView tvZonePos;

    private View viewActivity;
    private OnMenuListener menuListener;
    /**
     * Content scale while open; read at each openMenu, so a change applies from the next opening.
     */
    private float scaleValue = 0.5f;
    /**
     * Set at the start of openMenu and cleared at the start of closeMenu, not when animations end,
     * so a close during opening goes ahead and a reopen during closing is seen by the close
     * callback.
     */
    private boolean isOpened;
    private final List<Integer> disabledSwipeDirection = new ArrayList<>();
    private float downX;
    private float downY;
    /**
     * Whether the current gesture, while open, began on the shrunk content; fixed at ACTION_DOWN
     * and read until ACTION_UP.
     */
    private boolean closeOnUp;

    public ResideMenu(Context context) {
        this(context, null);
    }

    public ResideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        shadowAdjustScaleX = landscape ? 0.020f : 0.035f;
        shadowAdjustScaleY = shadowAdjustScaleX;

        ivBackground = new ImageView(context);
        ivBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(ivBackground, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 16dp in pixels, with twice that at the top; at density 2 that is 32px at the sides and
        // bottom and 64px at the top.
        int padding = (int) (16 * density);
        layoutLeftMenu = new LinearLayout(context);
        layoutLeftMenu.setOrientation(LinearLayout.VERTICAL);
        layoutLeftMenu.setPadding(padding, padding * 2, padding, padding);
        ivProfile = new ImageView(context);
        int profileSize = (int) (80 * density);
        layoutLeftMenu.addView(ivProfile, new LinearLayout.LayoutParams(profileSize, profileSize));
        tvName = newHeaderText(context, 20);
        layoutLeftMenu.addView(tvName);
        tvZonePos = newHeaderText(context, 14);
        tvZonePos.setPadding(0, 0, 0, padding);
        layoutLeftMenu.addView(tvZonePos);
        svLeftMenu = newMenu(context, layoutLeftMenu);

        layoutRightMenu = new LinearLayout(context);
        layoutRightMenu.setOrientation(LinearLayout.VERTICAL);
        layoutRightMenu.setPadding(padding, padding * 2, padding, padding);
        svRightMenu = newMenu(context, layoutRightMenu);

        ivShadow = new ImageView(context);
        ivShadow.setId(R.id.iv_shadow);
        ivShadow.setBackgroundColor(Color.argb(70, 0, 0, 0));
        ivShadow.setVisibility(GONE);
        addView(ivShadow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private TextView newHeaderText(Context context, int textSizeSp) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        return textView;
    }

    /**
     * Adds the scroll view to this layout at once, hidden; the order of these calls therefore sets
     * which layer draws over which.
     */
    private ScrollView newMenu(Context context, LinearLayout content) {
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scrollView.setVisibility(GONE);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return scrollView;
    }

    /**
     * Moves the activity's content view out of the decor view into this menu, on top of it, and
     * puts the menu in its place.
     */
    public void attachToActivity(Activity activity) {
        ViewGroup viewDecor = (ViewGroup) activity.getWindow().getDecorView();
        // Index 0 of the decor view is taken as the activity content, and the menu is put back at
        // index 0 in its slot.
        viewActivity = viewDecor.getChildAt(0);
        viewDecor.removeViewAt(0);
        addView(viewActivity);
        viewDecor.addView(this, 0);
    }

    public void setMenuListener(OnMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Takes a drawable resource id and sets the image of the bottom layer, not this view's own
     * background.
     */
    public void setBackground(int imageResource) {
        ivBackground.setImageResource(imageResource);
    }

    /**
     * The size of the activity content while the menu is open, as a fraction of the screen.
     */
    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    public void setName() {
        tvName.setText(UserManager.getInstance().getEmployeeName());
    }

    public void setZonePos(String zoneName, String posName) {
        // Zone and point of sale on two lines; a null argument shows as the text null through
        // string concatenation.
        tvZonePos.setText(zoneName + "\n" + posName);
    }

    /**
     * Loads the employee picture; without a url, or when loading fails, the default picture shows.
     */
    public void setProfile(String profileUrl) {
        if (profileUrl == null || profileUrl.isEmpty()) {
            ivProfile.setImageResource(R.drawable.default_pic);
            return;
        }
        // fit() sizes the image to the view's laid-out size; on success Picasso has already set
        // the image, so that callback does nothing.
        Picasso.get().load(profileUrl).fit().into(ivProfile, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception e) {
                ivProfile.setImageResource(R.drawable.default_pic);
            }
        });
    }

    public void addMenuItem(ResideMenuItem menuItem, int direction) {
        if (direction == DIRECTION_LEFT) {
            layoutLeftMenu.addView(menuItem);
        } else {
            layoutRightMenu.addView(menuItem);
        }
    }

    /**
     * A swipe in a disabled direction no longer opens that side's menu.
     */
    public void setSwipeDirectionDisable(int direction) {
        disabledSwipeDirection.add(direction);
    }

    /**
     * Example for the right menu with width 1000: the pivot is -500, and at scale 0.5 the content
     * spans -250 to 250, leaving the right 750 pixels to the menu.
     */
    public void openMenu(int direction) {
        isOpened = true;
        // The pivot lies beyond the far edge, so the content shrinks towards that side.
        float pivotX = direction == DIRECTION_LEFT ? getWidth() * 1.5f : getWidth() * -0.5f;
        float pivotY = getHeight() * 0.5f;
        viewActivity.setPivotX(pivotX);
        viewActivity.setPivotY(pivotY);
        ivShadow.setPivotX(pivotX);
        ivShadow.setPivotY(pivotY);
        ScrollView menu = direction == DIRECTION_LEFT ? svLeftMenu : svRightMenu;
        (direction == DIRECTION_LEFT ? svRightMenu : svLeftMenu).setVisibility(GONE);
        menu.setVisibility(VISIBLE);
        ivShadow.setVisibility(VISIBLE);

        AnimatorSet animation = scale(scaleValue, menu, 1f);
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                if (menuListener != null)
                    menuListener.openMenu();
            }
        });
        animation.start();
    }

    public void closeMenu() {
        if (!isOpened)
            return;
        isOpened = false;
        final ScrollView menu = svLeftMenu.getVisibility() == VISIBLE ? svLeftMenu : svRightMenu;
        AnimatorSet animation = scale(1f, menu, 0f);
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // openMenu ran again before this close finished; skipping the cleanup leaves the
                // reopened menu and shadow visible and sends no close event.
                if (isOpened)
                    return;
                menu.setVisibility(GONE);
                ivShadow.setVisibility(GONE);
                if (menuListener != null)
                    menuListener.closeMenu();
            }
        });
        animation.start();
    }

    private AnimatorSet scale(float scale, View menu, float menuAlpha) {
        // Full scale puts the shadow back at exactly 1; otherwise it gets the margin, e.g. 0.5 +
        // 0.035 = 0.535 in portrait.
        float shadowScaleX = scale == 1f ? 1f : scale + shadowAdjustScaleX;
        float shadowScaleY = scale == 1f ? 1f : scale + shadowAdjustScaleY;
        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(
                ObjectAnimator.ofFloat(viewActivity, "scaleX", scale),
                ObjectAnimator.ofFloat(viewActivity, "scaleY", scale),
                ObjectAnimator.ofFloat(ivShadow, "scaleX", shadowScaleX),
                ObjectAnimator.ofFloat(ivShadow, "scaleY", shadowScaleY),
                ObjectAnimator.ofFloat(menu, "alpha", menuAlpha));
        animation.setDuration(ANIMATION_DURATION);
        return animation;
    }

    /**
     * While open, every touch on the shrunk content is taken here and closes the menu. While
     * closed, a horizontal swipe opens the menu of the side it moves away from, unless that
     * direction is disabled.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (viewActivity == null)
            return false;
        if (isOpened) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN)
                closeOnUp = isOnActivityView(ev);
            return closeOnUp;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                int direction = dx > 0 ? DIRECTION_LEFT : DIRECTION_RIGHT;
                // A rightward move (dx > 0) reveals the left menu. With a touch slop of 8px, dx
                // must exceed 24px and be over twice the vertical move: dx 40 with dy 15 opens, dx
                // 40 with dy 25 doesn't.
                if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 3
                        && Math.abs(dx) > Math.abs(ev.getY() - downY) * 2
                        && !disabledSwipeDirection.contains(direction)) {
                    openMenu(direction);
                    // Intercepting sends a cancel to the child that had the gesture, so it doesn't
                    // also act on the swipe.
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns true for every event so this view keeps receiving the gesture; only an ACTION_UP
        // from a press that began on the content closes the menu.
        if (closeOnUp && ev.getAction() == MotionEvent.ACTION_UP) {
            closeOnUp = false;
            closeMenu();
        }
        return true;
    }

    private boolean isOnActivityView(MotionEvent ev) {
        // The left edge of the scaled content is pivot * (1 - scale); with width 1000 and the left
        // menu open at 0.5, pivot 1500 gives 750 to 1250, so x = 800 hits. Only the x axis is
        // checked.
        float left = viewActivity.getPivotX() * (1 - viewActivity.getScaleX());
        float right = left + viewActivity.getWidth() * viewActivity.getScaleX();
        return ev.getX() >= left && ev.getX() <= right;
    }

    public interface OnMenuListener {
        void openMenu();

        void closeMenu();
    }
}
