/*
 * The root of the app's fragments. It keeps the attached Context, inflates the layout that
 * getLayoutId names and runs xUtils injection on it. Subclasses override getContentLayoutId (or
 * getLayoutId) and read their injected fields once the view exists. It also offers a shared
 * progress dialog through DialogUtils.
 */
package com.garretro.portfolio.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garretro.portfolio.utils.DialogUtils;
import com.lidroid.xutils.ViewUtils;

/**
 * Base fragment: inflates the layout that getLayoutId names and injects its @ViewInject fields and
 * @OnClick methods, so that they are ready in onViewCreated.
 */
public class BaseFragment extends Fragment {
    /**
     * Set in onAttach, so it is null before the fragment is first attached.
     */
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /** The fragment's layout; fragments of other versions name it getContentLayoutId. */
    public int getLayoutId() {
        // By default this defers to getContentLayoutId, so a subclass may override either one.
        return getContentLayoutId();
    }

    public int getContentLayoutId() {
        return 0;
    }

    /** The page name, a string resource, for the fragments that name one. */
    public int getStatisticsTitleId() {
        // 0 means the fragment names no page.
        return 0;
    }

    /** A loading dialog over the screen while the fragment fetches its data. */
    public void showLoading() {
        // Shows the dialog over the hosting activity with an empty message.
        DialogUtils.showProgressDialog(getActivity(), "");
    }

    public void hideLoading() {
        DialogUtils.dismissProgressDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // A fragment naming no layout gets Fragment's default view, and no injection runs.
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(layoutId, container, false);
        // Injection must follow inflation, because it looks the annotated views up in this tree.
        ViewUtils.inject(this, view);
        return view;
    }
}
