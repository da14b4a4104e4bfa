/*
 * Shows an order's number, type and amount, lets the user pick a payment channel from a list
 * loaded from the server, and routes the order to the flow that channel needs. GetPayType fills
 * pt_list and the index-aligned name, api, limit and selection lists behind the adapter, and sets
 * api to the first channel. Row clicks overwrite api, pt_name and pt_type. They then branch on
 * need_bank_card and pt_type to a saved-card picker, QR-code requests, or a binding or
 * verification screen. The pay button branches on api instead: an SMS screen, the WX_Pay share
 * sheet, or PayToNext, which passes a server-issued string to UPPayAssistEx. Most flows finish
 * this activity after starting the next screen, or after an error dialog is dismissed.
 */
package com.br.zensario.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.br.zensario.util.log;
import com.br.zensario.application.YunfuApplication;
import com.br.zensario.R;
import com.br.zensario.adapter.Order_PayAdapter;
import com.br.zensario.adapter.YunpayItemAdapter;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.Constant;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.Ali_Pay_Info;
import com.br.zensario.entity.PayParams;
import com.br.zensario.entity.Pt_info;
import com.br.zensario.entity.RequestParam;
import com.br.zensario.entity.Up_Level;
import com.br.zensario.entity.UserbankInfo;
import com.br.zensario.entity.Wx_Pay_Info;
import com.br.zensario.util.Connect;
import com.br.zensario.util.Connect.OnResponseListener;
import com.br.zensario.util.DialogUtil;
import com.br.zensario.util.DialogUtil.OnCancleAndConfirmListener;
import com.br.zensario.util.GetMap;
import com.br.zensario.util.GsonRequest;
import com.br.zensario.util.Share_Leon;
import com.br.zensario.view.MyShengJiListView;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Order_PayActivity extends BaseActivity implements OnClickListener
	{
	private TextView text_no, text_type, text_money, text_title, text_total;
	private MyShengJiListView listview;
	private String sno, money, type_name, pt_name, pt_name2, ali_status = "";
	private String api = "";
	/**
	 * Maps each list position to a selected flag and is handed to YunpayItemAdapter; GetPayType
	 * sets every position false and then position 0 true.
	 */
	private HashMap<Integer, Boolean> pay_select = new HashMap<Integer, Boolean>();
	private List<String> pay_type = new ArrayList<String>();
	private List<String> pay_api = new ArrayList<String>();
	/**
	 * Per-channel daily limit strings, kept at the same indices as pt_list and pay_type.
	 */
	private List<String> pay_day_max = new ArrayList<String>();
	private SPConfig spConfig;
	private ProgressDialog pbDialog;
	private YunpayItemAdapter adapter;
	private String Bank_JH = "105", Bank_YL = "999";
	/**
	 * Bank_id starts as Bank_YL and nothing in this class assigns it again, so PayToNext always
	 * sends that value as the bank.
	 */
	private String Bank_id = Bank_YL;

	private SharedPreferences sp;
	private String wx_url;
	/**
	 * Compared against the int returned by UPPayAssistEx.startPay in Pay_Plugin; only the
	 * not-installed and need-upgrade codes lead to an action.
	 */
	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_NEED_UPGRADE = 2;
	public static final int PLUGIN_VALID = 0;

	/**
	 * Share sheet built by share(); the two share cases in onClick dismiss it, so they rely on
	 * share() having run first.
	 */
	private Dialog dialog;
	private String msg = "你有一笔微信收款";
	/**
	 * Null until GetPayType gets a success response; row positions in listview index straight into
	 * it.
	 */
	ArrayList<Pt_info> pt_list;
	private String pt_type;

	@Override
	protected void onCreate(Bundle savedInstanceState)
		{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_pay);
		// The order number and amount come from the launching intent, default to "" when absent,
		// and are shown and sent with every payment request.
		sno = getIntent().getExtras().getString("sn", "");
		money = getIntent().getExtras().getString("money", "");
		type_name = getIntent().getExtras().getString("type_name", "购买");
		spConfig = SPConfig.getInstance(this);
		pbDialog = new ProgressDialog(this);
		pbDialog.setMessage("请稍等...");
		pbDialog.setCancelable(false); // 设置是否可以通过点击Back键取消
		initView();
		setOnListener();

		// Loads channels asynchronously; the progress dialog cannot be cancelled, so the user
		// waits for either the response or the error dialog.
		GetPayType();
		sp = getSharedPreferences("IS_ORDER", Activity.MODE_PRIVATE);
		}

	void initView()
		{
		text_no = (TextView) findViewById(R.id.activity_order_pay_text_no);
		text_type = (TextView) findViewById(R.id.activity_order_pay_text_type);
		text_money = (TextView) findViewById(R.id.activity_order_pay_text_money);
		text_total = (TextView) findViewById(R.id.activity_order_pay_text_total);
		listview = (MyShengJiListView) findViewById(R.id.activity_order_pay_list_type);
		listview.setHaveScrollbar(false);
		text_title = (TextView) findViewById(R.id.head_text_middle);
		text_title.setText("确认支付");

		text_no.setText("订  单  号：" + sno);
		text_type.setText("交易类型：" + type_name);
		text_money.setText("交易金额：￥" + money + "元");
		text_total.setText("总金额：￥" + money + "元");

		text_title.setTextColor(getResources().getColor(R.color.text_black_color));
		findViewById(R.id.head_img_left).setBackgroundDrawable(
				getResources().getDrawable(R.drawable.back_icon));
		RelativeLayout head_top_bg = (RelativeLayout) findViewById(R.id.head_top_bg);
		head_top_bg.setBackgroundColor(getResources().getColor(R.color.white));

		// ali_status is read from the stored profile only here, once per creation of the activity,
		// so a binding change made elsewhere is seen only after the activity is recreated.
		if (spConfig.getUserInfo().getProfile().getAlipay_data() != null)
			ali_status = spConfig.getUserInfo().getProfile().getAlipay_data()
					.getAli_status();

		}

	void setOnListener()
		{
		listview.setOnItemClickListener(new OnItemClickListener()
			{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id)
				{

				// api is replaced on every row click, so the pay button acts on the channel
				// clicked last, or on channel 0 if none was clicked.
				api = pt_list.get(position).getApi(); // 获取当前是哪一个平台商
				pt_name = pay_type.get(position);
				// Both names come from pay_type, so for the "cmup::sdk" channel they include the
				// suffix GetPayType appended.
				pt_name2 = pay_type.get(position);
				final String need_bank_card = pt_list.get(position)
						.getNeed_bank_card();
				pt_type = pt_list.get(position).getPt_type();
				String code_url=pt_list.get(position).getCode_url();
				String pt_url=pt_list.get(position).getPt_url();

				// need_bank_card picks the path: "0" is disabled, "1" first asks for a saved card
				// through ShowBankDialog, "2" dispatches on pt_type right away; any other value
				// does nothing.
				if (need_bank_card.equals("0"))
					{
                     Toast.makeText(getApplicationContext(), "该支付通道暂未开放！", Toast.LENGTH_LONG).show();
					} else if (need_bank_card.equals("1"))
					{// 表示需要添加银行卡
					ShowBankDialog(pt_url,pt_type,code_url);
					} else if (need_bank_card.equals("2"))
					{
					
					switch (pt_list.get(position).getPt_type())
						{
						case "0": // 该支付通道暂未开放！————代表禁用，本地处理
							Toast.makeText(getApplicationContext(), "该支付通道暂未开放！", Toast.LENGTH_LONG).show();
							break;
						case "1":
							break;
						case "2":
							break;
						case "3":// 微信
							// A mobile status of 0 sends the user to reserved-mobile verification;
							// every other value, 1 included, requests the QR code, as in
							// selectPayWays.
							int mobile=spConfig.getUserInfo().getProfile().getStatus_data().getMobile();
							if(mobile==0){
								ShowWXDialog("根据监管部门要求，微信支付必须实名认证，请验证您办理银行卡时预留的手机号码");
							}else if(mobile==1){
								Wx_QR_Code(AppConfig.SERVER_HOST + pt_url);
							}else{
								// 调用微信的二维码
							Wx_QR_Code(AppConfig.SERVER_HOST + pt_url);
							}
							
							break;
						case "4":// 支付宝
							// The field ali_status is the binding status: "2" usable, "0" go bind,
							// "1" under review, "3" rejected. Other values do nothing. It is only
							// set in initView, when the profile has alipay data; else it stays "".
							if (ali_status.equals("2"))
								{ // 初始化，表示可用
								// This local shadows the field and holds the notice status: "1"
								// shows the notice text and stops, "0" requests the code, other
								// values do nothing.
								String ali_status = spConfig.getUserInfo().getProfile()
										.getAlipay_data().getAli_notice_status();
								if (ali_status.equals("1"))
									{
									ShowDialogAlipay(spConfig.getUserInfo().getProfile()
											.getAlipay_data().getAli_notice()
											.toString());
									} else if (ali_status.equals("0"))
									{
									Alipay_Code(AppConfig.SERVER_HOST + pt_url);
									}
							} else if (ali_status.equals("0"))
								{// 表示去审核
								ShowAlipayDialog(Constant.AlipayStatus[0]);
								} else if (ali_status.equals("1"))
								{// 表示正在审核
								ShowAlipayDialog(Constant.AlipayStatus[1]);
								} else if (ali_status.equals("3"))
								{// 表示审核失败
								ShowAlipayDialog(Constant.AlipayStatus[3]);
								}
							break;
						case "5":
							break;
						// pt_type values outside "0" to "5" also request Wx_QR_Code with the
						// channel URL, while "1", "2" and "5" do nothing on this path.
						default:
							Wx_QR_Code(AppConfig.SERVER_HOST + pt_url);
							break;
						}
					}

				}
			});
		findViewById(R.id.activity_order_pay_text_pay).setOnClickListener(this);
		findViewById(R.id.head_img_left).setVisibility(View.VISIBLE);
		findViewById(R.id.head_img_left).setOnClickListener(this);
		
		}

	// 显示Dailog
	void ShowWXDialog(String message)
		{
		// Confirm passes sn, api and money to CheckReservedMobileActivity and closes this screen;
		// the cancel callback takes no action.
		DialogUtil dialogUtil = new DialogUtil(this, "温馨提示", "前往验证", "取消", 2,
				new OnCancleAndConfirmListener()
					{
					@Override
					public void confirm()
						{
						Bundle bundle = new Bundle();
						bundle.putString("sn", sno);
						bundle.putString("api", api);
						bundle.putString("money", money);
						startIntentPost(Order_PayActivity.this,
								CheckReservedMobileActivity.class, bundle);
						finish();
						}

					@Override
					public void cancle()
						{
						}
					});
		TextView content = new TextView(this);
		content.setText(message);
		dialogUtil.setContent(content);
		}

	// 显示Dailog
	void ShowAlipayDialog(String message)
		{

		DialogUtil dialogUtil = new DialogUtil(this, "提示", 2,
				new OnCancleAndConfirmListener()
					{
					@Override
					public void confirm()
						{
						// Confirm re-reads the field ali_status, the same value that chose the
						// message index: "0" and "3" open BindAlipayActivity and close this
						// screen, "1" takes no action.
						if (ali_status.equals("0"))
							{// 表示去添加支付宝
							startIntent(Order_PayActivity.this,
									BindAlipayActivity.class);
							finish();
							} else if (ali_status.equals("1"))
							{ // 表示正在审核

							} else if (ali_status.equals("3"))
							{// 表示审核失败
							startIntent(Order_PayActivity.this,
									BindAlipayActivity.class);
							finish();
							}
						}

					@Override
					public void cancle()
						{
						}
					});
		TextView content = new TextView(this);
		content.setText(message);
		dialogUtil.setContent(content);
		}

	void GetPayType()
		{
		pbDialog.show();
		RequestQueue queue = YunfuApplication.getQueue();
		Map<String, String> map = GetMap.getMap(this);
		// Adds the user's level id as lfid to the common parameters from GetMap.
		map.put("lfid", spConfig.getUserInfo().getProfile().getLevel().getId());
		GsonRequest<Up_Level> request = new GsonRequest<Up_Level>(
				Request.Method.POST, WebSite.GetUpInfo_URL, Up_Level.class,
				new Response.Listener<Up_Level>()
					{
					@Override
					public void onResponse(Up_Level info)
						{
						pbDialog.dismiss();
						// Only result code 10000 fills the list; any other code just closes the
						// progress dialog, leaving the list empty and pt_list unset.
						if (info.getResult().getCode() == 10000)
							{
							pt_list = info.getData().getList().getPt_info();
							Log.e("更新列表数据", info + "");
							// Each channel appends one entry to pay_type, pay_api, pay_day_max and
							// pay_select at index i, which keeps them aligned with pt_list; the
							// lists are never cleared, so a second call would append duplicates.
							for (int i = 0; i < pt_list.size(); i++)
								{
								if (pt_list.get(i).getApi()
										.equals("cmup::sdk"))
									{
									pay_type.add(pt_list.get(i).getPt_name()
											+ " (暂不支持交行)");
									} else
									{
									pay_type.add(pt_list.get(i).getPt_name());
										
									}
								pay_api.add(pt_list.get(i).getApi());
								pay_day_max.add(pt_list.get(i)
										.getDay_limit());// 平台限额
								pay_select.put(i, false);
								
								}
							// Preselects row 0: with three channels pay_select ends as {0:true,
							// 1:false, 2:false}. The put runs even when the list is empty.
							pay_select.put(0, true);
							if (pt_list.size() > 0)
								api = pt_list.get(0).getApi();
							String status = spConfig.getUserInfo()
									.getProfile().getTaste_status()
									.toString();

							adapter = new YunpayItemAdapter(
									Order_PayActivity.this, pay_type, pt_list, pay_select,
									type_name, status);
							listview.setAdapter(adapter);
							}

						}
					}, new Response.ErrorListener()
					{

				@Override
				public void onErrorResponse(VolleyError error)
					{
					pbDialog.dismiss();
					// ShowDialog(String) finishes the activity on either button, so a failed load
					// closes the payment screen.
					ShowDialog("获取支付方式失败，请稍后再试");
					}
					} , map);
			// One retry with a 10 s initial timeout; with multiplier 1.0 Volley grows the timeout
			// by itself, so the retry waits 20 s.
			request.setRetryPolicy(
		              new DefaultRetryPolicy(
		                      10000,
		                      1,
		                      1.0f));
		      queue.add(request);

		}

	/**
	 * 支付接口调用处理
	 */
	void PayToNext()
		{

		pbDialog.show();
		PayParams params = new PayParams();
		// The order number and the fixed Bank_id form the whole payload.
		params.setOrder_sn(sno); // 设置订单号
		params.setBank(Bank_id); // 设置银行渠道

		// URL by api: "cmbc::sdk" uses MS_ORDER_URL_NEW, "cmup::sdk" uses YL_ORDER_URL_CMUP_SDK,
		// and "upmp::sdk" or any other api keeps YL_ORDER_URL_NEW.
		String url = WebSite.YL_ORDER_URL_NEW;
		if (api.equals("cmbc::sdk"))
			{ // 如果是民生平台
			url = WebSite.MS_ORDER_URL_NEW;
			} else if (api.equals("upmp::sdk"))
			{
			url = WebSite.YL_ORDER_URL_NEW;
			} else if (api.equals("cmup::sdk"))
			{
			url = WebSite.YL_ORDER_URL_CMUP_SDK;
			}

		RequestParam requestParam = new RequestParam(url, params, Order_PayActivity.this, 42, AppConfig.PFID);

		Connect.getInstance().httpUtil(requestParam, new OnResponseListener()
			{
			@Override
			public void onSuccess(Object reslut)
				{
				// The success result is cast to String and passed to UPPayAssistEx.startPay; its
				// return code goes to Pay_Plugin once the progress dialog is closed.
				int ret = UPPayAssistEx.startPay(Order_PayActivity.this, null,
						null, (String) reslut, "00");
				pbDialog.dismiss();
				Pay_Plugin(ret);
				}

			@Override
			public void onFailure(String msg)
				{
				// Failure shows the message as a toast and keeps the screen open so the user can
				// retry.
				ShowToast(Order_PayActivity.this, msg);
				pbDialog.dismiss();
				}
			});

		}

	/**
	 * 放置银联支付接口Plugin
	 * 
	 * @param ret
	 */
	void Pay_Plugin(int ret)
		{
		// Only -1 and 2 trigger the install prompt; 0 and any other code do nothing here.
		if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED)
			{
			// 需要重新安装控件
			log.e("comint");
			try
				{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
				// The negative button carries the confirm label and runs installUPPayPlugin; the
				// positive button carries the cancel label and only dismisses.
				builder.setNegativeButton("确定",
						new DialogInterface.OnClickListener()
							{
							public void onClick(DialogInterface dialog,
									int which)
								{
								UPPayAssistEx.installUPPayPlugin(Order_PayActivity.this);
								dialog.dismiss();
								}
							});
				builder.setPositiveButton("取消",
						new DialogInterface.OnClickListener()
							{
							public void onClick(DialogInterface dialog,
									int which)
								{
								dialog.dismiss();
								}
							});
				AlertDialog adlg = builder.create();
				adlg.show();
				} catch (Exception e)
				{
				Log.e("dd222222", e + "");
				}
			}

		}

	/**
	 * Empty: no result returned to this activity is handled.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
		{
		}
	void WX_Pay()
		{

		pbDialog.show();

		RequestQueue queue = YunfuApplication.getQueue();
		Map<String, String> map = GetMap.getMap(Order_PayActivity.this);
		// Sends only order_sn plus the GetMap common parameters to WX_PAY_URL.
		map.put("order_sn", sno);

		GsonRequest<Wx_Pay_Info> request = new GsonRequest<Wx_Pay_Info>(Request.Method.POST, WebSite.WX_PAY_URL, Wx_Pay_Info.class, new Listener<Wx_Pay_Info>()
		{

			@Override
			public void onResponse(Wx_Pay_Info info)
			{
				pbDialog.dismiss();
				if (info.getResult().getCode() == 10000)
				{
					// Keeps the returned URL in wx_url for the share buttons handled in onClick,
					// then opens the share sheet.
					wx_url = info.getData().getUrl();

					share();
				}
				else
				{
					// Non-10000 codes show the server message as a toast and leave the screen
					// open.
					Toast.makeText(Order_PayActivity.this, info.getResult().getMsg(), Toast.LENGTH_SHORT).show();
				}

			}
		}, new Response.ErrorListener()
		{

			@Override
			public void onErrorResponse(VolleyError arg0)
			{
				pbDialog.dismiss();
				Toast.makeText(Order_PayActivity.this, "哎呀，出错了", Toast.LENGTH_SHORT).show();
			}
		}, map);
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
		queue.add(request);
		}

	/**
	 * Callers pass the full URL (SERVER_HOST plus the channel's pt_url); the request is posted
	 * with order_sn and parsed as Wx_Pay_Info.
	 */
	private void Wx_QR_Code(String pt_url)
		{
		// 调用微信二维码生成代码
		pbDialog.show();
		RequestQueue queue = YunfuApplication.getQueue();
		Map<String, String> map = GetMap.getMap(Order_PayActivity.this);
		map.put("order_sn", sno);

		String url = pt_url;
		GsonRequest<Wx_Pay_Info> request = new GsonRequest<Wx_Pay_Info>(Request.Method.POST, url, Wx_Pay_Info.class, new Listener<Wx_Pay_Info>()
		{

			@Override
			public void onResponse(Wx_Pay_Info info)
			{
				pbDialog.dismiss();
				if (info.getResult().getCode() == 10000)
				{
					String wx_qr_url = info.getData().getUrl();
					Bundle bundle = new Bundle();
					bundle.putString("url", wx_qr_url);
					bundle.putString("money", money);
					// Hands the QR URL and amount to WX_QR_NEW2Activity and finishes, so Back does
					// not return to this screen.
					startIntentPost(Order_PayActivity.this, WX_QR_NEW2Activity.class, bundle);
					finish();

				}
				else
				{
					// Errors go through ShowDialog(String), which closes the activity after the
					// dialog.
					ShowDialog(info.getResult().getMsg().toString());
				}
			}
		}, new Response.ErrorListener()
		{

			@Override
			public void onErrorResponse(VolleyError arg0)
			{
				pbDialog.dismiss();
				ShowDialog("哎呀，出错了");

			}
		}, map);
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
		queue.add(request);
		}

	/**
	 * Same shape as Wx_QR_Code except for the response type and error text; success also opens
	 * WX_QR_NEW2Activity.
	 */
	private void Alipay_Code(String pt_url)
		{
		// 调用支付宝二维码生成代码
		pbDialog.show();
		RequestQueue queue = YunfuApplication.getQueue();
		Map<String, String> map = GetMap.getMap(Order_PayActivity.this);
		map.put("order_sn", sno);
		String url = pt_url;
		GsonRequest<Ali_Pay_Info> request = new GsonRequest<Ali_Pay_Info>(Request.Method.POST, url, Ali_Pay_Info.class, new Listener<Ali_Pay_Info>()
			{

				@Override
				public void onResponse(Ali_Pay_Info info)
				{
					pbDialog.dismiss();
					if (info.getResult().getCode() == 10000)
					{
						String ali_qr_url = info.getData().getUrl();
						Bundle bundle = new Bundle();
						bundle.putString("url", ali_qr_url);
						bundle.putString("money", money);
						startIntentPost(Order_PayActivity.this, WX_QR_NEW2Activity.class, bundle);
						finish();

					}
					else
					{
						ShowDialog(info.getResult().getMsg().toString());
					}
				}
			}, new Response.ErrorListener()
			{

				@Override
				public void onErrorResponse(VolleyError arg0)
				{
					pbDialog.dismiss();
					ShowDialog("获取二维码失败请稍后再试");
				}
			}, map);
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
		queue.add(request);
		}

	@Override
	public void onClick(View view)
		{
		switch (view.getId())
			{
			case R.id.activity_order_pay_text_pay:// 提交交易

				// The pay button branches on api, which is either the channel last clicked or
				// channel 0 set by GetPayType.
				if (api.equals("cmbc::sms")
						|| api.equals("cmup::sms"))
					{
					Bundle bundle = new Bundle();
					bundle.putString("sn", sno);
					bundle.putString("money", money);
					bundle.putString("type_name", type_name);
					bundle.putString("api", api);
					startIntentPost(this, SMS_Activity.class, bundle);
					} else if (api.equals("wxpay::wap"))

					{ // 直接下单
					WX_Pay();
					} else if (api.equals("wxpay::scan")
							|| api.equals("mpay::wap")
							|| api.equals("hstpay::quick")
							|| api.equals("hstsmspay::quick")
							)
					{

					} else
					{
					PayToNext();
					}
				break;

			case R.id.head_img_left: // 返回按钮
				finish();
				break;
			case R.id.addregisterweixin:// 分享微信好友
				// Shares wx_url with the app name and msg; the last argument is 0 here and 1 for
				// addregisterfriend.
				Share_Leon.getInstance().ShareToWx_web(this, wx_url,
						R.drawable.ic_launcher,
						getResources().getString(R.string.app_name),
						msg, 0);
				dialog.dismiss();
			
				break;
			case R.id.addregisterfriend:// 分享朋友圈
				Share_Leon.getInstance().ShareToWx_web(this, wx_url,
						R.drawable.ic_launcher,
						getResources().getString(R.string.app_name),
						msg, 1);
				dialog.dismiss();
			
				break;
			}

		}

	private void share()
		{
		dialog = new Dialog(this, R.style.MyDialgoStyle);
		Window window = dialog.getWindow();
		View view = LayoutInflater.from(this).inflate(R.layout.addpopwindow,
				null);

		// qq_share_iv and addregistersms also route to onClick, but no case matches them, so taps
		// on them do nothing.
		view.findViewById(R.id.qq_share_iv).setOnClickListener(this);
		view.findViewById(R.id.addregistersms).setOnClickListener(this);
		view.findViewById(R.id.addregisterweixin).setOnClickListener(this);
		view.findViewById(R.id.layout_message).setVisibility(View.GONE);
		view.findViewById(R.id.layout_qq).setVisibility(View.GONE);
		view.findViewById(R.id.addregisterfriend).setOnClickListener(this);
		TextView goods_tv = (TextView) view.findViewById(R.id.goods_tv);
		goods_tv.setVisibility(View.GONE);
		LinearLayout about_good_ll = (LinearLayout) view
				.findViewById(R.id.about_good_ll);
		about_good_ll.setVisibility(View.GONE);

		window.setContentView(view);
		// Full width and anchored to the bottom of the screen.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);

		dialog.show();
		}

	void ShowDialog()
		{
		DialogUtil dialogUtil = new DialogUtil(this, "提示", 1,
				new OnCancleAndConfirmListener()
					{

					@Override
					public void confirm()
						{
						}

					@Override
					public void cancle()
						{
						}
					});
		TextView content = new TextView(this);
		content.setText("首次开通支付，首笔交易，请务必用本人在注册时拍照提交的信用卡刷卡交易一笔1元。通过银行实名大数据审核认证后，即可开通，资金方可正常到账，否则将延迟清算。");
		dialogUtil.setContent(content);
		}

	// 显示Dailog
	void ShowDialogAlipay(String message)
		{
		DialogUtil dialogUtil = new DialogUtil(this, "提示", 2,
				new OnCancleAndConfirmListener()
					{
					@Override
					public void confirm()
						{
						}

					@Override
					public void cancle()
						{
						}
					});
		TextView content = new TextView(this);
		content.setText(message);
		dialogUtil.setContent(content);
		}

	// 显示提示后关闭当前页面
	void ShowDialog(String message)
		{
		// Both buttons finish the activity, so every error path using this method ends the payment
		// screen.
		DialogUtil dialogUtil = new DialogUtil(this, "提示", 1,
				new OnCancleAndConfirmListener()
					{

					@Override
					public void confirm()
						{
						finish();
						}

					@Override
					public void cancle()
						{
						finish();
						}
					});
		TextView content = new TextView(this);
		content.setText(message);
		dialogUtil.setContent(content);
		}
	
	private void selectPayWays(String pturl, String pt_type, int position,
			String code_url)
		{
		// position indexes spConfig.getUserBank().getList(), the same list ShowBankDialog gives
		// its adapter, so the clicked row's card supplies these values.
		String name = spConfig.getUserBank().getList().get(position).getName();
		String idcard = spConfig.getUserBank().getList().get(position)
				.getCard_no();
		String bank_type = spConfig.getUserBank().getList().get(position)
				.getCredit_type();
		String tel = spConfig.getUserBank().getList().get(position).getMobile();
		spConfig.getUserBank().getList().get(position)
				.getCredit_year();
		spConfig.getUserBank().getList().get(position)
				.getCredit_month();
		String bank_no = spConfig.getUserBank().getList().get(position)
				.getCredit_no();
		Bundle bundle = new Bundle();

		switch (pt_type)
			{
			case "0": // 该支付通道暂未开放！————代表禁用，本地处理
				Toast.makeText(getApplicationContext(), "该支付通道暂未开放！", Toast.LENGTH_LONG).show();
				break;
			
			case "1":
				// Parameters are joined with "&" directly onto pturl: pturl "/pay?x=1" and sno
				// "A1" give SERVER_HOST + "/pay?x=1&order_sn=A1&credit_no=..." and so on.
				String url=AppConfig.SERVER_HOST+pturl+"&order_sn="+sno+"&credit_no="+bank_no+"&pfid="+AppConfig.PFID+"&mobile="+tel;
				log.e("url="+AppConfig.SERVER_HOST+pturl);
				
				bundle.putString("url", url);
				bundle.putString("title", pt_name);
				startIntentPost(Order_PayActivity.this,
						MyWeiViewActivity.class, bundle);
				finish();
				break;
			case "2":
				bundle.putString("sn", sno);
				bundle.putString("money", money);
				bundle.putString("type_name", type_name);
				bundle.putString("api", api);
				bundle.putString("name", name);
				bundle.putString("pt_name", pt_name);
				bundle.putString("idcard", idcard);
				bundle.putString("bank_type", bank_type);
				bundle.putString("tel", tel);
				bundle.putString("bank_no", bank_no);
				bundle.putString("pfid", AppConfig.PFID);
				// Both URLs are prefixed with SERVER_HOST before OrderPay_new_activity receives
				// them along with the card details.
				bundle.putString("code_url", AppConfig.SERVER_HOST + code_url);
				bundle.putString("pay_url", AppConfig.SERVER_HOST + pturl);
				startIntentPost(this, OrderPay_new_activity.class, bundle);
				finish();
				break;
			case "3":// 微信

				int mobile=spConfig.getUserInfo().getProfile().getStatus_data().getMobile();
				if(mobile==0){
					ShowWXDialog("根据监管部门要求，微信支付必须实名认证，请验证您办理银行卡时预留的手机号码");
				}else if(mobile==1){
					Wx_QR_Code(AppConfig.SERVER_HOST + pturl);
				}else{
					// 调用微信的二维码
				Wx_QR_Code(AppConfig.SERVER_HOST + pturl);
				}
				
				
				break;
			
			case "4":// 支付宝
				// Repeats the row-click handling of type "4" for the card-based path.
				if (ali_status.equals("2"))
					{ // 初始化，表示可用
					String ali_status = spConfig.getUserInfo().getProfile()
							.getAlipay_data().getAli_notice_status();
					if (ali_status.equals("1"))
						{
						ShowDialogAlipay(spConfig.getUserInfo().getProfile()
								.getAlipay_data().getAli_notice().toString());
						} else if (ali_status.equals("0"))
						{
						Alipay_Code(AppConfig.SERVER_HOST + pturl);
						}
				} else if (ali_status.equals("0"))
					{// 表示去审核
					ShowAlipayDialog(Constant.AlipayStatus[0]);
					} else if (ali_status.equals("1"))
					{// 表示正在审核
					ShowAlipayDialog(Constant.AlipayStatus[1]);
					} else if (ali_status.equals("3"))
					{// 表示审核失败
					ShowAlipayDialog(Constant.AlipayStatus[3]);
					}
				break;
			case "5":
				break;
			// Unlike the row-click path, unknown pt_type values do nothing here.
			default:
				break;
			}
		}

	void ShowBankDialog(final String pt_url, final String pt_type, final String code_url)
		{
		// This local dialog is separate from the dialog field used by share().
		final Dialog dialog = new Dialog(this, R.style.MyDialgoStyle);
		final Window window = dialog.getWindow();
		View view = LayoutInflater.from(this).inflate(R.layout.bank_dailog,
				null);

		// 获取屏幕的高宽
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getHeight();
		wm.getDefaultDisplay().getWidth();
		// 获取对话框的layout
		LinearLayout linear_bank = (LinearLayout) view
				.findViewById(R.id.layout_bank);
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.layout_dailog_bank);
		// 得到ListView的引用
		ListView list_bank = (ListView) view
				.findViewById(R.id.dailog_linear_bank);
		// 得到“添加银行卡”布局的引用
		RelativeLayout add_bank = (RelativeLayout) view
				.findViewById(R.id.dailog_rela_add);

		add_bank.setOnClickListener(new OnClickListener()
			{
			@Override
			public void onClick(View v)
				{
				// Leaves for AddBankCardActivity, finishing this screen as well as dismissing the
				// dialog.
				startIntent(Order_PayActivity.this, AddBankCardActivity.class);
				finish();
				dialog.dismiss();
				}
			});
		// 动态改变ListView的高度
		ArrayList<UserbankInfo> bank_list = spConfig.getUserBank().getList();
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) linear_bank
				.getLayoutParams();
		// Five or more cards cap the list at five rows; with y32 at, say, 40 px it is 200 px tall
		// and scrolls, and fewer cards wrap their content.
		if (bank_list != null && bank_list.size() >= 5)
			{
			lp.height = (int) getResources().getDimension(R.dimen.y32) * 5; // 设定布局的高度
			} else
			{
			lp.height = LayoutParams.WRAP_CONTENT;
			}
		// 绑定Adapter
		Order_PayAdapter order_PayAdapter = new Order_PayAdapter(this,
				bank_list);
		list_bank.setAdapter(order_PayAdapter);
		// 设置每家银行的监听事件
		list_bank.setOnItemClickListener(new OnItemClickListener()
			{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
				{

				// pt_url, pt_type and code_url are those captured from the channel row that opened
				// this dialog.
				selectPayWays(pt_url,pt_type, position,code_url);

				}
			});

		window.setContentView(view);
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dialog.show();

		}
	}
