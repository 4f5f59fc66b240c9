/*
 * Defines one row kind for the type-dispatching adapter: a layout resource and a bind step.
 */
package com.garretro.adapter.handler;

import com.garretro.adapter.viewholder.ItemViewHolder;

/**
 * One kind of list row: the layout it inflates and how it binds an item into that layout.
 */
public interface ItemHandler<T> {

    int getLayoutResId();

    /**
     * Called on every display, for new and recycled rows alike.
     */
    void onBindView(ItemViewHolder holder, T data, int position);
}
