/*
 * Shows a paged history of DouziHistoryEnitity records filtered by a record type picked in a
 * dialog. The type arrives as a long intent extra, parseTypeFromIntent normalises it, and
 * initTypeIdMap matches it to a dialog index. loadHistory fetches 10 records per page through
 * TaskCenterModel, and isLoading lets only one request run at a time. page and recordType are
 * shared by the dialog, the load-more listener and the response callbacks. onCreate must run
 * parseTypeFromIntent, initView and initData in that order, because initTypeIdMap reads
 * recordType, typeNames and chooseTypeView.
 */
package com.ixrovio.tmxq.ui.me.taskcenter.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.ui.me.taskcenter.model.TaskCenterModel;
import com.ixrovio.tmxq.ui.me.taskcenter.model.DouziHistoryEnitity;
import com.ixrovio.tmxq.ui.me.taskcenter.view.adapter.DouziHistoryAdapter;
import com.ixrovio.tmxq.ui.me.wallet.bills.ChargeTypeDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DouziHistoryActivity extends BaseActivity {


    /**
     * Type id sent with each request; -1 is both the default when the intent has no TYPE_KEY and
     * the value dialog index 0 maps to.
     */
    private long recordType;
    private BaseQuickAdapter adapter;
    /**
     * 1-based; it advances only after a non-empty page arrives, so a failed or empty load retries
     * the same page.
     */
    private int page = 1;
    private List<DouziHistoryEnitity> historyList;
    private RecyclerView recyclerView;
    private RelativeLayout noDataLayout;
    private TextView emptyTipView;
    private boolean isLoading = false;

    private TextView chooseTypeView;
    private String[] typeNames;
    private boolean needSelectTypeFirst = false;
    private int selectedTypeIndex = 0;
    /**
     * Maps a dialog index, meaning a position in typeNames, to the type id sent to the server.
     */
    private final Map<Integer, Integer> typeIdMap = new HashMap<>(8);
    private ChargeTypeDialog typeDialog;

    private void initTypeIdMap() {
        typeIdMap.put(0, -1);
        typeIdMap.put(1, 1);
        typeIdMap.put(2, 2);
        typeIdMap.put(3, 13);
        typeIdMap.put(4, 15);
        typeIdMap.put(5, 16);
        typeIdMap.put(6, 17);
        typeIdMap.put(7, 18);
        typeIdMap.put(8, 0);

        // A type of -1 leaves the selection at index 0 and keeps the layout's label.
        if (recordType == -1) {
            return;
        }
        // Reverse lookup from type id to dialog index: a recordType of 13 finds key 3 and shows
        // typeNames[3]. The ids are distinct, so at most one entry matches; an id missing from the
        // map leaves index 0 selected and the label unchanged.
        for (Map.Entry<Integer, Integer> entry : typeIdMap.entrySet()) {
            if (entry.getValue() == recordType) {
                selectedTypeIndex = entry.getKey();
                chooseTypeView.setText(typeNames[selectedTypeIndex]);
                break;
            }
        }
    }

    private void parseTypeFromIntent() {
        recordType = getIntent().getLongExtra("TYPE_KEY", -1);

        // Four specific long ids are folded into ids 15 to 18, which typeIdMap knows; any other
        // value passes through unchanged.
        if (recordType == 1461227817776713818L) {
            recordType = 15;
        }
        if (recordType == 1461228379255603251L) {
            recordType = 16;
        }
        if (recordType == 1461228410184400899L) {
            recordType = 17;
        }
        if (recordType == 1468180338417074177L) {
            recordType = 18;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_history);
        initTitleBar(getString(R.string.bean_record));

        parseTypeFromIntent();

        initView();

        initData();
    }

    private void initData() {
        emptyTipView.setText(R.string.no_list_data);
        titleBar.setCommonBackgroundColor(Color.WHITE);
        LinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        historyList = new ArrayList<>();
        adapter = new DouziHistoryAdapter(historyList);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadHistory();
            }
        }, recyclerView);

        initTypeIdMap();

        loadHistory();
    }

    private void loadHistory() {
        // Calls made while a request is in flight return here and are not queued.
        if (isLoading) {
            return;
        }
        isLoading = true;
        CommonDialog commonDialog = new CommonDialog(this);

        // Snapshot of this request's type and page; both callbacks compare it with the current
        // state to spot replies made stale by a newer selection.
        final long requestType = recordType;
        final int requestPage = page;
        new TaskCenterModel().loadDouziHistory(recordType, page,
                10, new OkHttpManager.TypedCallback<ServiceResult<List<DouziHistoryEnitity>>>() {

                    @Override
                    public void onError(Exception e) {
                        commonDialog.dismissLoading();
                        // A stale reply is discarded and loadHistory runs again with the current
                        // state. This retry is what loads a new dialog choice, because the
                        // dialog's own call returned early while isLoading was true. Example: page
                        // 2 of type 1 is in flight and the user picks index 3, so page becomes 1
                        // and type 13; the page-2 reply is dropped and page 1 of type 13 is
                        // requested.
                        if (requestType != recordType || requestPage != page) {
                            isLoading = false;
                            if (requestPage > 1) {
                                adapter.loadMoreComplete();
                            }
                            loadHistory();
                            return;
                        }
                        // An error for the current request shows the exception's message and
                        // leaves page unchanged.
                        ToastUtils2.showLongToastText(e.getMessage());
                        isLoading = false;
                        if (page > 1) {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onResponse(ServiceResult<List<DouziHistoryEnitity>> response) {
                        commonDialog.dismissLoading();
                        if (requestType != recordType || requestPage != page) {
                            isLoading = false;
                            if (requestPage > 1) {
                                adapter.loadMoreComplete();
                            }
                            loadHistory();
                            return;
                        }
                        if (response.isSuccess()) {
                            List<DouziHistoryEnitity> list = response.getData();
                            if (list != null && list.size() > 0) {
                                noDataLayout.setVisibility(View.GONE);
                                if (page > 1) {
                                    adapter.loadMoreComplete();
                                }
                                // A page shorter than the page size of 10 counts as the last, so
                                // load-more is turned off; a full page keeps it on.
                                if (list.size() < 10) {
                                    adapter.setEnableLoadMore(false);
                                } else {
                                    adapter.setEnableLoadMore(true);
                                }
                                // Page 1 replaces the list instead of appending, which removes the
                                // previous type's rows after a type change.
                                if (page == 1) {
                                    historyList.clear();
                                }
                                historyList.addAll(list);
                                adapter.notifyDataSetChanged();
                                page++;
                            } else {
                                // An empty first page clears the old rows. An empty later page
                                // keeps them, yet still stops load-more and shows the empty
                                // layout.
                                if (page == 1) {
                                    historyList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                adapter.setEnableLoadMore(false);
                                noDataLayout.setVisibility(View.VISIBLE);
                            }

                        } else {
                            ToastUtils2.showLongToastWithContext(DouziHistoryActivity.this, response.getMessage());
                            if (page > 1) {
                                adapter.loadMoreComplete();
                            }
                        }
                        isLoading = false;
                    }
                });

    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rcvRedPacket);
        noDataLayout = (RelativeLayout) findViewById(R.id.rlNoData);
        emptyTipView = (TextView) findViewById(R.id.tvEmplyTip);
        chooseTypeView = findView(R.id.tv_choose_type);

        typeNames = getResources().getStringArray(R.array.pea_record_type);

        chooseTypeView.setOnClickListener(this::showTypeDialog);
    }

    private void showTypeDialog(View v) {
        typeDialog = ChargeTypeDialog.show(
                this,
                Arrays.asList(typeNames),
                selectedTypeIndex,
                (chooseIndex, chooseTypeName) -> {
                    // Picking a type re-enables load-more, resets to page 1 and maps the index
                    // back to a type id before reloading.
                    adapter.setEnableLoadMore(true);
                    page = 1;
                    selectedTypeIndex = chooseIndex;
                    chooseTypeView.setText(chooseTypeName);
                    typeDialog.dismiss();
                    recordType = typeIdMap.get(selectedTypeIndex);
                    loadHistory();
                    return null;
                }
        );
    }
}
