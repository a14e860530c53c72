/*
 * Wires the app's object graph by hand. Each Provider field is created from this component and an
 * integer, and those integers line up with the branches of SwitchingProvider.get, which build the
 * matching object. Most branches fetch their own dependencies from other provider fields of the
 * same component. A request such as index 17 therefore reaches down through the REST source, the
 * two Retrofit services, the lenient Gson, the encrypted token store and the URL settings. The
 * Android Context comes from contextHolder.payload and is cast wherever it is used. injectApp
 * hands the result listener to App, and createMainHelper builds a SoundsRepository outside the
 * provider table.
 */
package v3

import urls.NewGamingUrls
import app.history.HistoryChessGunSource as HistoryChessGunHolder
import app.history.MoveHistory as HistoryHolder
import app.audio.GameRepository as GameRepositoryImpl
import app.audio.ReactionsRepository
import app.audio.SoundsRepository
import app.user.UserRepository
import E5.MainApiUrls
import app.game.listeners.Navigator as NetworkClient
import app.game.results.EmptyResultListener
import app.game.results.ResultListener
import app.puzzle.repository.PuzzleGameRepository
import app.puzzle.repository.PuzzlesRepository
import app.puzzle.repository.RatingsDataRepository
import app.puzzle.repository.TournamentInfoRepositoryImpl
import app.puzzle.repository.TournamentsRepository
import app.prefs.PrefDataSource
import app.tournament.mapper.PlayerMapper
import app.tournament.mapper.RegisteredUsersConverter
import app.tournament.mapper.TourConverter
import app.tournament.mapper.TournamentInfoMapper
import app.tournament.mapper.TournamentStatusMapper
import app.tournament.domain.TournamentInfoRepository
import app.home.ui.HomeActions as GameRepository
import app.network.NetworkApi as MainApi
import androidx.room.Room
import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.auth.SocialNetworkUtils
import app.auth.SocialNetworkUtilsPrefs
import app.auth.SocialSettingsStore
import com.fenvefen.core_rest.NetworkMonitor
import com.fenvefen.core_rest.RestDataSource
import com.fenvefen.core_rest.TokenStorage as TokenRepository
import com.fenvefen.core_rest.api.newgaming.ActiveGamesApi as NewGamingApi
import com.fenvefen.di.App
import com.fenvefen.rep_country.db.CountryDatabase
import com.fenvefen.rep_game.model.GameClock
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import navigation.TournamentsNavigator as UserSource
import network.NetworkSettings as NetworkSharedPrefsWrapper
import network.NetworkSettingsHolder as NetworkUrlsHelper
import network.SharedPreferencesNetworkSettings
import p3.HttpClientFactory
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.gaming.GamingSocketHolder
import app.gaming.LobbySocket
import download.PgnDownloader as GameSettingsSource
import download.PgnDownloader as GameSettingsStore
import v4.ConfigCache
import v4.ConfigReader
import v4.ConfigStore
import v4.ConfigValidator
import v4.ConfigWriter
import country.CountryRepository
import v4.ConfigReader as CacheManager
import y4.CountryMigration
import app.remote.GameRemoteDataSource
import game.params.GameParamsManager
import game.params.GamePreferences

/**
 * The holder of the Context is the only constructor argument. Every branch that needs a Context
 * casts contextHolder.payload, so a payload that is not a Context fails with ClassCastException
 * only when such a branch runs, not when the component is constructed.
 */
