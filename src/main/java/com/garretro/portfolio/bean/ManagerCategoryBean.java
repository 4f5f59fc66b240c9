/*
 * Carries a whole manager category between screens through Java serialization. For the extra to be
 * written, every field type, including FundManagerBean in the managers list, must itself be
 * serializable. Getters return the fields as they are, and managers is the list itself, not a
 * copy, so a screen that edits it changes this bean.
 */
package com.garretro.portfolio.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A recommended category of fund managers: its cover, title and subtitle, its notes, the related
 * topic and the managers in it. The category screen gets it whole as a Serializable extra.
 */
public class ManagerCategoryBean implements Serializable {
    private String id;
    private String title;
    private String subtitle;
    /**
     * The cover image is kept as the text the server sent and is handed on unchanged.
     */
    private String cover_image;
    private String description;
    private String footnote;
    /** The related topic's id; empty when there is none. */
    private String related_status;
    private ArrayList<FundManagerBean> managers;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getDescription() {
        return description;
    }

    public String getFootnote() {
        return footnote;
    }

    public String getRelated_status() {
        return related_status;
    }

    public ArrayList<FundManagerBean> getManagers() {
        return managers;
    }
}
