/*
 * Builds the five-tab main screen and, when a stored user exists, logs in again in the background
 * with the saved credentials. The chain runs login, then getLevelFree with the returned level id,
 * then getUserBank. Each step starts only from the previous step's success callback, and each
 * result is written into SPConfig. getBannerMsgData fetches advertising data on its own, alongside
 * that chain. The unread dot on the message tab follows SPConfig.isRead(): it is set when the tabs
 * are built and refreshed on each IsReadEvent delivered through EventBus, which is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.br.zensario.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.br.zensario.application.YunfuApplication;
import com.br.zensario.R;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.AD_Data;
import com.br.zensario.entity.IsReadEvent;
import com.br.zensario.entity.LoginData;
import com.br.zensario.entity.RateData;
import com.br.zensario.entity.RegisterInfo;
import com.br.zensario.entity.RequestParam;
import com.br.zensario.entity.UserBankinfo_Info;
import com.br.zensario.util.Connect;
import com.br.zensario.util.GetMap;
import com.br.zensario.util.GsonRequest;
import com.br.zensario.util.log;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Hosts five tabs. The arrays activitys, tabIcons and textTitles are read in parallel by tab
 * index, so all three must keep the same order and length. Index 3, the message tab, is the only
 * one with an unread dot.
 */
@SuppressWarnings("deprecation")
public class Main_Tab_Activity extends TabActivity implements View.OnClickListener {

	public static final int PLUGIN_NEED_UPGRADE = 2;
	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_VALID = 0;
	Intent intent;
	private TabHost tabHost; 
	private int tabNum = 5;
	/**
	 * Static handle to the most recently created instance, assigned in onCreate.
	 */
	public static Activity activity;
	private Class[] activitys = { CKQActivity.class, 
		Wallet_Activity.class,
		Update_SpreadListActivity.class,
		MessageActivity.class, My_AboutActivity.class};
	private int[] tabIcons = { R.drawable.selector_main_ckq,
			R.drawable.selector_main_account, R.drawable.selector_main_tuiguang,
			R.drawable.selector_main_msg, R.drawable.selector_main_me };
	private String[] textTitles = {"创客圈","钱包","推广","消息","我的" };
	ProgressDialog pb;
	private Context mContext;
	private ImageView imgIcon;
	private Bundle bundle;
	private SPConfig spConfig;
	private HashMap<String, String> accountInfo;
	/**
	 * Labels indexed by the numeric status string in the login profile, for example "1" gives
	 * status[1]; the server value "-1" is mapped to the last entry, index 4.
	 */
	private String[] status = {"未审核","已开通","信息不全","初审通过","冻结"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JPushInterface.setDebugMode(true); 	//设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     		// 初始化 JPush
		setContentView(R.layout.activity_main_tab);
		activity = this;
		// Registration is paired with unregister in onDestroy; onEventMainThread touches imgIcon,
		// which initTab assigns.
		EventBus.getDefault().register(this);
		initTab();
		spConfig = SPConfig.getInstance(getApplicationContext());
		mContext = this;
		// Only with saved user info is the login chain started; without it, only the banner
		// request below runs.
		if(spConfig.getUserInfo() != null ){
			accountInfo = spConfig.getAccountInfo();
			CheckUserData();
		}
		getBannerMsgData();
	}

