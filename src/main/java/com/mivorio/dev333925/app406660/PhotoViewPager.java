/*
 * A ViewPager with only the constructor that XML inflation uses, adding no behaviour of its own.
 */
package com.mivorio.dev333925.app406660;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager, inflated from photo_main.
 */
public class PhotoViewPager extends ViewPager {
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
