/*
 * A RecyclerView that turns mouse-wheel and other pointer scroll events into direct vertical
 * scrolling, moving one theme list-item height per wheel unit. onGenericMotionEvent handles the
 * event itself only when the list is idle and can move in that direction; otherwise it passes the
 * event to RecyclerView.
 */
package org.zenrelor.sellam.tv.iptv.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.InputDevice;
import android.view.MotionEvent;

public class CustomRecyclerView extends RecyclerView {
    private float verticalScrollFactor;
    private Context context;

    protected CustomRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    private float getScrollFactor() {
        // Zero means the factor is not resolved yet; the theme's listPreferredItemHeight is read
        // once and cached in pixels.
        if (verticalScrollFactor == 0) {
            TypedValue outValue = new TypedValue();
            if (!context.getTheme().resolveAttribute(
                    android.R.attr.listPreferredItemHeight, outValue, true))
                throw new IllegalStateException(
                        "Expected theme to define listPreferredItemHeight.");
            verticalScrollFactor = outValue.getDimension(context.getResources().getDisplayMetrics());
        }
        return verticalScrollFactor;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            if (event.getAction() == MotionEvent.ACTION_SCROLL && getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                final float vScroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                if (vScroll != 0) {
                    // The axis value is positive when scrolling up, so the sign is flipped: with a
                    // factor of 64px, a vScroll of 1.0 gives a delta of -64, which scrolls toward
                    // the top.
                    final int delta = (int) (vScroll * getScrollFactor()) * -1;
                    if (ViewCompat.canScrollVertically(this, (delta > 0) ? 1 : -1)) {
                        scrollBy(0, delta);
                        return true;
                    }
                }
            }
        }
        return super.onGenericMotionEvent(event);
    }
}
