/*
 * Builds Agora video encoder settings for a live room and caches each one, so repeated calls for
 * the same case return the same object. createAgoraConfig picks a cache slot from whether the
 * caller is the room owner, the liveType value and the mic count, then builds that slot's
 * configuration on first use and reuses it afterwards. createAgoraPkConfig does the same for one
 * slot of its own. Every configuration uses 15 fps and fixed portrait orientation, and they differ
 * only in frame size and bitrate. The cached objects stay in this singleton for the life of the
 * process, and nothing here resets them.
 */
package com.pelridor.xchat_core.manager

import io.agora.rtc.video.VideoEncoderConfiguration

/**
 * Agora RTC encoder configuration factory.
 */
object RtcEncoderConfigurationFactory {

    /**
     * Lazily filled cache slots, one per case. Each starts null and keeps its first instance once
     * its branch builds it. The four-mic and nine-mic slots are read and filled by both the owner
     * and the audience paths.
     */
    private var roomOwnerSoloLiveAgoraVideoEncoderConfiguration: VideoEncoderConfiguration? = null
    private var roomOwnerMultiFourAgoraEncoderConfiguration: VideoEncoderConfiguration? = null
    private var roomOwnerMultiSixAgoraEncoderConfiguration: VideoEncoderConfiguration? = null
    private var roomMultiNineAgoraEncoderConfiguration: VideoEncoderConfiguration? = null

    /**
     * Slots used only on the audience side.
     */
    private var audienceSoloLiveAgoraEncoderConfiguration: VideoEncoderConfiguration? = null
    private var audienceMultiSixAgoraEncodeConfiguration: VideoEncoderConfiguration? = null

    /**
     * Filled only by createAgoraPkConfig, never by createAgoraConfig.
     */
    private var roomOwnerSoloPkAgoraVideoEncoderConfiguration: VideoEncoderConfiguration? = null

    /**
     * Returns the cached configuration for the case, building it first if its slot is still null.
     * liveType 9 or 10 takes the solo branch whatever micCount is. Otherwise, micCount 4 and 6
     * have their own settings, and any other count falls to the else branch, including 0 or a
     * negative value. The returned object is shared, so any change a caller makes to it carries
     * over to later callers of the same case.
     */
    @JvmStatic
    fun createAgoraConfig(
        iSowner: Boolean,
        liveType: Int,
        micCount: Int
    ): VideoEncoderConfiguration {
        return if (iSowner) {
            // Owner solo case: a 360 by 636 frame at bitrate 800.
            if (liveType == 9 || liveType == 10) {
                if (roomOwnerSoloLiveAgoraVideoEncoderConfiguration == null) {
                    roomOwnerSoloLiveAgoraVideoEncoderConfiguration =
                        VideoEncoderConfiguration(
                            VideoEncoderConfiguration.VideoDimensions(
                                AGORA_SOLO_OWNER_VIDEO_ENCODER_WIDTH,
                                AGORA_SOLO_OWNER_VIDEO_ENCODER_HEIGHT
                            ),
                            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 800,
                            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
                        )
                }
                roomOwnerSoloLiveAgoraVideoEncoderConfiguration!!
            } else {
                when (micCount) {
                    4 -> {
                        if (roomOwnerMultiFourAgoraEncoderConfiguration == null) {
                            // Owner with four mics gets a 236 by 236 frame at bitrate 280. The
                            // audience branch below reads and fills this same slot.
                            roomOwnerMultiFourAgoraEncoderConfiguration =
                                VideoEncoderConfiguration(
                                    VideoEncoderConfiguration.VideoDimensions(
                                        AGORA_FOUR_OWNER_VIDEO_ENCODER_HEIGHT,
                                        AGORA_FOUR_OWNER_VIDEO_ENCODER_HEIGHT
                                    ),
                                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 280,
                                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
                                )
                        }
                        roomOwnerMultiFourAgoraEncoderConfiguration!!
                    }

                    6 -> {
                        if (roomOwnerMultiSixAgoraEncoderConfiguration == null) {
                            // Owner with six mics gets a 320 by 320 frame at bitrate 400, kept
                            // apart from the audience's six-mic slot.
                            roomOwnerMultiSixAgoraEncoderConfiguration =
                                VideoEncoderConfiguration(
                                    VideoEncoderConfiguration.VideoDimensions(
                                        AGORA_SIX_OWNER_VIDEO_ENCODER_HEIGHT,
                                        AGORA_SIX_OWNER_VIDEO_ENCODER_HEIGHT
                                    ),
                                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 400,
                                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
                                )
                        }
                        roomOwnerMultiSixAgoraEncoderConfiguration!!
                    }

                    else -> {
                        // Any other count lands here, for example 5 or 9, and gets a 156 by 156
                        // frame at bitrate 200. The audience else branch builds this slot with the
                        // same values, so it does not matter which side asks first.
                        if (roomMultiNineAgoraEncoderConfiguration == null) {
                            roomMultiNineAgoraEncoderConfiguration =
                                VideoEncoderConfiguration(
                                    VideoEncoderConfiguration.VideoDimensions(
                                        AGORA_NINE_OWNER_VIDEO_ENCODER_HEIGHT,
                                        AGORA_NINE_OWNER_VIDEO_ENCODER_HEIGHT
                                    ),
                                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 200,
                                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
                                )
                        }
                        roomMultiNineAgoraEncoderConfiguration!!
                    }
                }
            }
        } else {
            // Audience solo case: a 128 by 160 frame at bitrate 200, stored apart from the owner's
            // solo slot.
            if (liveType == 9 || liveType == 10) {
                if (audienceSoloLiveAgoraEncoderConfiguration == null) {
                    audienceSoloLiveAgoraEncoderConfiguration =
                        VideoEncoderConfiguration(
                            VideoEncoderConfiguration.VideoDimensions(
                                AGORA_SOLO_GUEST_VIDEO_ENCODER_WIDTH,
                                AGORA_SOLO_GUEST_VIDEO_ENCODER_HEIGHT
                            ),
                            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 200,
                            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
                        )
                }
                audienceSoloLiveAgoraEncoderConfiguration!!
            } else {
                when (micCount) {
                    4 -> {
                        // Shares the owner's four-mic slot with identical settings, so whichever
                        // side asks first creates the instance that both then receive.
                        if (roomOwnerMultiFourAgoraEncoderConfiguration == null) {
                            roomOwnerMultiFourAgoraEncoderConfiguration =
                                VideoEncoderConfiguration(
                                    VideoEncoderConfiguration.VideoDimensions(
                                        AGORA_FOUR_OWNER_VIDEO_ENCODER_HEIGHT,
                                        AGORA_FOUR_OWNER_VIDEO_ENCODER_HEIGHT
                                    ),
                                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 280,
                                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
                                )
                        }
                        roomOwnerMultiFourAgoraEncoderConfiguration!!
                    }

                    6 -> {
                        // Audience with six mics gets its own 156 by 156 frame at bitrate 200,
                        // unlike the owner's 320 by 320 frame at 400.
                        if (audienceMultiSixAgoraEncodeConfiguration == null) {
                            audienceMultiSixAgoraEncodeConfiguration =
                                VideoEncoderConfiguration(
                                    VideoEncoderConfiguration.VideoDimensions(
                                        AGORA_SIX_GUEST_VIDEO_ENCODER_HEIGHT,
                                        AGORA_SIX_GUEST_VIDEO_ENCODER_HEIGHT
                                    ),
                                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 200,
                                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
                                )
                        }
                        audienceMultiSixAgoraEncodeConfiguration!!
                    }

                    else -> {
                        if (roomMultiNineAgoraEncoderConfiguration == null) {
                            roomMultiNineAgoraEncoderConfiguration =
                                VideoEncoderConfiguration(
                                    VideoEncoderConfiguration.VideoDimensions(
                                        AGORA_NINE_OWNER_VIDEO_ENCODER_HEIGHT,
                                        AGORA_NINE_OWNER_VIDEO_ENCODER_HEIGHT
                                    ),
                                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 200,
                                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
                                )
                        }
                        roomMultiNineAgoraEncoderConfiguration!!
                    }
                }
            }
        }
    }

