/*
 * Plain Gson-mapped holder for a country's code, name and phone code (JSON "phone_code").
 */
package com.ixrovio.tmxq.utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CountryBean(
    var code: String = "",
    var name: String = "",
    @SerializedName("phone_code")
    var phoneCode: String = "",
)
