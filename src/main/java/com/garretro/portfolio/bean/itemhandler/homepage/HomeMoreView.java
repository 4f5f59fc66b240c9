/*
 * Builds the footer row of a homepage section from a HomeMoreBean, all within the constructor. The
 * bean's type code picks the label text and colour, whether a subtitle shows, and where a tap
 * leads. Types 0 to 7 each have a destination; any other type makes the tap do nothing. The bean's
 * hide flag controls the bottom divider.
 */
package com.garretro.portfolio.bean.itemhandler.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.HomeMoreBean;
import com.garretro.portfolio.net.UrlHelper;
import com.garretro.portfolio.utils.ResourceUtils;
import com.garretro.portfolio.ui.AdActivity;
import com.garretro.portfolio.ui.FundManagerOwedCompanyActivity;
import com.garretro.portfolio.ui.InfoActivity;
import com.garretro.portfolio.ui.MainActivity;
import com.garretro.portfolio.ui.MarketSubpageActivity;
import com.garretro.portfolio.ui.fragment.MarketSubpageFragment;

public class HomeMoreView extends FrameLayout {

    public HomeMoreView(final Context context, final HomeMoreBean bean) {
        super(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_more_data, this, true);
        // Enabling the root and giving it a selector background makes the row show press feedback
        // as a clickable item.
        layout.findViewById(R.id.rootView).setEnabled(true);
        layout.findViewById(R.id.rootView).setBackgroundResource(R.drawable.lv_white_selector);
        layout.findViewById(R.id.more).setVisibility(View.VISIBLE);
        TextView tvMore = (TextView) layout.findViewById(R.id.more);
        // Type 6 shows the promotion label in orange; every other type shows the generic label in
        // gray.
        if(bean.type == 6){
            tvMore.setText(R.string.promotion_fund_portfolios);
            tvMore.setTextColor(context.getResources().getColor(R.color.orange));
        }else{
            tvMore.setText(R.string.more);
            tvMore.setTextColor(context.getResources().getColor(R.color.gray_textcolor));
        }
        layout.findViewById(R.id.rootView).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cases 0 to 2 cast the context to Activity, so this view must be built with an
                // Activity context or those taps throw ClassCastException.
                switch (bean.type) {
                    //基金榜单  跳进所有榜单
                    case 0:
                        ResourceUtils.startActivity((Activity) context, MarketSubpageActivity.newIntent(context, MarketSubpageFragment.SubpageType.TYPE_FUND_ALL_RANKING_MONTH));
                        break;
                    //跳进经理榜单
                    case 1:
                        ResourceUtils.startActivity((Activity) context, MarketSubpageActivity.newIntent(context, MarketSubpageFragment.SubpageType.TYPE_FUND_MANAGER_RANKING_SIX_MONTH));
                        break;
                    //跳进组合推荐界面
                    case 2:
                        ResourceUtils.startActivity((Activity) context, MarketSubpageActivity.newIntent(context, MarketSubpageFragment.SubpageType.TYPE_COMBINATION));
                        break;
                    //跳进市场-福利
                    case 3:
                        // Type 3 opens the welfare tab of MainActivity rather than a new screen.
                        MainActivity.showWelfareTab(context);

                        break;
                    //资讯-更多
                    case 4:
                        MainActivity.showInfoTab(context);
                        break;
                    //专题
                    case 5:
                        context.startActivity(new Intent(context, InfoActivity.class));
                        break;
                    //组合活动
                    case 6:
                        // The promotion URL comes from a string resource and goes through
                        // UrlHelper.buildUrl before AdActivity opens it.
                        context.startActivity(AdActivity.newIntent(context, UrlHelper.buildUrl(context.getString(R.string.promotion_fund_portfolios_url))));
                        break;
                    case 7:
                        // A null or empty company id makes the type 7 tap do nothing.
                        if(!TextUtils.isEmpty(bean.companyid)) {
                            FundManagerOwedCompanyActivity.start(context, bean.companyid, bean.cname);
                        }
                        break;

                }
            }
        });
        ((TextView) layout.findViewById(R.id.title)).setText(bean.getTitle());

        // The subtitle depends only on the type, through setSubTitle below.
        setSubTitle((TextView) layout.findViewById(R.id.subtitle), bean);

        // Both dividers get the same line colour. Only the bottom one responds to the hide flag;
        // the top one stays as the layout defines it.
        layout.findViewById(R.id.divider).setBackgroundColor(layout.getContext().getResources().getColor(R.color.drivi_line));
        layout.findViewById(R.id.top_divider).setBackgroundColor(layout.getContext().getResources().getColor(R.color.drivi_line));
        if (bean.hide) {
            layout.findViewById(R.id.divider).setVisibility(View.GONE);
        } else {
            layout.findViewById(R.id.divider).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置小标题
     */
    private void setSubTitle(TextView tvSubTitle, HomeMoreBean bean) {
        // A null view or bean changes nothing. Type 3 shows the reward subtitle. Every other type
        // sets INVISIBLE, which keeps the subtitle's space in the layout, unlike GONE.
        if (tvSubTitle != null && bean != null) {
            switch (bean.type) {
                //更多推荐
                case 3:
                    tvSubTitle.setVisibility(View.VISIBLE);
                    tvSubTitle.setText(R.string.promotion_reward);
                    break;
                //默认不显示
                default:
                    tvSubTitle.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }


}
