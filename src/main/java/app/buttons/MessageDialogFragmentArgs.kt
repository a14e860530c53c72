/*
 * Builds navigation arguments for the message dialog from a Bundle. fromBundle requires a non-null
 * params entry of type MessageParams and throws IllegalArgumentException when that entry is
 * missing or null.
 */
package app.buttons

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.fenvefen.core_res.ui.MessageParams
import java.io.Serializable

data class MessageDialogFragmentArgs(
    val params: MessageParams
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessageDialogFragmentArgs {
            // Setting the class loader lets the bundle unmarshal MessageParams using this app's
            // classes.
            bundle.classLoader = MessageDialogFragmentArgs::class.java.classLoader
            val __params : MessageParams
            if (!bundle.containsKey("params")) {
                throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            } else {
                // If MessageParams is neither Parcelable nor Serializable, reading fails with
                // UnsupportedOperationException even when the key exists.
                if (Parcelable::class.java.isAssignableFrom(MessageParams::class.java) ||
                    Serializable::class.java.isAssignableFrom(MessageParams::class.java)
                ) {
                    __params = bundle.get("params") as MessageParams?
                        ?: throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(MessageParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            return MessageDialogFragmentArgs(__params)
        }
    }
}
