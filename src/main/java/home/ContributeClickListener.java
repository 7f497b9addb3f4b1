package home;

import com.pelridor.xchat_core.bean.ContributeInfo;

/**
 * Told which contributor of a PK side was tapped.
 */
public interface ContributeClickListener {
    void onContributeClick(ContributeInfo info);
}
