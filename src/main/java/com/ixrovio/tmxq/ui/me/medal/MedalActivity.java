/*
 * Shows the signed-in user's worn medals in up to five slots above a horizontal, page-snapping
 * list of three medal groups, and lets the user choose and save which medals to wear. onCreate
 * looks up the views, builds the list adapter and its tabs, then initData reads the cached user,
 * works out how many slots the experience level unlocks, fills those slots and starts three
 * medal-list requests. The adapter holds the shared selection state: this activity writes its
 * selectTitleId1 to selectTitleId5 fields at load time and reads them back when saving. The
 * editMode flag, toggled by the select button, decides whether that button enters edit mode or
 * submits the selection.
 */
package com.ixrovio.tmxq.ui.me.medal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.qualerix.library_utils.log.LogUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.home.TabInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.MedalBean;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.GiftDialog;
import com.ixrovio.tmxq.ui.room.adapter.RoomTabAdapter;
import com.ixrovio.tmxq.utils.ext.SvpExtKt;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import screen.ScreenUtils;

/**
 * @Describe 徽章页
 */
public class MedalActivity extends BaseActivity {


    /**
     * View references are looked up once in initView. They must be set before initMedalList hands
     * the slot images and the save button to the adapter.
     */
    private View backView;
    private RecyclerView recyclerView;
    private MagicIndicator indicator;
    private RelativeLayout detailLayout;
    private SVGAImageView medalImage1;
    private SVGAImageView medalImage2;
    private SVGAImageView medalImage3;
    private SVGAImageView medalImage4;
    private SVGAImageView medalImage5;
    private ImageView levelImage2;
    private ImageView levelImage3;
    private ImageView levelImage4;
    private ImageView levelImage5;
    private TextView selectView;
    private TextView titleView;
    private TextView tipView;
    /**
     * -1 means no user has been read yet. initData replaces it with the cached user's uid, and
     * each medal request sends it.
     */
    private long userId = -1;
    /**
     * Experience level from the cached user. It decides spanCount in initData.
     */
    private int experLevel = -1;

    private MedalParentAdapter medalAdapter;

    /**
     * False means the select button starts edit mode. True means it submits the current selection
     * through saveWornMedals, whose success resets the flag.
     */
    private boolean editMode = false;//编辑模式

    /**
     * Number of wearable slots, from 1 to 5. It stays 1 until initData maps the experience level
     * onto it.
     */
    private int spanCount = 1;


    private UserInfo userInfo;


    /**
     * Request type codes passed to MedalModel.fetchMedals. Which adapter group each result fills
     * is decided by the setter in the matching load method.
     */
    private int ACHIEVEMENT_TYPE = 4;
    private int ACTIVITY_TYPE = 5;
    private int HONOUR_TYPE = 6;

    /**
     * Badge images for the level thresholds 15, 20, 30 and 35. They sit on slots 2 to 5 and are
     * hidden once a slot is unlocked.
     */
    private final static String LEVEL_15_IMG_URL = UrlConstants.JAVA_IMG_URL_NEW.concat("/level/new/cf_15.png");
    private final static String LEVEL_20_IMG_URL = UrlConstants.JAVA_IMG_URL_NEW.concat("/level/new/cf_20.png");
    private final static String LEVEL_30_IMG_URL = UrlConstants.JAVA_IMG_URL_NEW.concat("/level/new/cf_30.png");
    private final static String LEVEL_35_IMG_URL = UrlConstants.JAVA_IMG_URL_NEW.concat("/level/new/cf_35.png");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plays the slide-in-from-right transition as this screen opens.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        setContentView(R.layout.activity_medal);
        // initView must run first so the views exist, and initMedalList must run before initData
        // because initData writes into medalAdapter.
        initView();
        initMedalList();
        initTabs();
        initData();
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    private void initView() {
        backView = findViewById(R.id.vBack);
        indicator = (MagicIndicator) findViewById(R.id.indicator);
        recyclerView = (RecyclerView) findViewById(R.id.rcvContent);
        detailLayout = (RelativeLayout) findViewById(R.id.rlMedalDetail);
        medalImage1 = (SVGAImageView) findViewById(R.id.imvMyMedal1);
        medalImage2 = (SVGAImageView) findViewById(R.id.imvMyMedal2);
        medalImage3 = (SVGAImageView) findViewById(R.id.imvMyMedal3);
        medalImage4 = (SVGAImageView) findViewById(R.id.imvMyMedal4);
        medalImage5 = (SVGAImageView) findViewById(R.id.imvMyMedal5);
        levelImage2 = (ImageView) findViewById(R.id.iv_level2);
        levelImage3 = (ImageView) findViewById(R.id.iv_level3);
        levelImage4 = (ImageView) findViewById(R.id.iv_level4);
        levelImage5 = (ImageView) findViewById(R.id.iv_level5);
        selectView = (TextView) findViewById(R.id.tvSelect);
        titleView = (TextView) findViewById(R.id.tvTitle);
        tipView = (TextView) findViewById(R.id.tvMedalTip);

        selectView.setOnClickListener(this);
        backView.setOnClickListener(this);
        detailLayout.setOnClickListener(this);

        // With no item animator, adapter refreshes such as edit-mode toggles redraw pages without
        // change animations.
        recyclerView.setItemAnimator(null);
    }


