/*
 * Builds a SoundPool and loads the sound files that SoundsRepository downloads into the app's
 * files directory. Each file is registered by name with its SoundPool sound id in the owner's
 * list, and the pool is then stored on the owner for playSound to use.
 */
package app.audio

import android.media.AudioAttributes
import android.media.SoundPool

/**
 * Sets up the SoundPool from the downloaded sound files.
 */
internal class SoundPoolInitializer(
    private val owner: SoundsRepository,
) {
    fun initialize() {
        with(owner) {
            val attrs = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()

            // At most two streams play at the same time.
            val soundPool = SoundPool.Builder()
                .setMaxStreams(2)
                .setAudioAttributes(attrs)
                .build()

            val root = context.filesDir.path
            // load returns the sound id at once, and playSound matches this name to find it; each
            // call of initialize appends nine more pairs.
            sounds += "start" to soundPool.load("$root/start", 1)
            sounds += "def" to soundPool.load("$root/def", 1)
            sounds += "win" to soundPool.load("$root/win", 1)
            sounds += "knock" to soundPool.load("$root/knock", 1)
            sounds += "zeitnot" to soundPool.load("$root/zeitnot", 1)
            sounds += "draw" to soundPool.load("$root/draw", 1)
            sounds += "drawdecl" to soundPool.load("$root/drawdecl", 1)
            sounds += "popup" to soundPool.load("$root/popup", 1)
            sounds += "alert" to soundPool.load("$root/alert", 1)

            // Before this assignment pool is null, so playSound does nothing.
            pool = soundPool
        }
    }
}
