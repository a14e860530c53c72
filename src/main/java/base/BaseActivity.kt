package base

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityComponent
import app.di.ActivityRetainedComponentImpl
import com.fenvefen.di.App

/** An activity whose view models the DI graph builds. */
open class BaseActivity : FragmentActivity() {
    protected val component by lazy { ActivityRetainedComponentImpl((application as App).component, ActivityComponent()) }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = component.getViewModelFactory()
}
