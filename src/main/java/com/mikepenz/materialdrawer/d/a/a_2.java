package com.mikepenz.materialdrawer.d.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mikepenz.fastadapter.IItem;

/**
 * Base interface for items that can be shown in the drawer.
 */
public interface a_2<T, VH extends RecyclerView.ViewHolder> extends IItem<T, VH> {
    /**
     * creates the view for this item
     *
     * @param ctx
     * @param parent
     * @return the created View
     */
    public View generateView(Context ctx, ViewGroup parent);

    /**
     * The overrides below only redeclare methods the parent interface already has; they add no new
     * contract.
     */
    @Override
    public void unbindView(VH holder);

    @Override
    public T withSetSelected(boolean value);

    @Override
    public boolean isEnabled();

    @Override
    public boolean isSelected();

    @Override
    public boolean isSelectable();

    /**
     * @return a custom object for this item
     */
    public Object getTag();

    /**
     * @return the type of this item
     */
    public int getType();
}
