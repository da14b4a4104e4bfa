/*
 * Shows the signed-in user's profile page and routes taps to the app's other screens. onCreate
 * builds the progress dialog and binds views in initView. Each onResume rereads the stored
 * LoginData from SPConfig to fill the status, level, avatar and counters. Almost every tap target
 * checks for stored user info first and otherwise offers a login dialog. After the first layout
 * pass, the top section's measured height drives a header background that fades in as the page
 * scrolls. Merchant status is fetched by POST and written back into the stored profile before the
 * merchant-code label is redrawn.
 */
package com.br.zensario.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.br.zensario.R;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.application.YunfuApplication;
import com.br.zensario.entity.GetUserSconCode;
import com.br.zensario.entity.LoginData;
import com.br.zensario.entity.User_profile;
import com.br.zensario.util.DialogUtil;
import com.br.zensario.util.GetMap;
import com.br.zensario.util.GsonRequest;
import com.br.zensario.util.ImgAsync_List;
import com.br.zensario.view.ObservableScrollView;
import com.br.zensario.view.RoundImageView;

import java.util.Map;

public class My_AboutActivity extends BaseActivity implements View.OnClickListener,
		ObservableScrollView.ScrollViewListener {
	private TextView text_v;
	/**
	 * Profile status code copied from the stored user info by setUserData or onRestart; onClick
	 * branches on it, so it holds a value only after a logged-in user has been seen.
	 */
	private String state;
	private RoundImageView me_img_head;
	private TextView text_id;
	private TextView text_leve;
	private TextView text_state, text_tel;
	private TextView tv_mycommercial_code;
	/**
	 * Merchant status last read from storage by reflashMerStatus; the merchant-code tap handler
	 * compares it with "4".
	 */
	private String mer_status;
	private TextView tv_cridit_card_num,tv_recommon_name,tv_mycommercial,tv_ranking_num;
	private LinearLayout my_commercial_code_rl;
	private TextView me_apply_mycommercial_code_new, me_apply_mycommercial_code;
	private SPConfig spConfig;
	private ProgressDialog pbDialog;
	private String if_up_mer;
	private View layoutHead;
	private ObservableScrollView scrollView;
	/**
	 * Height in pixels of layout_about_me_top, measured once after the first layout; it stays 0
	 * until then and is the divisor for the header fade.
	 */
	private int height;
	private LinearLayout layout_about_me_top;
	private RelativeLayout head_top_bg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_new);
		// Created once and reused by the version-check tap; it cannot be dismissed by the user.
		pbDialog = new ProgressDialog(this);
		pbDialog.setMessage("正在检查更新,请稍候...");
		pbDialog.setCancelable(false);
		spConfig = SPConfig.getInstance(this);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// User info is reread on every resume so changes made on other screens, such as login or
		// personal settings, show up when the user returns.
		if (spConfig.getUserInfo() != null) {
			// Runs before the head image is loaded, because setUserData sets a level-based avatar
			// that the photo below must then replace.
			setUserData();
			// A stored image URL containing ".png" means the head picture comes from the server.
			// Otherwise the bitmap held by the application object is shown. The card, merchant,
			// rank and referrer texts are filled only in the server branch.
			if (spConfig.getUserInfo().getProfile().getImg_url().contains(".png")) {
				User_profile profile =spConfig.getUserInfo().getProfile();
				String head_img = profile.getHeadpic();
				// The server path is the configured host followed by the profile's head picture
				// path.
				String headPath = AppConfig.SERVER_HOST + head_img;
				load_img_head(this, headPath, me_img_head);
				tv_cridit_card_num.setText(spConfig.getUserInfo().getProfile().getBank_num()+"张");
				tv_mycommercial.setText(spConfig.getUserInfo().getProfile().getCount()+"个");
				tv_ranking_num.setText("第"+spConfig.getUserInfo().getProfile().getRank()+"名");
				tv_recommon_name.setText("推荐人:"+spConfig.getUserInfo().getProfile().getRecommend_name()+"  "+spConfig.getUserInfo().getProfile().getRecommend_mobile());
			}else{//如果用本地图片
				YunfuApplication myApp = (YunfuApplication) getApplication();
				me_img_head.setImageBitmap(myApp.getBitmap());
			}
		}
	}

	/**
	 * Requests the merchant code only when the stored merchant status is neither "4" nor "0".
	 */
	private void checkMerStatus() {
		if (!spConfig.getUserInfo().getProfile().getMerchant().getMer_status().equals("4")&&!spConfig.getUserInfo().getProfile().getMerchant().getMer_status().equals("0"))
			getQrcodeUrl();
	}

	private void changeMerStatus(String status) {
		// Read, change and save back the whole LoginData so later getUserInfo calls return the new
		// merchant status.
		LoginData userInfo = spConfig.getUserInfo();
		userInfo.getProfile().getMerchant().setMer_status(status);
		spConfig.saveUserInfo(userInfo);
	}

	/**
	 * Sends a POST with the common parameter map from GetMap. Volley delivers the reply or the
	 * error to the listeners below on the main thread.
	 */
	private void getQrcodeUrl() {
		RequestQueue queue = YunfuApplication.getQueue();
		Map<String, String> map = GetMap.getMap(My_AboutActivity.this);
		GsonRequest<GetUserSconCode> request = new GsonRequest<GetUserSconCode>(
				Method.POST, WebSite.Get_User_Scan_Code, GetUserSconCode.class,
				new Response.Listener<GetUserSconCode>() {

					@Override
					public void onResponse(GetUserSconCode arg0) {
						// Code 10000 is treated as success. Only the statuses "0" to "4" are
						// copied into storage, and any other value leaves the stored status
						// unchanged before the label is redrawn from storage.
						if (arg0.getResult().getCode() == 10000) {
							arg0.getData().getShort_url();
							if (arg0.getData().getMer_status().equals("4")) {
								changeMerStatus("4");
							} else if (arg0.getData().getMer_status()
									.equals("3")) {
								changeMerStatus("3");
							} else if (arg0.getData().getMer_status()
									.equals("2")) {
								changeMerStatus("2");
							} else if (arg0.getData().getMer_status()
									.equals("1")) {
								changeMerStatus("1");
							} else if (arg0.getData().getMer_status()
									.equals("0")) {
								changeMerStatus("0");
							}
							reflashMerStatus(tv_mycommercial_code);
						} else if (arg0.getResult().getMsg()
								.contains("登录失效")) {
							spConfig.clearUserInfo();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Network and parse errors are shown to the user as a toast holding the
						// error's string form.
						ShowToast(My_AboutActivity.this, arg0.toString());
					}
				}, map);
		queue.add(request);

	}

	void initView() {
		text_state = (TextView) findViewById(R.id.tv_isperfect);
		text_tel = (TextView) findViewById(R.id.me_text_tel);
		me_img_head = (RoundImageView) findViewById(R.id.me_img_head);
		text_id = (TextView) findViewById(R.id.tv_id);
		text_leve = (TextView) findViewById(R.id.me_text_leve);
		tv_cridit_card_num = (TextView) findViewById(R.id.tv_cridit_card_num);
		tv_recommon_name = (TextView) findViewById(R.id.tv_recommon_name);
		tv_mycommercial = (TextView) findViewById(R.id.tv_mycommercial);
		tv_ranking_num = (TextView) findViewById(R.id.tv_ranking_num);
		text_v = (TextView) findViewById(R.id.me_text_v_code);
		// The version shown is "V" plus the "versionname" entry of the map kept by SPConfig.
		text_v.setText("V"
				+ SPConfig.getInstance(this).getVersionNameInfo()
						.get("versionname"));
		((TextView) findViewById(R.id.head_text_middle)).setText("我的");
		Button btnExit = (Button) findViewById(R.id.my_text_logout);
		btnExit.setOnClickListener(this);
		findViewById(R.id.head_img_right).setVisibility(View.GONE);
		findViewById(R.id.head_img_right).setOnClickListener(this);
		ImageView view = (ImageView) findViewById(R.id.mycommercial_num_icon);
		ImageView me_img_head = (ImageView) findViewById(R.id.me_img_head);
		me_img_head.setOnClickListener(this);
		text_tel.setOnClickListener(this);
		findViewById(R.id.my_collection_rl).setOnClickListener(this);	
		findViewById(R.id.my_commercial_rl).setOnClickListener(this);
		findViewById(R.id.activity_my_my_qr_code).setOnClickListener(this);	
		findViewById(R.id.my_feedback_rl).setOnClickListener(this);
		findViewById(R.id.my_about_rl).setOnClickListener(this);
		findViewById(R.id.my_version_rl).setOnClickListener(this);
		findViewById(R.id.my_explain_rl).setOnClickListener(this);
		findViewById(R.id.activity_my_card).setOnClickListener(this);
		findViewById(R.id.activity_my_ranking).setOnClickListener(this);
		findViewById(R.id.business_cooperation_layout).setOnClickListener(this);
		findViewById(R.id.my_qq_serviec_rl).setOnClickListener(this);
		findViewById(R.id.my_change_bank_card).setOnClickListener(this);
		layoutHead = findViewById(R.id.head);
		layoutHead.setBackgroundColor(getResources().getColor(R.color.about_me_head_blue));
		// The drawable's alpha is set to 0, so the header starts fully transparent and only
		// onScrollChanged makes it visible.
		layoutHead.getBackground().setAlpha(0);
		layout_about_me_top = (LinearLayout) findViewById(R.id.layout_about_me_top);
		scrollView = (ObservableScrollView) findViewById(R.id.scrollview);
		// Heights are 0 before layout, so the measurement waits for the global layout callback.
		ViewTreeObserver vto = layout_about_me_top.getViewTreeObserver(); 
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
		    @Override 
		    public void onGlobalLayout() {     
		    	// Removing the listener first makes the measurement and the scroll listener
		    	// registration happen only once, even though global layout fires repeatedly.
		    	layout_about_me_top.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
				height = layout_about_me_top.getHeight(); 
				layout_about_me_top.getWidth();
		    	// The scroll listener is attached only after height is set, so onScrollChanged
		    	// never runs with the initial 0.
		    	scrollView.setScrollViewListener(My_AboutActivity.this); 
		    }
		});
		head_top_bg = (RelativeLayout) findViewById(R.id.head_top_bg);
	}
	/**
	 * Shows a bitmap that loadDrawable returns right away, which the existing comment calls
	 * cached, or else the default image. The callback later swaps in the downloaded bitmap and
	 * ignores a null result. A null URL leads straight to the default image.
	 */
	private void load_img_head(Context context, String img_head_url,
			final RoundImageView img) {
		Bitmap cacheImg = null;
		if (img_head_url != null) {
			ImgAsync_List mImgAsync_List = new ImgAsync_List();
			cacheImg = mImgAsync_List.loadDrawable(context, img_head_url,
					new ImgAsync_List.ImageCallback_LW() {
						@Override
                        public void imageLoaded(Bitmap imageDrawable,
                                String imageUrl) {
							if (imageDrawable != null) {
								img.setImageBitmap(imageDrawable);
							}

						}
					}, null);
		}
		if (cacheImg != null) {
			// 有缓存图片，直接使用
			img.setImageBitmap(cacheImg);
		} else {
			// A placeholder that stays until the async callback replaces it.
			img.setImageResource(R.drawable.default_img);
		}
	}

	private void setUserData() {
		state = spConfig.getUserInfo().getProfile().getStatus();
		// Status and the info and img completion flags are also copied into static AppConfig
		// fields, where other code can read them without SPConfig.
		AppConfig.state = state;
		AppConfig.state_info = spConfig.getUserInfo().getProfile().getStatus_data().getInfo();
		AppConfig.state_img = spConfig.getUserInfo().getProfile().getStatus_data().getImg();
		// Status "0" means pending review, "1" shows no label, "2" and "3" both mean incomplete,
		// and "-1" means frozen. Any other code leaves the previous text in place.
		if (state.equals("0")) {
			text_state.setText("待审核 ");
		} else if (state.equals("1")) {
			text_state.setText("");
		} else if (state.equals("2")) {
			text_state.setText("未完善");
		} else if (state.equals("-1")) {
			text_state.setText("冻结");
		} else if (state.equals("3")) {
			text_state.setText("未完善");
		}
		text_tel.setText(spConfig.getUserInfo().getProfile().getName() + "  "
				+ spConfig.getUserInfo().getProfile().getMobile());
		String nameLv = spConfig.getUserInfo().getProfile().getLevel()
				.getLevel();
		String lv_name = spConfig.getUserInfo().getProfile().getLevel()
				.getName();
		// A taste_status of "1" with status "2" shows the trial-user label. Every other
		// combination shows the level name.
		if (spConfig.getUserInfo().getProfile().getTaste_status().equals("1")) {
			if (state.equals("2")) {
				text_leve.setText("等级： 体验用户");
			} else {
				text_leve.setText("等级： " + lv_name);
			}
		} else {
			text_leve.setText("等级： " + lv_name);
		}

		// Levels "1", "2" and "3" get their own avatars. Every other value, for example "5", falls
		// through to dl_head.
		if (nameLv.toString().equals("1")) {
			me_img_head.setImageResource(R.drawable.yg_head);
		} else if (nameLv.toString().equals("2")) {
			me_img_head.setImageResource(R.drawable.dz_head);
		} else if (nameLv.toString().equals("3")) {
			me_img_head.setImageResource(R.drawable.lb_head);
		} else if (nameLv.toString().equals("4")) {
			me_img_head.setImageResource(R.drawable.dl_head);
		} else if (nameLv.toString().equals("5")) {
			me_img_head.setImageResource(R.drawable.dl_head);
		} else if (nameLv.toString().equals("6")) {
			me_img_head.setImageResource(R.drawable.dl_head);
		} else {
			me_img_head.setImageResource(R.drawable.dl_head);
		}
	}

	/**
	 * The parameter shadows the field of the same name; the only caller passes that field.
	 */
	private void reflashMerStatus(TextView tv_mycommercial_code) {

		mer_status = spConfig.getUserInfo().getProfile().getMerchant()
				.getMer_status();
		// "0" hides the label, "1" to "3" show a review or binding state, and "4" retitles the row
		// and hides both extra views. Any other value changes nothing.
		if (mer_status.equals("0")) {
			tv_mycommercial_code.setVisibility(View.GONE);
			me_apply_mycommercial_code.setText("申请商户一码付");
		} else if (mer_status.equals("1")) {
			tv_mycommercial_code.setVisibility(View.VISIBLE);
			me_apply_mycommercial_code.setText("申请商户一码付");
			tv_mycommercial_code.setText("待审核");
		} else if (mer_status.equals("2")) {
			tv_mycommercial_code.setVisibility(View.VISIBLE);
			me_apply_mycommercial_code.setText("申请商户一码付");
			tv_mycommercial_code.setText("待绑定");
		} else if (mer_status.equals("3")) {
			tv_mycommercial_code.setVisibility(View.VISIBLE);
			me_apply_mycommercial_code.setText("申请商户一码付");
			tv_mycommercial_code.setText("审核不通过");
		} else if (mer_status.equals("4")) {
			me_apply_mycommercial_code.setText("我的商户一码付");
			me_apply_mycommercial_code_new.setVisibility(View.GONE);
			tv_mycommercial_code.setVisibility(View.GONE);
		}

	}

	/**
	 * Logged in means only that SPConfig holds user info; nothing is checked against the server.
	 */
	private boolean isLoginedMethod() {
		if (spConfig.getUserInfo() == null) {
			return false;
		} else {
			return true;
		}

	}

	@Override
	public void onClick(View v) {
		// Most cases open their target only when logged in, and otherwise show the login prompt.
		switch (v.getId()) {
		// 头像
		case R.id.me_img_head:
			if (isLoginedMethod()) {

				// The settings screen receives "is_ok" true when a profile image URL is stored and
				// false when it is empty.
				if (!spConfig.getUserInfo().getProfile().getImg_url().isEmpty()) {
					Bundle b = new Bundle();
					b.putBoolean("is_ok", true);
					startIntentPost(this, PersonalSettingAcitvity.class, b);
				} else {
					Bundle b = new Bundle();
					b.putBoolean("is_ok", false);
					startIntentPost(this, PersonalSettingAcitvity.class, b);
				}
			} else {
				ShowLoginDialog("请先登录");
			}
			break;
		case R.id.me_text_tel:
			// Tapping the name opens login only when logged out; when logged in the tap does
			// nothing.
			if(spConfig.getUserInfo()==null){
				startIntent(this, LoginActivity.class);
			}
			break;
		// 我的缘份
		case R.id.activity_my_fate:
			if (isLoginedMethod()) {
				startIntent(this, My_fateActivity.class);
			} else {
				ShowLoginDialog("请先登录");
			}
			break;
		// 我的银行卡
		case R.id.activity_my_card:
			if (isLoginedMethod()) {
				startIntent(this, Bank_List_Activity.class);
			} else {
				ShowLoginDialog("请先登录");
			}
			break;
		// 邀请码分享
		case R.id.activity_my_share:
			if (isLoginedMethod()) {
				startIntent(this, UpdateSpreadActivity.class);
			} else {
				ShowLoginDialog("请先登录");
			}
			break;
			// 我的二维码
		case R.id.activity_my_my_qr_code:
				if(isLoginedMethod()){
					Bundle bundle = new Bundle();
					// Parameters are joined with "&", so the base share URL must already carry a
					// query string. The pfid and the user's mobile number are appended to it.
					String url=WebSite.Get_Share_Qr_Pic_Url+"&pfid="+ AppConfig.PFID+"&mobile="+spConfig.getUserInfo().getProfile().getMobile();
					Log.e("分享我的二维码url",url);
					bundle.putString("url",url);
					startIntentPost(this,MyWeiViewActivity.class,bundle);
				}else{
					ShowLoginDialog("请先登录");
				}
				break;
		//////我的资料
		case R.id.my_collection_rl:
			if (isLoginedMethod()) {
				// Status "2" with info and img both 0 opens the new-data form. Every other case,
				// for example status "2" with info 1, opens the info list.
				if (state.equals("2")) {
					int info=spConfig.getUserInfo().getProfile().getStatus_data().getInfo();
					int img=spConfig.getUserInfo().getProfile().getStatus_data().getImg();
					if (info == 0 && img == 0) {
						startIntent(My_AboutActivity.this, MyDataNewActivity.class);
					} else 	startIntent(My_AboutActivity.this, My_Info_ListActivity.class);	
				}
				else startIntent(My_AboutActivity.this, My_Info_ListActivity.class);
			} else {
				ShowLoginDialog("请先登录");
			}
			break;		
		case R.id.my_commercial_rl:
			if (isLoginedMethod()) {
				startIntent(My_AboutActivity.this, MerchantActivity.class);
			} else {
				ShowLoginDialog("请先登录");
			}
			break;
		// 我的商户一码付
		case R.id.my_commercial_code_rl:
			if (isLoginedMethod()) {
				// User type "3" skips the profile status checks. Merchant status "4" opens the
				// scan-code screen, and anything else opens the application list.
				if (spConfig.getUserInfo().getProfile().getUser_type().equals("3")) {
					if (!mer_status.equals("4")) {
						Intent intent = new Intent(My_AboutActivity.this,
								ApplyCommercialCodeListActivity.class);
						startActivity(intent);
					} else {
						startActivity(new Intent(My_AboutActivity.this,
								MerchantScanCodeActivity.class));
					}
				}else {
					// Inside this branch info and img are both 0, so only the info == 0 block
					// below starts an activity: the data form with upload_user_type "2".
					if (state.equals("2")
							&& spConfig.getUserInfo().getProfile().getStatus_data().getInfo() == 0
							&& spConfig.getUserInfo().getProfile().getStatus_data().getImg() == 0) {
						int img=spConfig.getUserInfo().getProfile().getStatus_data().getImg();
						int info=spConfig.getUserInfo().getProfile().getStatus_data().getInfo();
						if ( info==1&& img == 0) {
							Intent intent = new Intent(My_AboutActivity.this,
									IDCardAndBankActivityNew.class);
							Bundle bundle = new Bundle();
							bundle.putString("upload_user_type", "2");
							intent.putExtras(bundle);
							startActivity(intent);
						} 
						if(info == 0) {
							Intent intent = new Intent(My_AboutActivity.this,
									MyDataNewActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("upload_user_type", "2");
							intent.putExtras(bundle);
							startActivity(intent);							
						}					
					} else if (state.equals("0")) {
						ShowToast(this, "您的资料正在审核，请耐心等待");
					} else if (state.equals("-1")) {
						ShowToast(this, "您的账号已冻结，请联系客服");
					} else if (state.equals("3")) {
						ShowToast(this, "您的资料审核不通过，请重新提交资料");
					} else if (state.equals("1")) {
						// An approved profile follows the same merchant routing as user type "3".
						if (!mer_status.equals("4")) {
							Intent intent = new Intent(My_AboutActivity.this,
									ApplyCommercialCodeListActivity.class);
							startActivity(intent);
						} else {
							startActivity(new Intent(My_AboutActivity.this,
									MerchantScanCodeActivity.class));
						}
					}else {
						// Reached for status "2" when the flags are not both 0, or for an unlisted
						// status. Both flags equal to 1 lead to the merchant screens, and anything
						// else sends the user to the ID-card and bank upload with upload_user_type
						// "2".
						int img=spConfig.getUserInfo().getProfile().getStatus_data().getImg();
						int info=spConfig.getUserInfo().getProfile().getStatus_data().getInfo();
						if ( info==1&& img == 1) {
							if (!mer_status.equals("4")) {
								Intent intent = new Intent(My_AboutActivity.this,
										ApplyCommercialCodeListActivity.class);
								startActivity(intent);
							} else {
								startActivity(new Intent(My_AboutActivity.this,
										MerchantScanCodeActivity.class));
							}
						} else{
							Intent intent = new Intent(My_AboutActivity.this,
									IDCardAndBankActivityNew.class);
							Bundle bundle = new Bundle();
							bundle.putString("upload_user_type", "2");
							intent.putExtras(bundle);
							startActivity(intent);
						} 
					}
				}
			} else {
				ShowLoginDialog("请先登录");
			}
			break;
		// 消息中心
		case R.id.my_msg_rl:
			if (isLoginedMethod()) {
				startIntent(My_AboutActivity.this, MessageActivity.class);
			} else {
				ShowLoginDialog("请先登录");
			}
			break;
		case R.id.my_feedback_rl:
			if (isLoginedMethod()) {
				startIntent(My_AboutActivity.this, FeedbackActivity.class);
			} else {
				ShowLoginDialog("请先登录");
			}
			break;
			// 关于我们
		case R.id.my_about_rl:
			if (isLoginedMethod()) {
				Bundle bundle_link = new Bundle();
				// The about and usage pages, and the change-card page below, use URLs stored in
				// the user's global settings, so they need a login.
				bundle_link.putString("url", spConfig.getUserInfo().getGlobal()
						.getContent_us());
				bundle_link.putString("title", "关于我们");
				startIntentPost(this, MyWeiViewActivity.class, bundle_link);
			} else {
				ShowLoginDialog("请先登录");
			}
			break;
			// 检查更新
		case R.id.my_version_rl:
			pbDialog.show();
			// Runs BaseActivity's version check with true while the progress dialog is up.
			checkVersion(this, true);
			pbDialog.dismiss();
			break;
			// 使用说明
		case R.id.my_explain_rl:
			if (isLoginedMethod()) {
				Bundle bundle_user_link = new Bundle();
				bundle_user_link.putString("url", spConfig.getUserInfo()
						.getGlobal().getContent_use());
				bundle_user_link.putString("title", "使用说明");
				startIntentPost(this, MyWeiViewActivity.class, bundle_user_link);

			} else {
				ShowLoginDialog("请先登录");
			}
			break;
			// 退出登录
		case R.id.my_text_logout:
			dialog();
			break;
			// 我的排名
		case R.id.activity_my_ranking:
			if (isLoginedMethod()) {
				startIntent(this, MyRankingActivity.class);
			} else {
				ShowLoginDialog("请先登录");
			}
			break;
			//QQ客服
		case R.id.my_qq_serviec_rl:
			Bundle bundle_QQ=new Bundle();
			// The support URL gets pfid appended with "&" and does not need a login.
			bundle_QQ.putString("url", WebSite.QQ_serviec_Url+"&pfid="+ AppConfig.PFID);
			bundle_QQ.putString("title", "QQ客服");
			startIntentPost(this, MyWeiViewActivity.class, bundle_QQ);
			break;
			//商务合作
		case R.id.business_cooperation_layout:
			Bundle bundle_link2 = new Bundle();
			// The business-cooperation URL comes from a separate SPConfig entry, so it is
			// reachable when logged out.
			bundle_link2.putString("url", spConfig.getBNS_url().getBns_url());
			bundle_link2.putString("title", "商务合作");
			startIntentPost(this, MyWeiViewActivity.class, bundle_link2);
			break;
		case R.id.my_change_bank_card:
			if (isLoginedMethod()) {
				Bundle bundle_change = new Bundle();
				bundle_change.putString("url", spConfig.getUserInfo()
						.getGlobal().getChange_bankcard_url());
				bundle_change.putString("title", "更换银行卡");
				startIntentPost(this, MyWeiViewActivity.class, bundle_change);
			} else {
				ShowLoginDialog("请先登录");
			}
			break;
		}
	}

	/**
	 * Confirm opens the login screen and cancel does nothing. The message goes into the dialog as
	 * a plain TextView.
	 */
	void ShowLoginDialog(String message) {
		DialogUtil.OnCancleAndConfirmListener listener = new DialogUtil.OnCancleAndConfirmListener() {
			@Override
			public void confirm() {
				startIntent(My_AboutActivity.this, LoginActivity.class);

			}

			@Override
			public void cancle() {

			}
		};
		DialogUtil dialog = new DialogUtil(this, "提示",
				2, listener);
		TextView content = new TextView(this);
		content.setText(message);
		dialog.setContent(content);
	}

	private void dialog() {
		DialogUtil.OnCancleAndConfirmListener listener = new DialogUtil.OnCancleAndConfirmListener() {

			@Override
			public void confirm() {
				// Stored user info is cleared before login opens, so this screen's onRestart and
				// onResume see a logged-out user on return.
				spConfig.clearUserInfo();
				startIntent(My_AboutActivity.this, LoginActivity.class);

			}

			@Override
			public void cancle() {
			}
		};
		DialogUtil dialog = new DialogUtil(this, "退出",
				2, listener);
		TextView content = new TextView(this);
		content.setText("确定退出吗？");
		dialog.setContent(content);

	}

	/**
	 * Android calls onRestart before onResume, so when logged in, setUserData then rewrites these
	 * labels with its own wording. When logged out, the guest texts set here stay, because
	 * onResume skips null user info.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (spConfig.getUserInfo() != null) {
			state = spConfig.getUserInfo().getProfile().getStatus();
			if (state.equals("0")) {
				text_state.setText("审核中 ");
			} else if (state.equals("1")) {
				text_state.setText("");
			} else if (state.equals("2")) {
				text_state.setText("未完善");
			} else if (state.equals("-1")) {
				text_state.setText("冻结");
			} else if (state.equals("3")) {
				text_state.setText("被驳回");
			}
		} else {
			text_leve.setText("等级： 游客");
			me_img_head.setImageResource(R.drawable.yg_head);
			text_tel.setText("马上登陆");
		}
	}
	
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		// Alpha grows in proportion to scroll within the top section's height. For example, with
		// height 400 and y 100 the scale is 0.25, giving alpha 63. Past that height no update is
		// made, so the last value set stays.
		if(y<=height){			
			 float scale = (float)y / height;  
			 float alpha = (255 * scale); 
			 layoutHead.setBackgroundColor(getResources().getColor(R.color.about_me_head_blue)); 
			 layoutHead.getBackground().setAlpha((int)alpha);
		} 
	}
}
