/*
 * Shows a paged list of charge bills filtered by a charge type, and for some types a highlighted
 * sum. initData maps each position in the charge_type string array to a numeric type code,
 * preselects an entry from the "type_key" intent extra, and sends the first request. loadData
 * passes the page, a page size of 50, the inherited selectedTime and the selected type code to the
 * bills core. The result arrives in onGetChargeBills, which replaces the inherited items list on
 * page 1 and appends to it on later pages. The inherited page counter is shared by every path:
 * loading more increments it, choosing a type resets it to 1, and a failed later page decrements
 * it.
 */
package com.ixrovio.tmxq.ui.me.wallet.bills;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity;
import com.ixrovio.tmxq.ui.me.wallet.bills.adapter.ChargeBillsAdapter;
import com.ixrovio.tmxq.utils.ext.res.SpannableStringExtKt;
import com.ixrovio.tmxq.widget.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * 充值账单
 */
public class ChargeBillsActivity extends BillBaseActivity {

    private TextView chooseTypeView;
    private TextView incomeView;
    private FrameLayout stateView;

    private ChargeBillsAdapter adapter;

    private ChargeTypeDialog chargeTypeDialog;
    /**
     * Type code sent with every request; it stays 0 unless the intent or the dialog sets it.
     */
    private int selectedType;
    /**
     * Position in R.array.charge_type currently shown; it is passed to the dialog to mark the
     * current choice and is the key into typeCodeByIndex.
     */
    private int selectedIndex = 0;
    /**
     * Filled by initChargeTypeCodes; onGetChargeBills shows the sum only when selectedType is one
     * of these codes.
     */
    private final List<Integer> chargeTypeCodes = new ArrayList<>();
    // index in R.array.charge_type -> type code sent to the server
    private final Map<Integer, Integer> typeCodeByIndex = new HashMap<>(8);

    // type codes for which today's income is shown
    private void initChargeTypeCodes() {
        chargeTypeCodes.add(1072);
        chargeTypeCodes.add(1021);
        chargeTypeCodes.add(1011);
        chargeTypeCodes.add(1012);
        chargeTypeCodes.add(1019);
        chargeTypeCodes.add(1036);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_bills;
    }


    @Override
    protected void initData() {
        super.initData();
        // A missing extra yields 0, which skips the preselection search below and keeps index 0.
        selectedType = getIntent().getIntExtra("type_key", 0);
        chooseTypeView = findView(R.id.tv_choose_type);
        incomeView = findView(R.id.tv_in_come);
        stateView = findView(R.id.state_view);

        // The adapter is built on the inherited items list, which onGetChargeBills clears and
        // refills.
        adapter = new ChargeBillsAdapter(items);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);

        // Tapping the empty-state view shows the loading state and requests the current page
        // again.
        stateView.setOnClickListener(this::onRetryClick);

