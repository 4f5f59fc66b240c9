/*
 * Hosts the main tabs in a RadioGroup. Checking a button maps its id back to a tab index through
 * TAB_BUTTONS. showTab then adds that tab's fragment on the first visit, tagged "tab" plus the
 * index, or shows it again, and hides the others. The starting tab, and any later one, arrives as
 * the EXTRA_TAB extra. showInfoTab and showWelfareTab build that Intent so that an existing
 * MainActivity is reused and receives it in onNewIntent.
 */
package com.garretro.portfolio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.garretro.portfolio.R;
import com.garretro.portfolio.ui.fragment.FundManagerMainFragment;
import com.garretro.portfolio.ui.fragment.MainInfoFragment;
import com.garretro.portfolio.ui.fragment.MainRewardFragment;

/**
 * The start: a tab host for the fund managers, info and welfare tabs. Each tab's fragment is made
 * once and then hidden and shown as the user switches.
 */
public class MainActivity extends BaseActivity {
    static final String EXTRA_TAB = "extra_tab";
    static final int TAB_MANAGERS = 0;
    static final int TAB_INFO = 1;
    static final int TAB_WELFARE = 2;
    /**
     * The array is indexed by the TAB_ constants, so its order must match them; index 0 is the
     * managers button.
     */
    private static final int[] TAB_BUTTONS = {R.id.rb_tab_managers, R.id.rb_tab_info, R.id.rb_tab_welfare};

    private RadioGroup tabGroup;
    /**
     * -1 matches no tab, so the first tab checked is never skipped.
     */
    private int currentTab = -1;

    /** Brings the main screen forward on the info tab. */
    public static void showInfoTab(Context context) {
        context.startActivity(tabIntent(context, TAB_INFO));
    }

    /** Brings the main screen forward on the welfare tab. */
    public static void showWelfareTab(Context context) {
        context.startActivity(tabIntent(context, TAB_WELFARE));
    }

    private static Intent tabIntent(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        // CLEAR_TOP with SINGLE_TOP closes the screens above an existing MainActivity and hands it
        // the Intent in onNewIntent instead of making a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            // Starting a screen from a context that is not an Activity needs NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** The fragment of each tab. */
    private Fragment createTabFragment(int tab) {
        switch (tab) {
            case TAB_INFO:
                return new MainInfoFragment();
            case TAB_WELFARE:
                return MainRewardFragment.newInstance(MainRewardFragment.FROM_MAIN_TAB);
            default:
                return new FundManagerMainFragment();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabGroup = (RadioGroup) findViewById(R.id.rg_main_tabs);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button id back to its index; ids not in TAB_BUTTONS do nothing.
                for (int tab = 0; tab < TAB_BUTTONS.length; tab++) {
                    if (TAB_BUTTONS[tab] == checkedId) {
                        showTab(tab);
                    }
                }
            }
        });
        // Checking a button fires the listener, which shows the tab; with no extra, the managers
        // tab opens. The extra must be a TAB_ constant, because it indexes TAB_BUTTONS directly.
        tabGroup.check(TAB_BUTTONS[getIntent().getIntExtra(EXTRA_TAB, TAB_MANAGERS)]);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new Intent is stored so that later getIntent calls see its extras.
        setIntent(intent);
        if (intent.hasExtra(EXTRA_TAB)) {
            tabGroup.check(TAB_BUTTONS[intent.getIntExtra(EXTRA_TAB, TAB_MANAGERS)]);
        }
    }

    private void showTab(int tab) {
        // Checking the current tab again changes nothing.
        if (tab == currentTab) {
            return;
        }
        currentTab = tab;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int other = 0; other < TAB_BUTTONS.length; other++) {
            // Fragments are looked up by tag, so ones the manager already holds, such as those
            // restored after recreation, are shown again rather than added twice.
            Fragment fragment = manager.findFragmentByTag("tab" + other);
            if (other == tab) {
                if (fragment == null) {
                    transaction.add(R.id.fl_main_content, createTabFragment(tab), "tab" + tab);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }
}
