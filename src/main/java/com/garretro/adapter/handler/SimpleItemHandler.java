/*
 * Gives handlers an empty default bind, so a subclass needs only its layout and the type argument
 * that addHandler reads to pick its item class.
 */
package com.garretro.adapter.handler;

import com.garretro.adapter.viewholder.ItemViewHolder;

/**
 * Base for row handlers bound to one item type. Subclasses bind their views and then call
 * super.onBindView, which binds nothing more.
 */
public abstract class SimpleItemHandler<T> implements ItemHandler<T> {

    @Override
    public void onBindView(ItemViewHolder holder, T data, int position) {
    }
}
