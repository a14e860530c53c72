/*
 * Describes a module and gives access to its package view.
 */
package app.metadata.model

import packages.PackageView

interface ModuleDescriptor : Descriptor {
    fun getPackage(): PackageView
}
