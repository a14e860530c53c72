/*
 * Supplies the activity-retained layer of the dependency graph: it holds the application-wide
 * AppComponent and the ActivityComponent it was built with, and passes them to what it creates.
 * getViewModelFactory pairs a fixed set of 24 view model class names with a DependencyBuilder over
 * both components. injectActivity fills MainActivity's navigators from AppComponent.
 * newComponentBuilder starts a ComponentBuilder whose owner is this instance.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.factory.DependencyBuilder
import app.pager.ComponentBuilder
import com.fenvefen.ui.MainActivity
import feature.listener.RoundCallback
import v3.AppComponent

class ActivityRetainedComponentImpl constructor(
  val appComponent: AppComponent,
  val activityComponent: ActivityComponent
) : ActivityRetainedComponentBuilder() {
  /**
   * Set to this in init and given to each ComponentBuilder as its owner.
   */
  val self: ActivityRetainedComponentImpl

  init {

    self = this
  }

  /**
   * Builds a new factory on every call. The 24 names in keys are the same strings that
   * ViewModelComponentImpl.createViewModelMap uses as map keys, so a view model added in one place
   * needs its fully qualified class name added in the other.
   */
  override fun getViewModelFactory(): ViewModelProvider.Factory {
    // Keys of all view models the factory can create
    val keys = setOf("com.fenvefen.feature_game.presentation.active_games.ActiveGamesViewModel",
        "com.fenvefen.feature_home.ui.home.ai_settings.AiSettingsViewModel", "com.fenvefen.ui.AppViewModel",
        "com.fenvefen.feature_home.ui.home.waiting_opponents.ChooseOpponentViewModel",
        "com.fenvefen.feature_home.ui.subscriptions.demo.DemoBillingViewModel",
        "com.fenvefen.feature_home.ui.tournaments.featured.FeaturedTournamentsViewModel",
        *arrayOf("com.fenvefen.feature_game.presentation.mirotra.FriendInvitationViewModel",
            "com.fenvefen.feature_game.presentation.game.GameViewModel",
            "com.fenvefen.feature_home.ui.home.HomeViewModel",
            "com.fenvefen.feature_home.ui.main.MainViewModel",
            "com.fenvefen.feature_home.ui.profile.ProfileViewModel",
            "com.fenvefen.feature_home.ui.puzzles.categories.PuzzleCategoriesViewModel",
            "com.fenvefen.feature_home.ui.puzzles.game.PuzzleGameViewModel",
            "com.fenvefen.feature_home.ui.puzzles.PuzzleViewModel",
            "com.fenvefen.feature_home.ui.ratings.RatingsViewModel",
            "com.fenvefen.feature_auth.ui.password.ResetPasswordViewModel",
            "com.fenvefen.feature_home.ui.board_settings.SettingsViewModel",
            "com.fenvefen.feature_auth.ui.signin.SignInViewModel",
            "com.fenvefen.feature_auth.ui.signup.SignUpViewModel",
            "com.fenvefen.feature_home.ui.subscriptions.SubscriptionViewModel",
            "com.fenvefen.feature_home.ui.tournaments.game.TournamentGameViewModel",
            "com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoViewModel",
            "com.fenvefen.feature_home.ui.tournaments.timeline.TournamentsViewModel",
            "com.fenvefen.feature_auth.ui.welcome.WelcomeViewModel"))
    return ViewModelFactory(keys, DependencyBuilder(5, appComponent, activityComponent))
  }

  /**
   * Replaces navigators with a five-element array in this order: config store, cache manager, game
   * repository, network client, user source. Each provider's get() runs at the moment of this
   * call, not later.
   */
  override fun injectActivity(activity: MainActivity) {
    activity.navigators = arrayOf<RoundCallback>(
        appComponent.configStore.get(), appComponent.cacheManager.get(),
            appComponent.gameRepository.get(), appComponent.networkClient.get(),
        appComponent.userSource.get())
  }

  /**
   * Each call returns a fresh ComponentBuilder(0) that is already linked back to this component
   * through owner.
   */
  override fun newComponentBuilder(): ComponentBuilder {
    val builder = ComponentBuilder(0)
    builder.owner = self
    return builder
  }
}
