/*
 * Shows one leaderboard page with three parts: a three-slot header for the current top three, a
 * list for everyone from fourth place down, and a strip of avatars for the previous period's top
 * three. The ranking kind (rankType) and period (dateType) come from the fragment arguments, and
 * the global/regional choice from globalSelected. loadData sends all three through RankListModel,
 * and its callback splits the returned rankVoList between setHeaderData and the adapter.
 * onFindViews must run before initiate, and initiate must have created the adapter and headerView
 * before any loadData response arrives, because the callback uses both. Scroll movement is passed
 * to the parent RankListFragment and the host RankListActivity, and their returned offsets are
 * kept so refreshScrollOffset can apply them again.
 */
package com.ixrovio.tmxq.ui.ranklist;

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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.bugly.crashreport.BuglyLog;
import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.utils.StringUtils2;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.LocaleUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.fragment.BaseFragment;
import com.ixrovio.tmxq.ui.ranklist.dialog.RankDialog;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.ui.widget.RankMedalLayout;
import com.ixrovio.tmxq.utils.CommonUtils;
import com.ixrovio.tmxq.utils.GlideImageUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RankListItemFragment extends BaseFragment {
    private static final String TAG = RankListItemFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private RankListAdapter adapter;
    private View headerView;
    /**
     * Full list from the last successful response, including the top three. loadData sets it to
     * null when a request starts, so a null value means loading or no list, while an empty list
     * means a response with no entries.
     */
    private List<RankListEnitity> rankList;//排行榜实体
    /**
     * Replaced only when a response carries a lastTop3 object, so an older value survives
     * responses without one.
     */
    private List<RankListEnitity> lastTop3List;//上期排行榜前三
    /**
     * Response countdown divided by 1000 and truncated; it is passed to the parent fragment and
     * read back through getCountdown3.
     */
    private int countdown;//倒计时
    private ImageView firstAvatar;
    private ImageView secondAvatar;
    private ImageView thirdAvatar;
    private ImageView firstWear;
    private ImageView secondWear;
    private ImageView thirdWear;
    private ConstraintLayout rankBgLayout;
    private TextView typeText;
    private TextView globalText;
    private TextView regionalText;
    private LinearLayout typeLayout;
    private View typeHolder;
    /**
     * 1 selects charm backgrounds and charm level icons, 2 selects wealth, and any other value
     * selects the room set. The defaults match the fallbacks read in onInitArguments.
     */
    private int rankType = 2;
    private int dateType = 1;
    /**
     * Whether the global/regional menu is open; every toggle path flips it and passes it to
     * setTypeLayoutVisible.
     */
    private boolean expanded;
    /**
     * Makes refreshScrollOffset zero the saved offsets once, on its first call only.
     */
    private boolean firstLoad = true;
    /**
     * Sent as isGlobal on every request; false means the regional list, which onFindViews
     * preselects.
     */
    private boolean globalSelected = false;

    /**
     * Running sum of every dy the scroll listener has seen, used to move the type label and
     * background up with the content.
     */
    private int scrollOffset = 0;

    /**
     * 用于判断数据是否已经加载过
     */
    private boolean dataLoaded;
    /**
     * Last values returned by RankListActivity.setTitleMargin and
     * RankListFragment.setTabTopMargin, applied again by refreshScrollOffset.
     */
    private int scrollOffsetY1 = 0;
    private int scrollOffsetY2 = 0;

    /**
     * Picks the level badge URL for an entry: rankType 1 uses the charm level with getMLImgUrl,
     * and every other type uses the experience level with getCFImgUrl. Any exception is printed
     * and leaves the result as the empty string.
     */
    private String getLevelIconUrl(RankListEnitity rankListEnitity) {
        String Url = "";
        try {
            if (rankType == 1) {
                Url = ServerUrls.getMLImgUrl(rankListEnitity.getCharmLevel());
            } else {
                Url = ServerUrls.getCFImgUrl(rankListEnitity.getExperLevel());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Url;
    }

    /**
     * Response payload for one ranking request; loadData reads countdown and rankVoList directly.
     * rankVoList starts empty, but the setter can make it null, so loadData checks for both.
     */
    public class RankList implements Serializable {
        private long countdown;
        private LastRankList lastTop3;
        private long now;
        private List<RankListEnitity> rankVoList = new ArrayList<>();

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
     * Wraps the previous period's entries; only rankVoList is used, and loadData trims it to
     * three.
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


    @Override
    public int getRootLayoutId() {
        return R.layout.layout_ranklist;
    }

    @Override
    public void onFindViews() {
        // Every view comes from the fragment's root layout; recyclerView must be found here before
        // initiate configures it.
        recyclerView = rootView.findViewById(R.id.rvUser);
        firstAvatar = rootView.findViewById(R.id.first_avatar);
        secondAvatar = rootView.findViewById(R.id.second_avatar);
        thirdAvatar = rootView.findViewById(R.id.third_avatar);
        firstWear = rootView.findViewById(R.id.first_wear);
        secondWear = rootView.findViewById(R.id.second_wear);
        thirdWear = rootView.findViewById(R.id.third_wear);
        typeText = rootView.findViewById(R.id.tv_type);
        globalText = rootView.findViewById(R.id.tv_global);
        regionalText = rootView.findViewById(R.id.tv_regional);
        typeLayout = rootView.findViewById(R.id.ll_type);
        typeHolder = rootView.findViewById(R.id.type_holer);
        rankBgLayout = rootView.findViewById(R.id.cl_rank_bg);

        // For Arabic locales the background's corner radii are replaced. GradientDrawable takes
        // x/y pairs in the order top-left, top-right, bottom-right, bottom-left, so only the left
        // corners get 22dp and the right ones stay square. The cast requires the layout's
        // background to be a GradientDrawable.
        if (LocaleUtils.isArabic(requireContext())) {
            GradientDrawable gradientDrawable = (GradientDrawable) rankBgLayout.getBackground();
            gradientDrawable.setCornerRadii(new float[] {
                    DensityUtils.dpToPx(requireContext(), 22.0f),
                    DensityUtils.dpToPx(requireContext(), 22.0f),
                    DensityUtils.dpToPx(requireContext(), 0.0f),
                    DensityUtils.dpToPx(requireContext(), 0.0f),
                    DensityUtils.dpToPx(requireContext(), 0.0f),
                    DensityUtils.dpToPx(requireContext(), 0.0f),
                    DensityUtils.dpToPx(requireContext(), 22.0f),
                    DensityUtils.dpToPx(requireContext(), 22.0f)
            });
        }

        // Tapping the background opens RankDialog with the current type, whether it is type 2, and
        // the global flag.
        rankBgLayout.setOnClickListener(this::onRankDialogClick);
        // Starts in regional mode: the label copies the regional text and that option is marked
        // selected, matching globalSelected being false.
        typeText.setText(regionalText.getText());
        regionalText.setSelected(true);
        globalText.setSelected(false);

        // Both the holder view and the label toggle the menu, so tapping the holder while the menu
        // is open closes it.
        typeHolder.setOnClickListener(this::onHolderClick);
        typeText.setOnClickListener(this::onTypeClick);
        globalText.setOnClickListener(this::onGlobalClick);
        regionalText.setOnClickListener(this::onRegionalClick);
    }

    /**
     * Fills the previous-period strip. All six views are hidden first so a shorter list leaves no
     * stale avatars, and each slot is shown only if the list reaches it. For example, two entries
     * show the first and second slots while the third stays GONE; a null or empty list hides
     * everything.
     */
    private void setTop3Data(List<RankListEnitity> data) {
        firstAvatar.setVisibility(View.GONE);
        firstWear.setVisibility(View.GONE);
        secondAvatar.setVisibility(View.GONE);
        secondWear.setVisibility(View.GONE);
        thirdAvatar.setVisibility(View.GONE);
        thirdWear.setVisibility(View.GONE);
        if (data != null && data.size() != 0) {
            RankListEnitity rankListEnitity0 = data.get(0);
            firstAvatar.setVisibility(View.VISIBLE);
            firstWear.setVisibility(View.VISIBLE);
            GlideImageUtils.loadSlimImage(context, rankListEnitity0.getAvatar(), firstAvatar);
            if (data.size() > 1) {
                RankListEnitity rankListEnitity1 = data.get(1);
                secondAvatar.setVisibility(View.VISIBLE);
                secondWear.setVisibility(View.VISIBLE);
                GlideImageUtils.loadSlimImage(context, rankListEnitity1.getAvatar(), secondAvatar);

            }
            if (data.size() > 2) {
                RankListEnitity rankListEnitity2 = data.get(2);
                thirdAvatar.setVisibility(View.VISIBLE);
                thirdWear.setVisibility(View.VISIBLE);
                GlideImageUtils.loadSlimImage(context, rankListEnitity2.getAvatar(), thirdAvatar);
            }
        }
    }

    /**
     * 头部背景设置
     *
     * @param data 数据
     */
    private void setHeaderData(List<RankListEnitity> data) {

        // The slot views are looked up on every call from headerView, which initiate inflates, so
        // this method must not run before initiate.
        ConstraintLayout llFirst = headerView.findViewById(R.id.llFirst);
        ConstraintLayout llSecond = headerView.findViewById(R.id.llSecond);
        ConstraintLayout llThird = headerView.findViewById(R.id.llThird);

        RelativeLayout viewBg = headerView.findViewById(R.id.view_bg);
        ImageView ivBoom = headerView.findViewById(R.id.boom);

        // The background trio is chosen by rankType: 1 is charm, 2 is wealth, and anything else is
        // room. The list and the bottom image always share the same drawable.
        if (rankType == 1) {
            viewBg.setBackgroundResource(R.drawable.bg_charm);
            recyclerView.setBackgroundResource(R.drawable.rv_charm);
            ivBoom.setBackgroundResource(R.drawable.rv_charm);
        } else if (rankType == 2) {
            viewBg.setBackgroundResource(R.drawable.bg_wealth);
            recyclerView.setBackgroundResource(R.drawable.rv_wealth);
            ivBoom.setBackgroundResource(R.drawable.rv_wealth);
        } else {
            viewBg.setBackgroundResource(R.drawable.bg_room);
            recyclerView.setBackgroundResource(R.drawable.rv_room);
            ivBoom.setBackgroundResource(R.drawable.rv_room);
        }
        // Slots become INVISIBLE rather than GONE so the header keeps its layout with fewer than
        // three entries; each slot is shown again only when the data reaches it.
        llFirst.setVisibility(View.INVISIBLE);
        llSecond.setVisibility(View.INVISIBLE);
        llThird.setVisibility(View.INVISIBLE);
        // An empty or null list only shows a toast. loadData passes an empty list on its failure
        // paths, so this toast also follows the error toast there.
        if (data == null || data.size() == 0) {
            ToastUtils.showToast(getString(R.string.no_list_data));
        } else {
            final RankListEnitity rankListEnitity0 = data.get(0);
            llFirst.setVisibility(View.VISIBLE);
            final ImageView imgFirst = headerView.findViewById(R.id.imvFirst);
            TextView tvName = headerView.findViewById(R.id.tvUserNameFirst);
            TextView tvLast = headerView.findViewById(R.id.tvLastOffsetFirst);


            RankMedalLayout topMedalLayout = headerView.findViewById(R.id.top1_medal);
            TextView tvErbanId_top1 = headerView.findViewById(R.id.tvErbanId_top1);
            ImageView ivVipIcon_top1 = headerView.findViewById(R.id.ivPrettyFlag_top1);
            TextView tvPrettyId_top1 = headerView.findViewById(R.id.tvPrettyId_top1);


            // getRankGap(0) reads index -1, which throws inside getRankGap and yields "", so first
            // place has no gap text; the label is hidden right after in any case.
            tvLast.setText(Html.fromHtml(getString(R.string.next_rank_number, getRankGap(0))));
            tvLast.setVisibility(View.INVISIBLE);

            CommonUtils.applyWealthLevelStyle(tvPrettyId_top1, ivVipIcon_top1, tvErbanId_top1,
                    rankListEnitity0.getErbanNo(), rankListEnitity0.getExperLevel(),
                    rankListEnitity0.getHasPrettyErbanNo());

            // For each slot, the *_medal layout receives, in this order, the country icon (if
            // present), the VIP medal (if non-empty) and the level icon. The *_icons layout
            // receives the pictures of worn titles. The local variable names pair these ids
            // differently from slot to slot, so go by the ids.
            ArrayList<String> urls = new ArrayList<>();
            if (rankListEnitity0.getCountryInfo() != null && !TextUtils.isEmpty(rankListEnitity0.getCountryInfo().getCountryIcon()))
                urls.add(rankListEnitity0.getCountryInfo().getCountryIcon());

            RankMedalLayout bottomMedalLayout = headerView.findViewById(R.id.top1_icons);
            ArrayList<String> icons = new ArrayList<>();
            // With a null or empty title list, icons stays empty but is still passed to
            // setMedalList.
            if (rankListEnitity0.getWearUserTitleList() != null && rankListEnitity0.getWearUserTitleList().size()>0) {
                for (RankListEnitity.UserTitleBean wearUserTitle : rankListEnitity0.getWearUserTitleList()) {
                    icons.add(wearUserTitle.getPicture());
                }
            }
            bottomMedalLayout.setMedalList(icons);


            if (!TextUtils.isEmpty(rankListEnitity0.getVipMedal()))
                urls.add(rankListEnitity0.getVipMedal());
            GlideImageUtils.loadSlimImage(context, rankListEnitity0.getAvatar(), imgFirst);
            tvName.setText(rankListEnitity0.getNick());
            // The level icon is always added, even when getLevelIconUrl falls back to "".
            urls.add(getLevelIconUrl(rankListEnitity0));
            topMedalLayout.setMedalList(urls);

            // Opening the profile is wrapped in try/catch, so a failure only prints a stack trace.
            imgFirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        UserInfoActivity.start(getContext(), rankListEnitity0.getUid());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // The second and third slots show their gap to the entry above. For example, a total
            // of 5000 above and 3200 here gives formatNumber(1800).
            if (data.size() > 1) {
                RankListEnitity enitity1 = data.get(1);
                llSecond.setVisibility(View.VISIBLE);
                ImageView imgSecond = headerView.findViewById(R.id.imvSecond);
                TextView tvName1 = headerView.findViewById(R.id.tvUserNameSecond);
                TextView tvLast1 = headerView.findViewById(R.id.tvLastOffsetSecond);

                RankMedalLayout topMedalLayout1 = headerView.findViewById(R.id.top2_icons);
                ArrayList<String> icons1 = new ArrayList<>();
                if (enitity1.getWearUserTitleList() != null && enitity1.getWearUserTitleList().size()>0) {
                    for (RankListEnitity.UserTitleBean wearUserTitle : enitity1.getWearUserTitleList()) {
                        icons1.add(wearUserTitle.getPicture());
                    }
                }
                topMedalLayout1.setMedalList(icons1);
                RankMedalLayout bottomMedalLayout1 = headerView.findViewById(R.id.top2_medal);
                ArrayList<String> urls1 = new ArrayList<>();

                TextView tvErbanId_top2 = headerView.findViewById(R.id.tvErbanId_top2);
                ImageView ivVipIcon_top2 = headerView.findViewById(R.id.ivPrettyFlag_top2);
                TextView tvPrettyId_top2 = headerView.findViewById(R.id.tvPrettyId_top2);
                CommonUtils.applyWealthLevelStyle(tvPrettyId_top2, ivVipIcon_top2, tvErbanId_top2,
                        enitity1.getErbanNo(), enitity1.getExperLevel(),
                        enitity1.getHasPrettyErbanNo());

                if (enitity1.getCountryInfo() != null && !TextUtils.isEmpty(enitity1.getCountryInfo().getCountryIcon()))
                    urls1.add(enitity1.getCountryInfo().getCountryIcon());

                if (!TextUtils.isEmpty(enitity1.getVipMedal()))
                    urls1.add(enitity1.getVipMedal());
                GlideImageUtils.loadSlimImage(context, enitity1.getAvatar(), imgSecond);
                tvName1.setText(enitity1.getNick().trim());
                tvLast1.setText(Html.fromHtml(getString(R.string.next_rank_number, getRankGap(1))));
                urls1.add(getLevelIconUrl(enitity1));
                bottomMedalLayout1.setMedalList(urls1);
                imgSecond.setOnClickListener(v -> onSecondAvatarClick(enitity1, v));
            }
            // The third slot repeats the second slot's steps, with the gap taken against index 1.
            if (data.size() > 2) {
                RankListEnitity enitity2 = data.get(2);
                llThird.setVisibility(View.VISIBLE);
                ImageView imgThird = headerView.findViewById(R.id.imvThird);
                TextView tvName2 = headerView.findViewById(R.id.tvUserNameThird);
                TextView tvLast2 = headerView.findViewById(R.id.tvLastOffsetThird);
                TextView tvErbanId_top3 = headerView.findViewById(R.id.tvErbanId_top3);
                ImageView ivVipIcon_top3 = headerView.findViewById(R.id.ivPrettyFlag_top3);
                TextView tvPrettyId_top3 = headerView.findViewById(R.id.tvPrettyId_top3);

                CommonUtils.applyWealthLevelStyle(tvPrettyId_top3, ivVipIcon_top3, tvErbanId_top3,
                        enitity2.getErbanNo(), enitity2.getExperLevel(),
                        enitity2.getHasPrettyErbanNo());

                RankMedalLayout topMedalLayout2 = headerView.findViewById(R.id.top3_icons);
                ArrayList<String> icons2 = new ArrayList<>();
                if (enitity2.getWearUserTitleList() != null && enitity2.getWearUserTitleList().size()>0) {
                    for (RankListEnitity.UserTitleBean wearUserTitle : enitity2.getWearUserTitleList()) {
                        icons2.add(wearUserTitle.getPicture());
                    }
                }
                topMedalLayout2.setMedalList(icons2);
                RankMedalLayout bottomMedalLayout2 = headerView.findViewById(R.id.top3_medal);
                ArrayList<String> urls2 = new ArrayList<>();
                if (enitity2.getCountryInfo() != null && !TextUtils.isEmpty(enitity2.getCountryInfo().getCountryIcon()))
                    urls2.add(enitity2.getCountryInfo().getCountryIcon());

                if (!TextUtils.isEmpty(enitity2.getVipMedal()))
                    urls2.add(enitity2.getVipMedal());
                GlideImageUtils.loadSlimImage(context, enitity2.getAvatar(), imgThird);
                tvName2.setText(enitity2.getNick());
                tvLast2.setText(Html.fromHtml(getString(R.string.next_rank_number, getRankGap(2))));
                urls2.add(getLevelIconUrl(enitity2));
                imgThird.setOnClickListener(v -> onThirdAvatarClick(enitity2, v));
                bottomMedalLayout2.setMedalList(urls2);
            }

        }
    }

    /**
     * Click handlers for the second and third slots, bound to the entry captured when the header
     * was last filled; exceptions are printed and swallowed.
     */
    private void onSecondAvatarClick(RankListEnitity enitity1, View v) {
        try {
            UserInfoActivity.start(getContext(), enitity1.getUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onThirdAvatarClick(RankListEnitity enitity2, View v) {
        try {
            UserInfoActivity.start(getContext(), enitity2.getUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSetListener() {

    }

    /**
     * Stores type and dateType under the keys onInitArguments reads back; type 3 is the value
     * RankListModel sends to the room ranking URL.
     */
    public static RankListItemFragment newInstance(int type, int dateType) {
        RankListItemFragment fragmentDate = new RankListItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("dateType", dateType);
        fragmentDate.setArguments(bundle);
        return fragmentDate;
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        super.onInitArguments(bundle);
        // Missing keys fall back to 2 and 1, the same values as the field defaults.
        if (null != bundle) {
            rankType = bundle.getInt("type", 2);
            dateType = bundle.getInt("dateType", 1);
            handleArguments(getArguments());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When an adapter exists, a null rankList (during a request, or after one that produced no
        // list) triggers no refetch; only a non-null empty list does.
        if (isVisibleToUser) {
            if (adapter == null) { //adapter为null，需要重新加载数据
                dataLoaded = false;
            } else { //adapter不为null，排行榜为空时重新加载
                if (rankList != null && rankList.size() == 0)
                    loadData(dateType);
            }
        }
    }

    /**
     * Countdown in seconds from the last successful response, or 0 before any.
     */
    public int getCountdown3() {
        return countdown;
    }

    /**
     * Clears rankList, then requests the list for the current rankType, the given period and
     * globalSelected. Each outcome replaces the adapter data and calls setHeaderData, so rows from
     * an earlier response do not remain.
     */
    public void loadData(int datetype) {
        BuglyLog.d(TAG, "getData-datetype:" + datetype);
        rankList = null;
        RankListModel normalModel = new RankListModel();
        normalModel.loadRankList(rankType, datetype, globalSelected, new OkHttpManager.TypedCallback<ServiceResult<RankList>>() {
            @Override
            public void onError(Exception e) {
                ToastUtils.showToast(getString(R.string.system_exception));
                adapter.setNewData(new ArrayList<RankListEnitity>());
                setHeaderData(new ArrayList<>());
                setTop3Data(new ArrayList<>());
            }

            @Override
            public void onResponse(ServiceResult<RankList> response) {
                if (response == null) {
                    adapter.setNewData(new ArrayList<RankListEnitity>());
                    setHeaderData(new ArrayList<>());
                    setTop3Data(new ArrayList<>());
                    ToastUtils.showToast(getString(R.string.system_exception));
                    return;
                }
                if (response.isSuccess()) {
                    RankList data = response.getData();
                    if (data == null) {
                        adapter.setNewData(new ArrayList<RankListEnitity>());
                        setHeaderData(new ArrayList<>());
                        return;
                    }
                    // rankVoList is read directly; a null list is handled with the empty case
                    // below.
                    rankList = data.rankVoList;
                    if (data.getLastTop3() != null)
                        lastTop3List = data.getLastTop3().rankVoList;

                    // Divided by 1000 and truncated, so 90500 becomes 90. The parent fragment
                    // receives it only when one exists, and it must be a RankListFragment.
                    countdown = (int) (data.countdown / 1000);
                    if (getParentFragment() != null) {
                        ((RankListFragment) getParentFragment()).updateCountDown(countdown, RankListItemFragment.this);
                    }
                    // The previous-period strip takes at most three entries: five entries become
                    // subList(0, 3), and two are shown as they are.
                    if (lastTop3List == null || lastTop3List.size() == 0) {
                        setTop3Data(new ArrayList<RankListEnitity>());
                    } else if (lastTop3List.size() > 3) {
                        setTop3Data(lastTop3List.subList(0, 3));
                    } else if ((lastTop3List.size() <= 3)) {
                        setTop3Data(lastTop3List);
                    }
                    // The current list is split: indexes 0 to 2 go to the header and the rest to
                    // the adapter. With ten entries, the header gets three and the adapter seven
                    // (indexes 3 to 9). With one to three entries, the adapter is emptied and all
                    // of them go to the header. Both subLists are views backed by rankList.
                    if (rankList == null || rankList.size() == 0) {
                        BuglyLog.d(TAG, "setNewData0");
                        adapter.setNewData(new ArrayList<RankListEnitity>());
                        setHeaderData(new ArrayList<>());
                    } else if (rankList.size() > 3) {
                        List<RankListEnitity> rankListEnitityList = rankList.subList(0, 3);
                        setHeaderData(rankListEnitityList);
                        List<RankListEnitity> rankListEnitityList1 = rankList.subList(3, rankList.size());
                        BuglyLog.d(TAG, "setNewData1");
                        adapter.setNewData(rankListEnitityList1);
                    } else {
                        BuglyLog.d(TAG, "setNewData2");
                        adapter.setNewData(new ArrayList<RankListEnitity>());
                        setHeaderData(rankList);
                    }
                } else {
                    ToastUtils.showToast(response.getErrorMessage());
                    BuglyLog.d(TAG, "setNewData3");
                    adapter.setNewData(new ArrayList<RankListEnitity>());
                    setHeaderData(new ArrayList<>());
                }
            }
        });
    }

    /**
     * Returns the difference between the total of the entry above and this one, formatted by
     * StringUtils2.formatNumber. Any failure returns "": index -1 for position 0, a null rankList,
     * or a list too short.
     */
    public String getRankGap(int position) {
        String rankGap = "";
        try {
            RankListEnitity rankListEnitity0 = rankList.get(position);
            RankListEnitity rankListEnitity1 = rankList.get(position - 1);
            rankGap = StringUtils2.formatNumber(rankListEnitity1.getTotalNum() - rankListEnitity0.getTotalNum());
        } catch (Exception e) {
        }
        return rankGap;
    }

    @Override
    public void initiate() {
        // The host activity and parent fragment are captured once below. If either is null, the
        // calls inside the scroll listener throw and are caught there.
        final LinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RankListAdapter(getContext(), new ArrayList<>(), RankListItemFragment.this);
        adapter.setRankType(rankType);
        recyclerView.setAdapter(adapter);
        // Inflated with a null parent and attached as the adapter's header; setHeaderData looks up
        // its child views later.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_ranklist_header, null);
        adapter.addHeaderView(headerView);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onItemClick(baseQuickAdapter, view, i));
        final RankListActivity activity = (RankListActivity) getActivity();
        final RankListFragment parentFragment = (RankListFragment) getParentFragment();
        // Each scroll step updates the tab and title margins through the parent and the activity
        // and keeps their return values for refreshScrollOffset. It also shifts the type label and
        // background up by the total scroll: after dy 30 and then -10, both sit at translationY
        // -20.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                try {
                    scrollOffsetY2 = parentFragment.setTabTopMargin(dy, true);
                    scrollOffsetY1 = activity.setTitleMargin(dy, true);
                    scrollOffset += dy;
                    typeText.setTranslationY(-scrollOffset);
                    rankBgLayout.setTranslationY(-scrollOffset);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Fetches only while dataLoaded is false.
        if (!dataLoaded)
            loadData(dateType);
    }


    /**
     * Applies the saved title and tab offsets again, passing false where the scroll listener
     * passes true. The first call zeroes both saved offsets before applying them. Exceptions, such
     * as a missing parent, are printed.
     */
    public void refreshScrollOffset() {
        try {
            if (firstLoad) {
                scrollOffsetY1 = 0;
                scrollOffsetY2 = 0;
                firstLoad = false;
            }
            RankListActivity activity = (RankListActivity) getActivity();
            RankListFragment parentFragment = (RankListFragment) getParentFragment();
            parentFragment.setTabTopMargin(scrollOffsetY2, false);
            activity.setTitleMargin(scrollOffsetY1, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the profile for adapter data at position i; that data holds only entries from fourth
     * place down. An index out of range is caught.
     */
    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        try {
            UserInfoActivity.start(getContext(), adapter.getData().get(i).getUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onRankDialogClick(View view) {
        RankDialog.showDialog(requireContext(), rankType, rankType == 2, globalSelected);
    }

    /**
     * Identical to onTypeClick: each tap flips expanded and animates the menu to match.
     */
    private void onHolderClick(View view) {
        expanded = !expanded;
        setTypeLayoutVisible(expanded);
    }


    private void onTypeClick(View view) {
        expanded = !expanded;
        setTypeLayoutVisible(expanded);
    }

    /**
     * Choosing an option sets the flag and the selection, flips expanded (closing the open menu),
     * copies the option's text into the label and refetches for the current period.
     */
    private void onGlobalClick(View view) {
        globalSelected = true;
        globalText.setSelected(true);
        regionalText.setSelected(false);
        expanded = !expanded;
        typeText.setText(globalText.getText());
        setTypeLayoutVisible(expanded);
        loadData(dateType);
    }

    private void onRegionalClick(View view) {
        globalSelected = false;
        globalText.setSelected(false);
        regionalText.setSelected(true);
        typeText.setText(regionalText.getText());
        expanded = !expanded;
        setTypeLayoutVisible(expanded);
        loadData(dateType);
    }

    /**
     * Opening shows the holder and scales the menu to full size over 300 ms. Closing hides the
     * holder and scales the menu to zero, so it keeps its layout space but cannot be seen.
     */
    private void setTypeLayoutVisible(boolean expanded) {
        if (expanded) {
            typeHolder.setVisibility(View.VISIBLE);
            typeLayout.animate().scaleX(1f).scaleY(1f).setDuration(300);
        } else {
            typeHolder.setVisibility(View.GONE);
            typeLayout.animate().scaleX(0f).scaleY(0f).setDuration(300);
        }
    }

}
