/*
 * Fills a fixed home-screen block with up to three video items. The first item goes to a large top
 * slot with a medium image, and the next two go to smaller slots with small images. setData copies
 * the list, and bindData writes each slot's title, publish time, cover image and duration, storing
 * the item's id as the slot's tag. onClick turns a tapped slot's tag into a topic detail launch,
 * while the more row opens a fixed URL through MessageHandler.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.LikeBean;
import com.garretro.portfolio.bean.UploadImageBean;
import com.garretro.portfolio.net.UrlBuilder;
import com.garretro.portfolio.net.Urls;
import com.garretro.portfolio.utils.TimeUtils;
import com.garretro.portfolio.utils.ImageLoaderUtils;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.ui.TopicsDetailActivity;
import com.garretro.portfolio.ui.messagecenter.MessageHandler;

import java.util.ArrayList;
import java.util.List;

public class HomeVideoView extends LinearLayout implements View.OnClickListener {

    private ImageView coverVideo;
    private ImageView coverFirst;
    private ImageView coverSecond;
    private TextView durationVideo;
    private Context context;
    /**
     * Owned copy of the list from setData; bindData reads at most its first three entries.
     */
    private ArrayList<LikeBean> likes = new ArrayList<>();
    private LinearLayout topParent;
    private LinearLayout firstParent;
    private LinearLayout secondParent;
    private LinearLayout moreLayout;
    private TextView titleTop;
    private TextView timeTop;
    private TextView titleFirst;
    private TextView durationFirst;
    private TextView titleSecond;
    private TextView timeSecond;
    private TextView timeFirst;
    private TextView durationSecond;

    public HomeVideoView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HomeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public HomeVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Inflates the layout into this view and caches its children. The three slots and the more row
     * all get this view as their click listener, so every tap goes through onClick.
     */
    private void initViews() {
        View.inflate(getContext(), R.layout.layout_video_home, this);
        coverVideo = (ImageView) findViewById(R.id.iv_cover_video);
        coverFirst = (ImageView) findViewById(R.id.iv_cover_first);
        coverSecond = (ImageView) findViewById(R.id.iv_cover_second);

        topParent = (LinearLayout) findViewById(R.id.ll_parent_top);
        firstParent = (LinearLayout) findViewById(R.id.ll_parent_first);
        secondParent = (LinearLayout) findViewById(R.id.ll_parent_second);
        moreLayout = (LinearLayout) findViewById(R.id.ll_video_more);
        durationVideo = (TextView) findViewById(R.id.tv_duration_video);

        topParent.setOnClickListener(this);
        firstParent.setOnClickListener(this);
        secondParent.setOnClickListener(this);
        moreLayout.setOnClickListener(this);

        titleTop = (TextView) findViewById(R.id.tv_title_top);
        timeTop = (TextView) findViewById(R.id.tv_time_top);
        titleFirst = (TextView) findViewById(R.id.tv_title_first);
        timeFirst = (TextView) findViewById(R.id.tv_time_first);
        durationFirst = (TextView) findViewById(R.id.tv_duration_video_first);
        titleSecond = (TextView) findViewById(R.id.tv_title_second);
        timeSecond = (TextView) findViewById(R.id.tv_time_second);
        durationSecond = (TextView) findViewById(R.id.tv_duration_video_second);

    }

    public void setData(List<LikeBean> datas) {
        likes.clear();
        if (datas != null && datas.size() > 0) {
            likes.addAll(datas);
        }
        // Binding runs even for null or empty input, though then it writes nothing.
        bindData();
    }

    /**
     * Each slot is written only when the list is long enough to reach it; with fewer items, the
     * remaining slots keep their earlier text, images and tags.
     */
    private void bindData() {
        int size = likes.size();
        if (size > 0) {
            LikeBean likeBean = likes.get(0);
            titleTop.setText(likeBean.getTitle());
            timeTop.setText(TimeUtils.formatPublishTime(likeBean.getPublish_at()));
            List<UploadImageBean> medias = likeBean.getMedias();
            // Only the first media entry supplies the cover and the duration; without media, both
            // are left as they were.
            if (medias != null && medias.size() > 0) {
                UploadImageBean image = medias.get(0);
                // An empty image URL skips the load, so the earlier cover stays; the same drawable
                // is passed for both fallback arguments.
                if (!TextUtils.isEmpty(image.getImage_md())) {
                    ImageLoaderUtils.displayImage(image.getImage_md(), coverVideo , R.drawable.bg_gray_cover_loaded_failed ,
                            R.drawable.bg_gray_cover_loaded_failed);
                }
                // The duration is multiplied by 1000 before formatting, so 95 becomes 95000.
                durationVideo.setText(NumberFormatUtils.formatDuration(image.getDuration() * 1000));
            }
            // onClick reads this tag to open the topic.
            topParent.setTag(likeBean.getId());
        }
        if (size > 1) {
            LikeBean likeBean = likes.get(1);
            titleFirst.setText(likeBean.getTitle());
            timeFirst.setText(TimeUtils.formatPublishTime(likeBean.getPublish_at()));
            List<UploadImageBean> medias = likeBean.getMedias();
            if (medias != null && medias.size() > 0) {
                UploadImageBean image = medias.get(0);
                // The smaller slots load the image_sm variant instead of image_md.
                if (!TextUtils.isEmpty(image.getImage_sm())) {
                    ImageLoaderUtils.displayImage(image.getImage_sm(), coverFirst , R.drawable.bg_gray_cover_loaded_failed ,
                            R.drawable.bg_gray_cover_loaded_failed);
                }
                durationFirst.setText(NumberFormatUtils.formatDuration(image.getDuration() * 1000));
            }
            firstParent.setTag(likeBean.getId());

        }
        if (size > 2) {
            LikeBean likeBean = likes.get(2);
            titleSecond.setText(likeBean.getTitle());
            timeSecond.setText(TimeUtils.formatPublishTime(likeBean.getPublish_at()));
            List<UploadImageBean> medias = likeBean.getMedias();
            if (medias != null && medias.size() > 0) {
                UploadImageBean image = medias.get(0);
                if (!TextUtils.isEmpty(image.getImage_sm())) {
                    ImageLoaderUtils.displayImage(image.getImage_sm(),  coverSecond , R.drawable.bg_gray_cover_loaded_failed ,
                            R.drawable.bg_gray_cover_loaded_failed);
                }
                durationSecond.setText(NumberFormatUtils.formatDuration(image.getDuration() * 1000));
            }
            secondParent.setTag(likeBean.getId());

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_parent_top:
            case R.id.ll_parent_first:
            case R.id.ll_parent_second:
                Object data = v.getTag();
                // Only an Integer tag opens a topic, so a slot that was never bound does nothing
                // when tapped.
                if (data != null && data instanceof Integer) {
                    int topicId = ((Integer) data).intValue();
                    TopicsDetailActivity.launch(context, topicId);
                }
                break;
            case R.id.ll_video_more:
                // The URL is built from the fixed Urls.VIDEO_MORE entry and handed to
                // MessageHandler.
                new MessageHandler(context).handleURL(UrlBuilder.buildUrl(Urls.VIDEO_MORE));
                break;
            default:
                break;
        }
    }

}
