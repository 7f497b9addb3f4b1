/*
 * Shows a bottom sheet of room faces in tabs for face types 1, 2 and 5, and sends the face the
 * user taps. onCreate wires the three tab views, shows the type-5 tab only in room mode 8, reads
 * the user's last opened type from shared preferences and calls loadFaces. loadFaces stores that
 * type, fetches its faces, groups them into pages of 15 with static faces first, builds one
 * GridView page each plus a row of indicator dots, and highlights the tab. Taps come back through
 * onFaceClick. Between onCreate and detach the dialog is registered with CoreNotifier, and an
 * unzip-success event reloads the current tab.
 */
package app.face;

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
import com.qualerix.androidx.international.widget.viewpager.RtlViewPager;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.SpUtils;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.face.FaceInfo;
import com.pelridor.xchat_core.room.face.IFaceCore;
import com.pelridor.xchat_core.room.face.IFaceCoreClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.DensityUtils;

import app.color.RoomStyleHelper;
import pb.MessageToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间内的底部表情弹窗，点击表情用于发送表情
 */
public class FaceDialog extends BottomSheetDialog implements FaceGridAdapter.OnFaceClickListener, View.OnClickListener {
    /**
     * Kept from the constructor for inflating pages and showing toasts.
     */
    private Context context;
    private TextView normalFaceTab;
    private TextView nobleFaceTab;
    private TextView lessFaceTab;
    /**
     * The type last loaded. It starts at 1 or the constructor value, then is replaced by the
     * stored value in onCreate and by every loadFaces call.
     */
    private int openFaceType = 1;
    /**
     * Stays null until a load gets past the empty-list check, and updateIndicator does nothing
     * while it is null.
     */
    private LinearLayout indicatorLayout;
    /**
     * A single instance is kept so that each load can remove it before adding it again.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateIndicator(position);
        }
    };

    public FaceDialog(Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
    }

    /**
     * openFaceType is only the default; onCreate uses it when no type is stored for the user.
     */
    public FaceDialog(Context context, int openFaceType) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
        this.openFaceType = openFaceType;
    }

    /**
     * 5 columns times 3 rows gives 15 faces per page in groupFacesIntoPages.
     */
    private static final int GRID_COLUMN_NUMBER = 5;
    private static final int GRID_ROW_NUMBER = 3;

    private void loadFaces(final View rootView, final int openFaceType) {
        // Saved under "<uid>_open_face_type" before the faces are checked, so even a type with no
        // faces is reopened next time. Failures are printed and ignored.
        this.openFaceType = openFaceType;
        try {
            long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
            SpUtils.putSharedValue(getContext(),uid + "_open_face_type", openFaceType);
        } catch (Exception e) {
            e.printStackTrace();
        }


        List<FaceInfo> showFaces = CoreNotifier.getCore(IFaceCore.class).getFaceInfos(openFaceType);
        // With no faces, a toast is shown and the method returns, leaving the previous pages and
        // dots in place.
        if (showFaces == null || showFaces.size() == 0) {
            LogUtil.d("init-表情准备中");
            MessageToast.makeText(context, context.getString(R.string.emoji_ready), Toast.LENGTH_SHORT).show();
            return;
        }


        RtlViewPager viewPager = rootView.findViewById(R.id.viewpager);
        //这里开始处理viewpager和下面的页码指示器
        List<View> viewPagerViews = new ArrayList<>();
        List<List<FaceInfo>> pageFaceData = groupFacesIntoPages(showFaces);
        int pageCount = pageFaceData.size();
        for (int i = 0; i < pageCount; i++) {
            // Each page gets its own inflated grid and adapter, and clicks on any of them come
            // back to this dialog.
            View gridView = LayoutInflater.from(context).inflate(R.layout.layout_face_grid_view, viewPager, false);
            GridView grid = gridView.findViewById(R.id.gridView);
            FaceGridAdapter adapter = new FaceGridAdapter(context, pageFaceData.get(i));
            adapter.setOnFaceClickListener(FaceDialog.this);
            grid.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            viewPagerViews.add(gridView);
        }

        PagerAdapter pagerAdapter = new FacePagerAdapter(viewPagerViews);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        indicatorLayout = (LinearLayout) rootView.findViewById(R.id.ll_dynamic_face_dialog_indicator);
        // Cleared first so repeated loads do not stack dots; one dot is added per page.
        indicatorLayout.removeAllViews();
        int indicatorSize = DensityUtils.dp2px(context, 6.0F);
        int margin = DensityUtils.dp2px(context, 5.0F);
        // The first dot gets no margin. In Arabic or Persian the gap goes on the right margin,
        // matching right-to-left order.
        boolean isRtl = LanguageUtils2.isArabic(context) || LanguageUtils2.isPersian(context);
        for (int i = 0; i < pageCount; i++) {
            View point = new View(context);
            LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
            if (i != 0) {
                if (isRtl) {
                    par.rightMargin = margin;
                } else {
                    par.leftMargin = margin;
                }
            }
            point.setLayoutParams(par);
            point.setBackgroundResource(R.drawable.bg_dynamic_face_dialog_selector);
            indicatorLayout.addView(point);
        }


        // Any type other than 2 or 5 highlights the normal tab. The pager is then reset to its
        // first page.
        try {
            if (openFaceType == 2) {
                highlightNobleTab();
            } else if (openFaceType == 5) {
                highlightLessTab();
            } else {
                highlightNormalTab();
            }
            viewPager.setCurrentItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Selects dot 0 to match page 0.
        updateIndicator(0);
        // One listener is kept on the pager, and it only updates the indicator.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * 把所有表情分页显示，按照“先显示静表情，后显示动表情”的方式显示
     */
    private List<List<FaceInfo>> groupFacesIntoPages(List<FaceInfo> originFaceList) {
        // Faces with a result count above zero are animated and the rest static, each group
        // keeping its input order. The second loop takes one face per step, static first, and
        // opens a new page only when the last one holds 15. For example, 20 static and 12 animated
        // faces give pages of 15, 15 and 2, where page two holds 5 static and 10 animated faces.
        // An empty list yields one empty page.
        int originSize = originFaceList.size();
        int staticType = 0;
        int animType = 1;
        List<List<FaceInfo>> tmpLists = new ArrayList<>();
        tmpLists.add(new ArrayList<FaceInfo>());//静表情
        tmpLists.add(new ArrayList<FaceInfo>());//动表情
        List<List<FaceInfo>> ret = new ArrayList<>();
        for (int i = 0; i < originSize; i++) {
            FaceInfo faceInfo = originFaceList.get(i);
            if (faceInfo.getResultCount() > 0) {
                tmpLists.get(animType).add(originFaceList.get(i));
            } else {
                tmpLists.get(staticType).add(originFaceList.get(i));
            }
        }

        ret.add(new ArrayList<FaceInfo>());
        for (int i = 0; i < originSize; i++) {
            if (ret.get(ret.size() - 1).size() == GRID_COLUMN_NUMBER * GRID_ROW_NUMBER) {
                ret.add(new ArrayList<FaceInfo>());
            }
            if (tmpLists.get(staticType).size() > 0) {
                ret.get(ret.size() - 1).add(tmpLists.get(staticType).remove(0));
            } else if (tmpLists.get(animType).size() > 0) {
                ret.get(ret.size() - 1).add(tmpLists.get(animType).remove(0));
            }
        }

        return ret;
    }

    /**
     * The chosen tab gets the app color and the other two get grey #777878; the three highlight
     * methods differ only in which tab is chosen. The tab fields are set in onCreate, so these
     * must run after it.
     */
    private void highlightNormalTab() {
        normalFaceTab.setTextColor(getContext().getResources().getColor(R.color.appColor));
        nobleFaceTab.setTextColor(Color.parseColor("#777878"));
        lessFaceTab.setTextColor(Color.parseColor("#777878"));
    }

    private void highlightLessTab() {
        lessFaceTab.setTextColor(getContext().getResources().getColor(R.color.appColor));
        nobleFaceTab.setTextColor(Color.parseColor("#777878"));
        normalFaceTab.setTextColor(Color.parseColor("#777878"));
    }

    private void highlightNobleTab() {
        nobleFaceTab.setTextColor(getContext().getResources().getColor(R.color.appColor));
        normalFaceTab.setTextColor(Color.parseColor("#777878"));
        lessFaceTab.setTextColor(Color.parseColor("#777878"));
    }

    /**
     * Only the dot at pos is marked selected, and its background resource draws that state. A
     * position outside the range leaves every dot unselected.
     */
    private void updateIndicator(int pos) {
        if (indicatorLayout == null)
            return;
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            if (i == pos) {
                indicatorLayout.getChildAt(i).setSelected(true);
            } else {
                indicatorLayout.getChildAt(i).setSelected(false);
            }
        }
    }

    @Override
    public void onFaceClick(FaceInfo faceInfo) {
        if (faceInfo == null) {
            return;
        }

        // While a face is still showing, taps are ignored and the dialog stays open.
        if (CoreNotifier.getCore(IFaceCore.class).isShowingFace()) {
            return;
        }
        UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        // Faces with noble id 5 skip the check. Otherwise a noble face needs a VIP id that
        // RoomStyleHelper rates as level two or higher, and a failed check shows a toast and keeps
        // the dialog open. With no cached user info, the face is sent without the check.
        if (faceInfo.getNobleId() != 5) {
            if (context != null && userInfo != null && faceInfo.isNobleFace() && !RoomStyleHelper.isLevelTwoOrHigher(userInfo.getVipId())) {
                if (context != null)
                    MessageToast.makeText(context, context.getString(R.string.only_noble_can_send), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The face is sent before the dialog closes.
        CoreNotifier.getCore(IFaceCore.class).sendFace(faceInfo);

        dismiss();
    }

    @Override
    public void onClick(View view) {
        // The tab is highlighted before loading, so it changes even when the load finds no faces.
        if (view == normalFaceTab) {
            highlightNormalTab();
            loadFaces(findViewById(R.id.rl_dynamic_face_dialog_root), 1);
        } else if (view == nobleFaceTab) {
            highlightNobleTab();
            loadFaces(findViewById(R.id.rl_dynamic_face_dialog_root), 2);
        } else if (view == lessFaceTab) {
            highlightLessTab();
            loadFaces(findViewById(R.id.rl_dynamic_face_dialog_root), 5);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_bottom_face);
        // Registers for core events such as onUnzipSuccess; onDetachedFromWindow removes the
        // registration.
        CoreNotifier.registerAnnotated(this);
        if (getWindow() != null) {
            // The window is stretched to match the parent in both width and height.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(lp);
        }


        normalFaceTab = (TextView) findViewById(R.id.tvNormalFace);
        nobleFaceTab = (TextView) findViewById(R.id.tvNobleFace);
        lessFaceTab = (TextView) findViewById(R.id.tvless);
        normalFaceTab.setOnClickListener(this);
        nobleFaceTab.setOnClickListener(this);
        lessFaceTab.setOnClickListener(this);
        // The type-5 tab is visible only in room mode 8.
        if (RoomDataManager.get().getRoomMode() == 8) {
            lessFaceTab.setVisibility(View.VISIBLE);
        } else {
            lessFaceTab.setVisibility(View.GONE);
        }

        // The stored type replaces the constructor value, falling back to 1 for type 5 outside
        // room mode 8 so that a hidden tab is never opened. On any exception the current value is
        // kept.
        try {
            long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
            openFaceType = (Integer) SpUtils.getSharedValue(getContext(),uid + "_open_face_type", Integer.valueOf(openFaceType));
            if(openFaceType == 5 && RoomDataManager.get().getRoomMode()!=8){
                openFaceType = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadFaces(findViewById(R.id.rl_dynamic_face_dialog_root), openFaceType);


    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters so that no core events reach the dialog after it leaves the window.
        CoreNotifier.removeClient(this);
    }

    /**
     * Reloads the current type's faces along the same path a tab tap uses.
     */
    @CoreEvent(coreClientClass = IFaceCoreClient.class)
    public void onUnzipSuccess() {
        LogUtil.d("onUnzipSuccess");
        loadFaces(findViewById(R.id.rl_dynamic_face_dialog_root), openFaceType);
    }

    /**
     * Serves the prebuilt page views. instantiateItem adds the stored view and returns it as its
     * key, destroyItem removes it, and isViewFromObject compares by identity.
     */
    public class FacePagerAdapter extends PagerAdapter {
        private List<View> pages;

        FacePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
