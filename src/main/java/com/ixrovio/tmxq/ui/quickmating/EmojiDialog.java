/*
 * Shows a paged emoji picker in a dialog. The face list from the face core is cut into pages of 15
 * entries, and each page is a GridView with its own FaceGridAdapter. The pages sit in a ViewPager,
 * and an IndicatorView follows the selected page. Clicks are passed to the listener given through
 * setEmojiListener, which must be set before initContent builds the grids.
 */
package com.ixrovio.tmxq.ui.quickmating;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.room.face.FaceInfo;
import com.pelridor.xchat_core.room.face.IFaceCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import app.face.FaceGridAdapter;
import app.widget.ViewListPagerAdapter;

public class EmojiDialog extends BaseDialog {

    private ViewPager viewPager;
    private IndicatorView indicator;

    private FaceGridAdapter.OnFaceClickListener emojiListener;

    public EmojiDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_quick_mating_emoji;
    }

    @Override
    public void bindEvents() {

    }

    @Override
    protected void findViews() {
        viewPager = (ViewPager) findViewById(R.id.vpContent);
        indicator = (IndicatorView) findViewById(R.id.invContent);
    }

    private List<List<FaceInfo>> loadEmojiPages() {
        List<FaceInfo> faceList = CoreNotifier.getCore(IFaceCore.class).getFaceInfos(1);
        List<List<FaceInfo>> pages = new ArrayList<>();
        // A null list or one with fewer than two entries gives no pages. The pager is then empty
        // and the indicator is told there are 0 pages.
        if (faceList == null || faceList.size() < 2) {
            return pages;
        }

        int ridCount = 15;

        // The last two faces are always left out of the pages. For example, 40 faces give endIndex
        // 38 and times 2, so the pages are [0,15) and [15,30), and the remainder step below adds
        // [30,38).
        int endIndex = faceList.size() - 2;
        int times = endIndex / ridCount;
        for (int index = 0; index < times; ++index) {
            pages.add(faceList.subList(index * ridCount, (index + 1) * ridCount));
        }
        // This adds the short last page only when faces are left over. With 17 faces, endIndex is
        // 15 and times is 1, so startIndex 15 is not below 15 and no extra page is added.
        int startIndex = times * ridCount;
        if (startIndex < endIndex) {
            pages.add(faceList.subList(startIndex, endIndex));
        }
        return pages;
    }

    /**
     * initContent reads this field while it builds the adapters. A listener set after that reaches
     * no existing grid.
     */
    public void setEmojiListener(FaceGridAdapter.OnFaceClickListener listener) {
        emojiListener = listener;
    }

    @Override
    public int getDialogStyle() {
        return 1;
    }

    @Override
    public void initContent() {
        List<List<FaceInfo>> data = loadEmojiPages();
        ArrayList<View> pages = new ArrayList<>();
        int count = data.size();
        for (int index = 0; index < count; ++index) {
            // Each chunk becomes one inflated page whose grid adapter shares the same click
            // listener.
            View emojiPage = LayoutInflater.from(getContext()).inflate(R.layout.layout_quick_mating_face, null, false);
            GridView emojiGrid = (GridView) emojiPage.findViewById(R.id.gridView);
            FaceGridAdapter adapter = new FaceGridAdapter(getContext(), data.get(index));
            adapter.setOnFaceClickListener(emojiListener);
            emojiGrid.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            pages.add(emojiPage);
        }

        ViewListPagerAdapter pagerAdapter = new ViewListPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrent(position);
            }
        });

        // The indicator gets one dot per chunk and starts at page 0. This matches the pager's
        // first page, because onPageSelected only fires on later changes.
        indicator.setData(data.size());
        indicator.setCurrent(0);

        // The dialog is widened to the full display width. Any failure while reaching the window
        // is printed and the dialog keeps its default width.
        try {
            getWindow().getAttributes().width = ScreenUtil.getDisplayWidth();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
