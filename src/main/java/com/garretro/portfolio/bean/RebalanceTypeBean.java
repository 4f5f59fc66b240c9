/*
 * Describes one rebalance choice: an int rebalance_type plus text for a title, a trade type and
 * note, a description, and an FAQ title and body. Each field has a plain getter and setter with no
 * checks, so null strings pass through unchanged.
 */
package com.garretro.portfolio.bean;

public class RebalanceTypeBean {

    /**
     * An int, so callers compare it by value; this class neither defines nor checks the allowed
     * values.
     */
    private int rebalance_type;
    private String title;
    /**
     * Kept as a String, unlike rebalance_type, so it is compared as text.
     */
    private String trade_type;
    private String trade_note;
    private String desc;
    private String faq_title;
    private String faq_desc;

    public int getRebalance_type() {
        return rebalance_type;
    }

    public void setRebalance_type(int rebalance_type) {
        this.rebalance_type = rebalance_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public String getTrade_note() {
        return trade_note;
    }

    public void setTrade_note(String trade_note) {
        this.trade_note = trade_note;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFaq_title() {
        return faq_title;
    }

    public void setFaq_title(String faq_title) {
        this.faq_title = faq_title;
    }

    public String getFaq_desc() {
        return faq_desc;
    }

    public void setFaq_desc(String faq_desc) {
        this.faq_desc = faq_desc;
    }
}
