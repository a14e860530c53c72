package com.fenvefen.ui

import androidx.navigation.fragment.NavHostFragment
import com.fenvefen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.device.StandInKeyStore
import stubs.server.StandInServer
import testing.idleMainLooperUntil
import testing.standInSettings

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun withoutATokenTheAppOpensOnTheWelcomeScreen() {
        StandInKeyStore.install()
        val server = StandInServer().apply { start() }
        standInSettings(RuntimeEnvironment.getApplication(), server)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        idleMainLooperUntil { runCatching { host.navController.currentDestination?.id }.getOrNull() == R.id.welcomeFragment }
        assertEquals(R.id.welcomeFragment, host.navController.currentDestination?.id)
        server.close()
    }
}
