/*
 * Replaces BaseFragment's view with a shared title-bar layout and places the subclass's own layout
 * inside its content frame. Injection then runs over the whole tree.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.lidroid.xutils.ViewUtils;

/**
 * A fragment with its own title bar (title only, no back button) above the layout that
 * getLayoutResId names, as the main tabs show it.
 */
public class BaseTitleFragment extends BaseFragment {
    /**
     * Set in onCreateView, so setTitle works only after the view is created.
     */
    protected TextView titleView;

    public int getLayoutResId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getLayoutId is ignored here, and the title layout is always the root.
        View view = inflater.inflate(R.layout.fragment_base_title, container, false);
        view.findViewById(R.id.btn_back).setVisibility(View.GONE);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        if (getLayoutResId() != 0) {
            // Attached straight into the frame, so the content becomes a child of
            // fl_title_content.
            inflater.inflate(getLayoutResId(), (ViewGroup) view.findViewById(R.id.fl_title_content), true);
        }
        // Run on the full tree, so fields in both the title bar and the content are bound.
        ViewUtils.inject(this, view);
        return view;
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }
}
