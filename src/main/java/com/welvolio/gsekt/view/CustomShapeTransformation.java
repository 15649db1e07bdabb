/*
 * Glide transformation that cuts a picture to the outline of a drawable resource. The result
 * bitmap has the source's size, and outWidth and outHeight are not used. The shape is drawn over
 * the whole result first, and then the source is drawn on top with SRC_IN, so source pixels
 * survive only where the shape has alpha. getId puts the resource id in the cache key, so
 * different shapes are cached apart.
 */
package com.welvolio.gsekt.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Cuts a bitmap to the shape of a drawable (e.g. the chat bubble): the drawable is drawn at the
 * bitmap's size and the bitmap is kept only where the drawable is opaque.
 */
public class CustomShapeTransformation extends BitmapTransformation {

    private Context mContext;
    private int mShapeRes;

    public CustomShapeTransformation(Context context, int shapeRes) {
        super(context);
        mContext = context;
        mShapeRes = shapeRes;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Reuses a pooled ARGB_8888 bitmap when one of this size is free, and makes a new one
        // otherwise.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Drawable shape = ContextCompat.getDrawable(mContext, mShapeRes);
        // The shape is stretched to the picture, so a 300x200 picture gets a 300x200 outline.
        shape.setBounds(0, 0, width, height);
        shape.draw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps the source colour scaled by the alpha already on the canvas, so the area
        // outside the shape stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(toTransform, 0, 0, paint);
        return result;
    }

    @Override
    public String getId() {
        return "com.welvolio.gsekt.view.CustomShapeTransformation" + mShapeRes;
    }
}
