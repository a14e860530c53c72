package app.errors

import records.ErrorRecord
import reflection.Types.TypeRef

object TypeRefs {
    // Anonymous subclass so the type argument is kept at runtime.
    @JvmField
    val typeToken = object : TypeRef<ErrorRecord>() {}
}
