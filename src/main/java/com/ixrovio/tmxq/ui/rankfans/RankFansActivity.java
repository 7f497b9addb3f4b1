/*
 * Shows three fan-ranking pages for a uid in a ViewPager, switched by the day, week and all
 * labels. A label click moves the pager. The page-change listener then marks the matching label,
 * restarts the shared countdown from that page's fragment and resets the page's scroll. The
 * starting page comes from an int extra keyed by this class's simple name, and the uid from the
 * UID extra. adjustTopMargin lets callers shift the title bar and later restore its original
 * margin.
 */
package com.ixrovio.tmxq.ui.rankfans;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.rank.FragmentTabAdapter;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.GiftDialog;
import com.ixrovio.tmxq.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class RankFansActivity extends BaseActivity {
    private ViewPager viewPager;
    private FragmentTabAdapter adapter;
    private int initialTab;
    private List<Fragment> fragments;

    private View backView;
    private ImageView aboutView;
    private TextView countDownView;
    private TextView dayTypeView;
    private TextView weekTypeView;
    private TextView allTypeView;
    private String uid;
    private RelativeLayout.LayoutParams topLayoutParams;
    private RelativeLayout topTitleLayout;

    /**
     * One timer serves every page, so each page change restarts it on countDownView.
     */
    private TimeUtil timeUtil=new TimeUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranfans);
        // A missing extra gives 0, the day page.
        initialTab = getIntent().getIntExtra(RankFansActivity.class.getSimpleName(), 0);
        uid = getIntent().getStringExtra("UID");
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewPager != null)
            viewPager.clearOnPageChangeListeners();
    }

    private void initView() {
        topTitleLayout = findViewById(R.id.rlTopTitle);
        viewPager = findViewById(R.id.vpContent);
        backView = findViewById(R.id.vBack);
        aboutView = findViewById(R.id.iv_about);
        countDownView =findViewById(R.id.tv_count_down);
        dayTypeView = findViewById(R.id.tvDayType);
        weekTypeView = findViewById(R.id.tvWeekType);
        allTypeView = findViewById(R.id.tvAllType);

        dayTypeView.setOnClickListener(this);
        weekTypeView.setOnClickListener(this);
        allTypeView.setOnClickListener(this);

        // The day label is marked here because selecting page 0 at startup does not fire
        // onPageSelected, since it is already the current item.
        dayTypeView.setSelected(true);
        allTypeView.setSelected(false);
        weekTypeView.setSelected(false);

        backView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
    }

    private void initData() {
        fragments = new ArrayList<>();
        // Types 1, 2 and 4 sit at positions 0, 1 and 2, matching the day, week and all labels in
        // onPageSelected and onClick.
        fragments.add(RankFansItemFragment.newInstance(1, uid));
        fragments.add(RankFansItemFragment.newInstance(2, uid));
        fragments.add(RankFansItemFragment.newInstance(4, uid));


        adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every page's fragment attached while another page
        // is shown.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                RankFansItemFragment item = (RankFansItemFragment)fragments.get(position);
                updateCountDown(item.getCountdownSeconds(), item);
                // Pages after the first pass whole days to the timer, e.g. 200000 / 86400 = 2. The
                // first page passes 0.
                if (position!=0){
                    // 86400 seconds per day
                    timeUtil.setSeconds(item.getCountdownSeconds() / 86400);
                }else {
                    timeUtil.setSeconds(0);
                }

                if (position==0){
                    dayTypeView.setSelected(true);
                    allTypeView.setSelected(false);
                    weekTypeView.setSelected(false);
                }else if (position==1){
                    dayTypeView.setSelected(false);
                    allTypeView.setSelected(false);
                    weekTypeView.setSelected(true);
                }else {
                    dayTypeView.setSelected(false);
                    allTypeView.setSelected(true);
                    weekTypeView.setSelected(false);
                }

                // A failed cast or reset is only logged, so switching pages keeps working.
                try {
                    ((RankFansItemFragment) fragments.get(position)).resetScrollState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // A non-zero tab fires onPageSelected, which syncs the labels and the countdown for that
        // page.
        viewPager.setCurrentItem(initialTab);
    }


    /**
     * Finds the fragment whose hashCode equals item's and starts the countdown only when it is the
     * current page, so a call for an off-screen page does nothing.
     */
    public void updateCountDown(long seconds,RankFansItemFragment item) {
        for (Fragment fragment : fragments) {
            if (fragment.hashCode() == item.hashCode()) {
                boolean isShow =  fragments.indexOf(fragment) == viewPager.getCurrentItem();
                if (isShow) {
                    timeUtil.startCountDown(countDownView, (int) seconds);
                }
            }
        }
    }


    /**
     * On the first call, caches the title bar's layout params and stores its starting top margin
     * in a view tag. A task page subtracts margin from the current value. Otherwise margin
     * replaces the value, and 0 restores the stored start. E.g. with a start of 40: (20, false)
     * gives 20, then (5, true) gives 15, then (0, false) gives 40.
     */
    public int adjustTopMargin(int margin, boolean isTaskPage) {
        if (null == topLayoutParams) {
            topLayoutParams = (RelativeLayout.LayoutParams) topTitleLayout.getLayoutParams();
            topTitleLayout.setTag(R.id.tv_pretty_id, topLayoutParams.topMargin);
        }
        int defalutTopMargin = (Integer) topTitleLayout.getTag(R.id.tv_pretty_id);
        if (isTaskPage) {
            topLayoutParams.topMargin = topLayoutParams.topMargin - margin;
        } else {
            topLayoutParams.topMargin = margin == 0 ? defalutTopMargin : margin;
        }
        topTitleLayout.requestLayout();
        return topLayoutParams.topMargin;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
       if (v ==backView){
           finish();
       }else if (v ==aboutView){
           GiftDialog.Companion.getInstance().showFansInstructions(this);
       }else if (v ==dayTypeView){
           viewPager.setCurrentItem(0);
       }else if (v ==weekTypeView){
           viewPager.setCurrentItem(1);
       }else if (v ==allTypeView){
           viewPager.setCurrentItem(2);
       }
    }
}
