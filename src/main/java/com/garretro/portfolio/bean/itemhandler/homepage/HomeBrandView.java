/*
 * Renders the ad entries of an AdBean as rows of two cells each, inflating one row layout per
 * pair. Each filled cell shows the entry's title, description and optional image. Each cell also
 * keeps the entry's redirect URL as its view tag, and onClick reads that tag back and passes it to
 * MessageHandler.handleURL. Calling setData with a non-null bean clears earlier rows first, so a
 * repeat call replaces the content. The divider under the last row is drawn taller than the ones
 * between rows.
 */
package com.garretro.portfolio.bean.itemhandler.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.base.widget.ImageView;
import com.garretro.portfolio.bean.AdBean;
import com.garretro.portfolio.utils.ImageLoader;
import com.garretro.portfolio.ui.messagecenter.MessageHandler;
import com.garretro.portfolio.ui.widget.kline.DisplayUtil;

import java.util.List;

public class HomeBrandView extends LinearLayout implements View.OnClickListener {
    /**
     * Created in every constructor from the view's context; onClick uses it to open the URL stored
     * on a tapped cell.
     */
    private MessageHandler mMessageHandler;

    public HomeBrandView(Context context) {
        super(context);
        mMessageHandler = new MessageHandler(context);
    }

    public HomeBrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMessageHandler = new MessageHandler(context);
    }

    public HomeBrandView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMessageHandler = new MessageHandler(context);
    }


    /**
     * 每行的Item数
     */
    public static final int COUNT_ROW = 2;
    /**
     * Divider heights in pixels, converted from dp once when the class loads, using the
     * application instance rather than the view's context: 10dp closes the last row and 0.5dp
     * separates the others.
     */
    private static final int HEIGHT_WIDE = DisplayUtil.dip2px(PortfolioApplication.getInstance(), 10f);
    private static final int HEIGHT_NARROW = DisplayUtil.dip2px(PortfolioApplication.getInstance(), 0.5f);

    /**
     * A null bean leaves the current rows in place. A non-null bean always clears them, even when
     * its ad list is null or empty, which leaves the view empty.
     */
    public void setData(AdBean data) {
        if (data != null) {
            removeAllViews();
            List<AdBean.AdsEntity> items = data.getAds();
            if (items != null && items.size() > 0) {
                int itemSize = items.size();
                // The row count rounds up so an odd item still gets a row: 5 items give 5 % 2 = 1,
                // so 5 / 2 + 1 = 3 rows; 4 items give 2 rows.
                int itemCount = itemSize % COUNT_ROW == 0 ? itemSize / COUNT_ROW : itemSize / COUNT_ROW + 1;
                for (int i = 0; i < itemCount; i++) {
                    View child = View.inflate(getContext(), R.layout.layout_item_home_brand, null);
                    TextView tvTitleLeft = (TextView) child.findViewById(R.id.tv_title_left);
                    TextView tvTitleRight = (TextView) child.findViewById(R.id.tv_title_right);
                    TextView tvContentLeft = (TextView) child.findViewById(R.id.tv_content_left);
                    TextView tvContentRight = (TextView) child.findViewById(R.id.tv_content_right);
                    ImageView ivBrandIconLeft = (ImageView) child.findViewById(R.id.iv_brand_icon_left);
                    ImageView ivBrandIconRight = (ImageView) child.findViewById(R.id.iv_brand_icon_right);

                    LinearLayout llLeft = (LinearLayout) child.findViewById(R.id.ll_parent_left);
                    LinearLayout llRight = (LinearLayout) child.findViewById(R.id.ll_parent_right);
                    View divider = child.findViewById(R.id.line_divider);
                    // Row i covers items 2i and 2i+1. With 5 items, row 2 uses index 4 on the left
                    // and index 5 on the right. Since 5 is not below 5, that right cell keeps its
                    // inflated defaults and gets no click listener.
                    int indexLeft = i * COUNT_ROW;
                    int indexRight = i * COUNT_ROW + 1;
                    if (indexLeft < itemSize) {
                        AdBean.AdsEntity adsEntity = items.get(indexLeft);
                        // A null entry leaves the cell's texts unset but still gets a listener
                        // with a null tag, so a tap on it is ignored in onClick.
                        if (adsEntity != null) {
                            tvTitleLeft.setText(adsEntity.getTitle());
                            tvContentLeft.setText(adsEntity.getDescription());
                            // The image is loaded only for a non-empty URL; otherwise the icon
                            // keeps whatever the layout defines.
                            if (!TextUtils.isEmpty(adsEntity.getImage())) {
                                ImageLoader.displayImage(adsEntity.getImage(), ivBrandIconLeft);
                            }
                        }
                        llLeft.setTag(adsEntity != null ? adsEntity.getRedirect_url() : null);
                        llLeft.setOnClickListener(this);
                    }

                    if (indexRight < itemSize) {
                        AdBean.AdsEntity adsEntity = items.get(indexRight);
                        if (adsEntity != null) {
                            tvTitleRight.setText(adsEntity.getTitle());
                            tvContentRight.setText(adsEntity.getDescription());
                            if (!TextUtils.isEmpty(adsEntity.getImage())) {
                                ImageLoader.displayImage(adsEntity.getImage(), ivBrandIconRight);
                            }
                        }
                        llRight.setTag(adsEntity != null ? adsEntity.getRedirect_url() : null);
                        llRight.setOnClickListener(this);
                    }

                    // The cast requires the divider's parent in the row layout to be a
                    // RelativeLayout; any other parent throws ClassCastException here.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) divider.getLayoutParams();
                    // With 3 rows, rows 0 and 1 get the narrow divider and row 2 gets the wide
                    // one.
                    if (i == itemCount - 1) {
                        layoutParams.height = HEIGHT_WIDE;
                    } else {
                        layoutParams.height = HEIGHT_NARROW;
                    }
                    divider.setLayoutParams(layoutParams);
                    addView(child);

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only a String tag on one of the two cell containers triggers navigation; a null or
        // non-String tag makes the tap do nothing.
        int id = v.getId();
        Object obj = v.getTag();
        String receiver = null;
        if (obj != null && obj instanceof String) {
            receiver = (String) obj;
        }
        if (null != receiver)
            switch (id) {
                case R.id.ll_parent_left:
                case R.id.ll_parent_right: {
                    mMessageHandler.handleURL(receiver);
                    break;
                }
            }

    }
}
