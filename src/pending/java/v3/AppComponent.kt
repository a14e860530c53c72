package v3

import A.NewGamingUrls
import A0.ImeAction
import B4.HistoryChessGunHolder
import B4.HistoryHolder
import B9.ParcelBinder
import D4.GameRepositoryImpl
import D4.ReactionsRepository
import D4.SoundsRepository
import E4.UserRepository
import E5.MainApiUrls
import H.MessageFormatter
import I3.NetworkClient
import I4.EmptyResultListener
import I4.ResultListener
import K3.PuzzleGameRepository
import K3.PuzzlesRepository
import K3.RatingsDataRepository
import K3.TournamentInfoRepositoryImpl
import K3.TournamentsRepository
import K4.PrefDataSource
import K7.ProviderFactory
import M3.PlayerMapper
import M3.RegisteredUsersConverter
import M3.TourConverter
import M3.TournamentInfoMapper
import M3.TournamentStatusMapper
import P6.Defaults
import P6.DefaultsHolder
import Q3.TournamentInfoRepository
import T2.SyncHelper
import T3.GameRepository
import V9.Strings
import app.database.AutoCloser
import app.database.DatabaseConfiguration
import app.database.DatabaseOpenHelper
import app.database.RoomDatabase
import app.database.SerialExecutor
import app.network.MainApi
import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import b2.Migration
import c3.SocialNetworkUtils
import c3.SocialNetworkUtilsPrefs
import c3.SocialSettingsStore
import com.fenvefen.core_rest.NetworkMonitor
import com.fenvefen.core_rest.RestDataSource
import com.fenvefen.core_rest.TokenRepository
import com.fenvefen.core_rest.api.newgaming.NewGamingApi
import com.fenvefen.di.App
import com.fenvefen.rep_country.db.CountryDatabase
import com.fenvefen.rep_game.model.GameClock
import com.google.android.gms.internal.measurement.W1_2
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import i4.UserSource
import m.ExecutorHolder
import network.NetworkSharedPrefsWrapper
import network.NetworkUrlsHelper
import network.SharedPreferencesNetworkSettings
import p3.HttpClientFactory
import r8.Provider
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.gaming.GamingSocketHolder
import app.gaming.LobbySocket
import t8.EmptyMapHolder
import u4.GameSettingsSource
import u4.GameSettingsStore
import v4.ConfigCache
import v4.ConfigReader
import v4.ConfigStore
import v4.ConfigValidator
import v4.ConfigWriter
import w4.CountryRepository
import x3.CacheManager
import y4.CountryMigration
import app.remote.GameRemoteDataSource
import java.util.Arrays
import java.util.BitSet
import java.util.concurrent.Executor

/**
 * Each Provider below is created with an index that selects the branch in SwitchingProvider.get()
 * that builds it. The indices do not follow declaration order (prefDataSource is 7, userRepository
 * is 6), so a new or renumbered provider must keep its index and its branch in step.
 */
