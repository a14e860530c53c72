package com.fenvefen.ui

import android.os.Bundle
import androidx.activity.viewModels
import base.BaseActivity
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.fenvefen.R
import feature.listener.RoundCallback
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The app's one activity: it hosts the navigation graph, hands its NavController to the DI
 * graph's navigators, builds every screen's view model through the DI graph, and opens the start
 * destination AppViewModel picks (the main tabs with a stored token, the welcome screen without).
 */
class MainActivity : BaseActivity() {
    lateinit var navigators: Array<RoundCallback>

    private val appViewModel: AppViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component.injectActivity(this)
        setContentView(FragmentContainerView(this).apply { id = R.id.nav_host })
        val host = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment?
            ?: NavHostFragment().also {
                supportFragmentManager.beginTransaction().replace(R.id.nav_host, it).setPrimaryNavigationFragment(it).commitNow()
            }
        val navController = host.navController
        navigators.forEach { it.addListener(navController) }
        if (savedInstanceState != null) return
        // The graph opens once AppViewModel has picked where the app starts.
        lifecycleScope.launch {
            while (appViewModel.statusResId == null) delay(50)
            navController.graph = navController.navInflater.inflate(R.xml.nav_graph)
                .apply { setStartDestination(appViewModel.statusResId!!) }
            // A newer version the server requires (AppViewModel.checkAppVersion) is asked for over any screen.
            appViewModel.networkState.first { it }
            appViewModel.navigator.update(R.string.update_your_application, R.string.get_new_version_from_google_play, isLast = false)
        }
    }

    override fun onDestroy() {
        navigators.forEach { it.release() }
        super.onDestroy()
    }
}
