/*
 * Shows a user's profile page: avatar, name, description, three counters and, below them, that
 * user's combination list in UserCombinationListFragment. onCreate reads user_id and username from
 * the intent, marks the page as the viewer's own when the signed-in user's id matches, builds the
 * views, and then asks UserEngine for the user with loadCallback, whose onSuccess calls bindUser.
 * For the viewer's own page that load runs in onResume instead of refreshUserData. The floating
 * action menu follows or unfollows the shown user through toggleFollowCallback, which reloads the
 * profile afterwards. The list fragment reports scroll progress through onScrollProgress, and
 * applyHeaderScroll moves the header views away from positions measured after layout.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.UserEntity;
import com.garretro.portfolio.net.EngineCallback;
import com.garretro.portfolio.utils.DialogBuilder;
import com.garretro.portfolio.utils.NetworkUtils;
import com.garretro.portfolio.utils.NumberFormatter;
import com.garretro.portfolio.engine.UserEngine;
import com.garretro.portfolio.ui.eventbus.BusProvider;
import com.garretro.portfolio.ui.eventbus.UserFollowEvent;
import com.garretro.portfolio.ui.fragment.UserCombinationListFragment;
import com.garretro.portfolio.ui.fragment.UserCombinationListFragment.CombinationListCallback;
import com.nineoldandroids.view.ViewHelper;
import com.lidroid.xutils.BitmapUtils;

/**
 * Implements CombinationListCallback so the embedded list fragment can drive the header movement
 * through onScrollProgress.
 */
public class CombinationUserActivity extends ModelAcitivity implements OnClickListener,CombinationListCallback {

    /**
     * Starts as the username extra; bindUser overwrites it with the loaded name.
     */
    public String username;
    private UserEngine userEngine;

    private ImageView headerImage;
    TextView userNameView;
    TextView userDescView;
    private TextView followersView;
    private TextView followingView;
    private TextView symbolsView;

    Context context;
    /**
     * True only when a signed-in user's id, as a string, equals the user_id extra. It hides the
     * action menu, adds the edit button, and moves the profile load from refreshUserData to
     * onResume.
     */
    private boolean isSelf;

    /**
     * Layout positions taken in onWindowFocusChanged, and for name and description again after
     * bindUser's layout pass; applyHeaderScroll uses them as the starting point of each
     * translation.
     */
    private int headerLeft;
    private int nameTop;
    int nameLeft;
    private int descTop;
    int descLeft;
    /**
     * Null until the first successful load. The click handlers, loadCallback.onOver and finish
     * test it; menu item 0 reads it directly, but that item exists only after updateUserInfo has
     * set this field.
     */
    UserEntity userEntity;
    public FloatingActionMenu actionMenu;
    private View toolView;
    private View backgroundView;
    private View titleView;

    private String userId;
    public CombinationUserActivity() {
       
    }

    /**
     * The title argument travels under the username key; readArguments reads both keys back.
     */
    public static Intent newIntent(Context context, String title, String id) {
        Intent intent = new Intent(context, CombinationUserActivity.class);
        intent.putExtra("user_id", id);
        intent.putExtra("username", title);
        return intent;
    }




    final void openSettings() {
        startActivity(SettingActivity.newIntent(this));
    }

    private void setCount(TextView textView, int count) {
        // 数据格式化过
        textView.setText(NumberFormatter.format(count));
    }

