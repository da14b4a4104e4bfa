/*
 * Lets a logged-in user pick one of three promotion flows, and holds ShareSDK code that shares an
 * invite link to QQ, QZone or SMS, plus two web shares through Share_Leon. onCreate initialises
 * the SDK and builds the invite url, title, text and icon bitmap. onResume reads the "hasback"
 * extra and reloads phone and content from the stored user info. Each layout click checks login
 * through SPConfig, then opens the next screen or a login prompt. Share results reach this
 * activity as PlatformActionListener callbacks, are posted through UIHandler as Messages, and are
 * shown as toasts in handleMessage; onDestroy stops the SDK.
 */
package com.br.zensario.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.br.zensario.R;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.Level_feeInfo;
import com.br.zensario.entity.User_profile;
import com.br.zensario.util.ChangeStyleUtil;
import com.br.zensario.util.DialogUtil;
import com.br.zensario.util.Share_Leon;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class Update_SpreadListActivity extends BaseActivity implements View.OnClickListener,PlatformActionListener,
Handler.Callback{
	private static final int THUMB_SIZE = 150;
	private Dialog dialog;
	/**
	 * Shared dev-info map that is reused by every share method and never cleared. Keys put for
	 * QZone, such as "ShareByAppClient", remain in the map when it is later passed for QQ or for
	 * SMS.
	 */
	private HashMap<String,Object> map;
	/**
	 * Invite link used by every share path. It is assigned only in onCreate.
	 */
	private String url = "";
	/** 邀请码 **/
	private String phone = "";
	private String share_url;
	private TextView  text_title;
	private String share_title;
	private String share_image;
	private String share_text;
	
	private TextView text_name,text_right;
	
	/**
	 * Default share text. onCreate copies it into share_text, and initUserData replaces it with
	 * the global share title.
	 */
	private String content = "易达-分润秒结 无卡支付中的劳斯莱斯！";
	private ImageView head_img_left;
	private boolean hasback;
	private SPConfig spConfig;
	private ProgressDialog pbDialog;
	private Bitmap bitmap;
	private FrameLayout share_register_link_layout,share_qr_pic_link_layout,direct_register_layout;
	private User_profile user_profile;
	
	
	/**
	 * Static, so one list is shared by all instances and outlives each activity.
	 */
	public static ArrayList<Level_feeInfo> fee_list=new ArrayList<Level_feeInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_spread);
		// Must run before any share call. onDestroy pairs it with stopSDK.
		ShareSDK.initSDK(this);													//初始化数据及工具
		spConfig=SPConfig.getInstance(Update_SpreadListActivity.this);
		// phone is read at this moment, so later values set by initUserData in onResume do not
		// reach url.
		url=AppConfig.SERVER_HOST+"wap.php/reg/index/invite_mobile/"+phone+"/pfid/"+AppConfig.PFID;
		// Launcher icon, passed as image data in the QQ and QZone shares.
		bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);
		share_title = getResources().getString(R.string.app_name);
		share_text = content;
		map = new HashMap<String,Object>();
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume. With no extras, the back icon keeps whatever visibility it already
		// has.
		Bundle bundle=this.getIntent().getExtras();
		if(bundle!=null)
		{
			hasback=bundle.getBoolean("hasback", false);
			if(hasback)
			{
				head_img_left.setVisibility(View.VISIBLE);
			}else
			{
				head_img_left.setVisibility(View.GONE);
			}
		}
		// A non-null user info is the same login test used by isLoginedMethod. When it is null,
		// phone and content keep their previous values.
		if(SPConfig.getInstance(getApplicationContext()).getUserInfo()!=null)
		{
			initUserData();
		}
	}
	
	private void initUserData() {
		// Callers guarantee user info is non-null. A null profile leaves phone unchanged, but
		// content is still replaced.
		user_profile = SPConfig.getInstance(getApplicationContext()).getUserInfo().getProfile();
		if (user_profile != null) {
			phone = user_profile.getMobile();
		}
		content=SPConfig.getInstance(getApplicationContext()).getUserInfo().getGlobal().getShare_title();
	}
	
	
	
	/**
	 * Must run after setContentView. It routes the back icon and the three promotion layouts to
	 * onClick.
	 */
	private void initView() {
		text_title= (TextView) findViewById(R.id.head_text_middle);
		head_img_left =(ImageView) findViewById(R.id.head_img_left);
		head_img_left.setOnClickListener(this);
		head_img_left.setBackgroundDrawable(getResources().getDrawable(R.drawable.back_icon));
		text_title.setText("我要推广");
		text_title.setTextColor(getResources().getColor(R.color.text_black_color));
		share_register_link_layout = (FrameLayout)findViewById(R.id.share_register_link_layout);
		share_register_link_layout.setOnClickListener(this);
		direct_register_layout = (FrameLayout)findViewById(R.id.direct_register_layout);
		direct_register_layout.setOnClickListener(this);
		share_qr_pic_link_layout = (FrameLayout)findViewById(R.id.share_qr_pic_link_layout);
		share_qr_pic_link_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Serves both the screen layouts and the share dialog buttons. The dialog ids only get
		// listeners, and dialog only gets a value, inside showShareDialog.
		switch (v.getId()) {
		case R.id.share_register_link_layout:				//分享注册链接
			if (isLoginedMethod()) {
				startIntent(this, UpdateSpreadActivity.class);
			}else{
				ShowLoginDialog("请先登录");
			}
			break;
		case R.id.share_qr_pic_link_layout:				//分享二维码图片链接
			if(isLoginedMethod()){
				Bundle bundle=new Bundle();
				// The parameters are appended with "&", so Get_Share_Qr_Pic_Url is expected to
				// already carry a query part. phone is the profile's mobile, kept by initUserData.
				String url=WebSite.Get_Share_Qr_Pic_Url+"&pfid="+AppConfig.PFID+"&mobile="+phone;
				bundle.putString("url", url);
				bundle.putString("title", "分享二维码图片");
				startIntentPost(Update_SpreadListActivity.this, MyWeiViewActivity.class,bundle);
			}else{
				ShowLoginDialog("请先登录");
			}
			break;
		case R.id.direct_register_layout:				//立即推广
			if (isLoginedMethod()) {
				startIntent(this, DirectRegisterActivity.class);
			}else{
				ShowLoginDialog("请先登录");
			}
			break;
		// Each share case dismisses the dialog as soon as the share starts. The outcome arrives
		// later through onComplete, onError or onCancel.
		case R.id.layout_qq: // QQ分享
			share_QQFriend();
			dialog.dismiss();
			break;
		case R.id.addregisterweixin: // 微信朋友分享
			// The last argument, 0 here and 1 in the addregisterfriend case, is the only
			// difference between the two Share_Leon calls.
			Share_Leon.getInstance().ShareToWx_web(this,url,R.drawable.ic_launcher,
					share_title,share_text, 0);
			dialog.dismiss();
			break;
		case R.id.addregistersms: // 短信分享
			share_ShortMessage();
			dialog.dismiss();
			break;
		case R.id.addregisterfriend: // 微信朋友圈
			Share_Leon.getInstance().ShareToWx_web(this,url,R.drawable.ic_launcher,
					share_title,share_text, 1);
			dialog.dismiss();
			break;
		case R.id.layout_QQ_zone: // QQ空间分享
			share_Qzone();
			dialog.dismiss();
			break;
		case R.id.btn_cancel:
			dialog.dismiss();
			break;
		case R.id.head_img_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true exactly when SPConfig holds stored user info.
	 */
	private boolean isLoginedMethod() {
		if (spConfig.getUserInfo()!=null) {
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Builds a type-2 DialogUtil: confirm opens LoginActivity and cancel does nothing. The message
	 * is then set as a TextView.
	 */
	void ShowLoginDialog(String str){
		DialogUtil dialogUtil=new DialogUtil(this, "提示", 2, new DialogUtil.OnCancleAndConfirmListener() {
			
			@Override
			public void confirm() {
				startIntent(Update_SpreadListActivity.this,LoginActivity.class);
			}
			
			@Override
			public void cancle() {
			}
		});
		TextView content=new TextView(this);
		content.setText(str);
		dialogUtil.setContent(content);
	}
	
	
	/**（微信朋友分享、朋友圈分享、短信、QQ空间）对话框*/
	private void showShareDialog() {
		// A new Dialog is created on each call and replaces the field, so dismiss in onClick acts
		// on the latest one. It is full width and anchored to the bottom.
		dialog = new Dialog(this, R.style.MyDialgoStyle);
		Window window = dialog.getWindow();
		View view = LayoutInflater.from(this).inflate(
				R.layout.addpopwindow_new, null);
		view.findViewById(R.id.addregistersms).setOnClickListener(this);
		view.findViewById(R.id.addregisterweixin).setOnClickListener(this);//微信好友
		view.findViewById(R.id.layout_QQ_zone).setOnClickListener(this);            //QQ 空间
		// layout_message is only made visible here; the SMS action is wired through
		// addregistersms.
		view.findViewById(R.id.layout_message).setVisibility(View.VISIBLE);
		view.findViewById(R.id.layout_qq).setOnClickListener(this);                 //QQ 好友
		view.findViewById(R.id.addregisterfriend).setOnClickListener(this);         //微信朋友圈
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		TextView goods_tv=(TextView) view.findViewById(R.id.goods_tv);
		goods_tv.setVisibility(View.GONE);
		LinearLayout about_good_ll=(LinearLayout) view.findViewById(R.id.about_good_ll);
		about_good_ll.setVisibility(View.GONE);
		window.setContentView(view);
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		dialog.show();
	}
	/** QQ空间分享*/
	private void share_Qzone() {
		// Dev info comes from ChangeStyleUtil platform data. The SDK is re-initialised with the
		// platform share app key before the platform is fetched.
		map.put("AppId", ChangeStyleUtil.getPlatformData().getQqshareappid());
		map.put("AppKey", ChangeStyleUtil.getPlatformData().getQqshareappkey());
		map.put("ShareByAppClient",	"true");
		map.put("Enable", "true");
		map.put("BypassApproval", "false");
		
		ShareSDK.setPlatformDevInfo(QZone.NAME, map);
		ShareSDK.initSDK(this,ChangeStyleUtil.getPlatformData().getShareappkey());
		// Web-page share: the title links to url, the launcher bitmap is the image, and the site
		// is the platform name.
		QZone.ShareParams sp = new QZone.ShareParams();
		sp.setShareType(Platform.SHARE_WEBPAGE);// 分享类型
		sp.setTitle(share_title);
		sp.setText(share_text);
		sp.setTitleUrl(url);
		sp.setImageData(bitmap);
		sp.setSite(ChangeStyleUtil.getPlatformData().getPlateformname());
		Platform	qzone = ShareSDK.getPlatform(this, QZone.NAME);
		qzone.setPlatformActionListener(this); // 设置分享事件回调
		// 执行图文分享
		qzone.share(sp);
	}
	/** QQ好友分享*/
	private void share_QQFriend() {
		Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
		map.put("AppId", ChangeStyleUtil.getPlatformData().getQqshareappid());
		map.put("AppKey", ChangeStyleUtil.getPlatformData().getQqshareappkey());
		map.put("Enable", "true");
		ShareSDK.setPlatformDevInfo(QQ.NAME, map);
		ShareSDK.initSDK(this, ChangeStyleUtil.getPlatformData().getShareappkey());
		// Same web-page share as QZone, but without a site name.
		QQ.ShareParams sp = new QQ.ShareParams();
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setTitle(share_title);
		sp.setTitleUrl(url); // 标题的超链接
		sp.setText(share_text);
		sp.setImagePath("");
		sp.setImageData(bitmap);
		qq.setPlatformActionListener(this); // 设置分享事件回调
		// 执行图文分享
		qq.share(sp);
	}
	
	/** 短信分享 ShortMessage 短信 */
	private void share_ShortMessage() {
		// Passes the shared map, which holds whatever QQ or QZone keys earlier shares put there,
		// or nothing if none ran.
		ShareSDK.setPlatformDevInfo(ShortMessage.NAME, map);
		ShareSDK.initSDK(this, ChangeStyleUtil.getPlatformData().getShareappkey());
		ShortMessage.ShareParams sp = new ShortMessage.ShareParams();
		sp.setAddress("");
		// The link is appended directly to the text with no separator.
		sp.setText(share_text + url);
		Platform shortMessage = ShareSDK.getPlatform(this,ShortMessage.NAME);
		shortMessage.setPlatformActionListener(this); // 设置分享事件回调
		shortMessage.share(sp);
	}
	/**
	 * Maps a Platform action code to its constant name. handleMessage uses this name as the toast
	 * text only when arg1 is not 1, 2 or 3.
	 */
	public static String actionToString(int action) {
		switch (action) {
		case Platform.ACTION_AUTHORIZING:
			return "ACTION_AUTHORIZING";
		case Platform.ACTION_GETTING_FRIEND_LIST:
			return "ACTION_GETTING_FRIEND_LIST";
		case Platform.ACTION_FOLLOWING_USER:
			return "ACTION_FOLLOWING_USER";
		case Platform.ACTION_SENDING_DIRECT_MESSAGE:
			return "ACTION_SENDING_DIRECT_MESSAGE";
		case Platform.ACTION_TIMELINE:
			return "ACTION_TIMELINE";
		case Platform.ACTION_USER_INFOR:
			return "ACTION_USER_INFOR";
		case Platform.ACTION_SHARE:
			return "ACTION_SHARE";
		default: {
			return "UNKNOWN";
		}
		}
	}

	/**
	 * arg1 is set by the callbacks below: 1 complete, 2 error, 3 cancel. On success it toasts,
	 * calls finish, then toasts "分享成功" again. On failure it toasts msg.toString() and then "分享失败".
	 * On cancel it shows one toast.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		String text = actionToString(msg.arg2);
		switch (msg.arg1) {
		case 1: {
			// 成功
			text = "分享成功";
			Toast.makeText(this, text, Toast.LENGTH_LONG).show();
			finish();
		}
			break;
		case 2: {
			// 失败
			text ="分享失败";
			Toast.makeText(this, msg.toString(), Toast.LENGTH_SHORT).show();
		}
			break;
		case 3: {
			// 取消
			text = "分享已取消";
		}
			break;
		}
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
		return false;
	}
	@Override
	public void onCancel(Platform palt, int action) {
		// Results are forwarded through UIHandler to handleMessage instead of being handled here,
		// so the Toast and finish calls run there.
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = palt;
		UIHandler.sendMessage(msg, this);
	}

	/*
	 * onComplete 回调返回函数
	 * @see cn.sharesdk.framework.PlatformActionListener#onComplete(cn.sharesdk.framework.Platform, int, java.util.HashMap)
	 */
	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	/** 失败方法 */
	@Override
	public void onError(Platform palt, int action, Throwable t) {
		// obj is left unset here; handleMessage does not read obj.
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		UIHandler.sendMessage(msg, this);
	}
	@Override
	protected void onDestroy() {
		// Logs the share statistic event before stopSDK releases what initSDK set up in onCreate.
		ShareSDK.logDemoEvent(2, null); //分享统计
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}
}
