/*
 * Each test starts one activity, either a given class or a plain ComponentActivity showing
 * supplied content. Every action is followed by frames, so assertions see a settled tree. close
 * tears the activity down after each test and before every restart.
 */
package nl.zenrivex.aroma

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.children
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Hosts Compose content under Robolectric, finds its semantics nodes and advances frames. */
abstract class ComposeTest {
    private var activity: ActivityController<out ComponentActivity>? = null
    /**
     * Searches the decor view depth first for the first view implementing ViewRootForTest. It
     * fails if start has not run.
     */
    val root get() = rootIn(activity!!.get().window.decorView)!!

    private fun rootIn(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull(::rootIn)

    fun start(type: Class<out ComponentActivity> = ComponentActivity::class.java, content: (@Composable () -> Unit)? = null) {
        close()
        activity = Robolectric.buildActivity(type).setup()
        // Supplied content replaces whatever the activity set up itself; without it, the activity
        // keeps its own layout.
        content?.let { activity!!.get().setContentView(ComposeView(activity!!.get()).apply { setContent(it) }) }
        frames()
    }

    /**
     * With no keys every node matches, which node relies on. Matching nodes keep tree order, so
     * index 0 is the first field.
     */
    fun nodes(vararg keys: SemanticsPropertyKey<*>) =
        root.semanticsOwner.getAllSemanticsNodes(true).filter { node -> keys.all { it in node.config } }

    fun node(label: String) = nodes().firstOrNull {
        label in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } +
            it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

    fun click(label: String) {
        node(label)!!.config[SemanticsActions.OnClick].action!!()
        frames()
    }

    fun type(field: Int, text: String) {
        nodes(SemanticsActions.SetText)[field].config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        frames()
    }

    fun frames() {
        // Sixty 16 ms steps advance the main looper clock by 960 ms, letting animations started by
        // the last action run before layout is forced.
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        root.measureAndLayoutForTest()
    }

    /**
     * Divides pixels by display density: at density 2, 48 px gives 24 dp.
     */
    fun dp(px: Float) = px / root.view.resources.displayMetrics.density

    @After
    fun close() {
        activity?.pause()?.stop()?.destroy()
        activity = null
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