    /**
     * Must run after onCreate has decided isSelf, because the title and the menu's visibility
     * depend on it. The menu has no items here; updateUserInfo adds them.
     */
    private void initViews() {
        headerImage = (ImageView) findViewById(R.id.iv_uheader);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        userDescView = (TextView) findViewById(R.id.tv_user_desc);
        followersView = (TextView) findViewById(R.id.tv_followers);
        followingView = (TextView) findViewById(R.id.tv_following);
        symbolsView = (TextView) findViewById(R.id.tv_symbols);
        toolView= findViewById(R.id.ll_tool);
        backgroundView= findViewById(R.id.v_bg);
        titleView=findViewById(R.id.ll_combination_title);
        actionMenu = (FloatingActionMenu) findViewById(R.id.floating_action_view);
        if (isSelf) {
            setTitle("我的主页");
            actionMenu.setVisibility(View.GONE);
        } else {
            setTitle("Ta的主页");
            actionMenu.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.ll_followers).setOnClickListener(this);
        findViewById(R.id.ll_following).setOnClickListener(this);
        findViewById(R.id.ll_symbols).setOnClickListener(this);


        // Only item 0 is handled. A followed user gets a confirm dialog first; otherwise a
        // signed-out viewer is sent to login and no follow request is made.
        actionMenu.setOnMenuItemSelectedListener(new FloatingActionMenu.OnMenuItemSelectedListener() {
            @Override
            public void onMenuItemSelect(FloatingActionMenu menuView, int itemId, boolean isChecked) {
                switch (itemId) {
                    case 0:
                        if (userEntity.isMe_follow()) {
                            showUnfollowDialog();
                        } else {
                            if (UserEngine.getCurrentUser() == null) {
                                context.startActivity(LoginActivity.newIntent(context));
                                return;
                            }
                            followUser();
                        }

                        break;
                }
            }
        });
        // Puts a new list fragment for userId into rl_combination_list, replacing any fragment
        // already there.
        loadCombinationList();

    }

    private void readArguments(Bundle bundle) {
        userId = bundle.getString("user_id");
        username = bundle.getString("username");

    }

    /**
     * Clears and re-adds the single menu item on each load, so its label and icon match the
     * current follow state. The third counter adds symbols and followed portfolios; for example,
     * 12 and 3 show as the formatted value of 15.
     */
    private void updateUserInfo(UserEntity user) {
        this.userEntity = user;
        actionMenu.clearItems();
        if(userEntity.isMe_follow()){
            actionMenu.addItem(0, R.string.unfollowing, R.drawable.btn_del_item_selector);
        }else{
            actionMenu.addItem(0, R.string.following, R.drawable.ic_add);
        }

        setCount(followersView, user.getFollowed_by_count());
        setCount(followingView, user.getFriends_count());
        setCount(symbolsView, user.getSymbols_count() + userEntity.getPortfolios_following_count());
    }

