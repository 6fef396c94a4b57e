/*
 * Holds one share request as four String fields with pass-through getters and setters; nothing is
 * checked or defaulted, so unset fields read null and any mix of text, picture path and link can
 * be set at once.
 */
package com.belrevex.access.open.fastaccess.channel.request;

/**
 * What to share: title and content text, a picture or video path, or a link.
 */
public class ShareParams {
    private String title;
    private String content;
    private String picPath;
    private String shareUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
