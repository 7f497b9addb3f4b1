/*
 * Declares one no-argument callback, exit, which implementers define and call sites trigger.
 */
package app.game;

public interface ExitListener {
    void exit();
}
