package app.home.ui

import androidx.compose.runtime.Composable

// Composable content that ignores the list and draws nothing.
fun ListContentLambda(): @Composable (List<*>) -> Unit = { }
