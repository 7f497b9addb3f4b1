/*
 * Abstract fragment base that lets subclasses show a short network-error toast and keeps a click
 * listener that outside code injects through the setter.
 */
package com.ixrovio.tmxq.base.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.ixrovio.tmxq.R;

import pb.MessageToast;

public abstract class AbsStatusFragment extends Fragment {
    protected View.OnClickListener clickListener;

    /**
     * show a toast with the network error message
     */
    public void showNetworkError() {
        // The context and the message string both come from the application context held by
        // BasicConfig, not from this fragment.
        MessageToast.makeText(BasicConfig.INSTANCE.getAppContext(),
                BasicConfig.INSTANCE.getAppContext().getString(R.string.str_network_not_capable), Toast.LENGTH_SHORT).show();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
