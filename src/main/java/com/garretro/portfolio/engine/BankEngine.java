package com.garretro.portfolio.engine;

import com.garretro.portfolio.bean.Bank;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.net.Urls;
import com.google.gson.reflect.TypeToken;

/**
 * Banks, bank cards and the trades paid with them. As a list engine it pages through the list last
 * asked for.
 */
public class BankEngine extends BaseListEngine {

    public BankEngine() {
    }

    public BankEngine(OnDataLoadListener listener) {
        super(listener);
    }

    /** Loads the first page of the banks a card can be bound with; its pages go to listener. */
    public void loadBanks(OnDataLoadListener listener) {
        setOnDataLoadListener(listener);
        setUrl(Urls.BANKS);
        setType(new TypeToken<MoreDataBean<Bank>>() {
        }.getType());
        loadData();
    }
}
