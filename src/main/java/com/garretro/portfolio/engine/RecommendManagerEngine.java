/*
 * Configures the inherited list engine with the fixed MANAGER_CATEGORIES URL, which takes no
 * parameters, and pages parsed as ManagerCategoryBean.
 */
package com.garretro.portfolio.engine;

import com.garretro.portfolio.bean.ManagerCategoryBean;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.net.Urls;
import com.google.gson.reflect.TypeToken;

/**
 * The recommended fund-manager categories, page by page.
 */
public class RecommendManagerEngine extends BaseListEngine {

    public RecommendManagerEngine(OnDataLoadListener listener) {
        super(listener);
        setUrl(Urls.MANAGER_CATEGORIES);
        setType(new TypeToken<MoreDataBean<ManagerCategoryBean>>() {
        }.getType());
    }
}
