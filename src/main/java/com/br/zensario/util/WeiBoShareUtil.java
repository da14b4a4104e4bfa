/*
 * Shares content to Sina Weibo and signs in through SSO first when no usable token is stored.
 * sendMultiMessage checks the token saved in SharedPreferences: if it is valid, it sends text,
 * image and webpage content in one request; otherwise it starts authorization and parks its
 * arguments in the public fields. The authorization listener stores the new token and profile
 * values, then calls sendMultiMessage again with the parked fields, which now passes the token
 * check. Share results are reported as toasts only when the host forwards its new intents to
 * onNewIntent.
 */
package com.br.zensario.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.br.zensario.R;
import com.br.zensario.appconfig.SPConfig;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;

public class WeiBoShareUtil {
	/**
	 * These fields hold the arguments of a share that had to wait for authorization, and
	 * sina_AuthDialogListener reads them back once sign-in completes.
	 */
	public Context context;
	public String desc;
	public String link;
	public String pic_path;
	private Oauth2AccessToken accessToken;//sina_授权码
	public final static String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
	public final static String SINA_REDIRECT_URL = "http://down.example/";
	public final static String SCOPE = 
			"email,direct_messages_read,direct_messages_write,"
					+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
					+ "follow_app_official_microblog,invitation_write";
	/**
	 * Static so that code outside this instance can reach the handler created by the latest
	 * sina_authorize call.
	 */
	public static SsoHandler sina_SsoHandler;
	private WeiboAuth sina_weibo;
	public IWeiboShareAPI mWeiboShareAPI = null;
	private Activity activity;
	
	/**
	 * Both SDK objects are built from the same app key, and the auth object also carries the
	 * redirect URL and scope that SSO sign-in requests.
	 */
	public WeiBoShareUtil(Activity activity) {
		this.activity = activity;
		sina_weibo = new WeiboAuth(activity, SINA_APP_KEY, SINA_REDIRECT_URL, SCOPE);
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, SINA_APP_KEY);
	}
	
	public boolean isInstalledWeibo(){
	   return  mWeiboShareAPI.isWeiboAppInstalled();
	}
	/**
	 * 授权登陆
	 */
	public void sina_authorize() {
		sina_SsoHandler = new SsoHandler(activity, sina_weibo);
		sina_SsoHandler.authorize(new sina_AuthDialogListener());
	}
	
	class sina_AuthDialogListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			Log.e("vasina", "authorize complete");
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			String uid = values.getString("uid");
			String userName = values.getString("userName");
			accessToken = new Oauth2AccessToken(token, expires_in);
			// Each value is written with its own edit and commit, which writes synchronously, so
			// the token is stored before sendMultiMessage re-reads it through isLoadSina below.
			SharedPreferences sp_sina = activity.getSharedPreferences(SPConfig.SP_SINA, Context.MODE_PRIVATE);
			sp_sina.edit().putString(SPConfig.SP_SINA_TOKEN, token).commit();
			sp_sina.edit().putString(SPConfig.SP_SINA_EXPIRES, expires_in).commit();
			sp_sina.edit().putString(SPConfig.SP_SINA_UID, uid).commit();
			sp_sina.edit().putString(SPConfig.SP_SINA_NAME, userName).commit();
			// The load time is stored in seconds, not milliseconds.
			sp_sina.edit().putLong(SPConfig.SP_LOADTIME, System.currentTimeMillis()/1000).commit();
			ToolUtil.ShowToast(activity, "授权成功！");
			if (accessToken.isSessionValid()) {
				String date = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new java.util.Date(
						accessToken.getExpiresTime()));
			    Log.e("认证成功", "认证成功: \r\nexpires_in: " + expires_in+"\r\n有效期："+date);
			}
			// Resumes the share whose arguments sendMultiMessage parked in the fields before it
			// started authorization.
			sendMultiMessage(context, desc, pic_path, link);
		}
		@Override
		public void onCancel() {}
		@Override
		public void onWeiboException(WeiboException e) {
			Log.e("vasina", e.getMessage());
		}
	}
	
	/**
	 * 发布微博内容
	 */
	public void sendMultiMessage(Context context, String desc, String pic_path, String link) {
		if (isLoadSina()) {
			// Registers the app key with the Weibo client before every send.
			mWeiboShareAPI.registerApp();
			Bitmap bmp;
			log.e(pic_path);
			// A null or empty path falls back to the launcher icon instead of loading a local
			// file.
			if (null != pic_path && !pic_path.equals("")) {
				bmp = ImgAsync_List.localGetPictures(pic_path, context);
			} else {
				bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
			}
			// The full bitmap goes into the image object, and this 100 by 100 copy serves as the
			// webpage thumbnail.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
			
			WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
			weiboMessage.textObject = sentSinaMessage.getTextObj(desc);
			weiboMessage.imageObject = sentSinaMessage.getImageObj(bmp);
			weiboMessage.mediaObject = sentSinaMessage.getWebpageObj(context, thumbBmp, desc,link);
			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.multiMessage = weiboMessage;
			mWeiboShareAPI.sendRequest(request);
		} else {//授权
			sina_authorize();
			this.context =  context;
			this.desc = desc;
			this.link = link;
			this.pic_path = pic_path;
		}
	}
	
	/**
	 * This method does not override anything from Activity. The host passes it the intent the
	 * Weibo client sends back; each of the three known codes shows a toast, and any other code
	 * shows nothing.
	 */
	protected void onNewIntent(Intent intent) {
		mWeiboShareAPI.handleWeiboResponse(intent, new IWeiboHandler.Response() {
					@Override
					public void onResponse(BaseResponse arg0) {
						switch (arg0.errCode) {
						case WBConstants.ErrorCode.ERR_OK:
							Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
							break;
						case WBConstants.ErrorCode.ERR_CANCEL:
							Toast.makeText(activity, "分享取消", Toast.LENGTH_LONG).show();
							break;
						case WBConstants.ErrorCode.ERR_FAIL:
							Toast.makeText(activity, "分享失败" + "Error Message: " + arg0.errMsg, Toast.LENGTH_LONG).show();
							break;
						}
					}
				});
	}
	
	public boolean isLoadSina(){
		SharedPreferences sp_sina = activity.getSharedPreferences(SPConfig.SP_SINA, Context.MODE_PRIVATE);
		// With nothing stored, both values default to "0", and Oauth2AccessToken decides whether
		// that counts as a valid session.
		String token = sp_sina.getString(SPConfig.SP_SINA_TOKEN, "0");
		String expires_in = sp_sina.getString(SPConfig.SP_SINA_EXPIRES, "0");
		return new Oauth2AccessToken(token,expires_in).isSessionValid();
	}
}
