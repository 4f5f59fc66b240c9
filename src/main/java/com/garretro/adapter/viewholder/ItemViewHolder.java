/*
 * Caches each child view of a row by id on first lookup, so repeated binds of a recycled row do
 * not search the view tree again.
 */
package com.garretro.adapter.viewholder;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holds one inflated row and finds its child views by id, once each.
 */
public class ItemViewHolder {

    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public ItemViewHolder(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked; a wrong expected type fails with ClassCastException where the
        // caller assigns the result.
        return (V) view;
    }

    public TextView getTextView(int id) {
        return getView(id);
    }
}
