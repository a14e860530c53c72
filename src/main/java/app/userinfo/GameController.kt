package app.userinfo

import app.audio.SoundPoolInitializer
import app.audio.SoundPoolReleaser
import app.audio.SoundsRepository
import game.params.GameParamsManager

/**
 * A game screen's sounds: loads them when the screen starts, plays one for each game event while
 * the player's settings allow sounds, and frees them when the screen goes.
 */
class GameController(
    val gameParamsManager: GameParamsManager,
    val soundsRepository: SoundsRepository
) {
    suspend fun start() {
        soundsRepository.loadGameSounds()
        SoundPoolInitializer(soundsRepository).initialize()
    }

    fun dispose() = SoundPoolReleaser(soundsRepository).scheduleReleased()

    /** Runs [sound] only when the player has sounds on. */
    fun emit(sound: () -> Unit) {
        if (gameParamsManager.gameSettings.isSoundsEnabled) sound()
    }

    fun notifyMove() = soundsRepository.playSound("def")

    fun notifyEvent() = soundsRepository.playSound("draw")

    fun notifyTimeWarning() = soundsRepository.playSound("zeitnot")

    fun notifyDrawRejected() = soundsRepository.playSound("drawdecl")

    fun notifyResign() = soundsRepository.playSound("popup")

    /** The end of the game, heard. */
    fun post(end: GameEnd) = emit { soundsRepository.playSound(end.sound) }

    // the puzzle screen's names for the same
    suspend fun connect() = start()

    fun disconnect() = dispose()

    fun cancelDraw() = emit { notifyDrawRejected() }
}

/** How a game ended for the player, and the sound of it. */
enum class GameEnd(val sound: String) { GameWon("win"), GameDraw("draw"), GameLost("knock") }
