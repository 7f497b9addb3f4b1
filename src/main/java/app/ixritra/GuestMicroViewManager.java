/*
 * Keeps one process-wide set of floating video views: one main view and one view per guest user
 * id, all added to a shared container ViewGroup. show and showGuestView create each view only once
 * per key and attach it to the container if one is set. Guest views also get a layout slot number.
 * The container can be set before or after the main view exists, and setContainer moves the main
 * view into it. Views leave through the detach methods or through removeMainViewLater and
 * removeGuestViewLater, which post to the main thread and also drop the stored references.
 */
package app.ixritra;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.ixrovio.tmxq.ui.onetoone.floatView.VideoGuestMicroView;

import java.util.ArrayList;
import java.util.Map;

public class GuestMicroViewManager {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile GuestMicroViewManager instance;
    private VideoGuestMicroView mainView;

    private Map<String,VideoGuestMicroView> guestViews = new ArrayMap<>();

    /**
     * Holds the slot number for each guest id and is kept in step with guestViews. nextFreeSlot
     * reads it so each new guest gets a slot no other stored guest holds.
     */
    private Map<String,Integer> guestSlots = new ArrayMap<>();

    private ViewGroup container;

    private GuestMicroViewManager() {

    }

    private void ensureMainView(Context context) {
        // Repeated calls reuse the existing view, so the context passed to later calls is ignored.
        synchronized (this) {
            if (mainView==null){
                mainView=new VideoGuestMicroView(context);
                ViewGroup.LayoutParams params=mainView.getParams(1);
                mainView.setLayoutParams(params);
                attachToContainer(mainView);
            }
        }
    }
    private void addGuestView(Context context,String userId){
        synchronized (this){
            VideoGuestMicroView view = guestViews.get(userId);
            // A user id that is already present keeps its view and slot, and nothing is added
            // again.
            if (view==null){
                view = new VideoGuestMicroView(context);
                // The slot is the lowest one that no stored guest holds; slot 1 is the main view's
                // while it exists.
                int slot=nextFreeSlot();
                guestSlots.put(userId,slot);
                ViewGroup.LayoutParams params=view.getParams(slot);
                view.setLayoutParams(params);
                attachToContainer(view);
                guestViews.put(userId,view);
            }
        }
    }

    /**
     * Example: with the main view present and guests in slots 2 and 4, the search starts at 2,
     * finds it taken and returns 3. With no main view it starts at 1.
     */
    private int nextFreeSlot(){
        ArrayList<Integer> used=new ArrayList<>();
        for (String id:guestViews.keySet()){
            used.add(guestSlots.get(id));
        }
        int slot=mainView==null?1:2;
        while (used.contains(slot)){
            slot++;
        }
        return slot;
    }

    private void attachToContainer(VideoGuestMicroView view) {
        // Without a container the view is only stored. setContainer later attaches only the main
        // view.
        if (container==null){
            return;
        }
        container.addView(view);
    }

    public static GuestMicroViewManager getInstance() {
        if (instance == null) {
            synchronized (GuestMicroViewManager.class) {
                if (instance == null) {
                     instance = new GuestMicroViewManager();
                }
            }
        }
        return instance;
    }

    private FrameLayout findContentView(FragmentActivity activity){
        if (activity==null){
            return null;
        }
        FrameLayout contentView = null;
        try {
            // A failure here is printed and becomes a null result, which callers pass on to
            // methods that accept null.
            contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentView;
    }

    private void removeMainView(){
        if (mainView==null){
           return;
        }
        // The reference is cleared even when the view is not attached, so the next show creates a
        // new main view.
        if (ViewCompat.isAttachedToWindow(mainView)){
            if (container!=null){
                container.removeView(mainView);
            }
        }
        mainView=null;
    }
    private void removeGuestView(String userId){
        if (guestViews.isEmpty()){
            return;
        }
        VideoGuestMicroView view = guestViews.get(userId);
        if (view==null){
            return;
        }
        if (ViewCompat.isAttachedToWindow(view)){
            if (container!=null){
                container.removeView(view);
            }
        }
        // Removing the slot as well makes its number available to the next guest.
        guestViews.remove(userId);
        guestSlots.remove(userId);
    }

    /**
     * 展示主视图
     */
    public GuestMicroViewManager show(Context context){
        ensureMainView(context);
        return this;
    }
    /**
     * 展示嘉宾视图
     */
    public GuestMicroViewManager showGuestView(Context context,String userId){
        addGuestView(context, userId);
        return this;
    }

    /**
     * 设置容器
     */
    public void  setContainer(ViewGroup container) {
        // If the main view already sits in the new container, nothing changes. Otherwise it leaves
        // the old container and any other parent, then is added to the new one. A null container,
        // or no main view yet, only stores the reference and touches no view.
        if (container!=null&&mainView!=null) {
            if (mainView.getParent()==container){
                return;
            }
            if (this.container!=null&&mainView.getParent()!=null){
                this.container.removeView(mainView);
            }
            this.container = container;
            if (mainView.getParent()!=null) {
                ((ViewGroup) mainView.getParent()).removeView(mainView);
            }
            this.container.addView(mainView);
        }else{
            this.container = container;
        }
    }

    /**
     * activity中获取容器
     */
    public void attachToActivity(FragmentActivity activity) {
        FrameLayout contentView = findContentView(activity);
        setContainer(contentView);
    }

    /**
     * 从容器中移除主视图
     */
    public void detachMainView(ViewGroup contentView){
        // The main view reference is kept. A later setContainer with the same container adds the
        // view back, because its parent is null by then.
        if (mainView == null||contentView==null) return;
        if (ViewCompat.isAttachedToWindow(mainView)){
            contentView.removeView(mainView);
        }
    }
    public void detachMainViewFromActivity(FragmentActivity activity){
        ViewGroup contentView = findContentView(activity);
        detachMainView(contentView);
    }

    public VideoGuestMicroView getMainView() {
        return mainView;
    }

    public VideoGuestMicroView getGuestView(String userId) {
        return guestViews.get(userId);
    }

    /**
     * 移除主视图和全部嘉宾视图
     */
    public void detachAll(ViewGroup contentView) {
        // Views are removed from the given contentView, not from the stored container, and the
        // main view reference is kept. Every guest entry and slot is cleared.
        if (mainView != null&&contentView!=null) {
            if (ViewCompat.isAttachedToWindow(mainView)){
                contentView.removeView(mainView);
            }
        }
        if(guestViews!=null&&!guestViews.isEmpty()){
            for (String s:new ArrayList<>(guestViews.keySet())) {
                if (guestViews.get(s)!=null&&contentView!=null&& ViewCompat.isAttachedToWindow(guestViews.get(s))) {
                    contentView.removeView(guestViews.get(s));
                }
                guestViews.remove(s);
            }
            guestViews.clear();
            guestSlots.clear();
        }
    }

    public void detachAllFromActivity(FragmentActivity activity){
        ViewGroup contentView = findContentView(activity);
        detachAll(contentView);
    }
    /**
     * 移除主视图
     */
    public void removeMainViewLater(){
        // Posting to the main looper runs the removal on the UI thread after the current message,
        // so the method can be called from any thread.
        new Handler(Looper.getMainLooper()).post(()->{
            removeMainView();
        });
    }
    /**
     * 移除辅助视图
     */
    public void removeGuestViewLater(String userId){
        new Handler(Looper.getMainLooper()).post(()->{
            removeGuestView(userId);
        });
    }
}
