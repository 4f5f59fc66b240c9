/*
 * Shows one of three profit views in a single fragment container, with a drop-down action sheet of
 * three tabs for switching between them. start packs the figures and the tab type into intent
 * extras, and handleExtras reads them back into fields under the same keys. onCreate injects the
 * views, loads the tab titles, binds the click and cancel listeners, then attaches the fragment
 * for the current type. A tab click goes through showFragment, which swaps the fragment, retitles
 * the screen and recolors the tabs, and then toggles the action sheet.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.ui.fragment.BaseFragment;
import com.garretro.portfolio.ui.fragment.CashBaoIncomeFragment;
import com.garretro.portfolio.ui.fragment.CashBaoProfitFragment;
import com.garretro.portfolio.ui.widget.ActionSheetLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class CashBaoProfitActivity extends ModelAcitivity implements View.OnClickListener {
    /**
     * Tab titles from resources, indexed by profitType, so the array needs at least three entries.
     */
    private String[] titles;
    private double latestYld;
    private double latestTenthou;
    private String ids;
    private double incomeTotal;
    /**
     * Selected tab: 0 and 1 show CashBaoProfitFragment in that mode, and 2 shows
     * CashBaoIncomeFragment with incomeTotal.
     */
    private int profitType;
    @ViewInject(R.id.action_sheet_layout)
    private ActionSheetLayout actionSheetLayout;

    @ViewInject(R.id.iv_title_expand)
    ImageView expandIcon;

    @ViewInject(R.id.ll_year_yld)
    private View yearYldLayout;

    @ViewInject(R.id.tv_year_yld)
    TextView yearYldView;
    @ViewInject(R.id.ll_tenthou_unit_incm)
    private View tenthouUnitIncomeLayout;

    @ViewInject(R.id.tv_tenthou_unit_incm)
    TextView tenthouUnitIncomeView;

    @ViewInject(R.id.ll_total_profit)
    private View totalProfitLayout;

    @ViewInject(R.id.tv_total_profit)
    TextView totalProfitView;

    /**
     * These extra keys must match the ones read in handleExtras exactly, including their mixed
     * upper and lower case.
     */
    public static void start(Context mContext, double latestYld, String ids, double incomeTotal, double latestTenthou, int profitType) {

        Intent in = new Intent(mContext, CashBaoProfitActivity.class);

        in.putExtra("latest_yld", latestYld);
        in.putExtra("LATEST_TENTHOU", latestTenthou);
        in.putExtra("INCOME_TOTAL", incomeTotal);
        in.putExtra("ids", ids);
        in.putExtra("PROFIT_TYPE", profitType);

        // Started from the caller's context with no extra flags.
        mContext.startActivity(in);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashbao_profit);
        // Must follow setContentView, because the @ViewInject fields are found in the inflated
        // layout; bindListeners would hit null views if it ran first.
        ViewUtils.inject(this);
        // Titles must be loaded before showFragment, which does nothing while titles is null.
        loadTitles();
        bindListeners();
        // Uses whatever profitType holds now; if it is outside 0..2, no fragment is attached.
        showFragment(profitType);
    }

    @Override
    public void handleExtras(Bundle b) {
        super.handleExtras(b);
        // getInt gives 0 when the key is absent, so a missing type opens tab 0; missing doubles
        // read as 0.0 and a missing ids as null.
        profitType = b.getInt("PROFIT_TYPE");
        latestYld = b.getDouble("latest_yld");
        latestTenthou = b.getDouble("LATEST_TENTHOU");
        incomeTotal = b.getDouble("INCOME_TOTAL");
        ids = b.getString("ids");
    }

    private void loadTitles() {
        titles = getResources().getStringArray(R.array.cashbao_profit_titles);
        initTitleBar();

    }

    /**
     * Decides by the sheet's own isShow state, then sets its visibility and plays the matching
     * expand-icon animation, so the icon always follows the sheet.
     */
    public void toggleActionSheet() {
        if (actionSheetLayout.isShow()) {
            actionSheetLayout.setVisibility(View.GONE);
            actionSheetLayout.hide();
            expandIcon.startAnimation(getHideAnimation());
        } else {
            actionSheetLayout.setVisibility(View.VISIBLE);
            actionSheetLayout.show();
            expandIcon.startAnimation(getShowAnimation());
        }
    }

    private void bindListeners() {
        getTitleView().setOnTouchListener(new ProfitTouchListener(this));
        yearYldLayout.setOnClickListener(this);
        tenthouUnitIncomeLayout.setOnClickListener(this);
        totalProfitLayout.setOnClickListener(this);
        actionSheetLayout.setOnCancelListener(new ActionSheetCancelListener(this));

    }

    // forces the first fragment to be attached even though the type has not changed
    private boolean needsRefresh = true;

    /**
     * The range check tests the current profitType, not position, and a fragment is replaced only
     * when the tab changes or on the first call. Example: profitType is 1 and the year-yield tab
     * is tapped, so position 0 differs, profitType becomes 0, the title becomes titles[0], and a
     * mode-0 CashBaoProfitFragment is attached.
     */
    private void showFragment(int position) {

        if (titles != null && this.profitType >= 0 && this.profitType <= 2) {
            if (this.profitType != position || needsRefresh) {
                this.profitType = position;
                needsRefresh = false;
                setTitle(titles[this.profitType]);
                BaseFragment attachFragment = null;
                switch (profitType) {
                    case 0:
                        attachFragment = CashBaoProfitFragment.newInstance(latestYld,ids,latestTenthou, 0);
                        updateTabColors();
                        break;
                    case 1:
                        attachFragment = CashBaoProfitFragment.newInstance(latestYld, ids,latestTenthou, 1);
                        updateTabColors();
                        break;
                    case 2:
                        updateTabColors();
                        attachFragment = CashBaoIncomeFragment.newInstance(incomeTotal);
                        break;

                    default:
                        break;
                }
                // replace drops whatever fragment fl_container held, so only the selected view
                // stays attached.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, attachFragment).commit();
            }
        }
    }

    private void updateTabColors() {
        // The selected tab's text gets theme_primary and the other two get black.
        yearYldView.setTextColor(getResources().getColor(this.profitType == 0 ? R.color.theme_primary : R.color.black));
        tenthouUnitIncomeView.setTextColor(getResources().getColor(this.profitType == 1 ? R.color.theme_primary : R.color.black));
        totalProfitView.setTextColor(getResources().getColor(this.profitType == 2 ? R.color.theme_primary : R.color.black));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_year_yld:
                showFragment(0);
                toggleActionSheet();
                break;
            case R.id.ll_tenthou_unit_incm:
                showFragment(1);
                toggleActionSheet();
                break;
            case R.id.ll_total_profit:
                showFragment(2);
                toggleActionSheet();
                break;
            case R.id.ll_tilte:
                toggleActionSheet();
                break;
            default:
                break;

        }

    }
}
