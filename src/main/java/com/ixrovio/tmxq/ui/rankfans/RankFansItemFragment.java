/*
 * Shows one tab of a fans ranking for the user in `uid`, for the period chosen by `dateType`.
 * `initiate` builds the list adapter and a header that is added to it. It then asks `RankModel`
 * for the ranking and splits each response: the first three entries fill the header podium through
 * `showTop3`, and the rest go to the adapter. On success it passes the server countdown to the
 * hosting `RankFansActivity`, and list scroll deltas go to that activity through
 * `adjustTopMargin`. `onInitArguments` must run before `initiate`, because `initiate` needs
 * `dateType` and `uid`, and `showTop3` needs the header that `initiate` inflates. The nested
 * `RankList` and `LastRankList` classes describe the response payload.
 */
package com.ixrovio.tmxq.ui.rankfans;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.imageview.ShapeableImageView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.tencent.bugly.crashreport.BuglyLog;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.NumberFormatUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.RankListEnitity;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.UserCoreImpl;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.fragment.BaseFragment;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.ui.widget.RankMedalLayout;
import com.ixrovio.tmxq.utils.DisplayUtils;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import app.rank.RankModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RankFansItemFragment extends BaseFragment  {
    /**
     * Tag used for every BuglyLog line in this class.
     */
    private static final String TAG         = "RankFansItemFragment";


    /**
     * Period sent as the request type. It defaults to 1 when the argument is missing, and in
     * `initiate` the values 2 and 4 also pick the week and month header backgrounds.
     */
    private int         dateType             = 1;
    /**
     * Cached profile of the `uid` user, read in `initiate`. The chat button checks its
     * message-restriction fields before it opens a session.
     */
    private UserInfo    userInfo;
    /**
     * Entries from the last successful response. `loadRankData` sets it to null at the start of
     * each request, and the error path never fills it, so it stays null after a failed request.
     */
    private List<RankListEnitity> rankList;
    private View        headerView;
    private RecyclerView recyclerView;
    private TextView       toOneView;
   private RankFansListAdapter adapter;
    private LinearLayout emptyLayout;
    private String       uid;
    /**
     * Last value returned by `activity.adjustTopMargin` from the scroll listener.
     * `resetScrollState` sends it back to the activity.
     */
    private int          scrollY         = 0;
    private int          lastScrollY     = 0;
    /**
     * Lets `resetScrollState` zero the scroll values only on its first call.
     */
    private boolean      firstLoad       = true;
    private boolean      initialFetch    = true; // 初始化拉取
    /**
     * Whole seconds taken from the response `countdown` in milliseconds. It keeps its old value
     * when a response has no `lastTop3`.
     */
    private int          countdownSeconds;
    /**
     * `initiate` requests data only while this is false. In this class only `setUserVisibleHint`
     * writes it, and it always writes false.
     */
    private boolean      dataRequested = false;

    public RankFansItemFragment() {
    }

    /**
     * Stores the period and user id under the keys `dateType` and `uid`, which `onInitArguments`
     * reads back, so the key strings in both places must match.
     */
    public static RankFansItemFragment newInstance(int type, String uid) {
        RankFansItemFragment tabFragment = new RankFansItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dateType", type);
        bundle.putString("uid", uid);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    /**
     * Fills the podium slots from up to the first three entries, and each filled slot is made
     * visible. A null or empty list returns before any slot changes, so the slots keep their
     * earlier state. The lists after this check are always non-null, so callers that pass an empty
     * list just skip the header update.
     */
    private void showTop3(List<RankListEnitity> rankList) {

        ConstraintLayout ll1st = headerView.findViewById(R.id.llFirst);
        ConstraintLayout ll2nd = headerView.findViewById(R.id.llSecond);
        ConstraintLayout ll3rd = headerView.findViewById(R.id.llThird);

        if (null == rankList || rankList.size() == 0) {
            return;
        }

        final RankListEnitity first = rankList.get(0);
        ll1st.setVisibility(View.VISIBLE);

        ShapeableImageView imvFirst = headerView.findViewById(R.id.imvFirst);

        TextView tvUserNameFirst = (TextView) headerView.findViewById(R.id.tvUserNameFirst);
        RankMedalLayout top1_medal = headerView.findViewById(R.id.top1_medal);

        TextView tvErbanId_top1 = (TextView) headerView.findViewById(R.id.tvErbanId_top1);
        ImageView ivPrettyFlag_top1 = (ImageView) headerView.findViewById(R.id.ivPrettyFlag_top1);
        TextView tvPrettyId_top1 = (TextView) headerView.findViewById(R.id.tvPrettyId_top1);
        // Sets the id text, the pretty-number flag and the wealth badge from the entry's number,
        // level and pretty-number flag.
        DisplayUtils.setRoomIdAndWealthBadge(tvPrettyId_top1, ivPrettyFlag_top1, tvErbanId_top1, first.getErbanNo(), first.getExperLevel(), first.getHasPrettyErbanNo());

        TextView top1_value = headerView.findViewById(R.id.top1_value);


        // Builds the medal row in a fixed order: country icon if present, then VIP medal if
        // present, then the level image. An entry with neither country nor VIP still shows one
        // badge.
        ArrayList<String> medalList = new ArrayList();
        if(first.getCountryInfo() != null && !TextUtils.isEmpty(first.getCountryInfo().getCountryIcon())){
            medalList.add(first.getCountryInfo().getCountryIcon());
        }
        RankMedalLayout top1_icons = headerView.findViewById(R.id.top1_icons);

        // Worn titles go in a separate row (`top1_icons`), apart from the medal row.
        ArrayList diyMedalList = new ArrayList();
        if(first.getWearUserTitleList() != null && first.getWearUserTitleList().size() > 0){
            for (RankListEnitity.UserTitleBean userTitleBean : first.getWearUserTitleList()) {
                diyMedalList.add(userTitleBean.getPicture());
            }
        }
        top1_icons.setMedalList(diyMedalList);

        if (!TextUtils.isEmpty(first.getVipMedal())) {
            medalList.add(first.getVipMedal());
        }
        ImageLoadHelper.loadSizedImageNoCache(mContext, first.getAvatar(), imvFirst, R.drawable.ic_default_avatar, 100, 100);
        tvUserNameFirst.setText(first.getNick());
        medalList.add(getExperLevelImgUrl(first));
        top1_value.setVisibility(View.VISIBLE);
        // Totals above 1000 are shown in thousands with a "K" suffix. For example, 2500 is
        // formatted as 2.5 followed by K, while exactly 1000 stays unscaled.
        if (first.getTotalNum() > 1000.0) {
            double a = first.getTotalNum() / 1000.0;
            top1_value.setText(NumberFormatUtils.format(a) + "K");
        } else {
            top1_value.setText(NumberFormatUtils.format(first.getTotalNum()) + "");
        }
        top1_medal.setMedalList(medalList);

        imvFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failure while opening the profile is printed and ignored, so a tap never
                // crashes the list.
                try {
                    UserInfoActivity.Companion.start(getContext(),first.getUid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The second slot is filled only when there are at least two entries, and the third only
        // when there are at least three. With a shorter list, the missing slots keep whatever
        // visibility they had before.
        if (rankList.size() > 1) {
            final RankListEnitity two = rankList.get(1);

            ll2nd.setVisibility(View.VISIBLE);
            ShapeableImageView top2_ava = headerView.findViewById(R.id.top2_ava);
            TextView top2_user = (TextView) headerView.findViewById(R.id.tvUserNameSecond);

            TextView top2_value = headerView.findViewById(R.id.top2_value);

            RankMedalLayout top2_icons = headerView.findViewById(R.id.top2_icons);
            ArrayList dMList = new ArrayList();
            if(two.getWearUserTitleList() != null && two.getWearUserTitleList().size() > 0) {
                for (RankListEnitity.UserTitleBean userTitleBean : two.getWearUserTitleList()) {
                    dMList.add(userTitleBean.getPicture());
                }
            }
            top2_icons.setMedalList(dMList);


            RankMedalLayout top2_medal = headerView.findViewById(R.id.top2_medal);
            final ArrayList medalList_top2 = new ArrayList();

            TextView tvErbanId_top2 = (TextView) headerView.findViewById(R.id.tvErbanId_top2);
            ImageView ivPrettyFlag_top2 = (ImageView) headerView.findViewById(R.id.ivPrettyFlag_top2);
            TextView tvPrettyId_top2 = (TextView) headerView.findViewById(R.id.tvPrettyId_top2);
            // Same id and badge setup as the first slot, using the second entry's values.
            DisplayUtils.setRoomIdAndWealthBadge(tvPrettyId_top2, ivPrettyFlag_top2, tvErbanId_top2, two.getErbanNo(), two.getExperLevel(), two.getHasPrettyErbanNo());

            if(two.getCountryInfo() != null && !TextUtils.isEmpty(two.getCountryInfo().getCountryIcon())){
                medalList_top2.add(two.getCountryInfo().getCountryIcon());
            }
            if (!TextUtils.isEmpty(two.getVipMedal())) {
                medalList_top2.add(two.getVipMedal());
            }
            ImageLoadHelper.loadSizedImageNoCache(mContext, two.getAvatar(), top2_ava, R.drawable.ic_default_avatar, 100, 100);
            // Only the second slot's nickname is trimmed. The first and third are shown as
            // received.
            top2_user.setText(two.getNick().trim());
            medalList_top2.add(getExperLevelImgUrl(two));

            // All three avatars open the same profile screen. The second and third use the helper
            // methods further down, and the first uses an inline listener.
            top2_ava.setOnClickListener(view -> onSecondAvatarClick(two, view));
            top2_medal.setMedalList(medalList_top2);

            top2_value.setVisibility(View.VISIBLE);
            if (two.getTotalNum() > 1000.0) {
                double a = two.getTotalNum() / 1000.0;
                top2_value.setText(NumberFormatUtils.format(a) + "K");
            } else {
                top2_value.setText(NumberFormatUtils.format(two.getTotalNum()) + "");
            }
        }


        if (rankList.size() > 2) {
            final RankListEnitity three = rankList.get(2);
            ll3rd.setVisibility(View.VISIBLE);
            ShapeableImageView imvThird = headerView.findViewById(R.id.imvThird);

            TextView tvUserNameThird = (TextView) headerView.findViewById(R.id.tvUserNameThird);
            TextView tvErbanId_top3 = (TextView) headerView.findViewById(R.id.tvErbanId_top3);
            ImageView ivPrettyFlag_top3 = (ImageView) headerView.findViewById(R.id.ivPrettyFlag_top3);
            TextView tvPrettyId_top3 = (TextView) headerView.findViewById(R.id.tvPrettyId_top3);
            TextView top3_value = headerView.findViewById(R.id.top3_value);
            // Same id and badge setup as the first slot, using the third entry's values.
            DisplayUtils.setRoomIdAndWealthBadge(tvPrettyId_top3, ivPrettyFlag_top3, tvErbanId_top3, three.getErbanNo(), three.getExperLevel(), three.getHasPrettyErbanNo());

            RankMedalLayout top3_icons = headerView.findViewById(R.id.top3_icons);
            ArrayList dMList = new ArrayList();
            if(three.getWearUserTitleList() != null && three.getWearUserTitleList().size() > 0) {
                for (RankListEnitity.UserTitleBean userTitleBean : three.getWearUserTitleList()) {
                    dMList.add(userTitleBean.getPicture());
                }
            }
            top3_icons.setMedalList(dMList);
            RankMedalLayout top3_medal = headerView.findViewById(R.id.top3_medal);
            ArrayList medalList_top3 = new ArrayList();

            if(three.getCountryInfo() != null && !TextUtils.isEmpty(three.getCountryInfo().getCountryIcon())){
                medalList_top3.add(three.getCountryInfo().getCountryIcon());
            }

            if (!TextUtils.isEmpty(three.getVipMedal())) {
                medalList_top3.add(three.getVipMedal());
            }
            ImageLoadHelper.loadSizedImageNoCache(mContext, three.getAvatar(), imvThird, R.drawable.ic_default_avatar, 100, 100);
            tvUserNameThird.setText(three.getNick());
            medalList_top3.add(getExperLevelImgUrl(three));
            imvThird.setOnClickListener(view -> onThirdAvatarClick(three, view));
            top3_medal.setMedalList(medalList_top3);
            top3_value.setVisibility(View.VISIBLE);
            // Same thousands-with-K formatting as the first and second slots.
            if (three.getTotalNum() > 1000.0) {
                double a = three.getTotalNum() / 1000.0;
                top3_value.setText(NumberFormatUtils.format(a) + "K");
            } else {
                top3_value.setText(NumberFormatUtils.format(three.getTotalNum()) + "");
            }
        }
    }

    @Override
    protected void onInitArguments(Bundle arguments) {
        super.onInitArguments(arguments);

        if (arguments != null) {
            // A missing period falls back to 1 and a missing uid to an empty string. `initiate`
            // later parses `uid` as a long, so it needs numeric text by then.
            dateType = arguments.getInt("dateType", 1);
            uid = arguments.getString("uid","");
            handleArguments(getArguments());
        }

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.layout_rankfans;
    }

    /**
     * Turns the entry's level into a badge image URL. If the lookup throws, it returns an empty
     * string, and callers still add that string to the medal list.
     */
    private String getExperLevelImgUrl(RankListEnitity userInfo) {
        String charmLevelImgUrl = "";
        try {
            charmLevelImgUrl = UrlConstants.getCFImgUrl(userInfo.getExperLevel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return charmLevelImgUrl;
    }

    @Override
    public void onFindViews() {
        // Looks up views in `layout_rankfans` once. The header views are looked up separately from
        // `headerView`.
        recyclerView = mView.findViewById(R.id.rvUser);
        emptyLayout = mView.findViewById(R.id.line_no);
        toOneView = mView.findViewById(R.id.tv_to_one);
    }

    @Override
    public void onSetListener() {

    }

    /**
     * When the tab becomes visible before the adapter exists, it resets `dataRequested` so that
     * `initiate` will request data. Once the adapter exists, it reloads only if the last
     * successful response had an empty list. A null `rankList` (request still running or failed)
     * does not trigger a reload.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (null == adapter) {
                // 尚未初始化适配器
                dataRequested = false;
            } else {
                // 已经初始化适配器，但数据为空
                if (null != rankList && rankList.size() == 0) {
                    loadRankData(dateType, uid);
                }
            }
        }
    }

    /**
     * 恢复滚动位置
     */
    public void resetScrollState() {
        // The first call zeroes both scroll values. Every call then hands the stored `scrollY` to
        // the activity with flag false, while the scroll listener passes flag true. Exceptions,
        // such as a host that is not a `RankFansActivity`, are printed and ignored.
        try {
            if (this.firstLoad) {
                this.scrollY = 0;
                this.lastScrollY = 0;
                this.firstLoad = false;
            }
            ((RankFansActivity) getActivity()).adjustTopMargin(this.scrollY, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the ranking for the given period and user. Every error, null, null-data or
     * non-success path empties the adapter and calls `showTop3` with an empty list, which leaves
     * the header unchanged. The success path updates the countdown before it lays out the entries.
     */
    public void loadRankData(int type, String uid) {

        BuglyLog.d(TAG, "getData-datetype:" + type);
        // Clearing first means a visibility change while this request is running will not start a
        // second reload.
        this.rankList = null;
        new RankModel().requestAnchorContributeRank(type, initialFetch, uid, new HttpManager.HttpCallback<ServiceResult<RankList>>() {

            @Override
            public void onError(Exception e) {
                // The toast reads a string resource, so it runs only while the fragment is
                // attached. The adapter is still cleared either way.
                if (isAdded()) {
                    ToastUtils2.showLongToastText(getString(R.string.system_exception));
                }
                adapter.setNewData(new ArrayList<RankListEnitity>());
                showTop3(new ArrayList<>());
            }

            @Override
            public void onResponse(ServiceResult<RankList> response) {
                if (null == response) {
                    adapter.setNewData(new ArrayList<RankListEnitity>());
                    showTop3(new ArrayList<>());
                    ToastUtils2.showLongToastText(getString(R.string.system_exception));
                    return;
                }
                // A non-null response that reports failure shows the server's error message rather
                // than the generic system error.
                if (response.isSuccess()) {

                    if (null == response.getData()) {
                        adapter.setNewData(new ArrayList<RankListEnitity>());
                        showTop3(new ArrayList<>());
                        return;
                    }
                    rankList = response.getData().getRankVoList();
                    // The countdown is refreshed only when the payload has `lastTop3`. Otherwise
                    // the previous value is forwarded unchanged.
                    if (null != response.getData().getLastTop3()) {

                        // Converts milliseconds to whole seconds by truncation; for example, 90500
                        // becomes 90.
                        countdownSeconds = (int)(response.getData().countdown/1000);
                    }
                    // Forwarded only while attached. The fragment passes itself so the activity
                    // knows which tab sent the value.
                    if (getActivity() != null) {
                        ((RankFansActivity) (getActivity())).updateCountDown(countdownSeconds, RankFansItemFragment.this);
                    }


                    // With an empty ranking, only the list is cleared and the empty layout is
                    // shown. The header is left as it was.
                    if (null == rankList || rankList.size() == 0) {
                        BuglyLog.d(TAG, "setNewData0");
                        adapter.setNewData(new ArrayList<RankListEnitity>());
                        showTop3(new ArrayList<>());
                        emptyLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    emptyLayout.setVisibility(View.GONE);

                    List<RankListEnitity> top3s;
                    List<RankListEnitity> others;
                    // Splits by rank. With 5 entries, indices 0 to 2 go to the header and 3 to 4
                    // to the list. With 3 or fewer entries, all of them go to the header and the
                    // list is emptied. Both parts are `subList` views of `rankList`.
                    if (rankList.size() > 3) {
                        top3s = rankList.subList(0, 3);
                        showTop3(top3s);
                        others = rankList.subList(3, rankList.size());
                        BuglyLog.d(TAG, "setNewData1");
                        adapter.setNewData(others);
                    } else {
                        BuglyLog.d(TAG, "setNewData2");
                        adapter.setNewData(new ArrayList<RankListEnitity>());
                        showTop3(rankList);
                    }
                } else {
                    ToastUtils2.showLongToastText(response.getErrorMessage());
                    BuglyLog.d(TAG, "setNewData3");
                    adapter.setNewData(new ArrayList<RankListEnitity>());
                    showTop3(new ArrayList<>());

                }
            }
        });

    }

    @Override
    public void initiate() {

        // A vertical list using the library's linear layout manager.
        RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        recyclerViewNoBugLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 榜单
        recyclerView.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
        // The adapter starts empty. `loadRankData` fills it through `setNewData` after each
        // response.
        adapter = new RankFansListAdapter(getContext(), new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // 实例化头
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_rankfans_header, null);
        ImageView iv = headerView.findViewById(R.id.view_bg);
        if (this.dateType == 2) {
            iv.setImageResource(R.drawable.week_fans_bg);
        } else if (this.dateType == 4) {
            iv.setImageResource(R.drawable.month_fans_bg);
        }

        adapter.addHeaderView(headerView);

        // 点击用户列表项事件，跳转到用户个人界面
        adapter.setOnItemClickListener(this::onRankItemClick);
        // 榜单滑动
        final RankFansActivity activity = (RankFansActivity) getActivity();
        // Each scroll delta is passed to the host activity, and the value it returns is kept in
        // `scrollY`. This needs the host to be a `RankFansActivity`, and errors are printed and
        // ignored.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                try {
                    scrollY = activity.adjustTopMargin(dy, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The first load happens here unless `dataRequested` says it already happened.
        if (!dataRequested) {
            // 尚未请求数据
            loadRankData(dateType, uid);
        }
        // Reads the profile through the registered user core if there is one, and otherwise
        // through a new `UserCoreImpl`. Both paths parse `uid` as a long.
        if (CoreNotifier.getCore(IUserCore.class) != null) {
            userInfo = CoreNotifier.getCore(IUserCore.class).getCacheUserInfoByUid(Long.parseLong(uid),true);
        } else {
            userInfo = new UserCoreImpl().getCacheUserInfoByUid(Long.parseLong(uid),true);
        }

        // Hides the message button when the ranking belongs to the signed-in user. The current id
        // comes from the auth core, or from the stored account when no auth core is registered.
        if(CoreNotifier.getCore(IAuthCore.class) != null){
            if (Long.parseLong(uid) == CoreNotifier.getCore(IAuthCore.class).getCurrentUid()) {
                toOneView.setVisibility(View.GONE);
            }
        }else{
            AccountInfo accountInfo = DemoCache.readCurrentAccountInfo();
            if (Long.parseLong(uid) == accountInfo.getUid()) {
                toOneView.setVisibility(View.GONE);
            }
        }

        toOneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //私信
                boolean isMyFriend = NIMClient.getService(FriendService.class).isMyFriend(uid);
                //好友收信dialog
                if (userInfo != null && userInfo.getMessageRestriction() == 1 && !isMyFriend) {
                    toast(R.string.only_recv_friend_msg_tips);
                    return;
                }
                if (userInfo != null && !userInfo.isInitMessageRestriction()) {
                    toast(R.string.only_recv_friend_msg_tips);
                    return;
                }
                // When the chat user profile is not in the local cache, it is fetched from the
                // server first. The session opens only on result code 200, and any other code
                // shows a network-error tip.
                NimUserInfo nimUserInfo = NimUserInfoCache.getInstance().getUserInfo(uid);
                if (nimUserInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("ShowGift", true);
                    NimUIKit.startP2PSession(getActivity(), uid, bundle);
                } else {//本地找不到对方用户信息时，尝试去服务器拉取
                    NimUserInfoCache.getInstance().getUserInfoFromRemote(uid, new RequestCallbackWrapper<NimUserInfo>() {
                        @Override
                        public void onResult(int code, NimUserInfo result, Throwable exception) {
                            // The callback can arrive after the fragment is detached, so it only
                            // acts while the fragment is attached.
                            if (isAdded()) {
                                if (code == 200) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("ShowGift", true);
                                    NimUIKit.startP2PSession(getActivity(), uid, bundle);
                                } else {
                                    toast(getResources().getString(R.string.network_error_retry));
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns the last countdown in seconds, or 0 if no success response with `lastTop3` has
     * arrived yet.
     */
    public int getCountdownSeconds() {
        return this.countdownSeconds;
    }

    /**
     * Opens the profile of the third-place entry. The view argument is not used, and failures are
     * printed and ignored.
     */
    private void onThirdAvatarClick(RankListEnitity userInfo, View v) {
        try {
            UserInfoActivity.Companion.start(getContext(),userInfo.getUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the profile of the second-place entry, the same way as the third-place handler.
     */
    private void onSecondAvatarClick(RankListEnitity userInfo, View v) {
        try {
            UserInfoActivity.Companion.start(getContext(),userInfo.getUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the fragment's own `adapter` field rather than the callback parameter, and takes
     * `position` as an index into its data list. The list holds only the entries after the top
     * three.
     */
    private void onRankItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            UserInfoActivity.Companion.start(getContext(),this.adapter.getData().get(position).getUid());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Payload of a ranking response. `countdown` is in milliseconds and is converted to seconds in
     * `loadRankData`, and the presence of `lastTop3` controls whether that conversion happens.
     * `rankVoList` starts empty, but the setter can replace it with null, and `loadRankData`
     * handles a null list.
     */
    public class RankList implements Serializable{

        private List<RankListEnitity>                   rankVoList = new ArrayList();
        private LastRankList  lastTop3;
        private long countdown;
        private long              now;

        public long getCountdown() {
            return countdown;
        }

        public LastRankList getLastTop3() {
            return lastTop3;
        }

        public long getNow() {
            return now;
        }

        public List<RankListEnitity> getRankVoList() {

            return rankVoList;

        }

        public void setCountdown(long countdown) {
            this.countdown = countdown;
        }

        public void setLastTop3(LastRankList lastTop3) {
            this.lastTop3 = lastTop3;
        }

        public void setNow(long now) {
            this.now = now;
        }

        public void setRankVoList(List<RankListEnitity> rankVoList) {
            this.rankVoList = rankVoList;
        }
    }

    /**
     * Nested group inside the response. `loadRankData` only checks whether it is present, to
     * decide whether to refresh the countdown.
     */
    public class LastRankList implements  Serializable{
        private List<RankListEnitity> rankVoList = new ArrayList();

        public List<RankListEnitity> getRankVoList() {
            return rankVoList;
        }

        public void setRankVoList(List<RankListEnitity> rankVoList) {
            this.rankVoList = rankVoList;
        }
    }
}
