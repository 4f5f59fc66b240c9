package com.garretro.portfolio.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;

import com.garretro.portfolio.R;
import com.garretro.portfolio.ui.RCChatSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RCChatSettingFragmentTest {

    private static final Conversation.ConversationType TYPE = Conversation.ConversationType.CUSTOMER_SERVICE;

    @Test
    public void switchesShowAndChangeTheConversationAndClearAsks() {
        // The status is set before the activity starts, so the notify switch begins unchecked, and
        // one click turns notification back on.
        RongIM.getInstance().setConversationNotificationStatus(TYPE, "kefu",
                Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, null);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.garretro.portfolio/conversationsetting/customer_service?targetId=kefu"));
        // The path segment customer_service and targetId kefu select the conversation. Idling lets
        // the screen's first reads finish before the switch state is checked.
        RCChatSettingActivity activity = Robolectric.buildActivity(RCChatSettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SwitchCompat top = (SwitchCompat) activity.findViewById(R.id.sc_setting_set_top);
        SwitchCompat notify = (SwitchCompat) activity.findViewById(R.id.sc_setting_conversation_notify);
        assertFalse(notify.isChecked());

        // Both switches are clicked, then the looper is idled so the changes reach RongIM before
        // held reads them back.
        top.performClick();
        notify.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Conversation conversation = held();
        assertTrue(conversation.isTop());
        assertEquals(Conversation.ConversationNotificationStatus.NOTIFY, conversation.getNotificationStatus());
        assertTrue(notify.isChecked());

        // Clearing messages needs the positive button of the confirm dialog. The success toast is
        // read after the looper has run.
        activity.findViewById(R.id.rl_setting_clear_msg_name).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.rc_setting_clear_msg_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "tr")
    public void opensUnderATurkishLocale() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.garretro.portfolio/conversationsetting/customer_service?targetId=kefu"));
        RCChatSettingActivity activity = Robolectric.buildActivity(RCChatSettingActivity.class, intent).setup().get();
        activity.findViewById(R.id.sc_setting_set_top).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Conversation.ConversationType.CUSTOMER_SERVICE, held().getConversationType());
    }

    /**
     * getConversation reports through a callback, so the result is caught in a one-element array
     * and the main looper is idled before reading it. If onSuccess never runs, null is returned.
     */
    private static Conversation held() {
        final Conversation[] held = new Conversation[1];
        RongIM.getInstance().getConversation(TYPE, "kefu", new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                held[0] = conversation;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return held[0];
    }
}
