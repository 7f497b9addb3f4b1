package com.pelridor.xchat_core.dynamic;

import java.io.Serializable;

/**
 * One recommended entry a voice group carries (VoiceGroupInfo.recommendModuleInfoList); it travels
 * with the group and is not read field by field.
 */
public class RecommendModuleInfo implements Serializable {
}
