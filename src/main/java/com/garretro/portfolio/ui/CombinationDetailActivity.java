/*
 * Shows one portfolio's detail by filling three containers with fragments for its net value trend,
 * profile and holdings. onCreate either uses the portfolio carried in the intent, or fetches the
 * position detail by id and shows the portfolio from it; both paths end in showCombination. The
 * fetched portfolio is also written back into the intent, so later reads of the intent see the
 * full object.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.CombinationBean;
import com.garretro.portfolio.bean.PositionDetail;
import com.garretro.portfolio.engine.CombinationEngine;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.ui.fragment.CombinationProfileFragment;
import com.garretro.portfolio.ui.fragment.FragmentStockNetValueTrend;
import com.garretro.portfolio.ui.fragment.FragmentStockPositionBottom;

import org.parceler.Parcels;

/**
 * A portfolio's page: its net value header and curve, its profile, and its holdings. Opened with
 * the portfolio ("extra_combination"), or with its id ("combination_id"), when it is loaded first.
 */
public class CombinationDetailActivity extends ModelAcitivity {

    /**
     * Puts both the whole portfolio and its id, so a screen opened this way skips the network
     * request in onCreate.
     */
    public static Intent newIntent(Context context, CombinationBean combination) {
        return new Intent(context, CombinationDetailActivity.class)
                .putExtra("extra_combination", Parcels.wrap(combination))
                .putExtra("combination_id", combination.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combination_detail);
        // On recreation the fragment manager restores the fragments committed earlier, so
        // returning here avoids loading and committing them a second time.
        if (savedInstanceState != null) {
            return;
        }
        if (getIntent().hasExtra("extra_combination")) {
            showCombination(Parcels.unwrap(getIntent().getParcelableExtra("extra_combination")));
        } else {
            new CombinationEngine().requestPositionDetail(getIntent().getStringExtra("combination_id"),
                    new AsyncDataTask<PositionDetail>() {
                        @Override
                        public void onSucceed(PositionDetail detail) {
                            getIntent().putExtra("extra_combination", Parcels.wrap(detail.getPortfolio()));
                            showCombination(detail.getPortfolio());
                        }
                    }.setLoadingDialog(this));
        }
    }

    private void showCombination(CombinationBean combination) {
        // The request may answer after the user has left; the fragment transaction is skipped on a
        // finishing activity.
        if (isFinishing()) {
            return;
        }
        setTitle(combination.getName());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_netvalue, FragmentStockNetValueTrend.newInstance(false, combination.getId()))
                .replace(R.id.fl_profile, CombinationProfileFragment.newInstance(combination))
                .replace(R.id.fl_position, FragmentStockPositionBottom.newInstance(combination.getId()))
                .commit();
    }
}
