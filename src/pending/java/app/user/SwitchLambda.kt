/*
 * Picks one of several operations by switchCode and runs it on two untyped arguments, casting each
 * to the type that branch expects. A wrong argument type for the chosen code fails with a
 * ClassCastException.
 */
package app.user

import androidx.compose.runtime.MutableState
import app.remote.GameRemoteDataSource
import com.fenvefen.core_rest.RestDataSource
import com.fenvefen.core_rest.api.auth.models.body.SendAuthCodeBody

@Suppress("UNCHECKED_CAST")
class SwitchLambda(
    private val switchCode: Int,
    private val object1: Any,
    private val object2: Any
): () -> Any? {
    override fun invoke(): Any? {
        // Codes 0 and 3 and the else branch return the raw API reply; code 1 returns Unit and code
        // 2 returns the object it builds.
        return when(switchCode) {
            0 -> (object1 as UserRepository).remoteDataSource.api.sendAuthCode(SendAuthCodeBody(email = object2 as String))
            // Advances a stored index by one and wraps it to the array size, so with a size of 3
            // the value steps 0, 1, 2, then back to 0.
            1 -> {
                (object1 as MutableState<Int>).value = (((object1 as MutableState<Int>).value) + 1) % (object2 as Array<*>).size
                Unit
            }
            2 -> {
                val factory = object1 as T8.f_2
                val containingDeclaration = factory.b.invoke(factory.a)
                val storageManager = object2 as J9.m_2
                val classDescriptor = X8.m_2(
                    containingDeclaration,
                    T8.f_2.g,
                    U8.A_2.ABSTRACT,
                    U8.f_2.INTERFACE,
                    p8.c_2.i(factory.a.o().e()) as Collection<*>,
                    storageManager,
                )
                classDescriptor.e0(T8.a_2(storageManager, classDescriptor), t8.y_2.t, null)
                classDescriptor
            }
            3 -> (object1 as RestDataSource).api.fetchByKey(object2 as String)
            else -> (object1 as GameRemoteDataSource).restDataSource.api.fetchGameByKey(object2 as String)
        }
    }
}
