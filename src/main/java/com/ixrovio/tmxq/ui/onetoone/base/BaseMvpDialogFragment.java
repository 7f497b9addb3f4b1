/*
 * Bottom-anchored dialog fragment base that adds lazy loading, nested activity-result routing,
 * volume-key handling and room-state registration on top of the presenter lifecycle. onCreateView
 * inflates getRootLayoutId and sizes the window to full width and content height, and
 * onViewCreated then calls onFindViews and onSetListener in that order. lazyLoad runs at most once
 * per view, and only once the activity is created and the visibility hint is true; onDestroyView
 * rearms it. The room-state attach in onActivityCreated is paired with the detach in onDestroyView
 * and the release in onDetach, and the CoreNotifier registration in onAttach is removed in
 * onDetach.
 */
package com.ixrovio.tmxq.ui.onetoone.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.liveroom.im.IDisposableAddListener;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.fragment.BaseMvpFragment;

import java.util.List;
import java.util.Stack;

import mvpview.BaseMvpView;

import app.onetoone.RoomStateHolder;
import app.onetoone.RoomStateUtilsKt;

public abstract class BaseMvpDialogFragment<V extends MvpView, P extends BasePresenter<V>>
		extends AbstractMvpDialogFragment<V, P>
        implements KeyEvent.Callback, BaseMvpView, RoomStateHolder, IDisposableAddListener {

	/**
	 * Set from getContext in onCreate, so it is null until then.
	 */
	protected Context mContext;
	/**
	 * Set once onActivityCreated has run and never cleared; setUserVisibleHint checks it so
	 * lazyLoad cannot run before the activity exists.
	 */
	private boolean activityCreated;
	/**
	 * True only after setUserVisibleHint(true) has triggered a load, and cleared when the hint
	 * turns false.
	 */
	private boolean fragmentVisible;
	private boolean initialVisible = true;
	/**
	 * Guards lazyLoad. Whichever path runs the load clears it, and onDestroyView sets it back so a
	 * recreated view loads again.
	 */
	private boolean needsLazyLoad = true;

	/**
	 * Holds indices of child fragments that wait for an activity result; onActivityResult pops
	 * each index and forwards the result to the fragment at that position.
	 */
	public Stack<Integer> childIndexStack = new Stack<>();
	/**
	 * for dialog manger, please see the method
	 * {@link #getDialogManager()}
	 */
	private CommonDialog dialogManager = null;

	/**
	 * should override this method to implement the onInitArguments
	 */
	protected void onInitArguments(Bundle bundle) {
	}

	/**
	 * get the binding layout id
	 */
	public abstract int getRootLayoutId();

	/**
	 * lazy loading when the fragment will be show.
	 */
	protected void lazyLoad() {
	}
	
	@Override
	public void dismiss() {
		try {
			super.dismissAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prefers the shared manager of a BaseActivity or BaseMvpActivity host. For any other host it
	 * creates a local one on first use that does not cancel on outside touch; onDestroyView
	 * dismisses that local one and drops it.
	 */
	protected CommonDialog getDialogManager() {
		if (getActivity() instanceof BaseActivity) {
			return getBaseActivity().getDialogManager();
		}
		if (getActivity() instanceof BaseMvpActivity) {
			return getBaseMvpActivity().getDialogManager();
		}
		if (dialogManager == null) {
			dialogManager = new CommonDialog(getActivity());
			dialogManager.setCancelOnTouchOutside(false);
		}
		return dialogManager;
	}

	/**
	 * Finds this fragment's index among its siblings, in the parent's child manager or else the
	 * own manager. When the parent is a BaseMvpFragment, the index is pushed onto the parent's
	 * activityForResult stack so the parent can route the result back. Returns the parent, or null
	 * at top level.
	 */
	protected Fragment getFragmentInParent() {
		Fragment fragment;
		List<Fragment> fragments = null;
		if ((fragment = getParentFragment()) != null) {
			fragments = fragment.getChildFragmentManager().getFragments();
		} else {
			fragments = getFragmentManager().getFragments();
		}
		int index = 0;
		if (fragments != null) {
			index = fragments.indexOf(this);
			if (fragment != null) {
				if (fragment instanceof BaseMvpFragment) {
					BaseMvpFragment temp = (BaseMvpFragment) fragment;
					temp.activityForResult.push(index);
				}
			}
		}
		return fragment;
	}

	public void initiate() {
		RoomStateUtilsKt.onAttach(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initiate();
		activityCreated = true;
		// Loads here only if the fragment is already marked visible when the activity becomes
		// ready; otherwise setUserVisibleHint triggers the load later.
		if (getUserVisibleHint() && !fragmentVisible && needsLazyLoad) {
			needsLazyLoad = false;
			lazyLoad();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Integer index = 0;
		// Drains the whole stack. Each popped index picks a fragment from the child manager, or
		// from the own manager if there is none, and that fragment gets the result; indices past
		// the end of the list are skipped. Super runs only after all forwarding is done.
		while (!this.childIndexStack.isEmpty()) {
			index = this.childIndexStack.pop();
			FragmentManager childFm = getChildFragmentManager() == null ? getFragmentManager() : getChildFragmentManager();
			if (childFm != null) {
				List<Fragment> fragments = childFm.getFragments();
				if (fragments != null && fragments.size() > index) {
					Fragment fragment = fragments.get(index);
					fragment.onActivityResult(requestCode, resultCode, data);
				}
			} else {
				LogUtil.e(simpleName, "嵌套fragment出现问题");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		CoreNotifier.registerAnnotated(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getContext();
		Bundle args = getArguments();
		// Arguments may be null here and are passed on unchecked, so overrides of onInitArguments
		// must handle null.
		onInitArguments(args);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		Dialog dialog = getDialog();
		// getDialog must return a dialog here, which holds when the fragment is shown as a dialog.
		Window window = dialog.getWindow();
		ViewGroup contentView = (ViewGroup) window.findViewById(android.R.id.content);
		// Inflated against the window's content view only for its layout params, without
		// attaching; the fragment framework attaches the returned view.
		View rootView = inflater.inflate(getRootLayoutId(), contentView, false);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 0x0000 is a fully transparent color, so only the inflated layout paints a background.
		window.setBackgroundDrawable(new ColorDrawable(0x0000));
		window.setWindowAnimations(R.style.WindowScaleAnimationStyle);
		window.setGravity(Gravity.BOTTOM);
		return rootView;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key calls the subclass hook but is not consumed: the method still falls through
		// and returns false.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			showOptionsMenu();
		}

		// Volume keys adjust the voice-call stream, not music, show the system volume UI with a
		// feedback sound, and report the key as handled.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			AudioManager audioManager = (AudioManager) getContext()
					.getSystemService(Context.AUDIO_SERVICE);
			audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			AudioManager audioManager = (AudioManager) getContext()
					.getSystemService(Context.AUDIO_SERVICE);
			audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	protected void showOptionsMenu() {
	}

	@Override
	public void onDestroyView() {
		// Only a locally created manager is cleared here; a manager owned by the activity is left
		// alone.
		if (dialogManager != null) {
			dialogManager.dismissIfActive();
			dialogManager = null;
		}
		/**
		 * when the object instance destroyed, the data will not be initialized.
		 * so set TRUE for lazyLoad if needed.
		 */
		needsLazyLoad = true;
		// Paired with the attach in initiate, which runs again for a recreated view.
		RoomStateUtilsKt.onDetach(this);
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		CoreNotifier.removeClient(this);
		RoomStateUtilsKt.onRelease(this);
	}

	/**
	 * Called from onViewCreated before onSetListener.
	 */
	public void onFindViews() {
	}

    public void onSetListener() {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onFindViews();
		onSetListener();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Loads when the fragment becomes visible after the activity is created and no load
			// has happened yet for the current view.
			if (activityCreated && !fragmentVisible && needsLazyLoad) {
				needsLazyLoad = false;
				fragmentVisible = true;
				lazyLoad();
			}
		} else {
			// Hiding clears only this flag, and needsLazyLoad stays false, so showing the fragment
			// again does not reload until the view is recreated.
			fragmentVisible = false;
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		Fragment fragment;
		// When nested, the request starts from the parent fragment after getFragmentInParent has
		// recorded this fragment's index on the parent's stack, so the parent can hand the result
		// back.
		if ((fragment = getFragmentInParent()) == null) {
			super.startActivityForResult(intent, requestCode);
		} else {
			fragment.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * These casts are unchecked; callers should check the activity type first, as getDialogManager
	 * does.
	 */
	public BaseActivity getBaseActivity() {
		return (BaseActivity) getActivity();
	}

	public BaseMvpActivity getBaseMvpActivity() {
		return (BaseMvpActivity) getActivity();
	}


}
