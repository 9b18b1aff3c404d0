/*
 * Holds a send button's label, corner shape and placement, each falling back to its default when
 * omitted; placement is either START or END.
 */
package nl.zenrivex.aroma.pincode.presentation

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

class SendButtonConfiguration(
  val text: String = "Send code again",
  val cornerShape: RoundedCornerShape = RoundedCornerShape(16.dp),
  val alignment: ButtonPosition = ButtonPosition.START
) {
  enum class ButtonPosition {
    START,
    END
  }
}
