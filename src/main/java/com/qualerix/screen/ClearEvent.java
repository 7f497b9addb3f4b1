/*
 * Empty marker type, handed to a ScreenContainer through setIClearEvent.
 */
package com.qualerix.screen;

public interface ClearEvent {
}
