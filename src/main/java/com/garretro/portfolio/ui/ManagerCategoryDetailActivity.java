/*
 * Shows one fund-manager category passed in through the launching Intent: a zoomable header with
 * cover image, title and subtitle, then a list whose first row describes the category and whose
 * later rows are its managers. onCreate reads the category, builds the views, then binds data, in
 * that order because bindData writes into views that initViews looks up. The adapter reads the
 * activity's managers list, which bindData fills from the category. Clicks come back to the
 * activity for back, share, the related-topic link and manager rows, and scroll callbacks from the
 * zoom list decide which top bar is visible.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.FundManagerBean;
import com.garretro.portfolio.bean.ManagerCategoryBean;
import com.garretro.portfolio.bean.TagBean;
import com.garretro.portfolio.net.UrlBuilder;
import com.garretro.portfolio.net.Urls;
import com.garretro.portfolio.utils.ImageLoader;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.ui.widget.kline.DisplayUtil;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;

import pulltozoomview.PullToZoomListViewEx;

public class ManagerCategoryDetailActivity extends TransparentStatusActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    public static final String TAG = ManagerCategoryDetailActivity.class.getSimpleName();
    private ManagerListAdapter adapter;
    /**
     * Category read from the Intent. It stays null when the extra is absent, and then bindData,
     * shareCategory, the related-topic click and the description row each skip their category
     * work.
     */
    private ManagerCategoryBean category;
    private TextView subtitleView, rightButton, backHeadView;
    TextView titleView, titleHeadView;
    @SuppressWarnings("deprecation")
    private PullToZoomListViewEx listView;
    private ImageView zoomImage;
    private RelativeLayout imageContainer;
    private boolean firstLoad = true;
    /**
     * Status-bar height in pixels. It is read in onCreate before initViews, which uses it as the
     * title bar's top margin on API 19 and above, and the scroll listener compares scroll offsets
     * against it.
     */
    private int statusBarHeight = 0;
    RelativeLayout statusBarLayout;
    RelativeLayout topTitleLayout;
    /**
     * Manager rows backing the adapter. Adapter position 0 is the description row, so the manager
     * at index i is drawn at adapter position i + 1.
     */
    private ArrayList<FundManagerBean> managers = new ArrayList<>();
    private boolean refreshing = false;

    /**
     * The category travels as a Serializable extra under the same key that loadCategory reads
     * back, so the two keys must stay equal.
     */
    public static Intent newIntent(Context context, ManagerCategoryBean data) {
        Intent intent = new Intent(context, ManagerCategoryDetailActivity.class);
        intent.putExtra("EXTRA_DATA", data);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_category_detail);
        setStatusBarTransparent(true);
        // Read before initViews runs, because the title-bar margin set there depends on it.
        statusBarHeight = DisplayUtil.getStatusBarHeight(this);
        loadCategory();
        initViews();
        bindData();
    }

    private void loadCategory() {
        if (getIntent() != null) {
            // getSerializableExtra returns null for a missing key, which leaves category null for
            // the null checks further on.
            category = (ManagerCategoryBean) getIntent().getSerializableExtra("EXTRA_DATA");
        }
    }

    private void bindData() {
        if (category != null) {
            subtitleView.setText(category.getSubtitle());
            titleView.setText(category.getTitle());
            titleHeadView.setText(category.getTitle());
            ImageLoader.displayImage(category.getCover_image(), zoomImage);

            ArrayList<FundManagerBean> managerList = category.getManagers();
            // Clearing first makes a repeated bind replace the rows instead of appending a second
            // copy of them.
            managers.clear();
            // A null manager list leaves managers empty, so the adapter reports a count of 1 and
            // shows only the description row.
            if (managerList != null) {
                managers.addAll(category.getManagers());
            }
            // A new adapter is created on each bind. It reads the activity's managers field
            // directly, so later changes to that list show after a redraw.
            adapter = new ManagerListAdapter();
            listView.setAdapter(adapter);

        }

    }


    private void initViews() {
        listView = (PullToZoomListViewEx) findViewById(R.id.lv_list_managers);
        // This listener receives the list's scroll position and switches the title layouts in
        // onListScroll.
        listView.setOnOutsideScrollListener(outsideScrollListener);

        titleHeadView = (TextView) findViewById(R.id.tv_title_head);
        // The title in the top bar starts invisible and only gets its alpha from the scroll
        // listener.
        titleHeadView.setAlpha(0);

        rightButton = (TextView) findViewById(R.id.tv_right_button);
        rightButton.setOnClickListener(this);

        statusBarLayout = (RelativeLayout) findViewById(R.id.rl_top_include_status_bar);
        topTitleLayout = (RelativeLayout) findViewById(R.id.rl_top_title);

        // The top alpha byte is 00, so the status-bar strip starts fully transparent while still
        // carrying an RGB value.
        statusBarLayout.setBackgroundColor(0x00FA7839);

        // On API 19 and above the title bar is pushed down by statusBarHeight, so it sits below
        // the status-bar area instead of under it.
        if (Build.VERSION.SDK_INT >= 19) {
            RelativeLayout.LayoutParams pa = (RelativeLayout.LayoutParams) topTitleLayout.getLayoutParams();
            pa.topMargin = statusBarHeight;
            topTitleLayout.setLayoutParams(pa);
        }


        backHeadView = (TextView) findViewById(R.id.tv_back_head);
        backHeadView.setOnClickListener(this);

        View headView = View.inflate(this, R.layout.layout_head_manager_category_detail, null);
        titleView = (TextView) headView.findViewById(R.id.tv_title);
        subtitleView = (TextView) headView.findViewById(R.id.tv_subtitle);
        imageContainer = (RelativeLayout) headView.findViewById(R.id.rl_image);


        // Posted so that it runs after a layout pass, when the title has a measured height. The
        // image container is then offset by half that height, for example a 60 px title gives a 30
        // px top margin.
        titleView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageContainer.getLayoutParams();
                params.topMargin = titleView.getMeasuredHeight() / 2;
                imageContainer.setLayoutParams(params);
            }
        });


        // The inflated layout root is cast straight to ImageView and becomes the view the list
        // zooms when pulled.
        zoomImage = (ImageView) View.inflate(this, R.layout.list_head_zoom_view, null);

        listView.setHeaderView(headView);
        listView.setZoomView(zoomImage);
        listView.setZoomEnabled(true);

        // The header is fixed at 160 dp, converted to pixels for the current screen density.
        AbsListView.LayoutParams headerLayoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(PortfolioApplication.getInstance(), 160));
        listView.setHeaderLayoutParams(headerLayoutParams);

        // Divider and scrollbar settings go to the inner ListView that the zoom view wraps, not to
        // the wrapper itself.
        ListView listViewHeader = listView.getPullRootView();

        listViewHeader.setDivider(null);
        listViewHeader.setDividerHeight(0);
        listViewHeader.setVerticalScrollBarEnabled(false);
        // Item clicks go to onItemClick, which removes the header offset before it looks up a
        // manager.
        listView.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_head:
                finish();
                break;

            case R.id.tv_right_button:
                shareCategory();

                break;

            case R.id.tv_to_detail:
                if (category != null) {
                    // The related status is parsed as a number and only a positive result opens
                    // the topic page. The id is put into the topic URL pattern, and that URL is
                    // made absolute before WebActivity is started.
                    int relatedId = NumberFormatUtils.parseInt(category.getRelated_status());
                    if (relatedId > 0) {
                        startActivity(WebActivity.newIntent(this, getString(R.string.related_topic),
                                UrlBuilder.getAbsoluteUrl(MessageFormat.format(Urls.TOPIC_DETAIL, String.valueOf(relatedId)))));
                    }
                }

                break;
            default:
                break;
        }

    }


    /***
     * 分享基金经理分类
     *
     */
    @SuppressWarnings("deprecation")
    private void shareCategory() {
        // With no category there is nothing to share, so the method does nothing.
        if (category != null) {
            // 分享
            final OnekeyShare oks = new OnekeyShare();

            // The share link is built from the category id in the share URL pattern, then made
            // absolute, and is used both as the title link and as the page link.
            String managerUrl = MessageFormat.format(Urls.MANAGER_CATEGORY_SHARE, category.getId());
            String sharePageUrl = UrlBuilder.getAbsoluteUrl(managerUrl);
            String shareTitle = String.format(getString(R.string.fund_manager_behind), category.getTitle());
            String shareText = category.getSubtitle();
            String imageurl = category.getCover_image();
            // 图片已缓存时使用本地文件
            String imagePath = imageurl == null ? null : com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                    .getDiskCache().get(imageurl).getPath();
            // The disk cache gives a file path for the cover URL. If no file exists there, the
            // path is dropped, so the share falls back to the remote image URL.
            if (imagePath != null && !new File(imagePath).exists()) {
                imagePath = null;
            }
            // 分享链接
            oks.setTitleUrl(sharePageUrl);
            oks.setUrl(sharePageUrl);
            // 分享标题
            oks.setTitle(shareTitle);
            // 标记为组合分享
            oks.setPortfollo(true);
            // 分享文本
            oks.setText(shareText);

            // 如果share.setImagePath(imagePath);有值,该字段无意义
            if (imagePath != null) {
                oks.setImagePath(imagePath);
            } else if (imageurl != null) {
                oks.setImageUrl(imageurl);
            } else {
                // Reached only when there is no cover URL at all. The launcher icon is decoded and
                // shared as a bitmap instead.
                oks.setBitMap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
            }

            // 是否分享编辑页面
            oks.setSilent(false);
            oks.setShareFromQQAuthSupport(false);

            // 对话框模式
            oks.setDialogMode();

            // 启动分享GUI
            oks.show(this);
        }
    }


    /**
     * List adapter with two row types: position 0 is the category description row and each later
     * position shows managers.get(position - 1). Both row types are inflated from the application
     * context.
     */
    private class ManagerListAdapter extends BaseAdapter {
        /**
         * Tag chip padding (5 dp) and right margin (8 dp), converted to pixels once for each
         * adapter instance.
         */
        public final int tagPadding = DisplayUtil.dip2px(PortfolioApplication.getInstance(), 5);
        public final int tagMargin = DisplayUtil.dip2px(PortfolioApplication.getInstance(), 8);

        @Override
        public int getItemViewType(int position) {

            // Type 0 is the description row and type 1 is a manager row. getViewTypeCount returns
            // 2, so recycled views are only reused within the same type.
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getCount() {
            // One row more than the number of managers, for the description row. For example, 3
            // managers give 4 rows, and an empty list gives 1.
            int count = 1;
            if (managers != null) {
                count = managers.size() + 1;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            if (null != managers && position >= 1 && position < managers.size()) {
                return managers.get(position);
            }
            return null;

        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View convert = convertView;
            FundManagerViewHolder holder;
            // Manager row. The holder saves repeated findViewById calls when the row is recycled.
            if (this.getItemViewType(position) == 1) {
                if (convert == null) {
                    convert = View.inflate(PortfolioApplication.getInstance(), R.layout.item_follow_manager_list, null);
                    holder = new FundManagerViewHolder();
                    holder.avatarView = (ImageView) convert.findViewById(R.id.iv_avatar);
                    holder.nameView = (TextView) convert.findViewById(R.id.tv_name_manager);
                    holder.tagsContainer = (LinearLayout) convert.findViewById(R.id.ll_container_tags);
                    holder.descView = (TextView) convert.findViewById(R.id.tv_desc_manager);
                    holder.valueView = (TextView) convert.findViewById(R.id.tv_value_show);
                    holder.periodView = (TextView) convert.findViewById(R.id.tv_peroid_show);
                    holder.rootLayout = (LinearLayout) convert.findViewById(R.id.ll_parent_root);
                    holder.itemLayout = (LinearLayout) convert.findViewById(R.id.ll_parent_item);

                    // The item's side and top margins are zeroed only when the row is first
                    // inflated. A recycled row keeps those values, so this is not repeated.
                    LinearLayout.LayoutParams ly = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();
                    ly.topMargin = 0;
                    ly.leftMargin = 0;
                    ly.rightMargin = 0;
                    holder.itemLayout.setLayoutParams(ly);
                    holder.lineBelow = convert.findViewById(R.id.line_below);
                    holder.lineBelow.setVisibility(View.VISIBLE);

                    convert.setTag(holder);
                } else {
                    holder = (FundManagerViewHolder) convert.getTag();
                }
                // Subtract 1 because adapter position 0 is the description row. For example,
                // position 1 shows the first manager.
                FundManagerBean managersEntity = managers.get(position - 1);
                // 头像
                ImageLoader.displayAvatar(managersEntity.avatar_md, holder.avatarView);

                // 名字，公司
                holder.nameView.setText(managersEntity.name);

                // With no fund company, an empty string fills the company slot of the format, so
                // only the seniority value is filled in.
                if (TextUtils.isEmpty(managersEntity.fund_company)) {
                    holder.descView.setText(String.format(getString(R.string.blank_work_time), "",
                            managersEntity.work_seniority));
                } else {
                    holder.descView.setText(String.format(getString(R.string.blank_work_time), managersEntity.fund_company,
                            managersEntity.work_seniority));
                }

                // 涨幅
                holder.periodView.setText(TextUtils.isEmpty(managersEntity.recommend_percent_display) ? ""
                        : managersEntity.recommend_percent_display);

                holder.valueView.setText(NumberFormatUtils.formatNumber(2, managersEntity.recommend_percent_value));


                // 基金经理风格
                ArrayList<TagBean> tags = managersEntity.getTags();
                if (tags != null) {
                    int size = tags.size();
                    // 风格展示3个
                    int count = Math.min(size, 3);
                    // A recycled row still holds the previous manager's chips, so they are removed
                    // before new ones are added.
                    holder.tagsContainer.removeAllViews();
                    for (int i = 0; i < count; i++) {
                        TextView tagButton = new TextView(PortfolioApplication.getInstance());
                        tagButton.setTextSize(10);
                        ;
                        tagButton.setTextColor(getResources().getColor(R.color.theme_primary));
                        tagButton.setBackgroundResource(R.drawable.bg_direction_text_primary);
                        tagButton.setPadding(tagPadding, 0, tagPadding, 0);
                        tagButton.setText(tags.get(i).getName());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.rightMargin = tagMargin;
                        holder.tagsContainer.addView(tagButton, params);
                    }
                } else {
                    // Without tags the container is still cleared, so chips from a recycled row do
                    // not stay visible.
                    holder.tagsContainer.removeAllViews();
                }

            } else {
                // The description row is filled only when it is first inflated. A recycled view is
                // returned as it is and keeps the text it was given then.
                if (convert == null) {
                    convert = View.inflate(PortfolioApplication.getInstance(), R.layout.item_head_manager_catetroy_list, null);
                    RelativeLayout rlNotice = (RelativeLayout) convert.findViewById(R.id.rl_parent_commern);
                    TextView tv_commern_recent = (TextView) convert.findViewById(R.id.tv_commern_recent);
                    TextView tv_sign_manager = (TextView) convert.findViewById(R.id.tv_sign_manager);
                    TextView tv_to_detail = (TextView) convert.findViewById(R.id.tv_to_detail);
                    if (category != null) {
                        tv_commern_recent.setText(category.getDescription());
                        if (TextUtils.isEmpty(category.getFootnote())) {
                            tv_sign_manager.setVisibility(View.GONE);
                        } else {
                            tv_sign_manager.setVisibility(View.VISIBLE);
                            tv_sign_manager.setText(category.getFootnote());
                        }
                        // The related-topic link shows only when the related status is non-empty.
                        // Its click goes to onClick, which still requires a positive parsed id.
                        if (TextUtils.isEmpty(category.getRelated_status())) {
                            tv_to_detail.setVisibility(View.GONE);
                        } else {
                            tv_to_detail.setVisibility(View.VISIBLE);
                            tv_to_detail.setOnClickListener(ManagerCategoryDetailActivity.this);
                        }
                    }
                }
            }
            return convert;
        }
    }

    /**
     * Caches the child views of a manager row. It is stored as the row's tag and fetched back when
     * the row is recycled.
     */
    private class FundManagerViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public LinearLayout tagsContainer;
        public TextView descView;
        public TextView valueView;
        public TextView periodView;
        public LinearLayout rootLayout;
        public LinearLayout itemLayout;
        public View lineBelow;
    }

    /**
     * Positions from the wrapped ListView count header views, so the header count is subtracted.
     * Adapter position 0 is the description row and is ignored. For example, with one header,
     * position 3 gives realPosition 2 and opens managers.get(1).
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listView != null && adapter != null) {
            ListView wrappedlist = (ListView) parent;
            int headCount = wrappedlist.getHeaderViewsCount();
            int realPosition = position - headCount;
            if (realPosition >= 1 && realPosition < adapter.getCount()) {
                FundManagerBean item = managers.get(realPosition - 1);
                if (item != null) {
                    startActivity(FundManagerActivity.newIntent(this, String.valueOf(item.getId())));
                }
            }

        }
    }

    int extraZ;
    int extraA;
    int extraY;
    /**
     * Listens to the zoom list's scrolling. It uses the image container's bottom edge as the point
     * at which the top bars change.
     */
    private PullToZoomListViewEx.OnOutsideScrollListener outsideScrollListener = new PullToZoomListViewEx.OnOutsideScrollListener() {

        @Override
        public void onScroll(View root, int topY, int z) {

        }


        public void onListScroll(View root, int topY, int z) {
            // Once the scroll offset reaches the image container's bottom, the title becomes fully
            // opaque on API 19 and above, and the status-bar layout takes the place of the title
            // layout.
            if (topY <= imageContainer.getBottom() + extraY) {
                topTitleLayout.setVisibility(View.VISIBLE);
                statusBarLayout.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= 19) {
                    titleHeadView.setAlpha(1);

                    topTitleLayout.setVisibility(View.GONE);
                    statusBarLayout.setVisibility(View.VISIBLE);
                }
            } else {
                float mAlpha = 0;
                if (statusBarHeight - topY > 0) {
                    extraA = statusBarHeight - topY;
                }
                if (100 - (extraA / 10.0f) > 0) {
                    mAlpha = 100 - (extraA / 10.0f) - mAlpha;
                }
                if (mAlpha > 100) {
                    mAlpha = 100;
                }
                mAlpha = 1;
                // On API 19 and above, the title alpha decides which bar shows: above 0.95 the
                // status-bar layout, otherwise the title layout.
                if (Build.VERSION.SDK_INT >= 19) {
                    titleHeadView.setAlpha(mAlpha);

                    if (mAlpha > 0.95) {
                        topTitleLayout.setVisibility(View.GONE);
                        statusBarLayout.setVisibility(View.VISIBLE);
                    } else {
                        topTitleLayout.setVisibility(View.VISIBLE);
                        statusBarLayout.setVisibility(View.GONE);
                    }
                }
                extraZ = 0;
            }
        }
    };
}
