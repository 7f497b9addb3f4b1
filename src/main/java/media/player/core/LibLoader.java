package media.player.core;

/**
 * Loads the player's native libraries; the default loads each by name from the app.
 */
public interface LibLoader {

    default void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException {
        System.loadLibrary(libName);
    }
}
