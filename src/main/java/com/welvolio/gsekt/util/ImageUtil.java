/*
 * Two helpers: one resolves a picked image's uri to a file path, the other crops a bitmap to a
 * centred circle.
 */
package com.welvolio.gsekt.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageUtil {

    /**
     * @return the file path behind a file: or content: uri, or null when there is none
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String path = null;
        // A uri with no scheme is treated as a plain path, and schemes other than file and content
        // give null.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                // An empty cursor or a missing DATA column leaves path null, and the cursor is
                // closed either way.
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    /**
     * @return a square copy of the bitmap's centre, cut to a circle
     */
    public static Bitmap rectToCricle(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = Math.min(width, height);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN keeps bitmap pixels only where the circle was drawn. The offsets centre the
        // source: a 200x100 bitmap gives size 100 and is drawn at (-50, 0), so its middle 100
        // columns remain.
        canvas.drawBitmap(bitmap, (size - width) / 2f, (size - height) / 2f, paint);
        return output;
    }
}
