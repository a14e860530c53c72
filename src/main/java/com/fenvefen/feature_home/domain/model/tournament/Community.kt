package com.fenvefen.feature_home.domain.model.tournament

import androidx.annotation.Keep
import com.fenvefen.core_rest.api.tournaments.MainImageResponse

/** The community that organised a tournament. */
@Keep
data class Community(
    val url: String,
    val site: String,
    val short_title: String,
    val logo: MainImageResponse?
)
