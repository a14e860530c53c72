/*
 * Draws the main screen sections from the current state, with a full-width themed surface
 * background, and sends category clicks to the view model as selection actions.
 */
package com.fenvefen.feature_home.ui.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import com.fenvefen.feature_home.ui.main.MainContract.MainAction
import app.buttons.AppThemeProvider
import app.buttons.ContentColors

internal class MainScreenContentLambda(
    private val fragment: MainFragment,
    private val uiState: State<MainContract.MainScreenState>
) : Function2<Composer, Int, Unit> {

    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, flags: Int) {
        // Nothing changed and the composer allows skipping
        if ((flags and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Reading uiState.value during composition subscribes this scope, so a new category
            // list causes recomposition.
            val categories = uiState.value.categories
            // The theme comes from the composition local, so the background follows whichever
            // AppThemeProvider theme encloses this content.
            val colors = composer.consume(AppThemeProvider.LocalAppTheme).colors
            val modifier = Modifier.fillMaxWidth().background(
                colors.surface,
                RectangleShape
            )
            fragment.renderSections(
                categories,
                modifier,
                { fragment.viewModel.handleAction(MainAction.CategorySelectedAction(it)) },
                composer,
                4104,
                0
            )
        }
    }
}
