package testing

import android.content.Context
import app.gaming.GamingSocketHolder
import app.gaming.LobbySocket
import app.network.NetworkApi
import app.prefs.PrefDataSource
import app.user.UserRepository
import com.fenvefen.core_rest.RestDataSource
import com.fenvefen.core_rest.TokenStorage
import com.fenvefen.core_rest.api.newgaming.ActiveGamesApi
import com.google.gson.GsonBuilder
import network.NetworkSettingsHolder
import network.ServerType
import network.SharedPreferencesNetworkSettings
import p3.HttpClientFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.StandInServer

/**
 * The data layer joined as v3.AppComponent joins it, with every server setting on the dev server
 * and the dev server at the stand-in's address.
 */
class StandInWiring(val context: Context, val server: StandInServer) {
    val gson = GsonBuilder().setLenient().create()
    val settings = SharedPreferencesNetworkSettings(context).apply {
        baseUrl = ServerType.DEV_SERVER; socketUrl = ServerType.DEV_SERVER
        apiUrl = 2; newGamingUrl = 2; lobbySocketUrl = 2; gamingSocketUrl = 2; prefixUrl = 2; gameUrl = 2
        devServerAddress = server.address
    }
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
}
