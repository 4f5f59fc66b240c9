/*
 * Only passes the listener to BaseListEngine; subclasses set the URL and the reply type.
 */
package com.garretro.portfolio.engine;

/**
 * A list engine for the load-more lists whose engine builds its own request.
 */
public class LoadMoreDataEngine extends BaseListEngine {

    public LoadMoreDataEngine(OnDataLoadListener listener) {
        super(listener);
    }
}
