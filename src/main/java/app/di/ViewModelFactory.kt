package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.factory.DependencyBuilder

/** Builds the view models the DI graph knows, each in a view-model scope with its own saved state. */
class ViewModelFactory(private val keys: Set<String>, private val builder: DependencyBuilder) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        require(modelClass.name in keys) { "${modelClass.name} is not in the DI graph" }
        return builder.build(extras.createSavedStateHandle()).createViewModelMap().getValue(modelClass.name).get() as T
    }
}
