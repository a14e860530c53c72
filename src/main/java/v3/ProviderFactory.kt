package v3

import dagger.internal.DoubleCheck
import javax.inject.Provider

/** Each of the graph's objects is built once, on first use, by the branch of its index. */
object ProviderFactory {
    fun <T> create(component: AppComponent, index: Int): Provider<T> =
        DoubleCheck.provider(AppComponent.SwitchingProvider<T>(component, index))
}
