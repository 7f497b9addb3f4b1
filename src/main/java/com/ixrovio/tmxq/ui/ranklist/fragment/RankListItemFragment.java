/*
 * Shows one leaderboard chosen by the type and dateType arguments. Up to three podium entries sit
 * in a RecyclerView header, the remaining rows fill the list, and a separate row shows either
 * myRankVo or, on the type 5 board, the guild whose president is the current uid. Type 5 uses
 * GuildRankListAdapter with RankModel.requestAgencyRank; every other type uses RankListAdapter
 * with requestSoloAnchorRank for type 6 or requestRankList otherwise, and all answers arrive as
 * the nested RankList model. loadData fetches a page and splits it between the bindTopThree
 * methods and the adapter, while the scroll listener set up in initiate requests later pages and
 * passes scroll distances to the parent RankListFragment and the RankListActivity. onFindViews
 * must run before initiate, and initiate before any response is bound, because initiate creates
 * the adapters and the header view.
 */
package com.ixrovio.tmxq.ui.ranklist.fragment;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualerix.library_utils.log.LogUtil;
import com.tencent.bugly.crashreport.BuglyLog;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.RankListEnitity;
import com.pelridor.xchat_core.bean.RankTopperBean;
import com.pelridor.xchat_core.flow.FlowContext;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.GuildInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_core.utils.MMKVComponent;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.fragment.BaseFragment;
import com.ixrovio.tmxq.ui.ranklist.GuildRankListAdapter;
import com.ixrovio.tmxq.ui.ranklist.RankListActivity;
import com.ixrovio.tmxq.ui.ranklist.RankListAdapter;
import com.ixrovio.tmxq.ui.ranklist.dialog.RankDialog;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.ui.widget.RankMedalLayout;
import com.ixrovio.tmxq.utils.DisplayUtils;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.widget.MarqueeTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.rank.RankModel;

/**
 * mView and mContext are used unqualified and are not declared in this class, so they come from
 * the BaseFragment hierarchy along with the overridden hooks.
 */
public class RankListItemFragment extends BaseFragment {
    private final static String TAG = "RankListItemFragment";

    private View headerView;
    private ConstraintLayout rootLayout;
    private ImageView firstAvatar;
    private ImageView secondAvatar;
    private ImageView thirdAvatar;
    private ImageView firstWear;
    private ImageView secondWear;
    private ImageView thirdWear;
    private ConstraintLayout userRankLayout;
    private TextView typeText;
    private TextView globalText;
    private TextView regionalText;
    private ConstraintLayout rankBgLayout;
    private TextView userName;
    private TextView rankNumber;
    private ImageView userAvatar;
    private ImageView countryIcon;
    private TextView valueText;
    private MarqueeTextView exclusiveText;
    private RankMedalLayout medalLayout;
    private RecyclerView recyclerView;
    private RecyclerViewNoBugLinearLayoutManager layoutManager;
    private LinearLayout typeLayout;
    private View typeHolder;
    private RankListAdapter rankAdapter;
    private GuildRankListAdapter guildAdapter;
    /**
     * Whether the global/regional picker is open; flipped by a tap on the type label, the holder
     * overlay or either option, then applied through setTypeExpanded.
     */
    private boolean typeExpanded;
    private RankModel presenter = new RankModel();
    /**
     * Board type, read from the arguments with the same fallback of 2. It selects the adapter and
     * request in loadData, the header and own-row drawables, the charm-versus-experience badge,
     * and whether streak icons appear, which happens only for type 2.
     */
    private int type = 2;
    /**
     * Period sent with each request. The guild board sends dateType 2 as 1 and any other value as
     * 2, and type 6 sends 4 as 3. Value 1 also lets podium binding start the streak guide while
     * the page is not visible.
     */
    private int dateType = 1;
    /**
     * When true, the next scrollToTop zeroes the stored activity and fragment scroll amounts
     * before reporting them; it becomes true again only when the list settles at its first item.
     */
    private boolean needReset = true;
    private boolean isGlobal = false;
    /**
     * Running sum of vertical scroll deltas since the last fresh load or return to top; its
     * negation is the translationY of the type label and the own-rank row, so both move with the
     * content.
     */
    private int scrollOffset = 0;
    /**
     * 1-based page index, reset to 1 on a fresh load and advanced by the scroll listener; loadData
     * returns once it exceeds 5, so at most 5 pages of 20 rows (100 rows) are requested.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * True when the last page returned at least pageSize rows; the scroll listener clears it
     * before requesting the next page, so a second idle event at the bottom cannot request the
     * same page again.
     */
    private boolean hasMore = false;
    /**
     * Checked by initiate to decide on the first load; setUserVisibleHint clears it while this
     * board's adapter does not exist yet.
     */
    private boolean dataLoaded = false;
    /**
     * Last values returned by RankListActivity.adjustTopMargin and
     * RankListFragment.adjustTabMargin during scrolling; scrollToTop passes them back with false
     * to restore those margins.
     */
    private int activityScroll = 0;
    private int fragmentScroll = 0;
    /**
     * Mirrors setUserVisibleHint; while false, podium binding starts the streak guide only for
     * dateType 1.
     */
    private boolean visibleToUser = false;
    /**
     * Guards showTopperStreak so at most one guide location is posted between fresh loads;
     * loadData resets it when loadMore is false.
     */
    private boolean streakShown = false;

    /**
     * 用户贡献榜
     **/
    private List<RankListEnitity> rankVoList;
    /**
     * 贡献榜前三名
     **/
    private List<RankListEnitity> lastTop3Users;
    /**
     * Podium list from the last bindTopThreeUsers call, with its size below, kept so
     * refreshTopperStreaks can rerun the streak check without a new request.
     */
    private List<RankListEnitity> topList;
    private int topCount = 0;
    private int rank; // 倒计时(秒数）
    /**
     * 公会榜
     **/
    private List<GuildInfo> guildRankList;
    /**
     * 公会榜前三名
     **/
    private List<GuildInfo> lastTop3Guilds;

