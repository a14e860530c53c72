/*
 * Builds a fade from the target's current drawable to a finished request's result and hands it to
 * the target's success or error callback. The factory chooses per request. Requests that did not
 * succeed, and successes served from the memory cache, get a plain drawable swap. Other successes
 * get this crossfade with the factory's duration.
 */
package transition

import crossfade.TransitionParameters
import requests.ErrorRequest
import requests.ImageRequest
import requests.SuccessRequest
import source.DataSource

/**
 * Crossfades from the target's current drawable to the drawable of the request.
 *
 * @param durationMillis The duration of the crossfade animation. Must be greater than 0.
 */
class CrossfadeTransition(
    val target: TransitionTarget,
    val request: ImageRequest,
    val durationMillis: Int,
    val reverse: Boolean
) : Transition {

    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        // Prepare the TransitionParameters.
        val drawable = target.drawable
        val placeholder = request.placeholder
        val scale = request.options.scale
        // The fade starts from the old drawable unless the request both succeeded and is cached.
        val fadeStart = request !is SuccessRequest || !request.isCached
        val parameters = TransitionParameters(drawable, placeholder, scale, durationMillis, fadeStart, reverse)

        // Update the target with the transition.
        when (request) {
            is SuccessRequest -> target.onSuccess(parameters)
            is ErrorRequest -> target.onError(parameters)
        }
    }

    class CrossfadeFactory @JvmOverloads constructor(
        val durationMillis: Int = 100
    ) : Transition.Factory {

        /**
         * Always false, so every crossfade this factory builds has reverse set to false.
         */
        val crossFade: Boolean = false

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        /**
         * Checks are ordered. The cast to SuccessRequest is needed before dataSource can be read.
         */
        override fun create(target: TransitionTarget, request: ImageRequest): Transition {
            return when {
                request !is SuccessRequest -> DrawableTransition(target, request)
                request.dataSource == DataSource.MEMORY_CACHE -> DrawableTransition(target, request)
                else -> CrossfadeTransition(target, request, durationMillis, crossFade)
            }
        }

        override fun equals(other: Any?) = this === other ||
            (other is CrossfadeFactory &&
                durationMillis == other.durationMillis &&
                crossFade == other.crossFade)

        /**
         * Matches equals. For example, duration 100 gives 31·100 plus false's hash, 1237, which is
         * 4337.
         */
        override fun hashCode() = 31 * durationMillis + crossFade.hashCode()
    }
}
