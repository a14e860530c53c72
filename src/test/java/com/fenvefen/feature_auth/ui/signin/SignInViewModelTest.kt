package com.fenvefen.feature_auth.ui.signin

import android.app.Application
import app.auth.SocialNetworkUtils
import app.auth.SocialSettingsStore
import app.buttons.TextData
import app.navigation.AppNavigator
import com.fenvefen.feature_auth.R
import com.fenvefen.feature_auth.ui.signin.SignInContract.SignInEvent
import kotlinx.coroutines.runBlocking
import org.junit.After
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
class SignInViewModelTest {
    private val server = StandInServer().apply { start() }
    private val context = RuntimeEnvironment.getApplication()
    private val wiring = StandInWiring(context, server)
    private val navigation = mutableListOf<String>()
    private val viewModel = SignInViewModel(
        recordingNavigator<AppNavigator>(navigation),
        wiring.userRepository,
        wiring.gameRepository,
        SocialNetworkUtils(SocialSettingsStore(context), wiring.settings),
    )

    @After
    fun stop() {
        runBlocking { wiring.userRepository.signOut() }
        server.close()
    }

    @Test
    fun signInChecksTheFieldsThenShowsTheServersRefusalThenGoesHome() {
        viewModel.onAction(SignInEvent.EmailChangedEvent(viewModel.currentState().email.copy(text = "magnus@example")))
        viewModel.onAction(SignInEvent.ContinueEvent)
        assertEquals(listOf(R.string.email_input_error), viewModel.currentState().email.errors)

        viewModel.onAction(SignInEvent.EmailChangedEvent(viewModel.currentState().email.copy(text = "magnus@example.org")))
        viewModel.onAction(SignInEvent.PasswordChangedEvent(TextData("kings-gambit")))
        assertTrue(viewModel.currentState().isContinueButtonEnabled)
        viewModel.onAction(SignInEvent.ContinueEvent)
        idleMainLooperUntil { viewModel.currentState().email.errorMessageText.isNotEmpty() }
        assertEquals("Unable to log in with provided credentials.", viewModel.currentState().email.errorMessageText)

        viewModel.onAction(SignInEvent.PasswordChangedEvent(TextData("queen-gambit")))
        viewModel.onAction(SignInEvent.ContinueEvent)
        idleMainLooperUntil { "navigateToHome" in navigation }
        assertTrue(wiring.userRepository.hasAuthToken())
    }
}
