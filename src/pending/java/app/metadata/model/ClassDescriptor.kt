/*
 * Describes a class declaration by its class id, type parameters, sealed subclasses, constructors,
 * functions, supertypes and nested names, with flags for companion, data, value, fun and inner
 * classes.
 */
package app.metadata.model

import types.ResolvedType
import names.ClassId
import names.Name

/**
 * Represents a class declaration
 */
interface ClassDescriptor : Classifier, DeclarationDescriptor, GenericDescriptor {
    fun getClassId(): ClassId
    fun getTypeParameterList(): ArrayList<*>
    fun getSealedSubclasses(): Collection<ClassDescriptor>
    fun getConstructors(): Collection<ConstructorDescriptor>

    fun getFunctions(): Collection<FunctionDescriptor>

    /**
     * Static members are typed as FunctionDescriptor, so only functions come back here.
     */
    fun getStaticMembers(): Collection<FunctionDescriptor>

    fun getDefaultType(): ResolvedType

    fun getSupertypes(): Collection<ResolvedType>

    fun getNestedNames(): Collection<Name>

    fun isCompanion(): Boolean
    fun isData(): Boolean
    fun isValue(): Boolean
    fun isFun(): Boolean
    fun isInner(): Boolean
}
