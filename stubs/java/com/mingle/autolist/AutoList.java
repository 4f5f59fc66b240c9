/* Stand-in for AndroidAutoList's (com.mingle.autolist) list, which no registry serves: a list of rows that tells its adapter when it changes. */
package com.mingle.autolist;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;

public class AutoList<T> extends ArrayList<T> {
    private Class<?> actionClass;
    private BaseAdapter adapter;

    /** Names the row class whose changes this list follows; returns the list. */
    @SuppressWarnings("unchecked")
    public <E> AutoList<E> applyAction(Class<?> actionClass) {
        this.actionClass = actionClass;
        return (AutoList<E>) this;
    }

    /** The adapter told of each change. */
    public AutoList<T> setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    private void changed() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean add(T row) {
        boolean added = super.add(row);
        changed();
        return added;
    }

    @Override
    public boolean addAll(Collection<? extends T> rows) {
        boolean added = super.addAll(rows);
        changed();
        return added;
    }

    @Override
    public T remove(int index) {
        T row = super.remove(index);
        changed();
        return row;
    }

    @Override
    public void clear() {
        super.clear();
        changed();
    }
}
