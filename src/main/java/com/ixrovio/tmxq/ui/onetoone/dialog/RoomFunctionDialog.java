/*
 * Bottom-sheet grid of room functions. The caller sets a function type and a select listener, then
 * shows the dialog so that onCreate builds the four-column list, then calls loadFunctions to fill
 * it from RoomFunctionBuilder. Tapping an item reports its bean to the listener and dismisses; the
 * quit view only dismisses. Dismissing clears the listener, so it must be set again before each
 * reuse.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualerix.library_ui.widget.DrawableTextView;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.onetoone.bean.RoomFunctionEnum;

import java.util.ArrayList;
import java.util.List;

import app.room.info.RoomFunctionBean;
import app.room.info.RoomFunctionBuilder;

/**
 * 房间底部功能弹窗
 */
public class RoomFunctionDialog extends Dialog implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private RecyclerView functionRecycler;
    /**
     * Created in onCreate, so loadFunctions must not run before the dialog has been shown, or this
     * is still null.
     */
    private RoomFunctionAdapter functionAdapter;
    /**
     * Built lazily on the first loadFunctions call and kept for later loads.
     */
    private RoomFunctionBuilder functionProvider;
    /**
     * The last enum list returned for functionType, before the ROOM_BEAUTY cut is applied.
     */
    private RoomFunctionEnum[] functionTypes;
    private RoomFunctionSelectListener selectListener;
    private DrawableTextView quitView;//退出

    /**
     * Passed unchanged to getRoomFunctions; stays -1 until setFunctionType is called.
     */
    private int functionType = -1;//功能类型

    public RoomFunctionDialog(@NonNull Context context) {
        super(context, R.style.GiftBottomSheetDialog);
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public interface RoomFunctionSelectListener {

        void onFunctionSelected(RoomFunctionBean function);
    }

    public void setFunctionSelectListener(RoomFunctionSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void loadFunctions() {
        if (functionProvider == null) {
            functionProvider = new RoomFunctionBuilder();
        }
        LogUtil.d("functionType is RoomROOM_LIVE_OWNER==" + (functionType == 4));
        LogUtil.d("functionType is ROOM_VIDEO_DEFAULT==" + (functionType == 3));
        functionTypes = functionProvider.getRoomFunctions(functionType);
        // A null or empty result leaves the adapter showing whatever it held before.
        if (functionTypes != null && functionTypes.length > 0) {
            List<RoomFunctionBean> functionBeans = new ArrayList<>();
            // 只保留 ROOM_BEAUTY 及其之前的功能项
            for (RoomFunctionEnum roomFunctionEnum : functionTypes) {
                // compareTo follows enum declaration order, so only constants declared up to and
                // including ROOM_BEAUTY pass; for example, if ROOM_BEAUTY is the fourth constant,
                // a fifth one is skipped.
                if (roomFunctionEnum.compareTo(RoomFunctionEnum.ROOM_BEAUTY) <= 0) {
                    functionBeans.add(functionProvider.buildFunctionBean(roomFunctionEnum));
                }
            }
            functionAdapter.setNewData(functionBeans);
        }
    }

    @Override
    public void show() {
        // Any exception from showing is printed instead of thrown, so callers get no failure
        // signal.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is cleared on every dismiss, including the one after a selection.
        if (selectListener != null) {
            selectListener = null;
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_room_function);
        quitView = findViewById(R.id.dtv_quit);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        setCanceledOnTouchOutside(true);
        functionRecycler = findViewById(R.id.rv_bottom_function_tools);
        // Four function items per row.
        functionRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        functionAdapter = new RoomFunctionAdapter(R.layout.item_room_bottom_function2);
        functionRecycler.setAdapter(functionAdapter);
        functionAdapter.setOnItemClickListener(this);
        quitView.setOnClickListener(this);
    }

    /**
     * The listener is called before dismiss, because dismiss clears it; a click with no listener
     * or with empty data does nothing and leaves the dialog open.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (selectListener != null && adapter != null) {
            if (CollectionUtils2.isNotEmpty(adapter.getData())) {
                RoomFunctionBean bean = (RoomFunctionBean) adapter.getData().get(position);
                selectListener.onFunctionSelected(bean);
                dismiss();
            }
        }
    }
}
