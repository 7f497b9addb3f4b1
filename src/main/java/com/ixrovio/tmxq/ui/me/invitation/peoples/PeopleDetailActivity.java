/*
 * Shows a month's invitation totals and a paged list of invited users, fetched through
 * PeoplePresenter and drawn by PeopleDetailAdapter. A share button fetches the user's invitation
 * code and opens a share sheet with it. Paging works as on the coins screen, but the
 * SmartRefreshLayout drives load-more. currentMonth and pageNum are shared by initData, the
 * load-more listener, showInvitation and the picker callback. A month picked during a load-more is
 * requested only after that load returns.
 */
package com.ixrovio.tmxq.ui.me.invitation.peoples;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.qualerix.library_utils.log.LogUtil;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.me.invitation.bean.CodeBean;
import com.ixrovio.tmxq.ui.me.invitation.bean.InvitationPeopleBean;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import mvp.binding.CreatePresenter;
import invitation.ui.InvitationView;
import app.share.ShareBottomSheet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

@CreatePresenter(PeoplePresenter.class)
public class PeopleDetailActivity extends BaseMvpActivity<InvitationView, PeoplePresenter> implements InvitationView, OnDateSetListener, DatePickerDialog.OnDateSetListener {

    private TextView todayCoinView;
    private TextView allCoinView;
    private TextView emptyView;
    private int pageNum = 0;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ImageView dateButton;
    private TextView shareButton;
    private PeopleDetailAdapter adapter;
    /**
     * The builder is kept so each tap on the date button builds a new year-month dialog; its
     * result arrives in onDateSet(TimePickerDialog, long).
     */
    private TimePickerDialog.Builder timePickerDialog;
    private String currentMonth;
    /**
     * True from the refresh layout's load-more trigger until reloadIfMonthChanged runs on that
     * load's success or error.
     */
    private boolean loadingMore;
    /**
     * Set when a month is picked while loadingMore is true; reloadIfMonthChanged then asks for the
     * pending month.
     */
    private boolean monthChangedWhileLoading;

    public PeopleDetailActivity() {
        adapter = new PeopleDetailAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_detail);
        // initView runs first because initData wires the refresh layout and RecyclerView that
        // initView looks up.
        initView();
        initData();
    }

    private void initData() {
        initTitleBar(getString(R.string.invi_detail));
        // Here load-more comes from the SmartRefreshLayout, not the adapter; each pull asks for
        // the page that pageNum points to.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadingMore = true;
                getMvpPresenter().loadInvitationRecords(currentMonth, pageNum);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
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
        // Defaults to the device's current month in "yyyy-MM" form before the first request for
        // page 0.
        currentMonth = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date(System.currentTimeMillis()));
        getMvpPresenter().loadInvitationRecords(currentMonth, pageNum);
    }

    private void initView() {
        todayCoinView = findViewById(R.id.tv_today_coin);
        allCoinView = findViewById(R.id.tv_all_coin);
        dateButton = findViewById(R.id.iv_date);
        recyclerView = findViewById(R.id.list_view);
        refreshLayout = findViewById(R.id.smart);
        shareButton = findViewById(R.id.tv_share);
        emptyView = findViewById(R.id.tv_no);
        dateButton.setOnClickListener(v -> {
            timePickerDialog.build().show(getSupportFragmentManager(), "year_month_day");
        });

        shareButton.setOnClickListener(v -> {
            // The invitation code is fetched on each tap, keyed by the signed-in user's uid.
            Map<String, String> map = HttpManager.commonParams();
            map.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
            HttpManager.getInstance().get(UrlConstants.getCodeInfo(), map, new HttpManager.HttpCallback<ServiceResult<CodeBean>>() {
                @Override
                public void onError(Exception e) {
                    ToastUtils2.showLongToastText(getString(R.string.system_exception));
                }

                @Override
                public void onResponse(ServiceResult<CodeBean> response) {
                    // On success the sheet gets web sharing and the returned invitation code as
                    // its share id; otherwise the server's message is shown as a toast.
                    if (response.isSuccess()) {
                        ShareBottomSheet sheet = new ShareBottomSheet(PeopleDetailActivity.this);
                        sheet.enableWebShare();
                        sheet.setShareId(response.getData().getInvitationCode());
                        sheet.show();
                    } else {
                        ToastUtils2.showLongToastText(response.getMessage());
                    }
                }
            });
        });
    }


    @Override
    public void onError() {
        // Stops the refresh layout's load-more animation and the progress dialog, then starts any
        // month reload that was put off.
        refreshLayout.finishLoadMore();
        getDialogManager().dismissDialog();
        reloadIfMonthChanged();
    }

    /**
     * Always clears loadingMore. When a month was picked during the load, it asks for page 0 of
     * that month, since onDateSet already reset pageNum. It then returns true so the caller drops
     * the old response.
     */
    private boolean reloadIfMonthChanged() {
        loadingMore = false;
        if (!monthChangedWhileLoading) {
            return false;
        }
        monthChangedWhileLoading = false;
        getMvpPresenter().loadInvitationRecords(currentMonth, pageNum);
        return true;
    }

    @Override
    public void showInvitation(InvitationPeopleBean list) {
        getDialogManager().dismissDialog();
        refreshLayout.finishLoadMore();
        if (reloadIfMonthChanged()) {
            return;
        }
        // The totals are refreshed from every applied response, later pages included.
        todayCoinView.setText(list.getInvitationUserNumDay() + "");
        allCoinView.setText(list.getAllInvitationUserNum() + "");
        // Page 0 replaces the list. An empty or null first page shows the empty view and disables
        // load-more; any other first page hides the view and enables load-more.
        if (pageNum == 0) {
            if (list.getInvitationUserRecordList() == null || list.getInvitationUserRecordList().size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setEnableLoadMore(false);
            } else {
                emptyView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(true);
            }
            adapter.setNewData(list.getInvitationUserRecordList());
        } else {
            // Later pages are appended as returned, and pageNum then moves on, for example from 1
            // to 2.
            adapter.addData(list.getInvitationUserRecordList());
        }
        pageNum++;
    }

    /**
     * Shows the progress dialog; PeoplePresenter calls this just before a page-0 request.
     */
    @Override
    public void onInvitationsLoaded() {
        getDialogManager().showProgressDialog(this, getResources().getString(R.string.network_loading));
    }


    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear counts from 0, so 0 becomes "01", and a dayOfMonth of 9 becomes "09". The
        // date is only logged.
        String m = monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : String.valueOf(monthOfYear + 1);
        String d = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
        String currentTtime = year + "-" + m + "-" + d;
        LogUtil.d("选择的日期为：" + currentTtime);
    }

    @Override
    public void onDateSet(TimePickerDialog view, long millseconds) {
        currentMonth = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date(millseconds));
        LogUtil.d("选择的日期为：" + currentMonth);
        // pageNum is reset even when the request is put off, so the delayed reload in
        // reloadIfMonthChanged starts from page 0.
        pageNum = 0;
        if (loadingMore) {
            monthChangedWhileLoading = true;
            return;
        }
        getMvpPresenter().loadInvitationRecords(currentMonth, pageNum);
    }
}
