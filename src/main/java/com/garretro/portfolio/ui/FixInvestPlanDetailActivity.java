/*
 * Shows one fixed-investment plan: a list header with the fund name, amount and contract details,
 * a paged list of the plan's debit trade records, and a bottom bar to revise or stop the plan
 * unless it is stopped. requestData fires the plan-detail query and the first records page
 * together. The shared loadState bit field lets checkLoadFinished end the loading state only when
 * it reaches 3. The header stays hidden until fillDetails runs with a loaded investment, and
 * updateBottomBar adds or removes the bottom bar by status. Change events for the same plan id are
 * copied into the held bean and re-rendered; terminateWithPassword sends the stop request with a
 * given trade password.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.Bank;
import com.garretro.portfolio.bean.FixInvestmentBean;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.bean.SimpleTextBean;
import com.garretro.portfolio.bean.TradeRecord;
import com.garretro.portfolio.event.FixInvestEvent;
import com.garretro.portfolio.engine.BankEngine;
import com.garretro.portfolio.engine.BaseListEngine;
import com.garretro.portfolio.utils.DateFormatUtils;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.utils.ResourceUtils;
import com.garretro.portfolio.utils.TradeStatusHelper;
import com.garretro.portfolio.ui.widget.ConfirmDialog;
import com.garretro.portfolio.ui.widget.SimpleTextLayout;
import com.garretro.portfolio.ui.widget.TradePasswordDialogFragment;
import com.garretro.portfolio.ui.widget.kline.DisplayUtil;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 定投计划详情
 */