    /**
     * Stops and closes the screen if the user core or its cached login user is missing. Otherwise
     * it fills the worn-medal slots and then requests the three medal groups.
     */
    private void initData() {
        if (CoreNotifier.getCore(IUserCore.class) == null) {
            toast(getString(R.string.user_data_is_null));
            finish();
            return;
        }
        userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (userInfo == null) {
            toast(getString(R.string.user_data_is_null));
            finish();
            return;
        }
        userId = userInfo.getUid();
        experLevel = userInfo.getExperLevel();
        List<MedalBean> metalList = userInfo.getWearList();

        // Medals with an empty alias are dropped into a new list, which is then sorted in place.
        // The order of this list is the order the slots are filled.
        List<MedalBean> finalList = filterAliasedMedals(metalList);
        sortMedals(finalList);

        //异常处理
        if (userId == -1) {
            toast(getString(R.string.user_data_is_null));
            finish();
        }

        if (titleView != null) {
            titleView.setText(R.string.my_badge);
        }
        if (selectView != null) {
            selectView.setVisibility(View.VISIBLE);
        }


        List<MedalBean> wearList = finalList;
        // Maps the experience level to the slot count: 35 or more gives 5, 30 or more gives 4, 20
        // or more gives 3, 15 or more gives 2, anything lower keeps 1. For example, level 25 falls
        // through to the 20 branch, so 3 slots.
        if (experLevel >= 35) {
            spanCount = 5;
        } else {
            if (experLevel >= 30) {
                spanCount = 4;
            } else {
                if (experLevel >= 20) {
                    spanCount = 3;
                } else {
                    if (experLevel >= 15) {
                        spanCount = 2;

                    } else {
                        // Only when a single slot is allowed, a positive second selection id is
                        // copied into the first slot.
                        if (medalAdapter.selectTitleId2 > 0) {
                            medalAdapter.selectTitleId1 = medalAdapter.selectTitleId2;
                        }
                    }
                }
            }
        }
        // The adapter was built with spanCount 1 in initMedalList, so it receives the real slot
        // count here.
        medalAdapter.setSlotCount(spanCount);

        updateMedalIcons(spanCount);

        // The first worn medal always goes into slot 1. Each later medal needs both a list long
        // enough and a slot index below spanCount. For example, with four worn medals and
        // spanCount 3, slots 1 to 3 are filled and the fourth medal is not shown.
        if (wearList != null && wearList.size() != 0) {
            medalAdapter.selectTitleId1 = wearList.get(0).getAliasId();
            // A medal with no SVGA url is shown as a static picture. Otherwise its animation is
            // played. Both are sized to 56 by 60 dp.
            if (TextUtils.isEmpty(wearList.get(0).getSvgUrl())) {
                String imgUrl = wearList.get(0).getPicture();
                ImageLoadHelper.loadResizedThumb(this, imgUrl, medalImage1, DensityUtils.dpToPx(medalImage1.getContext(), 56.0F), DensityUtils.dpToPx(medalImage1.getContext(), 60.0F));
            } else {
                String svgUrl = wearList.get(0).getSvgUrl();
                SvpExtKt.playSvpFromUrlClear(svgUrl, medalImage1,
                        DensityUtils.dpToPx(medalImage1.getContext(), 56.0F),
                        DensityUtils.dpToPx(medalImage1.getContext(), 60.0F));
            }

            // The second slot exists only when spanCount is above 1, so its selection id and image
            // are set only then. The same pattern repeats for slots 3 to 5.
            if (wearList.size() > 1 && spanCount > 1) {
                medalAdapter.selectTitleId2 = wearList.get(1).getAliasId();
                if (TextUtils.isEmpty(wearList.get(1).getSvgUrl())) {
                    String imgUrl = wearList.get(1).getPicture();
                    ImageLoadHelper.loadResizedThumb(this, imgUrl, medalImage2, DensityUtils.dpToPx(medalImage2.getContext(), 56.0F), DensityUtils.dpToPx(medalImage2.getContext(), 60.0F));
                } else {
                    String svgUrl = wearList.get(1).getSvgUrl();
                    SvpExtKt.playSvpFromUrlClear(svgUrl, medalImage2,
                            DensityUtils.dpToPx(medalImage2.getContext(), 56.0F),
                            DensityUtils.dpToPx(medalImage2.getContext(), 60.0F));
                }
            }
            if (wearList.size() > 2 && spanCount > 2) {
                medalAdapter.selectTitleId3 = wearList.get(2).getAliasId();
                if (TextUtils.isEmpty(wearList.get(2).getSvgUrl())) {
                    String imgUrl = wearList.get(2).getPicture();
                    ImageLoadHelper.loadResizedThumb(this, imgUrl, medalImage3, DensityUtils.dpToPx(medalImage3.getContext(), 56.0F), DensityUtils.dpToPx(medalImage3.getContext(), 60.0F));
                } else {
                    String svgUrl = wearList.get(2).getSvgUrl();
                    SvpExtKt.playSvpFromUrlClear(svgUrl, medalImage3,
                            DensityUtils.dpToPx(medalImage3.getContext(), 56.0F),
                            DensityUtils.dpToPx(medalImage3.getContext(), 60.0F));
                }
            }
            if (wearList.size() > 3 && spanCount > 3) {
                medalAdapter.selectTitleId4 = wearList.get(3).getAliasId();
                if (TextUtils.isEmpty(wearList.get(3).getSvgUrl())) {
                    String imgUrl = wearList.get(3).getPicture();
                    ImageLoadHelper.loadResizedThumb(this, imgUrl, medalImage4, DensityUtils.dpToPx(medalImage4.getContext(), 56.0F), DensityUtils.dpToPx(medalImage4.getContext(), 60.0F));
                } else {
                    String svgUrl = wearList.get(3).getSvgUrl();
                    SvpExtKt.playSvpFromUrlClear(svgUrl, medalImage4,
                            DensityUtils.dpToPx(medalImage4.getContext(), 56.0F),
                            DensityUtils.dpToPx(medalImage4.getContext(), 60.0F));
                }
            }
            if (wearList.size() > 4 && spanCount > 4) {
                medalAdapter.selectTitleId5 = wearList.get(4).getAliasId();
                if (TextUtils.isEmpty(wearList.get(4).getSvgUrl())) {
                    String imgUrl = wearList.get(4).getPicture();
                    ImageLoadHelper.loadResizedThumb(this, imgUrl, medalImage5, DensityUtils.dpToPx(medalImage5.getContext(), 56.0F), DensityUtils.dpToPx(medalImage5.getContext(), 60.0F));
                } else {
                    String svgUrl = wearList.get(4).getSvgUrl();
                    SvpExtKt.playSvpFromUrlClear(svgUrl, medalImage5,
                        DensityUtils.dpToPx(medalImage5.getContext(), 56.0F),
                        DensityUtils.dpToPx(medalImage5.getContext(), 60.0F));
                }
            }

        } else {

            // With no worn medals, only slot 1 gets the placeholder here. Slots 2 to 5 already
            // received it from updateMedalIcons when they are unlocked.
            medalImage1.setImageResource(R.drawable.ic_medal_default);
        }

        // The three requests run concurrently and each fills its own adapter group, so the order
        // in which they finish does not matter. Type 4 fills the second group, type 5 the first
        // and type 6 the third.
        loadHonourMedals(ACHIEVEMENT_TYPE);
        loadAchievementMedals(ACTIVITY_TYPE);
        loadActivityMedals(HONOUR_TYPE);

    }


