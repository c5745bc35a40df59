/*
 * Shows the banner held by a BannerHostState, sliding and fading it in from the top and back out
 * after its duration. Each new banner restarts the timed effect, and the host itself calls dismiss
 * once the exit animation ends.
 */
package com.selbevel.designsystem.components.molecules.banner

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

@Composable
fun BannerHost(
    modifier: Modifier = Modifier,
    bannerHostState: BannerHostState,
) {
    // Collecting the StateFlow recomposes the host whenever showBanner or dismiss changes the
    // banner.
    val banner by bannerHostState.currentBanner.collectAsState()
    var visible by remember { mutableStateOf(false) }

    // Clears the shared state when the host leaves composition, so a banner cut off mid-display is
    // not shown again later.
    DisposableEffect(Unit) {
        onDispose { bannerHostState.dismiss() }
    }

    // Show the banner for its duration, then hide it and clear it once the exit animation has run.
    LaunchedEffect(banner) {
        // Null follows each dismiss, so the effect stops here and leaves visible false.
        banner ?: return@LaunchedEffect
        visible = true
        // A banner without its own duration stays 5000 ms; one with 2000 shows for 2000 ms, then
        // takes 700 ms to leave.
        val duration = banner!!.duration ?: BannerDefaults.DURATION
        delay(duration)
        visible = false
        // Waiting out the exit animation keeps the content non-null while it fades; dismissing
        // sooner would empty the box mid-animation.
        delay(BannerDefaults.ANIMATION_DURATION.toLong())
        bannerHostState.dismiss()
    }

    // The negative offset starts and ends the banner one full height above its place, so it enters
    // and leaves from the top.
    AnimatedVisibility(
        visible = visible,
        enter =
            slideInVertically(tween(BannerDefaults.ANIMATION_DURATION)) { -it } +
                fadeIn(tween(BannerDefaults.ANIMATION_DURATION)),
        exit =
            slideOutVertically(tween(BannerDefaults.ANIMATION_DURATION)) { -it } +
                fadeOut(tween(BannerDefaults.ANIMATION_DURATION)),
    ) {
        banner?.let { message ->
            Box(
                modifier = modifier.fillMaxWidth(),
            ) {
                Banner(bannerMessage = message)
            }
        }
    }
}