    /**
     * Packs type and dateType under the keys that onInitArguments reads. Fragment arguments
     * survive recreation by the system, so the board settings come back with the fragment.
     */
    public static RankListItemFragment newInstance(int type, int dateType) {
        RankListItemFragment fragment = new RankListItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("dateType", dateType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.layout_ranklist;
    }

    /**
     * Looks up every view from mView, then sets the initial picker state and the own-rank row
     * background. Later methods assume these fields are non-null.
     */
    @Override
    public void onFindViews() {
        recyclerView = mView.findViewById(R.id.rvUser);
        firstAvatar = mView.findViewById(R.id.first_avatar);
        secondAvatar = mView.findViewById(R.id.second_avatar);
        thirdAvatar = mView.findViewById(R.id.third_avatar);
        firstWear = mView.findViewById(R.id.first_wear);
        secondWear = mView.findViewById(R.id.second_wear);
        thirdWear = mView.findViewById(R.id.third_wear);
        userRankLayout = mView.findViewById(R.id.cl_user_rank);
        typeText = mView.findViewById(R.id.tv_type);
        globalText = mView.findViewById(R.id.tv_global);
        regionalText = mView.findViewById(R.id.tv_regional);
        typeLayout = mView.findViewById(R.id.ll_type);
        rootLayout = mView.findViewById(R.id.cl_root);
        typeHolder = mView.findViewById(R.id.type_holer);
        rankNumber = mView.findViewById(R.id.tvSrialNumber);
        exclusiveText = mView.findViewById(R.id.tv_exclusive);
        medalLayout = mView.findViewById(R.id.meal_icon);
        valueText = mView.findViewById(R.id.tvValue);
        userAvatar = mView.findViewById(R.id.imvUser);
        countryIcon = mView.findViewById(R.id.country_icon);
        userName = mView.findViewById(R.id.tvUserName);
        rankBgLayout = mView.findViewById(R.id.cl_rank_bg);
        // For Arabic the own-rank background's corner radii are replaced. GradientDrawable takes
        // eight values as x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two left corners get 22dp and the right side is square. The cast assumes the layout
        // background is a GradientDrawable.
        if(LanguageUtils2.isArabic(requireContext())) {
            GradientDrawable drawable = (GradientDrawable) rankBgLayout.getBackground();
            drawable.setCornerRadii(new float[]{
                    DensityUtils.dpToPx(requireContext(), 22f),
                    DensityUtils.dpToPx(requireContext(), 22f),
                    DensityUtils.dpToPx(requireContext(), 0),
                    DensityUtils.dpToPx(requireContext(), 0),
                    DensityUtils.dpToPx(requireContext(), 0),
                    DensityUtils.dpToPx(requireContext(), 0),
                    DensityUtils.dpToPx(requireContext(), 22f),
                    DensityUtils.dpToPx(requireContext(), 22f),
            });
        }
        rankBgLayout.setOnClickListener(v -> {
            showRankDialog(v);
        });
        // Starts with the regional option selected and its text on the label, matching the initial
        // false of isGlobal.
        typeText.setText(regionalText.getText());
        regionalText.setSelected(true);
        globalText.setSelected(false);
        typeHolder.setOnClickListener(this::onTypeHolderClick);
        typeText.setOnClickListener(this::onTypeTextClick);
        globalText.setOnClickListener(this::onGlobalClick);
        regionalText.setOnClickListener(this::onRegionalClick);
        // Uses whatever type holds at this moment; getRankBackground falls back to the wealth
        // drawable for 2, 5 and unknown values.
        userRankLayout.setBackgroundResource(getRankBackground(type));
    }

    @Override
    public void onSetListener() {

    }

    /**
     * A missing key falls back to 2 or 1 on its own; a null bundle leaves the field defaults,
     * which are the same values.
     */
    @Override
    protected void onInitArguments(Bundle bundle) {
        super.onInitArguments(bundle);
        if (bundle != null) {
            this.type = bundle.getInt("type", 2);
            this.dateType = bundle.getInt("dateType", 1);
        }
    }

    /**
     * If this board's adapter has not been created yet, initiate will do the first load, so only
     * dataLoaded is cleared. If the adapter exists and the stored first-page list is non-null but
     * empty, a fresh load is retried. A null list, as while a fresh load is in flight, triggers
     * nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (visibleToUser) {
            if(type == 5){
                if(guildAdapter == null){
                    dataLoaded = false;
                }else if (guildRankList != null && guildRankList.size() == 0) {
                    loadData(dateType, false);
                }
            }else {
                if(rankAdapter == null){
                    dataLoaded = false;
                }else if (rankVoList != null && rankVoList.size() == 0) {
                    loadData(dateType, false);
                }
            }
        }
    }

    /**
     * Countdown in whole seconds from the latest successful response, 0 before any; the same value
     * is pushed to the parent through updateCountDown.
     */
    public int getRank2() {
        return rank;
    }

    /**
     * Restores the parent fragment and activity margins by passing the stored scroll amounts with
     * false. After the list returns to its first item, needReset makes this report 0 for both,
     * once. Any exception, for example from a host that is not a RankListActivity or a parent that
     * is not a RankListFragment, is caught and printed.
     */
    public void scrollToTop() {
        try {
            if (needReset) {
                activityScroll = 0;
                fragmentScroll = 0;
                needReset = false;
            }
            RankListActivity activity = (RankListActivity) getActivity();
            ((RankListFragment) getParentFragment()).adjustTabMargin(fragmentScroll, false);
            activity.adjustTopMargin(activityScroll, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新当前列表数据
     */
    public void loadData(int dateType, boolean loadMore) {
        // Requests one page for the current type, period and isGlobal. The dateType parameter
        // shadows the field and is the value sent. With loadMore false the board starts over from
        // page 1 and replaces header, own row and list; with true, response rows are only appended
        // to the adapter.
        BuglyLog.d(TAG, "getData-datetype:" + dateType);

        // A fresh load clears paging, the header offset, the stored user list and the streak
        // guard. rankVoList stays null until the answer arrives, and setUserVisibleHint does not
        // retry while it is null.
        if (!loadMore) {
            this.page = 1;
            this.scrollOffset = 0;
            rankVoList = null;
            streakShown = false;
        }

        // Page cap: with pageSize 20, a scroll to the bottom after page 5 raises page to 6 and
        // this returns without a request.
        if (page > 5) return;

        // 公会榜
        if (type == 5) {
            // The guild request uses its own period code: dateType 2 is sent as 1 and any other
            // value as 2, so dateType 1 becomes 2.
            int beginDate = 1;
            if (dateType != 2) {
                beginDate = 2;
            }
            // isGlobal is not passed to this request, so the global/regional choice does not
            // change the guild board.
            presenter.requestAgencyRank(beginDate, null, page, new HttpManager.HttpCallback<ServiceResult<RankList>>() {
                @Override
                public void onError(Exception e) {
                    // A network error clears the list, the podium and the top avatars, whether or
                    // not this was a load-more request.
                    ToastUtils2.showShortToast(e.getMessage());
                    guildAdapter.setNewData(new ArrayList<>());
                    bindTopThreeGuilds(new ArrayList<>());
                    updateUserTopAvatars(new ArrayList<>());
                }

                @Override
                public void onResponse(ServiceResult<RankList> s) {
                    // Load-more only appends rows to the adapter and updates hasMore;
                    // guildRankList keeps the first page, so buildGuildRankDiff still indexes that
                    // page. A failed result leaves hasMore false, and no further page is requested
                    // until a fresh load.
                    if(loadMore){
                        if(s.isSuccess()){
                            guildAdapter.addData(s.getData().rankList);
                            hasMore = s.getData().rankList.size() >= pageSize;
                        }else {
                            hasMore = false;
                        }
                        return;
                    }
                    // 是自己担任公会长的公会，刷新自己的数据
                    if (s.getData() != null
                            && s.getData().guildUrl != null
                            && !s.getData().guildUrl.isEmpty()
                            && (s.getData().president == CoreNotifier.getCore(IAuthCore.class).getCurrentUid())) {

                        // Runs before the success check, and only when the response has a guild
                        // avatar and its president equals the current uid. Ranks up to 100 show as
                        // the number and larger ones as "100+", so 101 shows "100+". The row is
                        // only made visible on this path.
                        if (s.getData().getRank() <= 100) {
                            rankNumber.setText("" + s.getData().getRank());
                        } else rankNumber.setText("100+");

                        ImageLoadHelper.loadImageWithSize(mContext, s.getData().getGuildUrl(), userAvatar,DensityUtils.dpToPx(mContext,30));

                        userName.setText(s.getData().getName());
                        valueText.setText(StringUtils3.formatCountCompact(s.getData().getToNext()));

                        userRankLayout.setVisibility(View.VISIBLE);
                    }

                    if (s.isSuccess()) {
                        if (s.getData() != null) {
                            // A missing rankList is replaced with an empty list, so the size
                            // checks below never see null.
                            guildRankList = s.getData().getRankList() != null ? s.getData().getRankList() : new ArrayList<>();
                            // countdown is in milliseconds and integer division drops the
                            // remainder: 90500 becomes 90 seconds, which the parent
                            // RankListFragment receives through updateCountDown when it is
                            // attached.
                            rank = (int) (s.getData().countdown / 1000);
                            if (getParentFragment() != null) {
                                ((RankListFragment) getParentFragment()).updateCountDown(rank, RankListItemFragment.this);
                            }

                            // Copies up to the first three guilds into a new list; subList is a
                            // view of guildRankList, and addAll copies its elements out.
                            lastTop3Guilds = new ArrayList<>();
                            // 取出前三名
                            if (guildRankList.size() > 3) {
                                List<GuildInfo> top3 = guildRankList.subList(0, 3);
                                lastTop3Guilds.addAll(top3);
                            } else {
                                lastTop3Guilds.addAll(guildRankList);
                            }
                            // 前三名头像
                            if (guildRankList == null || guildRankList.size() == 0) {
                                updateGuildTopAvatars(new ArrayList<>());
                            }
                            // 设置前3
                            if (guildRankList.size() > 3) {
                                // For guilds the top avatars come from the first three rows of
                                // this list, whereas the user boards take them from the response's
                                // lastTop3.
                                updateGuildTopAvatars(guildRankList.subList(0, 3));
                            } else {
                                updateGuildTopAvatars(guildRankList);
                            }
                            // A full page of 20 rows means another may exist; 19 or fewer ends
                            // paging.
                            hasMore = guildRankList.size() >= pageSize;

                            if (guildRankList == null || guildRankList.size() == 0) {
                                BuglyLog.d(TAG,"setNewData0");
                                guildAdapter.setNewData(new ArrayList<>());
                                bindTopThreeGuilds(new ArrayList<>());
                            } else {
                                // Rows split at index 3: the first three go to the podium header
                                // and the rest to the adapter, so 20 rows give 3 header entries
                                // and 17 list rows. With three or fewer, all go to the podium and
                                // the adapter is emptied. The adapter receives a subList view
                                // backed by guildRankList.
                                if (guildRankList.size() > 3) {
                                    List<GuildInfo> daysTops = guildRankList.subList(0, 3);
                                    bindTopThreeGuilds(daysTops);
                                    List<GuildInfo> data = guildRankList.subList(3, guildRankList.size());
                                    BuglyLog.d(TAG,"setNewData1");
                                    guildAdapter.setNewData(data);
                                } else {
                                    BuglyLog.d(TAG,"setNewData2");
                                    guildAdapter.setNewData(new ArrayList<>());
                                    bindTopThreeGuilds(guildRankList);
                                }
                            }

                        } else {
                            guildAdapter.setNewData(new ArrayList<>());
                            bindTopThreeGuilds(new ArrayList<>());
                        }
                    } else {
                        ToastUtils2.showShortToast(s.getErrorMessage());
                        BuglyLog.d(TAG,"setNewData3");
                        guildAdapter.setNewData(new ArrayList<>());
                        bindTopThreeGuilds(new ArrayList<>());
                    }
                }
            });
        } else {
            // One callback serves both requestSoloAnchorRank and requestRankList below, since both
            // answer with the RankList shape.
            HttpManager.HttpCallback<ServiceResult<RankList>> callback = new HttpManager.HttpCallback<ServiceResult<RankList>>() {
                @Override
                public void onError(Exception e) {
                    ToastUtils2.showShortToast(e.getMessage());
                    rankAdapter.setNewData(new ArrayList<>());
                    bindTopThreeUsers(new ArrayList<>());
                    updateUserTopAvatars(new ArrayList<>());
                }

                @Override
                public void onResponse(ServiceResult<RankList> s) {
                    // Same load-more rule as the guild branch: rows are appended to rankAdapter
                    // only, while rankVoList and the podium keep the first page.
                    if(loadMore){
                        if(s.isSuccess()){
                            rankAdapter.addData(s.getData().rankVoList);
                            hasMore = s.getData().rankVoList.size() >= pageSize;
                        }else {
                            hasMore = false;
                        }
                        return;
                    }
                    // On a fresh load a null response clears the board and shows the generic
                    // system error text.
                    if (s == null) {
                        rankAdapter.setNewData(new ArrayList<>());
                        bindTopThreeUsers(new ArrayList<>());
                        updateUserTopAvatars(new ArrayList<>());
                        ToastUtils2.showShortToast(getString(R.string.system_exception));
                        return;
                    }
                    if (s.isSuccess()) {
                        if (s.getData() != null) {
                            // Stored for buildUserRankDiff and the empty check in
                            // setUserVisibleHint; it may be null, which the split below treats as
                            // empty.
                            rankVoList = s.getData().getRankVoList();
                            // lastTop3 is a separate list in the response that drives the small
                            // top avatars; when it is absent, the value from an earlier response
                            // is kept.
                            if(s.getData().getLastTop3() != null){
                                lastTop3Users = s.getData().getLastTop3().rankVoList;
                            }

                            rank = (int) (s.getData().countdown / 1000);
                            if (getParentFragment() != null) {
                                ((RankListFragment) getParentFragment()).updateCountDown(rank, RankListItemFragment.this);
                            }
                            // 前三名头像
                            if (lastTop3Users == null || lastTop3Users.size() == 0) {
                                // Shows at most three avatars: a longer list is cut to its first
                                // three, and an empty or null one hides all six avatar views.
                                updateUserTopAvatars(new ArrayList<>());
                            } else if(lastTop3Users.size() > 3){
                                updateUserTopAvatars(lastTop3Users.subList(0, 3));
                            }else {
                                updateUserTopAvatars(lastTop3Users);
                            }

                            // Fills the own-rank row from myRankVo, using the same "100+" rule as
                            // the guild row; without myRankVo the row is hidden.
                            if (s.getData().myRankVo != null) {
                                RankListEnitity rankVo = s.getData().myRankVo;
                                if (rankVo.getRank() <= 100) {
                                    rankNumber.setText("" + rankVo.getRank());
                                } else rankNumber.setText("100+");

                                ImageLoadHelper.loadImageWithSize(mContext, rankVo.getAvatar(), userAvatar,DensityUtils.dpToPx(mContext,30));

                                userName.setText(rankVo.getNick());

                                // The country icon is only replaced when a non-empty URL is given;
                                // otherwise the previous image stays.
                                if (rankVo.getCountryInfo() != null && !TextUtils.isEmpty(rankVo.getCountryInfo().getCountryIcon())) {
                                    ImageLoadHelper.loadDefaultAvatar(mContext, rankVo.getCountryInfo().getCountryIcon(), countryIcon);
                                }

                                if (rankVo.getExclusiveTitle() != null && !rankVo.getExclusiveTitle().isEmpty()) {
                                    exclusiveText.setText(rankVo.getExclusiveTitle());
                                    exclusiveText.setVisibility(View.VISIBLE);
                                } else {
                                    exclusiveText.setVisibility(View.GONE);
                                }

                                // Level badge: type 1 uses charm level and other types experience
                                // level; a level of 0 or below gives no badge, and an empty level
                                // URL is never added to this row's medals.
                                String urlLevel = "";
                                if (type == 1) {
                                    int charmLevel = rankVo.getCharmLevel();
                                    if (charmLevel > 0) {
                                        urlLevel = UrlConstants.getMLImgUrl(charmLevel);
                                    }
                                } else {
                                    int experLevel = rankVo.getExperLevel();
                                    if (experLevel > 0) {
                                        urlLevel = UrlConstants.getCFImgUrl(experLevel);
                                    }
                                }

                                valueText.setText(StringUtils3.formatCountCompact(rankVo.getToNext()));

                                // Medal order is VIP medal, level badge, then each worn title
                                // picture. The built list is stored on rankVo with setIcons, so a
                                // later bind of the same object reuses it instead of rebuilding.
                                if (CollectionUtils2.isEmpty(rankVo.getIcons())) {
                                    ArrayList<String> medalList = new ArrayList<>();
                                    if (!TextUtils.isEmpty(rankVo.getVipMedal())) {
                                        medalList.add(rankVo.getVipMedal());
                                    }
                                    if (!TextUtils.isEmpty(urlLevel)) {
                                        medalList.add(urlLevel);
                                    }
                                    if (rankVo.getWearUserTitleList() != null && !rankVo.getWearUserTitleList().isEmpty()) {
                                        for (RankListEnitity.UserTitleBean userTitleBean : rankVo.getWearUserTitleList()) {
                                            medalList.add(userTitleBean.getPicture());
                                        }
                                    }
                                    medalLayout.setMedalList(medalList);
                                    rankVo.setIcons(medalList);
                                } else {
                                    medalLayout.setMedalList(rankVo.getIcons());
                                }
                                userRankLayout.setVisibility(View.VISIBLE);
                            } else {
                                userRankLayout.setVisibility(View.GONE);
                            }

                            // hasMore is recomputed only when rows exist, so an empty response
                            // leaves the previous value in place.
                            if (rankVoList == null || rankVoList.size() == 0) {
                                BuglyLog.d(TAG,"setNewData0");
                                rankAdapter.setNewData(new ArrayList<>());
                                bindTopThreeUsers(new ArrayList<>());
                            } else {
                                hasMore = rankVoList.size() >= pageSize;
                                // The first three rows go to the podium and the rest to the list,
                                // so 20 rows give 3 and 17. buildUserRankDiff relies on rankVoList
                                // still holding the podium rows at indexes 0 to 2.
                                if (rankVoList.size() > 3) {
                                    List<RankListEnitity> daysTops = rankVoList.subList(0, 3);
                                    bindTopThreeUsers(daysTops);
                                    List<RankListEnitity> data = rankVoList.subList(3, rankVoList.size());
                                    BuglyLog.d(TAG,"setNewData1");
                                    rankAdapter.setNewData(data);
                                } else {
                                    BuglyLog.d(TAG,"setNewData2");
                                    rankAdapter.setNewData(new ArrayList<>());
                                    bindTopThreeUsers(rankVoList);
                                }
                            }

                        } else {
                            rankAdapter.setNewData(new ArrayList<>());
                            bindTopThreeUsers(new ArrayList<>());
                        }
                    } else {
                        ToastUtils2.showShortToast(s.getErrorMessage());
                        BuglyLog.d(TAG,"setNewData3");
                        rankAdapter.setNewData(new ArrayList<>());
                        bindTopThreeUsers(new ArrayList<>());
                    }
                }
            };
            // For type 6, period 4 is sent as 3 and other values unchanged.
            if (type == 6) { // 主播PK
                int beginDate = dateType;
                if (dateType == 4) {
                    beginDate = 3;
                }
                presenter.requestSoloAnchorRank(beginDate, isGlobal, page, callback);
            } else {
                // All other user boards send type, dateType and isGlobal unchanged.
                presenter.requestRankList(type, dateType, isGlobal, page, callback);
            }
        }
    }

    /**
     * Gap between the row at pos and the row above it in rankVoList, as the previous total minus
     * this total in compact form; totals 5000 at index 0 and 3200 at index 1 give the compact form
     * of 1800. Index 0, an out-of-range index or a null list throws inside the try and yields an
     * empty string.
     */
    public String buildUserRankDiff(int pos) {
        try {
            RankListEnitity rankVo = rankVoList.get(pos);
            return StringUtils3.formatCountCompact(rankVoList.get(pos - 1).getTotalNum() - rankVo.getTotalNum());
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Same gap as buildUserRankDiff over guildRankList using getTol; pos 0 or a missing list gives
     * an empty string.
     */
    public String buildGuildRankDiff(int pos) {
        try {
            GuildInfo info = guildRankList.get(pos);
            return StringUtils3.formatCountCompact(guildRankList.get(pos - 1).getTol() - info.getTol());
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Sets up the list, the podium header and scrolling, then starts the first load.
     */
    @Override
    public void initiate() {
        layoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // One adapter is created, chosen by type; the guild board also hides the global/regional
        // picker.
        if (type != 5) {
            rankAdapter = new RankListAdapter(getContext(), new ArrayList<>(), this);
            rankAdapter.setRankType(type);
            recyclerView.setAdapter(rankAdapter);
        } else {
            guildAdapter = new GuildRankListAdapter(this);
            recyclerView.setAdapter(guildAdapter);
            typeLayout.setVisibility(View.GONE);
            typeText.setVisibility(View.GONE);
        }


        // The header is inflated without a parent and attached by addHeaderView below; it is kept
        // in headerView because both bindTopThree methods look up the podium views in it on every
        // bind.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_ranklist_header, null);
        RelativeLayout rlHeaderBg = headerView.findViewById(R.id.view_bg);

        ImageView secondBg = headerView.findViewById(R.id.iv_second_bg);
        ImageView thirdBg = headerView.findViewById(R.id.iv_third_bg);

        // Per-type artwork for header background, list background, crown image and the second and
        // third frames. Type 5 reuses the wealth frames, and type 6 pairs the room second frame
        // with the lucky third frame. Any other type keeps the layout defaults.
        if (type == 1) {
            rlHeaderBg.setBackgroundResource(R.drawable.bg_charm);
            rootLayout.setBackgroundResource(R.drawable.rv_charm);
            headerView.findViewById(R.id.iv1).setBackgroundResource(R.drawable.icon_charm_rank_top);
            secondBg.setImageResource(R.drawable.icon_charm_rank_second);
            thirdBg.setImageResource(R.drawable.icon_charm_rank_third);
        } else if (type == 2) {
            rlHeaderBg.setBackgroundResource(R.drawable.bg_wealth);
            rootLayout.setBackgroundResource(R.drawable.rv_wealth);
            headerView.findViewById(R.id.iv1).setBackgroundResource(R.drawable.icon_wealth_rank_top);
            secondBg.setImageResource(R.drawable.icon_wealth_rank_second);
            thirdBg.setImageResource(R.drawable.icon_wealth_rank_third);
        } else if (type == 3) {
            rlHeaderBg.setBackgroundResource(R.drawable.bg_room);
            rootLayout.setBackgroundResource(R.drawable.rv_room);
            headerView.findViewById(R.id.iv1).setBackgroundResource(R.drawable.icon_room_rank_top);
            secondBg.setImageResource(R.drawable.icon_room_rank_second);
            thirdBg.setImageResource(R.drawable.icon_room_rank_third);
        } else if (type == 4) {
            rlHeaderBg.setBackgroundResource(R.drawable.bg_lucky);
            rootLayout.setBackgroundResource(R.drawable.rv_luck);
            headerView.findViewById(R.id.iv1).setBackgroundResource(R.drawable.icon_lucky_rank_top);
            secondBg.setImageResource(R.drawable.icon_lucky_rank_second);
            thirdBg.setImageResource(R.drawable.icon_lucky_rank_third);
        } else if (type == 5) {
            rlHeaderBg.setBackgroundResource(R.drawable.bg_agency);
            rootLayout.setBackgroundResource(R.drawable.rv_agency);
            headerView.findViewById(R.id.iv1).setBackgroundResource(R.drawable.icon_agency_rank_top);
            secondBg.setImageResource(R.drawable.icon_wealth_rank_second);
            thirdBg.setImageResource(R.drawable.icon_wealth_rank_third);
        } else if (type == 6) { // 主播PK榜
            rlHeaderBg.setBackgroundResource(R.drawable.bg_anchor_solo);
            rootLayout.setBackgroundResource(R.drawable.rv_anchor_solo);
            headerView.findViewById(R.id.iv1).setBackgroundResource(R.drawable.icon_solo_rank_top);
            secondBg.setImageResource(R.drawable.icon_room_rank_second);
            thirdBg.setImageResource(R.drawable.icon_lucky_rank_third);
        }

        // Item clicks open the tapped row's profile through openUserInfo, which may ignore the
        // tap.
        if (type == 5) {
            guildAdapter.addHeaderView(headerView);
            guildAdapter.setOnItemClickListener((adapter, view, position) -> {
                onGuildItemClick(adapter, view, position);
            });

        } else {
            rankAdapter.addHeaderView(headerView);
            rankAdapter.setOnItemClickListener((adapter, view, position) -> {
                onUserItemClick(adapter, view, position);
            });
        }

        // Both references are captured by the scroll listener below, whose adjust calls are
        // wrapped in try/catch.
        RankListActivity activity = (RankListActivity) getActivity();
        RankListFragment rankListFragment = (RankListFragment) getParentFragment();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops with the last item fully visible and another page is
                // expected, hasMore is cleared first so repeated idle events cannot request twice;
                // then the next page is loaded and appended.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastCompletelyVisibleItemPosition() == (layoutManager.getItemCount() - 1)) {
                    if (hasMore) {
                        hasMore = false;
                        page++;
                        loadData(dateType, true);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    // When scrolling stops at the very first item, the header offset and saved
                    // margins reset, the parent and activity receive 0, and the label and own-rank
                    // row return to their untranslated position.
                    scrollOffset = 0;
                    needReset = true;
                    scrollToTop();

                    typeText.setTranslationY(0);
                    rankBgLayout.setTranslationY(0);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                try {
                    // Each delta is forwarded with true and the returned totals are saved for
                    // scrollToTop. scrollOffset sums the same deltas: scrolling down 40 then 80
                    // pixels gives 120 and a translationY of -120.
                    fragmentScroll = rankListFragment.adjustTabMargin(dy, true);
                    activityScroll = activity.adjustTopMargin(dy, true);
                    scrollOffset += dy;
                    typeText.setTranslationY(-scrollOffset);
                    rankBgLayout.setTranslationY(-scrollOffset);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Loads the first page unless dataLoaded is set.
        if (!dataLoaded) {
            loadData(dateType, false);
        }
    }

    /**
     * Maps the type to the own-rank row background; types without a case, including 2 and 5, get
     * the wealth drawable.
     */
    private int getRankBackground(int type) {
        switch (type) {
            case 1:
                return R.drawable.bg_user_charm_rank_item;
            case 6:
                return R.drawable.bg_user_solo_rank_item;
            case 3:
                return R.drawable.bg_user_room_rank_item;
            case 4:
                return R.drawable.bg_user_lucky_rank_item;
            default:
                return R.drawable.bg_user_wealth_rank_item;
        }
    }

    /**
     * Badge URL for the podium medal row: type 1 uses charm level and all others experience level.
     * An exception yields an empty string, which the podium still adds to its medal list.
     */
    private String getLevelBadgeUrl(RankListEnitity rankVo) {
        String url;
        try {
            url = type == 1 ? UrlConstants.getMLImgUrl(rankVo.getCharmLevel()) : UrlConstants.getCFImgUrl(rankVo.getExperLevel());
        } catch (Exception e) {
            e.printStackTrace();
            url = "";
        }
        return url;
    }

    /**
     * Opens RankDialog for the current type, passing a flag that is true only for type 2 and the
     * current global/regional choice.
     */
    private void showRankDialog(View v) {
        Context context = requireContext();
        int type = this.type;
        RankDialog.show(mContext, type, type == 2, isGlobal);
    }

    /**
     * Hides all six top-avatar views and then shows one pair per entry, so a two-entry list leaves
     * the third pair hidden. The guild variant below does the same with guild images.
     */
    private void updateUserTopAvatars(List<RankListEnitity> lastTop3) {
        firstAvatar.setVisibility(View.GONE);
        firstWear.setVisibility(View.GONE);
        secondAvatar.setVisibility(View.GONE);
        secondWear.setVisibility(View.GONE);
        thirdAvatar.setVisibility(View.GONE);
        thirdWear.setVisibility(View.GONE);

        if (lastTop3 == null || lastTop3.size() == 0) {
            return;
        }
        // Top1
        firstAvatar.setVisibility(View.VISIBLE);
        firstWear.setVisibility(View.VISIBLE);
        RankListEnitity rankListEnitity = lastTop3.get(0);
        ImageLoadHelper.loadDefaultAvatar(mContext, rankListEnitity.getAvatar(), firstAvatar);
        // Top2
        if (lastTop3.size() > 1) {
            rankListEnitity = lastTop3.get(1);
            secondAvatar.setVisibility(View.VISIBLE);
            secondWear.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadDefaultAvatar(mContext, rankListEnitity.getAvatar(), secondAvatar);
        }
        // Top3
        if (lastTop3.size() > 2) {
            rankListEnitity = lastTop3.get(2);
            thirdAvatar.setVisibility(View.VISIBLE);
            thirdWear.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadDefaultAvatar(mContext, rankListEnitity.getAvatar(), thirdAvatar);
        }
    }

    private void updateGuildTopAvatars(List<GuildInfo> lastTop3) {
        firstAvatar.setVisibility(View.GONE);
        firstWear.setVisibility(View.GONE);
        secondAvatar.setVisibility(View.GONE);
        secondWear.setVisibility(View.GONE);
        thirdAvatar.setVisibility(View.GONE);
        thirdWear.setVisibility(View.GONE);

        if (lastTop3 == null || lastTop3.size() == 0) {
            return;
        }
        // Top1
        firstAvatar.setVisibility(View.VISIBLE);
        firstWear.setVisibility(View.VISIBLE);
        GuildInfo guildInfo = lastTop3.get(0);
        ImageLoadHelper.loadDefaultAvatar(mContext, guildInfo.getGuildUrl(), firstAvatar);
        // Top2
        if (lastTop3.size() > 1) {
            guildInfo = lastTop3.get(1);
            secondAvatar.setVisibility(View.VISIBLE);
            secondWear.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadDefaultAvatar(mContext, guildInfo.getGuildUrl(), secondAvatar);
        }
        // Top3
        if (lastTop3.size() > 2) {
            guildInfo = lastTop3.get(2);
            thirdAvatar.setVisibility(View.VISIBLE);
            thirdWear.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadDefaultAvatar(mContext, guildInfo.getGuildUrl(), thirdAvatar);
        }
    }

    /**
     * Binds the podium header for a user board. It stores the list for refreshTopperStreaks, hides
     * the three slots with INVISIBLE so they keep their space, and fills one slot per entry, up to
     * three. An empty list also shows the no-data toast. Callers pass subList views of rankVoList
     * or an empty list.
     */
    private void bindTopThreeUsers(List<RankListEnitity> daysTops) {
        this.topList = daysTops;
        topCount = daysTops.size();
        ConstraintLayout llFirst = headerView.findViewById(R.id.llFirst);
        ConstraintLayout llSecond = headerView.findViewById(R.id.llSecond);
        ConstraintLayout llThird = headerView.findViewById(R.id.llThird);

        llFirst.setVisibility(View.INVISIBLE);
        llSecond.setVisibility(View.INVISIBLE);
        llThird.setVisibility(View.INVISIBLE);

        if (daysTops == null || daysTops.size() == 0) {
            ToastUtils2.showShortToast(getString(R.string.no_list_data));
            return;
        }

        RankListEnitity first = daysTops.get(0);
        llFirst.setVisibility(View.VISIBLE);
        ImageView imvFirst = headerView.findViewById(R.id.imvFirst);
        TextView tvUserNameFirst = headerView.findViewById(R.id.tvUserNameFirst);
        RankMedalLayout medal1 = headerView.findViewById(R.id.top1_icons);
        ImageView ivCountryFirst = headerView.findViewById(R.id.iv_country_first);
        ImageView streakFirst = headerView.findViewById(R.id.tv_chart_top_streak);

        TextView tvErbanId_top1 = headerView.findViewById(R.id.tvErbanId_top1);
        ImageView ivPrettyFlag_top1 = headerView.findViewById(R.id.ivPrettyFlag_top1);
        TextView tvPrettyId_top1 = headerView.findViewById(R.id.tvPrettyId_top1);

        MarqueeTextView tv_exclusive_top1 = headerView.findViewById(R.id.top1_tv_exclusive);

        DisplayUtils.setRoomIdAndWealthBadge(tvPrettyId_top1, ivPrettyFlag_top1, tvErbanId_top1, first.getErbanNo(), first.getExperLevel(), first.getHasPrettyErbanNo());

        if (first.getCountryInfo() != null && !TextUtils.isEmpty(first.getCountryInfo().getCountryIcon())) {
            ImageLoadHelper.loadImage(mContext, first.getCountryInfo().getCountryIcon(), ivCountryFirst);
        }

        // Podium medal order matches the own row: VIP medal if present, the level badge from
        // getLevelBadgeUrl, then every worn title picture.
        ArrayList<String> medalList = new ArrayList<>();
        if (!TextUtils.isEmpty(first.getVipMedal())) {
            medalList.add(first.getVipMedal());
        }
        medalList.add(getLevelBadgeUrl(first));
        if (first.getWearUserTitleList() != null && first.getWearUserTitleList().size() > 0) {
            for (RankListEnitity.UserTitleBean info : first.getWearUserTitleList()) {
                medalList.add(info.getPicture());
            }
        }
        medal1.setMedalList(medalList);

        if (first.getExclusiveTitle() != null && first.getExclusiveTitle().length() > 0) {
            tv_exclusive_top1.setText(first.getExclusiveTitle());
            tv_exclusive_top1.setVisibility(View.VISIBLE);
        } else {
            tv_exclusive_top1.setVisibility(View.GONE);
        }

        ImageLoadHelper.loadDefaultAvatar(mContext, first.getAvatar(), imvFirst);
        tvUserNameFirst.setText(first.getNick());

        // Streak icons appear only on type 2. The chart-topper icon takes precedence over the
        // top-rank icon when both flags are set, and with neither flag the view is hidden. The
        // same rule repeats for second and third place.
        if (type == 2) {
            if (first.isHasChartTopperStreak()) {
                streakFirst.setVisibility(View.VISIBLE);
                streakFirst.setImageResource(R.drawable.icon_chart_top_streak);
            } else {
                if (first.isHasTopperStreak()) {
                    streakFirst.setVisibility(View.VISIBLE);
                    streakFirst.setImageResource(R.drawable.icon_top_rank_streak);
                } else {
                    streakFirst.setVisibility(View.GONE);
                }
            }
        } else {
            streakFirst.setVisibility(View.GONE);
        }

        // The avatar opens the first entry's profile; the captured entry stays fixed until the
        // next bind replaces the listener.
        imvFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    openUserInfo(first.getUid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The streak guide is considered on every bind for dateType 1, and for other periods only
        // while the page is visible.
        if (dateType == 1 || visibleToUser){
            showTopperStreak(first, llFirst, 0);
        }

        if (daysTops.size() > 1) {
            RankListEnitity second = daysTops.get(1);
            llSecond.setVisibility(View.VISIBLE);
            ImageView streakSecond = headerView.findViewById(R.id.tv_top_rank_streak_second);
            ImageView imgSecond = headerView.findViewById(R.id.imvSecond);
            TextView tvNameSecond = headerView.findViewById(R.id.tvUserNameSecond);
            TextView tvLastOffsetSecond = headerView.findViewById(R.id.tvLastOffsetSecond);
            ImageView ivCountrySecond = headerView.findViewById(R.id.iv_country_second);
            RankMedalLayout medal2 = headerView.findViewById(R.id.top2_icons);

            TextView tvErbanId_top2 = headerView.findViewById(R.id.tvErbanId_top2);
            ImageView ivPrettyFlag_top2 = headerView.findViewById(R.id.ivPrettyFlag_top2);
            TextView tvPrettyId_top2 = headerView.findViewById(R.id.tvPrettyId_top2);

            MarqueeTextView tv_exclusive_top2 = headerView.findViewById(R.id.top2_tv_exclusive);

            DisplayUtils.setRoomIdAndWealthBadge(tvPrettyId_top2, ivPrettyFlag_top2, tvErbanId_top2, second.getErbanNo(), second.getExperLevel(), second.getHasPrettyErbanNo());

            if (second.getCountryInfo() != null && !TextUtils.isEmpty(second.getCountryInfo().getCountryIcon())) {
                ImageLoadHelper.loadImage(mContext, second.getCountryInfo().getCountryIcon(), ivCountrySecond);
            }


            if (type == 2) {
                if (second.isHasChartTopperStreak()) {
                    streakSecond.setVisibility(View.VISIBLE);
                    streakSecond.setImageResource(R.drawable.icon_chart_top_streak);
                } else {
                    if (second.isHasTopperStreak()) {
                        streakSecond.setVisibility(View.VISIBLE);
                        streakSecond.setImageResource(R.drawable.icon_top_rank_streak);
                    } else {
                        streakSecond.setVisibility(View.GONE);
                    }
                }
            } else {
                streakSecond.setVisibility(View.GONE);
            }

            if (second.getExclusiveTitle() != null && second.getExclusiveTitle().length() > 0) {
                tv_exclusive_top2.setText(second.getExclusiveTitle());
                tv_exclusive_top2.setVisibility(View.VISIBLE);
            } else {
                tv_exclusive_top2.setVisibility(View.GONE);
            }

            ImageLoadHelper.loadDefaultAvatar(mContext, second.getAvatar(), imgSecond);
            tvNameSecond.setText(second.getNick().trim());
            // Shows the gap between first and second from buildUserRankDiff(1), inserted into an
            // HTML string resource and parsed with Html.fromHtml.
            tvLastOffsetSecond.setText(Html.fromHtml(getString(R.string.next_rank_number, buildUserRankDiff(1))));

            medalList = new ArrayList<>();
            if (!TextUtils.isEmpty(second.getVipMedal())) {
                medalList.add(second.getVipMedal());
            }
            medalList.add(getLevelBadgeUrl(second));
            if (second.getWearUserTitleList() != null && second.getWearUserTitleList().size() > 0) {
                for (RankListEnitity.UserTitleBean info : second.getWearUserTitleList()) {
                    medalList.add(info.getPicture());
                }
            }

            imgSecond.setOnClickListener(v -> onSecondAvatarClick(second, v));
            medal2.setMedalList(medalList);
            if (dateType == 1 || visibleToUser){
                showTopperStreak(second, llSecond, 1);
            }

        }

        if (daysTops.size() > 2) {
            RankListEnitity third = daysTops.get(2);
            llThird.setVisibility(View.VISIBLE);
            ImageView imgThird = headerView.findViewById(R.id.imvThird);
            TextView tvNameThird = headerView.findViewById(R.id.tvUserNameThird);
            TextView tvLastOffsetThird = headerView.findViewById(R.id.tvLastOffsetThird);
            ImageView streakThird = headerView.findViewById(R.id.tv_top_rank_streak_third);
            ImageView ivCountryThird = headerView.findViewById(R.id.iv_country_third);

            TextView tvErbanId_top3 = headerView.findViewById(R.id.tvErbanId_top3);
            ImageView ivPrettyFlag_top3 = headerView.findViewById(R.id.ivPrettyFlag_top3);
            TextView tvPrettyId_top3 = headerView.findViewById(R.id.tvPrettyId_top3);

            MarqueeTextView tv_exclusive_top3 = headerView.findViewById(R.id.top3_tv_exclusive);
            DisplayUtils.setRoomIdAndWealthBadge(tvPrettyId_top3, ivPrettyFlag_top3, tvErbanId_top3, third.getErbanNo(), third.getExperLevel(), third.getHasPrettyErbanNo());

            RankMedalLayout medal3 = headerView.findViewById(R.id.top3_icons);
            if (third.getCountryInfo() != null && !TextUtils.isEmpty(third.getCountryInfo().getCountryIcon())) {
                ImageLoadHelper.loadImage(mContext, third.getCountryInfo().getCountryIcon(), ivCountryThird);
            }

            if (type == 2) {
                if (third.isHasChartTopperStreak()) {
                    streakThird.setVisibility(View.VISIBLE);
                    streakThird.setImageResource(R.drawable.icon_chart_top_streak);
                } else {
                    if (third.isHasTopperStreak()) {
                        streakThird.setVisibility(View.VISIBLE);
                        streakThird.setImageResource(R.drawable.icon_top_rank_streak);
                    } else {
                        streakThird.setVisibility(View.GONE);
                    }
                }
            } else {
                streakThird.setVisibility(View.GONE);
            }

            if (third.getExclusiveTitle() != null && third.getExclusiveTitle().length() > 0) {
                tv_exclusive_top3.setText(third.getExclusiveTitle());
                tv_exclusive_top3.setVisibility(View.VISIBLE);
            } else {
                tv_exclusive_top3.setVisibility(View.GONE);
            }

            ImageLoadHelper.loadDefaultAvatar(mContext, third.getAvatar(), imgThird);
            tvNameThird.setText(third.getNick());
            // buildUserRankDiff(2) is the gap between second and third place, read from rankVoList
            // rather than from daysTops.
            tvLastOffsetThird.setText(Html.fromHtml(getString(R.string.next_rank_number, buildUserRankDiff(2))));

            medalList = new ArrayList<>();
            if (!TextUtils.isEmpty(third.getVipMedal())) {
                medalList.add(third.getVipMedal());
            }

            medalList.add(getLevelBadgeUrl(third));
            if (third.getWearUserTitleList() != null && third.getWearUserTitleList().size() > 0) {
                for (RankListEnitity.UserTitleBean info : third.getWearUserTitleList()) {
                    medalList.add(info.getPicture());
                }
            }

            imgThird.setOnClickListener(v -> onThirdAvatarClick(third, v));

            medal3.setMedalList(medalList);
            if (dateType == 1 || visibleToUser){
                showTopperStreak(third, llThird, 2);
            }
        }
    }

    /**
     * Guild version of the podium: the same slots and INVISIBLE reset, with the guild number in
     * the ID text and the country icons hidden. topList is not touched, so refreshTopperStreaks
     * does not act on guilds.
     */
    private void bindTopThreeGuilds(List<GuildInfo> daysTops) {
        ConstraintLayout llFirst = headerView.findViewById(R.id.llFirst);
        ConstraintLayout llSecond = headerView.findViewById(R.id.llSecond);
        ConstraintLayout llThird = headerView.findViewById(R.id.llThird);
        llFirst.setVisibility(View.INVISIBLE);
        llSecond.setVisibility(View.INVISIBLE);
        llThird.setVisibility(View.INVISIBLE);
        if (daysTops == null || daysTops.size() == 0) {
            ToastUtils2.showShortToast(getString(R.string.no_list_data));
            return;
        }

        GuildInfo first = daysTops.get(0);
        llFirst.setVisibility(View.VISIBLE);
        ImageView imvFirst = headerView.findViewById(R.id.imvFirst);
        TextView tvUserNameFirst = headerView.findViewById(R.id.tvUserNameFirst);

        TextView tvErbanId_top1 = headerView.findViewById(R.id.tvErbanId_top1);

        ImageView ivCountryFirst = headerView.findViewById(R.id.iv_country_first);
        ivCountryFirst.setVisibility(View.GONE);
        tvErbanId_top1.setText(first.getGuildNo());
        tvErbanId_top1.setVisibility(View.VISIBLE);

        ImageLoadHelper.loadDefaultAvatar(mContext, first.getGuildUrl(), imvFirst);
        tvUserNameFirst.setText(first.getName());

        // A guild avatar opens the profile of the uid stored on the GuildInfo.
        imvFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    openUserInfo(first.getUid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if (daysTops.size() > 1) {
            GuildInfo second = daysTops.get(1);
            llSecond.setVisibility(View.VISIBLE);
            ImageView imvSecond = headerView.findViewById(R.id.imvSecond);
            TextView tvNameSecond = headerView.findViewById(R.id.tvUserNameSecond);
            TextView tvLastOffsetSecond = headerView.findViewById(R.id.tvLastOffsetSecond);

            TextView tvErbanId_top2 = headerView.findViewById(R.id.tvErbanId_top2);

            ImageView ivCountrySecond = headerView.findViewById(R.id.iv_country_second);
            ivCountrySecond.setVisibility(View.GONE);
            tvErbanId_top2.setText(second.getGuildNo());
            tvErbanId_top2.setVisibility(View.VISIBLE);

            ImageLoadHelper.loadDefaultAvatar(mContext, second.getGuildUrl(), imvSecond);
            tvNameSecond.setText(second.getName().trim());
            tvLastOffsetSecond.setText(Html.fromHtml(getString(R.string.next_rank_number, buildGuildRankDiff(1))));

            imvSecond.setOnClickListener(v -> onSecondGuildClick(second, v));
        }

        if (daysTops.size() > 2) {
            GuildInfo third = daysTops.get(2);
            llThird.setVisibility(View.VISIBLE);
            ImageView imvThird = headerView.findViewById(R.id.imvThird);
            TextView tvNameThird = headerView.findViewById(R.id.tvUserNameThird);
            TextView tvLastOffsetThird = headerView.findViewById(R.id.tvLastOffsetThird);

            TextView tvErbanId_top3 = headerView.findViewById(R.id.tvErbanId_top3);

            ImageView ivCountryThird = headerView.findViewById(R.id.iv_country_third);
            ivCountryThird.setVisibility(View.GONE);
            tvErbanId_top3.setText(third.getGuildNo());
            tvErbanId_top3.setVisibility(View.VISIBLE);

            ImageLoadHelper.loadDefaultAvatar(mContext, third.getGuildUrl(), imvThird);
            tvNameThird.setText(third.getName());
            tvLastOffsetThird.setText(Html.fromHtml(getString(R.string.next_rank_number, buildGuildRankDiff(2))));

            imvThird.setOnClickListener(v -> onThirdGuildClick(third, v));

        }
    }

    /**
     * The holder overlay and the type label both toggle the picker.
     */
    private void onTypeHolderClick(View v) {
        typeExpanded = !typeExpanded;
        setTypeExpanded(typeExpanded);
    }

    /**
     * When expanded, the holder is shown and the option list scales to full size over 300 ms; when
     * collapsed, the holder is hidden and the list scales to zero.
     */
    private void setTypeExpanded(boolean expanded) {
        if (expanded) {
            typeHolder.setVisibility(View.VISIBLE);
            typeLayout.animate().scaleX(1).scaleY(1).setDuration(300);
        } else {
            typeHolder.setVisibility(View.GONE);
            typeLayout.animate().scaleX(0f).scaleY(0f).setDuration(300);
        }
    }

    private void onTypeTextClick(View v) {
        typeExpanded = !typeExpanded;
        setTypeExpanded(typeExpanded);
    }

    /**
     * Switches to global, moves the selection highlight and label text, closes the picker by
     * flipping typeExpanded, and reloads from page 1. Because it flips rather than sets the flag,
     * it relies on the picker being open when the option is tapped.
     */
    private void onGlobalClick(View v) {
        isGlobal = true;
        globalText.setSelected(true);
        regionalText.setSelected(false);
        typeExpanded = !typeExpanded;
        typeText.setText(globalText.getText());
        setTypeExpanded(typeExpanded);
        loadData(dateType, false);
    }

    /**
     * Regional counterpart of onGlobalClick, with the same flip-and-reload order.
     */
    private void onRegionalClick(View v) {
        isGlobal = false;
        globalText.setSelected(false);
        regionalText.setSelected(true);
        typeText.setText(regionalText.getText());
        typeExpanded = !typeExpanded;
        setTypeExpanded(typeExpanded);
        loadData(dateType, false);
    }

    private void onSecondAvatarClick(RankListEnitity second, View v) {
        try {
            openUserInfo(second.getUid());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onThirdAvatarClick(RankListEnitity third, View v) {
        try {
            openUserInfo(third.getUid());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pos indexes guildAdapter's data, which holds only the rows after the podium; an out-of-range
     * index is caught and printed.
     */
    private void onGuildItemClick(BaseQuickAdapter adapter, View view, int pos) {
        try {
            openUserInfo(guildAdapter.getData().get(pos).getUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSecondGuildClick(GuildInfo room, View v) {
        try {
            openUserInfo(room.getUid());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onThirdGuildClick(GuildInfo room, View v) {
        try {
            openUserInfo(room.getUid());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pos indexes rankAdapter's data, which holds only the rows after the podium; any failure is
     * caught and printed.
     */
    private void onUserItemClick(BaseQuickAdapter adapter, View view, int pos) {
        try {
            RankListEnitity user = rankAdapter.getData().get(pos);
            openUserInfo(user.getUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens UserInfoActivity only when the cached login user exists and has an experience level
     * above 5; at level 5, or with no cached user, every avatar and row tap does nothing.
     */
    private void openUserInfo(Long uid) {
        UserInfo cacheUser = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (cacheUser != null && cacheUser.getExperLevel() > 5) {
            UserInfoActivity.start(getContext(), uid);
        }
    }

    // 当前用户在财富榜上有未提示过的连冠时，延迟发送其位置用于展示引导（每次加载只发一次）
    private void showTopperStreak(RankListEnitity rankVo, View anchor, int position) {
        // All of these must hold: the entry is the current user, the board is type 2, streakShown
        // is false, and either the chart-topper flag is set with key uid + "_Chart_Topper_Streak"
        // still false, or the top-rank flag is set with key uid + "_Top_Rank_Streak" still false.
        // && binds tighter than ||, so each flag pairs with its own key. This method does not
        // write those keys.
        if (rankVo.getUid() == CoreNotifier.getCore(IAuthCore.class).getCurrentUid() && type == 2
                && !streakShown && (!MMKVComponent.getBoolValue(rankVo.getUid() + "_Chart_Topper_Streak", false)
                && rankVo.isHasChartTopperStreak()
                || !MMKVComponent.getBoolValue(rankVo.getUid() + "_Top_Rank_Streak", false) && rankVo.isHasTopperStreak())) {
            // Set before the delayed post, so another call in the same load, from a second slot or
            // from refreshTopperStreaks, does nothing.
            streakShown = true;
            // The anchor's screen position and size are read 500 ms later, when the runnable runs,
            // not at call time. The bean's left and top are screen coordinates, while right and
            // bottom hold the measured width and height. position is the podium slot, 0 to 2.
            anchor.postDelayed(() -> {
                RankTopperBean bean = new RankTopperBean();
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                float left = location[0];
                // The chart-topper kind wins when both flags are set.
                if (rankVo.isHasChartTopperStreak()) {
                    bean.setChartTopperStreak(true);
                } else if (rankVo.isHasTopperStreak()) {
                    bean.setChartTopperStreak(false);
                }
                bean.setPosition(position);
                bean.setDateType(dateType);
                bean.setLeft(left);
                bean.setTop(location[1]);
                bean.setRight(anchor.getMeasuredWidth());
                bean.setBottom(anchor.getMeasuredHeight());
                FlowContext.send("KEY_RANK_TOPPER_LOCATION", bean);
            }, 500L);
        }
    }

    /**
     * Reruns the streak check for each podium slot from the stored topList; it posts only while
     * streakShown is still false, and any exception is logged rather than thrown.
     */
    public void refreshTopperStreaks() {
        try {
            if (topList == null || topCount == 0) return;
            ConstraintLayout llFirst = headerView.findViewById(R.id.llFirst);
            showTopperStreak(topList.get(0), llFirst, 0);
            if (topList.size() > 1) {
                ConstraintLayout llSecond = headerView.findViewById(R.id.llSecond);
                showTopperStreak(topList.get(1), llSecond, 1);
            }
            if (topList.size() > 2) {
                ConstraintLayout llThird = headerView.findViewById(R.id.llThird);
                showTopperStreak(topList.get(2), llThird, 2);
            }

        } catch (Exception e) {
            LogUtil.d("RankListItemFragment error: ", e.getMessage());
        }
    }

    /**
     * Response model shared by every board: user boards fill rankVoList, myRankVo and lastTop3,
     * and the guild board fills rankList plus name, rank, toNext, guildUrl and president. loadData
     * reads some fields directly, which Java allows an outer class to do with an inner class's
     * private members.
     */
    public class RankList implements Serializable {
        private List<RankListEnitity> rankVoList = new ArrayList<>();
        private RankListEnitity myRankVo;
        private LastRankList lastTop3;
        /**
         * Milliseconds; loadData divides by 1000 for the countdown in seconds.
         */
        private long countdown;
        private long now;

        public long getPresident() {
            return president;
        }

        public void setPresident(long president) {
            this.president = president;
        }

        /**
         * Compared with the current uid to decide whether the guild fields describe the viewer's
         * own guild.
         */
        private long president;

        private String name;
        private double toNext; // 与下一座差距
        private int rank; // 当前排名

        private String guildUrl; // 公会头像
        /**
         * Starts as an empty list; loadData still treats a null value as empty.
         */
        private List<GuildInfo> rankList = new ArrayList<>();

        public List<RankListEnitity> getRankVoList() {
            return rankVoList;
        }

        public RankListEnitity getMyRankVo() {
            return myRankVo;
        }

        public LastRankList getLastTop3() {
            return lastTop3;
        }

        public long getCountdown() {
            return countdown;
        }

        public long getNow() {
            return now;
        }

        public String getName() {
            return name;
        }

        public double getToNext() {
            return toNext;
        }

        public int getRank() {
            return rank;
        }

        public String getGuildUrl() {
            return guildUrl;
        }

        public List<GuildInfo> getRankList() {
            return rankList;
        }

        public void setRankVoList(List<RankListEnitity> rankVoList) {
            this.rankVoList = rankVoList;
        }

        public void setMyRankVo(RankListEnitity myRankVo) {
            this.myRankVo = myRankVo;
        }

        public void setLastTop3(LastRankList lastTop3) {
            this.lastTop3 = lastTop3;
        }

        public void setCountdown(long countdown) {
            this.countdown = countdown;
        }

        public void setNow(long now) {
            this.now = now;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setToNext(double toNext) {
            this.toNext = toNext;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setGuildUrl(String guildUrl) {
            this.guildUrl = guildUrl;
        }

        public void setRankList(List<GuildInfo> rankList) {
            this.rankList = rankList;
        }
    }

    /**
     * Wrapper for lastTop3, whose rankVoList drives the small top avatars.
     */
    public class LastRankList implements Serializable {
        private List<RankListEnitity> rankVoList = new ArrayList<>();

        public List<RankListEnitity> getRankVoList() {
            return rankVoList;
        }

        public void setRankVoList(List<RankListEnitity> rankVoList) {
            this.rankVoList = rankVoList;
        }
    }
}
