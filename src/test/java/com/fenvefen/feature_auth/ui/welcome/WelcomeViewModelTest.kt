package com.fenvefen.feature_auth.ui.welcome

import android.app.Application
import app.auth.SocialNetworkUtils
import app.auth.SocialSettingsStore
import app.navigation.AppNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import testing.StandInWiring
import testing.idleMainLooperUntil
import testing.recordingNavigator

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WelcomeViewModelTest {
    @Test
    fun playingAsGuestSignsInOnTheChosenServerThenGoesHome() {
        val context = RuntimeEnvironment.getApplication()
        val server = StandInServer().apply { start() }
        val wiring = StandInWiring(context, server)
        val navigation = mutableListOf<String>()
        val viewModel = WelcomeViewModel(
            recordingNavigator<AppNavigator>(navigation), wiring.userRepository,
            wiring.gameRepository,
            wiring.holder, SocialNetworkUtils(SocialSettingsStore(context), wiring.settings),
        )
        idleMainLooperUntil { viewModel.currentState().serverName.isNotEmpty() }
        assertEquals("dev_server", viewModel.currentState().serverName)

        SignInClickHandler(viewModel)()
        idleMainLooperUntil { "navigateToHome" in navigation }
        assertTrue(wiring.userRepository.currentUser!!.isGuest)
        server.close()
    }
}
