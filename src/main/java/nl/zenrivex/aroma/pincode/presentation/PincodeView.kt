/*
 * Renders a row of single-character text fields above a send button. Each field's text is kept in
 * a snapshot list of PincodeItem, so any edit recomposes the row. Every edit rewrites one list
 * entry, rebuilds the joined code and then fires callbacks in order: onClear or onInputStart, then
 * a focus move, and last onPincodeChange with the code or null.
 */
package nl.zenrivex.aroma.pincode.presentation

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.zenrivex.aroma.pincode.domain.model.PincodeItem

/**
 * One single-character field per [PincodeItem] above a send button. [onPincodeChange] gets the
 * completed code after every change, or null while a field is empty.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PincodeView(
  length: Int = 4,
  isError: Boolean = false,
  inputColors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
  inputCornerShape: RoundedCornerShape = RoundedCornerShape(8.dp),
  focusedBorderThickness: Dp = TextFieldDefaults.FocusedBorderThickness,
  unfocusedBorderThickness: Dp = TextFieldDefaults.UnfocusedBorderThickness,
  sendButtonConfiguration: SendButtonConfiguration = SendButtonConfiguration(),
  onSendButtonClick: () -> Unit = PincodeViewLambda1,
  onInputStart: () -> Unit = PincodeViewLambda2,
  onPincodeChange: (String?) -> Unit = PincodeViewLambda3,
  onDone: () -> Unit = PincodeViewLambda4,
  onClear: () -> Unit = PincodeViewLambda5,
) {
  // Keyed on length, so changing the field count rebuilds the list with empty items and drops
  // entered text. Each item's index equals its list position, which the edit handler relies on
  // when writing back.
  val items = remember(length) { List(length) { PincodeItem(it, "") }.toMutableStateList() }
  // Wraps isError in a State that is refreshed on every recomposition, so the border helper
  // reading it sees changes without being rebuilt.
  val isErrorDelegate = rememberUpdatedState(isError)
  val focusManager = LocalFocusManager.current
  Column(Modifier.fillMaxWidth()) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
      items.forEach { item ->
        val interactionSource = remember { MutableInteractionSource() }
        // The last field shows a Done action and keeps focus after input; every other field shows
        // Next and passes focus on.
        val isLast = item.index == length - 1
        // takeLast(1) keeps only the newest character, so typing "45" into the fourth field of
        // "1234" stores "5" and reports "1235". The code is joined after the write, so it already
        // includes this edit.
        BasicTextField(
          value = item.text,
          onValueChange = { value ->
            val wasEmpty = items.joinToString("", transform = CompletedPincodeLambda2).isEmpty()
            items[item.index] = item.copy(text = value.takeLast(1))
            val code = items.joinToString("", transform = CompletedPincodeLambda1)
            if (value.isEmpty()) {
              // Fires only once every field is empty. Clearing fields four, three and two of
              // "1234" fires nothing; clearing field one fires it.
              if (code.isEmpty()) onClear()
            } else {
              // wasEmpty was computed before the write, so onInputStart fires only for the first
              // character typed into an all-empty row.
              if (wasEmpty) onInputStart()
              // Focus moves before onPincodeChange runs. The callback gets the code only when its
              // length equals length, so with four fields "123" reports null.
              if (!isLast) focusManager.moveFocus(FocusDirection.Next)
            }
            onPincodeChange(code.takeIf { it.length == length })
          },
          modifier = Modifier.size(56.dp),
          textStyle = TextStyle(textAlign = TextAlign.Center),
          keyboardOptions = KeyboardOptions(imeAction = if (isLast) ImeAction.Done else ImeAction.Next),
          keyboardActions = KeyboardActions(onDone = { onDone() }),
          singleLine = true,
          interactionSource = interactionSource,
        ) { innerTextField ->
          TextFieldDefaults.OutlinedTextFieldDecorationBox(
            value = item.text,
            innerTextField = innerTextField,
            enabled = true,
            singleLine = true,
            visualTransformation = VisualTransformation.None,
            interactionSource = interactionSource,
            isError = isError,
            colors = inputColors,
            border = pincodeViewInputBorder(
              interactionSource, inputColors, inputCornerShape,
              focusedBorderThickness, unfocusedBorderThickness, isErrorDelegate
            )
          )
        }
      }
    }
    // Any position other than START puts the button at the column's end.
    Button(
      onClick = onSendButtonClick,
      modifier = Modifier.align(
        if (sendButtonConfiguration.alignment == SendButtonConfiguration.ButtonPosition.START) Alignment.Start
        else Alignment.End
      ),
      shape = sendButtonConfiguration.cornerShape
    ) {
      Text(sendButtonConfiguration.text)
    }
  }
}
