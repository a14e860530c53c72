/*
 * Acts as a restart lambda for Compose that calls TournamentInfoFragment.showTournamentContent
 * again. It passes on the fragment, eight flags, text, status, payment type, label and four click
 * callbacks, all captured when it was built. Two changed-flag words are passed through with it.
 */
package app.tournament.info

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment
import payment.PaymentType

internal class TournamentButtonsInvoker(
    private val fragment: TournamentInfoFragment, private val flag1: Boolean, private val flag2: Boolean,
    private val flag3: Boolean, private val flag4: Boolean,
    private val flag5: Boolean, private val text: String, private val status: TournamentStatus,
    private val flag6: Boolean, private val paymentType: PaymentType,
    private val flag7: Boolean, private val flag8: Boolean, private val label: String,
    private val onClick1: () -> Unit, private val onClick2: () -> Unit,
    private val onClick3: () -> Unit, private val onClick4: () -> Unit,
    private val changedFlags: Int, private val changedFlags2: Int
) : Function2<Composer?, Int?, Unit> {
    /**
     * The second parameter is ignored; the flag values passed on come only from the two captured
     * words.
     */
    override operator fun invoke(p1: Composer?, p2: Int?) {
        // Only the first flag word gets bit 0x1 set before updateChangedFlags; the second word is
        // passed through updateChangedFlags as it was captured.
        val b = updateChangedFlags(changedFlags or 0x1)
        val c = updateChangedFlags(changedFlags2)
        TournamentInfoFragment.showTournamentContent(
            fragment, flag1, flag2, flag3, flag4,
            flag5, text, status, flag6, paymentType,
            flag7, flag8, label, onClick1, onClick2,
            onClick3, onClick4, p1,
            b,
            c
        )
    }
}
