/*
 * Models one news entry used by several replies, so which fields are filled depends on the reply:
 * symbols only for a stock's news, and text only for a single item. Getters read the fields
 * directly and may return null. The source is a nested Source whose own title can also be null.
 */
package com.garretro.portfolio.bean;

import java.util.List;

/**
 * One news item or report in the server's lists: its title, when it was published and its source;
 * a stock's news also names its stocks, and a single item fetched by id carries its text.
 */
public class OptionNewsBean {
    private String id;
    private String title;
    private String publish;
    private Source source;
    private List<QuotesBean> symbols;
    private String text;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** The publication time as the server sends it. */
    public String getPublish() {
        return publish;
    }

    /** Null when the server names no source. */
    public Source getSource() {
        return source;
    }

    /** The stocks the item is about, first the one it was listed under. */
    public List<QuotesBean> getSymbols() {
        return symbols;
    }

    /** The item's text as HTML; only in a reply for the single item. */
    public String getText() {
        return text;
    }

    /** Where an item comes from, such as a broker. */
    public static class Source {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
