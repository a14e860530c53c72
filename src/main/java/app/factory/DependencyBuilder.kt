package app.factory

import androidx.lifecycle.SavedStateHandle
import app.di.ActivityComponent
import app.di.ViewModelComponentImpl
import v3.AppComponent

/** Starts a view-model scope over the app's and the activity's components. */
class DependencyBuilder(val kind: Int, val appComponent: AppComponent, val activityComponent: ActivityComponent) {
    fun build(savedStateHandle: SavedStateHandle) = ViewModelComponentImpl(appComponent, activityComponent, savedStateHandle)
}
