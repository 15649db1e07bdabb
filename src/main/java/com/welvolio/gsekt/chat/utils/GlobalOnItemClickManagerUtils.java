package com.welvolio.gsekt.chat.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.welvolio.gsekt.chat.face.FaceData;

/**
 * Puts the face tapped in the face grid into the attached input at the cursor: the text holds
 * "[em_N]", shown as the face's picture.
 */
public class GlobalOnItemClickManagerUtils {

    private static GlobalOnItemClickManagerUtils sInstance;
    private Context mContext;
    private EditText mEditText;

    private GlobalOnItemClickManagerUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized GlobalOnItemClickManagerUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GlobalOnItemClickManagerUtils(context);
        }
        return sInstance;
    }

    /**
     * The last attached input receives the faces.
     */
    public void attachToEditText(EditText editText) {
        mEditText = editText;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String face = "[em_" + (position + 1) + "]";
                Drawable drawable = ContextCompat.getDrawable(mContext, FaceData.faceResList.get(position));
                int size = mEditText.getLineHeight();
                drawable.setBounds(0, 0, size, size);
                SpannableString span = new SpannableString(face);
                span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, face.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                Editable editable = mEditText.getEditableText();
                int start = mEditText.getSelectionStart();
                if (start < 0) {
                    editable.append(span);
                } else {
                    editable.insert(start, span);
                }
            }
        };
    }
}
