package media.player.core;

import android.media.MediaCodecInfo;

import java.util.Collections;
import java.util.Map;

/**
 * A hardware decoder the player may pick, with its rank (higher is better; the player takes none
 * below 600). getKnownCodecRanks gives fixed ranks of decoders known by name (lower case); none
 * are fixed here, so the player ranks every decoder by its own rules.
 */
public class CodecCandidate {
    public MediaCodecInfo codecInfo;
    public int rank;

    public static Map<String, Integer> getKnownCodecRanks() {
        return Collections.emptyMap();
    }
}