    /**
     * Returns a single cached 240 by 424 configuration at bitrate 800. It takes no arguments and
     * does not depend on the slots that createAgoraConfig fills.
     */
    @JvmStatic
    fun createAgoraPkConfig(): VideoEncoderConfiguration {
        if (roomOwnerSoloPkAgoraVideoEncoderConfiguration == null) {
            roomOwnerSoloPkAgoraVideoEncoderConfiguration =
                VideoEncoderConfiguration(
                    VideoEncoderConfiguration.VideoDimensions(
                        AGORA_SOLO_OWNER_PK_ENCODE_WIDTH,
                        AGORA_SOLO_OWNER_PK_ENCODE_HEIGHT
                    ),
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 800,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
                )
        }
        return roomOwnerSoloPkAgoraVideoEncoderConfiguration!!
    }

    /**
     * Pixel sizes passed to VideoDimensions as width, then height.
     */
    private const val AGORA_SOLO_OWNER_VIDEO_ENCODER_WIDTH = 360
    private const val AGORA_SOLO_OWNER_VIDEO_ENCODER_HEIGHT = 636

    private const val AGORA_SOLO_GUEST_VIDEO_ENCODER_WIDTH = 128
    private const val AGORA_SOLO_GUEST_VIDEO_ENCODER_HEIGHT = 160

    private const val AGORA_SOLO_OWNER_PK_ENCODE_WIDTH = 240
    private const val AGORA_SOLO_OWNER_PK_ENCODE_HEIGHT = 424

    /**
     * The multi-mic constants are passed as both width and height, so those frames are square.
     */
    private const val AGORA_FOUR_OWNER_VIDEO_ENCODER_HEIGHT = 236

    private const val AGORA_SIX_OWNER_VIDEO_ENCODER_HEIGHT = 320
    private const val AGORA_SIX_GUEST_VIDEO_ENCODER_HEIGHT = 156

    /**
     * Used by both the owner and audience else branches through one shared slot.
     */
    private const val AGORA_NINE_OWNER_VIDEO_ENCODER_HEIGHT = 156
}
