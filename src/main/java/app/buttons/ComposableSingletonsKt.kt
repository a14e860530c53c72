/*
 * Two shared composable lambdas that emit nothing, for slots needing empty content.
 */
package app.buttons

import androidx.compose.runtime.Composable

val placeholderContent: @Composable () -> Unit = {}

val emptyContent: @Composable () -> Unit = {}
