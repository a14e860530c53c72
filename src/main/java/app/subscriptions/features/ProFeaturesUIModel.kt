/*
 * Pairs an icon resource id and a title with a subtitle string resource id.
 */
package app.subscriptions.features

data class ProFeaturesUIModel(
    val iconId: Int,
    val titleId: Int,
    val subTitleId: Int
)
