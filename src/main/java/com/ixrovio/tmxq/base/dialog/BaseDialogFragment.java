/*
 * Dialog fragment base that gives subclasses a CompositeDisposable living from attach to detach,
 * and shows itself through its own transaction that is added to the back stack.
 */
package com.ixrovio.tmxq.base.dialog;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.disposables.CompositeDisposable;

/**
 * <p> dialog基类，disposables在attach到detach之间有效 </p>
 */
public class BaseDialogFragment extends AppCompatDialogFragment {


    /**
     * Non-null only between onAttach and onDetach; everything added here is disposed together on
     * detach.
     */
    protected CompositeDisposable disposables;

    @Override
    public void dismiss() {
        // Exceptions from super.dismiss are printed and swallowed, so callers never see them.
        try{
            super.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        disposables = new CompositeDisposable();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(this, tag).addToBackStack(null);
        // commitAllowingStateLoss lets show run after the host saved its state, though that
        // transaction may then not be restored.
        transaction.commitAllowingStateLoss();
    }
}
