package com.garretro.portfolio.ui.fragment;

import android.content.Intent;

import com.garretro.portfolio.bean.FundManagerAssessWrap;
import com.garretro.portfolio.net.AsyncDataTask;

import org.parceler.Parcels;

/**
 * The managers matched by the user's earlier assessment answers: the hub shows them on the
 * assessment result screen, in retake mode.
 */
class ManagerAssessCallback extends AsyncDataTask<FundManagerAssessWrap> {
    private final FundManagerMainFragment fragment;

    ManagerAssessCallback(FundManagerMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSucess(FundManagerAssessWrap data) {
        fragment.hideProgress();
        if (fragment.getActivity() != null && data != null) {
            // AssessmentResultActivity.createIntent(activity, data, true), by name: that screen is
            // not in the build yet.
            Intent intent = new Intent().setClassName(fragment.getActivity(), ManagerTestClickListener.SCREENS + "AssessmentResultActivity");
            intent.putExtra("FundManagerAssessWrap", Parcels.wrap(data));
            intent.putExtra("isAssess", Parcels.wrap(true));
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onFailure(Object errString) {
        fragment.hideProgress();
    }
}
