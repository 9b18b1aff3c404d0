/*
 * Drives PincodeView with its default four fields through semantics actions. It records what
 * reaches the callbacks, which colors the borders ask for and where the send button sits.
 */
package nl.zenrivex.aroma.pincode.presentation

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsActions
import nl.zenrivex.aroma.ComposeTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PincodeViewTest : ComposeTest() {
    @Test
    fun handsOnTheCode() {
        // Filling "1234" gives start, three nulls, then the code. Retyping field four gives
        // "1235", followed by done. Clearing from the last field back gives three nulls, then
        // clear before the final null.
        val events = mutableListOf<String?>()
        start {
            PincodeView(
                onInputStart = { events += "start" },
                onPincodeChange = { events += it },
                onDone = { events += "done" },
                onClear = { events += "clear" }
            )
        }
        "1234".forEachIndexed { field, digit -> type(field, "$digit") }
        type(3, "45")
        // Field four is the last, so its IME action is Done and calls onDone.
        nodes(SemanticsActions.OnImeAction)[3].config[SemanticsActions.OnImeAction].action!!()
        (3 downTo 0).forEach { type(it, "") }
        assertEquals(listOf("start", null, null, null, "1234", "1235", "done", null, null, null, "clear", null), events)
    }

    @Test
    fun errorReachesEveryBorder() {
        var isError by mutableStateOf(true)
        val asked = mutableListOf<Boolean>()
        start {
            val defaults = TextFieldDefaults.outlinedTextFieldColors()
            PincodeView(isError = isError, inputColors = object : TextFieldColors by defaults {
                @Composable
                override fun indicatorColor(enabled: Boolean, isError: Boolean, interactionSource: InteractionSource) =
                    defaults.indicatorColor(enabled, isError, interactionSource).also { asked += isError }
            })
        }
        // The first composition asks each of the four borders once, all with isError true.
        assertEquals(List(4) { true }, asked)
        asked.clear()
        // Flipping the state recomposes the view, and every border asked afterwards sees false.
        isError = false
        frames()
        assertEquals(setOf(false), asked.toSet())
    }

    @Test
    fun sendButton() {
        for (alignment in SendButtonConfiguration.ButtonPosition.values()) {
            var clicks = 0
            start { PincodeView(sendButtonConfiguration = SendButtonConfiguration(alignment = alignment), onSendButtonClick = { clicks++ }) }
            val bounds = node("Send code again")!!.boundsInRoot
            // START places the button flush with the left edge and END flush with the right. Each
            // run restarts the activity, so clicks counts one per alignment.
            assertEquals(alignment == SendButtonConfiguration.ButtonPosition.START, bounds.left == 0f)
            assertEquals(alignment == SendButtonConfiguration.ButtonPosition.END, bounds.right == root.view.width.toFloat())
            click("Send code again")
            assertEquals(1, clicks)
        }
    }
}
