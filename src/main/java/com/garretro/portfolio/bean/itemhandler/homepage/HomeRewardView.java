/*
 * Builds a row of topic cards from a list of TopicsBean, all inside the constructor. The
 * constructor sizes every card from the screen width, then initView inflates the root layout into
 * this FrameLayout and adds views to the ll_gallery container: first a fixed-width spacer, then
 * one card per topic in list order. Each card shows a title with an optional reward or video tag,
 * the author name, avatar and publish time, and a background image loaded asynchronously. When
 * there is no image, the card falls back to a colour from a shuffled palette, and tapping a card
 * opens that topic's detail screen. The list is read only during construction, so later changes to
 * it add or remove no cards.
 */
package com.garretro.portfolio.bean.itemhandler.homepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.TopicsBean;
import com.garretro.portfolio.bean.UploadImageBean;
import com.garretro.portfolio.utils.DateFormatUtils;
import com.garretro.portfolio.utils.ImageLoader;
import com.garretro.portfolio.ui.TopicsDetailActivity;
import com.garretro.portfolio.ui.widget.DKHSTextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

public class HomeRewardView extends FrameLayout {

    /**
     * A single LayoutParams instance, width by height, shared by the "fm" frame of every card, so
     * all cards get the same size.
     */
    private LinearLayout.LayoutParams params;
    Context context;
    private List<TopicsBean> data;
    private int width;
    private int height;
    /**
     * Six hex colours used as card backgrounds when a topic has no image or its image fails to
     * load.
     */
    private static String[] colorRandom = new String[]{"#70aba0", "#e4b524",
            "#86b2f6", "#f77d7b", "#f4ad56", "#f9760b"};
    /**
     * Arrays.asList returns a list backed by colorRandom, so the shuffle in initView reorders the
     * static array itself and that order carries over to later instances.
     */
    List<String> colors;

    private LayoutInflater inflater;

