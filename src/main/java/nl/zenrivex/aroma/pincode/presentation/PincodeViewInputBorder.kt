package nl.zenrivex.aroma.pincode.presentation

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

// Border drawn around a single pincode input field, showing the error state when set
@OptIn(ExperimentalMaterialApi::class)
internal fun pincodeViewInputBorder(
  interactionSource: MutableInteractionSource,
  inputColors: TextFieldColors,
  inputCornerShape: RoundedCornerShape,
  focusedBorderThickness: Dp,
  unfocusedBorderThickness: Dp,
  isErrorDelegate: State<Boolean>,
): @Composable () -> Unit = {
  TextFieldDefaults.BorderBox(
    enabled = true,
    isError = isErrorDelegate.value,
    interactionSource = interactionSource,
    colors = inputColors,
    shape = inputCornerShape,
    focusedBorderThickness = focusedBorderThickness,
    unfocusedBorderThickness = unfocusedBorderThickness
  )
}
