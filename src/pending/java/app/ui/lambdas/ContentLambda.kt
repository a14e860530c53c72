package app.ui.lambdas

import androidx.compose.runtime.Composer

/**
 * Composable content shown with the text style read from [LocalTextStyles].
 */
class ContentLambda(
    val content: Function2<Composer, Int, Unit>,
    val contentFlags: Int
): Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            // A skip must still end the group so the composer's groups stay balanced.
            composer.skipToGroupEnd()
        } else {
            provideTextStyle(
                (composer.consume(LocalTextStyles) as TextStyles).contentStyle,
                W.b_2.b(composer, -1567914264, StyledContent(content, contentFlags)),
                composer,
                48
            )
        }
    }
}
