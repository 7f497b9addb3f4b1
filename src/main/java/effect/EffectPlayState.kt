package effect

/**
 * Whether a full-screen gift effect is playing now, as the gift effect view reports it.
 */
object EffectPlayState {

    @Volatile
    var isPlaying = false
        private set

    @JvmStatic
    fun notifyPlaying(playing: Boolean) {
        isPlaying = playing
    }
}
