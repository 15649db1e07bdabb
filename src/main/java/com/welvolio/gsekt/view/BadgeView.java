/*
 * Shows a count as a red pill-shaped TextView laid over another view. The constructor styles it
 * and hides it through setBadgeCount(0). setTargetView moves the badge into a FrameLayout around
 * the target: either the target's own FrameLayout parent, or a new one put in the target's slot.
 * The gravity and margin setters edit the same FrameLayout.LayoutParams object that getBadgeParams
 * returns, so they take effect whether they are called before or after the badge is attached.
 */
package com.welvolio.gsekt.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A red rounded count drawn over another view; hidden while the count is zero or less.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // The radius is 9 dp turned into pixels; at density 2.0 that is (int)(18 + 0.5) = 18 px.
        background.setCornerRadius(dip2Px(9));
        setBackgroundDrawable(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setPadding(dip2Px(5), dip2Px(1), dip2Px(5), dip2Px(1));
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        // The badge starts with the text "0" and GONE, so it stays hidden until a positive count
        // is set.
        setBadgeCount(0);
    }

    /**
     * Puts the badge over target, wrapping target in a FrameLayout at its place in its parent
     * unless it already sits in one.
     */
    public void setTargetView(View target) {
        // A view that already has a parent cannot be added to another one, so the badge is first
        // taken off any earlier target.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof FrameLayout) {
            parent.addView(this, getBadgeParams());
            return;
        }
        // The index and params are read before the target is removed, so the new container takes
        // the target's exact slot and sizing (for example a LinearLayout weight).
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        parent.addView(container, index, params);
        // A weighted or fixed size now belongs to the container; the target fills it.
        container.addView(target, new FrameLayout.LayoutParams(
                params.width == ViewGroup.LayoutParams.WRAP_CONTENT ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                params.height == ViewGroup.LayoutParams.WRAP_CONTENT ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
        // The badge is added after the target, so it is drawn on top of it.
        container.addView(this, getBadgeParams());
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        // A negative count hides the badge like zero does, though its text is still set.
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = getBadgeParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /**
     * Margins in dp.
     */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = getBadgeParams();
        params.setMargins(dip2Px(left), dip2Px(top), dip2Px(right), dip2Px(bottom));
        setLayoutParams(params);
    }

    /**
     * Returns the live params object, so edits made by one setter are kept by the next; a new
     * default is made only when the current params are not FrameLayout ones.
     */
    private FrameLayout.LayoutParams getBadgeParams() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            return (FrameLayout.LayoutParams) params;
        }
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
    }

    private int dip2Px(float dip) {
        // Rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5 + 0.5 = 8.0, so 8 px.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }
}
