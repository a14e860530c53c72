package com.fenvefen.feature_home.ui.main

import com.fenvefen.feature_home.R

/** The main screen: its tabs along the bottom, which one is chosen, and whether the app is offline. */
object MainContract {
    enum class CategoryType { HOME, TOURNAMENTS, RATINGS, PUZZLES, PROFILE }

    data class CategoryItem(
        val type: CategoryType,
        val title: Int,
        val icon: Int,
        val selectedIcon: Int = icon,
        val image: String? = null,
        val isVip: Boolean = false,
        val isSelected: Boolean = false,
        val isEnabled: Boolean = true,
        val requiresAuth: Boolean = false,
        val showsAvatar: Boolean = false,
    )

    /** The profile tab comes last: it shows the player's avatar. */
    data class MainScreenState(
        val categories: List<CategoryItem> = listOf(
            CategoryItem(CategoryType.HOME, R.string.home, R.drawable.ic_category_home, isSelected = true),
            CategoryItem(CategoryType.TOURNAMENTS, R.string.tournaments, R.drawable.ic_category_tournaments),
            CategoryItem(CategoryType.RATINGS, R.string.ratings, R.drawable.ic_category_ratings),
            CategoryItem(CategoryType.PUZZLES, R.string.puzzles, R.drawable.ic_category_puzzles),
            CategoryItem(CategoryType.PROFILE, R.string.profile, R.drawable.ic_category_home, requiresAuth = true, showsAvatar = true),
        ),
        val isOffline: Boolean = false,
    ) {
        val selected: CategoryItem get() = categories.first { it.isSelected }
    }

    sealed interface MainAction {
        data class CategorySelectedAction(val category: CategoryType) : MainAction
        data class NetworkChangedAction(val isOffline: Boolean) : MainAction
    }
}
