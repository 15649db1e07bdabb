package com.welvolio.gsekt.chat.model;

import android.graphics.drawable.Drawable;

/**
 * Holds one image item: a text flag, an icon drawable and whether it is selected.
 */
public class ImageModel {
    public String flag = null;

    public Drawable icon = null;

    public boolean isSelected = false;
}
