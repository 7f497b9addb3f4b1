/*
 * Shows the gift spending bills for the selected day, 50 rows per page, with the current gold
 * balance above them. loadData asks the bills core for the current page and selectedTime, and the
 * answer arrives later through the onGetExpendBills or onGetExpendBillsError core event. A page 1
 * result replaces items, and a later page is appended as a load-more result. The handler flattens
 * a list of maps keyed by record time into type 2 BillItemEntity rows, which the adapter and the
 * sticky headers both read.
 */
package com.ixrovio.tmxq.ui.me.wallet.bills;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.CollectionUtils;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelridor.xchat_core.bills.IBillsCore;
import com.pelridor.xchat_core.bills.IBillsCoreClient;
import com.pelridor.xchat_core.bills.bean.BillItemEntity;
import com.pelridor.xchat_core.bills.bean.ExpendInfo;
import com.pelridor.xchat_core.bills.bean.ExpendListInfo;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity;
import com.ixrovio.tmxq.ui.me.wallet.bills.adapter.GiftExpendAdapter;
import com.ixrovio.tmxq.widget.TitleBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillGiftExpendActivity extends BillBaseActivity {
    private GiftExpendAdapter expendAdapter;
    private TextView goldNumView;


    /**
     * Rounds the balance to two decimals, half up, so a balance of 7.5 shows as 7.50, and puts it
     * into an HTML string resource. Nothing changes while no wallet info is cached.
     */
    private void showGoldNum() {
        WalletInfo info = CoreNotifier.getCore(IPayCore.class).getCurrentWalletInfo();
        if (info != null) {
            String goldNum = new BigDecimal(info.getGoldNum()).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            goldNumView.setText(Html.fromHtml(getString(R.string.bill_gift_gold_num, goldNum)));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bills_gift;
    }

    /**
     * super.initData runs first so the header decoration and date picker exist. The adapter is
     * then bound to the shared items list with load more, and page 1 is requested behind the
     * loading view.
     */
    @Override
    protected void initData() {
        super.initData();
        initTitleBar(getString(R.string.bill_gift_expend));
        expendAdapter = new GiftExpendAdapter(items);
        expendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load more moves to the next page; onGetExpendBillsError steps page back if that
                // request fails.
                page++;
                loadData();
            }
        }, recyclerView);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(expendAdapter);
        showLoading();
        showGoldNum();
        loadData();
    }

    @Override
    public void initTitleBar(String title) {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setTitle(title);
            titleBar.setImmersive(false);
            titleBar.setCommonBackgroundColor(getResources().getColor(R.color.dy_fff));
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
        titleBar.addAction(new TitleBar.TitleBarAction(getString(R.string.recharge)) {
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
        // Pages hold 50 rows, and onGetExpendBills compares against the same number to tell
        // whether more pages can exist.
        CoreNotifier.getCore(IBillsCore.class).getGiftExpendBills(page, 50, selectedTime);
    }


    @CoreEvent(coreClientClass = IBillsCoreClient.class)
    public void onGetExpendBills(ExpendListInfo expendListInfo) {
        swipeRefresh.setRefreshing(false);
        if (expendListInfo != null) {
            // Page 1 clears the shared list and hands it back to the adapter, so a refresh or a
            // date change keeps no old rows. A later page ends the load-more state instead.
            if (page == 1) {
                hideStatus();
                items.clear();
                expendAdapter.setNewData(items);
            } else {
                expendAdapter.loadMoreComplete();
            }
            List<Map<String, List<ExpendInfo>>> list = expendListInfo.getBillList();

            if (!list.isEmpty()) {
                // Once any rows come back, the date label is hidden.
                dateView.setVisibility(View.GONE);


                int lastIndex = items.size() - 1;


                List<BillItemEntity> tmpList = new ArrayList<>();

                for (int groupIndex = 0; groupIndex < list.size(); groupIndex++) {
                    Map<String, List<ExpendInfo>> groupIncomeInfos = list.get(groupIndex);

                    Set<String> recordTimes = groupIncomeInfos.keySet();
                    // Each key is a record time. Each info under it becomes a row whose time comes
                    // from the first entry of its list, so the rows of one list fall in one header
                    // group. An empty or missing list is skipped.
                    for (String recordTime : recordTimes) {
                        List<ExpendInfo> entityList = groupIncomeInfos.get(recordTime);
                        if (CollectionUtils.isEmpty(entityList)) {
                            continue;
                        }

                        for (ExpendInfo incomeInfo : entityList) {
                            BillItemEntity child = new BillItemEntity(2);
                            child.time = "" + entityList.get(0).getRecordTime();
                            child.mGiftExpendInfo = incomeInfo;
                            tmpList.add(child);
                        }
                    }
                }


                // A first page shorter than 50 rows, for example 12, means no further page exists,
                // so load more is turned off. An empty later page ends load more in the branch
                // below.
                if (tmpList.size() < 50 && page == 1) {
                    expendAdapter.setEnableLoadMore(false);
                }
                expendAdapter.addData(tmpList);
            } else {
                // An empty first page shows the no-data view instead of the list.
                if (page == 1) {
                    showNoData(getResources().getString(R.string.no_list_data));
                } else { // 没数据时要调用一下状态表示数据加载完毕
                    expendAdapter.loadMoreEnd(true);
                }
            }

        }
    }

    @CoreEvent(coreClientClass = IBillsCoreClient.class)
    public void onGetExpendBillsError(String msg) {

        // A failed first page replaces the screen with the error view. A failed later page steps
        // page back so a retry requests it again, marks load more as failed, and the rows already
        // shown stay.
        if (page == 1) {
            showNetworkErr();
        } else {
            page--;
            expendAdapter.loadMoreFail();
        }
    }

}
