/*
 * Holds six plain strings that NewsforModel$$Parcelable copies by name, so renaming a field here
 * must be matched there. The no-argument constructor is needed to rebuild the object from a
 * parcel.
 */
package com.garretro.portfolio.engine;

import org.parceler.Parcel;

/**
 * What a news or report list asks the server for: the content type and sub-type, the stock it is
 * about, the reader, and the title of the pages it opens.
 */
@Parcel
public class NewsforModel {
    String symboName;
    String symbol;
    String contentType;
    String contentSubType;
    String pageTitle;
    String userid;

    public void setSymboName(String symboName) {
        this.symboName = symboName;
    }

    /**
     * NewsPageEngine fills the news URL with this value, so it must be set before news is loaded.
     */
    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentSubType() {
        return contentSubType;
    }

    public void setContentSubType(String contentSubType) {
        this.contentSubType = contentSubType;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    /** The signed-in user's id, or null for a guest. */
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
