/*
 * Builds dialog screens from a layout that a subclass supplies, and sets up the dialog window: a
 * transparent background, an animation, a gravity and a size. The Android lifecycle calls the
 * hooks in a fixed order: onAttach stores the context, onCreate hands any arguments to
 * handleArguments, onCreateView inflates getLayoutId and styles the window, and onViewCreated
 * calls initViews and then initData. show adds the fragment through its own transaction, and
 * dismiss allows state loss.
 */
package com.ixrovio.tmxq.base.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.ixrovio.tmxq.R;

public abstract class BaseStatusDialogFragment extends AppCompatDialogFragment {

    /**
     * Set in onAttach and read by applyWindowLayout for the screen height, so it is null until the
     * fragment is attached.
     */
    protected Context context;

    /**
     * Runs from onCreateView after inflation, so subclass overrides of getWindowAnimations,
     * getGravity and applyWindowLayout are applied each time the view is created.
     */
    private void applyWindowParams(Window window) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 默认采用缩放动画
        window.setWindowAnimations(getWindowAnimations());
        window.setGravity(getGravity());
        applyWindowLayout(window);
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * 判断当前的activity是有效的
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean checkActivityValid() {
        // isDestroyed needs API 17, hence the TargetApi mark. If any check throws, the exception
        // is only logged and the method falls through to report the activity as valid.
        try {
            Activity mContext = getActivity();
            if (mContext == null) {
                return false;
            }
            if (mContext.isFinishing()) {
                LogUtil.w("BaseStatusDialogFragment", "activity is finishing");
                return false;
            }
            if (mContext.isDestroyed()) {
                LogUtil.w("BaseStatusDialogFragment", "activity is isDestroyed");
                return false;
            }
        } catch (Exception e) {
            LogUtil.w("BaseStatusDialogFragment", e);
        }
        return true;
    }

    @Override
    public void dismiss() {
        // Any other exception is printed rather than rethrown, so dismiss never throws to its
        // caller.
        try {
            //如果在onsaveinstancestate后dismiss会报错
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击空白处释放dialog
     */
    protected boolean shouldBeCancelable() {
        return false;
    }

    /**
     * 动画样式
     */
    protected int getWindowAnimations() {
        return R.style.WindowScaleAnimationStyle;
    }

    /**
     * 初始化dialog布局
     */
    protected void applyWindowLayout(Window window) {
        // The width wraps the content, while the height is the full screen height from
        // DensityUtils; this needs context, so it must run after onAttach.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.getScreenHeight(context));
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleArguments is called only when arguments exist, and the default does nothing.
        if (getArguments() != null) {
            handleArguments(getArguments());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // The window's content view is passed only for layout parameters (attach is false), so the
        // DialogFragment attaches the view itself.
        View view = inflater.inflate(getLayoutId(), (ViewGroup) window.findViewById(android.R.id.content), false);
        applyWindowParams(window);
        // This controls both back-press and outside-touch dismissal, and is false unless a
        // subclass overrides shouldBeCancelable.
        setCancelable(shouldBeCancelable());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // initViews runs before initData, so data setup can use the views bound there.
        initViews(view, savedInstanceState);
        initData();
    }

    protected abstract int getLayoutId();

    protected void handleArguments(Bundle arguments) {

    }

    protected abstract void initViews(@NonNull View root, Bundle savedInstanceState);

    protected abstract void initData();


    @Override
    public void show(FragmentManager manager, String tag) {
        // Unlike dismiss, this uses a plain commit(), so it must be called before the host
        // activity saves its state.
        FragmentTransaction t = manager.beginTransaction();
        //设置转换效果
        t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        t.add(this, tag);
        t.commit();
    }
}
