/*
 * Describes a package as a callable that links to its module's descriptor.
 */
package app.metadata.model

interface PackageDescriptor : CallableDescriptor {
    fun getModuleInfo(): Descriptor
}
