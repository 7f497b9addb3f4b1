/*
 * Click callback receiving the clicked View and its list position.
 */
package app.callback;

import android.view.View;

public interface ViewClickListener {
    void onViewClick(View v,int position);
}
