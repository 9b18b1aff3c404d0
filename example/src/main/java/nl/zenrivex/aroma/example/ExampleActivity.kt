/*
 * Shows a demo screen inside a ComposeView. BottomSheetWithContent hands the activity content the
 * sheet state and a coroutine scope, so the button there can open the sheet. The pincode entered
 * in the sheet flows back through shared Compose state into the text below the button.
 */
package nl.zenrivex.aroma.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import kotlinx.coroutines.launch
import nl.zenrivex.aroma.bottomsheet.Accessory
import nl.zenrivex.aroma.bottomsheet.BottomSheetWithContent
import nl.zenrivex.aroma.pincode.presentation.PincodeView

/** Example: a button opens a bottom sheet with a pincode entry; a text shows its last code. */
class ExampleActivity : ComponentActivity() {
    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ComposeView(this).apply {
            setContent {
                // Survives recomposition and stays null until PincodeView reports a complete code.
                // It returns to null whenever a field is emptied, so the label then reads
                // "Pincode: null".
                var pincode by remember { mutableStateOf<String?>(null) }
                BottomSheetWithContent(
                    activityContentScope = { sheetState, coroutineScope ->
                        Column {
                            // show() suspends while the sheet animates, so it must run in the
                            // supplied coroutine scope rather than directly in the click handler.
                            Button(onClick = { coroutineScope.launch { sheetState.show() } }) {
                                Text("Enter pincode")
                            }
                            Text("Pincode: $pincode")
                        }
                    },
                    sheetContent = { PincodeView(onPincodeChange = { pincode = it }) },
                    accessory = Accessory.CLOSE_BUTTON
                )
            }
        })
    }
}
