/*
 * Subclasses of this abstract data source supply the number of titles, a title view for each index
 * and a single indicator. Observers share one DataSetObservable, so notifyDataSetChanged reaches
 * every registered DataSetObserver, and registering the same observer twice throws
 * IllegalStateException.
 */
package app.pager;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

import androidx.annotation.NonNull;

public abstract class NavigatorAdapter {
    private final DataSetObservable mObservable = new DataSetObservable();

    public final void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }

    public final void registerDataSetObserver(@NonNull DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(@NonNull DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }

    //获取导航标题数目
    public abstract int getCount();

    //根据位置返回导航标题
    public abstract PagerTitleView getTitleView(Context context, int index);

    //导航指示器
    public abstract PageIndicator getIndicator(Context context);

    //根据位置获取宽度
    public float getPageWidth(Context context, int index) {
        // Every index returns 1f unless a subclass overrides this with its own widths.
        return 1f;
    }
}
