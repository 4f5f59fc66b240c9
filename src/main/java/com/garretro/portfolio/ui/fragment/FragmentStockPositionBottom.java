/*
 * Shows the lower half of a portfolio's position screen: a pie chart of holdings, a list of
 * positions, a history link and the owner's profile. A PositionDetail arrives in one of two ways.
 * A PositionUpdateEvent can carry it ready-made, or a PositionRefreshEvent starts a request whose
 * parsed result comes back through PositionDetailLoader. Both paths store the detail in
 * positionDetail and call updateView. The fragment registers with the event bus in
 * onActivityCreated and unregisters in onDestroyView, so events are handled only while its views
 * exist.
 */
package com.garretro.portfolio.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.base.widget.RelativeLayout;
import com.garretro.portfolio.bean.CombinationBean;
import com.garretro.portfolio.bean.ConStockBean;
import com.garretro.portfolio.bean.PositionDetail;
import com.garretro.portfolio.bean.UserEntity;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.JsonBeanParser;
import com.garretro.portfolio.engine.CombinationEngine;
import com.garretro.portfolio.utils.ColorUtils;
import com.garretro.portfolio.utils.DateFormatUtils;
import com.garretro.portfolio.utils.ImageLoader;
import com.garretro.portfolio.utils.VerifiedBadgeHelper;
import com.garretro.portfolio.ui.HistoryPositionDetailActivity;
import com.garretro.portfolio.ui.CombinationUserActivity;
import com.garretro.portfolio.ui.PortfolioRebalanceActivity;
import com.garretro.portfolio.ui.adapter.PositionStockAdapter;
import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.ui.eventbus.PositionRefreshEvent;
import com.garretro.portfolio.ui.eventbus.PositionUpdateEvent;
import com.garretro.portfolio.ui.widget.ListViewEx;
import com.garretro.portfolio.ui.widget.PieGraph;
import com.garretro.portfolio.ui.widget.PieSlice;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

public class FragmentStockPositionBottom extends Fragment implements View.OnClickListener {

    private TextView userNameText;
    private TextView descText;
    private ImageView avatarImage;
    private RelativeLayout createUserLayout;
    private PieGraph pieGraph;
    /**
     * Reused on every redraw: updatePieGraph clears it and refills it before handing it to the
     * graph.
     */
    private ArrayList<PieSlice> pieSlices = new ArrayList<PieSlice>();
    private ListViewEx listView;
    private ImageView notPurchaseImage;
    private PositionStockAdapter positionAdapter;
    private TextView historyText;
    /**
     * Latest detail shown; null until an event, a load or a restored state supplies one.
     * updateView dereferences it and its portfolio and user, so it runs only after this is set.
     */
    private PositionDetail positionDetail;
    /**
     * Read from the fragment arguments. It is the id sent with each refresh request.
     */
    private String combinationId;
    /**
     * Starts from the activity's "extra_combination" extra and is replaced by the detail's
     * portfolio each time a detail is applied. onClick reads the user id from it.
     */
    private CombinationBean combination;
    private ImageView waterMarkImage;

    /**
     * The same list instance is given to the adapter in initStockList, and updateStockList refills
     * it in place.
     */
    List<ConStockBean> stockList = new ArrayList<ConStockBean>();

