package app.graphics

import f0.GraphicsLayerScope
import f0.Shape

/** Applies shadow elevation, shape, clipping and shadow colors to a graphics layer. */
class GraphicsLayerBlock(
    val elevation: Float,
    val shape: Shape,
    val clip: Boolean,
    val ambientColor: Long,
    val spotColor: Long,
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(scope: GraphicsLayerScope) {
        // The elevation is converted to pixels by the scope before it becomes the shadow
        // elevation.
        scope.shadowElevation = scope.toPx(elevation)
        scope.shape = shape
        scope.clip = clip
        scope.ambientShadowColor = ambientColor
        scope.spotShadowColor = spotColor
    }
}
