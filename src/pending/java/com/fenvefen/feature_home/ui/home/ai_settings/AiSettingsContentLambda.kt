/*
 * Supplies a no-argument content lambda whose only work is asking the fragment to render its
 * title.
 */
package com.fenvefen.feature_home.ui.home.ai_settings

import androidx.compose.runtime.Composable

class AiSettingsContentLambda(private val fragment: AiSettingsFragment) : @Composable () -> Unit {
    override fun invoke() {
        fragment.renderTitle()
    }
}
