/*
 * Tests BottomSheetWithContent with a full-width "Content" label as the sheet. The sheet state and
 * scope are captured from the activity-content callback and used to open the sheet. Positions come
 * from the label's bounds measured against the window height.
 */
package nl.zenrivex.aroma.bottomsheet

import android.view.MotionEvent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.view.drawToBitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nl.zenrivex.aroma.ComposeTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@OptIn(ExperimentalMaterialApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BottomSheetTest : ComposeTest() {
    private lateinit var state: ModalBottomSheetState
    private lateinit var scope: CoroutineScope
    private val content get() = node("Content")!!.boundsInRoot
    private val height get() = root.view.height.toFloat()

    /**
     * Each call restarts the activity, so state and scope are replaced and the sheet always starts
     * hidden, as the first assertion checks.
     */
    private fun show(width: Float? = null, isDraggable: Boolean = true, bottomPadding: Float = 0f, accessory: Accessory = Accessory.NONE) {
        start {
            BottomSheetWithContent(
                { sheetState, coroutineScope -> state = sheetState; scope = coroutineScope },
                { Text("Content", Modifier.fillMaxWidth()) },
                width = width, isDraggable = isDraggable, bottomPadding = bottomPadding, accessory = accessory
            )
        }
        assertFalse(state.isVisible)
        scope.launch { state.show() }
        frames()
    }

    @Test
    fun showAndHide() {
        show()
        assertEquals(height, content.bottom)
        scope.launch { state.hide() }
        frames()
        // Once hidden, the content sits just below the window, with its top edge equal to the
        // window height.
        assertEquals(height, content.top)
        show()
        click("Close sheet")
        assertFalse(state.isVisible)
    }

    @Test
    fun shapeAndSize() {
        show(width = 300f, bottomPadding = 24f)
        assertEquals(300f, dp(content.width))
        assertEquals(24f, dp(height - content.bottom))
        assertFalse(root.view.drawToBitmap().getPixel(content.left.toInt(), content.bottom.toInt() - 1) == 0xFFF6F6F6.toInt())
        // A null width and a zero width both fall back to the full window width.
        for (width in listOf(null, 0f)) {
            show(width)
            assertEquals(root.view.width.toFloat(), content.width)
        }
        for (isDraggable in listOf(true, false)) {
            show(isDraggable = isDraggable)
            // Eleven events 16 ms apart move the pointer from the content centre to 400 px below
            // it. A draggable sheet is dragged closed; a fixed one stays open.
            val (x, y) = content.center
            (listOf(MotionEvent.ACTION_DOWN) + List(9) { MotionEvent.ACTION_MOVE } + MotionEvent.ACTION_UP).forEachIndexed { i, action ->
                root.view.dispatchTouchEvent(MotionEvent.obtain(0, i * 16L, action, x, y + i * 40f, 0))
            }
            frames()
            assertEquals(isDraggable, !state.isVisible)
        }
    }

    @Test
    fun accessories() {
        // The offset is the dp gap between the top of the only node with a Dismiss action and the
        // top of the content: 0 with no accessory, 56 with the grabber and 60 with the close
        // button. Only the close button adds a "Close button" node.
        for ((accessory, offset) in listOf(Accessory.NONE to 0f, Accessory.GRABBER to 56f, Accessory.CLOSE_BUTTON to 60f)) {
            show(accessory = accessory)
            assertEquals(offset, dp(content.top - nodes(SemanticsActions.Dismiss).single().boundsInRoot.top))
            assertEquals(accessory == Accessory.CLOSE_BUTTON, node("Close button") != null)
        }
        click("Close button")
        assertFalse(state.isVisible)
    }
}
