/*
 * Shows a paged list of video call bills, either expense or revenue according to the "type" intent
 * extra. launch writes that extra, and initData reads it to pick the title and the adapter's call
 * type and then sends the first request. loadData passes the page, a page size of 50, the
 * inherited selectedTime and the type to the bills core. onGetVideoCallBills replaces the
 * inherited items on page 1 and appends to them on later pages, while the error handler undoes a
 * failed page increment.
 */
package com.ixrovio.tmxq.ui.me.wallet.bills;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelridor.xchat_core.bills.IBillsCore;
import com.pelridor.xchat_core.bills.IBillsCoreClient;
import com.pelridor.xchat_core.bills.bean.BillItemEntity;
import com.pelridor.xchat_core.bills.bean.ExpendInfo;
import com.pelridor.xchat_core.bills.bean.ExpendListInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.me.wallet.bills.adapter.VideoCallBillsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 视频聊天
 */
public class VideoCallBillsActivity extends BillBaseActivity {

    private VideoCallBillsAdapter adapter;
    // 1: expense, otherwise revenue
    private int billType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bills_gift;
    }

    @Override
    protected void initData() {
        super.initData();

        // Defaults to 1, so an intent without the extra opens the expense list.
        billType = getIntent().getIntExtra("type", 1);

        if (billType == 1) {
            initTitleBar(getString(R.string.vi_call_expen) + " " + getString(R.string.record));
        } else {
            initTitleBar(getString(R.string.vi_call_reve) + " " + getString(R.string.record));
        }
        // The adapter shares the inherited items list, which the response handler clears on page
        // 1.
        adapter = new VideoCallBillsAdapter(items);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        RecyclerViewNoBugLinearLayoutManager llm = new RecyclerViewNoBugLinearLayoutManager(activity);
        recyclerView.setLayoutManager(llm);

        recyclerView.setAdapter(adapter);
        // The adapter gets the same type value that loadData sends.
        adapter.setCallType(billType);

        showLoading();
        loadData();
    }

    private void loadNextPage() {
        // If this page fails to load, onGetVideoCallBillsError rolls back the increment.
        page++;
        loadData();
    }

    public static void launch(Context context, int billType) {
        Intent intent = new Intent(context, VideoCallBillsActivity.class);
        intent.putExtra("type", billType);
        context.startActivity(intent);
    }

    @Override
    protected void loadData() {
        CoreNotifier.getCore(IBillsCore.class).getVideoCallBills(page, 50, selectedTime, billType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Follows the same flow as the charge list: page 1 clears and resets the list, later pages
     * complete the load-more state, and then each non-empty record group is flattened into one row
     * per record.
     */
    @CoreEvent(coreClientClass = IBillsCoreClient.class)
    public void onGetVideoCallBills(ExpendListInfo info) {
        LogUtil.d("onGetVideoCallBills回调");
        swipeRefresh.setRefreshing(false);
        if (info != null) {
            if (page == 1) {
                hideStatus();
                items.clear();
                adapter.setNewData(items);
            } else {
                adapter.loadMoreComplete();
            }

            List<Map<String, List<ExpendInfo>>> allBillInfo = info.getBillList();
            if (!allBillInfo.isEmpty()) {
                dateView.setVisibility(View.GONE);
                int firstUpdatePosition = items.size();
                List<BillItemEntity> billItemEntityList = new ArrayList<>();
                for (int i = 0; i < allBillInfo.size(); i++) {
                    Map<String, List<ExpendInfo>> map = allBillInfo.get(i);
                    for (String key : map.keySet()) {
                        List<ExpendInfo> expendInfoListt = map.get(key);
                        if (CollectionUtils2.isEmpty(expendInfoListt)) {
                            continue;
                        }

                        for (ExpendInfo item : expendInfoListt) {
                            BillItemEntity billItemEntity = new BillItemEntity(2);
                            billItemEntity.mChargeExpendInfo = item;
                            // Each row takes the record time of its group's first record.
                            billItemEntity.time = "" + expendInfoListt.get(0).getRecordTime();
                            billItemEntityList.add(billItemEntity);
                        }
                    }
                }

                // A first page of fewer than 50 rows disables paging, because no further page can
                // follow.
                if (billItemEntityList.size() < 50 && page == 1) {
                    adapter.setEnableLoadMore(false);
                }
                adapter.addData(billItemEntityList);
            } else {
                // An empty first page shows the no-data message; an empty later page ends paging.
                if (page == 1) {
                    showNoData(getResources().getString(R.string.no_list_data));
                } else {
                    adapter.loadMoreEnd(true);
                }
            }
        }

        // Logs the adapter's item count and the number of attached child views after each
        // response.
        LogUtil.d("adapter条目数：" + adapter.getItemCount());
        LogUtil.d("adapter mRecyclerView条目数：" + recyclerView.getChildCount());
    }

    /**
     * A first-page failure shows the network error state; a later failure moves page back so the
     * next load-more asks for the page that failed.
     */
    @CoreEvent(coreClientClass = IBillsCoreClient.class)
    public void onGetVideoCallBillsError(String error) {
        if (page == 1) {
            showNetworkErr();
        } else {
            page--;
            adapter.loadMoreFail();
        }
    }
}
