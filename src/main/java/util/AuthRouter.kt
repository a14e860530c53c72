package util

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.fenvefen.R

/** Navigation shared by the sign-in screens. */
object AuthRouter {
    /** Back to the welcome screen the sign-in screens start from. */
    fun backToStart(fragment: Fragment) {
        fragment.findNavController().popBackStack(R.id.welcomeFragment, false)
    }
}
