/*
 * A settings screen for one RongIM conversation: pin it to the top, switch its notifications, or
 * clear its messages. The conversation type and target id come from the host activity's intent
 * data in onCreate. After xUtils injects the views in onViewCreated, initConversation asks RongIM
 * for the current state through callbacks built with this fragment, but only while connected. All
 * three controls go through one onClick bound by the OnClick annotation, and switch changes are
 * sent to RongIM with the type and id read at creation.
 */
package com.garretro.portfolio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;

import com.garretro.portfolio.R;
import com.garretro.portfolio.ui.widget.ConfirmDialog;
import com.garretro.portfolio.utils.DialogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class RCChatSettingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled by ViewUtils.inject in onViewCreated, and null before that.
     */
    @ViewInject(R.id.sc_setting_set_top)
    SwitchCompat setTopSwitch;
    @ViewInject(R.id.sc_setting_conversation_notify)
    SwitchCompat notifySwitch;
    private String targetId;
    private Conversation.ConversationType conversationType;
    /**
     * Rebuilt from conversationType and targetId each time clearMessages runs, and null until the
     * first time.
     */
    Conversation conversation;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rcchat_setting_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            if (intent.getData() != null) {
                // The last path segment, upper-cased, must equal a ConversationType constant name
                // (for example "private" becomes PRIVATE, in every device language). Otherwise
                // valueOf throws IllegalArgumentException.
                String cType = intent.getData().getLastPathSegment().toUpperCase(Locale.US);
                conversationType = Conversation.ConversationType.valueOf(cType);
                // Stays null when the query parameter is absent. toggleSwitch checks for that
                // before calling RongIM.
                targetId = intent.getData().getQueryParameter("targetId");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before initConversation and before any click, because the annotated
        // fields stay null until it runs.
        ViewUtils.inject(this, view);
        initConversation();
    }

    /**
     * When this runs, a tapped switch has already flipped its own state, so isChecked gives the
     * new value the user chose.
     */
    @OnClick({R.id.sc_setting_set_top, R.id.sc_setting_conversation_notify, R.id.rl_setting_clear_msg_name})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sc_setting_set_top:
                toggleSwitch(setTopSwitch, setTopSwitch.isChecked());
                break;
            case R.id.sc_setting_conversation_notify:
                toggleSwitch(notifySwitch, notifySwitch.isChecked());
                break;
            case R.id.rl_setting_clear_msg_name:
                clearMessages();
                break;
        }
    }

    private void initConversation() {
        // Queries only in the CONNECTED state. Otherwise the switches keep whatever state the
        // layout gave them.
        if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            RongIM.getInstance().getConversation(conversationType, targetId, new ConversationCallback(this));
            RongIM.getInstance().getConversationNotificationStatus(conversationType, targetId, new NotificationStatusCallback(this));
        }
    }

    private void clearMessages() {
        // Stores the target conversation in the field before asking for confirmation. This method
        // itself clears nothing.
        conversation = new Conversation();
        conversation.setConversationType(conversationType);
        conversation.setTargetId(targetId);

        ConfirmDialog dialog = DialogUtils.createConfirmDialog(getActivity());
        dialog.builder();
        dialog.setMessage(R.string.rc_setting_clear_msg_prompt)
                .setNegativeButton(R.string.rc_dialog_cancel, new CancelClickListener(this))
                .setPositiveButton(R.string.rc_dialog_ok, new ConfirmClickListener(this));
        dialog.show();
    }

    final void toggleSwitch(SwitchCompat switchButton, boolean checked) {
        // Returns with only a log entry when the intent carried no usable type or target id. The
        // switch then keeps the state the tap gave it.
        if (conversationType == null || TextUtils.isEmpty(targetId)) {
            LogUtils.e("toggleSwitch() args is null");
            return;
        }
        // Re-applies the value the tap already set, so the switch shows what is being sent to
        // RongIM.
        switchButton.setChecked(checked);

        if (switchButton.getId() == R.id.sc_setting_set_top) {
            // Pinning passes no callback, so its outcome is not reported back here, unlike the
            // notification change below.
            RongIM.getInstance().setConversationToTop(conversationType, targetId, checked, (RongIMClient.ResultCallback) null);
        } else if (switchButton.getId() == R.id.sc_setting_conversation_notify) {
            Conversation.ConversationNotificationStatus rongStatus;
            // Checked maps to NOTIFY and unchecked to DO_NOT_DISTURB.
            rongStatus = checked ? Conversation.ConversationNotificationStatus.NOTIFY : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
            RongIM.getInstance().setConversationNotificationStatus(conversationType, targetId, rongStatus, new NotificationSetCallback(this));
        }
    }

}
