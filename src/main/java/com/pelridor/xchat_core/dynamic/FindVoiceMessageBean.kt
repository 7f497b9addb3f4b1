/*
 * Holds one notification entry parsed by Gson, each property bound to the JSON key of the same
 * name; isLike is the only var, so it can be flipped in place after parsing.
 */
package com.pelridor.xchat_core.dynamic

import com.google.gson.annotations.SerializedName

data class FindVoiceMessageBean(
    @SerializedName("context") val context: String,
    @SerializedName("createDate") val createDate: Long,
    @SerializedName("fromAvatar") val fromAvatar: String,
    @SerializedName("fromNick") val fromNick: String,
    @SerializedName("fromUid") val fromUid: Long,
    @SerializedName("momentInfo") val momentInfo: String,
    @SerializedName("momentType") val momentType: Int,
    @SerializedName("type") val type: Int,
    @SerializedName("isLike") var isLike:Boolean,
    @SerializedName("momentId")val momentId:String


)
