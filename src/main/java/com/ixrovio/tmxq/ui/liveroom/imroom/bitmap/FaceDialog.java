/*
 * Bottom sheet where the user picks a live-room face from two tabs, normal (type 1) and noble
 * (type 2). onCreate restores the tab last saved for the current user. loadFaces fetches that
 * type's faces, splits them into pages of fifteen grid cells inside a pager and rebuilds the dot
 * indicator. Tab clicks and onUnzipSuccess run loadFaces again. A tapped face comes back from
 * FaceGridAdapter through onFaceSelected; if it passes the showing and noble checks it is sent
 * through IFaceCore and the dialog closes.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.bitmap;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreClientMethod;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.LocaleUtils;
import com.pelridor.erban.libcommon.utils.PrefsUtil;
import com.pelridor.erban.libcommon.utils.toast.ToastUtil;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.face.FaceInfo;
import com.pelridor.xchat_core.room.face.IFaceCore;
import com.pelridor.xchat_core.room.face.IFaceCoreClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.me.noble.NobleUtils;
import com.qualerix.androidx.international.widget.viewpager.RtlViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:直播间表情dialog
 */
public class FaceDialog extends BottomSheetDialog implements FaceGridAdapter.FaceSelectListener, View.OnClickListener {
    /**
     * Constructor context, used for inflation, toasts, density conversion and locale checks.
     */
    private Context context;
    // 普通表情标签
    private TextView normalTab;
    // 贵族表情标签
    private TextView nobleTab;

    /**
     * Stays null until a load gets past the empty-list check; updateIndicator tolerates that.
     */
    private LinearLayout indicatorLayout;
    /**
     * A single shared instance, so loadFaces can remove it and add it again without stacking
     * listeners on the pager.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateIndicator(position);
        }
    };

    /**
     * 1 means the normal tab and 2 the noble tab. This value is the default when nothing is saved
     * yet, and onCreate replaces it with the saved value.
     */
    private int faceType = 1;

    public FaceDialog(Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
    }

