/*
 * Runs one of several UI or background actions. The action is chosen by kind, and target is cast
 * to the type that action needs. A target of the wrong type for its kind fails with
 * ClassCastException. Kinds 0 to 5 have their own branches, and any other kind calls runPosted on
 * an ActivityComponent.
 */
package auth.welcome

import Q4.i_2
import Q4.p_2

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.activity.ComponentActivity

import auth.AuthRepository

import com.fenvefen.feature_auth.ui.welcome.WelcomeFragment

import component.ActivityComponent

import j5.a_2

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlin.system.exitProcess

class ClickRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Restarts the app from its own launch intent.
                val welcomeFragment = target as WelcomeFragment
                val launchIntent = welcomeFragment
                    .requireActivity()
                    .packageManager
                    .getLaunchIntentForPackage(welcomeFragment.requireActivity().packageName)
                // With no launch intent the restart is skipped and nothing else happens.
                if (launchIntent != null) {
                    // The task's activities are finished and the new launch is started before the
                    // process exits.
                    welcomeFragment.requireActivity().finishAffinity()
                    welcomeFragment.startActivity(launchIntent)
                    exitProcess(0)
                }
            }
            1 -> {
                val reason = target as p_2
                // The call runs only when a_2.b returns false, and any Throwable it throws goes to
                // a_2.a instead of propagating.
                if (!a_2.b(i_2::class.java)) {
                    try {
                        i_2.d(reason)
                    } catch (e: Throwable) {
                        a_2.a(e, i_2::class.java)
                    }
                }
            }
            // Zero core threads, one maximum and an unbounded queue, so the task runs on a single
            // worker that ends once idle.
            2 -> ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
                .execute(AuthRepository(target as Context, 1))
            3 -> (target as ComponentActivity).invalidateOptionsMenu()
            4 -> (target as Function0<*>).invoke()
            // Flag 0 requests the soft keyboard with no extra options.
            5 -> {
                val view = target as View
                (view.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(view, 0)
            }
            else -> (target as ActivityComponent).runPosted()
        }
    }
}
