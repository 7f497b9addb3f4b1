/*
 * Holds a process-wide initialized flag that markInitialized sets to true.
 */
package app.state

object AppState {

    private val TAG = AppState::class.java.canonicalName

    private var initialized = false

    @JvmStatic
    fun markInitialized() {
        initialized = true
    }
}