public class FixInvestPlanDetailActivity extends LoadMoreListActivity
        implements View.OnClickListener {

    public static final String TAG = FixInvestPlanDetailActivity.class
            .getSimpleName();
    /**
     * Title-bar right button, reused as the link to owned holdings when the plan has current
     * shares.
     */
    private TextView actionView;

    /**
     * Plan details; null until loaded, and the render methods below either check for null or need
     * it set.
     */
    FixInvestmentBean investment;

    /**
     * Records of all pages loaded so far; cleared when page 1 arrives again.
     */
    ArrayList<TradeRecord> tradeRecords = new ArrayList<>();

    //布局==================
    private SimpleTextLayout infoLayout;
    private SimpleTextLayout contractLayout;
    private TextView fundNameView;
    private LinearLayout promptLayout;
    private View fixInvestDivider;
    private RelativeLayout fundLayout;
    private LinearLayout paidRecordTitleLayout;
    private View bottomView;
    //===================

    private PaidRecordAdapter recordAdapter;
    /**
     * Created lazily by getPager; serves both the record pages and the stop request.
     */
    private BankEngine tradeEngine;
    /**
     * Plan id from the intent; when empty, requestData closes the activity.
     */
    private String investId;
    private View headerView;
    /**
     * Built once on first use and shown again on later stops.
     */
    private TradePasswordDialogFragment passwordDialog;
    /**
     * RelativeLayout that holds the list and, while the plan runs, the bottom bar.
     */
    private RelativeLayout rootLayout;

    //分别标记成功或者失败
    int loadState = 0;

    /**
     * The extra key must match the one read in onCreate.
     */
    public static Intent createIntent(Context context, String fixInvestId) {
        Intent intent = new Intent(context, FixInvestPlanDetailActivity.class);
        intent.putExtra("EXTRA_ID_INVEST", fixInvestId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            investId = getIntent().getStringExtra("EXTRA_ID_INVEST");
        }
        setTitle(getString(R.string.fix_invest_detail));
        // Header views must exist before any detail arrives, because fillDetails writes into them.
        initHeaderView();
        initData();
    }


    /**
     * 定投计划已经停止时，不显示修改和停止投资
     */
    final void updateBottomBar() {

        // Needs investment to be non-null. Status 1 is the stopped state, which fillDetails labels
        // as stopped.
        int status = investment.status;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
        if (status == 1) {
            // Removes the bar only while it is attached, so a second stopped update does nothing.
            if (bottomView != null && bottomView.getParent() != null) {
                rootLayout.removeView(bottomView);
            }
            lp.bottomMargin = 0;

        } else {
            addBottomView();
            // Lifts the list above the 45dp bar so its last rows are not covered.
            lp.bottomMargin = DisplayUtil.dip2px(getApplicationContext(), 45.0F);
        }
        swipeRefreshLayout.setLayoutParams(lp);
    }

    /**
     * Inflates the bar once and routes its revise and stop buttons to onClick; later calls only
     * re-attach it.
     */
    private void addBottomView() {
        if (bottomView == null) {
            bottomView = View.inflate(this, R.layout.layout_bottom_fix_detail, null);
            LinearLayout reviseFixLayout = (LinearLayout) bottomView.findViewById(R.id.ll_revise_fix);
            LinearLayout stopFixLayout = (LinearLayout) bottomView.findViewById(R.id.ll_stop_fix);
            reviseFixLayout.setOnClickListener(this);
            stopFixLayout.setOnClickListener(this);
        }
        // A view that already has a parent cannot be added again, so adding is skipped while it is
        // attached.
        if (bottomView.getParent() == null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
            // A view inflated with a null root has no layout params on first use; after removeView
            // its params are kept and reused here.
            if (layoutParams == null) {

                layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            rootLayout.addView(bottomView, layoutParams);
        }
    }

    @Override
    ListAdapter getAdapter() {
        // A single adapter instance, so onDataLoaded can notify the same one the list uses.
        if (recordAdapter == null) {
            recordAdapter = new PaidRecordAdapter();
        }
        return recordAdapter;
    }

    @Override
    BaseListEngine getPager() {
        // The URL is built once from investId, so investId must be set before the first call. The
        // type token tells the engine how to parse record pages.
        if (tradeEngine == null) {
            tradeEngine = new BankEngine(this);
            Type type = new RecordTypeToken(this).getType();
            tradeEngine.setType(type);
            tradeEngine.setUrl(buildTradesUrl());
        }
        return tradeEngine;
    }

    private String buildTradesUrl() {
        return "/api/v1/funds/fixed_investment/trades?fixed_investment_id=" + investId;
    }

    @Override
    SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return new RefreshHandler(this);
    }

    @Override
    AdapterView.OnItemClickListener getOnItemClickListener() {
        return new ItemClickHandler(this);
    }

    @Override
    void initData() {
        // Shows loading first; checkLoadFinished hides it.
        showLoading();
        requestData();

    }

    final void requestData() {
        // Without a plan id nothing can be queried, so the activity closes instead.
        if (TextUtils.isEmpty(investId)) {
            finish();
        } else {
            // Resets the bit field so the empty-records placeholder stays hidden and loading waits
            // for new answers.
            loadState = 0;
            //获取定投详情
            new BankEngine().queryFixInvestment(investId, new FixInvestmentCallback(this));
            //获取定投记录
            getPager().loadData();
        }
    }

    final void fillDetails() {

        // Does nothing until a detail has been loaded.
        if (investment != null) {
            // The owned-holdings link appears only when current shares are above zero.
            if (investment.shares_current > 0) {
                findActionView();
            }
            FixInvestmentBean.FundInfo fund = investment.fund;
            if (fund != null) {
                fundNameView.setText(fund.abbr_name);
            }

            fillAmountDetails();


            ArrayList<SimpleTextBean> contactItems = new ArrayList<>();
            contactItems.add(new SimpleTextBean(getString(R.string.sign_contact_date), investment.sign_date));


            // A stopped plan lists its stop status, end date and reason and hides the prompt; a
            // running plan shows the prompt and a debit date instead.
            if (investment.status == 1) {
                contactItems.add(new SimpleTextBean(getString(R.string.fix_invest_status), getString(R.string.fix_stop_already)));
                contactItems.add(new SimpleTextBean(getString(R.string.end_contact_date), investment.end_date));
                contactItems.add(new SimpleTextBean(getString(R.string.end_contact_reason), investment.status_note));
                promptLayout.setVisibility(View.GONE);
                fixInvestDivider.setVisibility(View.VISIBLE);
            } else {
                promptLayout.setVisibility(View.VISIBLE);
                fixInvestDivider.setVisibility(View.GONE);
                String nextDate = investment.next_date;
                String firstDate = investment.first_date;
                // If the first date equals the next date, the date is labelled as the first debit;
                // an empty first date or a different one labels it as the next debit.
                if (!TextUtils.isEmpty(firstDate) && firstDate.equals(nextDate)) {
                    contactItems.add(new SimpleTextBean(getString(R.string.first_debit_date), investment.next_date));
                } else {
                    contactItems.add(new SimpleTextBean(getString(R.string.next_debit_date), investment.next_date));
                }
            }
            contactItems.add(new SimpleTextBean(getString(R.string.contact_number), investment.protocol_no));
            contractLayout.setData(FixInvestPlanDetailActivity.this, contactItems);

            // The header was hidden in initHeaderView and becomes visible only once details are
            // filled.
            headerView.setVisibility(View.VISIBLE);
        }

    }

    private void fillAmountDetails() {
        //填充定投信息==============
        ArrayList<SimpleTextBean> infoItems = new ArrayList<>();
        // Amounts are formatted to 2 decimals inside the blank_dollar template.
        infoItems.add(new SimpleTextBean(getString(R.string.fix_invest_amount),
                String.format(getString(R.string.blank_dollar), NumberFormatUtils.formatAmount(2, investment.amount))));

        infoItems.add(new SimpleTextBean(getString(R.string.total_fix_invest),
                String.format(getString(R.string.blank_dollar), NumberFormatUtils.formatAmount(2, investment.total_amount))));

        infoItems.add(new SimpleTextBean(getString(R.string.fix_invest_debit_date),
                NumberFormatUtils.formatDebitDate(investment.period_unit, investment.trade_date)));

        Bank bank = investment.bank_card;
        // The bank-card row is left out when the plan has no card.
        if (bank != null) {
            String bankInfoString = String.format(getString(R.string.blank_bank),
                    bank.getName(), bank.getBank_card_no_tail());
            infoItems.add(new SimpleTextBean(getString(R.string.bank_card), bankInfoString));
        }
        infoLayout.setData(FixInvestPlanDetailActivity.this, infoItems);

        //======================
    }

    private void initHeaderView() {
        // Assumes emptyView sits directly in a RelativeLayout; the bottom bar is later added to
        // that layout.
        rootLayout = (RelativeLayout) emptyView.getParent();
        headerView = View.inflate(this, R.layout.layout_headview_fix_invest_detakl, null);
        fundLayout = (RelativeLayout) headerView.findViewById(R.id.rl_fund);
        fundNameView = (TextView) headerView.findViewById(R.id.tv_fund_name);
        promptLayout = (LinearLayout) headerView.findViewById(R.id.ll_fix_prompt);
        fixInvestDivider = headerView.findViewById(R.id.divider_fix_invest);
        paidRecordTitleLayout = (LinearLayout) headerView.findViewById(R.id.ll_title_paid_record);
        infoLayout = (SimpleTextLayout) headerView.findViewById(R.id.layout_simple_text_one);
        contractLayout = (SimpleTextLayout) headerView.findViewById(R.id.layout_simple_text_two);
        fundLayout.setOnClickListener(new FundClickListener(this));
        headerView.setVisibility(View.GONE);
        // Added as not selectable, so the header does not behave as a clickable list row.
        listView.addHeaderView(headerView, null, false);
    }


    /**
     * 已购：xxxx；显示持有的文字
     */
    private void findActionView() {
        // getRightButton may return null, in which case no link is shown.
        actionView = getRightButton();
        if (actionView != null) {
            actionView.setText(getString(R.string.goto_owned));
            actionView.setTextColor(getResources().getColor(R.color.gray_textcolor));
            actionView.setOnClickListener(new GotoOwnedListener(this));

        }
    }

    /**
     * Empty body, so messages passed here are not displayed.
     */
    @Override
    public void showMessage(String message) {

    }

    private class RecordViewHolder {
        public TextView valueView;
        public TextView dateView;
        public TextView statusView;
    }

    /**
     * With no records it reports a single placeholder row instead of an empty list.
     */
    private class PaidRecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (tradeRecords == null || tradeRecords.isEmpty()) {
                return 1;
            } else {
                return tradeRecords.size();
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns null for the placeholder row and for any out-of-range position.
            if (tradeRecords != null && position >= 0 && position < tradeRecords.size()) {
                return tradeRecords.get(position);
            }

            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // The type depends on the whole list, not the position: all rows are records or the
            // only row is the placeholder.
            if (tradeRecords == null || tradeRecords.isEmpty()) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Two types keep recycled record rows and placeholder rows from being handed to each
            // other.
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            if (viewType == 1) {
                RecordViewHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(PortfolioApplication.getInstance(), R.layout.layout_item_paid_record, null);
                    holder = new RecordViewHolder();
                    holder.dateView = (TextView) convertView.findViewById(R.id.tv_paid_date);
                    holder.valueView = (TextView) convertView.findViewById(R.id.tv_paid_value);
                    holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
                    convertView.setTag(holder);
                } else {
                    holder = (RecordViewHolder) convertView.getTag();
                }
                // Safe to index: type 1 only occurs when records exist, and the count then equals
                // their size.
                TradeRecord tradeRecord = tradeRecords.get(position);
                if (tradeRecord != null) {
                    holder.dateView.setText(DateFormatUtils.formatDate(tradeRecord.getApply_date()));
                    holder.valueView.setText(String.format(getString(R.string.blank_dollar), NumberFormatUtils.formatNumber(2, tradeRecord.getAmount())));

                    int status = tradeRecord.getStatus();
                    int direction = tradeRecord.getDirection();
                    // Status text depends on status and direction; the colour depends on status
                    // only.
                    int statusStrId = TradeStatusHelper.getStatusText(status, direction);
                    holder.statusView.setText(statusStrId);
                    int statusColorId = TradeStatusHelper.getStatusColor(status);
                    holder.statusView.setTextColor(getResources().getColor(statusColorId));
                }

            } else {
                // The placeholder is inflated fresh on each call rather than recycled.
                convertView = View.inflate(PortfolioApplication.getInstance(), R.layout.layout_empty_paid_record, null);
                // Kept invisible while loadState is 0, so "no records" shows only after a response
                // has arrived.
                if (loadState != 0) {
                    convertView.setVisibility(View.VISIBLE);
                } else {
                    convertView.setVisibility(View.INVISIBLE);
                }
            }
            return convertView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 分别标记成功或者失败
     */
    @Override
    public void onFetchFailed() {
        // Failure also sets bit 2, so loading can still end; for example 1 | 2 gives 3.
        this.loadState = this.loadState | 2;
        checkLoadFinished();
    }

    @Override
    public void onDataLoaded(MoreDataBean result) {
        // Bit 2 is set before the data is applied.
        loadState = this.loadState | 2;
        checkLoadFinished();
        super.onDataLoaded(result);
        if (result != null) {
            // Page 1 replaces the list, so a refresh after loading page 3 starts over; later pages
            // are appended.
            if (getPager().getCurrentPage() == 1) {
                tradeRecords.clear();
            }
            tradeRecords.addAll(result.getResults());
            recordAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 3 means both bit 1 and bit 2 are set; a value of 2 alone keeps loading shown.
     */
    final void checkLoadFinished() {
        if (this.loadState == 3) {
            hideLoading();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_revise_fix:
                if (investment != null) {
                    // Revising opens the buy screen built from the current plan.
                    Intent intent = BuyFundActivity.buildFixInvestIntent(this, investment);
                    startActivity(intent);
                }
                break;
            case R.id.ll_stop_fix:
                showStopDialog();
                break;
        }
    }

    /**
     * 显示停止定投弹框
     */
    private void showStopDialog() {
        // The negative button has no listener; only the positive button runs StopConfirmListener.
        new ConfirmDialog(context)
                .setMessage(ResourceUtils.getText(context, R.string.message_stop_fix))
                .setPositiveButton(R.string.termination, new StopConfirmListener(this))
                .setNegativeButton(R.string.cancel, null).show();
    }


    /**
     * 订阅定投事件（修改定投和停止定投）
     */
    @Subscribe
    public void onRefreshEvent(FixInvestEvent updateEvent) {
        if (updateEvent != null) {
            FixInvestmentBean investment = updateEvent.getInvestment();
            // Assumes the event carries a plan.
            String eventInvestId = investment.id;
            // A null event id becomes "" so equals can be called; a held plan with a null id then
            // never matches.
            if (eventInvestId == null) {
                eventInvestId = "";
            }
            //判断定投id是否相符合
            if (this.investment != null && eventInvestId.equals(this.investment.id)) {
                // Copies into the held bean rather than replacing it, then re-renders the header
                // and the bottom bar.
                this.investment.copyBean(investment);
                fillDetails();
                updateBottomBar();

            }
        }
    }

    /**
     * 弹出交易密码输入弹框
     */
    final void showPasswordDialog() {
        // The listener is attached only once, when the dialog is first created.
        if (passwordDialog == null) {
            passwordDialog = TradePasswordDialogFragment.newInstance();
            passwordDialog.setListener(new PasswordDialogListener(this));

        }
        passwordDialog.show(getSupportFragmentManager(),
                TradePasswordDialogFragment.TAG);
    }


    final void terminateWithPassword(String password) {
        // Needs both a loaded plan and a created password dialog. The cast holds because getPager
        // creates a BankEngine.
        if (investment != null) {
            if (passwordDialog != null) {
                ((BankEngine) getPager()).stopFixInvestment(investment.id, password, new PasswordSubmitCallback(this, passwordDialog, this));
            }
        }
    }
}
