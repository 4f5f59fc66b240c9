/*
 * Switches between two child views for one symbol: the left tab shows a web page whose URL is
 * built from the symbol, and the right tab shows a TabF10Fragment built from the symbol and tab
 * type. tabIndex is the shared state. onClick changes it, updateTabStyles recolours the two tab
 * labels from it, and showSelectedTab puts the matching child on screen. Each child is created
 * only when its tab is first chosen and is added to fl_container under a tag. After that, tabs
 * switch by showing one child and hiding the other, so neither child is rebuilt. onCreate looks
 * the children up again by tag, and onDestroy drops the references.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.net.Urls;
import com.garretro.portfolio.net.UrlBuilder;

import java.text.MessageFormat;

public class FinancialIndexFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = FinancialIndexFragment.class.getSimpleName();

    private TextView tvLeft;
    private TextView tvRight;

    /**
     * Read from the arguments in onCreate. url is derived from symbol and is the page the left tab
     * loads.
     */
    private String symbol;
    private String url;
    private TabF10Fragment.TabType tabType;

    /**
     * Children for the left and right tabs. Each stays null until its tab is first shown, or until
     * onCreate finds a restored one by its tag.
     */
    private WebviewFragment webviewFragment;
    private TabF10Fragment tabF10Fragment;

    private Fragment currentFragment;

    /**
     * 0 selects the left (web) tab and 1 the right (data) tab. Both updateTabStyles and
     * showSelectedTab read it.
     */
    private int tabIndex = 0;

    /**
     * Resolved once when the instance is constructed, so a tab change only swaps these values
     * between the two labels.
     */
    private int transparentColor = PortfolioApplication.getInstance().getResources().getColor(R.color.transparent);
    private int whiteColor = PortfolioApplication.getInstance().getResources().getColor(R.color.white);
    private int primaryColor = PortfolioApplication.getInstance().getResources().getColor(R.color.theme_primary);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_financial_index;
    }

    /**
     * Both values go into the arguments bundle under the keys that readArguments reads back.
     */
    public static FinancialIndexFragment newInstance(String symbol, TabF10Fragment.TabType tabType) {
        FinancialIndexFragment fragment = new FinancialIndexFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_tab_type", tabType);
        bundle.putString("extra_symbol", symbol);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every creation starts on the left tab, including one after a recreation.
        tabIndex = 0;
        // After a recreation the child manager has restored the children; they are taken back by
        // their tags, and the data child is the one to hide when the left tab is shown.
        webviewFragment = (WebviewFragment) getChildFragmentManager().findFragmentByTag(WebviewFragment.TAG);
        tabF10Fragment = (TabF10Fragment) getChildFragmentManager().findFragmentByTag(TabF10Fragment.class.getSimpleName());
        currentFragment = tabF10Fragment;

        readArguments();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            tabType = (TabF10Fragment.TabType) args.getSerializable("extra_tab_type");
            symbol = args.getString("extra_symbol");

            // MessageFormat puts symbol into the pattern's first argument. With no arguments, url
            // stays null.
            url = MessageFormat.format(Urls.FINANCIAL_INDEX_URL, symbol);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvLeft = (TextView)view.findViewById(R.id.tv_left);
        tvRight = (TextView)view.findViewById(R.id.tv_right);

        // Both tabs share this fragment as their listener, and onClick tells them apart by view
        // id.
        tvRight.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        // Styles and content are brought in line with tabIndex, which is 0 after onCreate, so the
        // web page appears first.
        updateTabStyles();
        showSelectedTab();
    }

    public void updateTabStyles() {
        if (tabIndex == 0) {
            tvLeft.setTextColor(whiteColor);
            tvRight.setTextColor(primaryColor);

            tvLeft.setBackgroundResource(R.drawable.bg_button_left_selected);
            tvRight.setBackgroundResource(R.drawable.bg_button_right_unselected);
        } else {
            tvLeft.setTextColor(primaryColor);
            tvRight.setTextColor(whiteColor);

            tvLeft.setBackgroundResource(R.drawable.bg_button_left_unselected);
            tvRight.setBackgroundResource(R.drawable.bg_button_right_selected);
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                // A tap on the tab already selected is ignored. Otherwise the transaction would
                // show and then hide the same child.
                if (tabIndex != 0) {
                    tabIndex = 0;
                    updateTabStyles();
                    showSelectedTab();
                }
                break;
            // Example: while the web tab is shown, a tap here sets tabIndex to 1 and swaps the
            // label styles. showSelectedTab then adds or shows the data child and hides the web
            // child.
            case R.id.tv_right:
                if (tabIndex != 1) {
                    tabIndex = 1;
                    updateTabStyles();
                    showSelectedTab();
                }
                break;
            default:
                break;
        }
    }

    /**
     * currentFragment is the child shown by the previous call (null on the first call, or the
     * restored data child after a recreation). It is passed to the transaction and then replaced
     * by the child for tabIndex.
     */
    public void showSelectedTab() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if (tabIndex == 0) {
            // Created only on its first selection. The tag is how onCreate finds it again after a
            // recreation.
            if (webviewFragment == null) {
                webviewFragment = WebviewFragment.newInstance(UrlBuilder.build(url));
                transaction.add(R.id.fl_container, webviewFragment, WebviewFragment.TAG);
            }

            transaction.show(webviewFragment);

            // Null only before any child has been shown, as on the first call of a fresh instance.
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }

            transaction.commit();
            currentFragment = webviewFragment;
        } else {
            // Built from symbol and tabType on its first selection and tagged with its class name,
            // the same tag onCreate searches for.
            if (tabF10Fragment == null) {
                tabF10Fragment = TabF10Fragment.newInstance(symbol, tabType);
                transaction.add(R.id.fl_container, tabF10Fragment, TabF10Fragment.class.getSimpleName());
            }

            transaction.show(tabF10Fragment);

            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }

            currentFragment = tabF10Fragment;
            transaction.commit();
        }

    }

    @Override
    public void onDestroy() {
        // Clears this fragment's references to its children before the base teardown.
        webviewFragment = null;
        currentFragment = null;
        tabF10Fragment = null;

        super.onDestroy();
    }
}
