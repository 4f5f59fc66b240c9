/*
 * Carries the ads list from a server reply; fields keep the reply's snake_case names, which is why
 * getters such as getDisplay_time mirror them.
 */
package com.garretro.portfolio.bean;

import java.util.List;

/**
 * The server's ads: each with a title, an image, how many seconds it stays and where a tap leads.
 */
public class AdBean {
    /**
     * Null when nothing has set it; nothing here defaults it to an empty list.
     */
    private List<AdsEntity> ads;

    public List<AdsEntity> getAds() {
        return ads;
    }

    /** One ad. */
    public static class AdsEntity {
        private String title;
        private String description;
        private String image;
        private int display_time;
        private String redirect_url;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        /** Seconds. */
        public int getDisplay_time() {
            return display_time;
        }

        public String getRedirect_url() {
            return redirect_url;
        }
    }
}
