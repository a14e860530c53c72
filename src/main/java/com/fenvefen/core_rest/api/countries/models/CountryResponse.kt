/*
 * Gson model of one country that maps snake_case JSON keys onto camelCase properties, with nested
 * LocalizedName and FlagImage objects.
 */
package com.fenvefen.core_rest.api.countries.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import e3.FlagImage
import e3.LocalizedName

/**
 * Not every parameter has a default, so Gson creates instances without this constructor: the
 * LocalizedName() and FlagImage() defaults apply only when Kotlin code builds the object, and
 * absent keys leave fields null.
 */
@Keep
data class CountryResponse(
    @SerializedName("id")
    var id: Int,
    @SerializedName("name_localization")
    var nameLocalization: LocalizedName? = LocalizedName(),
    @SerializedName("flag_image")
    var flagImage: FlagImage? = FlagImage(),
    @SerializedName("name")
    var name: String,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("long_code")
    var longCode: String,
    @SerializedName("federation_ru")
    var federationRu: String? = null,
    @SerializedName("federation_en")
    var federationEn: String? = null,
    @SerializedName("region")
    var region: Int? = null
)