    /**
     * Requests medals of the given type for userId and puts a successful list into the adapter's
     * second group, which is tab 1. A non-empty list enables the select button.
     */
    private void loadHonourMedals(int type) {
        getDialogManager().showWaitingDialog(this, getString(R.string.wait_please));
        MedalModel medalModel = new MedalModel();
        medalModel.fetchMedals(type, userId, new OkHttpManager.TypedCallback<ServiceResult<List<MedalEntity>>>() {
            @Override
            public void onError(Exception e) {
                // Each path dismisses the waiting dialog that was shown before the request.
                getDialogManager().dismissWaitingDialog();
                e.printStackTrace();
                LogUtil.d("荣誉勋章列表 请求出错:" + e.getMessage());
                ToastUtils2.showLongToastText(getString(R.string.system_exception));
            }

            @Override
            public void onResponse(ServiceResult<List<MedalEntity>> response) {
                getDialogManager().dismissWaitingDialog();
                if (response == null) {
                    ToastUtils2.showLongToastText(getString(R.string.system_exception));
                } else {
                    if (response.isSuccess() && response.getData() != null) {

                        if (response.getData().size() > 0) {
                            selectView.setEnabled(true);
                        }
                        medalAdapter.setSecondGroupMedals(response.getData());
                    } else {
                        // A failed result shows the server's message when it has one, and
                        // otherwise a generic system-error toast.
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            ToastUtils2.showLongToastText(response.getMessage());
                        } else {
                            ToastUtils2.showLongToastText(getString(R.string.system_exception));
                        }
                    }

                }
            }
        });
    }


    /**
     * Requests medals of the given type and puts a successful list into the adapter's first group,
     * which is tab 0. Errors and failures are handled the same way as in loadHonourMedals.
     */
    private void loadAchievementMedals(int type) {
        getDialogManager().showWaitingDialog(this, getString(R.string.wait_please));
        MedalModel medalModel = new MedalModel();
        medalModel.fetchMedals(type, userId, new OkHttpManager.TypedCallback<ServiceResult<List<MedalEntity>>>() {
            @Override
            public void onError(Exception e) {
                getDialogManager().dismissWaitingDialog();
                e.printStackTrace();
                ToastUtils2.showLongToastText(getString(R.string.system_exception));
                LogUtil.d(" 成就勋章列表 请求出错 :" + e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<List<MedalEntity>> response) {
                getDialogManager().dismissWaitingDialog();
                if (response == null) {
                    ToastUtils2.showLongToastText(getString(R.string.system_exception));
                } else {
                    if (response.isSuccess() && response.getData() != null) {

                        if (response.getData().size() > 0) {
                            selectView.setEnabled(true);
                        }
                        // The list is accepted even when empty. Only the button enabling depends
                        // on its size.
                        medalAdapter.setFirstGroupMedals(response.getData());
                    } else {
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            ToastUtils2.showLongToastText(response.getMessage());
                        } else {
                            ToastUtils2.showLongToastText(getString(R.string.system_exception));
                        }
                    }
                }
            }
        });
    }


    /**
     * Requests medals of the given type and puts a successful list into the adapter's third group,
     * which is tab 2. The rest of the handling matches the other two loaders.
     */
    private void loadActivityMedals(int type) {
        getDialogManager().showWaitingDialog(this, getString(R.string.wait_please));
        MedalModel medalModel = new MedalModel();
        medalModel.fetchMedals(type, userId, new OkHttpManager.TypedCallback<ServiceResult<List<MedalEntity>>>() {
            @Override
            public void onError(Exception e) {
                getDialogManager().dismissWaitingDialog();
                e.printStackTrace();
                ToastUtils2.showLongToastText(getString(R.string.system_exception));
                LogUtil.d(" 活动勋章列表 请求出错 :" + e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<List<MedalEntity>> response) {
                getDialogManager().dismissWaitingDialog();
                if (response == null) {
                    ToastUtils2.showLongToastText(getString(R.string.system_exception));
                } else {
                    if (response.isSuccess() && response.getData() != null) {

                        if (response.getData().size() > 0) {
                            selectView.setEnabled(true);
                        }
                        medalAdapter.setThirdGroupMedals(response.getData());
                    } else {
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            ToastUtils2.showLongToastText(response.getMessage());
                        } else {
                            ToastUtils2.showLongToastText(getString(R.string.system_exception));
                        }
                    }
                }
            }
        });
    }


    /**
     * Builds three tabs whose indexes 0 to 2 match the three pages of the list. Tapping a tab
     * calls selectTab with that index.
     */
    private void initTabs() {
        List<TabInfo> tabInfoList = new ArrayList<>();
        tabInfoList.add(new TabInfo(0, getString(R.string.cj_medal)));
        tabInfoList.add(new TabInfo(1, getString(R.string.ry_medal)));
        tabInfoList.add(new TabInfo(2, getString(R.string.hd_medal)));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSmoothScroll(false);
        RoomTabAdapter navigatorAdapter = new RoomTabAdapter(this, tabInfoList, ScreenUtils.dpToPx(this, 12.0), ScreenUtils.dpToPx(this, 12.0));
        // Adjust mode spreads the three titles across the indicator width.
        commonNavigator.setAdjustMode(true);
        navigatorAdapter.setTextSize(17);
        commonNavigator.setAdapter(navigatorAdapter);
        navigatorAdapter.setListener(position -> selectTab(position));
        indicator.setNavigator(commonNavigator);

    }

    private LinearLayoutManager layoutManager;
    PagerSnapHelper pagerSnapHelper;

    /**
     * Sets up the horizontal list as a three-page pager. The adapter gets one empty MedalGroup per
     * tab, which the loaders fill later, and it gets the slot images and save button so it can
     * update them.
     */
    private void initMedalList() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        pagerSnapHelper = new PagerSnapHelper();
        // PagerSnapHelper settles each fling on a single page, so the snapped view's position is
        // also the tab index.
        pagerSnapHelper.attachToRecyclerView(recyclerView);

        List<MedalParentAdapter.MedalGroup> parentList = new ArrayList<>();
        parentList.add(new MedalParentAdapter.MedalGroup());
        parentList.add(new MedalParentAdapter.MedalGroup());
        parentList.add(new MedalParentAdapter.MedalGroup());
        medalAdapter = new MedalParentAdapter(parentList, spanCount);

        medalAdapter.setSlotImage1(medalImage1);
        medalAdapter.setSlotImage2(medalImage2);
        medalAdapter.setSlotImage3(medalImage3);
        medalAdapter.setSlotImage4(medalImage4);
        medalAdapter.setSlotImage5(medalImage5);
        medalAdapter.setSaveButton(selectView);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(medalAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, the snapped page's position is pushed to the indicator so
                // the tab highlight follows swipes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = pagerSnapHelper.findSnapView(layoutManager);
                    if (snapView != null) {
                        int position = layoutManager.getPosition(snapView);
                        indicator.onPageSelected(position);
                        indicator.getNavigator().notifyDataSetChanged();
                        // While editing, edit mode is applied to the adapter again after each page
                        // change.
                        if (editMode) {
                            medalAdapter.setEditMode(true);
                        }
                    }
                }
            }
        });
    }


    /**
     * Moves the indicator and jumps the list to the page without animation. Edit mode is reapplied
     * here for the same reason as after a swipe.
     */
    private void selectTab(int position) {
        indicator.onPageSelected(position);
        indicator.getNavigator().notifyDataSetChanged();
        recyclerView.scrollToPosition(position);
        if (editMode) {
            medalAdapter.setEditMode(true);
        }
    }

    //过滤掉没有勋章Alias的勋章
    private List<MedalBean> filterAliasedMedals(List<MedalBean> raw) {
        // A null wear list stays null, and sortMedals and the slot filling in initData both accept
        // null. An empty list gives an empty result.
        if (raw == null) {
            return null;
        }
        List<MedalBean> finals = new ArrayList<>();
        for (MedalBean item : raw) {
            if (!TextUtils.isEmpty(item.getAlias())) {
                finals.add(item);
            }
        }
        return finals;
    }

    //对勋章排序
    private void sortMedals(List<MedalBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Sorts in place by MedalBean's own natural ordering.
        Collections.sort(list);
    }

    //设置已佩戴的勋章
    private void saveWornMedals(List<Integer> ids) {
        // Sends the chosen ids. On success it leaves edit mode and restores the wear-badge label.
        // On failure or error the screen stays in edit mode so the user can retry.
        getDialogManager().showWaitingDialog(this, getString(R.string.wait_please));
        new MedalModel().saveMedals(ids, new OkHttpManager.TypedCallback<ServiceResult<Object>>() {
            @Override
            public void onError(Exception e) {
                getDialogManager().dismissWaitingDialog();
                e.printStackTrace();
                ToastUtils2.showLongToastText(getString(R.string.system_exception));
            }

            @Override
            public void onResponse(ServiceResult<Object> response) {
                getDialogManager().dismissWaitingDialog();
                if (response == null) {
                    ToastUtils2.showLongToastText(getString(R.string.system_exception));
                } else {
                    if (response.isSuccess()) {
                        ToastUtils2.showLongToastText(getString(R.string.room_topic_save_success));
                        selectView.setText(getString(R.string.wear_badge));
                        medalAdapter.setEditMode(false);
                        editMode = false;
                    } else {
                        ToastUtils2.showLongToastText(getString(R.string.system_exception));
                    }
                }

            }
        });

    }


    /**
     * 根据可佩戴的数量，更改标签图标
     *
     * @param level 可佩戴的勋章数量
     */
    private void updateMedalIcons(int level) {
        // Every threshold badge is loaded at 36 by 18 dp. The checks below then hide each badge
        // whose slot is already unlocked.
        int width = DensityUtils.dpToPx(this, 36.0F);
        int height = DensityUtils.dpToPx(this, 18.0F);
        ImageLoadHelper.loadResizedThumb(this,LEVEL_15_IMG_URL,levelImage2,width,height);
        ImageLoadHelper.loadResizedThumb(this,LEVEL_20_IMG_URL,levelImage3,width,height);
        ImageLoadHelper.loadResizedThumb(this,LEVEL_30_IMG_URL,levelImage4,width,height);
        ImageLoadHelper.loadResizedThumb(this,LEVEL_35_IMG_URL,levelImage5,width,height);

        // Worked through for level 3: slots 2 and 3 get the placeholder and lose their badges, and
        // badges 4 and 5 stay visible. Slot 1 gets the placeholder here only when level is 1.
        if (level == 1) {
            medalImage1.setImageResource(R.drawable.ic_medal_default);
        }
        if (level > 1) {
            medalImage2.setImageResource(R.drawable.ic_medal_default);
            levelImage2.setVisibility(View.GONE);
        }
        if (level > 2) {
            medalImage3.setImageResource(R.drawable.ic_medal_default);
            levelImage3.setVisibility(View.GONE);
        }
        if (level > 3) {
            medalImage4.setImageResource(R.drawable.ic_medal_default);
            levelImage4.setVisibility(View.GONE);
        }
        if (level > 4) {
            medalImage5.setImageResource(R.drawable.ic_medal_default);
            levelImage5.setVisibility(View.GONE);
        }
    }

    public void showMedalDialog(MedalEntity entity) {
        // Hands this activity and the entity to the GiftDialog singleton's medal-detail view.
        GiftDialog.Companion.getInstance().showMedalDetail(this, entity);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first. Then back closes the screen, tapping the detail overlay
        // hides it, and the select button either saves or enters edit mode.
        super.onClick(v);
        if (v == backView) {
            finish();
        } else if (v == detailLayout) {

            detailLayout.setVisibility(View.GONE);

        } else if (v == selectView) {
            if (editMode) {
                try {
                    // The save is refused when slots 1 and 2 are both 0.
                    if (medalAdapter.selectTitleId1 == 0 && medalAdapter.selectTitleId2 == 0) {
                        ToastUtils2.showLongToastText(getString(R.string.choose_medal));
                        return;
                    }
                    List<Integer> ids = new ArrayList<>();
                    // Only positive ids are sent. For example, selections 12, 0 and 7 are sent as
                    // [12, 7].
                    for (Integer item : medalAdapter.getSelectedTitleIds()) {
                        if (item > 0) {
                            ids.add(item);
                        }
                    }
                    if (ids.size() == 0) {
                        // When nothing positive remains, a single -1 is sent instead of an empty
                        // list.
                        ids.add(-1);
                    }
                    saveWornMedals(ids);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils2.showLongToastText(getString(R.string.system_exception));
                }
            } else {
                // Entering edit mode relabels the button as save and lets the adapter switch its
                // pages to selection mode.
                editMode = true;
                selectView.setText(getString(R.string.save));
                medalAdapter.setEditMode(true);
            }



        }
    }


}
