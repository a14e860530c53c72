/*
 * Creates the app's view models on demand from the application-wide AppComponent. Each of the 24
 * IndexedProvider fields carries an id from 0 to 23, and createViewModelMap exposes each one under
 * the fully qualified class name of the view model it builds. When a provider's get() runs, its id
 * picks a branch that pulls dependencies from AppComponent and builds helpers such as
 * GetUserInfoUseCase or GameController fresh. It then constructs a new view model; GameViewModel
 * alone also receives the SavedStateHandle held by this component.
 */
package app.di

import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.home.ui.TimersMapper
import app.filter.TournamentFilter
import app.format.TournamentFormatter
import app.ratings.RatingsConverter
import rating.TopPlayersRepository
import app.userinfo.GameController
import app.userinfo.GetUserInfoUseCase
import com.fenvefen.feature_auth.ui.password.ResetPasswordViewModel
import com.fenvefen.feature_auth.ui.signin.SignInViewModel
import com.fenvefen.feature_auth.ui.signup.SignUpViewModel
import com.fenvefen.feature_auth.ui.welcome.WelcomeViewModel
import com.fenvefen.feature_game.presentation.active_games.ActiveGamesViewModel
import com.fenvefen.feature_game.presentation.mirotra.FriendInvitationViewModel
import com.fenvefen.feature_game.presentation.game.GameViewModel
import com.fenvefen.feature_home.ui.board_settings.SettingsViewModel
import com.fenvefen.feature_home.ui.home.HomeViewModel
import com.fenvefen.feature_home.ui.home.ai_settings.AiSettingsViewModel
import com.fenvefen.feature_home.ui.home.waiting_opponents.ChooseOpponentViewModel
import com.fenvefen.feature_home.ui.main.MainViewModel
import com.fenvefen.feature_home.ui.profile.ProfileViewModel
import com.fenvefen.feature_home.ui.puzzles.PuzzleViewModel
import com.fenvefen.feature_home.ui.puzzles.categories.PuzzleCategoriesViewModel
import com.fenvefen.feature_home.ui.puzzles.game.PuzzleGameViewModel
import com.fenvefen.feature_home.ui.ratings.RatingsViewModel
import com.fenvefen.feature_home.ui.subscriptions.SubscriptionViewModel
import com.fenvefen.feature_home.ui.subscriptions.demo.DemoBillingViewModel
import com.fenvefen.feature_home.ui.tournaments.featured.FeaturedTournamentsViewModel
import com.fenvefen.feature_home.ui.tournaments.game.TournamentGameViewModel
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoViewModel
import com.fenvefen.feature_home.ui.tournaments.timeline.TournamentsViewModel
import com.fenvefen.ui.AppViewModel
import javax.inject.Provider
import v3.AppComponent

