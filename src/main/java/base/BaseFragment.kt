package base

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * A screen drawn with Compose over its view model [VM], which the activity's view-model factory
 * (the DI graph) builds.
 */
abstract class BaseFragment<VM : ViewModel>(private val viewModelClass: KClass<VM>) : Fragment() {
    val viewModel: VM by lazy {
        ViewModelProvider(this, requireActivity().defaultViewModelProviderFactory)[viewModelClass.java]
    }

    @Composable
    abstract fun VM.renderContent()

    /** A screen that answers the back button itself sets this and overrides [handleBackPress]. */
    open val useBackCallback = false

    open fun handleBackPress(callback: OnBackPressedCallback) {}

    /** Where a screen listens for the message dialog's answer. */
    open fun registerResultListener() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerResultListener()
        if (useBackCallback) requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = handleBackPress(this)
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { viewModel.renderContent() } }
}
