/*
 * Builds an ACTION_SEND intent of text or image type and starts it wrapped in a chooser with the
 * given title.
 */
package com.belrevex.oversea.share

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Text and image share through Android's chooser. Nothing reports back: the chooser gives no
 * result.
 */
object SystemShareUtil {

    fun shareText(activity: Activity, content: String, title: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, content)
        }
        activity.startActivity(Intent.createChooser(intent, title))
    }

    fun sharePhoto(activity: Activity, title: String, uri: Uri) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            // The read grant lets the chosen app open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(Intent.createChooser(intent, title))
    }
}
