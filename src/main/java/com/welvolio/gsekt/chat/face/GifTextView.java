package com.welvolio.gsekt.chat.face;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chat text that shows each [em_N] as the em_N face at the picture size, inside the text.
 */
public class GifTextView extends TextView {

    private static final Pattern FACE_PATTERN = Pattern.compile("\\[em_\\d+\\]");

    private int mPicWidth = 60;
    private int mPicHeight = 60;
    private boolean mHasGif = false;

    public GifTextView(Context context) {
        super(context);
    }

    public GifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPicSize(int width, int height) {
        mPicWidth = width;
        mPicHeight = height;
    }

    /**
     * @param hasGif false shows the text as it is, without faces
     */
    public void setHasGif(boolean hasGif) {
        mHasGif = hasGif;
    }

    /**
     * The faces are still pictures, so the handler is not needed to animate them.
     */
    public void setSpanText(Handler handler, String text) {
        if (!mHasGif || text == null) {
            setText(text);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = FACE_PATTERN.matcher(text);
        while (matcher.find()) {
            Integer resId = FaceData.gifFaceInfo.get(matcher.group());
            // An unknown number ([em_0], [em_99]) stays as text.
            if (resId == null || resId == 0) continue;
            Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
            drawable.setBounds(0, 0, mPicWidth, mPicHeight);
            builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
    }
}
