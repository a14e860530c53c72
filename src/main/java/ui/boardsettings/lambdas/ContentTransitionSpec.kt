/*
 * Supplies an AnimatedContent transition in which incoming content fades in with default settings
 * while outgoing content scales out on a spring of stiffness 400.
 */
package ui.boardsettings.lambdas

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith

class ContentTransitionSpec(private val kind: Int) : Function1<AnimatedContentTransitionScope<*>, ContentTransform> {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): ContentTransform {
        val spec1 = spring<Float>(stiffness = 400f)
        return fadeIn().togetherWith(scaleOut(spec1))
    }

    companion object {
        /**
         * JvmField exposes this shared instance as a static field rather than through a companion
         * getter.
         */
        @JvmField
        val defaultSpec = ContentTransitionSpec(1)
    }
}
