/*
 * Registers a text listener that clears the clipboard when the text just inserted matches its
 * first item.
 */
package uk.co.zennevan.ziffit.extension

import android.content.ClipboardManager
import android.content.Context
import androidx.core.widget.doOnTextChanged
import com.google.android.material.textfield.TextInputLayout

/**
 * For sensitive fields: once the clipboard's text is pasted into this field, the clipboard is cleared
 * so the value does not stay available to other apps.
 */
fun TextInputLayout.addClearClipboardTextListener(context: Context) {
    // Without a clipboard service no listener is added.
    val clipboard = context.getSystemService(ClipboardManager::class.java) ?: return
    editText?.doOnTextChanged { text, start, _, count ->
        val clip = clipboard.primaryClip?.takeIf { it.itemCount > 0 } ?: return@doOnTextChanged
        // start and count give the inserted range. Example: pasting "1234" into an empty field
        // gives start 0 and count 4.
        val pasted = text?.subSequence(start, start + count)?.toString() ?: return@doOnTextChanged
        // count > 0 skips pure deletions. Typed text that happens to equal the clip clears it too.
        if (count > 0 && pasted == clip.getItemAt(0).coerceToText(context).toString()) {
            clipboard.clearPrimaryClip()
        }
    }
}
