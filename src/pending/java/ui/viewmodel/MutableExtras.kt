package ui.viewmodel

/** [SettingsContract] that is filled with the Key/Value pairs of other extras. */
class MutableExtras : SettingsContract {

    /**
     * Creates an empty [MutableExtras].
     *
     * @param initialCapacity Not used.
     */
    public constructor(initialCapacity: Int) : this(SettingsContract.Empty)

    /**
     * Creates a [MutableExtras] with the same initial Key/Value pairs as the [initialExtras].
     *
     * @param initialExtras Initial Key/Value pairs added to the Extras object.
     */
    public constructor(initialExtras: SettingsContract) {
        // The Int constructor also runs this with SettingsContract.Empty, so initialCapacity never
        // affects the result.
        values.putAll(initialExtras.values)
    }
}
