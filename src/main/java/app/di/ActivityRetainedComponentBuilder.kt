package app.di

import androidx.lifecycle.ViewModelProvider
import app.pager.ComponentBuilder
import com.fenvefen.ui.MainActivity

/** What the main activity asks of the DI graph: its view-model factory and its navigators. */
abstract class ActivityRetainedComponentBuilder {
    abstract fun getViewModelFactory(): ViewModelProvider.Factory
    abstract fun injectActivity(activity: MainActivity)
    abstract fun newComponentBuilder(): ComponentBuilder
}
