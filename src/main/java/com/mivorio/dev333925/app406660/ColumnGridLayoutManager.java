/*
 * Grid layout manager that adapts its column count to the width of the RecyclerView it is attached
 * to. Attaching stores a weak reference to the view and sets the span count from computeSpanCount.
 * If the view has no width yet, a one-shot SpanCountUpdater waits for the next global layout and
 * recomputes. Detaching clears the reference, so later computations return the base count
 * unchanged. setSpanCount mirrors each value into the protected spanCount field.
 */
package com.mivorio.dev333925.app406660;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * A weak reference, so the manager does not keep the view alive; while it is empty,
     * computeSpanCount returns its argument.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    protected int spanCount;
    // The count given to the constructor, from which every adaptation starts.
    private final int baseSpanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.baseSpanCount = spanCount;
    }

    protected final int computeSpanCount(int baseSpanCount) {
        RecyclerView view = this.recyclerViewRef.get();
        if (view == null) {
            return baseSpanCount;
        } else if (view.getWidth() == 0) {
            // The view is not measured yet, so the base count is used for now and corrected once
            // layout supplies a width.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ColumnGridLayoutManager.SpanCountUpdater(view));
            return baseSpanCount;
        } else {
            Context context = view.getContext();
            // Adapting happens only when DisplayUtils.useAdaptiveColumns says so; otherwise the
            // base count is kept.
            if (DisplayUtils.useAdaptiveColumns(context)) {
                int width = view.getWidth();
                // Example: base width 600 and base count 2 give a target of 300. With a view width
                // of 1000, count 2 gives 500 (diff 200), count 3 gives 333 (diff 33), and count 4
                // gives 250 (diff 50), so the result is 3.
                int targetColumnWidth = DisplayUtils.getBaseWidth(context) / baseSpanCount;
                int bestCount = baseSpanCount;
                int bestDiff = Integer.MAX_VALUE;
                int previousDiff = Integer.MAX_VALUE;
                // Try up to nine more columns and keep the count whose column width is closest to the target.
                for (int extra = 0; extra < 9; ++extra) {
                    int count = baseSpanCount + extra;
                    int diff = Math.abs(width / count - targetColumnWidth);
                    if (diff < bestDiff) {
                        bestCount = count;
                        bestDiff = diff;
                    } else if (diff > previousDiff) {
                        return bestCount;
                    }

                    previousDiff = diff;
                }

                return bestCount;
            }

            return baseSpanCount;
        }
    }

    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        this.recyclerViewRef = new WeakReference<>(view);
        // Adapting starts from the constructor's count, never from an adapted one.
        this.setSpanCount(this.computeSpanCount(this.baseSpanCount));
    }

    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Clears the reference, so a pending SpanCountUpdater's later computation falls back to
        // the base count.
        this.recyclerViewRef = new WeakReference<>(null);
    }

    /**
     * Keeps the local field in step with the superclass.
     */
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /**
         * The listener removes itself first, so it fires once. removeOnGlobalLayoutListener exists
         * only from API 16, so older devices use the older method name. It then sets the
         * recomputed count on the view's current layout manager.
         */
        public final void onGlobalLayout() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }

            ((GridLayoutManager) this.recyclerView.getLayoutManager()).setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.baseSpanCount));
        }
    }
}
