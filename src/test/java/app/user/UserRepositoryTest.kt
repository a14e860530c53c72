package app.user

import android.app.Application
import android.content.Context
import app.support.OperationResult
import kotlinx.coroutines.runBlocking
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserRepositoryTest {
    private val server = StandInServer().apply { start() }
    private val context: Context = RuntimeEnvironment.getApplication()

    private val repository: UserRepository = StandInWiring(context, server).userRepository

    @After
    fun stop() {
        runBlocking { repository.signOut() }
        server.close()
    }

    @Test
    fun signUpWithTheMailedCodeThenSignInWithTheNewPassword() = runBlocking {
        val email = "ann@example.org"
        assertTrue(repository.sendCode(email) is OperationResult.Success)
        val code = server.codeSentTo(email)!!
        assertTrue(repository.checkCode(email, code, false) is OperationResult.Success)
        assertTrue(repository.signUpWithCreatedPassword("Ann Lee", 2, "knight-fork", "failed") is OperationResult.Success)
        assertEquals("Ann Lee", repository.currentUser!!.name)
        assertEquals(2, repository.currentUser!!.country)

        repository.signOut()
        assertFalse(repository.hasAuthToken())
        assertTrue(repository.signIn(email, "knight-fork") is OperationResult.Success)
        assertTrue(repository.hasAuthToken())
        assertEquals("Ann Lee", repository.currentUser!!.name)
    }

    @Test
    fun aWrongCodeOrPasswordFailsWithTheServersMessage() = runBlocking {
        repository.sendCode("bob@example.org")
        val wrongCode = repository.checkCode("bob@example.org", "0", false)
        assertEquals("Wrong code", (wrongCode as OperationResult.Failure).message)

        val wrongPassword = repository.signIn("magnus@example.org", "kings-gambit")
        assertEquals("Unable to log in with provided credentials.", (wrongPassword as OperationResult.Failure).message)
        assertFalse(repository.hasAuthToken())
    }

    @Test
    fun aGuestPlaysUnderTheUidTheServerGaveIt() = runBlocking {
        assertTrue(repository.signInAsGuest() is OperationResult.Success)
        assertTrue(repository.currentUser!!.isGuest)
        assertTrue(repository.hasValidToken())
        assertEquals(repository.currentUid(), repository.token)
        assertFalse(repository.hasAuthToken())
    }
}
