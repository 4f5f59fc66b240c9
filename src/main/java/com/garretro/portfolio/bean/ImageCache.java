/*
 * Tracks one article image from its URL to a local copy. The URL is fixed at construction, while
 * the path and the shown flag are set later through setters and start as null and false.
 */
package com.garretro.portfolio.bean;

/**
 * One image of a rich-text article: its URL, the local file it was saved to, and whether it has
 * been shown.
 */
public class ImageCache {
    private String imgurl;
    private String imgpath;
    private boolean show;

    public ImageCache(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
