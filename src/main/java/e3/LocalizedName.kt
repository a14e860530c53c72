package e3

import androidx.annotation.Keep

/** A country's name in English and in Russian. */
@Keep
data class LocalizedName(
    val en: String? = null,
    val ru: String? = null,
)
