package e3

import androidx.annotation.Keep

/** A country's flag: the addresses of its SVG and PNG images. */
@Keep
data class FlagImage(
    val svg: String? = null,
    val png: String? = null,
)
