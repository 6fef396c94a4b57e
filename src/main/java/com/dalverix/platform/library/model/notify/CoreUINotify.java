package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.Dialog;
import com.dalverix.platform.library.model.SdkViewFlag;

/**
 * No method here has a default, so adding one breaks every existing implementer. Give a new method
 * a default body, as the other notify interfaces do.
 */
public interface CoreUINotify {

    /**
     * 请求提示框
     * @param info
     */
    void PopDialog(Dialog info);

    /**
     * 插入View响应
     * @param message
     */
    void PopViewToast(String message);

    /**
     * Toast
     * @param message
     */
    void PopAloneToast(String message);


    /**
     * 请求显示Loading
     */
    void ShowLoading(String textMsg);

    /**
     * 请求关闭Loading
     */
    void HideLoading();

    /**
     * 关闭当前View
     */
    void CloseCurrentView();

    /**
     * 显示sdk弹窗
     * @param sdkViewFlag
     */
    void ShowSDKView(SdkViewFlag sdkViewFlag);

}