    private void loadCombinationList() {
        UserCombinationListFragment fragment= UserCombinationListFragment.newInstance(userId);
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_combination_list, fragment).commit();
    }

    /**
     * Does nothing on the viewer's own page, which reloads in onResume instead. A loading dialog
     * is attached before each request.
     */
    private void refreshUserData() {
    	if(!isSelf){
    		loadCallback.setLoadingDialog(context);
    		userEngine.loadUserInfo(userId, loadCallback);
    	}
    }

    /**
     * prepare hides the menu while a load runs, keeping its layout space. onOver shows it again
     * once a user is bound, except on the current user's own page: its one item follows, or
     * unfollows a followed user.
     */
    EngineCallback loadCallback = new EngineCallback<UserEntity>() {

        @Override
        protected void onOver() {
        	
            if(userEntity!=null){
            	actionMenu.setVisibility(isSelf ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        protected void prepare() {
        	actionMenu.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onSuccess(UserEntity t) {
            bindUser(t);
        }
    };

    /**
     * Confirming calls followUser, which sends the same toggle request used for following, so it
     * reverses the current follow.
     */
    final void showUnfollowDialog() {
        DialogBuilder.with(this).setTitle(R.string.tips).setMessage(getResources().getString(R.string.unfollow_alert_content)).setPositiveButton(
                R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        followUser();
                    }
                }).setNegativeButton(R.string.cancel, null).create().show();
    }

    /**
     * The request is sent only when NetworkUtils.isNetworkUnavailable returns false. The user id
     * is passed to toggleFollow as a string.
     */
    final void followUser() {

            if (!NetworkUtils.isNetworkUnavailable(this)) {
                toggleFollowCallback.setLoadingDialog(context);
                new UserEngine().toggleFollow(""+userEntity.getId(), toggleFollowCallback);
            }

    }

    /**
     * onSuccess ignores the response; onOver reloads the profile so the counters and the menu item
     * show the new state.
     */
    EngineCallback toggleFollowCallback = new EngineCallback<UserEntity>() {
        @Override
        protected void onSuccess(UserEntity t) {
        }

        @Override
        protected void onOver() {
            refreshUserData();
        }

    };

    /**
     * rate is used in the range 0 to 1, since the toolbar's alpha is 1 - rate. Each view moves by
     * rate times the distance from its measured position to a target set by the header dimensions;
     * for example, headerLeft 200 and header_avatar_margin 16 at rate 0.5 give the avatar
     * translationX -(200 - 16) * 0.5 = -92.
     */
    public void applyHeaderScroll(float rate) {
        ViewHelper.setTranslationX(headerImage,
                -(headerLeft - getResources().getDimensionPixelOffset(R.dimen.header_avatar_margin)) * rate);
        ViewHelper.setTranslationY(headerImage,
                -(headerTop - getResources().getDimensionPixelOffset(R.dimen.header_avatar_margin)) * rate);
        ViewHelper.setTranslationX(
                userDescView,
                -(descLeft - getResources().getDimensionPixelOffset(R.dimen.header_avatar_height) - 2 * getResources()
                        .getDimensionPixelOffset(R.dimen.header_avatar_margin)) * rate);
        ViewHelper.setTranslationY(
        		userDescView,
                -(descTop - getResources().getDimensionPixelOffset(R.dimen.header_avatar_height) - getResources()
                        .getDimensionPixelOffset(R.dimen.header_avatar_margin) + getResources()
                        .getDimensionPixelOffset(R.dimen.header_userDesc_height)) * rate);
        ViewHelper.setTranslationX(
                userNameView,
                -(nameLeft - getResources().getDimensionPixelOffset(R.dimen.header_avatar_height) - 2 * getResources()
                        .getDimensionPixelOffset(R.dimen.header_avatar_margin)) * rate);
        ViewHelper.setTranslationY(
                userNameView,
                -(nameTop - getResources().getDimensionPixelOffset(R.dimen.header_avatar_margin_top)) * rate);
        // Title, toolbar and background all shift up by the same fraction of
        // header_can_scroll_distance.
        ViewHelper.setTranslationY(titleView, -getResources().getDimensionPixelOffset(R.dimen.header_can_scroll_distance) * rate);
        ViewHelper.setTranslationY(toolView, -getResources().getDimensionPixelOffset(R.dimen.header_can_scroll_distance) * rate);
        ViewHelper.setAlpha(toolView, 1 - rate);
        // The toolbar is made GONE only at exactly rate 1, when it is fully transparent, so it no
        // longer takes touches; any other rate makes it visible again.
        if(1==rate){
        	if(toolView.getVisibility()==View.VISIBLE){
        		toolView.setVisibility(View.GONE);
        	}
        }else{
        	if(toolView.getVisibility()==View.GONE){
        		toolView.setVisibility(View.VISIBLE);
        	}
        }
        
        ViewHelper.setTranslationY(backgroundView, -getResources().getDimensionPixelOffset(R.dimen.header_can_scroll_distance) * rate);
    }

    /**
     * When leaving the page of another user whom the signed-in viewer does not follow, posts a
     * UserFollowEvent with that user's id on the bus before closing.
     */
    @Override
    public void finish() {
        if (userEntity != null && !userEntity.isMe_follow() && UserEngine.getCurrentUser() != null && userEntity.getId() != UserEngine.getCurrentUser().getId()) {
            UserFollowEvent event = new UserFollowEvent();
            event.setUserId(userEntity.getId());
            BusProvider.getInstance().post(event);
        }
        super.finish();
        
    }

    /**
     * A new BitmapUtils is made on each bind; it shows ic_user_head while the avatar loads and if
     * loading fails.
     */
    protected void bindUser(UserEntity userEntity) {
        BitmapUtils utils = new BitmapUtils(this);
        utils.configDefaultLoadingImage(R.drawable.ic_user_head);
        utils.configDefaultLoadFailedImage(R.drawable.ic_user_head);
        // Only a non-null avatar URL longer than 35 characters is fetched; otherwise the image
        // view keeps what it showed before.
        if (userEntity.getAvatar_md() != null && userEntity.getAvatar_md().length() > 35) {
            utils.display(headerImage, userEntity.getAvatar_md());
        }
        userNameView.setText(userEntity.getUsername());
        username = userEntity.getUsername();

        if (TextUtils.isEmpty(userEntity.getDescription())) {
            userDescView.setText(getResources().getString(R.string.nodata_user_description));
        } else {
            userDescView.setText(userEntity.getDescription());
        }
        updateUserInfo(userEntity);
        // One-shot layout listeners measure the name and description again after the new text has
        // been laid out, so applyHeaderScroll starts from those positions. Each listener removes
        // itself after its first call.
        userDescView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                descTop = userDescView.getTop();
                descLeft = userDescView.getLeft();
                userDescView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            }
        });
        userNameView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                nameTop = userNameView.getTop();
                nameLeft = userNameView.getLeft();
                userNameView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            }
        });

    }

	/**
	 * Following and followers open FriendsOrFollowersActivity with type friends or follower and
	 * the loaded user's id, and do nothing before the first load. Symbols opens MyFundsActivity
	 * whichever user is shown.
	 */
	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
         case R.id.ll_symbols:
                 startActivity(MyFundsActivity.createIntent(this, true));
             break;
         case R.id.ll_following:
            if(userEntity!=null){
                 Intent intent = new Intent(this, FriendsOrFollowersActivity.class);
                 intent.putExtra("type", "friends");
                 intent.putExtra("user_id", userEntity.getId() + "");
                 startActivity(intent);
             }
             break;
         case R.id.ll_followers:
             if(userEntity!=null){
                 Intent intent = new Intent(this, FriendsOrFollowersActivity.class);
                 intent.putExtra("type", "follower");
                 intent.putExtra("user_id", userEntity.getId() + "");
                 startActivity(intent);
             }
             break;
         default:
             break;
     }
		
	}
    /**
     * Set only in onWindowFocusChanged, unlike the name and description positions, which bindUser
     * also updates.
     */
    private int headerTop;

    /**
     * isSelf must be set before initViews and refreshUserData, which both read it. Without extras,
     * userId stays null and isSelf stays false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_combination);
        context = this;
        getTitleLayout().setBackgroundColor(getResources().getColor(R.color.user_combination_head_bg));

        Bundle extras = getIntent().getExtras();
        userEngine = new UserEngine();
        if (extras != null) {
            readArguments(extras);
            // Compares as strings because user_id arrives as a string extra.
            if (UserEngine.getCurrentUser() != null && (UserEngine.getCurrentUser().getId() + "").equals(userId)) {
            	isSelf=true;
            }
            if (isSelf) {
                Button editButton = getRightButton();
                editButton.setCompoundDrawablesWithIntrinsicBounds(

                        getResources().getDrawable(R.drawable.btn_edit_selector), null, null, null);
                editButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openSettings();
                    }
                });
            }
        }

        initViews();
        refreshUserData();
    }

    /**
     * The viewer's own page is reloaded every time the activity returns to the foreground,
     * including the first start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(isSelf){
            loadCallback.setLoadingDialog(context);
            userEngine.loadUserInfo(userId, loadCallback);
        }

    }

    /**
     * Positions are read once the window has focus, after layout. Translations do not change
     * getTop or getLeft, so a reading taken during a scroll still gives the untranslated base.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            headerTop = headerImage.getTop();
            headerLeft = headerImage.getLeft();
            nameTop = userNameView.getTop();
            nameLeft = userNameView.getLeft();
            descTop = userDescView.getTop();
            descLeft = userDescView.getLeft();
        }
    }

    /**
     * Passes the fragment's progress straight through as the rate.
     */
    @Override
    public void onScrollProgress(float progress) {
        applyHeaderScroll(progress);
        
    }


    


}
