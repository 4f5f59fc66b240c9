/*
 * Shows a rebalance proposal for one portfolio paid from a chosen bank card, and submits the
 * user's choice with a trade password. onCreate reads the portfolio id, name and card list from
 * the intent and binds the views. initData then picks the first card and asks RebalanceEngine for
 * a proposal. The callback stores the proposal, selects its first rebalance type and fills the
 * type list, fee text, trade rows and reason. Tapping a type row, choosing another card or pulling
 * to refresh redraws or reloads through those same fields, and the floating menu's confirm item
 * leads through the password dialog to the commit.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.percent.PercentRelativeLayout;
import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.Bank;
import com.garretro.portfolio.bean.FundTradeInfo;
import com.garretro.portfolio.bean.RebalanceProsopalBean;
import com.garretro.portfolio.bean.RebalanceTypeBean;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.UrlBuilder;
import com.garretro.portfolio.engine.RebalanceEngine;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.utils.TradeDirectionUtils;
import com.garretro.portfolio.ui.messagecenter.MessageHandler;
import com.garretro.portfolio.ui.widget.BankInfoLayout;
import com.garretro.portfolio.ui.widget.ChooseBankCardDialogFragment;
import com.garretro.portfolio.ui.widget.ConfirmDialog;
import com.garretro.portfolio.ui.widget.TradePasswordDialogFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;
import com.melnykov.fab.ObservableScrollView;

import java.util.ArrayList;

import org.parceler.Parcels;

/**
 * des:再均衡界面
 */
public class PortfolioRebalanceActivity extends AssestsBaseActivity implements View.OnClickListener {
    /**
     * Log tag used when initData closes the screen for missing input.
     */
    public static final String TAG = PortfolioRebalanceActivity.class.getSimpleName();

    //组合的id和名称
    private String portfolioId;
    private String portfolioName;
    /**
     * Cards the user can pay from, unwrapped from the intent; initData requires at least one, and
     * the first becomes the default.
     */
    private ArrayList<Bank> bankCards;
    /**
     * currentBank and currentBankId are set together by selectBank; currentBankId is what the
     * proposal request, the compare screen and the commit send, and it stays null until the first
     * selectBank call.
     */
    private Bank currentBank;
    private String currentBankId;

    private BitmapUtils bitmapUtils;
    //view
    //基金
    private TextView fundNameText;
    //银行卡
    private BankInfoLayout bankInfoLayout;
    /**
     * Chosen once in initData from the card count and reused on every rebind in selectBank.
     */
    private BankInfoLayout.LayoutType bankLayoutType;
    private PercentRelativeLayout safeSignFooter;
    //头部提示
    private TextView promptText;
    /**
     * Banner shown only while the current card's status is 0, see updatePromptVisibility.
     */
    private RelativeLayout failPromptLayout;
    //调仓明细
    private LinearLayout tradeDetailContainer;
    //调仓类型
    private LinearLayout rebalanceTypeContainer;
    //交易说明与费用
    private TextView balanceDescText;
    // 调仓数据
    RebalanceProsopalBean rebalanceBean;
    //调仓原因
    TextView reasonText;
    //请求调仓方案的类
    private RebalanceEngine rebalanceEngine;
    /**
     * Tapping it opens the before/after comparison for the current portfolio and card.
     */
    private RelativeLayout compareBalanceLayout;
    private FloatingActionMenu floatingActionMenu;
    private ObservableScrollView scrollView;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * 调仓类型列表
     */
    ArrayList<RebalanceTypeBean> rebalanceTypes;
    /**
     * Must be one of the objects in rebalanceTypes, because renderRebalanceTypes marks the
     * selected row by reference comparison; each successful load resets it to the first type of
     * the new list.
     */
    RebalanceTypeBean selectedType;


    /**
     * Index 0 is the only item setupFloatingMenu adds, so this confirm action is the path from
     * this screen to the password dialog and on to submitRebalance.
     */
    FloatingActionMenu.OnMenuItemSelectedListener menuItemListener = new FloatingActionMenu.OnMenuItemSelectedListener() {
        @Override
        public void onMenuItemClick(int index) {
            switch (index) {
                case 0:
                    showPasswordDialog();
            }
        }
    };

