/*
 * Runs ExampleActivity end to end under Robolectric. It opens the sheet and checks for four input
 * fields and for the sheet content ending at the window bottom. It then types one digit per field
 * and expects the label to show the full code.
 */
package nl.zenrivex.aroma.example

import androidx.compose.ui.semantics.SemanticsActions
import nl.zenrivex.aroma.ComposeTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExampleActivityTest : ComposeTest() {
    @Test
    fun opensThePincodeAndShowsItsCode() {
        start(ExampleActivity::class.java)
        click("Enter pincode")
        val fields = nodes(SemanticsActions.SetText)
        assertEquals(4, fields.size)
        assertEquals(root.view.height.toFloat(), node("Send code again")!!.boundsInRoot.bottom)
        "1234".forEachIndexed { field, digit -> type(field, "$digit") }
        assertNotNull(node("Pincode: 1234"))
    }
}
