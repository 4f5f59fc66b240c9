/*
 * Shows a deck of fund manager cards filtered by tags. The tags and entrance type arrive as
 * arguments. Once the view exists, the tags are joined with commas and page 1 of "_all" is
 * requested through a lazily created CardDataLoader, which reports back to this fragment as its
 * DataLoadListener. A reply for page 1 replaces the loaded list and later pages append to it; the
 * card panel then shows the whole list, or an empty view is inflated. The like guide dialog opens
 * only while a stored preference flag is unset, and showing it sets that flag.
 */
package com.stone.card;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.garretro.portfolio.R;
import com.garretro.portfolio.base.widget.ImageButton;
import com.garretro.portfolio.bean.FundManagerBean;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.engine.BaseListEngine;
import com.garretro.portfolio.engine.CardDataLoader;
import com.garretro.portfolio.utils.PrefUtils;
import com.garretro.portfolio.utils.DialogUtils;
import com.garretro.portfolio.ui.fragment.LikeGuideFragment;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"HandlerLeak", "NewApi", "InflateParams"})
public class CardFragment extends Fragment implements BaseListEngine.DataLoadListener {

    private CardDataLoader dataLoader = null;

    // Stores the tags and entrance type in the arguments bundle so they survive re-creation of the
    // fragment; onCreate reads them back under the same keys.
    public static CardFragment newInstance(ArrayList<String> tags, int enteranceType) {
        CardFragment fragment = new CardFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("TAGS", tags);
        bundle.putInt("ENTRANCE_TYPE", enteranceType);
        fragment.setArguments(bundle);

        return fragment;
    }

    // Copy of the stored preference, so showLikeGuide can decide without reading preferences
    // again.
    private boolean likeGuideShown;
    // Every result loaded so far, across all pages; the full list goes to the panel on each
    // successful load.
    List<FundManagerBean> managers = new ArrayList<FundManagerBean>();
    List<FundManagerBean> pendingManagers = new ArrayList<FundManagerBean>();
    private CardSlidePanel.CardSwitchListener cardSwitchListener;
    private ViewStub emptyStub;
    private ArrayList<String> tags;
    private int entranceType;
    private CardSlidePanel cardSlidePanel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            tags = data.getStringArrayList("TAGS");
            entranceType = data.getInt("ENTRANCE_TYPE");
        }

        readLikeGuideFlag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View function_view = inflater.inflate(R.layout.card_layout, null);
        bindViews(function_view);
        return function_view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestManagers();
    }

    private void requestManagers() {
        // Tags ["a","b","c"] become "a,b,c". Null or empty tags give an empty string, which is
        // still sent as the tag argument.
        StringBuilder strtags = new StringBuilder();
        if (tags != null && !tags.isEmpty()) {
            for (int i = 0; i < tags.size(); i++) {
                String tag = tags.get(i);
                if (i == tags.size() - 1) {
                    strtags.append(tag);
                } else {
                    strtags.append(tag + ",");
                }
            }
        }
        LogUtils.d("wys", "tags" + strtags.toString());
        getDataLoader().loadData("_all", "", strtags.toString(), 1);
    }

    // Requests a page only while the current page is below the total. For example, page 2 of 3
    // loads page 3, and page 3 of 3 does nothing. The progress dialog is dismissed by either load
    // callback.
    final void checkLoadMore() {
        // 还有未加载的页时加载下一页
        if (getDataLoader().getCurrentPage() < getDataLoader().getTotalPage()) {
            DialogUtils.showProgressDialog(getActivity(), "");
            getDataLoader().loadMore();
        }
    }

    private void bindViews(View view) {

        cardSlidePanel = (CardSlidePanel) view.findViewById(R.id.image_slide_panel);
        cardSwitchListener = new CardSwitchHandler(this);
        cardSlidePanel.setCardSwitchListener(cardSwitchListener);

        emptyStub = (ViewStub) view.findViewById(R.id.viewstub_empty_card);
        // The panel stays hidden until a successful load brings a non-empty list.
        cardSlidePanel.setVisibility(View.GONE);
    }

    // A ViewStub can be inflated only once, so callers must not reach this twice for the same
    // view.
    final void showEmptyView() {
        View emptyView = emptyStub.inflate();
        ((ImageButton) emptyView.findViewById(R.id.btn_rechoose)).setOnClickListener(new RechooseClickListener(this));
        cardSlidePanel.setVisibility(View.GONE);
    }

    // Creates the loader once, so loadData, loadMore and the page counters all work on the same
    // instance.
    final CardDataLoader getDataLoader() {
        if (dataLoader == null) {
            dataLoader = new CardDataLoader(this);
        }
        return dataLoader;
    }

    @Override
    public void onLoadSuccess(MoreDataBean moreDataBean) {
        DialogUtils.dismissProgressDialog();
        if (moreDataBean != null) {
            // Page 1 means a fresh load, so earlier results are dropped; any later page appends to
            // them.
            if (moreDataBean.getCurrentPage() == 1) {
                managers.clear();
            }
            // The loader's current page follows the page in the reply, and checkLoadMore compares
            // against it.
            getDataLoader().setCurrentPage(moreDataBean.getCurrentPage());
            managers.addAll(moreDataBean.getResults());
            // An empty list after a load shows the empty view instead of the panel.
            if (!managers.isEmpty()) {
                cardSlidePanel.setVisibility(View.VISIBLE);
                cardSlidePanel.setCardData(managers);
            } else {
                showEmptyView();
            }
        }
    }

    @Override
    public void onLoadFailed() {
        // A failure only closes the progress dialog; the loaded list and the panel stay as they
        // were.
        DialogUtils.dismissProgressDialog();
    }

    private void readLikeGuideFlag() {
        likeGuideShown = PrefUtils.getBoolean("KEY_ALREADY_LIKE_MANAGER");
    }

    final void showLikeGuide() {
        // Setting the field before showing the dialog stops a second call in this session from
        // opening another; the preference keeps the flag across launches.
        if (!likeGuideShown) {
            likeGuideShown = true;
            LikeGuideFragment likeGuideFragment = new LikeGuideFragment();
            likeGuideFragment.show(getChildFragmentManager(), "LikeGuideFragment");
            PrefUtils.putBoolean("KEY_ALREADY_LIKE_MANAGER", true);
        }
    }
}
