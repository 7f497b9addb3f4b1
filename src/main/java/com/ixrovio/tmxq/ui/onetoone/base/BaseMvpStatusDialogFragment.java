/*
 * Dialog fragment base that shows loading, no-data and network-error states as a child fragment
 * placed in the status_layout container. onCreateView inflates getLayoutId, styles the window
 * through overridable gravity, animation and size hooks, and applies isDialogCancelable.
 * onViewCreated then runs initViews, setListeners and loadData in that order. Every status
 * fragment is added under the tag STATUS_TAG, so a new one replaces the previous one and
 * hideStatus removes it. The CoreNotifier registration made in onAttach is removed in
 * onDestroyView.
 */
package com.ixrovio.tmxq.ui.onetoone.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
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

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.fragment.AbsStatusFragment;
import com.ixrovio.tmxq.base.fragment.LoadingFragment;
import com.ixrovio.tmxq.base.fragment.NoDataFragment;

import mvpview.BaseMvpView;
import mvpview.NetworkErrorHelper;

/**
 * 扩展自{@link AbstractMvpDialogFragment}，可以显示各种状态
 *
 */
public abstract class BaseMvpStatusDialogFragment<V extends MvpView, P extends BasePresenter<V>>
		extends AbstractMvpDialogFragment<V, P> implements BaseMvpView {

	/**
	 * Set to the attached context in onAttach and not cleared in this class.
	 */
	protected Context mContext;
	/**
	 * for dialog manager, please see the method
	 * {@link #getDialogManager()}
	 */
	private CommonDialog dialogManager;

	protected abstract void initViews(@NonNull View parent, Bundle savedInstanceState);

	protected abstract int getLayoutId();

	protected void loadData() {
	}

	/**
	 * Returns false when there is no activity or it is finishing or destroyed. An exception during
	 * the check is logged and treated as valid. isDestroyed needs API 17, which is what the
	 * annotation marks.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public boolean checkActivityValid() {
		try {
			Activity activity = getActivity();
			if (activity == null)
				return false;
			if (activity.isFinishing()) {
				LogUtil.w("BaseStatusDialogFragment", "activity is finishing");
				return false;
			}
			if (activity.isDestroyed()) {
				LogUtil.w("BaseStatusDialogFragment", "activity is isDestroyed");
				return false;
			}
		} catch (Exception e) {
			LogUtil.w("BaseStatusDialogFragment", e);
			return true;
		}

		return true;
	}

	/**
	 * Dismissing while allowing state loss avoids the exception that a normal dismiss throws after
	 * the host has saved its state; any other exception is printed and swallowed.
	 */
	@Override
	public void dismiss() {
		try {
			super.dismissAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prefers the shared manager of a BaseActivity or BaseMvpActivity host; otherwise it creates
	 * one on first use that does not cancel on outside touch.
	 */
	public CommonDialog getDialogManager() {
		BaseMvpStatusDialogFragment fragment = this;
		FragmentActivity activity;
		if ((activity = fragment.getActivity()) instanceof BaseActivity) {
			BaseActivity temp = (BaseActivity) activity;
			return temp.getDialogManager();
		}
		if (activity instanceof BaseMvpActivity) {
			BaseMvpActivity temp = (BaseMvpActivity) activity;
			return temp.getDialogManager();
		}
		if (dialogManager == null) {
			dialogManager = new CommonDialog(activity);
			dialogManager.setCancelOnTouchOutside(false);
		}
		return dialogManager;
	}

	private void onRetryClick(View view) {
		onReloadData();
	}

	protected void onReloadData() {
	}

	public View.OnClickListener getLoadListener() {
		// Each call builds a new listener, and each one leads to onReloadData.
		return (view) -> {
			onRetryClick(view);
		};
	}

	public void hideStatus() {
		try {
			// Removes whichever status fragment is shown. The plain commit sits inside the try, so
			// a failure after the host saved its state is printed and ignored.
			Fragment statusFragment = getChildFragmentManager().findFragmentByTag("STATUS_TAG");
			if (statusFragment != null) {
				androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
				transaction.remove(statusFragment).commit();
			} else {
				LogUtil.d("BaseStatusDialogFragment", "jsmith, status fragment is NULL");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * set dialog gravity
	 * Dialog 位置
	 *
	 * @return Gravity
	 */
	protected int getWindowGravity() {
		return Gravity.CENTER;
	}

	protected void setListeners() {
	}

	/**
	 * Defaults to non-cancelable, so neither the back key nor an outside touch closes the dialog.
	 */
	protected boolean isDialogCancelable() {
		return false;
	}

	private void applyWindowStyle(Window window) {
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setWindowAnimations(getWindowAnimationStyle());
		window.setGravity(getWindowGravity());
		setWindowSize(window);
	}

	protected int getWindowAnimationStyle() {
		return R.style.WindowScaleAnimationStyle;
	}

	/**
	 * 设置 Dialog 的大小
	 *
	 * @param window Dialog window
	 */
	protected void setWindowSize(Window window) {
		// Full width and the full screen height from DensityUtils; mContext is already set by
		// onAttach when this runs.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getScreenHeight(mContext));
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		CoreNotifier.registerAnnotated(this);
		this.mContext = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// initArguments is only called with non-null arguments, so overrides may rely on the
		// @NonNull parameter.
		if (args != null) {
			initArguments(args);
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		Dialog dialog = getDialog();
		// getDialog must return a dialog here, which holds when the fragment is shown as a dialog.
		Window window = dialog.getWindow();
		ViewGroup contentView = (ViewGroup) window.findViewById(android.R.id.content);
		View rootView = inflater.inflate(getLayoutId(), contentView, false);

		applyWindowStyle(window);
		setCancelable(isDialogCancelable());

		return rootView;
	}

	/**
	 * 初始化参数
	 *
	 * @param arguments Bundle
	 */
	protected void initArguments(@NonNull Bundle arguments) {
	}

	@Override
	public void onDestroyView() {
		CoreNotifier.removeClient(this);
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		// super.onViewCreated is not called. Listeners and loading depend on the views that
		// initViews finds, so this order must hold.
		initViews(view, savedInstanceState);
		setListeners();
		loadData();
	}

	@Override
	public void show(FragmentManager fragmentManager, String tag) {
		// Adds the fragment with an open transition through a plain commit, so calling it after
		// the host saved its state throws, as commit does.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.add(this, tag);
		transaction.commit();
	}

	public void showLoading() {
		// Uses the fragment's root view, which is null before onCreateView; in that case nothing
		// is shown.
		showLoading(getView(), 0, 0);
	}

	@SuppressLint("ResourceType")
	public void showLoading(View parent, @StringRes int msgId, @DrawableRes int iconId) {
		if (!checkActivityValid()) {
			return;
		}
		if (parent == null) {
			return;
		}

		View statusLayout = parent.findViewById(R.id.status_layout);
		if (statusLayout == null) {
			return;
		}
		// Icon id 0 picks the default loading fragment, and msgId is then ignored.
		LoadingFragment fragment = iconId == 0 ? LoadingFragment.newInstance() : LoadingFragment.newInstance(msgId, iconId);
		getChildFragmentManager()
				.beginTransaction()
				.replace(statusLayout.getId(), fragment, "STATUS_TAG")
				.commitAllowingStateLoss();
	}

	public void showNetworkErr() {
		NetworkErrorHelper.show(this);
	}

	public void showNoData(int iconId, CharSequence msg) {
		showNoData(getView(), iconId, msg);
	}

	public void showNoData(View parent, int iconId, CharSequence msg) {
		if (!checkActivityValid()) {
			return;
		}
		if (parent == null) {
			LogUtil.e(simpleName, "jsmith, showNoData view is NULL");
			return;
		}
		View statusLayout = parent.findViewById(R.id.status_layout);
		// Returns with a log when the layout has no status container, since replace needs a
		// container id.
		if (statusLayout == null
				|| statusLayout.getId() == View.NO_ID) {
			LogUtil.e(simpleName, "jsmith, had not set layout id ");
			return;
		}
		AbsStatusFragment fragment = NoDataFragment.newInstance(iconId, msg);
		// A click on the no-data view reaches onReloadData through getLoadListener.
		fragment.setClickListener(getLoadListener());
		getChildFragmentManager()
				.beginTransaction()
				.replace(statusLayout.getId(), fragment, "STATUS_TAG")
				.commitAllowingStateLoss();
	}

}