	/**
	 * Reads the "username" and "password" keys of the map that SPConfig returns from
	 * getAccountInfo.
	 */
	private void CheckUserData() {
		login(accountInfo.get("username"), accountInfo.get("password"));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * The request carries the mobile number, password, an OS string "Android " plus the stored
	 * version name, and the stored imei as machine code. On success, the credentials and profile
	 * are saved, the push alias and tags are set, and the level-fee request follows.
	 */
	private void login(final String username, final String password){

		RegisterInfo registerInfo = new RegisterInfo(); 
		registerInfo.setMobile(username);
		registerInfo.setPassword(password);
		registerInfo.setOs("Android "+SPConfig.getInstance(this).getVersionNameInfo().get("versionname"));
		registerInfo.setMachine_code(SPConfig.getInstance(this).getVersionNameInfo().get("imei"));
		registerInfo.setPfid(AppConfig.PFID);
		RequestParam param = new RequestParam(WebSite.LoginUrl,registerInfo,this,2, AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {

			@Override
			public void onSuccess(Object param) {
				LoginData loginData = (LoginData) param;
				spConfig.setAccountInfo(username, password);
				spConfig.saveUserInfo(loginData);
				
				//设置tag/alias
				Set<String> set = new TreeSet<String>();
				
				set.add(loginData.getProfile().getLevel().getName());
				String staString = loginData.getProfile().getStatus();
				// The string "-1" takes status[4]; any other value is parsed as an index, for
				// example "3" gives status[3].
				if(staString.equals("-1")){
					set.add(status[4]);
				}else{
					set.add(status[Integer.parseInt(staString)]);
				}
				

				JPushInterface.setAliasAndTags(getApplicationContext(), username, set, new TagAliasCallback() {

					@Override
					public void gotResult(int arg0, String arg1, Set<String> arg2) {
						// The callback only logs the result code, the alias and the tags; nothing
						// depends on it.
						log.e("arg0:"+arg0+",arg1:"+arg1+"tag:"+arg2.toString());
					}
				});
				
				
				// The level id from the profile drives the next request in the chain.
				getLevelFree(loginData.getProfile().getLevel().getId());
				
			}

			@Override
			public void onFailure(String param) {
				log.e("message="+param);
				// On failure only a toast is shown, and the chain stops here, so no level fee or
				// bank data is requested.
				Toast.makeText(mContext, param, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Looks up the fee data for level id lfid and stores it in SPConfig. It continues to the bank
	 * request only if user info is still stored at that moment.
	 */
	private void getLevelFree(String lfid){
		RegisterInfo registerInfo = new RegisterInfo(); 
		registerInfo.setLfid(lfid);
		registerInfo.setPfid(AppConfig.PFID);
		RequestParam param = new RequestParam(WebSite.SearchLevelFeeUrl,registerInfo,this,5, AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {

			@Override
			public void onSuccess(Object param) {
				RateData rataData = (RateData) param;
				spConfig.setLevelFree(rataData);
				if(spConfig.getUserInfo() != null ){
					getUserBank();
				}
			}

			@Override
			public void onFailure(String param) {
				Toast.makeText(mContext, param, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Sends no body, and runs whether or not a user is logged in; a success stores the result with
	 * saveAD_Data2.
	 */
	private void getBannerMsgData() {
		RequestParam param = new RequestParam(WebSite.AD_URL, null, this,56, AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {

			@Override
			public void onSuccess(Object param) {
				AD_Data ad_Data = (AD_Data) param;
				spConfig.saveAD_Data2(ad_Data);
			}

			@Override
			public void onFailure(String param) {
				Toast.makeText(Main_Tab_Activity.this, param, Toast.LENGTH_SHORT).show();

			}
		});
	}

	/**
	 * Uses Volley directly, with the common parameters from GetMap. Result code 10000 counts as
	 * success and saves the bank data; any other code shows the server message.
	 */
	private void getUserBank(){
		RequestQueue queue = YunfuApplication.getQueue();
		Map<String, String> map = GetMap.getMap(this);
		GsonRequest<UserBankinfo_Info> request = new GsonRequest<UserBankinfo_Info>(
				Method.POST, WebSite.Get_Bank_url, UserBankinfo_Info.class,
				new Response.Listener<UserBankinfo_Info>() {
					@Override
					public void onResponse(UserBankinfo_Info arg0) {
						if(arg0.getResult().getCode() == 10000){
							spConfig.saveUserBank(arg0.getData());
						}else{
							Toast.makeText(mContext, arg0.getResult().getMsg(), Toast.LENGTH_SHORT).show();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						Toast.makeText(mContext, arg0.toString(), Toast.LENGTH_SHORT).show();

					}
				}, map);
		// Sets a 10000 ms timeout and one retry with a backoff multiplier of 1.0, so there are at
		// most two attempts of about 10 s each.
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, (float) 1.0));
		queue.add(request);
	}

	 
	/**
	 * Builds one tab per index 0 to tabNum-1, reading activitys, tabIcons and textTitles at the
	 * same index.
	 */
	private void initTab(){
		
		for (int i = 0; i < tabNum; i++) {
			Intent intent = new Intent(this, activitys[i]);
			tabHost = getTabHost();
			// Only the message tab uses the layout that contains update_icon, so imgIcon is
			// assigned here alone and holds that tab's dot.
			if(i==3){
				View tabMsg = getLayoutInflater().inflate(R.layout.tab_order_menu_msg, null);
				ImageView imgTitle = (ImageView) tabMsg.findViewById(R.id.img_tab_msg);
				TextView textTitle = (TextView) tabMsg.findViewById(R.id.tv_tab_title_msg);
				imgIcon = (ImageView) tabMsg.findViewById(R.id.update_icon);
				imgTitle.setImageResource(tabIcons[i]);
				textTitle.setText(textTitles[i]);
				imgIcon.setImageResource(R.drawable.circle_icon);
				if(!SPConfig.getInstance(mContext).isRead()){
					imgIcon.setVisibility(View.VISIBLE);
				}else{
					imgIcon.setVisibility(View.GONE);
				}
				// Tab tags run "simple0" through "simple4", following the loop index.
				tabHost.addTab(tabHost.newTabSpec("simple"+ i).setIndicator(tabMsg)
						.setContent(	
								intent
								));
			}else{
				View tab = getLayoutInflater().inflate(R.layout.tab_order_menu, null);
				ImageView imgTitle = (ImageView) tab.findViewById(R.id.img_tab);
				TextView textTitle = (TextView) tab.findViewById(R.id.tv_tab_title);
				imgTitle.setImageResource(tabIcons[i]);
				textTitle.setText(textTitles[i]);
				tabHost.addTab(tabHost.newTabSpec("simple"+ i).setIndicator(tab)
						.setContent(	
								intent
								));
			}

		}

	}
	
	/**
	 * For index 3 the dot is shown when SPConfig reports unread and hidden otherwise; for any
	 * other index it is hidden.
	 */
	private void setMsgIcon(int i){
		if(i==3){
			imgIcon.setImageResource(R.drawable.circle_icon);
			if(!SPConfig.getInstance(mContext).isRead()){
				imgIcon.setVisibility(View.VISIBLE);
			}else{
				imgIcon.setVisibility(View.GONE);
			}
		}else{
			imgIcon.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
	}
	
	/**
	 * Both branches recompute visibility from SPConfig.isRead() alone, so the event's flag does
	 * not change the outcome: the dot is visible when unread and gone when read.
	 */
	public void onEventMainThread(IsReadEvent event) {
		if(event.getMsg()){
			if(!SPConfig.getInstance(mContext).isRead()){
				imgIcon.setVisibility(View.VISIBLE);
			}else{
				imgIcon.setVisibility(View.GONE);
			}
		}else{
			if(!SPConfig.getInstance(mContext).isRead()){
				imgIcon.setVisibility(View.VISIBLE);
			}else{
				imgIcon.setVisibility(View.GONE);
			}
		}
		
    }
	
	@Override
    public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
    }
	
}
