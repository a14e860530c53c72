package ui.viewmodel

import androidx.lifecycle.F_2

/** This class provides a [initializer] that is used to create a view model for the [viewModelClass]. */
class InitializerSpec<T : F_2>(
    val viewModelClass: Class<T>,
    val initializer: (SettingsContract) -> T
)
