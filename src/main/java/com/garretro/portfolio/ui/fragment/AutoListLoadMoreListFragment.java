/*
 * Switches off LoadMoreListFragment's automatic load on start and changes nothing else.
 */
package com.garretro.portfolio.ui.fragment;

/**
 * A paged list fragment whose subclass keeps its rows in its own list and starts each load itself
 * (loadData sets the load task), so the base does not load again on start.
 */
public abstract class AutoListLoadMoreListFragment extends LoadMoreListFragment {

    @Override
    public boolean shouldLoadOnStart() {
        return false;
    }
}
