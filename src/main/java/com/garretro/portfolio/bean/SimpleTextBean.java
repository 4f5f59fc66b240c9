/*
 * An immutable pair of strings fixed at construction, one title and one desc per row. Either may
 * be null if passed that way.
 */
package com.garretro.portfolio.bean;

/**
 * One "title — desc" row of a SimpleTextLayout.
 */
public class SimpleTextBean {

    private String title;
    private String desc;

    public SimpleTextBean(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
