/*
 * A WebView that shows rich text and loads its images lazily over a Jockey bridge. init() computes
 * the usable screen height, connects Jockey to this view and registers a handler for each
 * JockeyEvent. When the page sends loadedAllImage with the image coordinates, images within the
 * first screen are requested. After that, onScrolled() adds each scroll delta to scrollOffset and
 * requests further images as they come into range. The gallery event turns the images list into
 * PhotoBean entries and opens PhotoViewActivity at the index the page sent.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.garretro.portfolio.bean.ImageCache;
import com.garretro.portfolio.utils.ResourceUtils;
import com.garretro.portfolio.ui.PhotoViewActivity;
import com.lidroid.xutils.util.LogUtils;
import com.mingle.bean.PhotoBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 富文本显示WebView
 * 
 */
public class RTFWebview extends BaseSettingWebview {
	/** 缓存的图片 */
	List<ImageCache> images = new ArrayList<ImageCache>();

	private float scrollOffset = 0;// 滚动偏移量
	/**
	 * Display height minus reservedHeight, set in init(). reservedHeight is already 360 at that
	 * point because field initialisers run before the constructor body.
	 */
	private float screenHeight = 0;
	com.zenrilix.Jockey jockey;
	/**
	 * Coordinate lists sent by the page, indexed like images. Element 1 of each list is read as
	 * the image top in dp.
	 */
	private ArrayList<ArrayList<Double>> imageTops;
	private float reservedHeight = 360;

	public RTFWebview(Context context) {
		super(context);
		init(context);
	}

	public RTFWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RTFWebview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

    public enum JockeyEvent {
        /**
         * Each value is the event name passed to jockey.on, so the page must send exactly these
         * names.
         */
        CONFIG("config"),LOADED_ALL_IMAGE("loadedAllImage"),ON_DOWNLOAD_IMAGE("downloadImage"),OPEN_IMAGE_GALLEY("openImageGalley");

        private String value;