    /**
     * Created lazily by getPasswordDialog and then reused, so its listener is attached once and
     * the commit observer receives the same instance that was shown.
     */
    private TradePasswordDialogFragment passwordDialog;

    /**
     * 初始化FloatingMenu
     */
    private void setupFloatingMenu() {
        // Clearing first keeps a repeated call from adding a second confirm item.
        floatingActionMenu.removeAllItems();
        floatingActionMenu.addItem(0, R.string.confirm_to_rebalance, -1, R.drawable.bg_blue_gray_selector, 0, 1f);
        floatingActionMenu.setOnMenuItemSelectedListener(menuItemListener);
        floatingActionMenu.attachToScrollView(scrollView);
    }

    /**
     * The three extra keys must match those read in readIntentExtras, and the card list goes
     * through Parcels.wrap so it can be unwrapped there.
     */
    public static Intent createIntent(Context context, String portfolioId, String portfolioName, ArrayList<Bank> bankCardList) {
        Intent intent = new Intent(context, PortfolioRebalanceActivity.class);
        intent.putExtra("EXTRA_NAME_PORTFOLIO", portfolioName);
        intent.putExtra("EXTRA_ID_PORTFOLIO", portfolioId);
        intent.putExtra("EXTRA_LIST_BANKCARD", Parcels.wrap(bankCardList));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_rebalance);
        bitmapUtils = new BitmapUtils(this);
        // Extras are read before initViews and initData because initData checks portfolioId and
        // bankCards, and the views must exist before initData writes to them.
        readIntentExtras();
        setTitle(getString(R.string.port_balance));
        initHelpAction();
        initViews();
        initData();
    }

    private void initData() {
        // Without a portfolio id or any card no proposal can be requested, so the screen closes at
        // once; a missing name only leaves the name text unset.
        if (TextUtils.isEmpty(portfolioId) || bankCards == null || bankCards.isEmpty()) {
            LogUtils.d(TAG, "portfolio id is empty or card is empty");
            finish();
            return;
        }
        //显示基金名称
        if (!TextUtils.isEmpty(portfolioName)) {
            fundNameText.setText(portfolioName);
        }
        //显示银行名称等
        currentBank = bankCards.get(0);
        // With one card there is nothing to choose, so the layout is not clickable and gets no
        // listener; with, say, three cards the arrow layout is used and taps reach onClick to open
        // the chooser.
        if (bankCards.size() > 1) {
            bankLayoutType = BankInfoLayout.LayoutType.TYPE_CLICKABLE_REBLANCE_WITH_ARROW;
            bankInfoLayout.setOnClickListener(this);
        } else {
            bankLayoutType = BankInfoLayout.LayoutType.TYPE_UNCLICKABLE_REBLANCE;
        }
        // Runs before updatePromptVisibility so the banner reflects this card; currentBankId is
        // still null here, so selectBank binds the first card.
        selectBank(currentBank);
        updatePromptVisibility();
        //网络请求调仓类型信息
        rebalanceEngine = new RebalanceEngine();
        showLoading();
        loadRebalanceTypes();
    }

    /**
     * 网络请求调仓方案
     */
    final void loadRebalanceTypes() {
        // Requests a proposal for the current portfolio and card; it is called from initData,
        // pull-to-refresh and after a card is picked, so currentBankId must already be set each
        // time.
        if (rebalanceEngine != null) {
            rebalanceEngine.requestRebalanceProposal(portfolioId, currentBankId, new AsyncDataTask<RebalanceProsopalBean>() {
                @Override
                public void onSucceed(RebalanceProsopalBean result) {
                    hideLoading();
                    // Clears the pull-to-refresh spinner when the load came from a swipe;
                    // hideLoading ends the loading state shown by initData.
                    if(swipeRefreshLayout.isRefreshing()){
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (result != null) {
                        rebalanceBean = result;
                        rebalanceTypes = result.getType_list();
                        // The type list, selection, fee text and trade rows are replaced only when
                        // the proposal has at least one type, while the reason text is updated for
                        // any non-null proposal.
                        if (rebalanceTypes != null && !rebalanceTypes.isEmpty()) {
                            //选中
                            selectedType = rebalanceTypes.get(0);
                            //更新调仓类型列表的view
                            renderRebalanceTypes();
                            //费用等
                            updateFareDesc();
                            //交易明细
                            showTradeDetails(rebalanceBean.getDetail_list());
                        }
                        //调仓原因
                        reasonText.setText(rebalanceBean.getReason());
                    }
                }
            });
        }
    }

    /**
     * 将RebalanceTypeBean渲染到界面
     */
    final void renderRebalanceTypes() {
        // Rebuilds the whole list on every call, one inflated row per type, so a change of
        // selection redraws all rows rather than toggling one.
        if (rebalanceTypes != null && !rebalanceTypes.isEmpty()) {
            rebalanceTypeContainer.removeAllViews();
            for (RebalanceTypeBean rebalanceTypeBean : rebalanceTypes) {
                View view = View.inflate(this, R.layout.layout_item_rebalance_type, null);
                LinearLayout layout_parent = (LinearLayout) view.findViewById(R.id.ll_parent_balance);
                ImageView stateSelect = (ImageView) view.findViewById(R.id.iv_state_select_general);
                TextView titleText = (TextView) view.findViewById(R.id.tv_title_general);
                TextView tradeTypeText = (TextView) view.findViewById(R.id.tv_trade_type);
                TextView completeText = (TextView) view.findViewById(R.id.tv_time_complete_general);
                ImageView helpIcon = (ImageView) view.findViewById(R.id.iv_help_general);

                // The row and its help icon both carry the bean as a tag, because every row shares
                // the same view ids and onClick tells rows apart only by tag.
                layout_parent.setTag(rebalanceTypeBean);
                layout_parent.setOnClickListener(this);
                //选中的样式
                if (rebalanceTypeBean == selectedType) {
                    // Reference equality with selectedType decides which row is marked.
                    stateSelect.setSelected(true);
                } else {
                    stateSelect.setSelected(false);
                }
                titleText.setText(rebalanceTypeBean.getTitle());
                // The trade type is inserted into the quotes_format string resource.
                tradeTypeText.setText(String.format(getString(R.string.quotes_format), rebalanceTypeBean.getTrade_type()));
                completeText.setText(rebalanceTypeBean.getDesc());
                helpIcon.setTag(rebalanceTypeBean);
                helpIcon.setOnClickListener(this);
                rebalanceTypeContainer.addView(view);
            }
        }
    }

    /**
     * 交易明细
     */
    private void showTradeDetails(ArrayList<FundTradeInfo> detailList) {
        // The rows of an earlier proposal go even when this one lists no trades.
        if (tradeDetailContainer != null) {
            tradeDetailContainer.removeAllViews();
        }
        if (detailList != null && !detailList.isEmpty() && tradeDetailContainer != null) {
            for (FundTradeInfo fundTradeInfo : detailList) {
                View tradeDetailView = View.inflate(this, R.layout.item_combination_proposal_info, null);
                TextView tradeDirectionText = (TextView) tradeDetailView.findViewById(R.id.tv_trade_direction);
                TextView abbrNameText = (TextView) tradeDetailView.findViewById(R.id.tv_abbr_name);
                TextView tradeAmountText = (TextView) tradeDetailView.findViewById(R.id.tv_trade_amount);
                int direction = fundTradeInfo.getDirection();
                tradeDirectionText.setText(TradeDirectionUtils.getDirectionText(direction));
                // The text color comes from the trade direction; when it resolves to theme_primary
                // the row gets the primary background drawable, and any other color gets the blue
                // one.
                int colorRes = TradeDirectionUtils.getDirectionColor(direction);
                tradeDirectionText.setTextColor(PortfolioApplication.getInstance().getResources().getColor(colorRes));
                if (colorRes == R.color.theme_primary) {
                    tradeDirectionText.setBackgroundResource(R.drawable.bg_direction_text_primary);
                } else {
                    tradeDirectionText.setBackgroundResource(R.drawable.bg_direction_text_blue);
                }
                // When the trade has no fund the name view keeps its layout text.
                if (fundTradeInfo.getFund() != null) {
                    abbrNameText.setText(fundTradeInfo.getFund().getAbbrName());
                }
                tradeAmountText.setText(TradeDirectionUtils.getTradeAmountText(fundTradeInfo, true));
                tradeDetailContainer.addView(tradeDetailView);
            }
        }

    }

    /**
     * Rebinds only for a non-null bank whose id differs from currentBankId, so picking the card
     * already shown leaves the layout untouched; callers refresh the banner and proposal
     * themselves.
     */
    private void selectBank(Bank bank) {
        if (bank != null && (currentBankId == null || !currentBankId.equals(bank.getId()))) {
            currentBank = bank;
            currentBankId = bank.getId();
            bankInfoLayout.bindBank(currentBank, bankLayoutType, null);
        }
    }

    private void initViews() {
        // findViewById
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_primary);
        // Pulling reloads the proposal for the current card without the loading state initData
        // shows.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRebalanceTypes();
            }
        });
        fundNameText = (TextView) findViewById(R.id.tv_fund_name);
        bankInfoLayout = (BankInfoLayout) findViewById(R.id.layout_bank_info);
        safeSignFooter = (PercentRelativeLayout) findViewById(R.id.footer_safesign);
        // The safety footer, the compare row and, with several cards, the bank layout all route
        // taps to this activity's onClick.
        safeSignFooter.setOnClickListener(this);
        compareBalanceLayout = (RelativeLayout) findViewById(R.id.rl_compare_balance);
        compareBalanceLayout.setOnClickListener(this);
        tradeDetailContainer = (LinearLayout) findViewById(R.id.ll_trade_detail_container);
        rebalanceTypeContainer = (LinearLayout) findViewById(R.id.ll_rebalance_type_container);
        balanceDescText = (TextView) findViewById(R.id.tv_balance_desc);
        reasonText = (TextView) findViewById(R.id.tv_reason_balance);
        floatingActionMenu = (FloatingActionMenu) findViewById(R.id.floating_action_view);
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        // init views
        initPromptViews();
        // The floating menu is attached to scrollView, so it is set up after that lookup.
        setupFloatingMenu();
    }

    /**
     * 提示如果当前选中的银行卡有问题显示的提示内容
     */
    private void initPromptViews() {
        failPromptLayout = (RelativeLayout) findViewById(R.id.rl_top_fail_promt);
        promptText = (TextView) findViewById(R.id.tv_text_promt);
        ImageView closeBtn = (ImageView) findViewById(R.id.imgv_close_promt);
        // The banner has no close button; only updatePromptVisibility hides it.
        closeBtn.setVisibility(View.GONE);
        ImageView iconPromt = (ImageView) findViewById(R.id.iv_icon_promt);
        iconPromt.setImageResource(R.drawable.icon_notice);
    }


    private void initHelpAction() {
        // Turns the header's right button into a help link that opens the help URL in WebActivity.
        TextView textView = getRightButton();
        textView.setText(getString(R.string.help));
        textView.setTextColor(getResources().getColor(R.color.gray_textcolor));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebActivity.newIntent(PortfolioRebalanceActivity.this, getString(R.string.help), UrlBuilder.getHelpUrl()));
            }
        });
    }

    public void readIntentExtras() {
        portfolioName = getIntent().getStringExtra("EXTRA_NAME_PORTFOLIO");
        portfolioId = getIntent().getStringExtra("EXTRA_ID_PORTFOLIO");
        bankCards = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_LIST_BANKCARD"));
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the two rebalance-type cases read the tag set in
        // renderRebalanceTypes and ignore views without a RebalanceTypeBean tag.
        switch (v.getId()) {
            case R.id.footer_safesign:
                MessageHandler messageHandler = new MessageHandler(PortfolioRebalanceActivity.this);
                messageHandler.handleURL(UrlBuilder.buildUrl("/safe/"));
                break;
            case R.id.layout_bank_info:
                //选择银行卡
                showBankChooser();
                break;
            case R.id.rl_compare_balance:
                // Passes the current card so the comparison matches the proposal on screen.
                PositionDetailCompareActivity.startRebalanceCompare(PortfolioRebalanceActivity.this, portfolioId, currentBankId);
                break;
            case R.id.ll_parent_balance:
                Object obj = v.getTag();
                if (obj != null) {
                    if (obj instanceof RebalanceTypeBean) {
                        RebalanceTypeBean balanceTypeBean = (RebalanceTypeBean) obj;
                        selectRebalanceType(balanceTypeBean);
                    }
                }
                break;
            case R.id.iv_help_general:
                Object objHelp = v.getTag();
                if (objHelp != null) {
                    if (objHelp instanceof RebalanceTypeBean) {
                        RebalanceTypeBean balanceTypeBean = (RebalanceTypeBean) objHelp;
                        showFaqDialog(balanceTypeBean);
                    }
                }
                break;
            default:
                break;
        }
    }


    final void showPasswordDialog() {
        getPasswordDialog().show(getSupportFragmentManager(), TradePasswordDialogFragment.TAG);
    }

    private TradePasswordDialogFragment getPasswordDialog() {
        if (passwordDialog == null) {
            passwordDialog = TradePasswordDialogFragment.newInstance();
            passwordDialog.setListener(new TradePasswordDialogFragment.PasswordListener() {
                @Override
                public void onPasswordComplete(String password, TradePasswordDialogFragment dialog) {
                    submitRebalance(password);
                }
            });
        }
        return passwordDialog;
    }

    /**
     * 提交调仓方案
     */
    private void submitRebalance(String paypassword) {
        if (rebalanceEngine != null) {
            // With no type selected, for instance when the proposal listed no types, an empty
            // string is sent as the rebalance type.
            String rebalance_type = selectedType != null ? String.valueOf(selectedType.getRebalance_type()) : "";
            // The shared password dialog is handed to the observer together with this activity.
            rebalanceEngine.commitRebalance(portfolioId, currentBankId, paypassword, rebalance_type, new TradeDirectionObserver(getPasswordDialog(), this));
        }
    }

    /**
     * 选中调仓方式
     */
    private void selectRebalanceType(RebalanceTypeBean rebalanceTypeBean) {
        // Tapping the type already selected does nothing; another type redraws the list and fee
        // text but keeps the trade rows, which come from the proposal rather than from the type.
        if (selectedType != rebalanceTypeBean) {
            selectedType = rebalanceTypeBean;
            //重新渲染列表
            renderRebalanceTypes();
            //交易说明和费用
            updateFareDesc();
        }
    }

    /**
     * 更新交易说明和费用
     */
    final void updateFareDesc() {
        // Needs both a selected type and a loaded proposal; the type's trade note fills the first
        // line, and the proposal's fare, passed through formatDecimal with 2 as its first
        // argument, fills rebalance_fare_des on the second.
        if (balanceDescText != null && selectedType != null && rebalanceBean != null) {
            String tradeNote = selectedType.getTrade_note();
            String feeString = String.format(getString(R.string.rebalance_fare_des), NumberFormatUtils.formatDecimal(2, rebalanceBean.getFare()));
            balanceDescText.setText(tradeNote + "\n" + feeString);
        }
    }

    /**
     * 判断所选的银行卡的提示
     */
    final void updatePromptVisibility() {
        if (currentBank != null) {
            int status = currentBank.getBank_status();
            String statusInfos = currentBank.getBank_status_note();
            // Status 0 shows the card's status note in the banner; any other status, or no card,
            // hides it.
            if (status == 0) {
                failPromptLayout.setVisibility(View.VISIBLE);
                promptText.setText(statusInfos);
            } else {
                failPromptLayout.setVisibility(View.GONE);
            }
        } else {
            failPromptLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示所有银行卡列表
     */
    private void showBankChooser() {
        // The chooser gets every card and the current id; the returned card is selected, the
        // banner refreshed and a new proposal requested, even when the same card comes back.
        ChooseBankCardDialogFragment dialogFragment = ChooseBankCardDialogFragment.newInstance(bankCards, currentBankId, false, false, 0);
        dialogFragment.setOnBankSelectedListener(new ChooseBankCardDialogFragment.OnBankSelectedListener() {
            @Override
            public void onBankSelected(int type, Bank bank) {
                selectBank(bank);
                updatePromptVisibility();
                loadRebalanceTypes();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), ChooseBankCardDialogFragment.TAG);
    }

    /**
     * 调仓类型的问答
     */
    private void showFaqDialog(RebalanceTypeBean rebalanceTypeBean) {
        // Title and text come from the tapped type; the confirm button is given no action.
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setDialogMessage(rebalanceTypeBean.getFaq_desc());
        confirmDialog.setDialogTitle(rebalanceTypeBean.getFaq_title());
        confirmDialog.setConfirmButton(getString(R.string.confirm), null);
        confirmDialog.showDialog();
    }


}
