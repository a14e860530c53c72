/*
 * A predicate object, usable wherever a (SheetValue) -> Boolean is expected, that accepts every
 * sheet value except Hidden.
 */
package app.home.state

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue

@OptIn(ExperimentalMaterial3Api::class)
internal object SheetNotHiddenFilter : (SheetValue) -> Boolean {
  override fun invoke(sheetValue: SheetValue): Boolean {
    return sheetValue != SheetValue.Hidden
  }
}
