/*
 * Records, when the hub's first-run prompt is closed, that it has already been shown.
 */
package com.garretro.portfolio.ui.fragment;

import com.garretro.portfolio.ui.widget.CustomManagerPromptDialogFragment;
import com.garretro.portfolio.utils.PrefUtils;

/**
 * Once the first-run prompt of the managers hub is closed, it is not shown again.
 */
class ManagerPromptListener implements CustomManagerPromptDialogFragment.OnPromptDismissListener {
    private final FundManagerMainFragment fragment;

    ManagerPromptListener(FundManagerMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPromptDismissed() {
        // The flag is only ever set to true here, so once the prompt is closed it stays marked as
        // shown.
        PrefUtils.putBoolean("KEY_HAVE_SHOW_CUSTOM_MANAGER_PROMPT", true);
    }
}
