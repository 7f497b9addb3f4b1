/*
 * Listener for a single position and for moves between two positions.
 */
package app.callback;

public interface PositionListener {
    void onPosition(int position);
    void onMove(int fromPosition, int toPosition);
}
