/*
 * Hands the request's own drawable straight to the target's success or error callback. Its factory
 * is stateless, so all factory instances compare equal.
 */
package transition

import requests.ErrorRequest
import requests.ImageRequest
import requests.SuccessRequest

/** Sets the drawable from the request directly on to the target with no transition. */
class DrawableTransition(val target: TransitionTarget, val request: ImageRequest) : Transition {

    override fun transition() {
        // Requests of any other type leave the target untouched.
        when (request) {
            is SuccessRequest -> target.onSuccess(request.drawable)
            is ErrorRequest -> target.onError(request.drawable)
        }
    }

    class DrawableTransitionFactory : Transition.Factory {

        override fun create(target: TransitionTarget, request: ImageRequest): Transition {
            return DrawableTransition(target, request)
        }

        /**
         * Equality depends only on type, because the factory holds no state.
         */
        override fun equals(other: Any?) = other is DrawableTransitionFactory
        override fun hashCode() = DrawableTransitionFactory::class.java.hashCode()
    }
}
