/*
 * Groups the three ButtonStyle variants into one value, each defaulting to its instance.
 */
package app.buttons

data class WorldChessButtons(
    val Primary: ButtonStyle.Primary = ButtonStyle.Primary,
    val Secondary: ButtonStyle.Secondary = ButtonStyle.Secondary,
    val TextButton: ButtonStyle.TextButton = ButtonStyle.TextButton,
)