        private JockeyEvent(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private class JockeyEventHandler extends com.zenrilix.JockeySyncHandler implements com.zenrilix.JockeyCallback
    {
        private JockeyEvent event;

        public JockeyEventHandler(JockeyEvent event) {
            this.event = event;
        }

        @Override
        protected void doPerform(final Map<Object, Object> payload, com.zenrilix.JockeyHandler.OnCompletedListener response) {
            switch (event) {
                case ON_DOWNLOAD_IMAGE:
                    LogUtils.d("rtfview", "ON_DOWNLOAD_IMAGE");
                    break;
                case LOADED_ALL_IMAGE:
                    LogUtils.d("rtfview", "LOADED_ALL_IMAGE:");
                    // Stores the page's image coordinates, then requests every image whose top
                    // lies within the first screen (offset 0).
                    imageTops = (ArrayList<ArrayList<Double>>) payload.get("images");
                    loadVisibleImages(0);


                    break;
                case OPEN_IMAGE_GALLEY:
                    LogUtils.d("rtfview", "OPEN_IMAGE_GALLEY");
                    // The index arrives as a Double and is truncated to int to give the gallery's
                    // start position.
                    double index = (Double) payload.get("index");
                    ArrayList<PhotoBean> list = new ArrayList<PhotoBean>();
                    for (int i = 0; i < images.size(); i++) {
                        PhotoBean photo = new PhotoBean();
                        // Each photo's title is its position in the list, and both of its URLs are
                        // the remote imgurl.
                        photo.title = "" + i;
                        photo.imgUrl = images.get(i).getImgurl();
                        photo.originUrl = images.get(i).getImgurl();
                        list.add(photo);
                    }
                    PhotoViewActivity.launch(RTFWebview.this.context, list, RTFWebview.this,(int)index);
                    break;

            }

        }

        @Override
        public void call(final Map<Object, Object> payload) {
            Log.i("rtfview", "call\u65b9\u6cd5\u56de\u8c03");
            switch (event) {
                case OPEN_IMAGE_GALLEY:

                    break;

            }
        }

    }

    public void setJockeyEvents() {

        jockey.setOnValidateListener(new RTFJockeyListener(this));

        jockey.on(RTFWebview.JockeyEvent.CONFIG.getValue(), new JockeyEventHandler(RTFWebview.JockeyEvent.CONFIG));

        jockey.on(JockeyEvent.LOADED_ALL_IMAGE.getValue(), new JockeyEventHandler(JockeyEvent.LOADED_ALL_IMAGE));

        jockey.on(JockeyEvent.ON_DOWNLOAD_IMAGE.getValue(), new JockeyEventHandler(JockeyEvent.ON_DOWNLOAD_IMAGE));

        jockey.on(JockeyEvent.OPEN_IMAGE_GALLEY.getValue(), new JockeyEventHandler(JockeyEvent.OPEN_IMAGE_GALLEY));

    }
	private void init(Context context) {
        screenHeight = ResourceUtils.getDisplayMetrics().heightPixels - reservedHeight;
        // jockey must be created and bound to this view before setJockeyEvents registers handlers
        // on it.
        jockey = com.zenrilix.JockeyImpl.create();
        jockey.configureWebView(this);
        setJockeyEvents();
        jockey.setWebViewClient(defaultClient);


	}

    /**
     * 从本地读图片 网络也下载好存本地
     */
    final String getLocalImage(String url) {
        LogUtils.d("rtfview", "getLocalImage DOWNLOAD_IMAGE:" + url);
        String localImage = null;
        // A URL that is not in images leaves localImage null.
        if (indexOfImage(url) != -1) {
            localImage = images.get(indexOfImage(url)).getImgpath();
        }

        // A missing cache entry or missing file starts a download, and the path of the bundled
        // default.png asset is returned in the meantime.
        if (localImage == null || !new File(localImage).exists()) {
            downloadImage(url);
            localImage = "file:///android_asset/default.png";
        }
        return localImage;
    }

    public void downloadImage(final String url) {
        // Caches on disk and in memory. The load result is passed to an RTFImageLoadListener built
        // with this view.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .cacheInMemory(true).build();
        ImageLoader.getInstance().loadImage(url, options, new RTFImageLoadListener(this));
    }
    final int indexOfImage(String path) {
        for (int i = 0; i < images.size(); i++) {
            // Matches on the exact URL string. If a URL appears twice, the first match wins.
            if (images.get(i).getImgurl().equals(path)) {
                return i;
            }
        }
        return -1;
    }
	public void setImages(List<ImageCache> images) {
		this.images = images;

	}
    public void onScrolled(int top, int oldTop) {
        // Adds up deltas instead of storing top, so the offset is only correct if every scroll is
        // reported here.
        scrollOffset += top - oldTop;
        loadVisibleImages(scrollOffset);
        LogUtils.d("rtfview", "scrollHeigh:" + scrollOffset);
    }

    private void loadVisibleImages(float vistialHeigh) {
        for (int i = 0; i < images.size(); i++) {
            int top = 0;
            // Before the page sends the coordinates, or for an image beyond them, top stays 0.
            // That image then counts as visible and is requested.
            if (imageTops != null && imageTops.size() > i) {
                top = ResourceUtils.dip2px((int) imageTops.get(i).get(1).doubleValue());
            }
            // An image is requested when its top in px is above screenHeight plus the offset and
            // its isShow flag is false. With screenHeight 1560 and offset 200, a top of 1700 loads
            // and a top of 1800 does not. Requests repeat on later scrolls until isShow turns
            // true.
            if (top < screenHeight + vistialHeigh && !images.get(i).isShow()) {
                LogUtils.d("rtfview", "screenHeigh:" + screenHeight + ",scrollHeigh:" + scrollOffset + ",top:" + top);
                downloadImage(images.get(i).getImgurl());
            }
        }
    }
}
