/*
 * Shows the face emojis from the face core as swipeable pages of grids, each page holding up to 15
 * faces, with an indicator marking the current page. initView finds the pager and indicator, then
 * initData splits the faces into pages, inflates one grid per page and hooks each grid's adapter
 * to the shared select listener. Set the listener before initData runs, since each adapter takes
 * it when it is built.
 */
package com.ixrovio.tmxq.ui.quickmating;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.xchat_core.room.face.FaceInfo;
import com.pelridor.xchat_core.room.face.IFaceCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.bitmap.FaceGridAdapter;
import com.ixrovio.tmxq.ui.login.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuickMatingEmojiDialog extends BaseDialog {

    /**
     * Handed to every page's grid adapter in initData, so a later change does not reach adapters
     * already built.
     */
    private FaceGridAdapter.FaceSelectListener faceListener;

    private ViewPager viewPager;
    private IndicatorView indicator;

    public QuickMatingEmojiDialog(Context context) {
        super(context);
    }

    private List<List<FaceInfo>> buildFacePages() {
        List<FaceInfo> allFaceInfoList = CoreEventBus.getCore(IFaceCore.class).getFaceInfos(1);
        List<List<FaceInfo>> facePage = new ArrayList<>();
        if (allFaceInfoList == null || allFaceInfoList.size() < 2) {
            // 表情不足时返回空列表
            return facePage;
        }

        // 最后两个表情不参与分页
        int maxIndex = allFaceInfoList.size() - 2;
        // With 40 faces, maxIndex is 38 and maxPage is 2, giving full pages 0–15 and 15–30; the
        // check below then adds the partial page 30–38 of 8 faces.
        int maxPage = maxIndex / 15;
        //每个页面 只 放 15个图标
        for (int i = 0; i < maxPage; i++) {
            facePage.add(allFaceInfoList.subList(i * 15, i * 15 + 15));
        }
        // True only when faces remain past the last full page; with 32 faces maxIndex is 30, both
        // pages are full and no extra page is added.
        if (maxPage * 15 < maxIndex) {
            facePage.add(allFaceInfoList.subList(maxPage * 15, maxIndex));
        }
        return facePage;
    }

    public void setFaceListener(FaceGridAdapter.FaceSelectListener faceListener) {
        this.faceListener = faceListener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_quick_mating_emoji;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.vpContent);
        indicator = findViewById(R.id.invContent);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        List<List<FaceInfo>> facePage = buildFacePages();
        ArrayList<View> pageViews = new ArrayList<>();
        for (int i = 0; i < facePage.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_quick_mating_face, null, false);
            GridView gridView = view.findViewById(R.id.gridView);
            FaceGridAdapter adapter = new FaceGridAdapter(getContext(), facePage.get(i));
            adapter.setOnFaceClickListener(faceListener);
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            pageViews.add(view);
        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrent(position);
            }
        });
        // The page count is 0 when buildFacePages returns an empty list, as it does with fewer
        // than two faces.
        indicator.setData(facePage.size());
        indicator.setCurrent(0);
        try {
            // Stretches the dialog to the full display width; a failure here is only printed, so
            // initData still returns normally.
            getWindow().getAttributes().width = ScreenUtil.getDisplayWidth();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getDialogStyle() {
        return 1;
    }
}
