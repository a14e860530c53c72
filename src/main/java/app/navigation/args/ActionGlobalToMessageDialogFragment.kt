/*
 * Builds the navigation request that opens the message dialog, with one MessageParams under the
 * key "params". A navigation controller reads actionId and arguments when it performs the action,
 * and arguments builds a fresh Bundle on every read.
 */
package app.navigation.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenvefen.core_res.ui.MessageParams
import java.io.Serializable

data class ActionGlobalToMessageDialogFragment(
    val params: MessageParams,
) : NavDirections {
    override val actionId: Int
        get() = 2131361860

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The Parcelable test runs first, so a MessageParams type that implements both
            // interfaces goes in through putParcelable. The test looks only at the class, never at
            // the instance.
            if (Parcelable::class.java.isAssignableFrom(MessageParams::class.java)) {
                result.putParcelable("params", params as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(MessageParams::class.java)) {
                result.putSerializable("params", params as Serializable)
            } else {
                throw UnsupportedOperationException(
                    MessageParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }
}
