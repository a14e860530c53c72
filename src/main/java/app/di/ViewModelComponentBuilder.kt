package app.di

import javax.inject.Provider

/** A view model's scope in the DI graph: the builders of every view model, by class name. */
abstract class ViewModelComponentBuilder {
    abstract fun createViewModelMap(): Map<String, Provider<Any>>
}
