package com.mikepenz.materialdrawer.d.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mikepenz.a.r;

/**
 * Base interface for items that can be shown in the drawer.
 */
public interface a_2<T, VH extends RecyclerView.ViewHolder> extends r<T, VH> {
    /**
     * creates the view for this item
     *
     * @param ctx
     * @param parent
     * @return the created View
     */
    public View a(Context ctx, ViewGroup parent);

    /**
     * The overrides below only redeclare methods the parent interface already has; they add no new
     * contract.
     */
    @Override
    public void a(VH holder);

    @Override
    public T b(boolean value);

    @Override
    public boolean d();

    @Override
    public boolean e();

    @Override
    public boolean f();

    /**
     * @return a custom object for this item
     */
    public Object h();

    /**
     * @return the type of this item
     */
    public int k();
}
