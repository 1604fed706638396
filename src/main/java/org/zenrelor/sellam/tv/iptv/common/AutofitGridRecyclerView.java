/*
 * A RecyclerView that shows items in a grid and recomputes the span count on every measure pass.
 * Each constructor calls init, which reads the columnWidth and rowHeight XML attributes and
 * installs a one-span GridLayoutManager. onMeasure then divides the measured width (vertical
 * orientation) or the measured height (horizontal) by the matching cell size. setOrientation
 * switches which of the two sizes is used.
 */
package org.zenrelor.sellam.tv.iptv.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import org.zenrelor.sellam.tv.iptv.R;

public class AutofitGridRecyclerView extends RecyclerView {
    private GridLayoutManager layoutManager;
    /**
     * Stays -1 when the view is built without attributes and becomes 0 when the attribute is
     * absent; in either case onMeasure keeps a single span.
     */
    private float columnWidth = -1;
    private float rowHeight = -1;

    public AutofitGridRecyclerView(Context context) {
        super(context);
        init(context, null);
    }
    public AutofitGridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    public AutofitGridRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AutofitGridRecyclerView, 0, 0);

            try {
                columnWidth = array.getDimension(R.styleable.AutofitGridRecyclerView_columnWidth, 0);
                rowHeight = array.getDimension(R.styleable.AutofitGridRecyclerView_rowHeight, 0);
            } finally {
                array.recycle();
            }
        }

        layoutManager = new GridLayoutManager(getContext(), 1);
        setLayoutManager(layoutManager);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // super.onMeasure must run first so that getMeasuredWidth and getMeasuredHeight hold this
        // pass's values.
        super.onMeasure(widthSpec, heightSpec);

        // Calculating orientation-dependent span count
        int spanCount = 1;
        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            // For example, a measured width of 1000px with a columnWidth of 300px gives
            // floor(3.33) = 3 spans; a width smaller than one column still gives 1.
            if (columnWidth > 0)
                spanCount = Math.max(1, (int)Math.floor(getMeasuredWidth() / columnWidth));
        } else {
            if (rowHeight > 0)
                spanCount = Math.max(1, (int)Math.floor(getMeasuredHeight() / rowHeight));
        }

        layoutManager.setSpanCount(spanCount);
    }

    public void setOrientation(int orientation) {
        layoutManager.setOrientation(orientation);
    }
}
