package app.tournament.info

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

/**
 * Lambda creating the state that holds the starting rotation angle.
 */
internal class RotationAngleLambda(private val time: Long, private val speed: Float) : Function0<MutableState<Float>> {
    /**
     * Starts one full turn behind the elapsed angle; for example, time 2 and speed 90 give 180 -
     * 360 = -180.
     */
    override operator fun invoke(): MutableState<Float> {
        return mutableStateOf(time * speed + -360.0f, structuralEqualityPolicy())
    }
}
