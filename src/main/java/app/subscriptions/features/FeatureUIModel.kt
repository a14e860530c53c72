/*
 * Describes one comparison row: a leading icon and a title, then free and pro cells that each hold
 * an optional icon or text.
 */
package app.subscriptions.features

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class FeatureUIModel(
    @DrawableRes val iconId: Int,
    @StringRes  val titleId: Int,
    @DrawableRes val freeIconId: Int? = null,
    @StringRes   val freeTextId: Int? = null,
    @DrawableRes val proIconId: Int? = null,
    @StringRes   val proTextId: Int? = null
)
