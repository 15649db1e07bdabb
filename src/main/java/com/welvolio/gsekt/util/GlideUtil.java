/*
 * Loads an image from a URL into an ImageView with Glide, either as it is or centre-cropped and
 * drawn as a circle.
 */
package com.welvolio.gsekt.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class GlideUtil {

    /**
     * 加载圆形图片
     */
    public static void loadCricleImg(final Context context, final ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    // setResource is replaced, so the decoded bitmap is wrapped in a circular
                    // RoundedBitmapDrawable instead of being set directly.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable drawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        drawable.setCircular(true);
                        imageView.setImageDrawable(drawable);
                    }
                });
    }

    public static void loadImg(Context context, ImageView imageView, String url) {
        // No transformation is requested here, so the view gets the image as Glide decodes it.
        Glide.with(context)
                .load(url)
                .into(imageView);
    }
}
