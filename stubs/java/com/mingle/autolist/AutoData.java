/* Stand-in for AndroidAutoList's (com.mingle.autolist) row base, which no registry serves: a row known by its identity, with the action last done to it and where it came from. */
package com.mingle.autolist;

import java.io.Serializable;

public abstract class AutoData implements Serializable {

    /** What was last done to the row. */
    public enum Action {
        Add, Update, Delete
    }

    public String formObject;
    public Action action;

    /** The row's identity, by which a list finds it. */
    public abstract String getIdentifies();
}
