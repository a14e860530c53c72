package com.fenvefen.feature_auth.ui.password

import android.app.Application
import app.buttons.TextData
import app.support.OperationResult
import com.fenvefen.feature_auth.R
import com.fenvefen.feature_auth.ui.password.ResetPasswordContract.ResetPasswordAction
import com.fenvefen.feature_auth.ui.password.ResetPasswordContract.ResetPasswordStep
import kotlinx.coroutines.runBlocking
import navigation.CacheManager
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
class ResetPasswordViewModelTest {
    private val server = StandInServer().apply { start() }
    private val wiring = StandInWiring(RuntimeEnvironment.getApplication(), server)
    private val navigation = mutableListOf<String>()
    private val viewModel = ResetPasswordViewModel(recordingNavigator<CacheManager>(navigation), wiring.userRepository)

    @After
    fun stop() {
        runBlocking { wiring.userRepository.signOut() }
        server.close()
    }

    @Test
    fun aPasswordIsResetByTheMailedCodeAfterEachStepsChecks() {
        viewModel.onAction(ResetPasswordAction.EmailChanged(TextData("magnus@")))
        viewModel.onAction(ResetPasswordAction.SubmitStep1)
        assertEquals(listOf(R.string.email_input_error), viewModel.currentState().email.errors)

        viewModel.onAction(ResetPasswordAction.EmailChanged(TextData("magnus@example.org")))
        viewModel.onAction(ResetPasswordAction.SubmitStep1)
        idleMainLooperUntil { viewModel.currentState().step == ResetPasswordStep.STEP_2 }
        viewModel.onAction(ResetPasswordAction.CodeChanged(TextData(server.codeSentTo("magnus@example.org")!!)))
        viewModel.onAction(ResetPasswordAction.SubmitStep2)
        idleMainLooperUntil { viewModel.currentState().step == ResetPasswordStep.STEP_3 }

        viewModel.onAction(ResetPasswordAction.PasswordChanged(TextData("rooks")))
        viewModel.onAction(ResetPasswordAction.ConfirmPasswordChanged(TextData("rooks")))
        viewModel.onAction(ResetPasswordAction.SubmitStep3)
        assertEquals(
            listOf(R.string.password_must_over_8_chars, R.string.password_must_has_number_and_letter),
            viewModel.currentState().password.errors
        )
        viewModel.onAction(ResetPasswordAction.ConfirmPasswordChanged(TextData("rooks-and-pawns-1")))
        viewModel.onAction(ResetPasswordAction.PasswordChanged(TextData("rooks-and-pawns-1")))
        viewModel.onAction(ResetPasswordAction.SubmitStep3)
        idleMainLooperUntil { runBlocking { wiring.userRepository.signIn("magnus@example.org", "rooks-and-pawns-1") } is OperationResult.Success }

        viewModel.onAction(ResetPasswordAction.Done)
        assertTrue("finish" in navigation)
    }
}
