package extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/** Shows the view, or takes it out of the layout. */
fun View.setVisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

/** The view model of [viewModelClass] for this screen, built by the activity's factory (the DI graph). */
fun <VM : ViewModel> Fragment.navigateTo(viewModelClass: KClass<VM>): VM =
    ViewModelProvider(this, requireActivity().defaultViewModelProviderFactory)[viewModelClass.java]

/** The screen's width in dp. */
fun Fragment.screenWidth() = resources.configuration.screenWidthDp
