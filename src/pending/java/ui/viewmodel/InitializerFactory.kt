/*
 * Creates view models by matching the requested class against the registered InitializerSpec
 * entries and calling the matching initializer with the extras.
 */
package ui.viewmodel

import androidx.lifecycle.F_2
import androidx.lifecycle.I_2

class InitializerFactory(vararg val initializers: InitializerSpec<*>) : I_2.b_2 {

    @Suppress("UNCHECKED_CAST")
    override fun <T : F_2> b(modelClass: Class<T>, extras: MutableExtras): T {
        // The fold scans every spec, so a later spec for the same class overrides an earlier one,
        // and having no match throws IllegalArgumentException.
        return initializers
            .fold(null as T?) { viewModel: T?, spec: InitializerSpec<*> ->
                if (spec.viewModelClass == modelClass) {
                    spec.initializer(extras) as? T
                } else {
                    viewModel
                }
            }
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }

}
