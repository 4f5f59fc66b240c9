package com.garretro.portfolio.bean;

/**
 * One news item or report in the server's lists: its title, when it was published and its source.
 */
public class OptionNewsBean {
    private String title;
    private String publish;
    private Source source;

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

    /** Where an item comes from, such as a broker. */
    public static class Source {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
