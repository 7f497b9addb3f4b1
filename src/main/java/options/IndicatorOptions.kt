package options

/**
 * Settings and state of a page indicator drawn by the ui.indicator drawers: the dots' sizes
 * (radius of an inactive dot, diameter of the active one, in pixels), the gap between dots,
 * colors, page count, current page and scroll progress, the drawing style and orientation.
 */
class IndicatorOptions {
    var indicatorType: Int = 0
    /** 0/2 slide, 3 worm, 4 scale, 5 swap. */
    var animationType: Int = 0
    /** 0 horizontal, 1 vertical. */
    var orientation: Int = 0
    var numberOfPages: Int = 0
    var selectedPosition: Int = 0
    var progress: Float = 0f
    var radius: Float = 0f
    var diameter: Float = 0f
    var spacing: Float = 0f
    var height: Float = 0f
    var activeColor: Int = 0
    var inactiveColor: Int = 0
    var showOnSingle: Boolean = false
}