    public HomeRewardView(Context context, List<TopicsBean> data) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Cards are five eighths of the screen width, truncated to int, and half as tall: a 1080
        // px wide screen gives 675 by 337.
        width = (int) ((context.getResources().getDisplayMetrics().widthPixels) * 5 / 8.0);
        height = width / 2;
        params = new LinearLayout.LayoutParams(width, height);
        colors = Arrays.asList(colorRandom);
        this.data = data;
        initView();
    }


    private void initView() {
        View view = inflater.inflate(R.layout.layout_home_recommend_reward_root, this, true);
        view.setBackgroundColor(context.getResources().getColor(R.color.white));
        com.garretro.portfolio.base.widget.LinearLayout ll_root = (com.garretro.portfolio.base.widget.LinearLayout) view.findViewById(R.id.ll_gallery);
        // Clears anything the layout placed in the container, so it holds only the spacer and the
        // cards added below.
        ll_root.removeAllViews();
        List<TopicsBean> myData = data;
        View magineView = new View(context);
        // The spacer is 1 px high and widget_margin_medium wide; it sits before the first card as
        // a leading gap.
        magineView.setLayoutParams(new ViewGroup.LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.widget_margin_medium), 1));
        ll_root.addView(magineView);
        // With null data, only the spacer remains; an empty list gives the same result.
        if (myData != null) {
            Collections.shuffle(colors);
            for (int i = 0; i < myData.size(); i++) {
                // Colours repeat after six topics: the seventh topic (i = 6) gets index 0 again.
                final int colorIndex = i % colors.size();
                final TopicsBean bean = myData.get(i);
                // Inflated without a parent, so the card's size comes from the explicit params set
                // on "fm" below.
                view = inflater.inflate(R.layout.layout_home_recommend_reward, null);
                View frameLayout = view.findViewById(R.id.fm);
                frameLayout.setLayoutParams(params);
                // a topic with an "mp4ex" media item is shown as a video
                boolean hasVideo = false;
                List<UploadImageBean> mData = bean.getMedias();
                // Stops at the first media item whose type is "mp4ex"; null media lists and null
                // types are skipped.
                if (mData != null && mData.size() > 0) {
                    for (UploadImageBean covert : mData) {
                        String media_type = covert.getMedia_type();
                        if (media_type != null) {
                            if (media_type.equals("mp4ex")) {
                                hasVideo = true;
                                break;
                            }
                        }
                    }
                }
                final DKHSTextView title = (DKHSTextView) view.findViewById(R.id.tv_title);
                final ImageView bg = (ImageView) view.findViewById(R.id.iv_bg);
                ImageView play = (ImageView) view.findViewById(R.id.imgv_btn_play);

                // Content type 40 is checked before video, so a rewarded topic shows its reward
                // amount even if it has a video; this branch leaves the play button at its layout
                // default.
                if (bean.content_type == 40) {
                    title.setRewardValue(String.format(context.getString(R.string.blank_comment_count), bean.reward_amount));
                    title.setLineSpacing(5, 1f);
                    title.setText("&nbsp;" + bean.recommend_title);
                } else if (hasVideo) {
                    play.setVisibility(View.VISIBLE);
                    title.setRewardValue(context.getString(R.string.video));
                    title.setLineSpacing(5, 1f);
                    title.setText("&nbsp;" + bean.recommend_title);
                } else {
                    play.setVisibility(View.GONE);
                    // Untagged titles are set without the "&nbsp;" prefix that both tagged
                    // branches add.
                    title.setText(bean.recommend_title);
                }
                final ImageView head = (ImageView) view.findViewById(R.id.iv_avatar);
                final ImageView mask = (ImageView) view.findViewById(R.id.iv_mask);
                TextView name = (TextView) view.findViewById(R.id.tv_name);
                TextView time = (TextView) view.findViewById(R.id.tv_time);
                // The name falls back to an empty string when the user is null or has no username.
                name.setText(bean.user != null  && !TextUtils.isEmpty(bean.user.getUsername()) ? bean.user.getUsername() : "");
                // An empty publish_at leaves the time view at its layout text; otherwise the
                // string is parsed by Joda DateTime before formatting.
                if (!TextUtils.isEmpty(bean.publish_at)) {
                    time.setText(DateFormatUtils.formatDate(new DateTime(bean.publish_at)));
                }

                if (bean.user != null && !TextUtils.isEmpty(bean.user.getAvatar_md())) {
                    ImageLoader.displayImage(bean.user.getAvatar_md(), head);
                } else {
                    head.setImageResource(R.drawable.ic_user_head);
                }
                // The bitmap is applied by hand, not through displayImage, so each outcome can
                // choose between showing the image with the mask and showing the palette colour
                // without it.
                ImageLoader.loadImage(bean.recommend_image_md, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                        mask.setVisibility(GONE);
                        bg.setBackgroundColor(Color.parseColor(colors.get(colorIndex)));
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        mask.setVisibility(GONE);
                        bg.setBackgroundColor(Color.parseColor(colors.get(colorIndex)));
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // s is the image URI; only a non-blank URI shows the mask and sets the
                        // bitmap, and a blank one gets the same colour fallback as a failure.
                        if (s != null && !TextUtils.isEmpty(s.trim())) {
                            mask.setVisibility(VISIBLE);
                            bg.setImageBitmap(bitmap);
                        } else {
                            mask.setVisibility(GONE);
                            bg.setBackgroundColor(Color.parseColor(colors.get(colorIndex)));
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        mask.setVisibility(GONE);
                        bg.setBackgroundColor(Color.parseColor(colors.get(colorIndex)));
                    }
                });
                ll_root.addView(view);

                // The listener goes on the "fm" frame, not the whole card; the captured final bean
                // makes each card open its own topic id.
                view.findViewById(R.id.fm).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TopicsDetailActivity.launch(context, bean.getId());
                    }
                });
            }

        }

    }


}
