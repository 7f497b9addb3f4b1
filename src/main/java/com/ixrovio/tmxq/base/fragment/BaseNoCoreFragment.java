/*
 * Abstract base fragment that inflates a layout chosen by the subclass, runs fixed setup hooks
 * during view and activity creation, and routes activity results through nested fragments. A child
 * that starts an activity forwards the request to its parent and pushes its own index onto the
 * parent's childIndexStack. The parent later pops those indices in onActivityResult to hand the
 * result back down. An optional CompositeDisposable lives from attach to detach, and back-stack
 * listening is active only between start and stop.
 */
package com.ixrovio.tmxq.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelridor.erban.libcommon.http.stat.StatAgent;
import com.qualerix.androidx.international.utils.LanguageUtils;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.ixrovio.tmxq.broadcast.ConnectiveChangedReceiver;
import com.ixrovio.tmxq.base.NetworkErrorView;
import com.ixrovio.tmxq.base.PageLifecycle;

import java.util.List;
import java.util.Stack;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseNoCoreFragment extends RxFragment implements KeyEvent.Callback, NetworkErrorView, ConnectiveChangedReceiver.NetworkChangeListener, FragmentManager.OnBackStackChangedListener, PageLifecycle, View.OnClickListener {

    /**
     * retain the index of Fragment when startActivityForResult
     */
    public Stack<Integer> childIndexStack = new Stack<>();
    /**
     * Created in onAttach only when shouldUseDisposables returns true, and disposed and nulled in
     * onDetach, so subclasses must null-check it outside that window or when disposables are off.
     */
    protected CompositeDisposable compositeDisposable;

    public abstract int getRootLayoutId();

    protected void restoreState(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // restoreState receives the saved bundle before initiate runs, so initiation can rely on
        // restored fields.
        super.onActivityCreated(savedInstanceState);
        restoreState(savedInstanceState);
        initiate();
    }

    protected abstract void initViews(View rootView);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hooks run in a fixed order: find views, then initViews with the inflated root, then
        // listeners, so listeners can attach to views that were already found.
        onFindViews();
        initViews(view);
        onSetListener();
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Delegating to the parent means the result reaches the parent first, and
        // getFragmentInParent has already pushed this fragment's index so the parent can route it
        // back.
        Fragment fragmentInParent = getFragmentInParent();
        if (fragmentInParent == null) {
            super.startActivityForResult(intent, requestCode);
        } else {
            fragmentInParent.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Records this fragment's index in the parent so the result can be routed back to it.
     *
     * @return the parent fragment, or null if there is none
     */
    @Nullable
    protected Fragment getFragmentInParent() {
        Fragment fragment = getParentFragment();
        // A top-level fragment has no parent, so its own manager is searched and null is returned,
        // which sends startActivityForResult down the default path.
        FragmentManager manager = fragment != null ? fragment.getChildFragmentManager()
                : getFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        if (fragments != null) {
            int index = fragments.indexOf(this);
            // The index is recorded only when the parent is a BaseNoCoreFragment, because only
            // that type drains childIndexStack.
            if (fragment instanceof BaseNoCoreFragment) {
                ((BaseNoCoreFragment) fragment).childIndexStack.push(index);
            }
        }
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Drains every pending index so that each child that started an activity gets the result;
        // with 2 pushed and then 0, child 0 is dispatched first and child 2 after it.
        while (!childIndexStack.isEmpty()) {
            Integer indexInchildren = childIndexStack.pop();
            FragmentManager containManager = getChildFragmentManager();
            if (containManager == null) {
                containManager = getFragmentManager();
            }
            if (containManager != null) {
                List<Fragment> fragmentList = containManager.getFragments();
                // Indices that are no longer in range, because children were removed, are skipped
                // instead of dispatched.
                if (fragmentList == null || fragmentList.size() <= indexInchildren) {
                    continue;
                }
                fragmentList.get(indexInchildren).onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (shouldUseDisposables())
            compositeDisposable = new CompositeDisposable();
    }

    protected abstract boolean shouldUseDisposables();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved language is applied to the context before onInitArguments reads the arguments.
        LanguageUtils.applySavedLanguage(requireContext());
        onInitArguments(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getRootLayoutId(), container, false);
    }

    protected void onInitArguments(Bundle bundle) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            // Nulling the field lets a later onAttach create a fresh container, since a disposed
            // CompositeDisposable disposes anything added to it.
            compositeDisposable = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed, including the menu key after
        // showOptionsMenu runs.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            showOptionsMenu();
        }
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    /**
     * Called when the menu key is pressed.
     */
    protected void showOptionsMenu() {

    }

    @Override
    public void connectiveMobileData() {
        isTopActive();
    }

    @Override
    public void connectiveWifi() {
        isTopActive();
    }

    @Override
    public void change2NoConnection() {
        isTopActive();
    }

    @Override
    public void wifiChange2MobileData() {
    }

    @Override
    public void mobileDataChange2Wifi() {
        isTopActive();
    }

    public boolean isTopActive() {
        // Tells whether this fragment is the page on top rather than a host covered by a child. It
        // must be resumed, visible and user-visible, and then the first child that is not hidden
        // decides. A null or AbsStatusFragment child yields true, a visible child yields false,
        // and hidden children are skipped. For example, children [hidden A, visible B] give false,
        // and no children give true.
        boolean isActive = isResumed() && isVisible() && getUserVisibleHint();
        if (!isActive) {
            return false;
        }
        FragmentManager childManager = getChildFragmentManager();
        if (childManager == null) {
            return true;
        }
        int count = childManager.getFragments() == null ? 0 : childManager.getFragments().size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Fragment child = childManager.getFragments().get(i);
                if (child == null) {
                    return true;
                }
                if (child instanceof AbsStatusFragment) {
                    return true;
                }
                if (child.isVisible()) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public void onPause() {
        super.onPause();
        // Pause and resume are reported to StatAgent with the current context, so each resume
        // report is paired with a later pause report.
        StatAgent.getInstance().onPause(getContext());
    }

    public void onResume() {
        super.onResume();
        StatAgent.getInstance().onResume(getContext());
    }

    public void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so onBackStackChanged fires only while the
        // fragment is started.
        getFragmentManager().addOnBackStackChangedListener(this);
    }

    public void onStop() {
        super.onStop();
        if (getFragmentManager() != null) {
            getFragmentManager().removeOnBackStackChangedListener(this);
        }
    }

    @Override
    public void onBackStackChanged() {

    }

    @Override
    public void onClick(View v) {
    }

}
