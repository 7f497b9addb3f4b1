/*
 * Shows the gift income bills for the selected day, 50 rows per page, with the current gold
 * balance above them. reloadFirstPage and loadNextPage set page and call loadData, which requests
 * that page for selectedTime from the bills core. The answer comes back through the
 * onGetIncomeBills or onGetIncomeBillsError core event. onCreate sets the title after the base
 * setup has run, and the result handler turns maps keyed by record time into type 2 BillItemEntity
 * rows in the shared items list.
 */
package com.ixrovio.tmxq.ui.me.wallet.bills;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.CollectionUtils;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelridor.xchat_core.bills.IBillsCore;
import com.pelridor.xchat_core.bills.IBillsCoreClient;
import com.pelridor.xchat_core.bills.bean.BillItemEntity;
import com.pelridor.xchat_core.bills.bean.IncomeInfo;
import com.pelridor.xchat_core.bills.bean.IncomeListInfo;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity;
import com.ixrovio.tmxq.ui.me.wallet.bills.adapter.GiftIncomeAdapter;
import com.ixrovio.tmxq.widget.TitleBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillGiftInComeActivity extends BillBaseActivity {
    private GiftIncomeAdapter incomeAdapter;
    private TextView goldNumView;

    /**
     * Used at start and on retry: goes back to page 1, shows loading, refreshes the balance and
     * requests the page.
     */
    private void reloadFirstPage() {
        page = 1;
        showLoading();
        showGoldNum();
        loadData();
    }

    /**
     * Called by the adapter's load more; onGetIncomeBillsError steps page back if this page fails.
     */
    private void loadNextPage() {
        page++;
        loadData();
    }

    /**
     * Rounds to two decimal places, half up, so a balance of 7.5 shows as 7.50. The label stays as
     * it is while no wallet info is cached.
     */
    private void showGoldNum() {
        WalletInfo info = CoreNotifier.getCore(IPayCore.class).getCurrentWalletInfo();
        if (info != null) {
            String goldNum = new BigDecimal(info.getGoldNum()).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            goldNumView.setText(Html.fromHtml(getString(R.string.bill_gift_gold_num, goldNum)));
        }
    }

    @Override
    public void onLoadRetry() {
        super.onLoadRetry();
        reloadFirstPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bills_gift;
    }

    @Override
    protected void initData() {
        super.initData();
        incomeAdapter = new GiftIncomeAdapter(items);
        incomeAdapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(incomeAdapter);
        reloadFirstPage();

    }

    @Override
    public void initTitleBar(String title) {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setTitle(title);
            titleBar.setCommonBackgroundColor(getResources().getColor(R.color.dy_fff));
            titleBar.setImmersive(false);
            titleBar.setTitleColor(getResources().getColor(R.color.dy_black));
            titleBar.setLeftImageResource(R.drawable.icon_view_arrow_left);
            titleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        titleBar.setActionTextColor(this.getResources().getColor(R.color.dy_9999));
        titleBar.addAction(new TitleBar.TitleBarAction(this.getString(R.string.recharge)) {

            @Override
            public void performAction(View view) {
                MyWalletActivity.start(activity);
            }

        });
    }

    @Override
    protected void initView() {
        super.initView();
        goldNumView = (TextView) findViewById(R.id.tv_gold_num);
    }

    @Override
    protected void loadData() {
        // Requests 50 rows, and onGetIncomeBills uses the same 50 to spot a short first page.
        CoreNotifier.getCore(IBillsCore.class).getGiftIncomeBills(page, 50, selectedTime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(getString(R.string.bill_gift_income));
    }

    @CoreEvent(coreClientClass = IBillsCoreClient.class)
    public void onGetIncomeBills(IncomeListInfo billList) {
        swipeRefresh.setRefreshing(false);
        if (billList != null) {
            if (page == 1) {
                hideStatus();
                items.clear();
                incomeAdapter.setNewData(items);
            } else {
                incomeAdapter.loadMoreComplete();
            }
            List<Map<String, List<IncomeInfo>>> list = billList.getBillList();

            if (!list.isEmpty()) {
                dateView.setVisibility(View.GONE);


                int lastIndex = items.size() - 1;


                List<BillItemEntity> tmpList = new ArrayList<>();

                for (int groupIndex = 0; groupIndex < list.size(); groupIndex++) {
                    Map<String, List<IncomeInfo>> groupIncomeInfos = list.get(groupIndex);

                    Set<String> recordTimes = groupIncomeInfos.keySet();
                    // Every info under a key becomes a type 2 row whose time comes from the first
                    // entry of that list, so all its rows share one header group. An empty or
                    // missing list adds nothing.
                    for (String recordTime : recordTimes) {
                        List<IncomeInfo> entityList = groupIncomeInfos.get(recordTime);
                        if (CollectionUtils.isEmpty(entityList)) {
                            continue;
                        }

                        for (IncomeInfo incomeInfo : entityList) {
                            BillItemEntity child = new BillItemEntity(2);
                            child.mGiftInComeInfo = incomeInfo;
                            child.time = "" + entityList.get(0).getRecordTime();
                            tmpList.add(child);
                        }
                    }
                }


                // A first page with fewer than 50 rows, for example 20, turns load more off
                // because no further page can exist.
                if (tmpList.size() < 50 && page == 1) {
                    incomeAdapter.setEnableLoadMore(false);
                }
                incomeAdapter.addData(tmpList);
            } else {
                // When nothing comes back for page 1, the no-data view replaces the list.
                if (page == 1) {
                    showNoData(getResources().getString(R.string.no_list_data));
                } else { // 没数据时要调用一下状态表示数据加载完毕
                    incomeAdapter.loadMoreEnd(true);
                }
            }

        }
    }

    @CoreEvent(coreClientClass = IBillsCoreClient.class)
    public void onGetIncomeBillsError(String msg) {


        // A failed first page shows the error view, which onLoadRetry reloads. A failed later page
        // steps page back so a retry requests it again, and marks load more as failed.
        if (page == 1) {
            showNetworkErr();
        } else {
            page--;
            incomeAdapter.loadMoreFail();
        }
    }
}
