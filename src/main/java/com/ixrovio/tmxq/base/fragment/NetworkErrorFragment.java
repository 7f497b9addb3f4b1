/*
 * Shows a network-error screen whose whole root view is a retry target. On click, if the network
 * is still not strictly available, it shows the error again through showNetworkError. Otherwise it
 * forwards the click to clickListener, inherited from AbsStatusFragment. The language setup runs
 * in onCreate, before the layout is inflated.
 */
package com.ixrovio.tmxq.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.NetworkUtils2;
import com.ixrovio.tmxq.R;

public class NetworkErrorFragment extends AbsStatusFragment {

    public static NetworkErrorFragment newInstance() {
        return new NetworkErrorFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the language is applied before the layout's strings are
        // inflated.
        LanguageUtils2.Companion.applyLanguage(requireContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_network_error, container, false);
        rootView.setOnClickListener(retryClickListener);
        return rootView;
    }

    /**
     * Created with the fragment. When the network is available and no clickListener is set, a
     * click does nothing.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!NetworkUtils2.isNetworkStrictlyAvailable(getActivity()))
                showNetworkError();
            else if(clickListener != null)
                clickListener.onClick(v);
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
