/*
 * Dialog fragment base that forwards its lifecycle to a PresenterDelegate whose presenter comes
 * from a factory keyed on the concrete class. In onCreate the presenter state is restored from the
 * saved bundle and this fragment is bound to it as its view. Start and resume reach the presenter
 * after the matching super calls, while pause, stop and destroy reach it before them. Its state is
 * saved under the same bundle key that onCreate reads back.
 */
package com.ixrovio.tmxq.ui.onetoone.base;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import mvp.PresenterDelegate;
import mvp.binding.PresenterFactory;

public class AbstractMvpDialogFragment<V extends MvpView, P extends BasePresenter<V>>
		extends AppCompatDialogFragment {
	protected final String simpleName = getClass().getSimpleName();
	private PresenterDelegate<V, P> mvpDelegate = new PresenterDelegate<>(PresenterFactory.create(getClass()));
	private String fullClassName = getClass().getName();

	public P getMvpPresenter() {
		return mvpDelegate.getPresenter();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			Bundle bundle = savedInstanceState.getBundle("key_save_presenter");
			mvpDelegate.restorePresenterState(bundle);
		}
		// This cast is unchecked, so the concrete fragment must implement V itself, since the
		// delegate hands this object to the presenter as its view.
		mvpDelegate.attachView((V) this);
	}
	
	@Override
	public void onDestroy() {
		mvpDelegate.destroy();
		super.onDestroy();
		Log.d("Super-mvp", fullClassName+" V onDestroy...");
	}
	
	@Override
	public void onPause() {
		mvpDelegate.pause();
		super.onPause();
		Log.d("Super-mvp", fullClassName+" V onPause...");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d("Super-mvp", fullClassName+" V onResume...");
		mvpDelegate.resume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d("Super-mvp", fullClassName+" V onSaveInstanceState...");
		outState.putBundle("key_save_presenter", mvpDelegate.savePresenterState());
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.d("Super-mvp", fullClassName+" V onStart...");
		mvpDelegate.start();
	}
	
	@Override
	public void onStop() {
		mvpDelegate.stop();
		super.onStop();
		Log.e("Super-mvp", fullClassName+" V onStop...");
	}
	
}
