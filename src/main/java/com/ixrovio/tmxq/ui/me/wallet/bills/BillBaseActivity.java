/*
 * Provides a paged bill list for one chosen day, and subclasses supply the data through loadData.
 * onCreate runs setContentView, initView, initData and bindListeners in that order, so views are
 * found before the date picker, the sticky header decoration and the listeners use them.
 * Subclasses share the fields page, selectedTime and items: they build each request from page and
 * selectedTime and fill items with the results. Pull to refresh, the go-today tap, a picked date
 * and the load listener each set page back to 1 before calling loadData. The go-today button
 * slides away when the list scrolls down and comes back when it scrolls up.
 */
package com.ixrovio.tmxq.ui.me.wallet.bills;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.pelridor.erban.libcommon.utils.DateUtils;
import com.pelridor.erban.libcommon.utils.NumberFormatUtils;
import com.pelridor.xchat_core.bills.bean.BillItemEntity;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import app.decoration.GroupHeaderProvider;
import app.decoration.StickyHeaderDecoration;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import screen.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class BillBaseActivity extends BaseActivity implements OnDateSetListener, View.OnClickListener {
    protected BillBaseActivity activity;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefresh;
    /**
     * 当前的页码,1开始
     */
    protected int page = 1;

    /**
     * Day the list is filtered to, in epoch milliseconds. It starts at now, and the go-today tap
     * or a date chosen in the picker replaces it.
     */
    protected long selectedTime = System.currentTimeMillis();
    /**
     * Subclasses pass this list to their adapters, and the header decoration reads it by the same
     * positions.
     */
    protected List<BillItemEntity> items = new ArrayList<>();

    /**
     * Tracks whether the go-today button is slid away, so each change of scroll direction starts
     * its animation once instead of on every scroll event.
     */
    private boolean barHidden;
    private ImageView goTodayView;
    public TextView dateView;
    protected TimePickerDialog.Builder datePicker;

    /**
     * True unless the layout direction is RTL, so sticky headers are aligned left only in
     * left-to-right layouts.
     */
    private boolean isLtr() {
        return !(getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
    }


    /**
     * Starts over from page 1 with the loading view shown; getLoadListener hands this out as its
     * click handler.
     */
    private void reload(View v) {
        page = 1;
        showLoading();
        loadData();
    }

    /**
     * Builds the sticky header decoration. A row's group name is its raw time string, and the
     * header view shows that string parsed to a long and formatted as yyyy-MM-dd. A position
     * outside items gives null for both the name and the view.
     */
    public StickyHeaderDecoration createGroupDecoration() {
        return StickyHeaderDecoration.Builder
                .create(new GroupHeaderProvider() {
                    @Override
                    public String getGroupName(int position) {
                        if (items.size() > position && position >= 0) {
                            return items.get(position).time;
                        }
                        return null;
                    }

                    @Override
                    public View getGroupView(int position) {
                        if (items.size() > position && position >= 0) {
                            View view = getLayoutInflater().inflate(R.layout.item_group, null, false);
                            TextView tv = view.findViewById(R.id.tv);
                            tv.setTextColor(getColor(R.color.dy_666));
                            tv.setText(DateUtils.formatDate(NumberFormatUtils.toLong(items.get(position).time), "yyyy-MM-dd"));


                            return view;
                        }
                        return null;
                    }
                })
                .setHeaderHeight(ScreenUtils.dip2px(this, 50.0))
                .setAlignLeft(isLtr())
                .setBackgroundColor(getResources().getColor(R.color.dy_white))
                .build();
    }

    protected int getLayoutId() {
        return R.layout.activity_bills;
    }

    /**
     * Formats the timestamp as yyyy-MM-dd in the default time zone, so the label shows only the
     * day.
     */
    protected void showDate(long timestamp) {
        dateView.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(timestamp)));
    }

    protected void bindListeners() {
        findView(R.id.iv_date).setOnClickListener(this);
        findView(R.id.iv_go_today).setOnClickListener(this);
        goTodayView.setOnClickListener(this);
        // Pull to refresh starts again at page 1 without the loading view, since the spinner
        // already shows progress. The subclass result handler or showNetworkErr stops the spinner.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }
        });
        // A positive dy means the content moved up, so the button slides 300 px down out of sight;
        // a negative dy brings it back to 0, and a dy of 0 changes nothing.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    if (!barHidden) {
                        barHidden = true;
                        ObjectAnimator.ofFloat(goTodayView, "translationY", 0, 300)
                                .setDuration(200)
                                .start();
                    }
                } else if (dy < 0) {
                    if (barHidden) {
                        barHidden = false;
                        ObjectAnimator.ofFloat(goTodayView, "translationY", 300, 0)
                                .setDuration(200)
                                .start();
                    }
                }
            }
        });
    }

    @Override
    public View.OnClickListener getLoadListener() {
        return v -> reload(v);
    }

    /**
     * Shows today's date, prepares the picker builder with activity as its callback, and attaches
     * the header decoration. It needs initView and the activity field set first, and onCreate
     * keeps that order.
     */
    protected void initData() {
        showDate(System.currentTimeMillis());
        datePicker = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setYearText("")
                .setMonthText("")
                .setDayText("")
                .setSureStringId(getString(R.string.confirm))
                .setCancelStringId(getString(R.string.cancel))
                .setTitleStringId(getString(R.string.date_selection))
                .setThemeColor(getResources().getColor(R.color.color_cccccc))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.color_999999))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                .setCallBack(activity);

        recyclerView.addItemDecoration(createGroupDecoration());
    }

    /**
     * Overrides call super first, so recyclerView, swipeRefresh and dateView exist before their
     * own lookups and before initData uses them.
     */
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        goTodayView = (ImageView) findView(R.id.iv_go_today);
        dateView = (TextView) findViewById(R.id.tv_time);
    }

    protected abstract void loadData();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Going to today resets both the page and the filter date, then reloads with the loading
        // view shown.
        if (id == R.id.iv_go_today) {
            page = 1;
            selectedTime = System.currentTimeMillis();
            showDate(selectedTime);
            showLoading();
            loadData();
        } else if (id == R.id.iv_date) {
            // Each tap builds a new dialog from the stored builder, and the choice comes back
            // through onDateSet.
            datePicker.build().show(getSupportFragmentManager(), "year_month_day");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Has to be set before initData, which passes it to the date picker as the callback and
        // which subclasses use for their layout managers.
        activity = this;
        initView();
        initData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the picker callback so the builder stops pointing at the finished activity.
        if (datePicker != null) {
            datePicker.setCallBack(null);
            datePicker = null;
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
        selectedTime = millseconds;
        showDate(selectedTime);
        page = 1;
        showLoading();
        loadData();
    }

    @Override
    public void showNetworkErr() {
        swipeRefresh.setRefreshing(false);
        super.showNetworkErr();
    }
}
