/*
 * Gson fills this record from the JSON keys name, dial_code, code and format, and @SerializedName
 * maps dial_code onto dialCode.
 */
package com.fenvefen.rep_country.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PhoneCodesModel(
    @SerializedName("name") val name: String,
    @SerializedName("dial_code") val dialCode : String,
    @SerializedName("code") val code: String,
    @SerializedName("format") val format: String
)
