package events

import app.game.events.GameEvent
import com.fenvefen.feature_home.ui.main.MainContract

/** A main tab came on screen. */
data class ScreenShown(val screen: MainContract.CategoryType) : GameEvent