@Suppress("unchecked_cast", "kotlin:S6530", "kotlin:S6517")
public class AppComponent(

    public val contextHolder: ParcelBinder,

    ) : SocketServer() {

    /**
     * self must stay declared above the provider fields. Kotlin runs property initializers top to
     * bottom, so a provider created before this line would receive a component reference that is
     * still null.
     */
    public val self: AppComponent = this

    /**
     * The numbers are not in declaration order: prefDataSource uses 7, while userRepository,
     * declared later, uses 6. Each number equals the get branch that builds the field's type, so
     * renumbering one field without moving its branch hands out the wrong object.
     */
    public val resultListener: Provider<ResultListener> = ProviderFactory.create(self, 0)

    public val configStore: Provider<ConfigStore> = ProviderFactory.create(self, 1)

    public val cacheManager: Provider<CacheManager> = ProviderFactory.create(self, 2)

    public val gameRepository: Provider<GameRepository> = ProviderFactory.create(self, 3)

    public val networkClient: Provider<NetworkClient> = ProviderFactory.create(self, 4)

    public val userSource: Provider<UserSource> = ProviderFactory.create(self, 5)

    public val prefDataSource: Provider<PrefDataSource> = ProviderFactory.create(self, 7)

    public val gson: Provider<Gson> = ProviderFactory.create(self, 8)

    public val tokenRepository: Provider<TokenRepository> = ProviderFactory.create(self, 11)

    public val networkUrlsHelper: Provider<NetworkUrlsHelper> = ProviderFactory.create(self, 12)

    public val networkSharedPrefsWrapper: Provider<NetworkSharedPrefsWrapper> = ProviderFactory.create(self, 13)

    public val mainApi: Provider<MainApi> = ProviderFactory.create(self, 10)

    /**
     * Index 9 combines the two Retrofit services, mainApi (10) and newGamingApi (14), into one
     * source that most repositories below depend on.
     */
    public val restDataSource: Provider<RestDataSource> = ProviderFactory.create(self, 9)

    public val newGamingApi: Provider<NewGamingApi> = ProviderFactory.create(self, 14)

    public val lobbySocket: Provider<LobbySocket> = ProviderFactory.create(self, 15)

    public val gamingSocketHolder: Provider<GamingSocketHolder> = ProviderFactory.create(self, 16)

    public val userRepository: Provider<UserRepository> = ProviderFactory.create(self, 6)

    public val gameDataSource: Provider<GameRemoteDataSource> = ProviderFactory.create(self, 18)

    public val gameParamsManager: Provider<GameParamsManager> = ProviderFactory.create(self, 19)

    public val gamePreferences: Provider<GamePreferences> = ProviderFactory.create(self, 20)

    public val historyChessGunHolder: Provider<HistoryChessGunHolder> = ProviderFactory.create(self, 21)

    /**
     * Index 22, which this field carries, builds a CountryRepository over a Room database, the DAO
     * and the REST source.
     */
    public val socketHolderProvider: Provider<CountryRepository> = ProviderFactory.create(self, 22)

    public val gameRepositoryImpl: Provider<GameRepositoryImpl> = ProviderFactory.create(self, 17)

    public val myTournamentMapperProvider: Provider<TournamentStatusMapper> = ProviderFactory.create(self, 24)

    public val tournamentDataSource: Provider<TournamentsRepository> = ProviderFactory.create(self, 23)

    public val tournamentMapper: Provider<TournamentInfoMapper> = ProviderFactory.create(self, 26)

    public val registeredUsersMapper: Provider<RegisteredUsersConverter> = ProviderFactory.create(self, 27)

    public val onlineGamingInfoMapper: Provider<PlayerMapper> = ProviderFactory.create(self, 28)

    public val toursMapper: Provider<TourConverter> = ProviderFactory.create(self, 29)

    public val tournamentsRepository: Provider<TournamentInfoRepository> = ProviderFactory.create(self, 25)

    public val historyDataSource: Provider<ReactionsRepository> = ProviderFactory.create(self, 30)

    public val historyHolder: Provider<HistoryHolder> = ProviderFactory.create(self, 31)

    public val coreRestDataSource: Provider<NetworkMonitor> = ProviderFactory.create(self, 32)

    public val gameModelDao: Provider<GameClock> = ProviderFactory.create(self, 33)

    public val tournamentDataSourceImpl: Provider<PuzzlesRepository> = ProviderFactory.create(self, 34)

    public val tournamentRemoteSource: Provider<RatingsDataRepository> = ProviderFactory.create(self, 35)

    public val tournamentLocalSource: Provider<PuzzleGameRepository> = ProviderFactory.create(self, 36)

    public val socialUtilsPrefs: Provider<SocialNetworkUtilsPrefs> = ProviderFactory.create(self, 38)

    public val socialNetworkUtils: Provider<SocialNetworkUtils> = ProviderFactory.create(self, 37)

    /**
     * GameSettingsSource and GameSettingsStore are both aliases of PgnDownloader, so the object
     * index 39 builds from the Context fits this field's type.
     */
    public val gameSettingsRepository: Provider<GameSettingsSource> = ProviderFactory.create(self, 39)

    /**
     * The listener is read from the provider once, at call time, and assigned to App. Later gets
     * on resultListener do not change what App holds.
     */
    public override fun injectApp(app: App) {
        // Index 0 yields an EmptyResultListener, and that is what app.resultListener receives.
        app.resultListener = resultListener.get()
    }

    /**
     * One Provider class serves every index: i picks the branch, and component gives each branch
     * the Context holder and the other providers. Branches that call a constructor make a new
     * object on each call of get. Branches 24, 26 and 28 return a Kotlin object, which is the same
     * instance every time.
     */
    public class SwitchingProvider<T>(

        public val component: AppComponent,

        public val i: Int,

        ) : Provider<T> {

        /**
         * T is erased, so the `as T` casts are not checked inside get. A branch whose object does
         * not fit the caller's type fails with ClassCastException only where the caller uses the
         * value.
         */
        @Suppress("unchecked_cast")
        public override fun `get`(): T = when (i) {
            0 -> EmptyResultListener() as T

            1 -> ConfigStore() as T

            2 -> ConfigReader() as T

            3 -> ConfigWriter() as T

            4 -> ConfigCache() as T

            5 -> ConfigValidator() as T

            // Building a UserRepository requests five providers. The REST source among them in
            // turn requests both Retrofit services, and so also reaches the token store, Gson and
            // the URL settings.
            6 -> {
                val context = component.contextHolder.payload as Context
                val prefDataSource = component.prefDataSource.get()
                val restDataSource = component.restDataSource.get()
                val tokenRepository = component.tokenRepository.get()
                val lobbySocket = component.lobbySocket.get()
                val socketHolder = component.gamingSocketHolder.get()
                UserRepository(context, prefDataSource, restDataSource, tokenRepository, lobbySocket, socketHolder) as T
            }

            // PrefDataSource gets the same lenient Gson that the network converters and sockets
            // use.
            7 -> {
                val gson = component.gson.get()
                PrefDataSource(gson, component.contextHolder.payload as Context) as T
            }

            // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted
            // names or single-quoted strings. Both Retrofit converters, both sockets and
            // PrefDataSource receive this configuration.
            8 -> GsonBuilder().setLenient().create() as T

            9 -> RestDataSource(component.mainApi.get(), component.newGamingApi.get()) as T

            10 -> {
                val gson = component.gson.get()
                val tokenRepository = component.tokenRepository.get()
                val context = component.contextHolder.payload as Context
                val baseUrlHelper = component.networkUrlsHelper.get()
                // The main API URL is read from the settings when this branch runs and is fixed in
                // the built Retrofit instance. Retrofit rejects a base URL whose path does not end
                // in '/', so a value from toBaseUrl without it makes get throw
                // IllegalArgumentException. The HTTP client is given the Context and the token
                // store.
                Retrofit.Builder().baseUrl(MainApiUrls.toBaseUrl(baseUrlHelper.settings.getMainApiUrl()))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(HttpClientFactory.create(context, tokenRepository))
                    .build().create(MainApi::class.java) as T
            }

            11 -> {
                val context = component.contextHolder.payload as Context
                // The master key uses the AES-256-GCM scheme and is held in the Android Keystore
                // by the security-crypto library.
                val key = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build()
                // Names are encrypted with deterministic AES-256-SIV, so the same key always maps
                // to the same stored entry, and values with AES-256-GCM. Changing the
                // "secure-prefs" file name or either scheme would leave tokens saved earlier
                // unreadable.
                val preferences: SharedPreferences = EncryptedSharedPreferences.create(
                    context, "secure-prefs", key,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
                TokenRepository(preferences) as T
            }

            // NetworkUrlsHelper wraps the SharedPreferences-backed settings of index 13. Both
            // Retrofit branches and both socket branches receive it.
            12 -> NetworkUrlsHelper(component.networkSharedPrefsWrapper.get()) as T

            13 -> SharedPreferencesNetworkSettings(component.contextHolder.payload as Context) as T

            14 -> {
                val gson = component.gson.get()
                val tokenRepository = component.tokenRepository.get()
                val context = component.contextHolder.payload as Context
                val newGamingUrlsHelper = component.networkUrlsHelper.get()
                // This branch follows the same recipe as index 10 but with the new-gaming URL and
                // service interface. Both services share the Gson and token store providers.
                Retrofit.Builder().baseUrl(NewGamingUrls.toBaseUrl(newGamingUrlsHelper.settings.getNewGamingApiUrl()))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(HttpClientFactory.create(context, tokenRepository))
                    .build().create(NewGamingApi::class.java) as T
            }

            // LobbySocket and GamingSocketHolder take identical arguments: the shared Gson and the
            // URL helper.
            15 -> LobbySocket(
                component.gson.get(),
                component.networkUrlsHelper.get(),
            ) as T

            16 -> GamingSocketHolder(
                component.gson.get(),
                component.networkUrlsHelper.get(),
            ) as T

            // This is the widest branch. Through gameDataSource and gameParamsManager it also
            // reaches RestDataSource, UserRepository, GamePreferences and PrefDataSource.
            17 -> GameRepositoryImpl(
                component.gameDataSource.get(),
                component.gameParamsManager.get(),
                component.gamingSocketHolder.get(),
                component.lobbySocket.get(),
                component.userRepository.get(),
                component.historyChessGunHolder.get(),
                component.contextHolder.payload as Context,
            ) as T

            18 -> GameRemoteDataSource(component.restDataSource.get(), component.userRepository.get()) as T

            // GameParamsManager sits on GamePreferences (20), which sits on PrefDataSource (7).
            19 -> GameParamsManager(component.gamePreferences.get()) as T

            20 -> GamePreferences(component.prefDataSource.get()) as T

            21 -> HistoryChessGunHolder() as T

            // The country database, migrated from version 1, and its DAO with the REST source feed
            // the repository.
            22 -> {
                val context = component.contextHolder.payload as Context
                // Room opens the file lazily, on first DAO use rather than at build. The name
                // "CountryDatabaseMerged" selects the on-disk database, so renaming it would start
                // from an empty one.
                val database = Room.databaseBuilder(context, CountryDatabase::class.java, "CountryDatabaseMerged")
                    .addMigrations(CountryMigration()).build()
                CountryRepository(database.getCountryDao(), component.restDataSource.get(), context) as T
            }

            // The status mapper comes from index 24, which returns an object rather than
            // constructing one.
            23 -> TournamentsRepository(
                component.restDataSource.get(),
                component.myTournamentMapperProvider.get()
            ) as T

            24 -> TournamentStatusMapper as T

            // The mappers come from indices 26 to 29. The call passes lobbySocket before the REST
            // source, which is not the order the locals are fetched in; the constructor's
            // parameter order is what decides.
            25 -> {
                val tournamentInfoMapper = component.tournamentMapper.get()
                val registeredUsersMapper = component.registeredUsersMapper.get()
                val onlineGamingInfoMapper = component.onlineGamingInfoMapper.get()
                val toursMapper = component.toursMapper.get()
                val source = component.restDataSource.get()
                val lobbySocket = component.lobbySocket.get()
                TournamentInfoRepositoryImpl(
                    tournamentInfoMapper,
                    registeredUsersMapper,
                    onlineGamingInfoMapper,
                    toursMapper,
                    lobbySocket,
                    source
                ) as T
            }

            26 -> TournamentInfoMapper as T

            27 -> RegisteredUsersConverter() as T

            28 -> PlayerMapper as T

            29 -> TourConverter() as T

            // ReactionsRepository pairs the REST source with the gaming socket holder.
            30 -> ReactionsRepository(
                component.restDataSource.get(),
                component.gamingSocketHolder.get(),
            ) as T

            31 -> HistoryHolder() as T

            32 -> NetworkMonitor(component.contextHolder.payload as Context) as T

            33 -> GameClock(component.contextHolder.payload as Context) as T

            34 -> PuzzlesRepository(
                component.restDataSource.get(),
                component.prefDataSource.get()
            ) as T

            35 -> RatingsDataRepository(component.restDataSource.get()) as T

            // PuzzleGameRepository combines stored preferences, the gaming socket holder and the
            // HistoryHolder of index 31.
            36 -> PuzzleGameRepository(
                component.prefDataSource.get(),
                component.gamingSocketHolder.get(),
                component.historyHolder.get()
            ) as T

            // The network settings come straight from index 13, not through NetworkUrlsHelper.
            37 -> SocialNetworkUtils(
                component.socialUtilsPrefs.get(),
                component.networkSharedPrefsWrapper.get()
            ) as T

            38 -> SocialSettingsStore(component.contextHolder.payload as Context) as T

            // Any index outside 0 to 39 falls to the else branch, which throws an AssertionError
            // carrying the index.
            39 -> GameSettingsStore(component.contextHolder.payload as Context) as T

            else -> throw AssertionError(i)
        }
    }

    public companion object {
        @JvmStatic
        public fun createMainHelper(component: AppComponent): SoundsRepository {
            val context = component.contextHolder.payload as Context
            val prefDataSource = component.prefDataSource.get()
            val restDataSource = component.restDataSource.get()
            val networkUrlsHelper = component.networkUrlsHelper.get()
            return SoundsRepository(context, prefDataSource, restDataSource, networkUrlsHelper)
        }
    }
}
