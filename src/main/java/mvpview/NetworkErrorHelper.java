package mvpview;

import android.view.View;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.fragment.AbsStatusFragment;
import com.ixrovio.tmxq.base.fragment.NetworkErrorFragment;
import com.ixrovio.tmxq.ui.onetoone.base.BaseMvpStatusDialogFragment;

/**
 * Shows the network-error status page in a status dialog's status_layout; its retry click goes to
 * the dialog's load listener.
 */
public final class NetworkErrorHelper {

    private NetworkErrorHelper() {
    }

    public static void show(BaseMvpStatusDialogFragment<?, ?> fragment) {
        View parent = fragment.getView();
        if (!fragment.checkActivityValid() || parent == null) {
            return;
        }
        View statusLayout = parent.findViewById(R.id.status_layout);
        if (statusLayout == null || statusLayout.getId() == View.NO_ID) {
            return;
        }
        AbsStatusFragment statusFragment = new NetworkErrorFragment();
        statusFragment.setClickListener(fragment.getLoadListener());
        fragment.getChildFragmentManager()
                .beginTransaction()
                .replace(statusLayout.getId(), statusFragment, "STATUS_TAG")
                .commit();
    }
}
