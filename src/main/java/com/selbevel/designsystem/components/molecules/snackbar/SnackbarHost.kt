/*
 * Shows SnackbarService messages one at a time with a cross-fade. handleSnackbarMessages feeds the
 * service's flow into a SnackbarHostState, whose currentSnackbarData SnackbarHost watches: it
 * schedules auto-dismissal and hands the data to FadeInFadeOut. FadeInFadeOut keeps an outgoing
 * snackbar on screen until its fade-out ends, using a remembered state that holds the current key,
 * the animated items and the recompose scope, so a finished fade can remove its item and redraw
 * the host.
 */
package com.selbevel.designsystem.components.molecules.snackbar

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.currentRecomposeScope
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.dismiss
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.util.fastForEach
import androidx.compose.ui.util.fastMap
import com.belnovio.common.snackbar.SnackbarDuration
import com.belnovio.common.snackbar.SnackbarService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows the snackbar of [hostState], fading the old one out and the new one in. A message with
 * autoDismiss is dismissed after its duration; any other stays until its action dismisses it.
 */
@Composable
fun SnackbarHost(
    hostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    snackbar: @Composable (SnackbarMessageData) -> Unit = snackbarHostContent,
) {
    val currentSnackbarData = hostState.currentSnackbarData
    // Keyed on the data, so a new message cancels the previous message's pending delay and starts
    // its own timer.
    LaunchedEffect(currentSnackbarData) {
        if (currentSnackbarData != null && currentSnackbarData.message.autoDismiss) {
            // For example, a Short message waits 4000 ms and then dismisses itself.
            val duration = currentSnackbarData.message.duration.toMillis()
            // Indefinite maps to Long.MAX_VALUE, so an autoDismiss message with that duration is
            // never timed out.
            if (duration != Long.MAX_VALUE) {
                delay(duration)
                currentSnackbarData.dismiss()
            }
        }
    }
    FadeInFadeOut(
        current = hostState.currentSnackbarData,
        modifier = modifier,
        content = snackbar,
    )
}

/**
 * Collects the messages of [SnackbarService] in [coroutineScope] and shows them one after the
 * other on [snackbarHostState].
 */
fun handleSnackbarMessages(
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
) {
    // collect handles one message at a time: the next message is taken only after showSnackbar
    // returns for the previous one. Collection lasts as long as coroutineScope.
    coroutineScope.launch {
        SnackbarService.snackBarMessageFlow.collect { message ->
            snackbarHostState.showSnackbar(message)
        }
    }
}

/**
 * Milliseconds for each duration; Long.MAX_VALUE is the marker SnackbarHost checks to skip the
 * timer.
 */
private fun SnackbarDuration.toMillis(): Long = when (this) {
    SnackbarDuration.Indefinite -> Long.MAX_VALUE
    SnackbarDuration.Long -> 10000L
    SnackbarDuration.Short -> 4000L
}

@Composable
private fun FadeInFadeOut(
    current: SnackbarMessageData?,
    modifier: Modifier = Modifier,
    content: @Composable (SnackbarMessageData) -> Unit,
) {
    val state = remember { FadeInFadeOutState<SnackbarMessageData?>() }
    // Runs only when the shown data changes; items is rebuilt from the old keys plus the new one,
    // so an outgoing snackbar stays in the list and can fade out.
    if (current != state.current) {
        state.current = current
        val keys = state.items.fastMap { it.key }.toMutableList()
        // When the host clears, the added key is null and filterNotNull drops it below, so the old
        // item only fades out.
        if (!keys.contains(current)) {
            keys.add(current)
        }
        state.items.clear()
        keys.filterNotNull().fastMap { key ->
            state.items.add(
                FadeInFadeOutAnimationItem(key) { children ->
                    val isVisible = key == current
                    // The snackbar being shown fades in over 150 ms; one being hidden fades out
                    // over 75 ms.
                    val duration = if (isVisible) SNACKBAR_FADE_IN_MILLIS else SNACKBAR_FADE_OUT_MILLIS
                    val delay = SNACKBAR_FADE_OUT_MILLIS + SNACKBAR_IN_BETWEEN_DELAY_MILLIS
                    // With an old item still in the list there are two keys, so the new one waits
                    // 75 + 0 = 75 ms until the old one has faded; a lone first snackbar starts at
                    // once.
                    val animationDelay = if (isVisible && keys.filterNotNull().size != 1) delay else 0
                    val opacity = animatedOpacity(
                        animation = tween(
                            easing = LinearEasing,
                            delayMillis = animationDelay,
                            durationMillis = duration,
                        ),
                        visible = isVisible,
                        onAnimationFinish = {
                            if (key != state.current) {
                                // The item has faded out: drop it and recompose the host.
                                state.items.removeAll { it.key == key }
                                state.scope?.invalidate()
                            }
                        },
                    )
                    val scale = animatedScale(
                        animation = tween(
                            easing = FastOutSlowInEasing,
                            delayMillis = animationDelay,
                            durationMillis = duration,
                        ),
                        visible = isVisible,
                    )
                    Box(
                        Modifier
                            .graphicsLayer(
                                scaleX = scale.value,
                                scaleY = scale.value,
                                alpha = opacity.value,
                            )
                            .semantics {
                                // A polite live region lets accessibility services announce a new
                                // snackbar without interrupting; the dismiss action lets them
                                // close it, and returning true reports it handled.
                                liveRegion = LiveRegionMode.Polite
                                dismiss {
                                    key.dismiss()
                                    true
                                }
                            }
                    ) {
                        children()
                    }
                }
            )
        }
    }
    Box(modifier) {
        // Refreshed on every composition, so the fade-out callback invalidates the scope that is
        // current at that time.
        state.scope = currentRecomposeScope
        // Each entry pairs the snackbar data with its animated wrapper; key(item) ties each
        // wrapper's animation state to its own data, so removing one item does not hand its
        // animation to another.
        state.items.fastForEach { (item, opacity) ->
            key(item) {
                opacity {
                    // The !! holds because null keys were filtered out before items were built.
                    content(item!!)
                }
            }
        }
    }
}

@Composable
private fun animatedOpacity(
    animation: AnimationSpec<Float>,
    visible: Boolean,
    onAnimationFinish: () -> Unit = {},
): State<Float> {
    // Starts at the opposite of the target so the first run of the effect animates: an item
    // created visible goes from 0 to 1, one created hidden goes from 1 to 0.
    val alpha = remember { Animatable(if (!visible) 1f else 0f) }
    LaunchedEffect(visible) {
        alpha.animateTo(
            if (visible) 1f else 0f,
            animationSpec = animation,
        )
        // Reached only after animateTo completes; if a change of visible cancels the effect,
        // animateTo throws cancellation and this call is skipped.
        onAnimationFinish()
    }
    return alpha.asState()
}

@Composable
private fun animatedScale(animation: AnimationSpec<Float>, visible: Boolean): State<Float> {
    // A shown snackbar grows from 0.8 to full size; a hidden one shrinks back to 0.8 while it
    // fades.
    val scale = remember { Animatable(if (!visible) 1f else 0.8f) }
    LaunchedEffect(visible) {
        scale.animateTo(
            if (visible) 1f else 0.8f,
            animationSpec = animation,
        )
    }
    return scale.asState()
}

private const val SNACKBAR_FADE_IN_MILLIS = 150
private const val SNACKBAR_FADE_OUT_MILLIS = 75
/**
 * Gap between the end of the fade-out and the start of the fade-in; at 0 the new snackbar starts
 * as soon as the old one has faded.
 */
private const val SNACKBAR_IN_BETWEEN_DELAY_MILLIS = 0
