/*
 * Shows a live room's audio-connect request list as a dialog. The room owner can accept or invite
 * listed users and turn connecting on or off. Other members can apply, edit or cancel their
 * request, or leave the mic. loadList starts a presenter fetch guarded by the isRequesting flag,
 * and onApplyClosed renders the presenter's lists and clears that flag. isAnchor is read once in
 * initData and picks the header, bottom bar and empty text. FlowBus room events and results from
 * the pay and edit activities can reload the list or close the dialog.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.room.view.AudioConnView;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.MvpViewHelper;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.liveroom.im.model.AudioConnTimeCounter;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.AudioConnReqInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseAppMvpDialogFragment;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.EditReqAudioConnReasonActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.PayReqAudioConnActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.AudioConnListAdapter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.AudioConnectListPresenter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomMemberMenus;
import com.ixrovio.tmxq.ui.widget.UserInfoDialog;

import app.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import mvp.binding.CreatePresenter;

/**
 * 语音连麦申请列表弹出框
 */
@CreatePresenter(value = AudioConnectListPresenter.class)
public class AudioConnectListDialog extends BaseAppMvpDialogFragment<AudioConnView, AudioConnectListPresenter<AudioConnView>> implements View.OnClickListener, AudioConnView {

    private RelativeLayout contentLayout;
    private TextView recvConnCountView;
    private RecyclerView connListView;
    private SwipeRefreshLayout refreshLayout;
    private View emptyLayout;
    private TextView reqConnButton;//申请连麦button
    private TextView noReqConnButton;//申请连麦(不可用)button
    private TextView editConnReqButton;//修改申请button
    private TextView cancelConnReqButton;//取消申请button
    private TextView callDownConnButton;//下麦button
    private View bottomOperaLayout;

    /**
     * Set once in initData from RoomDataManager.isRoomOwner(); it selects owner or member layout,
     * the adapter's manager mode and how receiveRoomEvent reacts.
     */
    private boolean isAnchor;
    private AudioConnListAdapter adapter;
    private View fansTopLayout;
    private View anchorTopLayout;
    /**
     * Its displayed text is the only record of the selected tab: code compares it with the
     * audio_connect_tab_req string, and any other text counts as the all tab.
     */
    private TextView connListTabView;
    /**
     * Dropdown holding the two tab choices, opened and closed by tapping connListTabView.
     */
    private View tabSwitchLayout;
    private TextView tabReqView;
    private TextView tabAllView;
    private TextView connTabTipsView;
    private TextView connSwitchView;
    private TextView emptyTipsView;

    /**
     * Set by loadList and cleared only in onApplyClosed, so no new load can start until that
     * callback runs.
     */
    private boolean isRequesting = false;//是否正在请求连麦列表数据,防止频繁请求

    @Override
    protected int getDialogStyle() {
        return 3;
    }

    // 是否正在请求连麦列表数据
    static boolean isRequesting(AudioConnectListDialog instance) {
        return instance.isRequesting;
    }

    /**
     * Lets the anonymous refresh listener reach the view through the outer instance, paired with
     * the isRequesting accessor above.
     */
    static SwipeRefreshLayout getRefreshLayout(AudioConnectListDialog instance) {
        return instance.refreshLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_audio_conn_list_dialog;
    }