    /**
     * The id is stored under "combination_id", the key readCombinationId reads back in onCreate.
     */
    public static FragmentStockPositionBottom newInstance(String combinationId) {
        FragmentStockPositionBottom fragmentStockPositionBottom = new FragmentStockPositionBottom();
        Bundle bundle = new Bundle();
        bundle.putString("combination_id", combinationId);
        fragmentStockPositionBottom.setArguments(bundle);
        return fragmentStockPositionBottom;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields, positionDetail included, across activity
        // recreation. Its views are still rebuilt through onCreateView.
        setRetainInstance(true);
        Bundle arguments = getArguments();
        if (arguments != null) {
            readCombinationId(arguments);
        }
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            readCombinationExtra(extras);
        }
    }

    private void readCombinationExtra(Bundle extras) {

        combination = Parcels.unwrap(extras.getParcelable("extra_combination"));

    }

    private void readCombinationId(Bundle arguments) {
        combinationId = arguments.getString("combination_id");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The detail is saved through Parceler under "detail" and restored in onActivityCreated,
        // so a recreated fragment starts with the last data and shows it in its new views.
        outState.putParcelable("detail", Parcels.wrap(positionDetail));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restored before the null check below, so a fragment recreated without retention still
        // redraws its last detail.
        if (savedInstanceState != null) {
            positionDetail = Parcels.unwrap(savedInstanceState.getParcelable("detail"));
        }

        // The views already exist here because onCreateView runs before onActivityCreated.
        if (positionDetail != null) {
            System.out.println("mPositionDetail has date no need reload");
            updateView();
        }

        EventBus.getInstance().register(this);

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Order matters: updateStockList assigns each stock its color, and updatePieGraph then reads
     * those colors for the slices.
     */
    private void updateView() {
        Log.d("PieGragh", "updateView");
        updateStockList();
        updatePieGraph();
        updateHistoryButton();
        updateUserInfo();

    }

    /**
     * When positions are not allowed, the overlay image is shown, list clicks are disabled and the
     * adapter is told it is locked. Otherwise all three are reversed.
     */
    private void updateUserInfo() {
        if (isPositionAllowed()) {
            notPurchaseImage.setVisibility(View.GONE);
            listView.setEnabled(true);
            positionAdapter.setLocked(false);
        } else {
            notPurchaseImage.setVisibility(View.VISIBLE);
            listView.setEnabled(false);
            positionAdapter.setLocked(true);
        }

        userNameText.setText(positionDetail.getPortfolio().getUser().getUsername());
        UserEntity user = positionDetail.getPortfolio().getUser();
        ImageLoader.loadAvatar(user.getAvatar_md(), avatarImage);
        VerifiedBadgeHelper.showVerifiedBadge(waterMarkImage, user.verified, user.verified_type);
        // A null or empty description falls back to the text_no_desc string.
        if (TextUtils.isEmpty(positionDetail.getPortfolio().getDescription())) {
            descText.setText(PortfolioApplication.getInstance().getString(R.string.text_no_desc));
        } else {
            descText.setText(positionDetail.getPortfolio().getDescription());
        }
    }

    private void updateHistoryButton() {

        if (!isPositionAllowed()) {
            historyText.setText(R.string.history_adjust_permission_denied);
            historyText.setClickable(false);
        } else {
            // With no last change date, the format receives an empty string, so the label still
            // renders without a date.
            String adjustDate = positionDetail != null && !TextUtils.isEmpty(positionDetail.getLastChangeDate()) ? DateFormatUtils
                    .formatDate(positionDetail.getLastChangeDate()) : "";

            historyText.setText(String.format(getString(R.string.history_adjust_format), adjustDate));
            historyText.setClickable(true);
        }

    }

    /**
     * The list is refilled from the detail and each stock is colored by its index: the first gets
     * ColorUtils.getColor(0), the second getColor(1), and so on. The adapter also receives the
     * fund percent, then redraws.
     */
    private void updateStockList() {
        stockList.clear();
        stockList.addAll(positionDetail.getPositionList());
        if (null != stockList && stockList.size() > 0) {
            int size = stockList.size();
            for (int i = 0; i < size; i++) {
                stockList.get(i).setDutyColor(ColorUtils.getColor(i));
            }
        }
        positionAdapter.setDataList(stockList);
        positionAdapter.setFundPercent(positionDetail.getFund_percent());
        positionAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up here and cached in fields. The update methods write to them later,
        // once a detail is present.
        View view = inflater.inflate(R.layout.fragment_stock_position_bottom, null);
        initPieGraph(view);
        initStockList(view);
        historyText = (TextView) view.findViewById(R.id.tv_history);
        historyText.setOnClickListener(this);

        userNameText = (TextView) view.findViewById(R.id.tv_combination_user);
        descText = (TextView) view.findViewById(R.id.tv_combin_desc);
        avatarImage = (ImageView) view.findViewById(R.id.iv_avatar);
        createUserLayout = (RelativeLayout) view.findViewById(R.id.rl_create_user);
        waterMarkImage = (ImageView) view.findViewById(R.id.iv_water_mark);

        // The avatar and the creator layout share one click branch in onClick.
        avatarImage.setOnClickListener(this);
        createUserLayout.setOnClickListener(this);

        return view;
    }

    private void initPieGraph(View view) {
        pieGraph = (PieGraph) view.findViewById(R.id.piegrah);
        pieGraph.setDrawBg(true);
        pieGraph.setDrawCenterText(false);

    }

    private void initStockList(View view) {
        listView = (ListViewEx) view.findViewById(R.id.lv_optional_layout);
        notPurchaseImage = (ImageView) view.findViewById(R.id.iv_not_purchase);
        positionAdapter = new PositionStockAdapter(getActivity(), stockList);
        listView.setAdapter(positionAdapter);
        listView.setOnItemClickListener(new StockItemClickListener(this));

    }

    /**
     * Builds one slice per stock, using the color set by updateStockList and the stock's percent,
     * then appends the fund slice. For example, stocks at 30 and 50 with a fund percent of 20 give
     * three slices: 30, 50 and 20.
     */
    private void updatePieGraph() {

        int size = stockList.size();
        pieSlices.clear();
        for (int i = 0; i < size; i++) {

            PieSlice slice = new PieSlice();
            slice.setColor(stockList.get(i).getDutyColor());
            slice.setValue(stockList.get(i).getPercent());
            pieSlices.add(slice);

        }

        // remaining share is shown as the fund slice
        PieSlice slice = new PieSlice();
        slice.setColor(ColorUtils.FUND_COLOR);
        slice.setValue(positionDetail.getFund_percent());
        pieSlices.add(slice);
        pieGraph.setSlices(pieSlices);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Mirrors the registration in onActivityCreated. A retained instance is registered and
        // unregistered once per view lifecycle.
        EventBus.getInstance().unregister(this);

    }

    /**
     * Each refresh starts a new request for combinationId. The response is parsed and applied by a
     * fresh PositionDetailLoader.
     */
    @Subscribe
    public void updateListener(PositionRefreshEvent event) {
        if (event != null) {
            new CombinationEngine().requestPositionDetail(combinationId, new PositionDetailLoader());
        }

    }

    @Subscribe
    public void updateData(PositionUpdateEvent event) {
        if (event != null && event.positionDetail != null) {

            // Redraws only when there is no detail yet or the last change date differs (either may
            // be null for a portfolio never adjusted). A detail with the same date is ignored.
            if (positionDetail == null
                    || !TextUtils.equals(event.positionDetail.getLastChangeDate(), positionDetail.getLastChangeDate())) {
                positionDetail = event.positionDetail;
                combination = positionDetail.getPortfolio();
                updateView();
            }
        }
    }

    /**
     * parseDateTask turns the response JSON into a PositionDetail, and afterParseData casts that
     * result back and applies it.
     */
    class PositionDetailLoader extends AsyncDataTask {

        @Override
        protected void afterParseData(Object resultObj) {
            applyPositionDetail((PositionDetail) resultObj);
        }

        @Override
        protected Object parseDateTask(String jsonData) {
            return parsePositionDetail(jsonData);
        }

        @Override
        public void beforeRequest() {
            super.beforeRequest();
        }

        /**
         * On malformed JSON the stack trace is printed and a null JSONObject is handed to
         * JsonBeanParser.parseObject.
         */
        protected PositionDetail parsePositionDetail(String jsonData) {
            JSONObject data = null;
            try {
                data = new JSONObject(jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return JsonBeanParser.parseObject(PositionDetail.class, data);
        }

        protected void applyPositionDetail(PositionDetail positionDetail) {
            // A null result is dropped, and so is a result that arrives after the fragment has
            // left its activity. Otherwise updateView would touch detached views and resources.
            if (positionDetail != null && FragmentStockPositionBottom.this.getActivity() != null
                    && FragmentStockPositionBottom.this.isAdded()) {
                FragmentStockPositionBottom.this.positionDetail = positionDetail;
                FragmentStockPositionBottom.this.combination = FragmentStockPositionBottom.this.positionDetail.getPortfolio();
                FragmentStockPositionBottom.this.updateView();
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_adjust_position:
                getActivity().startActivity(PortfolioRebalanceActivity.createIntent(getActivity(), positionDetail.getPortfolio().getId(),
                        positionDetail.getPortfolio().getName(), null));
                break;

            case R.id.tv_history:
                // History can open only once a detail with a portfolio is loaded, because the
                // portfolio id is the intent argument.
                if (null != positionDetail && positionDetail.getPortfolio() != null) {

                    startActivity(HistoryPositionDetailActivity.newIntent(getActivity(), positionDetail.getPortfolio().getId()));
                }
                break;
            case R.id.rl_create_user:
            case R.id.iv_avatar:
                // Before a detail has loaded there is no user to open; after, combination is the
                // detail's own portfolio.
                if (null != positionDetail && positionDetail.getPortfolio() != null) {
                    startActivity(CombinationUserActivity.newIntent(getActivity(),
                            positionDetail.getPortfolio().getUser().getUsername(),
                            combination.getUser().getId() + ""));
                }
                break;
            default:
                break;
        }

    }

    /**
     * Defaults to true when there is no detail or no portfolio, so nothing is locked before data
     * arrives. Otherwise the portfolio's own isAllowPositions flag decides.
     */
    private boolean isPositionAllowed() {
        return positionDetail == null || positionDetail.getPortfolio() == null ? true : positionDetail.getPortfolio().isAllowPositions();
    }


}
