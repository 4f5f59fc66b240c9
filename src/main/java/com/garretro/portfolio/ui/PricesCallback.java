/*
 * Keeps FundCompanyDetialActivity's paging state in step with each reply. It stores the reply's
 * page number and page count on the activity and chooses between replacing and appending by the
 * page number. It then sets load-more from whether pages remain.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.bean.FundPriceBean;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.net.AsyncDataTask;

/**
 * A page of the company's funds arrived: the first page replaces the funds and rebuilds the rows,
 * a later one is appended. Load-more stays on while pages remain.
 */
class PricesCallback extends AsyncDataTask<MoreDataBean<FundPriceBean>> {
    private final FundCompanyDetialActivity owner;

    PricesCallback(FundCompanyDetialActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSucceed(MoreDataBean<FundPriceBean> data) {
        owner.refreshLayout.setRefreshing(false);
        owner.currentPage = data.getCurrentPage();
        owner.totalPages = data.getTotalPage();
        // A page number of 0 or 1 counts as a fresh load. With page 1 of 3 the rows are rebuilt;
        // with page 2 of 3 they are appended and load-more stays on; with page 3 of 3 load-more
        // turns off.
        if (owner.currentPage <= 1) {
            owner.prices = data.getResults();
            owner.rebuildItems();
        } else {
            owner.morePrices = data.getResults();
            owner.appendMorePrices();
        }
        owner.listView.setCanLoadMore(owner.currentPage < owner.totalPages);
    }

    @Override
    public void onError() {
        // A failure leaves the stored pages and the load-more flag as they were and only ends the
        // spinners, so the same page can be asked for again.
        owner.refreshLayout.setRefreshing(false);
        owner.listView.onLoadMoreComplete();
    }
}