    /**
     * The type is stored before the emptiness check, so a tab choice is remembered even when it
     * has no faces yet.
     */
    private void loadFaces(View rootView, final int faceType) {
        this.faceType = faceType;

        try {
            long curUid = CoreEventBus.getCore(IAuthCore.class).getCurrentUid();
            // The key is per user. For example, uid 1001 gives "1001_open_face_type", which
            // onCreate reads back.
            PrefsUtil.put(getContext(), curUid + "_open_face_type", faceType);
        } catch (Exception e) {
            e.printStackTrace();
        }


        List<FaceInfo> faceInfos = CoreEventBus.getCore(IFaceCore.class).getFaceInfos(faceType);
        // On an empty list the previous pages, dots and listener stay as they were.
        if (faceInfos == null || faceInfos.size() == 0) {
            LogUtil.d("init-表情准备中");
            ToastUtil.makeText(context, context.getString(R.string.emoji_ready), Toast.LENGTH_SHORT).show();
            return;
        }


        RtlViewPager viewPager = rootView.findViewById(R.id.viewpager);
        List<View> pageViews = new ArrayList<>();
        // Each page gets its own inflated grid and adapter, with this dialog as the selection
        // listener.
        List<List<FaceInfo>> pageFaces = groupFaces(faceInfos);
        int pageCount = pageFaces.size();
        for (int i = 0; i < pageCount; i++) {
            // 构建一个个表情的gridView
            View rootGridView = LayoutInflater.from(context).inflate(R.layout.layout_face_grid_view,
                    viewPager, false);
            GridView gridView = rootGridView.findViewById(R.id.gridView);
            FaceGridAdapter adapter = new FaceGridAdapter(context, pageFaces.get(i));
            adapter.setOnFaceClickListener(this);
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // 存入各个表情view
            pageViews.add(rootGridView);
        }
        FacePagerAdapter pagerAdapter = new FacePagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();


        // 表情分页的页码
        indicatorLayout = rootView.findViewById(R.id.ll_dynamic_face_dialog_indicator);
        // Cleared first so that repeated loads do not append extra dots.
        indicatorLayout.removeAllViews();
        int px6 = DensityUtils.dip2px(context, 6f);
        int px5 = DensityUtils.dip2px(context, 5f);
        boolean isRtlLayout = LocaleUtils.isArabic(context);
        for (int i = 0; i < pageCount; i++) {
            // 显示页码
            View indicatorItem = new View(context);
            // 布局参数
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(px6, px6);
            // Dots are 6 dp squares. Every dot after the first gets a 5 dp gap toward the previous
            // one: on the right in Arabic (RTL) layout, on the left otherwise.
            if (i != 0) {
                if (isRtlLayout) {
                    layoutParams.rightMargin = px5;
                } else {
                    layoutParams.leftMargin = px5;
                }
            }
            indicatorItem.setLayoutParams(layoutParams);
            indicatorItem.setBackgroundResource(R.drawable.bg_dynamic_face_dialog_selector);
            indicatorLayout.addView(indicatorItem);
        }

        // Failures while coloring the tabs or paging are only printed, so the indicator is still
        // reset below.
        try {
            if (faceType == 2) {
                highlightNobleTab();
            } else {
                highlightNormalTab();
            }
            viewPager.setCurrentItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Marks the first dot so it matches the page set just above.
        updateIndicator(0);
        // Removing before adding keeps exactly one registration, however often the same pager is
        // reloaded.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * 分页设置face,每页15个
     */
    private List<List<FaceInfo>> groupFaces(List<FaceInfo> list) {
        // Drops faces whose id is in the room's hide list and splits the rest into static faces
        // (resultCount of zero or less) and dynamic ones. Pages of 15 are then filled with every
        // static face before any dynamic one. For example, 20 static and 12 dynamic faces give
        // pages of 15, 15 and 2, the second holding 5 static then 10 dynamic faces.
        List<Integer> hideFaceIdList = AvRoomDataManager.get().getHideFaceList();
        int pageLength = 15;
        int totalSize = list.size();

        // Index 0 holds static faces and index 1 dynamic ones; both lists are emptied as the pages
        // fill.
        List<List<FaceInfo>> turnArruy = new ArrayList<List<FaceInfo>>();
        List<FaceInfo> staticFaceList = new ArrayList<>();//静态表情
        List<FaceInfo> dynamicFaceList = new ArrayList<>();//动态表情
        turnArruy.add(staticFaceList);
        turnArruy.add(dynamicFaceList);
        List<List<FaceInfo>> faceLists = new ArrayList<>();

        for (int i = 0; i < totalSize; i++) {
            FaceInfo item = list.get(i);
            if (null == hideFaceIdList || hideFaceIdList.size() <= 0 || !hideFaceIdList.contains(item.getId())) {//隐藏显示
                if (item.getResultCount() > 0) {//动态表情
                    turnArruy.get(1).add(list.get(i));
                } else {//静态表情
                    turnArruy.get(0).add(list.get(i));
                }
            }
        }
        // Starting with one empty page lets the loop always inspect the last page. It also means
        // the result is never empty: if every face is hidden, it is a single empty page.
        faceLists.add(new ArrayList<FaceInfo>());
        int visibleSize = turnArruy.get(0).size() + turnArruy.get(1).size();
        for (int i = 0; i < visibleSize; i++) {
            // A new page is opened only once the last one holds exactly 15 faces.
            if (faceLists.get(faceLists.size() - 1).size() == pageLength) {
                faceLists.add(new ArrayList<FaceInfo>());
            }

            if (turnArruy.get(0).size() > 0) {
                faceLists.get(faceLists.size() - 1).add(turnArruy.get(0).remove(0));
            } else if (turnArruy.get(1).size() > 0) {
                faceLists.get(faceLists.size() - 1).add(turnArruy.get(1).remove(0));
            }
        }
        return faceLists;
    }

    /**
     * Gives the noble tab the selected text color and the normal tab the unselected one;
     * highlightNormalTab is the mirror image.
     */
    private void highlightNobleTab() {
        nobleTab.setTextColor(Color.parseColor("#10CFA6"));
        normalTab.setTextColor(Color.parseColor("#777878"));
    }

    private void highlightNormalTab() {
        normalTab.setTextColor(Color.parseColor("#10CFA6"));
        nobleTab.setTextColor(Color.parseColor("#777878"));
    }

    /**
     * Marks only the child at current as selected, which the dots' selector background draws. An
     * out-of-range position leaves every dot unselected.
     */
    private void updateIndicator(int current) {
        if (indicatorLayout == null) {
            return;
        }
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            if (i == current) {
                indicatorLayout.getChildAt(i).setSelected(true);
            } else {
                indicatorLayout.getChildAt(i).setSelected(false);
            }
        }
    }

    /**
     * Serves views built in advance, so every page stays in memory and nothing is inflated on
     * demand.
     */
    public class FacePagerAdapter extends PagerAdapter {
        private List<View> views;

        FacePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself serves as the page key, which isViewFromObject compares by identity.
            View view = views.get(position);
            container.addView(view);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    @Override
    public void onFaceSelected(FaceInfo info) {
        // Taps are ignored while IFaceCore reports a face already playing.
        if (info == null || CoreEventBus.getCore(IFaceCore.class).isShowingFace()) {
            return;
        }
        // 贵族提示
        UserInfo cacheLoginUserInfo = CoreEventBus.getCore(IUserCore.class).getCacheLoginUserInfo();
        // The noble check runs only when both context and the cached user exist; without the
        // cached user, a noble face is sent unchecked.
        if (context != null && cacheLoginUserInfo != null) {
            if (info.isNobleFace() && !NobleUtils.isNobleLevel(cacheLoginUserInfo.getVipId())) {
                ToastUtil.makeText(context, context.getString(R.string.only_noble_can_send), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        CoreEventBus.getCore(IFaceCore.class).sendFace(info);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // The tab is highlighted here as well because loadFaces returns before its own
        // highlighting when the list is empty.
        if (v == normalTab) {
            highlightNormalTab();
            loadFaces(findViewById(R.id.rl_dynamic_face_dialog_root), 1);
        } else if (v == nobleTab) {
            highlightNobleTab();
            loadFaces(findViewById(R.id.rl_dynamic_face_dialog_root), 2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_bottom_face);
        // Paired with the unregister call in onDetachedFromWindow.
        CoreEventBus.register(this);
        // 调整大小
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Full width, with the height set to the screen height.
            lp.height = DensityUtils.getScreenHeight(context);
            getWindow().setAttributes(lp);
        }
        normalTab = findViewById(R.id.tvNormalFace);
        nobleTab = findViewById(R.id.tvNobleFace);

        normalTab.setOnClickListener(this);
        nobleTab.setOnClickListener(this);

        // If reading the saved type fails, the default of 1 is kept.
        try {
            long curUid = CoreEventBus.getCore(IAuthCore.class).getCurrentUid();
            faceType = (Integer) PrefsUtil.get(getContext(), curUid + "_open_face_type", faceType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tabs must already be found, because loadFaces colors them.
        loadFaces(findViewById(R.id.rl_dynamic_face_dialog_root), faceType);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CoreEventBus.unregister(this);
    }

    /**
     * Rebuilds the pages for the tab that is currently chosen.
     */
    @CoreClientMethod(coreClientClass = IFaceCoreClient.class)
    public void onUnzipSuccess() {
        LogUtil.d("onUnzipSuccess");
        loadFaces(findViewById(R.id.rl_dynamic_face_dialog_root), faceType);
    }
}
