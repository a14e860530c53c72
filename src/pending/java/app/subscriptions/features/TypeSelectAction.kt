package app.subscriptions.features

import androidx.compose.runtime.MutableState
import app.subscriptions.model.FeatureType

/**
 * Writes each chosen FeatureType into the held state, so Compose readers of that state recompose.
 */
internal class TypeSelectAction(val typeState: MutableState<FeatureType>) : (FeatureType) -> Unit {
    override fun invoke(type: FeatureType) { typeState.value = type }
}
