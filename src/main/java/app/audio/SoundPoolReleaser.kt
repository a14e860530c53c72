package app.audio

import android.media.SoundPool

internal class SoundPoolReleaser(
    private val owner: SoundsRepository
) {
    fun scheduleReleased() {
        // Each entry pairs a sound resource with the id SoundPool gave it when loaded
        for ((_, soundId: Int) in owner.sounds) owner.pool?.unload(soundId)
        owner.sounds.clear()
        // Unload every sound before releasing the pool, then null it so later owner.pool calls are
        // skipped.
        owner.pool?.release()
        owner.pool = null
    }
}
