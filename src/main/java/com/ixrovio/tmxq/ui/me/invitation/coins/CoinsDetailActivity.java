/*
 * Shows a month's totals and a paged list of reward records, fetched through CoinsPresenter and
 * drawn by CoinDetailAdapter. currentMonth and pageNum are the shared state: initData asks for
 * page 0 of the current month, the adapter's load-more listener asks for pageNum, and
 * showCoinDetail raises pageNum after it applies each page. Picking a month resets pageNum to 0.
 * If a load-more request is still out, the new month waits until that request's success or error
 * arrives, and the old page is then dropped.
 */
package com.ixrovio.tmxq.ui.me.invitation.coins;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.qualerix.library_utils.log.LogUtil;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.me.invitation.bean.InvitationPeopleBean;

import mvp.binding.CreatePresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@CreatePresenter(CoinsPresenter.class)
public class CoinsDetailActivity extends BaseMvpActivity<CoinsView, CoinsPresenter>
        implements CoinsView, OnDateSetListener, DatePickerDialog.OnDateSetListener {

    private CoinDetailAdapter adapter;
    private TextView todayCoinView;
    private TextView allCoinView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private ImageView dateButton;
    private TimePickerDialog.Builder timePickerDialog;
    private String currentMonth;

    private TextView emptyView;
    /**
     * The next page to request, counted from 0. It is raised only after a response is applied, so
     * after an error the next load-more asks for the same page again.
     */
    private int pageNum = 0;
    /**
     * True from the load-more trigger until reloadIfMonthChanged runs on that request's success or
     * error.
     */
    private boolean loadingMore;
    private boolean monthChangedWhileLoading;


    public CoinsDetailActivity() {
        adapter = new CoinDetailAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coins_detail);
        // initView must run first, because initData uses the recyclerView it looks up.
        initView();
        initData();
    }

    private void initData() {
        initTitleBar(getString(R.string.MyBonusPage));
        adapter.setOnLoadMoreListener(() -> {
            loadingMore = true;
            getMvpPresenter().loadCoinDetails(currentMonth, pageNum);
        }, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Only the builder is kept, and each tap on the date button builds a fresh dialog from it.
        // setCallBack(this) sends the choice to onDateSet(TimePickerDialog, long).
        timePickerDialog = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH)
                .setYearText("")
                .setMonthText("")
                .setCurrentMillseconds(System.currentTimeMillis())
                .setSureStringId(getString(R.string.confirm))
                .setCancelStringId(getString(R.string.cancel))
                .setTitleStringId(getString(R.string.date_selection))
                .setThemeColor(getResources().getColor(R.color.line_background))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                .setCallBack(this);
        currentMonth = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date(System.currentTimeMillis()));
        getMvpPresenter().loadCoinDetails(currentMonth, pageNum);
    }

    private void initView() {
        todayCoinView = findViewById(R.id.tv_today_coin);
        allCoinView = findViewById(R.id.tv_all_coin);
        dateButton = findViewById(R.id.iv_date);
        recyclerView = findViewById(R.id.list_view);
        refreshLayout = findViewById(R.id.smart);
        emptyView = findViewById(R.id.tv_no);
        dateButton.setOnClickListener(v -> {
            timePickerDialog.build().show(getSupportFragmentManager(), "year_month_day");
        });
    }


    @Override
    public void onError() {
        // Ends the load-more footer and the progress dialog whichever request failed, then starts
        // any month reload that was put off.
        adapter.loadMoreComplete();
        getDialogManager().dismissDialog();
        reloadIfMonthChanged();
    }

    /**
     * Always clears loadingMore. If a month was picked meanwhile, it asks for that month; pageNum
     * is already 0 from onDateSet, so the first page is fetched. It returns true only when it sent
     * that request.
     */
    private boolean reloadIfMonthChanged() {
        loadingMore = false;
        if (!monthChangedWhileLoading) {
            return false;
        }
        monthChangedWhileLoading = false;
        getMvpPresenter().loadCoinDetails(currentMonth, pageNum);
        return true;
    }

    @Override
    public void showCoinDetail(InvitationPeopleBean list) {
        getDialogManager().dismissDialog();
        adapter.loadMoreComplete();
        // A response that comes after the month changed belongs to the old month, so it is dropped
        // without touching the list or pageNum.
        if (reloadIfMonthChanged()) {
            return;
        }
        todayCoinView.setText(list.getInvitationUserNumDay() + "");
        allCoinView.setText(list.getAllInvitationUserNum() + "");
        // Page 0 replaces the list. An empty or null first page shows the empty view and turns
        // load-more off; any other first page hides the view and turns load-more on.
        if (pageNum == 0) {
            if (list.getInvitationUserRecordList() == null || list.getInvitationUserRecordList().size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                adapter.setEnableLoadMore(false);
            } else {
                emptyView.setVisibility(View.GONE);
                adapter.setEnableLoadMore(true);
            }
            adapter.setNewData(list.getInvitationUserRecordList());
        } else if (list.getInvitationUserRecordList() == null || list.getInvitationUserRecordList().size() == 0) {
            adapter.loadMoreEnd();
        } else {
            adapter.addData(list.getInvitationUserRecordList());
        }
        pageNum++;
    }

    @Override
    public void showLoading2() {
        getDialogManager().showProgressDialog(this, getResources().getString(R.string.network_loading));
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear counts from 0 and both parts are padded with zeros: monthOfYear 2 and
        // dayOfMonth 7 give "03" and "07". The date is only logged and no load follows.
        String m = monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : String.valueOf(monthOfYear + 1);
        String d = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
        String currentTtime = year + "-" + m + "-" + d;
        LogUtil.d("选择的日期为：" + currentTtime);
    }

    @Override
    public void onDateSet(TimePickerDialog view, long millseconds) {
        currentMonth = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date(millseconds));
        LogUtil.d("选择的日期为：" + currentMonth);
        // pageNum is reset before the in-flight check, so the delayed reload in
        // reloadIfMonthChanged also starts at page 0.
        pageNum = 0;
        if (loadingMore) {
            monthChangedWhileLoading = true;
            return;
        }
        getMvpPresenter().loadCoinDetails(currentMonth, pageNum);
    }
}
