package app.gift.listener;

/**
 * Single-method callback, so a lambda can implement it.
 */
public interface IndexChangeListener {

    /**
     * 当前的页数
     *
     * @param currentIndex 当前的页数
     */
    void onIndexChanged(int currentIndex);
}
