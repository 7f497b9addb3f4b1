package ui.view;

/**
 * A rounded view whose stroke color follows its state (pressed, checked, selected, ...);
 * RoundedViewDelegate.updateStrokeColor sets the color for the current state.
 */
public interface StatefulView extends RoundedViewDelegate.RoundedView {
    void setStrokeColor(int strokeColor);
}
