/*
 * Gson fills this from a quote reply, with @SerializedName mapping keys such as lastclose and
 * buyprice onto the fields. The order book is split into BuyPrice and SellPrice. Each side holds
 * two parallel lists, with index 0 as level one, so price i pairs with volume i. These values stay
 * strings and must be parsed before use.
 */
package com.garretro.portfolio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A stock's live quote: the last close, the five-level order book (buy and sell prices with their
 * volumes, best level first) and the latest ticks.
 */
public class StockQuotesBean implements Serializable {
    private String symbol;
    @SerializedName("lastclose")
    private float lastClose;
    /**
     * The key buyprice appears at two levels: once for this outer object and again for the price
     * list inside it.
     */
    @SerializedName("buyprice")
    private BuyPrice buyPrice;
    @SerializedName("sellprice")
    private SellPrice sellPrice;
    private ArrayList<StockTradeDetailBean> price_level;

    public String getSymbol() {
        return symbol;
    }

    public float getLastClose() {
        return lastClose;
    }

    public BuyPrice getBuyPrice() {
        return buyPrice;
    }

    public SellPrice getSellPrice() {
        return sellPrice;
    }

    public ArrayList<StockTradeDetailBean> getPrice_level() {
        return price_level;
    }

    /** The buy side: prices and volumes, level one first. */
    public static class BuyPrice implements Serializable {
        /**
         * Parallel to buyVol, so read both with the same index. Either list may be null.
         */
        @SerializedName("buyprice")
        private List<String> buyPrice;
        @SerializedName("buyvol")
        private List<String> buyVol;

        public List<String> getBuyPrice() {
            return buyPrice;
        }

        public List<String> getBuyVol() {
            return buyVol;
        }
    }

    /** The sell side: prices and volumes, level one first. */
    public static class SellPrice implements Serializable {
        /**
         * Likewise, sellprice names both the outer object and this list, and the list is read in
         * step with sellVol.
         */
        @SerializedName("sellprice")
        private List<String> sellPrice;
        @SerializedName("sellvol")
        private List<String> sellVol;

        public List<String> getSellPrice() {
            return sellPrice;
        }

        public List<String> getSellVol() {
            return sellVol;
        }
    }
}
