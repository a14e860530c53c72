package testing

import java.lang.reflect.Proxy

/** A navigator that goes nowhere, for view models whose test does not follow their navigation. */
inline fun <reified T> noNavigation(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T
