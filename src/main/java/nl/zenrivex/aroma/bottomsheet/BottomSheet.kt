/*
 * Wraps a Material modal bottom sheet so callers supply both the screen behind it and the sheet
 * body. BottomSheetWithContent remembers one sheet state, which starts hidden, and one coroutine
 * scope. It hands both to the caller's screen content so that content can show or hide the sheet,
 * and the close accessory uses the same pair. The sheet body is drawn in a Surface whose width,
 * bottom padding, corners and color come from the parameters. An optional grabber or close button
 * sits above the caller's sheet content.
 */
package nl.zenrivex.aroma.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nl.zenrivex.aroma.DEFAULT_BACKGROUND_COLOR
import nl.zenrivex.aroma.DEFAULT_CORNER_RADIUS
import nl.zenrivex.aroma.DEFAULT_DRAGGABLE
import nl.zenrivex.aroma.DEFAULT_SCRIM_COLOR

/** Use BottomSheetWithContent generic function in order to make use of this
 *
 *  BottomSheetWithContent(
 *     activityContentScope = { sheetState, coroutineScope ->
 *          val isShowing = remember { mutableStateOf(false) } // Modify by your wish
 *          OutlinedButton(
 *              content = { Text("Expand/Shrink") },
 *              onClick = {
 *                  isShowing.value = !isShowing.value
 *                  if (isShowing.value) {
 *                      coroutineScope.launch { sheetState.show() }
 *                  } else {
 *                      coroutineScope.launch { sheetState.hide() }
 *                  }
 *              })
 *      },
 *      sheetContent = {
 *          Column {
 *              ListItem(
 *                  modifier = Modifier.fillMaxHeight().padding(top = 28.dp),
 *                  text = { Text("Grab the previous sessions info") },
 *              )
 *
 *          }
 *      },
 *      width = 500f,
 *      isDraggable = true
 *  )
 */
@Composable
@ExperimentalMaterialApi
fun BottomSheetWithContent(
    activityContentScope: @Composable ((sheetState: ModalBottomSheetState, coroutineScope: CoroutineScope)-> Unit),
    sheetContent: @Composable () -> Unit,
    backgroundColor: Color = Color(DEFAULT_BACKGROUND_COLOR),
    scrimColor: Color = Color(DEFAULT_SCRIM_COLOR),
    width: Float? = null,
    isDraggable: Boolean = DEFAULT_DRAGGABLE,
    bottomPadding: Float = 0f,
    cornerShape: RoundedCornerShape = RoundedCornerShape(DEFAULT_CORNER_RADIUS.dp),
    accessory: Accessory = Accessory.NONE
) {
    // Starting Hidden means nothing appears until the caller's content calls show() on this state.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val coroutineScope = rememberCoroutineScope()

    // A positive width becomes a fixed dp width, so 500f gives 500.dp. A null, zero or negative
    // width falls back to full width.
    val surfaceModifier: Modifier = when {
        width != null && width > 0 -> Modifier.width(width.dp)
        else -> Modifier.fillMaxWidth()
    }

    // A bottomPadding of exactly 0f means the sheet meets the screen's bottom edge, so its bottom
    // corners are squared off. Any other value, such as 16f, keeps all four corners of
    // cornerShape, because the sheet then floats above the bottom.
    val shape: RoundedCornerShape = when (bottomPadding) {
        0f -> RoundedCornerShape(
            cornerShape.topStart,
            cornerShape.topEnd,
            CornerSize(0.dp),
            CornerSize(0.dp)
        )
        else -> RoundedCornerShape(
            cornerShape.topStart,
            cornerShape.topEnd,
            cornerShape.bottomStart,
            cornerShape.bottomEnd
        )
    }

    // The layout's own sheet background is transparent and its elevation is zero, so only the
    // Surface below is seen. The same shape is also passed as sheetShape, so the layout's sheet
    // matches the Surface's outline.
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetContent = {
            Surface(
                modifier = surfaceModifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = bottomPadding.dp),
                shape = shape,
                color = backgroundColor
            ) {
                Column {
                    when (accessory) {
                        // The grabber is centered, with 12dp above it and 40dp between it and the
                        // caller's content.
                        Accessory.GRABBER -> Grabber(
                            Modifier
                                .padding(top = 12.dp, bottom = 40.dp)
                                .align(Alignment.CenterHorizontally)
                        )
                        Accessory.CLOSE_BUTTON -> Box(
                            Modifier
                                .wrapContentHeight()
                                .align(Alignment.End)
                                .padding(16.dp)
                                .clickable {
                                    // hide() is a suspending call, so it runs in the remembered
                                    // scope, which lives as long as this composable stays in the
                                    // composition.
                                    coroutineScope.launch {
                                        sheetState.hide()
                                    }
                                }
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_close),
                                contentDescription = "Close button"
                            )
                        }
                        // With no accessory, the caller's content starts at the top edge of the
                        // Surface.
                        Accessory.NONE -> Unit
                    }
                    sheetContent()
                }
            }
        },
        sheetShape = shape,
        sheetGesturesEnabled = isDraggable,
        sheetElevation = 0.dp,
        sheetBackgroundColor = Color.Transparent,
        scrimColor = scrimColor,
    ) {
        // The caller gets the same state and scope the close button uses, so its own controls
        // drive the same sheet.
        activityContentScope(sheetState, coroutineScope)
    }
}

/** Used for Showing Slide Bar on top of Modal Sheet */
@Composable
private fun Grabber(modifier: Modifier) {
    // The outer Column is fixed at 45 by 4 dp. The inner Box asks for 100dp, but size() stays
    // within the incoming constraints, so the drawn bar is a 45 by 4 dp gray strip with rounded
    // ends.
    Column(
        modifier
            .height(4.dp)
            .width(45.dp)
            .wrapContentSize()
        , content = {
            Box(modifier = Modifier
                .size(100.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFFB4B4B4)))
        })
}
