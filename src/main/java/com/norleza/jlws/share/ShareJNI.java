/*
 * Shows a ShareSDK one-key share sheet with fixed title, text, image and links, using an Activity
 * that the constructor stores in a static field. A completed share calls the native
 * shareSuccessCallBack, while an error shows a toast. The constructor must run before showShare,
 * which reads that static Activity.
 */
package com.norleza.jlws.share;

import android.app.Activity;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.HashMap;

/**
 * 分享
 *
 */

public class ShareJNI {

    /**
     * Static so the static showShare and its listener can reach it; it stays null until an
     * instance is constructed, and each new instance replaces it.
     */
    private static Activity appActivity;
    private static ShareJNI shareJNI;

    public ShareJNI(Activity activity) {
        appActivity = activity;
        shareJNI = this;
    }

    public static void showShare() {

        // The SDK is initialized on every call, before the share sheet is built.
        ShareSDK.initSDK(appActivity);
        OnekeyShare oks = new OnekeyShare();

        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle("剑灵无双Ⅱ");
        oks.setText("一起来加入剑宗世家吧，么么哒...");
        oks.setTitleUrl("http://profile.example/u/demo");
        oks.setImageUrl("http://images.example/imgShare_0.jpg");
        oks.setUrl("http://profile.example/u/demo");
        oks.setComment("还在等什么，先来一发");
        oks.setSite("剑灵无双Ⅱ，一起来战");
        oks.setSiteUrl("http://profile.example/u/demo");


        // Only a completed share reaches native code; a cancel is ignored.
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform plat, int action, Throwable t) {
                Toast.makeText(appActivity,"分享失败，请稍候重试 或 安装微信、微博APP后重试",2).show();
            }

            @Override
            public void onComplete(Platform plat, int action,
                                   HashMap<String, Object> res) {
                shareSuccessCallBack();
            }

            @Override
            public void onCancel(Platform plat, int action) {
            }
        });

        // 启动分享GUI
        oks.show(appActivity);
    }

    // call native
    public static native void shareSuccessCallBack();
}
