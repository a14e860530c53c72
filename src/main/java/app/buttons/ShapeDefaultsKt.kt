/*
 * Ripple alpha per interaction state, used by AppThemeDefaults' ripple configuration.
 */
package app.buttons

import androidx.compose.material.ripple.RippleAlpha

val defaultShape = RippleAlpha(
    draggedAlpha = 0.16f,
    focusedAlpha = 0.12f,
    hoveredAlpha = 0.08f,
    pressedAlpha = 0.12f
)
