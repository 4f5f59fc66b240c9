/*
 * Extends FundTradeInfo with an arrive_at string, the CombinationBean it belongs to and a list of
 * nested FundTradeInfo records, all through plain getters and setters.
 */
package com.garretro.portfolio.bean;

import java.util.ArrayList;

public class CombinationTradeInfo extends FundTradeInfo {


    private String arrive_at; //预计到账


    private CombinationBean portfolio;
    /**
     * The list is null until set and is stored and returned by reference; its element type lets
     * subclasses of FundTradeInfo sit in it too.
     */
    private ArrayList<FundTradeInfo> trade_record_list;


    public CombinationBean getPortfolio() {
        return portfolio;
    }

    public void setPortfolio(CombinationBean portfolio) {
        this.portfolio = portfolio;
    }


    public ArrayList<FundTradeInfo> getTrade_record_list() {
        return trade_record_list;
    }

    public void setTrade_record_list(ArrayList<FundTradeInfo> trade_record_list) {
        this.trade_record_list = trade_record_list;
    }

    public String getArrive_at() {
        return arrive_at;
    }

    public void setArrive_at(String arrive_at) {
        this.arrive_at = arrive_at;
    }


}
