/*
 * Shows a dialog listing rule lines in a RecyclerView, with one text row per line. Its confirm
 * button only dismisses it. Rules given through setRules before initContent fill the list the
 * adapter is built on. The dialog width is the display width minus 80 dp.
 */
package com.ixrovio.tmxq.ui.quickmating;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class RulerDialog extends BaseDialog implements View.OnClickListener {

    private LinearLayout ruleLayout;
    private RecyclerView ruleList;
    private TextView enterButton;

    /**
     * This single list instance is passed to the adapter. setRules clears and refills it and never
     * replaces it.
     */
    private List<String> ruleItems = new ArrayList<>();

    private RulerAdapter rulerAdapter;

    public RulerDialog(Context context) {
        super(context);
    }

    /**
     * Copies the given lines into ruleItems. Calls made after initContent do not notify the
     * adapter, so the list is not redrawn; a null argument throws from addAll.
     */
    public void setRules(List<String> rules) {
        ruleItems.clear();
        ruleItems.addAll(rules);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_quick_mating_tip;
    }

    @Override
    public void onClick(View v) {
        if (v == enterButton) {
            dismiss();
        }
    }

    @Override
    public void bindEvents() {
        // Depends on findViews having already set enterButton. Otherwise this call throws a
        // NullPointerException.
        enterButton.setOnClickListener(this);
    }

    @Override
    protected void findViews() {
        ruleLayout = (LinearLayout) findViewById(R.id.llRuler);
        ruleList = (RecyclerView) findViewById(R.id.rcvRuler);
        enterButton = (TextView) findViewById(R.id.tvRulerEnter);
    }

    @Override
    public void initContent() {
        // The layout manager is set before the adapter so the list can lay out its rows at once.
        ruleList.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        rulerAdapter = new RulerAdapter(ruleItems);
        ruleList.setAdapter(rulerAdapter);

        try {
            // The width is the display width minus 80 dp, about 40 dp of margin on each side. Any
            // failure while reaching the window is printed, and the default width stays.
            getWindow().getAttributes().width = ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(80);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds each rule string to the tvContent view of one item_quick_mating_tip row.
     */
    public class RulerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public RulerAdapter(List<String> data) {
            super(R.layout.item_quick_mating_tip, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView contentView = helper.getView(R.id.tvContent);
            contentView.setText(item);
        }
    }
}