        RecyclerViewNoBugLinearLayoutManager llm = new RecyclerViewNoBugLinearLayoutManager(activity);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);

        chooseTypeView.setOnClickListener(this::showChargeTypeDialog);

        // Keys must line up one to one with the entries of R.array.charge_type, because the same
        // index picks both the shown label and the code sent; if they drift apart, the request
        // uses a code that does not match the title.
        typeCodeByIndex.put(0, 0);
        typeCodeByIndex.put(1, 1000);
        typeCodeByIndex.put(2, 1001);
        typeCodeByIndex.put(3, 10086);
        typeCodeByIndex.put(4, 1072);
        typeCodeByIndex.put(5, 1050);
        typeCodeByIndex.put(6, 1021);
        typeCodeByIndex.put(7, 1011);
        typeCodeByIndex.put(8, 1012);
        typeCodeByIndex.put(9, 1019);
        typeCodeByIndex.put(10, 3601);
        typeCodeByIndex.put(11, 3603);
        typeCodeByIndex.put(12, 3605);
        typeCodeByIndex.put(13, 3607);
        typeCodeByIndex.put(14, 3609);
        typeCodeByIndex.put(15, 3611);
        typeCodeByIndex.put(16, 3613);
        typeCodeByIndex.put(17, 3615);
        typeCodeByIndex.put(18, 3617);
        typeCodeByIndex.put(19, 3619);
        typeCodeByIndex.put(20, 3621);
        typeCodeByIndex.put(21, 3623);
        typeCodeByIndex.put(22, 3625);
        typeCodeByIndex.put(23, 1036);
        typeCodeByIndex.put(24, -1);
        initChargeTypeCodes();

        // Reverse lookup by linear scan: type_key 1021 matches key 6, so selectedIndex becomes 6
        // and the label becomes chargeTypes[6]. If no value matches, the index stays 0 and the
        // view keeps its layout text. The values are distinct, so the map's iteration order cannot
        // change the result.
        if (selectedType != 0) {
            String[] chargeTypes = getResources().getStringArray(R.array.charge_type);
            for (Map.Entry<Integer, Integer> entry : typeCodeByIndex.entrySet()) {
                if (entry.getValue() == selectedType) {
                    selectedIndex = entry.getKey();
                    chooseTypeView.setText(chargeTypes[entry.getKey()]);
                    break;
                }
            }
        }
        showLoading();
        loadData();
    }


    private void loadNextPage() {
        // onGetChargeBillsError decrements page again if this load fails, so the next load-more
        // asks for the same page.
        page++;
        loadData();
    }

    private void onRetryClick(View view) {
        showLoading();
        loadData();
    }

    /**
     * Dialog callback: it stores the picked index and title, maps the index to its code, and
     * resets page to 1 so that the response clears the list instead of appending to it. The Unit
     * return type lets it serve as a Kotlin function reference.
     */
    private Unit onChargeTypeSelected(Integer index, String title) {
        selectedIndex = index;
        chooseTypeView.setText(title);
        chargeTypeDialog.dismiss();
        selectedType = typeCodeByIndex.get(selectedIndex);
        page = 1;
        loadData();
        return null;
    }

    /**
     * The dialog is kept in chargeTypeDialog so onChargeTypeSelected can dismiss it.
     */
    private void showChargeTypeDialog(View view) {
        chargeTypeDialog = ChargeTypeDialog.show(
            this,
            Arrays.asList(getResources().getStringArray(R.array.charge_type)),
            selectedIndex,
            this::onChargeTypeSelected);
    }

    private TitleBar titleBar6;
    /**
     * Sets the title bar's colors and back action, and adds a text action that opens
     * MyWalletActivity.
     */
    @Override
    public void initTitleBar(String title) {
        titleBar6 = findViewById(R.id.title_bar);
        if (titleBar6 != null) {
            titleBar6.setTitle(title);
            titleBar6.setImmersive(false);
            titleBar6.setCommonBackgroundColor(getResources().getColor(R.color.dy_fff));
            titleBar6.setTitleColor(getResources().getColor(R.color.dy_black));
            titleBar6.setLeftImageResource(R.drawable.icon_view_arrow_left);
            titleBar6.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        titleBar6.setActionTextColor(getResources().getColor(R.color.text_tertiary));
        titleBar6.addAction(new TitleBar.TextAction(getString(R.string.recharge)) {
            @Override
            public void onAction(View view) {
                MyWalletActivity.start(activity);
            }
        });
    }

    @Override
    protected void loadData() {
        IBillsCore core = CoreNotifier.getCore(IBillsCore.class);
        // 50 is the page size; onGetChargeBills compares the first page's row count with the same
        // 50 to decide whether more pages can exist.
        core.getChargeBills(page, 50, selectedTime, selectedType);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(getString(R.string.bill_charge));
    }

    @CoreEvent(coreClientClass = IBillsCoreClient.class)
    public void onGetChargeBills(ExpendListInfo info) {
        // The sum is shown only for the types in chargeTypeCodes; for any other type, or for a
        // null response, the income line is hidden.
        if (info != null && chargeTypeCodes.contains(selectedType)) {
            // Sums above 10000 are shortened from their digits: 12345 becomes "1.23W", 123456
            // becomes "12.3W" and 1234567 becomes "1.2M". Values up to 10000, and exactly 100000,
            // keep their plain digits. Digits are cut, not rounded, so 19999 gives "1.99W".
            long sum = info.getSum();
            String value = String.valueOf(sum);
            if (sum < 100000 && sum > 10000) {
                value = value.charAt(0) + "." + value.substring(1, 3) + "W";
            } else if (sum < 1000000 && sum > 100000) {
                value = value.substring(0, 2) + "." + value.substring(2, 3) + "W";
            } else if (sum >= 1000000) {
                value = value.charAt(0) + "." + value.charAt(1) + "M";
            }
            // Only the formatted value is colored inside the localized sentence.
            CharSequence content = getString(R.string.today_income, value);
            incomeView.setText(SpannableStringExtKt.spanStringColor(content.toString(), value, R.color.color_ff6764));
            incomeView.setVisibility(View.VISIBLE);
        } else {
            incomeView.setVisibility(View.GONE);
        }

        swipeRefresh.setRefreshing(false);
        if (info != null) {
            // Page 1 resets the status and replaces the list; later pages finish the load-more
            // state before rows are appended.
            if (page == 1) {
                hideStatus();
                items.clear();
                adapter.setNewData(items);
            } else {
                adapter.loadMoreComplete();
            }

            // Each element maps keys to groups of records; groups are flattened into one row per
            // record in list order, and empty or null groups are skipped.
            List<Map<String, List<ExpendInfo>>> allBillInfo = info.getBillList();
            if (!allBillInfo.isEmpty()) {
                stateView.setVisibility(View.GONE);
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
                            // Every row in a group carries the record time of the group's first
                            // record, not its own.
                            billItemEntity.time = "" + expendInfoListt.get(0).getRecordTime();
                            billItemEntityList.add(billItemEntity);
                        }
                    }
                }

                // A first page with fewer than 50 rows means there is nothing more to load, so
                // paging is turned off; later pages stop through loadMoreEnd once one comes back
                // empty.
                if (billItemEntityList.size() < 50 && page == 1) {
                    adapter.setEnableLoadMore(false);
                }
                adapter.addData(billItemEntityList);
            } else {
                // An empty first page shows the clickable empty-state view; an empty later page
                // ends loading more.
                if (page == 1) {
                    stateView.setVisibility(View.VISIBLE);
                } else {
                    stateView.setVisibility(View.GONE);
                    adapter.loadMoreEnd(true);
                }
            }
        }
    }

    /**
     * A first-page failure shows the network error state; a later-page failure undoes the
     * increment from loadNextPage, so the next attempt asks for the same page.
     */
    @CoreEvent(coreClientClass = IBillsCoreClient.class)
    public void onGetChargeBillsError(String error) {
        if (page == 1) {
            showNetworkErr();
        } else {
            page--;
            adapter.loadMoreFail();
        }
    }
}
