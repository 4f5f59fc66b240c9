/*
 * Delays a fragment's first load until the user can see it. onActivityCreated covers a fragment
 * that is already visible when its view is made. setUserVisibleHint covers later changes in
 * visibility. Both paths lead to onVisible, and the loaded flag makes sure onVisibleLoad runs only
 * once.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Bundle;

/**
 * A fragment that loads when the user first sees it, as a page of a ViewPager does: onVisible and
 * onInvisible follow each change once the view exists, and the first onVisible calls onVisibleLoad.
 */
public class VisiableLoadFragment extends BaseFragment {
    /**
     * Set before onVisibleLoad runs, so a second onVisible never loads again.
     */
    private boolean loaded;

    /** Runs after the subclass's onViewCreated, so that its views are ready for onVisible. */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The hint may have been set before the view existed. In that case setUserVisibleHint
        // skipped the callback, and it runs here instead.
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists, only the hint is stored. onActivityCreated acts on it later.
        if (getView() != null) {
            if (isVisibleToUser) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    /** The fragment became visible; the first time it also loads. */
    public void onVisible() {
        if (!loaded) {
            loaded = true;
            onVisibleLoad();
        }
    }

    /**
     * Empty by default. Subclasses override it to pause work while they are hidden.
     */
    public void onInvisible() {
    }

    /** The first load, when the fragment is first seen; other versions name it loadData. */
    public void onVisibleLoad() {
        loadData();
    }

    /**
     * Empty by default. Subclasses put their loading code here.
     */
    public void loadData() {
    }
}
