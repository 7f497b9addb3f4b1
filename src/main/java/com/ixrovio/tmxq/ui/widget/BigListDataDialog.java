/*
 * Shows a bottom-anchored dialog with a room's ranking list, which can switch between pay and
 * income tabs and day, week and all-time periods. onCreateView reads the current room, binds the
 * views, wires the tab clicks, builds the list adapter and starts the first load. Each tab click
 * updates tabType or dataType, refreshes the tab highlights and calls loadData, which asks
 * IMRoomModel for the list using roomUid, roomType, dataType and tabType. Responses fill the
 * adapter and toggle the empty view, and an optional DataCallback is told about finished loads and
 * period changes.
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
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.RoomConsumeListAdapter;
import com.ixrovio.tmxq.ui.widget.itemdecotion.SpaceItemDecoration;

import java.util.List;

/**
 * 榜单页面
 */
public class BigListDataDialog extends AppCompatDialogFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * onLoadFinished fires after every error and every response, including responses that are
     * later discarded as stale. onDataTypeChanged fires only from changeDataType, not when a
     * pay/income switch resets the period.
     */
    public interface DataCallback {
        void onLoadFinished();

        /**
         * 数据类型改变
         */
        void onDataTypeChanged();
    }

    /**
     * These view fields are filled by BigListDataDialog_ViewBinding and set back to null when the
     * view is unbound.
     */
    @BindView(R.id.bu_pay_tab)
    ButtonPayList buPayTab;
    @BindView(R.id.bu_imcome_tab)
    ButtonPayList buImcomeTab;
    @BindView(R.id.bu_tab_day)
    ButtonPayList buTabDay;
    @BindView(R.id.bu_tab_week)
    ButtonPayList buTabWeek;
    @BindView(R.id.bu_tab_all)
    ButtonPayList buTabAll;
    @BindView(R.id.rv_pay_income_list)
    RecyclerView rvPayIncomeList;

    /**
     * This must run after ButterKnife.bind, because until then every button field is still null.
     */
    private void bindTabListeners() {
        buPayTab.setOnClickListener(v -> onPayTabClick(v));
        buImcomeTab.setOnClickListener(v -> onIncomeTabClick(v));

        buTabDay.setOnClickListener(v -> onDayTabClick(v));
        buTabWeek.setOnClickListener(v -> onWeekTabClick(v));
        buTabAll.setOnClickListener(v -> onAllTabClick(v));
    }

    /**
     * Tab codes: pay is 1 and income is 2, the same values sent to the server as tabType.
     */
    private void onPayTabClick(View v) {
        changeTabType(1);
    }

    private void onIncomeTabClick(View v) {
        changeTabType(2);
    }

    /**
     * Period codes: day is 1, week is 2 and all is 3, sent to the server as dataType.
     */
    private void onDayTabClick(View v) {
        changeDataType(1);
    }

    private void onWeekTabClick(View v) {
        changeDataType(2);
    }

    private void onAllTabClick(View v) {
        changeDataType(3);
    }


    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_TYPE = "KEY_TYPE";

    /**
     * Builds the dialog with a title from resources and the type "ROOM_CONTRIBUTION", both stored
     * in the arguments by newInstance.
     */
    public static BigListDataDialog newContributionDialog(Context context) {
        String title = context.getString(R.string.contribution_list_text);
        return newInstance(title, "ROOM_CONTRIBUTION");
    }

    public static BigListDataDialog newInstance(String title, String type) {
        BigListDataDialog dialog = new BigListDataDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_TYPE, type);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The defaults match the day and pay tabs, so the first load asks for the daily pay list.
     * roomType stays 3 when no current room info is found.
     */
    private int tabType = 1;// 1.支出榜 2.收益榜单
    private int dataType = 1;// 1.日榜 2.周榜 3.总榜
    private int roomType = 3;
    /**
     * Stays 0 unless onCreateView finds a current room.
     */
    private long roomUid;
    private View emptyView;
    private DataCallback callback;
    private Unbinder unbinder;
    private RoomConsumeListAdapter adapter;
    /**
     * Goes up by one for each request, so every response callback can tell whether a newer request
     * has started since.
     */
    private int loadSeq;

    /**
     * Switching between pay and income resets the period to day (1) without firing
     * onDataTypeChanged. Tapping the current tab does nothing. rankMode is type minus 1, so pay
     * gives 0 and income gives 1.
     */
    private void changeTabType(int type) {
        LogUtil.d("typeChange i:" + type);
        if (type == tabType) {
            return;
        }
        adapter.rankMode = type - 1;
        dataType = 1;
        tabType = type;
        // The day tab is forced on because dataType was just reset to 1, so the week and all
        // checks below are false.
        buTabDay.updateTabSelectedStatus(true);
        buTabWeek.updateTabSelectedStatus(dataType == 2);
        buTabAll.updateTabSelectedStatus(dataType == 3);
        buPayTab.updateTabSelectedStatus(type == 1);
        buImcomeTab.updateTabSelectedStatus(type == 2);
        loadData();
    }

    /**
     * Tapping the period that is already selected is ignored. Otherwise the callback is told
     * before the new request starts.
     */
    private void changeDataType(int type) {
        LogUtil.d("dataTypeChange i:" + type);
        if (type == dataType) {
            return;
        }
        dataType = type;
        buTabDay.updateTabSelectedStatus(type == 1);
        buTabWeek.updateTabSelectedStatus(type == 2);
        buTabAll.updateTabSelectedStatus(type == 3);
        if (callback != null) {
            callback.onDataTypeChanged();
        }
        loadData();
    }

    /**
     * Every tab change starts a new request. Only the response to the latest request fills the
     * list.
     */
    private void loadData() {
        // Example: tapping week and then all gives seq 2 and then 3. If the response for 2 arrives
        // after request 3 has started, then 2 != 3 and that response is dropped.
        final int seq = ++loadSeq;
        HttpManager.HttpCallback<RoomConsumeInfoListResult> listener = new HttpManager.HttpCallback<RoomConsumeInfoListResult>() {
            @Override
            public void onError(Exception e) {
                // On error the list and the empty view keep whatever they showed before.
                e.printStackTrace();
                if (BigListDataDialog.this.callback != null) {
                    BigListDataDialog.this.callback.onLoadFinished();
                }
            }
            @Override
            public void onResponse(RoomConsumeInfoListResult response) {
                if (BigListDataDialog.this.callback != null) {
                    BigListDataDialog.this.callback.onLoadFinished();
                }
                // This stale check comes after the callback, so the listener still hears about
                // superseded loads.
                if (seq != loadSeq) {
                    return;
                }
                // A failed result or null data leaves the current list untouched. An empty list
                // shows the no-data view.
                if (response.isSuccess() && response.getData() != null) {
                    if (emptyView != null) {
                        emptyView.setVisibility(response.getData().size() > 0 ? View.GONE : View.VISIBLE);
                    }
                    // The adapter is null after onDestroyView, so a response arriving after the
                    // view is gone is dropped.
                    if (adapter != null){
                        adapter.setNewData(response.getData());
                    }
                }
            }
        };
        // Each request uses its own IMRoomModel instance.
        IMRoomModel imRoomModel = new IMRoomModel();
        imRoomModel.getRoomConsumeList(roomUid, roomType, dataType, tabType, listener);
    }

    private void initRecyclerView() {
        rvPayIncomeList.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new RoomConsumeListAdapter(getContext(), 0);
        adapter.setOnItemClickListener(this);
        rvPayIncomeList.setAdapter(adapter);
        // Adds a 22dp white spacing between rows, and also after the last row.
        SpaceItemDecoration decoration = new SpaceItemDecoration(getContext(), 1, DensityUtils.dip2px(getContext(), 22.0F), R.color.color_white);
        decoration.setDrawLastDivider(true);
        rvPayIncomeList.addItemDecoration(decoration);
        // Starts the initial load, so roomUid and roomType must already be set from the current
        // room.
        loadData();
    }


    public void setCallback(DataCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the dialog with no tag, using the overridden show below.
     */
    public void showDialog(FragmentManager manager) {
        show(manager, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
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
        // getDialog() is used without a null check, so this needs the dialog that DialogFragment
        // creates before the view.
        Window window = getDialog().getWindow();
        ViewGroup contentRoot = window.findViewById(android.R.id.content);
        View root = inflater.inflate(R.layout.dialog_big_list_data, contentRoot, false);
        unbinder = ButterKnife.bind(this, root);


        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Height is 515/812 of the screen height. The multiply happens before the integer divide,
        // so a 1624px screen gives 1030px.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getScreenHeight(requireContext()) * 515 / 812);
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);

        // Without a current room, roomUid stays 0 and roomType stays 3 for every request.
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo != null) {
            roomUid = roomInfo.getUid();
            roomType = roomInfo.getType();
        }

        emptyView = root.findViewById(R.id.tv_no_data);
        unbinder = ButterKnife.bind(this, root);

        bindTabListeners();
        initRecyclerView();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (emptyView != null) {
            emptyView = null;
        }
        if (callback != null) {
            callback = null;
        }
        if (adapter != null) {
            adapter = null;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.adapter == null) {
            return;
        }
        List<RoomConsumeInfo> data = this.adapter.getData();
        if (CollectionUtils.isEmpty(data)) {
            return;
        }

        RoomConsumeInfo info = data.get(position);
        new UserInfoDialog(getContext(), info.getCtrbUid()).show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * DialogFragment show时，通过transaction设置过渡动画，并允许状态丢失后提交
     *
     * @param manager fM
     * @param tag     tag
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment with an open transition and commits even after state is saved, so the
        // dialog can be lost on restore instead of throwing.
        FragmentTransaction ft = manager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
