/*
 * Assembles two Dialog previews out of separately stored composable lambdas: for each Dialog, one
 * lambda for the body content, one for the confirm button and one for the dismiss button. Each
 * Dialog lambda refers to its three helpers by property name. The first Dialog also passes a
 * message as an unnamed argument; the second leaves it out. Object properties are initialised in
 * declaration order, so each helper has to stay declared above the Dialog lambda that reads it.
 * Otherwise the Dialog would be handed an uninitialised, null reference.
 */
package com.selbevel.designsystem.components.organisms.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Suppress("ktlint")
internal object ComposableSingletonsDialogKt {
    /**
     * Delegates the dialog body to ContentPreview; this property is read as the content slot of
     * the first Dialog below.
     */
    val `lambda$_499909527`: @Composable () -> Unit =
        @Suppress("detekt:all") { ->
            ContentPreview()
        }

    val `lambda$2138051528`: @Composable () -> Unit =
        @Suppress("detekt:all") {
            // remember keeps one empty lambda instance across recompositions, so the button
            // receives the same onClick each time instead of a new object.
            val onClick = remember { { } }
            DialogConfirmButton(
                onClick = onClick,
                text = "Remove Duplicate",
            )
        }

    val `lambda$481045287`: @Composable () -> Unit =
        @Suppress("detekt:all") {
            // Same stable empty-callback pattern as the confirm button, so tapping the dismiss
            // button does nothing.
            val onClick = remember { { } }
            DialogDismissButton(
                onClick = onClick,
                text = "Keep It In",
            )
        }

    val `lambda$_759401952`: @Composable () -> Unit =
        @Suppress("detekt:all") { ->
            val onDismiss = remember { { } }
            // The unnamed second argument fills the parameter after title; adding a parameter
            // in between would shift it.
            Dialog(
                title = "Just checking...",
                "Did you mean to scan multiple copies of these items?",
                content = `lambda$_499909527`,
                confirmButton = `lambda$2138051528`,
                dismissButton = `lambda$481045287`,
                onDismissRequest = onDismiss,
            )
        }

    /**
     * The second Dialog has its own content and button lambdas, so either preview's slots can be
     * changed without affecting the other.
     */
    val `lambda$457558694`: @Composable () -> Unit =
        @Suppress("detekt:all") { ->
            ContentPreview()
        }

    val `lambda$742694597`: @Composable () -> Unit =
        @Suppress("detekt:all") {
            val onClick = remember { { } }
            DialogConfirmButton(
                onClick = onClick,
                text = "Remove Duplicate",
            )
        }

    val `lambda$1027830500`: @Composable () -> Unit =
        @Suppress("detekt:all") {
            val onClick = remember { { } }
            DialogDismissButton(
                onClick = onClick,
                text = "Keep It In",
            )
        }

    /**
     * Variant without the second argument, showing the dialog with only a title above the
     * content.
     */
    val `lambda$_1888036067`: @Composable () -> Unit =
        @Suppress("detekt:all") { ->
            val onDismiss = remember { { } }
            // Apart from the missing message argument, the strings and empty callbacks match the
            // first Dialog, so the two previews differ only in that text.
            Dialog(
                title = "Just checking...",
                content = `lambda$457558694`,
                confirmButton = `lambda$742694597`,
                dismissButton = `lambda$1027830500`,
                onDismissRequest = onDismiss,
            )
        }
}
