package testing

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString

// What a person sees and does on the Compose screens: texts, taps, typing.

private fun roots(v: View): List<SemanticsNode> = when (v) {
    is ViewRootForTest -> listOf(v.semanticsOwner.unmergedRootSemanticsNode)
    is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
    else -> emptyList()
}

private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

// The activity's window and those above it, such as popups.
@Suppress("UNCHECKED_CAST")
private fun windows(activity: Activity): List<View> = Class.forName("android.view.WindowManagerGlobal").let { global ->
    global.getMethod("getWindowViews").invoke(global.getMethod("getInstance").invoke(null)) as List<View>
}.ifEmpty { listOf(activity.window.decorView) }

/**
 * Lays out the activity's Compose screens as a frame would (Robolectric draws nothing, and Compose
 * lays out what changed when it draws): lazy lists compose their new items only then.
 */
@OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
fun layOut(activity: Activity) = composeRoots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }

private fun composeRoots(v: View): List<ViewRootForTest> = when (v) {
    is ViewRootForTest -> listOf(v)
    is ViewGroup -> (0 until v.childCount).flatMap { composeRoots(v.getChildAt(it)) }
    else -> emptyList()
}

private fun nodes(activity: Activity) = windows(activity).flatMap { roots(it) }.flatMap { it.all() }

private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

/** The texts on the screen, top to bottom. */
fun screenTexts(activity: Activity): List<String> = nodes(activity).flatMap { it.texts() }

private fun control(activity: Activity, text: String) = nodes(activity).filter { text in it.texts() }
    .firstNotNullOf { generateSequence(it) { n -> n.parent }.firstOrNull { n -> SemanticsActions.OnClick in n.config } }

/** Whether the control that shows [text] is enabled. */
fun enabled(activity: Activity, text: String) = SemanticsProperties.Disabled !in control(activity, text).config

/** Taps what shows [text] (the text itself or the control around it). */
fun tap(activity: Activity, text: String) {
    control(activity, text).config[SemanticsActions.OnClick].action!!.invoke()
}

/** Types [value] into the field labelled [label]. */
fun type(activity: Activity, label: String, value: String) {
    val node = nodes(activity).filter { label in it.texts() }
        .firstNotNullOf { generateSequence(it) { n -> n.parent }.firstOrNull { n -> SemanticsActions.SetText in n.config } }
    node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
}

/**
 * Taps the control after the one showing [text] in their row, such as an icon beside a button;
 * false while that control is disabled.
 */
fun tapNextTo(activity: Activity, text: String): Boolean {
    val shown = nodes(activity).first { text in it.texts() }
    val control = generateSequence(shown) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config } ?: shown
    val row = control.parent!!.children
    val next = row.drop(row.indexOfFirst { it.id == control.id } + 1).first { SemanticsActions.OnClick in it.config }
    if (SemanticsProperties.Disabled in next.config) return false
    next.config[SemanticsActions.OnClick].action!!.invoke()
    return true
}

/** Whether a node shows [text]. */
fun shows(text: String): (SemanticsNode) -> Boolean = { text in it.texts() }

/**
 * Touches the screen as a finger does, at the point [at] gives from the bounds of the first node [where]
 * picks, from the top window down, and the window showing it: for what takes touches and shows no text, such as an icon.
 * False, touching nothing, while that point is off the window (a sheet still sliding in).
 */
@OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
fun touch(activity: Activity, where: (SemanticsNode) -> Boolean, at: (Rect, View) -> Offset): Boolean {
    val (root, node) = windows(activity).reversed().flatMap { composeRoots(it) }
        .firstNotNullOf { root -> root.semanticsOwner.unmergedRootSemanticsNode.all().firstOrNull(where)?.let { root to it } }
    root.measureAndLayoutForTest()
    val point = at(node.boundsInRoot, root.view)
    if (point.y >= root.view.height) return false
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(time, time, action, point.x, point.y, 0)
        root.view.dispatchTouchEvent(event)
        event.recycle()
    }
    return true
}

/** The first view of [type] in [view]'s tree. */
fun <T : View> findView(view: View, type: Class<T>): T? = if (type.isInstance(view)) type.cast(view)
    else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findView(group.getChildAt(it), type) } }
