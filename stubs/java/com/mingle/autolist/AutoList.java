/* Stand-in for AndroidAutoList's (com.mingle.autolist) list, which no registry serves: a list of rows that names the row class whose changes it follows (its callers tell their adapters themselves). */
package com.mingle.autolist;

import java.util.ArrayList;

public class AutoList<T> extends ArrayList<T> {
    private Class<?> actionClass;

    /** Names the row class whose changes this list follows; returns the list, typed as the caller asks. */
    @SuppressWarnings("unchecked")
    public <E> AutoList<E> applyAction(Class<?> actionClass) {
        this.actionClass = actionClass;
        return (AutoList<E>) this;
    }
}
