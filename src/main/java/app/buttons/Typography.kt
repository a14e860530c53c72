/*
 * Defines the app's text styles in one object: base styles on the GerberaFonts.gerberaLight
 * family, a scale of plain size and line-height styles, and nested groups built by merging the
 * two. ContentStyle and ButtonBaseStyle are declared without values and are assigned only in the
 * closing init block, after every other outer property has been set in declaration order.
 * ButtonTypography lays sizes over ContentStyle, and DerivedTypography lays scale entries plus
 * letter spacing over ContentEmphasisStyle. Each nested object is set up on its first use, and at
 * that point it reads the outer object's styles, which are already assigned.
 */
package app.buttons

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object Typography {

    /**
     * Normal weight. No outer property initialiser reads this style; only the nested objects do.
     */
    val ContentStyle: TextStyle

    /**
     * Light-weight base, set inline, and the style onto which every DerivedTypography tone is
     * merged.
     */
    val ContentEmphasisStyle: TextStyle = TextStyle(
        fontFamily = GerberaFonts.gerberaLight,
        fontWeight = FontWeight.Light
    )

    /**
     * Medium-weight base, which is likewise assigned only in the closing init block.
     */
    val ButtonBaseStyle: TextStyle

    /**
     * The scale sets only fontSize and lineHeight, so a merge with it leaves font family, weight
     * and letter spacing to the style it is merged onto.
     */
    val labelSmall: TextStyle = TextStyle(fontSize = 11.sp, lineHeight = 13.sp)

    val labelMedium: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)

    val bodySmall: TextStyle = TextStyle(fontSize = 13.sp, lineHeight = 18.sp)

    val bodyMedium: TextStyle = TextStyle(fontSize = 15.sp, lineHeight = 20.sp)

    val bodyLarge: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 21.sp)

    val titleSmall: TextStyle = TextStyle(fontSize = 17.sp, lineHeight = 22.sp)

    val titleMedium: TextStyle = TextStyle(fontSize = 17.sp, lineHeight = 22.sp)

    val titleLarge: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 24.sp)

    val headlineSmall: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp)

    val headlineMedium: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 34.sp)

    val displaySmall: TextStyle = TextStyle(fontSize = 34.sp, lineHeight = 41.sp)

    val displayLarge: TextStyle = TextStyle(fontSize = 40.sp, lineHeight = 41.sp)

    /**
     * Button label styles, each one being ContentStyle with a size and line height laid over it.
     * TextStyle.merge keeps the receiver's fields wherever the argument leaves them unset, so, for
     * example, buttonLabel comes out as gerberaLight at Normal weight, 11sp on 13sp.
     */
    object ButtonTypography {
        /** A dialog's OK as a black text button. */
        @androidx.compose.runtime.Composable
        fun TextButtonBlackTrue(action: () -> Unit) = androidx.compose.material3.TextButton(action) {
            // The label text is the platform's android.R.string.ok. textButtonLabel is declared
            // further down but is read only when this composable runs, and by then the object's
            // properties are set.
            androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(android.R.string.ok), style = textButtonLabel, color = androidx.compose.ui.graphics.Color.Black)
        }

        val buttonLabel: TextStyle = ContentStyle.merge(TextStyle(fontSize = 11.sp, lineHeight = 13.sp))

        val textButtonLabel: TextStyle = ContentStyle.merge(TextStyle(fontSize = 12.sp, lineHeight = 16.sp))

        val filledLabel: TextStyle = ContentStyle.merge(TextStyle(fontSize = 14.sp, lineHeight = 20.sp))

        val outlinedLabel: TextStyle = ContentStyle.merge(TextStyle(fontSize = 15.sp, lineHeight = 20.sp))

        val tonalLabel: TextStyle = ContentStyle.merge(TextStyle(fontSize = 16.sp, lineHeight = 20.sp))

        val elevatedLabel: TextStyle = ContentStyle.merge(TextStyle(fontSize = 16.sp, lineHeight = 22.sp))

        val iconLabel: TextStyle = ContentStyle.merge(TextStyle(fontSize = 16.sp, lineHeight = 22.sp))

        val largeLabel: TextStyle = ContentStyle.merge(TextStyle(fontSize = 20.sp, lineHeight = 24.sp))

        val extraLargeLabel: TextStyle = ContentStyle.merge(TextStyle(fontSize = 20.sp, lineHeight = 28.sp))

        val xLargeLabel: TextStyle = ContentStyle.merge(TextStyle(fontSize = 24.sp, lineHeight = 34.sp))

        init {
            ContentStyle.merge(TextStyle(fontSize = 34.sp, lineHeight = 41.sp))
        }

        val xxLargeLabel: TextStyle = ContentStyle.merge(TextStyle(fontSize = 40.sp, lineHeight = 41.sp))
    }

    object TrackedTypography {
        init {
            ButtonBaseStyle.merge(TextStyle(fontSize = 11.sp, lineHeight = 13.sp))
            ButtonBaseStyle.merge(TextStyle(fontSize = 12.sp, lineHeight = 16.sp))
            ButtonBaseStyle.merge(bodySmall.merge(TextStyle(fontSize = 13.sp, letterSpacing = (-0.08).sp, lineHeight = 18.sp)))
            ButtonBaseStyle.merge(bodyMedium.merge(TextStyle(fontSize = 15.sp, letterSpacing = (-0.24).sp, lineHeight = 20.sp)))
            ButtonBaseStyle.merge(bodyLarge.merge(TextStyle(fontSize = 16.sp, letterSpacing = (-0.32).sp, lineHeight = 21.sp)))
            ButtonBaseStyle.merge(titleSmall.merge(TextStyle(fontSize = 17.sp, letterSpacing = (-0.41).sp, lineHeight = 22.sp)))
            ButtonBaseStyle.merge(titleMedium.merge(TextStyle(fontSize = 17.sp, letterSpacing = (-0.41).sp, lineHeight = 22.sp)))
            ButtonBaseStyle.merge(titleLarge.merge(TextStyle(fontSize = 20.sp, letterSpacing = 0.38.sp, lineHeight = 24.sp)))
            ButtonBaseStyle.merge(headlineSmall.merge(TextStyle(fontSize = 22.sp, letterSpacing = 0.35.sp, lineHeight = 28.sp)))
            ButtonBaseStyle.merge(headlineMedium.merge(TextStyle(fontSize = 28.sp, letterSpacing = 0.36.sp, lineHeight = 34.sp)))
            ButtonBaseStyle.merge(TextStyle(fontSize = 34.sp, lineHeight = 41.sp))
            ButtonBaseStyle.merge(displayLarge.merge(TextStyle(fontSize = 40.sp, letterSpacing = 0.37.sp, lineHeight = 41.sp)))
        }
    }

    /**
     * Emphasis tones: each is ContentEmphasisStyle merged with a scale entry, which is itself
     * first merged with a letter spacing where one is given. The innermost merge runs first, so
     * the spacing joins the scale size before the font and the Light weight are added.
     */
    object DerivedTypography {
        /**
         * For example, labelSmall at 11sp on 13sp gains 0.07sp spacing and then takes gerberaLight
         * at Light weight from ContentEmphasisStyle.
         */
        val primaryTone: TextStyle = ContentEmphasisStyle.merge(labelSmall.merge(TextStyle(letterSpacing = 0.07.sp)))

        init {
            ContentEmphasisStyle.merge(labelMedium)
            ContentEmphasisStyle.merge(bodySmall.merge(TextStyle(letterSpacing = (-0.08).sp)))
        }

        val errorTone: TextStyle = ContentEmphasisStyle.merge(bodyMedium.merge(TextStyle(letterSpacing = (-0.24).sp)))

        /** Body text at 16sp on 21sp with -0.32sp letter spacing. */
        val surfaceTone: TextStyle = ContentEmphasisStyle.merge(bodyLarge.merge(TextStyle(letterSpacing = (-0.32).sp)))

        val outlineTone: TextStyle = ContentEmphasisStyle.merge(titleSmall.merge(TextStyle(letterSpacing = (-0.41).sp)))

        val inverseTone: TextStyle = ContentEmphasisStyle.merge(titleMedium.merge(TextStyle(letterSpacing = (-0.41).sp)))

        init {
            ContentEmphasisStyle.merge(titleLarge)
        }

        /**
         * headlineTone and the two display tones take their scale entries unchanged, with no
         * letter spacing of their own.
         */
        val headlineTone: TextStyle = ContentEmphasisStyle.merge(headlineSmall)

        init {
            ContentEmphasisStyle.merge(headlineMedium)
        }

        val displaySmallTone: TextStyle = ContentEmphasisStyle.merge(displaySmall)

        val displayLargeTone: TextStyle = ContentEmphasisStyle.merge(displayLarge)
    }

    /**
     * Runs after every outer property initialiser above, in declaration order. Both late-assigned
     * styles share the one font family g and differ only in weight.
     */
    init {
        val g = GerberaFonts.gerberaLight
        ContentStyle = TextStyle(
            fontFamily = g,
            fontWeight = FontWeight.Normal
        )
        ButtonBaseStyle = TextStyle(
            fontFamily = g,
            fontWeight = FontWeight.Medium
        )
    }
}
