/*
 * Lets the user pick labels from fifteen check boxes, each paired with a clickable bubble view of
 * the same number, and passes the picked labels to RecommendManagerActivity. Clicking a bubble
 * toggles its box, and onCheckedChanged keeps selectedTags in step with the boxes, marks the
 * bubble selected and drives the confirm button's halo. The five labels loaded into tagLabels form
 * a group in which checking one clears any other checked member. Separately, the fragment finds
 * which bubbles sit inside the scrolled viewport and messages its RefreshHandler; lifecycle calls,
 * visibility hints and bus events reset and rerun that scan.
 */
package com.garretro.portfolio.ui.fragment;

import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.ui.RecommendManagerActivity;
import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.ui.eventbus.FragmentHiddenEvent;
import com.garretro.portfolio.ui.eventbus.RechooseEvent;
import com.garretro.portfolio.ui.widget.CustomMomoView;
import com.garretro.portfolio.ui.widget.ObservableHorizontalScrollView;
import com.garretro.portfolio.ui.widget.kline.DisplayUtil;
import com.garretro.portfolio.utils.DialogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * The fragment itself is the single listener for bubble and confirm clicks and for checked changes
 * of all fifteen boxes.
 */
public class ManagerChooseLabelFragment extends VisiableLoadFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Bubble N is paired with check box N through findMomoViewById and findCheckBoxById, so both
     * switches must change together when a pair is added or renumbered.
     */
    @ViewInject(R.id.momoview1)
    private CustomMomoView momoView1;
    @ViewInject(R.id.momoview2)
    private CustomMomoView momoView2;

    @ViewInject(R.id.momoview3)
    private CustomMomoView momoView3;

    @ViewInject(R.id.momoview4)
    private CustomMomoView momoView4;

    @ViewInject(R.id.momoview5)
    private CustomMomoView momoView5;

    @ViewInject(R.id.momoview6)
    private CustomMomoView momoView6;

    @ViewInject(R.id.momoview7)
    private CustomMomoView momoView7;

    @ViewInject(R.id.momoview8)
    private CustomMomoView momoView8;

    @ViewInject(R.id.momoview9)
    private CustomMomoView momoView9;

    @ViewInject(R.id.momoview10)
    private CustomMomoView momoView10;
    @ViewInject(R.id.momoview11)
    private CustomMomoView momoView11;
    @ViewInject(R.id.momoview12)
    private CustomMomoView momoView12;
    @ViewInject(R.id.momoview13)
    private CustomMomoView momoView13;
    @ViewInject(R.id.momoview14)
    private CustomMomoView momoView14;
    @ViewInject(R.id.momoview15)
    private CustomMomoView momoView15;


    /**
     * Bubbles 5 and 14 have their own mask animation turned off in initMomoViews; these image
     * views play their highlight instead.
     */
    @ViewInject(R.id.iv_momo_mask5)
    private ImageView maskImageView5;
    @ViewInject(R.id.iv_momo_mask14)
    private ImageView maskImageView14;
    /**
     * Filled in initMomoViews in the order 1 to 15, which is the order collectVisibleViews scans
     * them in; null until onViewCreated has run.
     */
    private ArrayList<CustomMomoView> allMomoViews;
    /**
     * Set by onPause so that the next onResume reruns the viewport scan; the first onResume after
     * creation skips it.
     */
    private boolean resumePending;


    /**
     * Bubbles whose centre lay inside the viewport at the last scan that ran; each such scan
     * rebuilds it.
     */
    ArrayList<CustomMomoView> visibleMomoViews = new ArrayList<>();
    /**
     * Stays true after a scan that found bubbles, making later collectVisibleViews calls no-ops
     * until cancelPendingRefresh clears it.
     */
    private boolean visibleCollected = false;
    int counter = 0;
    private final int tagColor = 0xff67a8ef;
    /**
     * Labels matching boxes 3 to 7 that form the mutually exclusive group; filled in onCreate.
     */
    private ArrayList<String> tagLabels = new ArrayList<>();

    @Override
    public void onVisibleLoad() {

    }


    /**
     * The group labels are read from resources and the fragment registers on the bus before the
     * base class runs; onDestroy unregisters the same instance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        tagLabels.add(getResources().getString(R.string.manager_tag3));
        tagLabels.add(getResources().getString(R.string.manager_tag4));
        tagLabels.add(getResources().getString(R.string.manager_tag5));
        tagLabels.add(getResources().getString(R.string.manager_tag6));
        tagLabels.add(getResources().getString(R.string.manager_tag7));
        EventBus.getInstance().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_manager_choose_label;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View rootView = view.findViewById(R.id.rl_root);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_display_stand);
        // The viewport width used by collectVisibleViews is the full screen width, not the scroll
        // view's own width.
        screenWidth = DisplayUtil.getScreenWidth(getActivity());
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollLayoutListener(this, imageView, rootView));
        // These calls dereference the injected boxes and bubbles, so they follow
        // super.onViewCreated; updateConfirmButton then disables the button because selectedTags
        // starts empty.
        bindCheckBoxListeners();
        bindMomoClicks();
        updateConfirmButton();
        initMomoViews();
        initScrollListener();
    }

    private void initMomoViews() {
        allMomoViews = new ArrayList<>();
        allMomoViews.add(momoView1);
        allMomoViews.add(momoView2);
        allMomoViews.add(momoView3);
        allMomoViews.add(momoView4);
        allMomoViews.add(momoView5);
        allMomoViews.add(momoView6);
        allMomoViews.add(momoView7);
        allMomoViews.add(momoView8);
        allMomoViews.add(momoView9);
        allMomoViews.add(momoView10);
        allMomoViews.add(momoView11);
        allMomoViews.add(momoView12);
        allMomoViews.add(momoView13);
        allMomoViews.add(momoView14);
        allMomoViews.add(momoView15);

        // Bubbles 5 and 14 show selection through maskImageView5 and maskImageView14 instead, via
        // playHighLightShow and playHighLightDismiss.
        momoView5.setMaskAnimEnable(false);
        momoView14.setMaskAnimEnable(false);
    }


    @ViewInject(R.id.hsv_root)
    private ObservableHorizontalScrollView scrollView;

    @ViewInject(R.id.btn_confirm)
    private Button confirmButton;

    @ViewInject(R.id.iv_btn_confirm_mask)
    private ImageView confirmMask;
    /**
     * Halo frame animation behind the confirm button; null until the button is first enabled.
     */
    private AnimationDrawable confirmAnimation;

    private void initScrollListener() {
        scrollView.setOnTouchListener(new ScrollTouchListener(this));
    }

    private int screenWidth;
    /**
     * Receives MSG_ANIMATE_NEXT from collectVisibleViews and the delayed scan task;
     * cancelPendingRefresh empties its queue.
     */
    Handler handler = new RefreshHandler(this);

    /**
     * Queues a DelayedScrollTask one second out on the shared handler; a cancelPendingRefresh
     * before then drops it.
     */
    final void scheduleVisibleCheck() {
        handler.postDelayed(new DelayedScrollTask(this), 1000);
    }


    private void bindMomoClicks() {
        // The click goes to onClick, which toggles the box mapped by findCheckBoxById, so tapping
        // a bubble acts like tapping its box.
        momoView1.setOnClickListener(this);
        momoView2.setOnClickListener(this);
        momoView3.setOnClickListener(this);
        momoView4.setOnClickListener(this);
        momoView5.setOnClickListener(this);
        momoView6.setOnClickListener(this);
        momoView7.setOnClickListener(this);
        momoView8.setOnClickListener(this);
        momoView9.setOnClickListener(this);
        momoView10.setOnClickListener(this);
        momoView11.setOnClickListener(this);
        momoView12.setOnClickListener(this);
        momoView13.setOnClickListener(this);
        momoView14.setOnClickListener(this);
        momoView15.setOnClickListener(this);

    }

    /**
     * 绑定标签选择事件
     */
    private void bindCheckBoxListeners() {
        // Each change arrives in onCheckedChanged, and setChecked calls made inside that method
        // trigger it again re-entrantly.
        tagCheckBox1.setOnCheckedChangeListener(this);
        tagCheckBox2.setOnCheckedChangeListener(this);
        tagCheckBox3.setOnCheckedChangeListener(this);
        tagCheckBox4.setOnCheckedChangeListener(this);
        tagCheckBox5.setOnCheckedChangeListener(this);
        tagCheckBox6.setOnCheckedChangeListener(this);
        tagCheckBox7.setOnCheckedChangeListener(this);
        tagCheckBox8.setOnCheckedChangeListener(this);
        tagCheckBox9.setOnCheckedChangeListener(this);
        tagCheckBox10.setOnCheckedChangeListener(this);
        tagCheckBox11.setOnCheckedChangeListener(this);
        tagCheckBox12.setOnCheckedChangeListener(this);
        tagCheckBox13.setOnCheckedChangeListener(this);
        tagCheckBox14.setOnCheckedChangeListener(this);
        tagCheckBox15.setOnCheckedChangeListener(this);

    }

    /**
     * 标签选择
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // selectedTags stores the box text, so group membership and findCheckBoxByLabel only match
        // when that text equals the label strings loaded in onCreate.
        String buttonText = String.valueOf(compoundButton.getText());
        if (checked) {
            // Group swap: this branch skips the three-tag limit because uncheckOtherTags removes
            // the other group label first. Example: with [A, label3] selected, checking label5
            // unchecks box 3, whose nested call removes label3, then label5 is added, giving [A,
            // label5].
            if (isSelectableTag(buttonText) && !selectedTags.contains(buttonText)) {
                uncheckOtherTags(buttonText);
                selectedTags.add(buttonText);
                CustomMomoView momoView = findMomoViewById(compoundButton.getId());

                // Only bubbles 5 and 14 have a mask image to animate; the others show their state
                // through setSelected alone.
                if (momoView != null) {
                    momoView.setSelected(true);
                    if (momoView == momoView5) {
                        playHighLightShow(maskImageView5);
                    } else if (momoView == momoView14) {
                        playHighLightShow(maskImageView14);
                    }
                }
            } else {
                // Reached for non-group tags, for the first group tag picked, or for a tag already
                // listed. With three listed, the box is unchecked again, and for a new tag that
                // nested call finds nothing to remove. Example: with [A, B, C], checking D shows
                // the tip and leaves D unchecked.
                if (selectedTags.size() >= 3) {
                    DialogUtils.showMessage(getString(R.string.manager_tag_limit_tip));
                    compoundButton.setChecked(false);
                } else {
                    if (!selectedTags.contains(buttonText)) {
                        selectedTags.add(buttonText);
                        CustomMomoView momoView = findMomoViewById(compoundButton.getId());

                        if (momoView != null) {
                            momoView.setSelected(true);
                            if (momoView == momoView5) {
                                playHighLightShow(maskImageView5);
                            } else if (momoView == momoView14) {
                                playHighLightShow(maskImageView14);
                            }
                        }
                    }
                }
            }
        } else {
            // Only listed tags are removed, so the nested uncheck from the limit branch leaves the
            // list as it was.
            if (selectedTags.contains(buttonText)) {
                selectedTags.remove(buttonText);
                CustomMomoView momoView = findMomoViewById(compoundButton.getId());
                if (momoView != null) {
                    momoView.setSelected(false);
                    if (momoView == momoView5) {
                        playHighLightDismiss(maskImageView5);
                    } else if (momoView == momoView14) {
                        playHighLightDismiss(maskImageView14);
                    }
                }
            }
        }
        // Runs after every change, nested ones included, so the button follows the current list
        // size.
        updateConfirmButton();

    }

    /**
     * 更新选择按钮状态
     */
    private void updateConfirmButton() {
        // While at least one tag is picked, each change resets the halo drawable and starts it
        // again; it is stopped and cleared only once the list becomes empty.
        confirmButton.setEnabled(selectedTags.size() > 0);
        if (confirmButton.isEnabled()) {
            confirmMask.setBackgroundResource(R.drawable.anim_halo);
            confirmAnimation = (AnimationDrawable) confirmMask.getBackground();
            confirmAnimation.start();
        } else {
            if (confirmAnimation != null && confirmAnimation.isRunning()) {
                confirmAnimation.stop();
                confirmMask.setBackgroundResource(0);
            }
        }
        // The text colour is set to white in both states.
        confirmButton.setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * The annotation binds the confirm button, while bubbles reach this method through
     * setOnClickListener and take the else branch.
     */
    @OnClick(R.id.btn_confirm)
    @Override
    public void onClick(View view) {
        if (view == confirmButton) {
            if(getActivity()!=null) {
                // A copy of the tags is passed: uncheckAllTags goes through onCheckedChanged, which
                // empties selectedTags.
                RecommendManagerActivity.start(getActivity(), new ArrayList<>(selectedTags), 0);
                // Unchecking every box here empties selectedTags through the nested callbacks,
                // which also disables the button.
                uncheckAllTags();
            }
        } else {

            // Ids other than the fifteen bubbles map to null and are ignored.
            CheckBox checkBox = findCheckBoxById(view.getId());
            if (checkBox != null) {
                checkBox.setChecked(!checkBox.isChecked());

            }
        }


    }

    /**
     * The guard keeps a scan that already found bubbles from sending the handler message a second
     * time.
     */
    final void collectVisibleViews() {
        if (visibleCollected) {
            return;
        }
        Rect rect = new Rect();
        scrollView.getDrawingRect(rect);
        int scrollX = scrollView.getScrollX();
        int visibleRight = scrollX + screenWidth;

        if (allMomoViews == null || allMomoViews.isEmpty())
            return;

        if (visibleMomoViews != null && !visibleMomoViews.isEmpty())
            visibleMomoViews.clear();


        //      界面左侧可见视图中心点位置 在可见范围内
        //      界面右侧可见视图中心点位置在可见范围内
        for (CustomMomoView momoView : allMomoViews) {
            // A bubble counts when its horizontal centre lies strictly inside the viewport.
            // Example: scrollX 200 and screenWidth 1080 give the range 200 to 1280; a bubble at
            // left 1200, width 100 has centre 1250 and is kept, while one at left 1250 has centre
            // 1300 and is left out.
            if ((momoView.getLeft() + momoView.getWidth() / 2) > scrollX && momoView.getRight() - momoView.getWidth() / 2 < visibleRight) {
                visibleMomoViews.add(momoView);
            }
        }


        // If no bubble is found the guard stays false, so the next call scans again; otherwise one
        // MSG_ANIMATE_NEXT starts the handler's work.
        if (visibleMomoViews != null && !visibleMomoViews.isEmpty()) {
            handler.sendEmptyMessage(RefreshHandler.MSG_ANIMATE_NEXT);
            visibleCollected = true;
        }

    }

    /**
     * Forces a fresh scan by first clearing the guard and any queued work.
     */
    final void refreshVisibleViews() {
        cancelPendingRefresh();
        collectVisibleViews();
    }

    private void cancelPendingRefresh() {
        visibleCollected = false;
        if (handler != null) {
            // A null token removes every queued message and runnable on this handler, delayed
            // scans and pending animation steps alike.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        if (resumePending) {
            resumePending = false;
            // Posting to a bubble runs the refresh later on the UI thread's queue instead of
            // inside onResume.
            momoView1.post(new ResumeRefreshTask(this));

        }
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Becoming visible posts a refresh; becoming invisible drops queued work and clears
            // the guard so that the next visible scan runs.
            momoView1.post(new VisibleRefreshTask(this));
        } else {
            cancelPendingRefresh();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        // Marks the pause so that onResume knows to rescan, and stops queued work while the
        // fragment is not in front.
        resumePending = true;
        cancelPendingRefresh();
        super.onPause();
    }


    /**
     * Maps a check box id to its bubble; any other id returns null, which callers skip.
     */
    private CustomMomoView findMomoViewById(int id) {
        CustomMomoView momoView = null;
        switch (id) {
            case R.id.cb_tag_desc1:
                momoView = momoView1;
                break;
            case R.id.cb_tag_desc2:
                momoView = momoView2;
                break;
            case R.id.cb_tag_desc3:
                momoView = momoView3;
                break;
            case R.id.cb_tag_desc4:
                momoView = momoView4;
                break;
            case R.id.cb_tag_desc5:
                momoView = momoView5;
                break;
            case R.id.cb_tag_desc6:
                momoView = momoView6;
                break;
            case R.id.cb_tag_desc7:
                momoView = momoView7;
                break;
            case R.id.cb_tag_desc8:
                momoView = momoView8;
                break;
            case R.id.cb_tag_desc9:
                momoView = momoView9;
                break;
            case R.id.cb_tag_desc10:
                momoView = momoView10;
                break;
            case R.id.cb_tag_desc11:
                momoView = momoView11;
                break;
            case R.id.cb_tag_desc12:
                momoView = momoView12;
                break;
            case R.id.cb_tag_desc13:
                momoView = momoView13;
                break;
            case R.id.cb_tag_desc14:
                momoView = momoView14;
                break;
            case R.id.cb_tag_desc15:
                momoView = momoView15;
                break;
        }
        return momoView;
    }

    /**
     * Inverse of findMomoViewById, from bubble id to box; the order of the cases makes no
     * difference.
     */
    private CheckBox findCheckBoxById(int id) {
        CheckBox checkBox = null;
        switch (id) {
            case R.id.momoview1:
                checkBox = tagCheckBox1;
                break;
            case R.id.momoview2:
                checkBox = tagCheckBox2;
                break;
            case R.id.momoview4:
                checkBox = tagCheckBox4;
                break;
            case R.id.momoview3:
                checkBox = tagCheckBox3;
                break;
            case R.id.momoview7:
                checkBox = tagCheckBox7;
                break;
            case R.id.momoview6:
                checkBox = tagCheckBox6;
                break;
            case R.id.momoview5:
                checkBox = tagCheckBox5;
                break;
            case R.id.momoview8:
                checkBox = tagCheckBox8;
                break;
            case R.id.momoview9:
                checkBox = tagCheckBox9;
                break;
            case R.id.momoview11:
                checkBox = tagCheckBox11;
                break;
            case R.id.momoview10:
                checkBox = tagCheckBox10;
                break;
            case R.id.momoview12:
                checkBox = tagCheckBox12;
                break;
            case R.id.momoview13:
                checkBox = tagCheckBox13;
                break;
            case R.id.momoview15:
                checkBox = tagCheckBox15;
                break;
            case R.id.momoview14:
                checkBox = tagCheckBox14;
                break;

        }
        return checkBox;
    }


    /**
     * Only the five group labels resolve, compared against freshly read resource strings; any
     * other text returns null.
     */
    private CheckBox findCheckBoxByLabel(String tag) {
        CheckBox checkBox = null;
        if (tag.equals(getString(R.string.manager_tag3))) {
            checkBox = tagCheckBox3;
        } else if (tag.equals(getString(R.string.manager_tag4))) {
            checkBox = tagCheckBox4;
        } else if (tag.equals(getString(R.string.manager_tag5))) {
            checkBox = tagCheckBox5;
        } else if (tag.equals(getString(R.string.manager_tag6))) {
            checkBox = tagCheckBox6;
        } else if (tag.equals(getString(R.string.manager_tag7))) {
            checkBox = tagCheckBox7;
        }
        return checkBox;
    }


    /**
     * 判断指定 tag 是否属于可叠加 tag
     */
    private boolean isSelectableTag(String tag) {
        //判断已选 tag 队列中 是否有其它可叠加 tag
        return tagLabels.contains(tag) && hasOtherSelectedTag(tag);
    }

    /**
     * 判断是否有其它可叠加tag
     *
     * @param selectedLabel 本次选择的 tag
     */
    private boolean hasOtherSelectedTag(String selectedLabel) {
        // Returns true as soon as a different, non-empty group label is already listed. Example:
        // with [A, label4], checking label6 gives true and checking label4 gives false.
        for (String tag : selectedTags) {
            if (!TextUtils.isEmpty(tag) && !tag.equals(selectedLabel) && tagLabels.contains(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * checkBox 叠加tag 之间取消选择
     */
    private void uncheckOtherTags(String selectedLabel) {
        // Walks backwards because each setChecked(false) re-enters onCheckedChanged and removes
        // the tag at index i; entries below i keep their indices, so none is skipped.
        for (int i = selectedTags.size() - 1; i >= 0; i--) {
            String tag = selectedTags.get(i);
            if (!TextUtils.isEmpty(tag) && !tag.equals(selectedLabel) && tagLabels.contains(tag)) {
                CheckBox checkBox = findCheckBoxByLabel(tag);
                if (checkBox != null && checkBox.isChecked()) {
                    checkBox.setChecked(false);
                }
            }
        }

    }

    /**
     * Each box whose state changes passes through onCheckedChanged, so selectedTags, bubble
     * selection, masks and the button reset along with it.
     */
    private void uncheckAllTags() {
        tagCheckBox1.setChecked(false);
        tagCheckBox2.setChecked(false);
        tagCheckBox3.setChecked(false);
        tagCheckBox4.setChecked(false);
        tagCheckBox5.setChecked(false);
        tagCheckBox6.setChecked(false);
        tagCheckBox7.setChecked(false);
        tagCheckBox8.setChecked(false);
        tagCheckBox9.setChecked(false);
        tagCheckBox10.setChecked(false);
        tagCheckBox11.setChecked(false);
        tagCheckBox12.setChecked(false);
        tagCheckBox13.setChecked(false);
        tagCheckBox14.setChecked(false);
        tagCheckBox15.setChecked(false);
    }

    @Subscribe
    public void rechoose(RechooseEvent event) {
        // Any non-null RechooseEvent clears the whole current selection.
        if (event != null) {
            uncheckAllTags();
        }
    }

    @Subscribe
    public void handleHideEvent(FragmentHiddenEvent event) {
        if (event != null) {
            if (event.hidden) {    //hide

                // Hiding drops queued work and clears the guard, so the scan called when the
                // fragment is shown again runs.
                cancelPendingRefresh();
            } else {
                collectVisibleViews();
            }
        }
    }

    /**
     * Replaces the image's background with the show animation and starts it from its first frame;
     * playHighLightDismiss does the same with the dismiss animation.
     */
    private void playHighLightShow(ImageView imageView) {
        imageView.setBackgroundResource(R.drawable.anim_high_light_show);
        AnimationDrawable anim = (AnimationDrawable) imageView.getBackground();
        anim.start();
    }

    private void playHighLightDismiss(ImageView imageView) {
        imageView.setBackgroundResource(R.drawable.anim_high_light_dimiss);
        AnimationDrawable anim = (AnimationDrawable) imageView.getBackground();
        anim.start();
    }

    /**
     * Texts of the checked boxes in the order they were checked, without duplicates; the confirm
     * click passes a copy.
     */
    private ArrayList<String> selectedTags = new ArrayList<>();
    @ViewInject(R.id.cb_tag_desc1)
    private CheckBox tagCheckBox1;

    @ViewInject(R.id.cb_tag_desc2)
    private CheckBox tagCheckBox2;

    @ViewInject(R.id.cb_tag_desc3)
    private CheckBox tagCheckBox3;

    @ViewInject(R.id.cb_tag_desc4)
    private CheckBox tagCheckBox4;

    @ViewInject(R.id.cb_tag_desc5)
    private CheckBox tagCheckBox5;

    @ViewInject(R.id.cb_tag_desc6)
    private CheckBox tagCheckBox6;

    @ViewInject(R.id.cb_tag_desc7)
    private CheckBox tagCheckBox7;

    @ViewInject(R.id.cb_tag_desc8)
    private CheckBox tagCheckBox8;

    @ViewInject(R.id.cb_tag_desc9)
    private CheckBox tagCheckBox9;

    @ViewInject(R.id.cb_tag_desc10)
    private CheckBox tagCheckBox10;
    @ViewInject(R.id.cb_tag_desc11)
    private CheckBox tagCheckBox11;
    @ViewInject(R.id.cb_tag_desc12)
    private CheckBox tagCheckBox12;
    @ViewInject(R.id.cb_tag_desc13)
    private CheckBox tagCheckBox13;

    @ViewInject(R.id.cb_tag_desc14)
    private CheckBox tagCheckBox14;

    @ViewInject(R.id.cb_tag_desc15)
    private CheckBox tagCheckBox15;

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }
}
