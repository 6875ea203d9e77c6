/*
 * Static string identifiers for the app and its ad placements: rewarded ads tied to using an item,
 * downloading fonts, saving or sharing, and cool fonts, plus splash, native list, interstitial and
 * full-screen placements, with a second group under TTAPPID. Being compile-time constants, they
 * are inlined into the classes that use them, so changing one requires those classes to be
 * rebuilt.
 */
package com.talviria.app.beautifulwords.util;

public class Constants {

    /**
     * APPID belongs with the placement ids above TTAPPID, and TTAPPID belongs with the TT-prefixed
     * ids that follow it.
     */
    public static final String APPID = "YOUR_APP_ID";//应用id
    public static final String FREE_USE_JILIID = "YOUR_FREE_USE_REWARD_ID";//点击使用按钮
    public static final String FONT_DOWNLOAD_JILIID = "YOUR_FONT_DOWNLOAD_REWARD_ID";//字体下载激励
    public static final String SAVEORSEND_JILIID = "YOUR_SAVE_OR_SEND_REWARD_ID";//保存或者分享激励
    public static final String COOLFONT_JILIID = "YOUR_COOLFONT_REWARD_ID";//炫酷字体激励
    public static final String COOLFONT_CHAPING = "YOUR_COOLFONT_INTERSTITIAL_ID";//炫酷字体插屏

    public static final String SplashPosID = "YOUR_SPLASH_POS_ID";//开屏广告,原生广告


    public static final String NativeMAIN_TITLE_ID = "YOUR_NATIVE_MAIN_TITLE_ID";//首页原生广告
    public static final String NativeExpressPosID = "YOUR_NATIVE_EXPRESS_POS_ID";//列表原生广告
    public static final String NativeExpressVideoPosID = "YOUR_NATIVE_EXPRESS_VIDEO_POS_ID";//列表原生视频广告


    public static final String SAVE_FULLCHAPINGPosID = "YOUR_SAVE_FULL_INTERSTITIAL_POS_ID";//保存和分享全屏插屏广告


    public static final String TTAPPID = "YOUR_TT_APP_ID";//头条广告应用id
    public static final String TT_KAIPING = "YOUR_TT_SPLASH_ID";//头条广告开屏广告id
    public static final String TT_FULLSCREENPING = "YOUR_TT_FULLSCREEN_ID";//头条广告全屏广告id-骚粉
    public static final String TT_BAIBIAN_FULLSCREENPING = "YOUR_TT_BAIBIAN_FULLSCREEN_ID";//头条广告全屏广告id-白边
    public static final String TT_SPLASH_FULLSCREENPING = "YOUR_TT_SPLASH_FULLSCREEN_ID";//头条广告闪屏广告id-骚粉
    public static final String TT_SAVESEND_FULLSCREENPING = "YOUR_TT_SAVESEND_FULLSCREEN_ID";//头条广告保存和分享到全屏广告id
    public static final String TT_ChAPIN="YOUR_TT_INTERSTITIAL_ID";//头条定制插屏id
}
