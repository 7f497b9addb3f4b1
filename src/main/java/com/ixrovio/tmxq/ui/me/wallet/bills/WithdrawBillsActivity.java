/*
 * Shows a paged list of either withdraw bills or debris records, chosen by the "type" intent extra
 * that launch writes. initData creates exactly one of two adapters for that type, and every later
 * step (loading, clearing, appending, ending or failing the load-more) branches on the same
 * billType test so that it reaches that adapter. loadData requests pages of 50 for the inherited
 * selectedTime from the bills core, and onGetOrderIncomeBills turns the response into one row per
 * record. The inherited page counter rises on each load-more, and the error handler lowers it
 * again after a failed later page.
 */
package com.ixrovio.tmxq.ui.me.wallet.bills;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import com.ixrovio.tmxq.ui.me.wallet.bills.adapter.BillBaseAdapter;
import com.ixrovio.tmxq.ui.me.wallet.bills.adapter.DebrisRecordAdapter;
import com.ixrovio.tmxq.ui.me.wallet.bills.adapter.WithdrawBillsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 提现账单
 */
public class WithdrawBillsActivity extends BillBaseActivity {

    /**
     * Only one of these two adapters is created, depending on billType, and the other stays null;
     * any new use must follow the same billType == 6 test.
     */
    private DebrisRecordAdapter debrisAdapter;
    private BillBaseAdapter withdrawAdapter;

    // 6: withdraw bills, otherwise debris records
    private int billType;

    @Override
    protected void initData() {
        super.initData();

        // Without the extra the type defaults to 6, which is the withdraw list.
        billType = getIntent().getIntExtra("type", 6);
        if (billType == 6) {
            initTitleBar(getString(R.string.bill_withdraw));
            // The withdraw adapter is built on the inherited items list; the debris adapter is
            // built with no list and receives items through setNewData on page 1.
            withdrawAdapter = new WithdrawBillsAdapter(items);
            withdrawAdapter.setOnLoadMoreListener(this::loadNextWithdrawPage, recyclerView);
            RecyclerViewNoBugLinearLayoutManager llm = new RecyclerViewNoBugLinearLayoutManager(activity);
            recyclerView.setLayoutManager(llm);
            recyclerView.setAdapter(withdrawAdapter);
        } else {
            initTitleBar(getString(R.string.bill_debris));
            debrisAdapter = new DebrisRecordAdapter();
            debrisAdapter.setOnLoadMoreListener(this::loadNextDebrisPage, recyclerView);
            RecyclerViewNoBugLinearLayoutManager llm = new RecyclerViewNoBugLinearLayoutManager(activity);
            recyclerView.setLayoutManager(llm);
            recyclerView.setAdapter(debrisAdapter);
        }

        showLoading();
        loadData();
    }


    /**
     * Both load-more callbacks step the shared page forward; loadData then picks the request by
     * billType.
     */
    private void loadNextWithdrawPage() {
        page++;
        loadData();
    }

    private void loadNextDebrisPage() {
        page++;
        loadData();
    }

    @Override
    protected void loadData() {
        if (billType == 6) {
            // Unlike the charge and video call screens, no type code is sent; the choice of
            // request alone separates withdraw from debris.
            CoreNotifier.getCore(IBillsCore.class).getWithDrawBills(page, 50, selectedTime);
        } else {
            CoreNotifier.getCore(IBillsCore.class).getDebrisBills(page, 50, selectedTime);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Handles a bills response for whichever list this screen shows. On page 1 it clears items and
     * hands them to the active adapter; on later pages it completes the load-more state first.
     */
    @CoreEvent(coreClientClass = IBillsCoreClient.class)
    public void onGetOrderIncomeBills(ExpendListInfo info) {
        swipeRefresh.setRefreshing(false);
        if (info != null) {
            if (page == 1) {
                hideStatus();
                items.clear();
                if (billType == 6) {
                    withdrawAdapter.setNewData(items);
                } else {
                    debrisAdapter.setNewData(items);
                }

            } else {
                if (billType == 6) {
                    withdrawAdapter.loadMoreComplete();
                } else {
                    debrisAdapter.loadMoreComplete();
                }
            }

            // Each map groups records under a key; empty or null groups are skipped, and each
            // record becomes one row stamped with the record time of its group's first record.
            List<Map<String, List<ExpendInfo>>> allBillInfo = info.getBillList();
            if (!allBillInfo.isEmpty()) {
                dateView.setVisibility(View.GONE);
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
                            billItemEntity.time = "" + expendInfoListt.get(0).getRecordTime();
                            billItemEntityList.add(billItemEntity);
                        }
                    }
                }

                // Fewer than 50 rows on page 1 means there is only a single page, so loading more
                // is disabled on the active adapter.
                if (billItemEntityList.size() < 50 && page == 1) {
                    if (billType == 6) {
                        withdrawAdapter.setEnableLoadMore(false);
                    } else {
                        debrisAdapter.setEnableLoadMore(false);
                    }
                }
                if (billType == 6) {
                    withdrawAdapter.addData(billItemEntityList);
                } else {
                    debrisAdapter.addData(billItemEntityList);
                }
            } else {
                // An empty first page shows the no-data message; an empty later page ends loading
                // more.
                if (page == 1) {
                    showNoData(getResources().getString(R.string.no_list_data));
                } else {
                    if (billType == 6) {
                        withdrawAdapter.loadMoreEnd(true);
                    } else {
                        debrisAdapter.loadMoreEnd(true);
                    }
                }
            }
        }
    }

    /**
     * A first-page failure shows the network error state; a later failure reverts page so the
     * retry requests the same page again.
     */
    @CoreEvent(coreClientClass = IBillsCoreClient.class)
    public void onGetOrderIncomeBillsError(String error) {
        if (page == 1) {
            showNetworkErr();
        } else {
            page--;
            if (billType == 6) {
                withdrawAdapter.loadMoreFail();
            } else {
                debrisAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Opens this screen: pass 6 for withdraw bills, or any other value for debris records.
     */
    public static void launch(Context context, int billType) {
        Intent intent = new Intent(context, WithdrawBillsActivity.class);
        intent.putExtra("type", billType);
        context.startActivity(intent);
    }
}
