/*
 * A full-screen dialog offering two ways to reach customer service: a RongIM customer-service
 * conversation, or a dial dialog. Its content slides in on start. Tapping the background plays a
 * slide-out animation whose listener is built with this fragment. The fragment stays registered on
 * the app event bus from onCreate to onDestroy, so a RongConnectEvent posted during that time also
 * opens the conversation.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.garretro.portfolio.R;
import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.ui.eventbus.RongConnectEvent;
import com.garretro.portfolio.ui.messagecenter.MessageManager;
import com.garretro.portfolio.utils.DialogUtils;
import com.garretro.portfolio.utils.ResourceUtils;
import com.squareup.otto.Subscribe;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class PickCustomerServiceDialogFragment extends DialogFragment implements View.OnClickListener {
    public interface CustomerServiceListener {
    }

    private View animatedView;
    private CustomerServiceListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is created, for the full-screen
        // theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_Fullscreen);
        EventBus.getInstance().register(this);
        if (getArguments() != null) {
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_pickup_customer_service, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.tv_customer_service_rong).setOnClickListener(this);
        view.findViewById(R.id.tv_dial).setOnClickListener(this);
        view.findViewById(R.id.dialog_bg).setOnClickListener(this);
        // Kept so that onStart can play the slide-in animation on it.
        animatedView = view.findViewById(R.id.view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the listener on detach so no reference to the host outlives the attachment.
        this.listener = null;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_customer_service_rong:
                // The conversation opens only if shouldIntercept returns false and MessageManager
                // reports a connection. In every case the dialog is dismissed right after.
                if (!ResourceUtils.shouldIntercept(getActivity())) {
                    if (MessageManager.getInstance().isConnect()) {
                        startConversation();
                    }
                }

                dismiss();
                break;
            case R.id.dialog_bg:
                if (v != null) {
                    // This branch, unlike the other two, does not call dismiss itself. It hands
                    // the animation a listener built with this fragment.
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_out);
                    v.startAnimation(animation);
                    animation.setAnimationListener(new DialogAnimationListener(this));
                } else {
                    PickCustomerServiceDialogFragment.this.dismiss();
                }

                break;
            case R.id.tv_dial:
                // Shows the dial dialog from the host activity first, then closes this one.
                DialogUtils.showDialDialog(getActivity());
                dismiss();
                break;
        }
    }


    private void startConversation() {
        if (RongIM.getInstance() != null) {
            // Reached both from a click and from the connect event, so it can run while this
            // dialog is not on screen.
            RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.CUSTOMER_SERVICE, "YOUR_KEFU_ID", "在线客服");
        }
    }

    @com.squareup.otto.Subscribe
    public void onRongConnect(RongConnectEvent event) {
        startConversation();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no event is delivered to a destroyed fragment.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onStart() {
        super.onStart();
        // animatedView stays null until onViewCreated has run, so an early onStart skips the
        // animation.
        if (animatedView != null) {
            animatedView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in));
        }
    }
}
