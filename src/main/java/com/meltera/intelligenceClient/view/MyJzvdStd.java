/*
 * Subclasses JzvdStd with only the two standard view constructors, so it can be created in code or
 * inflated from layout XML.
 */
package com.meltera.intelligenceClient.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The advert's video player.
 */
public class MyJzvdStd extends JzvdStd {
    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
