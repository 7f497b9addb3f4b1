package com.ixrovio.tmxq.base.activity;

import io.reactivex.disposables.CompositeDisposable;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.qualerix.library_utils.log.LogUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mvp.PresenterDelegate;
import mvp.binding.PresenterFactory;

/**
 * Activity base of the MVP screens: the presenter named by the subclass's @CreatePresenter is
 * created with the activity, attached to it as its view, and follows its lifecycle.
 */
public abstract class BaseMvpActivity<V extends MvpView, P extends BasePresenter<V>> extends BaseActivity implements MvpView {

    /** Subscriptions of this screen, disposed when it is destroyed. */
    public final CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    private static final String KEY_SAVE_PRESENTER = "key_save_presenter";

    /**
     * Built from the runtime subclass, whose @CreatePresenter names the presenter.
     */
    private final PresenterDelegate<V, P> mvpDelegate = new PresenterDelegate<>(PresenterFactory.<V, P>create(getClass()));

    public P getMvpPresenter() {
        return mvpDelegate.getPresenter();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mvpDelegate.restorePresenterState(savedInstanceState.getBundle(KEY_SAVE_PRESENTER));
        }
        // The subclass implements its view type V.
        mvpDelegate.attachView((V) this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mvpDelegate.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mvpDelegate.resume();
    }

    @Override
    protected void onPause() {
        mvpDelegate.pause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mvpDelegate.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mvpDelegate.destroy();
        mCompositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(KEY_SAVE_PRESENTER, mvpDelegate.savePresenterState());
    }

    public void dismissDialog() {
        getDialogManager().dismissDialog();
    }

    /**
     * Drops the extras of an intent this screen has consumed, so a recreated screen does not act
     * on them again.
     */
    public void clearBundle(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            intent.replaceExtras(new Bundle());
        }
    }

    /**
     * Page jump asked for by a web page: its parameters as a JSON object string.
     */
    public void autoJump(String majorId, String moduleId, String paramsJson) {
        Map<String, String> attributes = new HashMap<>();
        if (!TextUtils.isEmpty(paramsJson)) {
            try {
                JSONObject json = new JSONObject(paramsJson);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    attributes.put(key, json.optString(key));
                }
            } catch (Exception e) {
                LogUtil.e("autoJump params: " + e.getMessage());
            }
        }
        autoJump(majorId, moduleId, attributes);
    }

    /**
     * Page jump asked for by a web page. A page given by its address ("url") is opened; the other
     * pages are left to the screens that override this.
     */
    public void autoJump(String majorId, String moduleId, Map<String, String> attributes) {
        LogUtil.d("autoJump majorId:" + majorId + " moduleId:" + moduleId + " attributes:" + attributes);
        String url = attributes != null ? attributes.get("url") : null;
        if (!TextUtils.isEmpty(url)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                LogUtil.e("autoJump url: " + e.getMessage());
            }
        }
    }
}
