package app.home.ui

import androidx.compose.runtime.Composable

// Composable content that draws nothing.
fun ActionBarContentLambda(): @Composable () -> Unit = { }
