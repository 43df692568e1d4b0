/*
 * RecyclerView that releases its adapter whenever it leaves the window, so the adapter does not
 * hold on to its views.
 */
package com.mivorio.dev333925.app406660;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing true removes the current item views and recycles them as the adapter is cleared.
        this.swapAdapter(null, true);
    }
}