class ViewModelComponentImpl(
  val singletonComponent: AppComponent,
  activityComponent: ActivityComponent,
  val savedStateHandle: SavedStateHandle
) : ViewModelComponentBuilder() {
  /**
   * Each id must match the branch with the same number in IndexedProvider.get; for example,
   * homeProvider has id 8, and branch 8 builds HomeViewModel. Every provider gets
   * singletonComponent as its appComponent, so inside IndexedProvider, appComponent and
   * viewModelComponentImpl.singletonComponent are the same object.
   */
  val activeGamesProvider: IndexedProvider<Any> = IndexedProvider(singletonComponent, this, 0)
  val aiSettingsProvider: IndexedProvider<Any> = IndexedProvider(singletonComponent, this, 1)
  val appViewModelProvider: IndexedProvider<Any> = IndexedProvider(singletonComponent, this, 2)
  val chooseOpponentProvider: IndexedProvider<Any> = IndexedProvider(singletonComponent, this, 3)
  val demoBillingProvider: IndexedProvider<Any> = IndexedProvider(singletonComponent, this, 4)
  val featuredTournamentsProvider: IndexedProvider<Any> = IndexedProvider(singletonComponent, this, 5)
  val friendInvitationProvider: IndexedProvider<Any> = IndexedProvider(singletonComponent, this, 6)
  val gameProvider: IndexedProvider<Any> = IndexedProvider(singletonComponent, this, 7)
  val homeProvider: IndexedProvider<Any> = IndexedProvider(singletonComponent, this, 8)
  val mainProvider: IndexedProvider<Any> = IndexedProvider(singletonComponent, this, 9)
  val profileProvider: IndexedProvider<Any> = IndexedProvider(singletonComponent, this, 10)
  val puzzleCategoriesProvider: IndexedProvider<Any> = IndexedProvider(singletonComponent, this, 11)
  val puzzleGameProvider: IndexedProvider<Any> = IndexedProvider(singletonComponent, this, 12)
  val puzzleProvider: IndexedProvider<Any> = IndexedProvider(singletonComponent, this, 13)
  val ratingsProvider: IndexedProvider<Any> = IndexedProvider(singletonComponent, this, 14)
  val resetPasswordProvider: IndexedProvider<Any> = IndexedProvider(singletonComponent, this, 15)
  val settingsProvider: IndexedProvider<Any> = IndexedProvider(singletonComponent, this, 16)
  val signInProvider: IndexedProvider<Any> = IndexedProvider(singletonComponent, this, 17)
  val signUpProvider: IndexedProvider<Any> = IndexedProvider(singletonComponent, this, 18)
  val subscriptionProvider: IndexedProvider<Any> = IndexedProvider(singletonComponent, this, 19)
  val tournamentGameProvider: IndexedProvider<Any> = IndexedProvider(singletonComponent, this, 20)
  val tournamentInfoProvider: IndexedProvider<Any> = IndexedProvider(singletonComponent, this, 21)
  val tournamentsProvider: IndexedProvider<Any> = IndexedProvider(singletonComponent, this, 22)
  /**
   * All 24 providers are created eagerly with this component, before any view model is requested,
   * and each holds a reference back to it.
   */
  val welcomeProvider: IndexedProvider<Any> = IndexedProvider(singletonComponent, this, 23)

  companion object {
    // Builds a new GetUserInfoUseCase from four AppComponent dependencies on every call. Branches
    // 4, 6, 10 and 19 each call it, so each of those view models gets its own instance.
    @JvmStatic
    fun getUserInfoUseCase(viewModelComponentImpl: ViewModelComponentImpl): GetUserInfoUseCase {
      val appComponent = viewModelComponentImpl.singletonComponent
      return GetUserInfoUseCase(appComponent.userRepository.get(), appComponent.gameRepositoryImpl.get(), appComponent.gameParamsManager.get(), appComponent.socketHolderProvider.get())
    }
  }

  /**
   * Returns a LinkedHashMap sized for its 24 entries, so iteration follows insertion order. Keys
   * are fully qualified view model class names and values are the matching providers; looking up
   * the HomeViewModel name yields homeProvider, whose get() reaches branch 8. No provider is
   * invoked here, so no view model is built until get() is called on a value.
   */
  override fun createViewModelMap(): Map<String, Provider<Any>> {
    val builder = LinkedHashMap<String, Provider<Any>>(24)
        builder.put("com.fenvefen.feature_game.presentation.active_games.ActiveGamesViewModel",
            activeGamesProvider)
    builder.put("com.fenvefen.feature_home.ui.home.ai_settings.AiSettingsViewModel",
            aiSettingsProvider)
    builder.put("com.fenvefen.ui.AppViewModel", appViewModelProvider)
    builder.put("com.fenvefen.feature_home.ui.home.waiting_opponents.ChooseOpponentViewModel",
            chooseOpponentProvider)
    builder.put("com.fenvefen.feature_home.ui.subscriptions.demo.DemoBillingViewModel",
            demoBillingProvider)
    builder.put("com.fenvefen.feature_home.ui.tournaments.featured.FeaturedTournamentsViewModel",
            featuredTournamentsProvider)
    builder.put("com.fenvefen.feature_game.presentation.mirotra.FriendInvitationViewModel",
            friendInvitationProvider)
    builder.put("com.fenvefen.feature_game.presentation.game.GameViewModel", gameProvider)
    builder.put("com.fenvefen.feature_home.ui.home.HomeViewModel", homeProvider)
    builder.put("com.fenvefen.feature_home.ui.main.MainViewModel", mainProvider)
    builder.put("com.fenvefen.feature_home.ui.profile.ProfileViewModel", profileProvider)
    builder.put("com.fenvefen.feature_home.ui.puzzles.categories.PuzzleCategoriesViewModel",
            puzzleCategoriesProvider)
    builder.put("com.fenvefen.feature_home.ui.puzzles.game.PuzzleGameViewModel",
            puzzleGameProvider)
    builder.put("com.fenvefen.feature_home.ui.puzzles.PuzzleViewModel", puzzleProvider)
    builder.put("com.fenvefen.feature_home.ui.ratings.RatingsViewModel", ratingsProvider)
    builder.put("com.fenvefen.feature_auth.ui.password.ResetPasswordViewModel",
            resetPasswordProvider)
    builder.put("com.fenvefen.feature_home.ui.board_settings.SettingsViewModel",
            settingsProvider)
    builder.put("com.fenvefen.feature_auth.ui.signin.SignInViewModel", signInProvider)
    builder.put("com.fenvefen.feature_auth.ui.signup.SignUpViewModel", signUpProvider)
    builder.put("com.fenvefen.feature_home.ui.subscriptions.SubscriptionViewModel",
            subscriptionProvider)
    builder.put("com.fenvefen.feature_home.ui.tournaments.game.TournamentGameViewModel",
            tournamentGameProvider)
    builder.put("com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoViewModel",
            tournamentInfoProvider)
    builder.put("com.fenvefen.feature_home.ui.tournaments.timeline.TournamentsViewModel",
            tournamentsProvider)
    builder.put("com.fenvefen.feature_auth.ui.welcome.WelcomeViewModel", welcomeProvider)
    return builder
  }

  // Creates the view model selected by id
  @Suppress("UNCHECKED_CAST")
  class IndexedProvider<T>(
    val appComponent: AppComponent,
    val viewModelComponentImpl: ViewModelComponentImpl,
    val id: Int
  ) : Provider<T> {

    /**
     * Every call runs a constructor again, so each get() returns a new view model rather than a
     * cached one. The cast to T is unchecked; the fields all declare T as Any.
     */
    override fun get(): T = when (id) {
      0 -> ActiveGamesViewModel(appComponent.userRepository.get(),
          appComponent.gameRepositoryImpl.get(), appComponent.gameParamsManager.get(),
          appComponent.networkClient.get()) as T
      1 -> {
        appComponent.gameRepositoryImpl.get()
        appComponent.prefDataSource.get()
        AiSettingsViewModel() as T
      }
      2 -> {
        // contextHolder.payload must be a Context, and its applicationContext is then cast to
        // Application. Either cast throws ClassCastException if the object is of another type.
        val application = (appComponent.contextHolder.payload as Context).applicationContext as Application
        AppViewModel(application, appComponent.configStore.get(),
            appComponent.userRepository.get(), appComponent.gameParamsManager.get(),
            AppComponent.createMainHelper(appComponent), appComponent.restDataSource.get(),
            appComponent.tokenRepository.get(), appComponent.lobbySocket.get(),
            appComponent.gamingSocketHolder.get()) as T
      }
      // Takes both gameRepositoryImpl and gameRepository, which are separate AppComponent entries.
      3 -> ChooseOpponentViewModel(appComponent.gameRepositoryImpl.get(),
          appComponent.userRepository.get(), appComponent.gameRepository.get()) as T
      4 -> {
        // Unlike branch 2, this passes the payload Context itself rather than its application
        // context.
        val context = appComponent.contextHolder.payload as Context
        DemoBillingViewModel(context, ViewModelComponentImpl.getUserInfoUseCase(viewModelComponentImpl)) as T
      }
      5 -> {
        // component is the same AppComponent as appComponent, so tournamentDataSource comes from
        // the shared graph like the other arguments.
        val component = viewModelComponentImpl.singletonComponent
        FeaturedTournamentsViewModel(component.tournamentDataSource.get(),
            appComponent.tournamentsRepository.get(), appComponent.userRepository.get(), appComponent.gameRepository.get()) as T
      }
      // Receives its own GetUserInfoUseCase, separate from the one any other view model gets.
      6 -> FriendInvitationViewModel(appComponent.networkClient.get(),
          appComponent.gameRepositoryImpl.get(), appComponent.gameParamsManager.get(), appComponent.userRepository.get(), ViewModelComponentImpl.getUserInfoUseCase(viewModelComponentImpl)) as T
      7 -> {
        val context = appComponent.contextHolder.payload as Context
        val component = viewModelComponentImpl.singletonComponent
        // This is the only view model here that takes savedStateHandle, the one given to this
        // component's constructor. Its GameController is built anew for each GameViewModel from
        // gameParamsManager and AppComponent.createMainHelper.
        GameViewModel(context,
            appComponent.userRepository.get(), appComponent.gameRepositoryImpl.get(), appComponent.socketHolderProvider.get(), appComponent.historyDataSource.get(),
            appComponent.gameParamsManager.get(), appComponent.gamePreferences.get(), appComponent.networkClient.get(), appComponent.historyChessGunHolder.get(),
            GameController(component.gameParamsManager.get(), AppComponent.createMainHelper(component)), appComponent.gson.get(), viewModelComponentImpl.savedStateHandle) as T
      }
      // TimersMapper is created per HomeViewModel; all other arguments come from AppComponent.
      8 -> HomeViewModel(appComponent.gameRepository.get(),
          appComponent.gameRepositoryImpl.get(), appComponent.gameParamsManager.get(), appComponent.prefDataSource.get(), appComponent.userRepository.get(), appComponent.tokenRepository.get(),
          appComponent.historyHolder.get(), TimersMapper()) as T
      // A new TournamentFormatter wraps the user repository for each MainViewModel.
      9 -> MainViewModel(TournamentFormatter(viewModelComponentImpl.singletonComponent.userRepository.get()), appComponent.resultListener.get(),
          appComponent.coreRestDataSource.get(), appComponent.userRepository.get()) as T
      10 -> ProfileViewModel(ViewModelComponentImpl.getUserInfoUseCase(viewModelComponentImpl), appComponent.gameRepository.get(),
          appComponent.userRepository.get(),
          appComponent.gameModelDao.get(), appComponent.historyHolder.get()) as T
      11 -> {
        val component = viewModelComponentImpl.singletonComponent
        // TopPlayersRepository is constructed here from the user repository and the tournament
        // remote source, and it is not shared with other view models.
        PuzzleCategoriesViewModel(appComponent.gameRepository.get(),
            appComponent.userRepository.get(), appComponent.tournamentDataSourceImpl.get(), appComponent.lobbySocket.get(), TopPlayersRepository(component.userRepository.get(), component.tournamentRemoteSource.get())) as T
      }
      12 -> {
        val component = viewModelComponentImpl.singletonComponent
        // Gets its own GameController, built the same way as the one in branch 7.
        PuzzleGameViewModel(appComponent.gson.get(), appComponent.networkClient.get(),
            appComponent.tournamentLocalSource.get(), GameController(component.gameParamsManager.get(), AppComponent.createMainHelper(component)),
            appComponent.historyHolder.get(), appComponent.tournamentDataSourceImpl.get(), appComponent.userRepository.get()) as T
      }
      13 -> PuzzleViewModel(appComponent.gson.get(), appComponent.tournamentDataSourceImpl.get(),
          appComponent.userRepository.get(), appComponent.gameRepository.get()) as T
      14 -> {
        val component = viewModelComponentImpl.singletonComponent
        // RatingsConverter is created per view model from the socket holder provider and the user
        // repository.
        RatingsViewModel(appComponent.tournamentRemoteSource.get(),
            RatingsConverter(component.socketHolderProvider.get(), component.userRepository.get())) as T
      }
      15 -> ResetPasswordViewModel(appComponent.cacheManager.get(), appComponent.userRepository.get()) as T
      16 -> SettingsViewModel(appComponent.gameRepository.get(),
          appComponent.userRepository.get(), appComponent.gameParamsManager.get(), appComponent.tournamentLocalSource.get()) as T
      17 -> SignInViewModel(appComponent.cacheManager.get(),
          appComponent.userRepository.get(), appComponent.gameRepositoryImpl.get(), appComponent.socialNetworkUtils.get()) as T
      18 -> SignUpViewModel(appComponent.cacheManager.get(), appComponent.userRepository.get(), appComponent.socketHolderProvider.get()) as T
      19 -> {
        val context = appComponent.contextHolder.payload as Context
        // Receives the raw payload Context, as branch 4 does, plus a fresh GetUserInfoUseCase.
        SubscriptionViewModel(context, ViewModelComponentImpl.getUserInfoUseCase(viewModelComponentImpl), appComponent.userRepository.get()) as T
      }
      20 -> TournamentGameViewModel(appComponent.gameRepositoryImpl.get()) as T
      21 -> TournamentInfoViewModel(appComponent.tournamentsRepository.get(), appComponent.socketHolderProvider.get(), appComponent.userRepository.get(),
          appComponent.gameRepositoryImpl.get(), appComponent.tokenRepository.get(), appComponent.userSource.get(), appComponent.gameSettingsRepository.get()) as T
      22 -> {
        val tournamentDataSource = viewModelComponentImpl.singletonComponent.tournamentDataSource.get()
        val component = viewModelComponentImpl.singletonComponent
        // TournamentFilter is passed as the object itself, not constructed, while
        // TournamentFormatter is new on each call, as in branch 9.
        TournamentsViewModel(tournamentDataSource, TournamentFilter, TournamentFormatter(component.userRepository.get()),
            appComponent.tournamentsRepository.get(), appComponent.userRepository.get(), appComponent.gameRepository.get()) as T
      }
      // This is the last valid id; any id outside 0 to 23 falls through to else and throws an
      // AssertionError carrying that id.
      23 -> WelcomeViewModel(appComponent.cacheManager.get(), appComponent.userRepository.get(), appComponent.gameRepositoryImpl.get(), appComponent.networkUrlsHelper.get(), appComponent.socialNetworkUtils.get()) as T
      else -> throw AssertionError(id)
    }
  }
}
