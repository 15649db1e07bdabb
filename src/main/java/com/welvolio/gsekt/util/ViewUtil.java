package com.welvolio.gsekt.util;

import android.view.View;

public class ViewUtil {

    /**
     * The width the view wants when nothing limits it.
     */
    public static int measureWidth(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }
}
