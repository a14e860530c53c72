package app.user

import android.app.Application
import android.content.Context
import app.gaming.GamingSocketHolder
import app.gaming.LobbySocket
import app.network.NetworkApi
import app.prefs.PrefDataSource
import app.support.OperationResult
import com.fenvefen.core_rest.RestDataSource
import com.fenvefen.core_rest.TokenStorage
import com.fenvefen.core_rest.api.newgaming.ActiveGamesApi
import com.google.gson.GsonBuilder
import kotlinx.coroutines.runBlocking
import network.NetworkSettingsHolder
import network.SharedPreferencesNetworkSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import p3.HttpClientFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserRepositoryTest {
    private val server = StandInServer().apply { start() }
    private val context: Context = RuntimeEnvironment.getApplication()

    /** Joined as v3.AppComponent joins them, with the dev server at the stand-in's address. */
    private val repository: UserRepository = run {
        val gson = GsonBuilder().setLenient().create()
        val settings = SharedPreferencesNetworkSettings(context).apply {
            apiUrl = 2; newGamingUrl = 2; lobbySocketUrl = 2; gamingSocketUrl = 2
            devServerAddress = server.address
        }
        val tokens = TokenStorage(context.getSharedPreferences("secure-prefs", Context.MODE_PRIVATE))
        fun retrofit(url: String) = Retrofit.Builder().baseUrl("$url/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(HttpClientFactory.create(context, tokens)).build()
        val rest = RestDataSource(
            retrofit(settings.getMainApiUrl()).create(NetworkApi::class.java),
            retrofit(settings.getNewGamingApiUrl()).create(ActiveGamesApi::class.java),
        )
        val holder = NetworkSettingsHolder(settings)
        UserRepository(context, PrefDataSource(gson, context), rest, tokens,
            LobbySocket(gson, holder), GamingSocketHolder(gson, holder))
    }

    @After
    fun stop() = server.close()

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
