/*
 * Callback receiving one pair of strings, passed as k and v.
 */
package app.callback;

public interface StringPairListener {
    void onPair(String k ,String v);
}
