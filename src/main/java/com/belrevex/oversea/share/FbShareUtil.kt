package com.belrevex.oversea.share

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.belrevex.access.log.LogUtils
import com.belrevex.oversea.listener.ShareListener
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareVideo
import com.facebook.share.model.ShareVideoContent
import com.facebook.share.widget.ShareDialog
import java.io.File

/**
 * Facebook link, image and video share through ShareDialog. One instance per activity; the
 * result of the last share goes to that share's listener.
 */
class FbShareUtil private constructor(private val activity: Activity) {
    private val TAG = "fbShare---"

    companion object {
        @Volatile
        private var instance: FbShareUtil? = null

        // A new activity gets a new instance, so the dialog and its results belong to it.
        fun getInstance(activity: Activity): FbShareUtil {
            return instance?.takeIf { it.activity === activity } ?: synchronized(this) {
                instance?.takeIf { it.activity === activity } ?: FbShareUtil(activity).apply {
                    instance = this
                }
            }
        }
    }

    private val callbackManager = CallbackManager.Factory.create()
    private val shareDialog = ShareDialog(activity)
    private var mListener: ShareListener? = null

    init {
        shareDialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result) {
                LogUtils.i(TAG, "facebook share success")
                mListener?.onSuccess()
            }

            override fun onCancel() {
                LogUtils.i(TAG, "facebook share cancel")
                mListener?.onCancel()
            }

            override fun onError(error: FacebookException) {
                LogUtils.i(TAG, "facebook share error:${error.message}")
                mListener?.onFailed("facebook share error:${error.message}")
            }
        })
    }

    /**
     * The callback manager takes only the share dialog's own request codes; other results pass by.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * third is not used by the dialog.
     */
    fun shareLink(title: String?, url: String?, third: String, listener: ShareListener) {
        if (url.isNullOrEmpty()) {
            listener.onFailed("share url is empty!")
            return
        }
        val builder = ShareLinkContent.Builder().setContentUrl(Uri.parse(url))
        if (!title.isNullOrEmpty()) {
            builder.setQuote(title)
        }
        show(listener) { shareDialog.show(builder.build()) }
    }

    /**
     * content is not shown: the photos carry no text. Null bitmaps are left out.
     */
    fun shareImage(content: String, bitmaps: List<Bitmap?>, listener: ShareListener) {
        val photos = bitmaps.filterNotNull()
        if (photos.isEmpty()) {
            listener.onFailed("share image is empty!")
            return
        }
        LogUtils.i(TAG, "share image:${photos.size}, content:$content")
        val builder = SharePhotoContent.Builder()
        photos.forEach {
            builder.addPhoto(SharePhoto.Builder().setBitmap(it).build())
        }
        show(listener) { shareDialog.show(builder.build()) }
    }

    /**
     * title becomes the video title and content its description; content2 is not used.
     */
    fun shareVideo(videoPath: String?, title: String, content: String, content2: String, listener: ShareListener) {
        if (videoPath.isNullOrEmpty()) {
            listener.onFailed("video path is empty!")
            return
        }
        val video = ShareVideo.Builder().setLocalUrl(Uri.fromFile(File(videoPath))).build()
        val videoContent = ShareVideoContent.Builder()
            .setVideo(video)
            .setContentTitle(title)
            .setContentDescription(content)
            .build()
        show(listener) { shareDialog.show(videoContent) }
    }

    /**
     * The dialog is shown on the UI thread; the game may share from its own thread.
     */
    private fun show(listener: ShareListener, showDialog: () -> Unit) {
        mListener = listener
        activity.runOnUiThread {
            try {
                showDialog()
            } catch (e: Exception) {
                LogUtils.i(TAG, "facebook share show error:${e.message}")
                listener.onFailed("facebook share error:${e.message}")
            }
        }
    }
}
