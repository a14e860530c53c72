package com.fenvefen.feature_home.domain.model.tournament

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Avatar(
    val full: String,
    val medium: String,
    val small: String
) : Serializable
