/*
 * Shows a bottom-anchored dialog listing a room's consume rankings, switchable between a pay or
 * income list and a day, week or all-time period. onCreateView reads the current room's uid and
 * type, binds the views, wires the tab clicks and builds the list, which starts the first request.
 * A tab click updates tabType or periodType and the tab highlights, then calls loadConsumeList,
 * which passes roomUid, roomType, periodType and tabType to IMRoomModel and fills the adapter from
 * the reply. A sequence counter keeps stale replies from touching the list, and an optional
 * DataLoadListener hears when loads start and finish.
 */
package com.ixrovio.tmxq.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.CollectionUtils;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;
import com.pelridor.xchat_core.result.RoomConsumeInfoListResult;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.queue.bean.RoomConsumeInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.RoomVideoConsumeListAdapter;
import com.ixrovio.tmxq.ui.widget.itemdecotion.SpaceItemDecoration;

import java.util.List;

/**
 * 大屏幕房间各种金币 拥有者
 */

public class VideoBigListDataDialog extends AppCompatDialogFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Owner uid of the current room, set in onCreateView; stays 0 when no current room info
     * exists.
     */
    private long roomUid;
    @BindView(R.id.bu_pay_tab)
    TextView buPayTab;
    @BindView(R.id.bu_imcome_tab)
    ButtonPayList buImcomeTab;
    @BindView(R.id.bu_tab_day)
    ButtonPayList buTabDay;
    @BindView(R.id.bu_tab_week)
    ButtonPayList buTabWeek;
    @BindView(R.id.bu_tab_all)
    ButtonPayList buTabAll;

    Unbinder unbinder;

    @BindView(R.id.rv_pay_income_list)
    RecyclerView rvPayIncomeList;



    private RoomVideoConsumeListAdapter adapter;


    /**
     * Selected list: 1 for pay, 2 for income; the adapter's displayType is this value minus one.
     */
    private int tabType=1;
    //day:1week:2，all:3
    private int periodType=1;
    /**
     * Optional load observer; nulled in onDestroyView so late replies stop reaching it.
     */
    private DataLoadListener listener;
    private View noDataView;
    /**
     * Bumped once per request so a reply can tell whether a newer request has been sent since.
     */
    private int loadSeq;

    /**
     * onLoadStart is fired by period switches; onLoadFinished is fired on every reply or error.
     */
    public interface DataLoadListener{
        void onLoadFinished();
        void onLoadStart();
    }

    /**
     * Must run after ButterKnife binding, because the tab fields are null until then.
     */
    private void setupTabClicks() {
        buPayTab.setOnClickListener(this::onPayTabClick);
        buImcomeTab.setOnClickListener(this::onIncomeTabClick);
        buTabDay.setOnClickListener(this::onDayTabClick);
        buTabWeek.setOnClickListener(this::onWeekTabClick);
        buTabAll.setOnClickListener(this::onAllTabClick);
    }

    private void onPayTabClick(View view) {
        switchTabType(1);

    }

    private void onIncomeTabClick(View view) {

        switchTabType(2);
    }

    private void onDayTabClick(View view) {
        switchPeriodType(1);
    }

    private void onWeekTabClick(View view) {
        switchPeriodType(2);
    }

    private void onAllTabClick(View view) {
        switchPeriodType(3);
    }

    /**
     * 新建用户贡献榜单dialog
     * @param context
     * @return
     */
    public static VideoBigListDataDialog newContributionDialog(Context context) {
        return newInstance(context.getString(R.string.contribution_list_text),
                "ROOM_CONTRIBUTION");
    }
    /**
     * Title and type go into the fragment arguments, which are kept if the system recreates the
     * fragment.
     */
    public static VideoBigListDataDialog newInstance(String title, String tag) {
        VideoBigListDataDialog videoBigListDataDialog = new VideoBigListDataDialog();
        Bundle args = new Bundle();
        args.putString("KEY_TITLE", title);
        args.putString("KEY_TYPE", tag);
        videoBigListDataDialog.setArguments(args);
        return videoBigListDataDialog;
    }


    /**
     * A click on the already selected list is ignored. Otherwise the 1-based tab number maps to
     * the adapter's 0-based displayType, the period resets to day and the list reloads; e.g. pay
     * to income sets displayType 1, tabType 2, periodType 1 and requests the income day list.
     */
    private void switchTabType(int i) {
        LogUtil.d("typeChange i:"+i);
        if (i==tabType){
            return;
        }

        //设置rvlist adapter显示类型
        adapter.displayType=i-1;

        //切换tab 默认选择当日榜
        periodType=1;

        tabType=i;

        // The period was just reset to day, so the day tab is highlighted and week and all are
        // cleared.
        buTabDay.updateTabSelectedStatus(true);
        buTabWeek.updateTabSelectedStatus(periodType==2);
        buTabAll.updateTabSelectedStatus(periodType==3);
        buImcomeTab.updateTabSelectedStatus(i==2);
        loadConsumeList();

    }

    /**
     * Same-period clicks are ignored; otherwise the three period tabs are re-highlighted so
     * exactly one is selected, the listener hears a load starts, and the list for the current
     * tabType is reloaded.
     */
    private void switchPeriodType(int i) {
        LogUtil.d("dataTypeChange i:"+i);
        if (i==periodType){
            return;
        }
        periodType=i;
        buTabDay.updateTabSelectedStatus(i==1);
        buTabWeek.updateTabSelectedStatus(i==2);
        buTabAll.updateTabSelectedStatus(i==3);
        if (listener!=null){
            listener.onLoadStart();
        }
        loadConsumeList();
    }

    /**
     * Each call sends a new request without cancelling earlier ones; only the response to the
     * latest request updates the list.
     */
    private void loadConsumeList(){
        // Captured by the callback; if another load starts before this reply arrives, loadSeq
        // moves past seq. Example: clicking week then all quickly gives seq 2 and 3, so a late
        // week reply (2 != 3) is discarded.
        final int seq=++loadSeq;
        HttpManager.HttpCallback<RoomConsumeInfoListResult> callback = new HttpManager.HttpCallback<RoomConsumeInfoListResult>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (listener!=null){
                    listener.onLoadFinished();
                }


            }

            @Override
            public void onResponse(RoomConsumeInfoListResult response) {
                // The listener is told about every reply, including the stale ones dropped just
                // below.
                if (listener!=null){
                    listener.onLoadFinished();
                }
                if (seq!=loadSeq){
                    return;
                }
                // A failed reply or null data leaves the previous rows and empty-state view as
                // they were; an empty list shows the no-data view and a non-empty one hides it.
                if (response.isSuccess()&&response.getData()!=null){
                    if (noDataView!=null){
                        noDataView.setVisibility(response.getData().size()>0?View.GONE:View.VISIBLE);
                    }
                    // The adapter is null after onDestroyView, so a reply arriving once the view
                    // is gone changes nothing.
                    if (adapter!=null){
                        adapter.setNewData(response.getData());
                    }

                }
            }
        };

        // roomType is 3 unless onCreateView found current room info.
        IMRoomModel model=new IMRoomModel();
        model.getRoomConsumeList(roomUid,roomType,periodType,tabType,callback);
    }

    private void initRecyclerView() {
        // Vertical list with 22dp white spacing after each row, the last included; the first load
        // starts only after the adapter is attached, so its reply has a list to fill.
        rvPayIncomeList.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter=new RoomVideoConsumeListAdapter(getContext());
        adapter.setOnItemClickListener(this);
        rvPayIncomeList.setAdapter(adapter);

        SpaceItemDecoration spaceItemDecoration;
        spaceItemDecoration = new SpaceItemDecoration(getContext(), RecyclerView.VERTICAL, DensityUtils.dip2px(getContext(), 22.0F), R.color.color_white);
        spaceItemDecoration.setDrawLastDivider(true);
        rvPayIncomeList.addItemDecoration(spaceItemDecoration);

        loadConsumeList();
    }

    private int roomType=3;

    public VideoBigListDataDialog() {
    }

    public void setListener(DataLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Goes through the overridden show, so the add is committed allowing state loss and with no
     * tag.
     */
    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();

        if (dialog != null) {
            dialog.setOnShowListener(null);
            dialog.setOnCancelListener(null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates against the window's content view for layout params only, since attach is
        // false; the fragment returns the view itself.
        Window window = getDialog().getWindow();
        View dialogRootView = inflater.inflate(R.layout.dialog_big_video_list_data, (ViewGroup) window.findViewById(android.R.id.content), false);
        unbinder=ButterKnife.bind(this,dialogRootView);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full width and 515/812 of the screen height; e.g. a 1624px screen gives 1624*515/812 =
        // 1030px. Multiplying before dividing avoids losing precision to integer division.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtils.getScreenHeight(requireContext()) * 515 / 812);
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);

        // Without a current room, roomUid stays 0 and roomType keeps 3.
        RoomInfo currentRoomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (currentRoomInfo != null) {
            roomUid = currentRoomInfo.getUid();
            roomType=currentRoomInfo.getType();
        }
        noDataView=dialogRootView.findViewById(R.id.tv_no_data);
        unbinder=ButterKnife.bind(this,dialogRootView);
        // Order matters: the tab listeners and list need bound views, and initRecyclerView sends
        // the first request.
        setupTabClicks();
        initRecyclerView();
        return dialogRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; clearing the other fields makes late HTTP callbacks
        // find nulls and skip their UI updates.
        unbinder.unbind();
        if (noDataView!=null){
            noDataView=null;
        }
        if (listener!=null){
            listener=null;
        }
        if (adapter!=null){
            adapter=null;
        }
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.adapter==null){
            return;
        }

        List<RoomConsumeInfo> items=this.adapter.getData();
        if (CollectionUtils.isEmpty(items)){
            return;
        }

        RoomConsumeInfo info=items.get(position);
        UserInfoDialog userInfoDialog=new UserInfoDialog(getContext(),info.getCtrbUid());
        userInfoDialog.show();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * commitAllowingStateLoss lets the dialog be shown after state is saved without throwing,
     * though the add can be lost if that state is later restored.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
