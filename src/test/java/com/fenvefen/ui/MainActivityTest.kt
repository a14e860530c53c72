package com.fenvefen.ui

import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityComponent
import app.di.ActivityRetainedComponentImpl
import com.fenvefen.R
import com.fenvefen.di.App
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubs.device.StandInKeyStore
import stubs.server.StandInServer
import testing.idleMainLooperUntil
import testing.standInSettings
import testing.startMainActivity

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun withoutATokenTheAppOpensOnTheWelcomeScreen() {
        val server = StandInServer().apply { start() }
        val (_, host) = startMainActivity(server)
        assertEquals(R.id.welcomeFragment, host.navController.currentDestination?.id)
        server.close()
    }

    @Test
    fun aMinimumVersionAboveTheAppsAsksForTheNewVersionOverTheScreen() {
        StandInServer().use { server ->
            server.start()
            // 1.10.0 is above 1.9.0 only as numbers, not as text.
            server.minimumAndroidVersion = "1.10.0"
            val (activity, host) = startMainActivity(server)
            idleMainLooperUntil { host.navController.currentDestination?.id == R.id.messageDialogFragment }
            val message = ShadowDialog.getLatestDialog().requireViewById<TextView>(R.id.textMessage).text.toString()
            assertEquals(activity.getString(R.string.get_new_version_from_google_play), message)
        }
    }

    @Test
    fun aRestFailureSentToTheErrorChannelShowsTheErrorDialog() {
        StandInServer().use { server ->
            server.start()
            val (activity, host) = startMainActivity(server)
            val rest = (activity.application as App).component.restDataSource.get()
            // Without a session the server refuses the profile.
            activity.lifecycleScope.launch { rest.send(persist = true) { rest.api.getMe() } }
            idleMainLooperUntil { host.navController.currentDestination?.id == R.id.messageDialogFragment }
            val message = ShadowDialog.getLatestDialog().requireViewById<TextView>(R.id.textMessage).text.toString()
            assertEquals("Authentication credentials were not provided.", message)
        }
    }

    @Test
    fun withATokenFromASignInAppViewModelPicksTheMainScreen() {
        StandInKeyStore.install()
        val server = StandInServer().apply { start() }
        val app = RuntimeEnvironment.getApplication() as App
        standInSettings(app, server)
        runBlocking { app.component.userRepository.get().signIn("magnus@example.org", "queen-gambit") }
        // The activity's view model, from the activity's DI scope; the main screen itself comes later.
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val factory = ActivityRetainedComponentImpl(app.component, ActivityComponent()).getViewModelFactory()
        val appViewModel = ViewModelProvider(owner.viewModelStore, factory, owner.defaultViewModelCreationExtras)[AppViewModel::class.java]
        idleMainLooperUntil { appViewModel.statusResId != null }
        assertEquals(R.id.mainFragment, appViewModel.statusResId)
        server.close()
    }
}
