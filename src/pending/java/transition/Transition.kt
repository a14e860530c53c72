package transition

import requests.ImageRequest

/**
 * Handles updating a [TransitionTarget] with the output of an [ImageRequest].
 */
interface Transition {

    /** Update a [TransitionTarget] using the output of an [ImageRequest]. */
    fun transition()

    /** Creates [Transition] instances from [ImageRequest]s. */
    interface Factory {
        companion object {
            /**
             * Sets drawables at once with no animation. All instances compare equal.
             */
            val DEFAULT: Factory = DrawableTransition.DrawableTransitionFactory()
        }

        /** Create a new [Transition] instance. */
        fun create(target: TransitionTarget, request: ImageRequest): Transition
    }
}
