/*
 * Replaces whatever sits in a status dialog's status_layout with a new network error page, whose
 * click listener is the dialog's load listener. If the fragment has no view, is not added, or
 * lacks that layout, nothing is shown.
 */
package mvpview;

import android.view.View;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.fragment.NetworkErrorFragment;
import com.ixrovio.tmxq.ui.onetoone.base.BaseMvpStatusDialogFragment;

/**
 * Shows the network error page in a status dialog's status_layout; its retry click reloads the
 * dialog's data.
 */
public final class NetworkErrorHelper {

    private NetworkErrorHelper() {
    }

    public static void show(BaseMvpStatusDialogFragment<?, ?> fragment) {
        View root = fragment.getView();
        if (root == null || !fragment.isAdded()) {
            return;
        }
        View statusLayout = root.findViewById(R.id.status_layout);
        if (statusLayout == null) {
            return;
        }
        NetworkErrorFragment errorFragment = NetworkErrorFragment.newInstance();
        errorFragment.setClickListener(fragment.getLoadListener());
        // Replacing under the same tag swaps out the current status page, and
        // commitAllowingStateLoss lets this run even after the dialog's state was saved.
        fragment.getChildFragmentManager()
                .beginTransaction()
                .replace(statusLayout.getId(), errorFragment, "STATUS_TAG")
                .commitAllowingStateLoss();
    }
}
