/*
 * Describes a function by its name, parameters, suspend flag, return classifier and signature.
 */
package app.metadata.model

interface FunctionDescriptor : Descriptor {
    fun getName(): String
    fun getParameters(): ArrayList<*>
    fun isSuspend(): Boolean
    fun getReturnTypeInfo(): Classifier?
    fun getSignature(): String
}
