// Stand-in for the Facebook SDK's ShareDialog. show() checks the content (a link needs a URL,
// pictures at least one bitmap, a video a file or content Uri on the device) and reports bad
// content to onError; good content starts the "com.facebook.SHARE" activity for result. Through
// the registered CallbackManager, RESULT_OK is a post (a fresh post id), any other answer a cancel.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;

import java.security.SecureRandom;

/**
 * This stub shows no Facebook dialog: valid content only starts a "com.facebook.SHARE" activity
 * for result, and the outcome never reads the returned intent, giving a made-up post id on
 * RESULT_OK and a cancel otherwise.
 */
public class ShareDialog {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        this.callback = callback;
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.SHARE_REQUEST_CODE,
                (resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK) {
                        callback.onSuccess(new Sharer.Result(newPostId()));
                    } else {
                        callback.onCancel();
                    }
                    return true;
                });
    }

    public void show(ShareContent content) {
        String error = validate(content);
        if (error != null) {
            FacebookCallback<Sharer.Result> cb = callback;
            if (cb != null) {
                new Handler(Looper.getMainLooper()).post(() -> cb.onError(new FacebookException(error)));
            }
            return;
        }
        Intent intent = new Intent("com.facebook.SHARE");
        intent.putExtra("contentType", content.getClass().getSimpleName());
        activity.startActivityForResult(intent, CallbackManagerImpl.SHARE_REQUEST_CODE);
    }

    private static String validate(ShareContent content) {
        if (content instanceof ShareLinkContent) {
            Uri url = content.getContentUrl();
            if (url == null || !("http".equalsIgnoreCase(url.getScheme()) || "https".equalsIgnoreCase(url.getScheme()))) {
                return "Content Url must be an http:// or https:// url";
            }
            return null;
        }
        if (content instanceof SharePhotoContent) {
            // Only a bitmap makes a photo valid here; the SDK's validation also accepts a
            // SharePhoto with an image URL.
            for (SharePhoto photo : ((SharePhotoContent) content).getPhotos()) {
                if (photo.getBitmap() != null) {
                    return null;
                }
            }
            return "Must specify at least one Photo in SharePhotoContent.";
        }
        if (content instanceof ShareVideoContent) {
            ShareVideo video = ((ShareVideoContent) content).getVideo();
            Uri local = video == null ? null : video.getLocalUrl();
            if (local == null || !(ContentResolver.SCHEME_FILE.equals(local.getScheme())
                    || ContentResolver.SCHEME_CONTENT.equals(local.getScheme()))) {
                return "ShareVideo must reference a video that is on the device";
            }
            return null;
        }
        return "Cannot share " + (content == null ? "null content" : content.getClass().getSimpleName());
    }

    /** A post id in the user_post form; the user part is the signed-in user, if any. */
    private static String newPostId() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        long post = Math.floorMod(RANDOM.nextLong(), 1_000_000_000_000_000L);
        return (token != null ? token.getUserId() + "_" : "") + post;
    }
}