@Suppress("unchecked_cast", "kotlin:S6530", "kotlin:S6517")
public class AppComponent(

    public val contextHolder: ParcelBinder,

    ) : SocketServer() {

    /**
     * Alias of this that is handed to every provider factory and to the objects that take the
     * component.
     */
    public val self: AppComponent = this

    public val profileSource: Provider<ResultListener> = ProviderFactory.create(self, 0)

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

    public val restDataSource: Provider<RestDataSource> = ProviderFactory.create(self, 9)

    public val newGamingApi: Provider<NewGamingApi> = ProviderFactory.create(self, 14)

    public val lobbySocket: Provider<LobbySocket> = ProviderFactory.create(self, 15)

    public val gamingSocketHolder: Provider<GamingSocketHolder> = ProviderFactory.create(self, 16)

    public val userRepository: Provider<UserRepository> = ProviderFactory.create(self, 6)

    public val gameDataSource: Provider<GameRemoteDataSource> = ProviderFactory.create(self, 18)

    public val gameParamsManager: Provider<A4.GameParamsManager> = ProviderFactory.create(self, 19)

    public val gamePreferences: Provider<A4.GamePreferences> = ProviderFactory.create(self, 20)

    public val historyChessGunHolder: Provider<HistoryChessGunHolder> = ProviderFactory.create(self, 21)

    /**
     * Index 22 builds the Room-backed CountryRepository; the database is opened as part of
     * building it.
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

    public val gameSettingsRepository: Provider<GameSettingsSource> = ProviderFactory.create(self, 39)

    public override fun injectApp(app: App) {
        // Index 0 yields an EmptyResultListener, and that is what app.appComponent receives.
        app.appComponent = profileSource.get()
    }

    public override fun createMeasurement(): W1_2 = W1_2(self)

    public override fun createDefaults(): Defaults {
        // Reads the holder before handing out the shared defaults.
        val state = DefaultsHolder.state
        return Defaults.DEFAULT
    }

    public override fun createSyncHelper(): SyncHelper = SyncHelper(self)

    public class SwitchingProvider<T>(

        public val component: AppComponent,

        public val i: Int,

        ) : Provider<T> {

        @Suppress("unchecked_cast")
        public override fun `get`(): T = when (i) {
            0 -> EmptyResultListener() as T

            1 -> ConfigStore() as T

            2 -> ConfigReader() as T

            3 -> ConfigWriter() as T

            4 -> ConfigCache() as T

            5 -> ConfigValidator() as T

            6 -> {
                // UserRepository takes both sockets and the token store, so resolving it also
                // resolves the REST stack and both socket holders.
                val context = component.contextHolder.payload as Context
                val prefDataSource = component.prefDataSource.get()
                val restDataSource = component.restDataSource.get()
                val tokenRepository = component.tokenRepository.get()
                val lobbySocket = component.lobbySocket.get()
                val socketHolder = component.gamingSocketHolder.get()
                UserRepository(context, prefDataSource, restDataSource, tokenRepository, lobbySocket, socketHolder) as T
            }

            7 -> {
                val gson = component.gson.get()
                PrefDataSource(gson, component.contextHolder.payload as Context) as T
            }

            // Lenient parsing also accepts input that strict JSON rejects, such as unquoted names
            // or single-quoted strings. Every Gson-based consumer here shares this setting.
            8 -> GsonBuilder().setLenient().create() as T

            // A single RestDataSource combines the main API and the new-gaming API. Resolving it
            // builds both Retrofit instances.
            9 -> RestDataSource(component.mainApi.get(), component.newGamingApi.get()) as T

            10 -> {
                val gson = component.gson.get()
                val tokenRepository = component.tokenRepository.get()
                val context = component.contextHolder.payload as Context
                val baseUrlHelper = component.networkUrlsHelper.get()
                // The base URL is read from stored settings when this Retrofit instance is built,
                // and the instance keeps it. Retrofit rejects a base URL with a path that does not
                // end in '/'.
                Retrofit.Builder().baseUrl(MainApiUrls.toBaseUrl(baseUrlHelper.networkSharedPrefsWrapper.getMainApiUrl()))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(HttpClientFactory.create(context, tokenRepository))
                    .build().create(MainApi::class.java) as T
            }

            11 -> {
                val context = component.contextHolder.payload as Context
                // The master key lives in the Android Keystore and uses the AES256_GCM scheme.
                val key = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build()
                // Preference names are encrypted with deterministic AES256_SIV, so the same name
                // always maps to the same entry. Values use AES256_GCM. The file name
                // "secure-prefs" must stay fixed, because another name opens a different, empty
                // file and stored tokens are no longer found. Keystore or IO failures propagate
                // out of get().
                val preferences: SharedPreferences = EncryptedSharedPreferences.create(
                    context, "secure-prefs", key,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
                TokenRepository(preferences) as T
            }

            // Wraps the same settings that supply the base URLs for both APIs and for the sockets.
            12 -> NetworkUrlsHelper(component.networkSharedPrefsWrapper.get()) as T

            13 -> SharedPreferencesNetworkSettings(component.contextHolder.payload as Context) as T

            14 -> {
                val gson = component.gson.get()
                val tokenRepository = component.tokenRepository.get()
                val context = component.contextHolder.payload as Context
                val newGamingUrlsHelper = component.networkUrlsHelper.get()
                Retrofit.Builder().baseUrl(NewGamingUrls.toBaseUrl(newGamingUrlsHelper.networkSharedPrefsWrapper.getNewGamingApiUrl()))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(HttpClientFactory.create(context, tokenRepository))
                    .build().create(NewGamingApi::class.java) as T
            }

            // The lobby socket and the gaming socket holder are built from the same Gson and URL
            // helper. They differ only in type.
            15 -> LobbySocket(
                component.gson.get(),
                component.networkUrlsHelper.get(),
            ) as T

            16 -> GamingSocketHolder(
                component.gson.get(),
                component.networkUrlsHelper.get(),
            ) as T

            // Resolving the game repository pulls in the user repository, both sockets and the
            // game parameter chain (prefs → GamePreferences → GameParamsManager).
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

            19 -> A4.GameParamsManager(component.gamePreferences.get()) as T

            20 -> A4.GamePreferences(component.prefDataSource.get()) as T

            21 -> HistoryChessGunHolder() as T

            // Builds the country database step by step and hands its DAO to the repository.
            22 -> {
                val context = component.contextHolder.payload as Context
                val source = component.restDataSource.get()
                if (Strings.isBlank("CountryDatabaseMerged")) {
                    throw IllegalArgumentException(
                        "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder"
                    )
                }
                val callbacks = ArrayList<Any>()
                val typeConverterList = ArrayList<Any>()
                val autoMigrationSpecList = ArrayList<Any>()
                val migrationContainer = RoomDatabase.MigrationContainer()
                // Nothing is added to this set, so the consistency loop below cannot throw as
                // built. If start versions are ever listed here, any migration that starts or ends
                // on one of them aborts the build.
                val migrationNotRequiredFrom = LinkedHashSet<Int>()
                // Only the first array element is used: its versions are taken from migrations[0],
                // and copyOf copies a length of 1. A second migration added to this array would be
                // silently ignored unless both places change.
                val migrations = arrayOf<Migration>(CountryMigration())
                val migrationVersions = HashSet<Int>()
                val migration = migrations[0]
                migrationVersions.add(migration.startVersion)
                migrationVersions.add(migration.endVersion)
                migrationContainer.addMigrations(*Arrays.copyOf(migrations, 1))
                val executor = ExecutorHolder.executor
                for (version in migrationVersions) {
                    if (migrationNotRequiredFrom.contains(version)) {
                        throw IllegalArgumentException(
                            MessageFormatter.appendNumber(
                                version,
                                "Inconsistency detected. A Migration was supplied to addMigration(Migration... migrations) that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(int... startVersions). Start version: "
                            ).toString()
                        )
                    }
                }
                val openHelperFactory = ImeAction()
                val writeAheadLogging = RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING
                val activityManager = context.getSystemService("activity") as ActivityManager
                // Low-RAM devices get TRUNCATE journaling. All other devices get write-ahead
                // logging.
                val journalMode = if (!activityManager.isLowRamDevice) writeAheadLogging
                else RoomDatabase.JournalMode.TRUNCATE
                // One executor serves as both the query and the transaction executor. Transactions
                // are serialized further down by wrapping it in SerialExecutor.
                val configuration = DatabaseConfiguration(
                    context, "CountryDatabaseMerged", openHelperFactory, migrationContainer, callbacks,
                    journalMode, executor, executor, false, true, migrationNotRequiredFrom, typeConverterList,
                    autoMigrationSpecList
                )
                // Derives the generated implementation's name. For example,
                // "com.fenvefen.rep_country.db.CountryDatabase" minus the package and its dot
                // gives "CountryDatabase". Dots of nested classes become '_', and "_Impl" is
                // appended, so "com.fenvefen.rep_country.db.CountryDatabase_Impl" is loaded.
                val fullPackage = CountryDatabase::class.java.`package`!!.name
                var canonicalName = CountryDatabase::class.java.canonicalName!!
                if (fullPackage.length != 0) {
                    canonicalName = canonicalName.substring(fullPackage.length + 1)
                }
                val implName = Strings.replace(canonicalName, '.', '_') + "_Impl"
                // The implementation is created through its no-argument constructor. Each failure
                // is rethrown as a RuntimeException without the original cause attached.
                val instance: Any = try {
                    val implClass = Class.forName(
                        if (fullPackage.length == 0) implName else "$fullPackage.$implName", true,
                        CountryDatabase::class.java.classLoader
                    )
                    implClass.newInstance()
                } catch (e: ClassNotFoundException) {
                    throw RuntimeException(
                        "Cannot find implementation for " + CountryDatabase::class.java.canonicalName +
                            ". " + implName + " does not exist"
                    )
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(
                        "Cannot access the constructor " + CountryDatabase::class.java.toString() + ".canonicalName"
                    )
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        "Failed to create an instance of " + CountryDatabase::class.java.toString() + ".canonicalName"
                    )
                }
                val database = instance as RoomDatabase
                // The open helper has to exist before auto-migrations are collected and before the
                // helper is unwrapped below.
                database.internalOpenHelper = database.createOpenHelper(configuration)

                val requiredSpecs = database.getRequiredAutoMigrationSpecs()
                val usedSpecs = BitSet()
                val specs = configuration.autoMigrationSpecs
                // Each spec class the database requires must match a supplied spec. The search
                // runs from the end, so the last matching instance wins. Because the list is empty
                // here, this only passes if the database requires no specs.
                for (specClass in requiredSpecs) {
                    var index = specs.size - 1
                    while (index >= 0) {
                        if (specClass.isAssignableFrom(specs[index].javaClass)) {
                            usedSpecs.set(index)
                            break
                        }
                        index--
                    }
                    if (index < 0) {
                        throw IllegalArgumentException(
                            "A required auto migration spec (" + specClass.canonicalName +
                                ") is missing in the database configuration."
                        )
                    }
                    database.autoMigrationSpecs[specClass] = specs[index]
                }
                // The reverse check: every supplied spec must have been claimed by some required
                // class.
                for (index in specs.size - 1 downTo 0) {
                    if (!usedSpecs.get(index)) {
                        throw IllegalArgumentException(
                            "Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder."
                        )
                    }
                }

                // An auto-migration is added only when no migration already covers the same start
                // and end versions. For example, if CountryMigration covers the same pair as a
                // generated one, the generated one is skipped and the supplied migration wins. A
                // null end-map is treated as empty.
                for (autoMigration in database.getAutoMigrations(database.autoMigrationSpecs) as List<Migration>) {
                    val startVersion = autoMigration.startVersion
                    val container = configuration.migrationContainer
                    val migrationsByStart = container.migrations
                    if (migrationsByStart.containsKey(startVersion)) {
                        var migrationsByEnd = migrationsByStart[startVersion] as Map<*, *>?
                        if (migrationsByEnd == null) {
                            migrationsByEnd = EmptyMapHolder.EMPTY
                        }
                        if (migrationsByEnd.containsKey(autoMigration.endVersion)) {
                            continue
                        }
                    }
                    container.addMigrations(autoMigration)
                }

                // A wrapped DatabaseOpenHelper, when present, receives the configuration it needs
                // to do its work.
                val copyOpenHelper =
                    RoomDatabase.unwrapOpenHelper(DatabaseOpenHelper::class.java, database.getOpenHelper()) as DatabaseOpenHelper?
                if (copyOpenHelper != null) {
                    copyOpenHelper.databaseConfiguration = configuration
                }
                if (RoomDatabase.unwrapOpenHelper(AutoCloser::class.java, database.getOpenHelper()) as AutoCloser? != null) {
                    // No auto-closer is available in this build, so an auto-closing helper always fails.
                    throw NullPointerException("autoCloser")
                }
                // The helper's write-ahead logging flag must match the journal mode chosen above,
                // or the two would disagree.
                val writeAheadLoggingEnabled = configuration.journalMode == writeAheadLogging
                database.getOpenHelper().setWriteAheadLoggingEnabled(writeAheadLoggingEnabled)
                database.callbacks = configuration.callbacks
                database.queryExecutor = configuration.queryExecutor
                val transactionExecutor: Executor = configuration.transactionExecutor
                // SerialExecutor runs transaction tasks one at a time, even though the underlying
                // executor is shared with queries.
                database.transactionExecutor = SerialExecutor(transactionExecutor)
                database.allowMainThreadQueries = false

                val requiredConverters = database.getRequiredTypeConverters() as Map<Class<*>, List<Class<*>>>
                val usedConverters = BitSet()
                val converters = configuration.typeConverters
                // Type converters are matched the same way as auto-migration specs. Each converter
                // a DAO requires must match a supplied instance, searched from the end. With an
                // empty list, the database must require none.
                for ((daoClass, converterClasses) in requiredConverters) {
                    for (converterClass in converterClasses) {
                        var index = converters.size - 1
                        while (index >= 0) {
                            if (converterClass.isAssignableFrom(converters[index].javaClass)) {
                                usedConverters.set(index)
                                break
                            }
                            index--
                        }
                        if (index < 0) {
                            throw IllegalArgumentException(
                                "A required type converter (" + converterClass + ") for " +
                                    daoClass.canonicalName + " is missing in the database configuration."
                            )
                        }
                        database.typeConverters[converterClass] = converters[index]
                    }
                }
                // Every supplied converter must be used by some DAO, or the build fails.
                for (index in converters.size - 1 downTo 0) {
                    if (!usedConverters.get(index)) {
                        throw IllegalArgumentException(
                            "Unexpected type converter " + converters[index] +
                                ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder."
                        )
                    }
                }
                // The reflectively created instance is a CountryDatabase, and its DAO together
                // with the REST source feeds the repository.
                val countryDao = (database as CountryDatabase).countryDao()
                CountryRepository(countryDao, source, context) as T
            }

            23 -> TournamentsRepository(
                component.restDataSource.get(),
                component.myTournamentMapperProvider.get()
            ) as T

            24 -> TournamentStatusMapper() as T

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

            26 -> TournamentInfoMapper() as T

            27 -> RegisteredUsersConverter() as T

            28 -> PlayerMapper() as T

            29 -> TourConverter() as T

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

            36 -> PuzzleGameRepository(
                component.prefDataSource.get(),
                component.gamingSocketHolder.get(),
                component.historyHolder.get()
            ) as T

            37 -> SocialNetworkUtils(
                component.socialUtilsPrefs.get(),
                component.networkSharedPrefsWrapper.get()
            ) as T

            38 -> SocialSettingsStore(component.contextHolder.payload as Context) as T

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
