package testing

import android.content.Context
import androidx.room.Room
import app.audio.GameRepository
import app.gaming.GamingSocketHolder
import app.history.HistoryChessGunSource
import app.gaming.LobbySocket
import app.network.NetworkApi
import app.prefs.PrefDataSource
import app.remote.GameRemoteDataSource
import app.user.UserRepository
import com.fenvefen.core_rest.RestDataSource
import com.fenvefen.core_rest.TokenStorage
import com.fenvefen.core_rest.api.newgaming.ActiveGamesApi
import com.fenvefen.rep_country.db.CountryDatabase
import com.google.gson.GsonBuilder
import country.CountryRepository
import game.params.GameParamsManager
import game.params.GamePreferences
import network.NetworkSettingsHolder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import network.ServerType
import network.SharedPreferencesNetworkSettings
import p3.HttpClientFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.StandInServer
import y4.CountryMigration

/**
 * The data layer joined as v3.AppComponent joins it, with every server setting on the dev server
 * and the dev server at the stand-in's address.
 */
class StandInWiring(val context: Context, val server: StandInServer) {
    val gson = GsonBuilder().setLenient().create()
    val settings = standInSettings(context, server)
    val holder = NetworkSettingsHolder(settings)
    val tokens = TokenStorage(context.getSharedPreferences("secure-prefs", Context.MODE_PRIVATE))

    private fun retrofit(url: String) = Retrofit.Builder().baseUrl("$url/")
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(HttpClientFactory.create(context, tokens)).build()

    val rest = RestDataSource(
        retrofit(settings.getMainApiUrl()).create(NetworkApi::class.java),
        retrofit(settings.getNewGamingApiUrl()).create(ActiveGamesApi::class.java),
    )
    val lobbySocket = LobbySocket(gson, holder)
    val gamingSockets = GamingSocketHolder(gson, holder)
    val prefs = PrefDataSource(gson, context)
    val userRepository = UserRepository(context, prefs, rest, tokens, lobbySocket, gamingSockets)
    val gameParams = GameParamsManager(GamePreferences(prefs))

    /** The country database as v3.AppComponent builds it; a test that opens it closes it. */
    val countryDatabase by lazy {
        Room.databaseBuilder(context, CountryDatabase::class.java, "CountryDatabaseMerged").addMigrations(CountryMigration()).build()
    }
    val countryRepository by lazy { CountryRepository(countryDatabase.getCountryDao(), rest, context) }

    /** Built on first use, as it starts watching the lobby and the player's boards. */
    val gameRepository by lazy {
        GameRepository(
            GameRemoteDataSource(rest, userRepository), gameParams,
            gamingSockets, lobbySocket, userRepository, HistoryChessGunSource(), context,
        )
    }
}

/** The app's server settings with every server on the dev server, and the dev server at the stand-in's address. */
fun standInSettings(context: Context, server: StandInServer) = SharedPreferencesNetworkSettings(context).apply {
    baseUrl = ServerType.DEV_SERVER; socketUrl = ServerType.DEV_SERVER
    apiUrl = 2; newGamingUrl = 2; lobbySocketUrl = 2; gamingSocketUrl = 2; prefixUrl = 2; gameUrl = 2
    devServerAddress = server.address
}

/** Another player, [uid], takes the challenge [id] through the stand-in's REST. */
fun StandInServer.acceptAs(uid: String, id: Int) = OkHttpClient().newCall(
    Request.Builder().url("$address/api/online/challenges/$id/accept/")
        .post("""{"opponent_anonymous_uid": "$uid"}""".toRequestBody("application/json".toMediaType()))
        .build()
).execute().close()
