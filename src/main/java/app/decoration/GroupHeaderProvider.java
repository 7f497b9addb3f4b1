/*
 * Supplies, for each adapter position, the group name and header view that the sticky header
 * decoration draws.
 */
package app.decoration;

import android.view.View;

public interface GroupHeaderProvider {

    String getGroupName(int position);

    View getGroupView(int position);

}
