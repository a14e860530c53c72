package com.fenvefen.feature_home.domain.model.tournament

import androidx.annotation.Keep

@Keep
data class AvatarThumbnails(
    val medium: String,
    val small: String
)
