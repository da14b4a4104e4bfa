/*
 * Static helpers that wrap text, a bitmap and a webpage link into the Weibo SDK message objects
 * that WeiBoShareUtil combines into one multi-message.
 */
package com.br.zensario.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.br.zensario.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.utils.Utility;

public class sentSinaMessage {
    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    public static TextObject getTextObj(String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }
    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    public static ImageObject getImageObj(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }
    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    public static WebpageObject getWebpageObj(Context context,Bitmap bitmap,String desc,String link) {
    	Log.e("ee", "coming");
        WebpageObject mediaObject = new WebpageObject();
        // A new GUID on each call gives every webpage object its own identifier.
        mediaObject.identify = Utility.generateGUID();
        // The title comes from the app name resource, while desc fills both the description and
        // the default text shown with the link.
        mediaObject.title = context.getResources().getString(R.string.app_name).toString();
        mediaObject.description = desc;
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = link;
        mediaObject.defaultText = desc;
        return mediaObject;
    }

}
