/*
 * Shows the discovery tab: a quick-match entry with an animated phone icon, chance-meeting and
 * voice-verification images, up to three games, a grid of hot live rooms and a country grid that
 * filters those rooms. initiate wires the three RecyclerViews to their adapters and puts the
 * status view into loading. Games and discovery data come from loadGameList and loadFindData,
 * which run on the first logged-in visit, on pull-to-refresh, on the status view's retry, or after
 * login on "_first" channels. Choosing a country stores its code in discoveryModel.country and
 * reloads only the hot-room list.
 */
package com.ixrovio.tmxq.ui.find;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hbb20.CountryCodePicker;
import com.hbb20.CountryPickerDialog;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pelridor.erban.libcommon.analytics.EventHub;
import com.pelridor.erban.libcommon.coremanager.CoreClientMethod;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.ErrorCallback;
import com.pelridor.erban.libcommon.http.stat.StatAgent;
import com.pelridor.erban.libcommon.utils.ChannelUtils;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.FastClickUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.WebViewStyle;
import com.pelridor.xchat_core.minigame.MiniGameModel;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.bean.CountryInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.base.fragment.BaseFragment;
import app.stats.UserStatsHelper;
import com.ixrovio.tmxq.ui.chancemeeting.ChanceMeetingActivity;
import com.ixrovio.tmxq.ui.find.bean.FindEnitity;
import com.ixrovio.tmxq.ui.find.bean.FindHotRoomEnitity;
import com.ixrovio.tmxq.ui.home.game.PlayTogetherAdapter;
import com.ixrovio.tmxq.ui.liveroom.RoomEntryScheduler;
import com.ixrovio.tmxq.ui.nim.game.GameEnitity;
import com.ixrovio.tmxq.ui.nim.game.InvitationActivity;
import com.ixrovio.tmxq.ui.quickmating.QuickMatingHomeActivity;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.ui.webview.VoiceAuthCardWebViewActivity;
import com.ixrovio.tmxq.widget.stateview.StatusView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DiscoveryFragment
        extends BaseFragment implements View.OnClickListener {
    private ImageView changeMeetingImage;//邂逅恋人
    private RelativeLayout quickMatingEntry;
    private ImageView soundVerifyImage;//语音认证
    private TextView allGameText;
    private RecyclerView playTogetherList;// 一起玩列表

    private RecyclerView hotLiveRoomList;// 热门直播间列表
    private RecyclerView countryList;
    private StatusView statusView;
    private TextView quickMatingStatusText;//用于显示快速匹配是否开放
    private SVGAImageView phoneSvgaView;

    private PlayTogetherAdapter playTogetherAdapter;// 一起玩适配器
    private HotLiveAdapter hotLiveAdapter;
    private CountryAdapter countryAdapter;
    private SwipeRefreshLayout refreshLayout;

/**
 * Last successful discovery response; stays null until loadFindData gets a non-null result, and
 * setUserVisibleHint keeps reloading both sections on each visit while it is null.
 */
private FindEnitity findInfo;
    private final MiniGameModel miniGameModel = new MiniGameModel();//游戏接口
    /**
     * Its country field holds the selected country code; every path into loadHotRoomsByCountry
     * sets that field first.
     */
    private final FindModel discoveryModel = new FindModel();
    /**
     * Never tapped directly (made non-clickable in onFindViews); it is the target of
     * CountryPickerDialog, and its change listener feeds onCountryChanged.
     */
    private CountryCodePicker countryCodePicker = null;

    public DiscoveryFragment() {
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    public void onFindViews() {
        refreshLayout = mView.findViewById(R.id.srfContent);
        quickMatingEntry = mView.findViewById(R.id.rlQuickMating);
        phoneSvgaView = mView.findViewById(R.id.svPhone);
        quickMatingStatusText = mView.findViewById(R.id.tvQMOpenStatus);
        changeMeetingImage = mView.findViewById(R.id.imvChangeMeeting);
        soundVerifyImage = mView.findViewById(R.id.imvSoundVerify);
        allGameText = mView.findViewById(R.id.tvAllGame);
        playTogetherList = mView.findViewById(R.id.rcvPlayTogether);
        countryList = mView.findViewById(R.id.rvCountry);
        hotLiveRoomList = mView.findViewById(R.id.rcvHotLiveRoom);
        statusView = mView.findViewById(R.id.status_view);

        countryCodePicker = mView.findViewById(R.id.ccpCountry);
        // Country names in the picker follow the device locale's language, and the picker's
        // initially selected country becomes the starting filter for hot rooms.
        countryCodePicker.changeDefaultLanguage(CountryCodePicker.Language
                .forCountryNameCode(getResources().getConfiguration().locale.getLanguage()));
        discoveryModel.country = countryCodePicker.getSelectedCountryNameCode();
        // Disables taps on the picker itself, so its dialog opens only through the trailing item
        // of the country grid.
        countryCodePicker.setCcpClickable(false);
        // Fires after the dialog changes the selection and routes it to the same hot-room reload
        // as a grid tap.
        countryCodePicker.setOnCountryChangeListener(()->{
            onCountryChanged();
        });
    }

    @Override
    public void onSetListener() {
        quickMatingEntry.setOnClickListener(this);
        changeMeetingImage.setOnClickListener(this);
        soundVerifyImage.setOnClickListener(this);
        allGameText.setOnClickListener(this);
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> refreshIfNetworkAvailable();

    /**
     * Opens the tapped hot room by its uid and type; positions past the current data are ignored,
     * and any exception from entering the room is only printed.
     */
    private BaseQuickAdapter.OnItemClickListener hotRoomClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            try {
                if (hotLiveAdapter.getData().size() > position) {
                    FindHotRoomEnitity entity = hotLiveAdapter.getData().get(position);
                    RoomEntryScheduler.getInstance().enterRoom(getActivity(), entity.getUid(), entity.getType());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Launches the tapped game as a title-less web page at its URL with "#/loading" appended, so a
     * URL ending in /game opens .../game#/loading.
     */
    private BaseQuickAdapter.OnItemChildClickListener playTogetherChildClickListener =  new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Repeated taps on the same view id in quick succession are dropped.
            if (FastClickUtils.isFastClickById(view.getId())) {
                return;
            }
            if (playTogetherAdapter.getData().size() > position) {
                GameEnitity gameEnitity = playTogetherAdapter.getData().get(position);
                // CommonWebViewActivity.isActive is a static flag shared with the web view screen;
                // while it is set, no second game is started.
                if (CommonWebViewActivity.isActive) {
                    LogUtil.e("", "game is running");
                    return;
                }

                String gameUrl = gameEnitity.getUrl();
                if (TextUtils.isEmpty(gameUrl)) {
                    ToastUtils.showToast(getString(R.string.system_exception));
                    return;
                }
                // The flag is set before the activity launches, so a tap arriving while the screen
                // is still starting is already refused.
                CommonWebViewActivity.isActive = true;
                CommonWebViewActivity.startWithStyle(getActivity(), gameUrl+ "#/loading", WebViewStyle.NO_TITLE);
            }
        }
    };

    /**
     * Dispatches by view identity; the quick-match and voice-verification entries also log a stat
     * event with the user's stat parameters before opening their screens.
     */
    @Override
    public void onClick(View v) {
        if (v == quickMatingEntry) {
            StatAgent.getInstance().logEvent(getContext(), "qm_entrance", UserStatsHelper
                    .getInstance()
                    .getStatParams(getContext()));
            startActivity(new Intent(getContext(), QuickMatingHomeActivity.class));
            EventHub.getDelegate().onEvent("discover_match", "discover_match");
        } else if (v == changeMeetingImage) {
            Intent intent = new Intent(getContext(), ChanceMeetingActivity.class);
            startActivity(intent);
        } else if (v == soundVerifyImage) {
            Map<String, String> statParam = UserStatsHelper.getInstance().getStatParams(getActivity());
            StatAgent.getInstance().logEvent(getActivity(), "find_banner_voice_auth_card", statParam);
            VoiceAuthCardWebViewActivity.launch(getActivity(), false);
        } else if (v == allGameText) {
            gotoGames();
        }
    }

    /**
     * Opens InvitationActivity from the all-games text; the grid here shows at most three games.
     */
    private void gotoGames() {
        Intent intent = new Intent(getContext(), InvitationActivity.class);
        startActivity(intent);
    }

    /**
     * Receives the value CountryAdapter reports for a tapped grid item. The sentinel opens the
     * full picker dialog, whose choice comes back through onCountryChanged; any other value
     * becomes the filter and reloads hot rooms.
     */
    private void onCountrySelected(String value){
        LogUtil.d("onCountrySelectedListener nameCode:"+value);
        // "fuckC" marks the trailing "more countries" item of the country list
        if(value.equals("fuckC")){
            CountryPickerDialog.show(requireContext(),countryCodePicker,null);
        } else {
            discoveryModel.country = value;
            loadHotRoomsByCountry();
        }
    }

    /**
     * Runs after login and after the current user's info completes. Only channels whose name ends
     * in "_first", such as "store_first", load here; others wait for the tab to become visible. It
     * returns early when the fragment has no activity, since the channel is read from it.
     */
    private void loadDataOnLogin() {
        LogUtil.d("syncLoadData");
        if (getActivity() == null) return;
        String channel = ChannelUtils.getChannel(getActivity());
        if (!TextUtils.isEmpty(channel) && channel.endsWith("_first")) {
            loadGameList();
            loadFindData();
        }
    }

    /**
     * Retry path from the status view: shows loading again before both loads, and loadFindData
     * later switches it to content or error.
     */
    private void reloadAll() {
        statusView.showLoading();
        loadGameList();
        loadFindData();
    }

    /**
     * The load callbacks stop the refresh spinner themselves, so the offline branch has to stop it
     * here.
     */
    private void refreshIfNetworkAvailable() {
        boolean isNetAvailable = NetworkUtil.isNetAvailable(mContext);
        if (isNetAvailable) {
            loadGameList();
            loadFindData();
        } else {
            toast(getString(R.string.network_error));
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Reads the code back from the picker, because the change listener passes no value.
     */
    private void onCountryChanged() {
        discoveryModel.country = countryCodePicker.getSelectedCountryNameCode();
        LogUtil.d("onCountryChangeListener roomCountNameCode:" + discoveryModel.country);
        loadHotRoomsByCountry();
    }

    /**
     * Shows a progress dialog until the call returns. Success replaces the hot-room list, a null
     * or empty result clears it and shows a toast, and failure switches the whole status view to
     * its error page.
     */
    private void loadHotRoomsByCountry() {
        LogUtil.d("refreshHotRoomListByCountry nameCode:" + discoveryModel.country);
        getDialogManager().showProgressDialog(mContext, getString(R.string.network_loading));
        discoveryModel.loadCountryRooms(new ErrorCallback<ArrayList<FindHotRoomEnitity>>() {
            @Override
            public void onSuccess(String message, ArrayList<FindHotRoomEnitity> result) {
                LogUtil.d("refreshHotRoomListByCountry-onSuccess message:" + message);
                if (result != null && result.size() > 0) {
                    hotLiveAdapter.setNewData(result);
                } else {
                    toast(getString(R.string.no_list_data));
                    hotLiveAdapter.setNewData(new ArrayList<>());
                }
                getDialogManager().dismissDialog();
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.d("refreshHotRoomListByCountry-onFailure code:" + code + ",msg:" + message);
                getDialogManager().dismissDialog();
                statusView.showError();
            }
        });
    }

    /**
     * Fills the quick-match status text, the hot-room list and the country grid from one discovery
     * response. The null checks skip updates when a callback arrives before the views and adapters
     * exist.
     */
    private void loadFindData() {
        discoveryModel.loadDiscover(new ErrorCallback<FindEnitity>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(String message, FindEnitity result) {

                // Content is shown before any other check, so even a null response ends the
                // loading state.
                if (statusView != null) {
                    statusView.showContent();
                }
                if (refreshLayout == null || quickMatingStatusText == null || hotLiveAdapter == null) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                if (result == null) {
                    toast(getString(R.string.no_list_data));
                    return;
                }
                findInfo = result;
                // A match state of 0 shows the opening time as HTML, or blank text when no time is
                // given; any other state shows the in-progress text.
                if(findInfo.getUserMatchState() == 0){
                    String openTime = findInfo.getOpenTime();
                    if(!TextUtils.isEmpty(openTime)){
                        quickMatingStatusText.setText(Html.fromHtml(getString(R.string._start_time,openTime)));
                    } else {
                        quickMatingStatusText.setText("");
                    }

                } else {
                    quickMatingStatusText.setText(R.string.match_ing);
                }
                // A missing or empty room list keeps the rooms already shown instead of clearing
                // them.
                if (result.getRadioRoomList() != null && result.getRadioRoomList().size() > 0) {
                    hotLiveAdapter.setNewData(result.getRadioRoomList());
                }
                if (result.countryList != null && !result.countryList.isEmpty()){
                    ArrayList<CountryInfo> canShowCountryList;
                    // Caps the grid at seven countries and then appends the sentinel: a list of
                    // ten shows its first seven plus the sentinel, which is eight cells, or two
                    // rows of the four-column grid.
                    if(result.countryList.size() >= 7){
                        canShowCountryList = new ArrayList<>(result.countryList.subList(0,7));
                    } else {
                        canShowCountryList = result.countryList;
                    }
                    // Only the sentinel short code is set on this item; onCountrySelected treats
                    // it as the request for the full picker.
                    CountryInfo other = new CountryInfo();
                    other.setCountryShort("fuckC");
                    canShowCountryList.add(other);
                    countryAdapter.countries = canShowCountryList;
                    countryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure shows the error page and the server message, and the country grid and
                // room list stay as they were.
                if (statusView != null) {
                    statusView.showError();
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                toast(msg);
            }
        });
    }

    /**
     * Fetches the game list and shows at most the first three, one row of the three-column grid;
     * five games show games one to three. A successful but empty list leaves the previous games in
     * place.
     */
    private void loadGameList() {
        miniGameModel.getGames(new HttpManager.HttpCallback<ServiceResult<List<GameEnitity>>>() {

            @Override
            public void onError(Exception e) {
                // Network errors show the exception message and stop the spinner without changing
                // the status view.
                ToastUtils.showToast(e.getMessage());
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(ServiceResult<List<GameEnitity>> response) {
                if (refreshLayout == null || playTogetherAdapter == null) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                if (response.isSuccess()) {
                    if (response.getData() != null && response.getData().size() > 0) {
                        List<GameEnitity> dataList = response.getData();

                        List<GameEnitity> showData;
                        if (dataList != null && dataList.size() > 3) {
                            showData = dataList.subList(0, 3);
                        } else {
                            showData = dataList;
                        }
                        playTogetherAdapter.setNewData(showData);
                    }
                } else {
                    ToastUtils.showToast(response.getMessage());
                }
            }
        });
    }

    /**
     * Marked as an IAuthClient handler; it ignores null accounts and uids of zero or below, then
     * runs the channel-gated load.
     */
    @CoreClientMethod(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo userInfo) {
        LogUtil.d("onLogin");
        if (userInfo == null || userInfo.getUid() <= 0) return;
        loadDataOnLogin();
    }

    /**
     * Marked as an IUserClient handler; it runs the same channel-gated load whatever the user info
     * holds.
     */
    @CoreClientMethod(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoComplete(UserInfo userInfo) {
        LogUtil.d("onCurrentUserInfoComplete");
        loadDataOnLogin();
    }

    /**
     * Decodes the quickmating.svga asset and plays it on the phone icon by the quick-match entry.
     * The view becomes visible only after decoding succeeds, and a decode error leaves it as laid
     * out.
     */
    protected void loadSvgaAnimation() {
        if (getActivity() == null) {
            return;
        }
        SVGAParser parser = new SVGAParser(getActivity());
        parser.decodeFromAssets("quickmating.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity mVideoItem) {
                if (phoneSvgaView == null) {
                    return;
                }
                phoneSvgaView.setVisibility(View.VISIBLE);
                SVGADrawable drawable = new SVGADrawable(mVideoItem);
                phoneSvgaView.setImageDrawable(drawable);
                phoneSvgaView.startAnimation();
            }

            @Override
            public void onError() {

            }
        }, null);
    }

    /**
     * Sets up the three grids and their adapters, the refresh and retry hooks, and the animation.
     * Because the adapters are created here, loads that return before this runs stop at the null
     * checks in their callbacks.
     */
    @Override
    public void initiate() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        playTogetherList.setLayoutManager(layoutManager);

        hotLiveRoomList.setHasFixedSize(true);
        //nestedScrollView修改为recycleview后使用线性布局会使recycleview滑动有异常
        //这里使用 grid 横向
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        hotLiveRoomList.setLayoutManager(gridLayoutManager);
        hotLiveRoomList.setNestedScrollingEnabled(false);

        //国家列表
        countryList.setHasFixedSize(true);
        // Four columns give the seven countries plus the sentinel two rows; 8 dp is passed as both
        // spacings of the decoration.
        GridLayoutManager countryLayoutManager = new GridLayoutManager(XChatApplication.getAppContext(), 4);
        countryList.setLayoutManager(countryLayoutManager);
        countryList.setNestedScrollingEnabled(false);
        countryAdapter = new CountryAdapter(requireActivity());
        countryAdapter.listener = this::onCountrySelected;
        countryList.setAdapter(countryAdapter);
        int space = DensityUtils.dip2px(XChatApplication.getAppContext(), 8);
        countryList.addItemDecoration(new SpacingDecoration(space, space, true));

        // Starts with no data; loadGameList supplies the list.
        playTogetherAdapter = new PlayTogetherAdapter(null);
        playTogetherAdapter.setOnItemChildClickListener(playTogetherChildClickListener);
        playTogetherList.setAdapter(playTogetherAdapter);

        hotLiveAdapter = new HotLiveAdapter(new ArrayList<>());
        hotLiveAdapter.setOnItemClickListener(hotRoomClickListener);
        hotLiveRoomList.setAdapter(hotLiveAdapter);

        refreshLayout.setOnRefreshListener(refreshListener);

        loadSvgaAnimation();

        statusView.setShowBackground(false);
        statusView.showLoading();
        // Retry from the error page reloads both sections; the block returns null only to satisfy
        // its return type.
        statusView.setBlock(()->{
            reloadAll();
            return null;
        });
    }

    /**
     * Each visible, logged-in visit logs the discover event once statusView is set, while both
     * sections reload only while findInfo is still null. FindHomeFragment forwards this hint to
     * its current page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!CoreEventBus.getCore(IAuthCore.class).isLogin()) {
                return;
            }
            if (findInfo == null) {
                loadGameList();
                loadFindData();
            }
            if (statusView != null) {
                EventHub.getDelegate().onEvent("discover", "discover");
            }
        }
    }
}
