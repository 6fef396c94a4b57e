package com.belrevex.access.open;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int loading_animation = 0x7f01002e;
        private anim() {
        }
    }

    public static final class attr {
        public static int endColor = 0x7f0300d4;
        public static int icon = 0x7f0300ee;
        public static int icon_left = 0x7f0300f1;
        public static int icon_right = 0x7f0300f2;
        public static int lineCount = 0x7f030106;
        public static int pwdHintText = 0x7f030130;
        public static int startColor = 0x7f03014e;
        public static int text = 0x7f03015c;
        public static int titleText = 0x7f03017a;
        public static int titleTextColor = 0x7f03017c;
        public static int titleTextSize = 0x7f03017d;
        private attr() {
        }
    }

    public static final class color {
        public static int blue_dark = 0x7f05002e;
        public static int blue_default = 0x7f05002f;
        public static int blue_pressed = 0x7f050030;
        public static int hl_account_trans = 0x7f050068;
        public static int hl_grey_33 = 0x7f050072;
        public static int hl_grey_66 = 0x7f050073;
        public static int hl_grey_cc = 0x7f050074;
        public static int hl_grey_dd = 0x7f050075;
        public static int hl_white_ff = 0x7f050080;
        private color() {
        }
    }

    public static final class drawable {
        public static int hl_selector_dialog_btn_cancel = 0x7f0700f4;
        public static int hl_selector_dialog_btn_ok = 0x7f0700f5;
        public static int hl_shape_dialog_bg = 0x7f0700f7;
        public static int hl_shape_dialog_btn_cancel = 0x7f0700f8;
        public static int hl_shape_dialog_btn_cancel_pressed = 0x7f0700f9;
        public static int hl_shape_dialog_btn_ok = 0x7f0700fa;
        public static int hl_shape_dialog_btn_ok_pressed = 0x7f0700fb;
        public static int hl_shape_toast_bg = 0x7f0700ff;
        public static int icon_hl_del = 0x7f070108;
        private drawable() {
        }
    }

    public static final class id {
        public static int hl_account_main_layout = 0x7f080104;
        public static int hl_agreement_dialog_cancel = 0x7f080105;
        public static int hl_agreement_dialog_confirm = 0x7f080106;
        public static int hl_agreement_dialog_content = 0x7f080107;
        public static int hl_agreement_dialog_title = 0x7f080108;
        public static int hl_dialog_cancel = 0x7f08011c;
        public static int hl_dialog_confirm = 0x7f08011d;
        public static int hl_dialog_content = 0x7f08011e;
        public static int hl_dialog_scrollview = 0x7f08011f;
        public static int hl_dialog_title = 0x7f080124;
        public static int hl_splash_iv = 0x7f080126;
        public static int hl_splash_layout = 0x7f080127;
        public static int hl_splash_tv = 0x7f080128;
        public static int hl_toastview_tv = 0x7f080132;
        public static int hl_webview_dialog_btn = 0x7f080134;
        public static int hl_webview_dialog_layout = 0x7f080135;
        public static int hl_webview_dialog_webview = 0x7f080136;
        public static int login_btn = 0x7f08014f;
        public static int login_et_pwd = 0x7f080150;
        public static int login_et_user = 0x7f080151;
        private id() {
        }
    }

    public static final class layout {
        public static int hl_agreement_dialog = 0x7f0b0062;
        public static int hl_dialog = 0x7f0b0066;
        public static int hl_splash = 0x7f0b006b;
        public static int hl_test_login_activity = 0x7f0b006d;
        public static int hl_toastview = 0x7f0b006e;
        public static int hl_webview_dialog = 0x7f0b0070;
        private layout() {
        }
    }

    public static final class style {
        public static int HlAccountTransparent = 0x7f0f00aa;
        public static int HlSplashTransparent = 0x7f0f00ab;
        private style() {
        }
    }

    public static final class styleable {
        public static int HLImageButton_icon = 0x00000000;
        public static int HLPwdView_pwdHintText = 0x00000000;
        public static int HLTextView_icon_left = 0x00000000;
        public static int HLTextView_icon_right = 0x00000001;
        public static int HLTextView_titleText = 0x00000002;
        public static int HLTextView_titleTextColor = 0x00000003;
        public static int HLTextView_titleTextSize = 0x00000004;
        public static int LoadingView_endColor = 0x00000000;
        public static int LoadingView_lineCount = 0x00000001;
        public static int LoadingView_startColor = 0x00000002;
        public static int LoadingView_text = 0x00000003;
        public static int[] HLImageButton = new int[]{
                0x7f0300ee    };
        public static int[] HLPwdView = new int[]{
                0x7f030130    };
        public static int[] HLTextView = new int[]{
                0x7f0300f1, 0x7f0300f2, 0x7f03017a, 0x7f03017c,
                0x7f03017d    };
        public static int[] LoadingView = new int[]{
                0x7f0300d4, 0x7f030106, 0x7f03014e, 0x7f03015c    };
        private styleable() {
        }
    }

    public static final class xml {
        private xml() {
        }
        public static int network_security_config = 0x7f110002;
    }
}
