/*
 * Issues GET requests for one fund company, each URL filled with the company id through
 * MessageFormat, and keeps no state. Funds are paged by page number. Managers come either by
 * offset and limit, giving a plain list, or by page and page size, giving a MoreDataBean page.
 * loadFundManagers turns its offset into that page number.
 */
package com.garretro.portfolio.engine;

import com.garretro.portfolio.bean.FundCompanyBean;
import com.garretro.portfolio.bean.FundManagerBean;
import com.garretro.portfolio.bean.FundPriceBean;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.HttpClient;
import com.garretro.portfolio.net.Urls;
import com.google.gson.reflect.TypeToken;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A fund company: its summary, its funds page by page, and its managers.
 */
public class FundCompanyEngine {

    /**
     * The company's summary, parsed into a FundCompanyBean.
     */
    public static void getCompanyInfo(AsyncDataTask<FundCompanyBean> callback, String companyId) {
        HttpClient.get(MessageFormat.format(Urls.FUND_COMPANY, companyId), null, FundCompanyBean.class, callback);
    }

    /** One page (from "1") of the company's funds, ordered by fund type. */
    public static void getCompanyFunds(AsyncDataTask<MoreDataBean<FundPriceBean>> callback, String companyId, String page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        HttpClient.get(MessageFormat.format(Urls.FUND_COMPANY_FUNDS, companyId), params,
                new TypeToken<MoreDataBean<FundPriceBean>>() {
                }.getType(), callback);
    }

    /** The company's managers from offset on, at most count of them. */
    public static void getCompanyManagers(AsyncDataTask<List<FundManagerBean>> callback, int offset, int count, String companyId) {
        // Offset and count go to the server unchanged as offset and limit; the reply is a plain
        // list without the paging fields of MoreDataBean.
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", count);
        HttpClient.get(MessageFormat.format(Urls.FUND_COMPANY_MANAGERS, companyId), params,
                new TypeToken<List<FundManagerBean>>() {
                }.getType(), callback);
    }

    /** A page of the company's managers: count of them from offset on. */
    public static void loadFundManagers(AsyncDataTask<MoreDataBean<FundManagerBean>> callback, int offset, int count, String companyId) {
        Map<String, Object> params = new HashMap<>();
        // Integer division maps the offset to a 1-based page: offset 40 with count 20 gives page
        // 3. An offset that is not a multiple of count falls back to its page's start, so 45 also
        // gives page 3. A count of zero throws ArithmeticException.
        params.put("page", offset / count + 1);
        params.put("page_size", count);
        HttpClient.get(MessageFormat.format(Urls.FUND_COMPANY_MANAGER_PAGES, companyId), params,
                new TypeToken<MoreDataBean<FundManagerBean>>() {
                }.getType(), callback);
    }
}
