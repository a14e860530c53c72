package com.fenvefen.core_rest.api.user

import androidx.annotation.Keep

@Keep
data class UserTitleResponse(
    val current_title: String?,
    val next_title_progress: Title?,
) {
    @Keep
    data class Title(
        val rapid: TitleInfo?,
        val blitz: TitleInfo?,
        val bullet: TitleInfo?
    )

    @Keep
    data class TitleInfo(
        val title: String?,
        val category: String?,
        val games_total: Int?,
        val games_done: Int?,
        val rating: Int?
    )
}
