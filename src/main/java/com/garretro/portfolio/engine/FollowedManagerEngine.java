/*
 * Configures the inherited list engine to parse pages of FundManagerInfoBean and takes its URL
 * from setManagerIds; the constructor starts out on the server's followed list.
 */
package com.garretro.portfolio.engine;

import android.text.TextUtils;

import com.garretro.portfolio.bean.FundManagerInfoBean;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.net.Urls;
import com.google.gson.reflect.TypeToken;

/**
 * The followed fund managers, page by page: a guest's are the managers of the ids kept on the
 * device, a signed-in user's come from the server.
 */
public class FollowedManagerEngine extends BaseListEngine {

    public FollowedManagerEngine(OnDataLoadListener listener) {
        super(listener);
        setType(new TypeToken<MoreDataBean<FundManagerInfoBean>>() {
        }.getType());
        setManagerIds("");
    }

    /** Comma-separated manager ids to list in that order; empty lists the signed-in user's. */
    public void setManagerIds(String ids) {
        // An empty or null string selects the followed list; otherwise the ids go into the query
        // as given, e.g. "3,7" gives FUND_MANAGERS?ids=3,7.
        setUrl(TextUtils.isEmpty(ids) ? Urls.FOLLOWED_MANAGERS : Urls.FUND_MANAGERS + "?ids=" + ids);
    }
}