    @Override
    public void onApplyClosed() {
        // View callback that renders whatever lists the presenter holds now; showAllTab and
        // showReqTab also call it directly to re-render without a new request. Because it clears
        // isRequesting and dismisses the progress dialog, calling it also unblocks loadList.
        LogUtil.d("refreshAudioConnReqList-isAnchor:" + isAnchor);
        refreshLayout.setRefreshing(false);
        isRequesting = false;
        if (getActivity() == null) {
            return;
        }
        // Closes the progress dialog opened by loadList(true), onAccept, onInvite or the switch
        // toggle, if one is active.
        getDialogManager().dismissIfActive();
        if (isAnchor) {//主播
            // Owner on the request tab shows only the presenter's apply list, and the header count
            // is just the single request number.
            if (connListTabView.getText().toString().equals(getActivity().getResources().getString(R.string.audio_connect_tab_req))) {
                //申请列表
                if (!CollectionUtils2.isEmpty(getMvpPresenter().getApplyList())) {
                    adapter.replaceData(getMvpPresenter().getApplyList());
                    connListView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    // An empty list is swapped in rather than keeping the old rows, so stale
                    // entries never remain under the empty layout.
                    adapter.replaceData(new ArrayList<>());
                    connListView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                updateTipsText(getMvpPresenter().getSingleAudioConnReqNum());
            } else {
                //全部(默认)
                if (!CollectionUtils2.isEmpty(getMvpPresenter().getConnReqList())) {
                    adapter.replaceData(getMvpPresenter().getConnReqList());
                    connListView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    adapter.replaceData(new ArrayList<>());
                    connListView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                // All-tab total sums three presenter counts, for example 2 requests, 1 on mic and
                // 3 over gives 6.
                updateTipsText(getMvpPresenter().getSingleAudioConnReqNum() + getMvpPresenter().getMicListCount() + getMvpPresenter().getOverListCount());
            }
            // Redraws the switch icon from the shared room flag, so it reflects a toggle finished
            // by the presenter before this refresh.
            connSwitchView.setCompoundDrawablesWithIntrinsicBounds(0, 0, RoomDataManager.get().singleAudioAnchorConnSwitch ? R.drawable.ic_audio_conn_switch_open : R.drawable.ic_audio_conn_switch_close, 0);
        } else {
            //粉丝
            if (!CollectionUtils2.isEmpty(getMvpPresenter().getConnReqList())) {
                LogUtil.d("refreshAudioConnReqList-reqList is not null");
                adapter.replaceData(getMvpPresenter().getConnReqList());
                connListView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            } else {
                LogUtil.d("refreshAudioConnReqList-reqList is null");
                adapter.replaceData(new ArrayList<>());
                connListView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
            // Members see the same three-part total in their own header counter instead of the tab
            // tips line.
            recvConnCountView.setText(String.valueOf(getMvpPresenter().getSingleAudioConnReqNum() + getMvpPresenter().getMicListCount() + getMvpPresenter().getOverListCount()));
        }
    }

    /**
     * @param showLoading 是否显示加载弹窗
     */
    public void loadList(boolean showLoading) {
        // A second call while a fetch is pending is dropped silently, including its loading
        // dialog.
        if (isRequesting) {//防止频繁请求
            return;
        }
        isRequesting = true;
        if (showLoading) {
            // Only this loading dialog is closed by onApplyClosed; with showLoading false, as on
            // swipe refresh, the swipe spinner is the only indicator.
            getDialogManager().showProgressDialog(getActivity(), getString(R.string.network_loading));
        }
        // The result comes back through onApplyClosed, which must run for isRequesting to reset.
        getMvpPresenter().loadAudioConnReqList();
    }

    @Override
    protected void initViews(View view) {
        // Relies on the views and adapter created in bindViews, so bindViews has to run before
        // this method.
        reqConnButton.setOnClickListener(this);
        editConnReqButton.setOnClickListener(this);
        cancelConnReqButton.setOnClickListener(this);
        callDownConnButton.setOnClickListener(this);
        //主播
        connSwitchView.setOnClickListener(this);
        connListTabView.setOnClickListener(this);
        tabReqView.setOnClickListener(this);
        tabAllView.setOnClickListener(this);

        // onAccept and onInvite both send the same presenter request for the row's uid. onRefuse
        // only opens the user's info dialog and sends nothing.
        adapter.setListener(new AudioConnListAdapter.OnConnActionListener() {
            @Override
            public void onAccept(long uid) {
                if (getActivity() == null) {
                    return;
                }
                getDialogManager().showProgressDialog(getActivity(), getActivity().getResources().getString(R.string.network_loading));
                getMvpPresenter().sendConnAudioReq(uid);
            }

            @Override
            public void onRefuse(long uid) {
                if (getActivity() == null) {
                    return;
                }
                new UserInfoDialog(getActivity(), uid).show();
            }

            @Override
            public void onInvite(long uid) {
                if (getActivity() == null) {
                    return;
                }
                getDialogManager().showProgressDialog(getActivity(), getActivity().getResources().getString(R.string.network_loading));
                getMvpPresenter().sendConnAudioReq(uid);
            }
        });

        // Room events are observed with this dialog's view lifecycle as the owner, so the observer
        // ends with the view. If the context is not an AppCompatActivity, no room events reach
        // this dialog at all.
        if (getContext() instanceof AppCompatActivity) {
            // The event name string must match the one used by the publisher on the shared
            // FlowBus.
            FlowBus.getInstance()
                    .<IMRoomEvent>with("RoomEvent")
                    .observe(getViewLifecycleOwner(), new Function1<IMRoomEvent, Unit>() {
                        @Override
                        public Unit invoke(IMRoomEvent imRoomEvent) {
                            receiveRoomEvent(imRoomEvent);
                            return null;
                        }
                    });
        }

        // A swipe during a pending fetch stops the spinner at once rather than waiting on that
        // fetch; otherwise it starts a fetch without the loading dialog.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isRequesting(AudioConnectListDialog.this)) {
                    getRefreshLayout(AudioConnectListDialog.this).setRefreshing(false);
                    return;
                }
                loadList(false);
            }
        });

    }

    @Override
    protected void bindViews(View view) {
        contentLayout = view.findViewById(R.id.rl_content);
        recvConnCountView = view.findViewById(R.id.tvRecvConnCount);
        connListView = view.findViewById(R.id.rvConnList);
        refreshLayout = view.findViewById(R.id.srlRefresh);
        emptyLayout = view.findViewById(R.id.llEmpty);
        reqConnButton = view.findViewById(R.id.bltvReqConn);
        noReqConnButton = view.findViewById(R.id.bltvNoReqConn);
        editConnReqButton = view.findViewById(R.id.bltvEditConnReq);
        cancelConnReqButton = view.findViewById(R.id.bltvCannelConnReq);
        callDownConnButton = view.findViewById(R.id.bltvCallDownConn);
        bottomOperaLayout = view.findViewById(R.id.llBottomOpera);
        fansTopLayout = view.findViewById(R.id.rlFansTop);
        anchorTopLayout = view.findViewById(R.id.rlAnchorTop);
        connListTabView = view.findViewById(R.id.tvConnListTab);
        tabSwitchLayout = view.findViewById(R.id.blllTabSwitch);
        tabReqView = view.findViewById(R.id.tvTabReq);
        tabAllView = view.findViewById(R.id.tvTabAll);
        connTabTipsView = view.findViewById(R.id.tvConnTabTips);
        connSwitchView = view.findViewById(R.id.tvConnSwitch);
        emptyTipsView = view.findViewById(R.id.tvEmptyTips);
        // The tab text is not yet chosen here, so this draws the tips line with a zero count,
        // using the all-tab wording unless the layout's initial text equals the request-tab
        // string.
        updateTipsText(0L);
        adapter = new AudioConnListAdapter();
        // One-pixel light-grey vertical dividers between rows, with the dp value converted to
        // pixels for the current screen.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(LinearLayoutManager.VERTICAL, Color.parseColor("#F5F5F5"), getActivity(), DensityUtils.dpToPx(getActivity(), 1.0F));
        connListView.addItemDecoration(itemDecoration);
        connListView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        // Ownership is read only here, so a change of owner while the dialog is open is not picked
        // up.
        isAnchor = RoomDataManager.get().isRoomOwner();
        //设置空view
        emptyLayout.setVisibility(View.VISIBLE);
        emptyTipsView.setText(getActivity().getResources().getString(isAnchor ? R.string.audio_connect_list_empty_tips_anchor : R.string.audio_connect_list_empty_tips_fans));
        adapter.setManagerMode(isAnchor);
        adapter.setCurrentUid(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        anchorTopLayout.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
        fansTopLayout.setVisibility(isAnchor ? View.GONE : View.VISIBLE);
        // Re-anchors the list below whichever header is visible. This is skipped if the view has
        // no RelativeLayout parameters.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.addRule(RelativeLayout.BELOW, isAnchor ? R.id.rlAnchorTop : R.id.rlFansTop);
            refreshLayout.setLayoutParams(layoutParams);
        }
        // Members keep the bottom action bar. The owner hides it here, but showApplyStatus makes
        // it visible again whenever it is called.
        bottomOperaLayout.setVisibility(isAnchor ? View.GONE : View.VISIBLE);
        // Draws the switch icon from the current room flag before any data arrives.
        onAudioConnStart();
        // Starts with only the unavailable apply label shown; showApplyStatus later picks the real
        // buttons.
        reqConnButton.setVisibility(View.GONE);
        noReqConnButton.setVisibility(View.VISIBLE);
        editConnReqButton.setVisibility(View.GONE);
        cancelConnReqButton.setVisibility(View.GONE);
        callDownConnButton.setVisibility(View.GONE);
        tabSwitchLayout.setVisibility(View.GONE);
        // Initial fetch shows the loading dialog.
        loadList(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bltvReqConn://申请连麦
                showReqAudioConnOptions();
                break;
            case R.id.bltvEditConnReq://编辑申请
                editAudioConnReq();
                break;
            case R.id.bltvCannelConnReq://取消连麦申请
                confirmCancelConnReq();
                break;
            case R.id.bltvCallDownConn://下麦
                confirmCallDownConn();
                break;
            case R.id.tvConnListTab://连麦列表tab切换按钮
                // Toggles the dropdown and flips the arrow: if the dropdown was visible it hides
                // and the arrow points down, otherwise it opens and points up.
                boolean isTabSwitchVisible = tabSwitchLayout.getVisibility() == View.VISIBLE;
                tabSwitchLayout.setVisibility(isTabSwitchVisible ? View.GONE : View.VISIBLE);
                connListTabView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isTabSwitchVisible ? R.drawable.ic_audio_conn_indic_down : R.drawable.ic_audio_conn_indic_up, 0);
                break;
            case R.id.tvTabReq://申请列表
                showReqTab();
                break;
            case R.id.tvTabAll://全部(默认)
                showAllTab();
                break;
            case R.id.tvConnSwitch://连麦开关
                // The progress dialog opened here is closed by a later onApplyClosed or dismiss of
                // the dialog manager.
                getDialogManager().showProgressDialog(getActivity(), getString(R.string.network_loading));
                getMvpPresenter().toggleAudioConnSwitch();
                break;
            default:
                break;
        }
    }

    // 确认下麦
    private void confirmCallDownConn() {
        LogUtil.d("callDownAudioConn");
        if (getActivity() == null) {
            return;
        }
        // Confirming asks the presenter to take the current user off the mic, passing the current
        // uid from the auth core.
        getDialogManager().showOkCancelQuick(getActivity().getResources().getString(R.string.audio_connect_req_calldown_tips),
                getActivity().getResources().getString(R.string.sure), getActivity().getResources().getString(R.string.cancel),
                new CommonDialog.DialogActionListener() {
                    @Override
                    public void onConfirm() {
                        if (getActivity() == null) {
                            return;
                        }
                        getDialogManager().showProgressDialog(getActivity(), getString(R.string.network_loading));
                        // The activity is rechecked because the confirm dialog may outlive this
                        // fragment's attachment.
                        getMvpPresenter().callDownAudioConn(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    // 确认取消申请连麦
    private void confirmCancelConnReq() {
        LogUtil.d("cancelAudioConnReq");
        if (getActivity() == null) {
            return;
        }
        // Confirm label cancels the request and the cancel label keeps it; only confirm calls the
        // presenter.
        getDialogManager().showOkCancelQuick(getActivity().getResources().getString(R.string.audio_connect_req_cancel_tips),
                getActivity().getResources().getString(R.string.audio_connect_req_cancel_ok), getActivity().getResources().getString(R.string.keep), new CommonDialog.DialogActionListener() {
                    @Override
                    public void onConfirm() {
                        if (getActivity() == null) {
                            return;
                        }
                        getDialogManager().showProgressDialog(getActivity(), getString(R.string.network_loading));
                        getMvpPresenter().cancelAudioConnReq();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void showAllTab() {
        tabAllView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_audio_conn_list_tab_selected, 0);
        tabReqView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (getActivity() != null) {
            connListTabView.setText(getActivity().getString(R.string.audio_connect_tab_all));
        }
        tabSwitchLayout.setVisibility(View.GONE);
        // Selecting a tab closes the dropdown and resets the arrow to down before re-rendering.
        connListTabView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_audio_conn_indic_down, 0);
        //刷新列表
        onApplyClosed();
        // Redraws the tips count after the tab text was changed above, so updateTipsText picks the
        // all-tab wording.
        updateTipsText(getMvpPresenter().getSingleAudioConnReqNum() + getMvpPresenter().getMicListCount() + getMvpPresenter().getOverListCount());
    }

    private void showReqTab() {
        tabReqView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_audio_conn_list_tab_selected, 0);
        tabAllView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (getActivity() != null) {
            connListTabView.setText(getActivity().getString(R.string.audio_connect_tab_req));
        }
        tabSwitchLayout.setVisibility(View.GONE);
        connListTabView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_audio_conn_indic_down, 0);
        //刷新列表
        onApplyClosed();
        // Request tab counts only pending single requests, without mic or over counts.
        updateTipsText(getMvpPresenter().getSingleAudioConnReqNum());
    }

    // 编辑原因
    private void editAudioConnReq() {
        LogUtil.d("editAudioConnReq");
        if (getActivity() == null) {
            return;
        }
        // Opens the edit screen with the current apply text as the "reason" extra. Request code 2
        // is matched in onActivityResult.
        startActivityForResult(new Intent(getActivity(), EditReqAudioConnReasonActivity.class).putExtra("reason", getMvpPresenter().getApplyContent()), 2);
    }

    // 弹窗申请连麦选项(免费申请,付费申请)
    private void showReqAudioConnOptions() {
        LogUtil.d("reqAudioConn");
        if (getActivity() == null) {
            return;
        }
        // Two early exits with a toast: connecting turned off by the owner, or the user already on
        // the mic.
        if (!RoomDataManager.get().singleAudioAnchorConnSwitch) {
            //连麦已关闭
            toast(getActivity().getResources().getString(R.string.audio_connect_req_tips2));
            return;
        }
        if (RoomDataManager.get().isOnMic(CoreNotifier.getCore(IAuthCore.class).getCurrentUid())) {//已在麦上
            toast(getActivity().getResources().getString(R.string.audio_connect_req_tips3));
            return;
        }
        // Builds a two-item action list, free request and paid request, shown with a cancel entry.
        List ops = new ArrayList<>();
        ops.add(RoomMemberMenus.createActionItem(getActivity().getString(R.string.audio_connect_req_free), () -> requestFreeAudioConn()));
        ops.add(RoomMemberMenus.createActionItem(getActivity().getString(R.string.audio_connect_req_pay), () -> openPayReqAudioConn()));
        getDialogManager().showListWithTitle(ops, getActivity().getString(R.string.cancel));
    }

    private void requestFreeAudioConn() {
        if (getActivity() == null) {
            return;
        }
        getDialogManager().showProgressDialog(getActivity(), getString(R.string.network_loading));
        // Free requests send the default reason string with 0L as the second argument.
        getMvpPresenter().requestAudioConn(getActivity().getResources().getString(R.string.audio_connect_req_reason_default), 0L);
    }

    private void openPayReqAudioConn() {
        if (getActivity() == null) {
            return;
        }
        // Paid requests go through a separate activity with request code 1.
        startActivityForResult(new Intent(getActivity(), PayReqAudioConnActivity.class), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload only when the result code equals the request code: 1 from the pay screen, 2 from
        // the edit screen. Other results, such as a plain back press, leave the list as is.
        if ((requestCode == 1 && resultCode == 1) ||
                (requestCode == 2 && resultCode == 2)) {
            // Skipped if the dialog is no longer showing or detached.
            if (isVisible() && getActivity() != null) {
                loadList(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the content container and drops the reference when the view is destroyed.
        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }
        contentLayout = null;
        // Releases the shared time counter singleton; onDismiss does the same, so both teardown
        // paths free it.
        AudioConnTimeCounter.getInstance().release();
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
        }
        if (adapter != null) {
            adapter.setListener(null);
        }
        // Clears the dialog's show, cancel and dismiss listeners when the view goes away.
        if (getDialog() != null) {
            getDialog().setOnShowListener(null);
            getDialog().setOnCancelListener(null);
            getDialog().setOnDismissListener(null);
        }
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void finish() {
        // Detaches this view from its presenter through the MVP helper.
        MvpViewHelper.detach(this);
    }

    @Override
    public void showApplyStatus(AudioConnReqInfo.ApplyStatus applyStatus) {
        // Shown for any status, including for the owner whose bar initData hid.
        bottomOperaLayout.setVisibility(View.VISIBLE);
        // Unknown or Over means no active request. If the user is on the mic only the disabled
        // label shows; otherwise the apply button shows when the owner switch is on and the
        // disabled label when it is off.
        if (applyStatus == AudioConnReqInfo.ApplyStatus.Unknow || applyStatus == AudioConnReqInfo.ApplyStatus.Over) {
            //申请连麦和不可申请按钮 当前是否在麦上：是->只显示[可用]的label，否->显示可用的可点击button
            if (RoomDataManager.get().isOnMic(CoreNotifier.getCore(IAuthCore.class).getCurrentUid())) {
                reqConnButton.setVisibility(View.GONE);
                noReqConnButton.setVisibility(View.VISIBLE);
            } else {
                reqConnButton.setVisibility(RoomDataManager.get().singleAudioAnchorConnSwitch ? View.VISIBLE : View.GONE);
                noReqConnButton.setVisibility(RoomDataManager.get().singleAudioAnchorConnSwitch ? View.GONE : View.VISIBLE);
            }
            //编辑申请、取消申请、下麦
            editConnReqButton.setVisibility(View.GONE);
            cancelConnReqButton.setVisibility(View.GONE);
            callDownConnButton.setVisibility(View.GONE);
        } else {
            // Conning leaves only the leave-mic button; any other status is treated as a pending
            // request with edit and cancel buttons.
            if (applyStatus == AudioConnReqInfo.ApplyStatus.Conning) {//连麦中
                reqConnButton.setVisibility(View.GONE);
                noReqConnButton.setVisibility(View.GONE);
                editConnReqButton.setVisibility(View.GONE);
                cancelConnReqButton.setVisibility(View.GONE);
                callDownConnButton.setVisibility(View.VISIBLE);
            } else {//已申请
                reqConnButton.setVisibility(View.GONE);
                noReqConnButton.setVisibility(View.GONE);
                editConnReqButton.setVisibility(View.VISIBLE);
                cancelConnReqButton.setVisibility(View.VISIBLE);
                callDownConnButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAudioConnStart() {
        // Shared by initData and the presenter callback; it reads the switch flag fresh from
        // RoomDataManager each time.
        connSwitchView.setCompoundDrawablesWithIntrinsicBounds(0, 0, RoomDataManager.get().singleAudioAnchorConnSwitch ? R.drawable.ic_audio_conn_switch_open : R.drawable.ic_audio_conn_switch_close, 0);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // After dismissal the adapter's row callbacks are removed, so taps on stale rows do
        // nothing.
        AudioConnTimeCounter.getInstance().release();
        adapter.setListener(null);
    }

    /**
     * 刷新头部通知信息
     *
     * @param count 数量
     */
    public void updateTipsText(long count) {
        // Safe to call before attachment, as from bindViews; it just returns.
        if (getActivity() == null) {
            return;
        }
        // Both tip strings are formatted with the count and parsed as HTML, so the resources may
        // carry markup.
        if (connListTabView.getText().toString().equals(getActivity().getResources().getString(R.string.audio_connect_tab_req))) {
            connTabTipsView.setText(Html.fromHtml(getActivity().getResources().getString(R.string.audio_connect_tab_req_tips, String.valueOf(count))));
        } else {
            connTabTipsView.setText(Html.fromHtml(getActivity().getResources().getString(R.string.audio_connect_tab_all_tips, String.valueOf(count))));
        }
    }

    public void receiveRoomEvent(IMRoomEvent event) {
        if (event == null) {
            return;
        }
        // Each case checks isVisible() first, so events that arrive while the dialog is hidden
        // change nothing.
        switch (event.getEvent()) {
            case 5:
                // For event 5, a member whose own status is Reqing has the dialog closed; the
                // owner and members with another status keep it open.
                if (!isAnchor && isVisible() && getMvpPresenter().getApplyStatus() == AudioConnReqInfo.ApplyStatus.Reqing) {
                    //关闭列表弹窗,改变连麦按钮状态
                    dismiss();
                }
                break;
            case 6://下麦
                LogUtil.d("下麦");
                break;
            case 9://上麦
                LogUtil.d("上麦");
                // The owner keeps the dialog open on this event while it is visible.
                if (isAnchor && isVisible()) {
                    break;
                }
                // Otherwise it closes only when the event's account string equals the current uid
                // as text, for example "1001" against uid 1001.
                if (!TextUtils.isEmpty(event.getAccount()) && CoreNotifier.getCore(IAuthCore.class) != null &&
                        String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()).equals(event.getAccount())) {
                    if (isVisible()) {
                        //关闭列表弹窗,改变连麦按钮状态
                        dismiss();
                    }
                }
                break;
            case 71://主播停播通知
                LogUtil.d("主播停播通知");
                // Reloads with a loading dialog for both owner and members.
                if (isVisible()) {
                    loadList(true);
                }
                break;
            case 82:
                // Event 82 reloads only for the owner; event 83 below reloads only for members.
                if (isAnchor && isVisible()) {
                    loadList(true);
                }
                break;
            case 83:
                if (!isAnchor && isVisible()) {
                    loadList(true);
                }
                break;
            case 84:
                // Event 84 closes the dialog for members only.
                if (!isAnchor && isVisible()) {
                    //关闭列表弹窗,改变连麦按钮状态
                    dismiss();
                }
                break;
            default:
                break;
        }
    }
}
