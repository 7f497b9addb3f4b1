package net.valroza;

/**
 * Package-private abstract Runnable that adds no members; subclasses must supply run().
 */
abstract class PlaceholderRunnable implements Runnable {
}
