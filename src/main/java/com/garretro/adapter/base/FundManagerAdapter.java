/*
 * Shows a list of items of different classes by sending each position to an ItemHandler, which
 * supplies the row layout and binds the item. Handlers are kept twice: a map from item class to
 * handler for lookup, and an ordered list whose indices are the platform's view type numbers.
 * getView inflates a row only when no recycled view is given, keeps an ItemViewHolder in the
 * view's tag, and then lets the handler bind.
 */
package com.garretro.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garretro.adapter.handler.ItemHandler;
import com.garretro.adapter.viewholder.ItemViewHolder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter over items of mixed classes: each row is drawn by the handler registered for its
 * item's class (or the nearest superclass). Register every handler before setAdapter, since the
 * view type count is read then.
 */
public class FundManagerAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * May be null, which getCount reports as zero rows; the adapter keeps the caller's list
     * reference rather than a copy.
     */
    private final List<?> items;
    /**
     * Maps item class to handler; several classes may share one handler, and registering a class
     * again replaces its entry.
     */
    private final Map<Class<?>, ItemHandler> handlers = new LinkedHashMap<>();
    /**
     * Holds distinct handlers in first-registration order; a handler's index here is its view
     * type, so the order must stay fixed once rows exist. A handler replaced in the map stays
     * here.
     */
    private final List<ItemHandler> viewTypes = new ArrayList<>();

    public FundManagerAdapter(Context context, List<?> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Returns this for chaining. contains uses equals, so one handler registered for two classes
     * is one view type: registering A to h1, B to h1 and C to h2 gives h1 type 0 and h2 type 1.
     */
    public FundManagerAdapter registerHandler(Class<?> itemClass, ItemHandler<?> handler) {
        handlers.put(itemClass, handler);
        if (!viewTypes.contains(handler)) {
            viewTypes.add(handler);
        }
        return this;
    }

    /**
     * Registers the handler for the item class it declares as its type argument; a handler that
     * declares none takes every item that no other handler takes.
     */
    public FundManagerAdapter addHandler(ItemHandler<?> handler) {
        return registerHandler(itemClassOf(handler.getClass()), handler);
    }

    /**
     * Walks the handler class and its superclasses, checking each one's generic superclass and
     * interfaces for an ItemHandler-compatible type with a concrete first argument. For FooHandler
     * extends SimpleItemHandler<Bank>, the first check finds SimpleItemHandler<Bank> and returns
     * Bank; a List<String> argument returns List. A type-variable argument, as in
     * SimpleItemHandler<T> itself, is passed over and the search goes upward, ending at
     * Object.class.
     */
    private static Class<?> itemClassOf(Class<?> handlerClass) {
        for (Class<?> c = handlerClass; c != null && c != Object.class; c = c.getSuperclass()) {
            List<Type> supers = new ArrayList<>();
            supers.add(c.getGenericSuperclass());
            for (Type t : c.getGenericInterfaces()) {
                supers.add(t);
            }
            for (Type t : supers) {
                if (t instanceof ParameterizedType
                        && ItemHandler.class.isAssignableFrom((Class<?>) ((ParameterizedType) t).getRawType())) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (arg instanceof Class) {
                        return (Class<?>) arg;
                    }
                    if (arg instanceof ParameterizedType) {
                        return (Class<?>) ((ParameterizedType) arg).getRawType();
                    }
                }
            }
        }
        return Object.class;
    }

    private ItemHandler handlerFor(Object item) {
        // Tries the item's exact class, then each superclass up to Object, so a handler for a base
        // class covers its subclasses; interfaces are not searched. An ArrayList item tries
        // ArrayList, AbstractList, AbstractCollection, then Object. A null item goes straight to
        // the Object.class entry.
        for (Class<?> c = item == null ? Object.class : item.getClass(); c != null; c = c.getSuperclass()) {
            ItemHandler handler = handlers.get(c);
            if (handler != null) {
                return handler;
            }
        }
        // Reached when neither the class nor any superclass, Object included, has a handler.
        throw new IllegalStateException("No row handler registered for " + item);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // At least one, because the platform list rejects a view type count below one, even before
        // any handler is registered.
        return Math.max(1, viewTypes.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Always within 0 to count minus 1, because every handler put in the map was also added to
        // viewTypes.
        return viewTypes.indexOf(handlerFor(getItem(position)));
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        ItemHandler handler = handlerFor(item);
        ItemViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without adding the row; the list adds it itself.
            convertView = inflater.inflate(handler.getLayoutResId(), parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The list recycles only views of the same view type, so this row came from the same
            // handler's layout and its tag holds that handler's holder.
            holder = (ItemViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so the handler must set every view it uses on each
        // call.
        handler.onBindView(holder, item, position);
        return convertView;
    }
}
