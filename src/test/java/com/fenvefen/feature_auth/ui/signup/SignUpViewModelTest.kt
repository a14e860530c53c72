package com.fenvefen.feature_auth.ui.signup

import android.app.Application
import app.buttons.TextData
import com.fenvefen.feature_auth.ui.signup.SignUpContract.SignUpEvent
import com.fenvefen.feature_auth.ui.signup.SignUpContract.Step
import kotlinx.coroutines.runBlocking
import navigation.CacheManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class SignUpViewModelTest {
    private val server = StandInServer().apply { start() }
    private val context = RuntimeEnvironment.getApplication()
    private val wiring = StandInWiring(context, server)
    private val navigation = mutableListOf<String>()
    private val viewModel = SignUpViewModel(recordingNavigator<CacheManager>(navigation), wiring.userRepository, wiring.countryRepository)

    @After
    fun stop() {
        runBlocking { wiring.userRepository.signOut() }
        wiring.countryDatabase.close()
        server.close()
    }

    @Test
    fun signUpChecksTheDetailsAndTheMailedCodeThenCreatesTheAccount() {
        idleMainLooperUntil { viewModel.currentState().countries.isNotEmpty() }
        viewModel.onAction(SignUpEvent.NameEditedEvent(TextData("Ann-Marie Lee 2")))
        viewModel.onAction(SignUpEvent.EmailChangedEvent(TextData("magnus@example.org")))
        assertFalse(viewModel.currentState().isContinueEnabled)
        viewModel.onAction(SignUpEvent.CountrySelectedEvent(viewModel.currentState().countries[1]))
        assertEquals("India", viewModel.currentState().country.text)
        assertTrue(viewModel.currentState().isContinueEnabled)

        viewModel.onAction(SignUpEvent.NextStep)
        idleMainLooperUntil { viewModel.currentState().email.errorMessageText.isNotEmpty() }
        assertEquals("Email already exists", viewModel.currentState().email.errorMessageText)

        viewModel.onAction(SignUpEvent.EmailChangedEvent(TextData("ann@example.org")))
        viewModel.onAction(SignUpEvent.NextStep)
        idleMainLooperUntil { viewModel.currentState().timerText != "0:00" }
        assertEquals(Step.STEP_2, viewModel.currentState().step)

        viewModel.onAction(SignUpEvent.CodeChangedEvent(TextData("000000")))
        viewModel.onAction(SignUpEvent.CheckCode)
        idleMainLooperUntil { viewModel.currentState().code.errorMessageText.isNotEmpty() }
        viewModel.onAction(SignUpEvent.CodeChangedEvent(TextData(server.codeSentTo("ann@example.org")!!)))
        viewModel.onAction(SignUpEvent.CheckCode)
        idleMainLooperUntil { viewModel.currentState().step == Step.STEP_3 }

        viewModel.onAction(SignUpEvent.FieldOneChangedEvent(TextData("knight-fork1")))
        viewModel.onAction(SignUpEvent.FieldTwoChangedEvent(TextData("knight-fork1")))
        assertTrue(viewModel.currentState().canProceed)
        viewModel.onAction(SignUpEvent.SubmitSignUp)
        idleMainLooperUntil { "finish" in navigation }
        assertEquals("AnnMarie Lee", wiring.userRepository.currentUser!!.name)
    }
}
