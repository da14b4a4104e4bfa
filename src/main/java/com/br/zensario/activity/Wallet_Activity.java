/*
 * Drives the wallet screen: an auto-scrolling ad banner, two fixed icon grids and a third grid of
 * server-supplied project tiles, each tile gated on the login data held in SPConfig. onCreate
 * fills the banner from cached ads and, when logged in, calls setData for the account's pay types
 * and usable share-profit amount. onResume requests the project list through Connect, and the
 * handler then rebuilds img_textlist as a multiple of three tiles. State shared between calls:
 * isPay writes isJump, which each caller reads right after. onResume writes state and mer_status,
 * which startjumpMerchant reads, and getQrcodeUrl writes the merchant status back into the saved
 * login data.
 */
package com.br.zensario.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.br.zensario.util.log;
import com.br.zensario.application.YunfuApplication;
import com.br.zensario.R;
import com.br.zensario.adapter.ImagePagerAdapter;
import com.br.zensario.adapter.MyGridTopAdapter;
import com.br.zensario.adapter.MyGridViewOneAdapter;
import com.br.zensario.adapter.MyGridViewTwoAdapter;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.bannerview.CircleFlowIndicator;
import com.br.zensario.bannerview.ViewFlow;
import com.br.zensario.entity.AD_DataInfo;
import com.br.zensario.entity.Account_Info;
import com.br.zensario.entity.GetUserSconCode;
import com.br.zensario.entity.LoginData;
import com.br.zensario.entity.RequestParam;
import com.br.zensario.entity.User_account_paytypeInfo;
import com.br.zensario.entity.WalletDataInfo;
import com.br.zensario.entity.fee_rateInfo;
import com.br.zensario.util.BaseTools;
import com.br.zensario.util.Connect;
import com.br.zensario.util.DialogUtil;
import com.br.zensario.util.GetMap;
import com.br.zensario.util.GsonRequest;
import com.br.zensario.view.MyGridView;
import com.br.zensario.view.MyScrollView;

import java.util.ArrayList;
import java.util.Map;

@SuppressLint("InflateParams")
public class Wallet_Activity extends BaseActivity {
	private ViewFlow mViewFlow;
	private CircleFlowIndicator mFlowIndicator;
	/**
	 * Labels for the top grid, paired by index with imgs1; the click handler switches on these
	 * exact strings, so renaming a label without its case sends that tile to the default dialog.
	 */
	public String[] img_text1 = { "当面付", "扫码付", "商家版" };
	/**
	 * Labels for the middle grid, paired by index with imgs2; clicks look up the label by position
	 * and branch on its text, and only "龙虎榜" opens without a login.
	 */
	public String[] img_text2 = { "余额", "分润", "龙虎榜", "账单", "费率", "升级", };
	public String[] img_text3 = { "手机充值", "信用卡还款", "股票", "汇率换算" };
	/**
	 * Tiles behind gridview_two. initView seeds three placeholders and the handler rebuilds the
	 * list; onResume refetches while it holds three tiles or fewer.
	 */
	private ArrayList<WalletDataInfo> img_textlist = new ArrayList<WalletDataInfo>();
	private ArrayList<String> titleList = new ArrayList<String>();
	public int[] imgs1 = { R.drawable.face_to_face_pay_icon, R.drawable.scan_code_pay_icon, R.drawable.apply_merchant_version_icon};
	public int[] imgs2 = { R.drawable.benefit_icon, R.drawable.share_profit_icon, R.drawable.ranking_list_icon,R.drawable.bill_icon, R.drawable.fate_icon, R.drawable.updata_new_icon };
	public int[] imgs3 = { R.drawable.tel_phone_icon, R.drawable.credit_card_icon, R.drawable.stock_icon, R.drawable.exchange_rate_icon };
	private ListView listview;
	/**
	 * imageUrlList, linkUrlArray and titleList are parallel: entry i of each comes from the same
	 * ad and goes to ImagePagerAdapter together.
	 */
	private ArrayList<String> imageUrlList = new ArrayList<String>();
	ArrayList<String> linkUrlArray = new ArrayList<String>();
	private ArrayList<WalletDataInfo> projectlist = new ArrayList<WalletDataInfo>();
	private MyGridView top_gridview;
	private MyGridView gridview_one;
	private MyGridView gridview_two;
	/**
	 * Result of the last isPay call; callers must run isPay first and read this immediately after.
	 */
	private boolean isJump = true;
	private WalletDataInfo info;
	private MyGridViewTwoAdapter gridViewTwoAdapter;
	private SPConfig spConfig;
	private ArrayList<AD_DataInfo> adlist;
	private TextView text_total_money;
	private TextView text_get_money;
	private TextView text_total_profit;
	private TextView text_get_profit;
	/**
	 * Usable share-profit amount from the setData response; jumpShareProfit passes it as both
	 * "max" and "money".
	 */
	private String split_usable;
	private ArrayList<User_account_paytypeInfo> paytype;
	/**
	 * Becomes true when the global hint dialog is confirmed, which stops initView from showing
	 * that hint again.
	 */
	private boolean isSure;
	private MyScrollView scrollview_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);
		// Must be set before initView, which reads the stored user info through it.
		spConfig = SPConfig.getInstance(this);
		initView();
		initListener();
		// Each ad adds one entry to each of the three banner lists, with the server host prepended
		// to the image path.
		if(spConfig.getAD_Data()!=null) {
			adlist = spConfig.getAD_Data().getList();
			for (int i = 0; i < adlist.size(); i++) {
				imageUrlList.add(AppConfig.SERVER_HOST
						+ adlist.get(i).getImage());
				linkUrlArray.add(adlist.get(i).getUrl());
				titleList.add(adlist.get(i).getName());
			}
		} else {
			// With no cached ads, one empty entry per list keeps the banner lists non-empty, so
			// initBanner works with a size of 1.
			imageUrlList.add("");
			linkUrlArray.add("");
			titleList.add("");
		}
		initBanner(imageUrlList);
		// setData reads the profile's level id, so it only runs with a stored user.
		if (spConfig.getUserInfo() != null) {
			setData();
		}
	}

	/**
	 * 获取项目url数据
	 */

	private void initProjectData() {
		RequestParam param = new RequestParam(WebSite.Get_Projcet_Url,
				null, Wallet_Activity.this,
				62, AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {
			@Override
			public void onSuccess(Object result) {
				// A null result leaves projectlist as it was, and message 1001 is still sent, so
				// the grid is rebuilt from the previous list.
				if (result != null) {
					projectlist = (ArrayList<WalletDataInfo>) result;
					Log.e("projectlistprojectlistprojectlist",
							projectlist.toString());
				}
				// The rebuild goes through mHandler, so it runs on the thread that created the
				// handler, the activity's main thread, where grid views may be touched.
				mHandler.sendEmptyMessage(1001);
			}
			@Override
			public void onFailure(String message) {
				// On failure only a toast is shown and img_textlist keeps its current tiles, so
				// the next onResume retries while three or fewer remain.
				Toast.makeText(Wallet_Activity.this, message,
						Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * Message 1001 turns projectlist into img_textlist: real projects first, then a "more content"
	 * tile, then blank tiles until the count is a multiple of three.
	 */
	Handler mHandler = new Handler() {  
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 1001 :  //项目刷新显示
						Log.e("长度", projectlist.size() + "");
						// Cleared first so a rebuild replaces the tiles instead of appending to
						// them.
						img_textlist.clear();
						// With no projects the grid gets the same three placeholders initView
						// creates: one "more content" tile and two blanks.
						if (projectlist.size() == 0) {
							for (int i = 0; i < 3; i++) {
								info = new WalletDataInfo();
								if (i == 0) {
									info.setName("更多内容\n即将上线");
									info.setImage("2");
									info.setUrl("");
								} else if (i == 1) {
									info.setName("");
									info.setImage("1");
									info.setUrl("");
								} else if (i == 2) {
									info.setName("");
									info.setImage("1");
									info.setUrl("");
								}
								img_textlist.add(info);
							}
							Log.e("img_textlist1111",img_textlist.toString());
						} else if(projectlist.size()%3==0) { //项目个数为3的倍数：补“更多内容”和两个空位
							for (int i = 0; i < projectlist.size() + 3; i++) {
								info = new WalletDataInfo();
								if (i == projectlist.size()) {
									info.setName("更多内容\n" + "即将上线");
									info.setImage("2");
									info.setUrl("");
								} else if(i == projectlist.size()+1){
									info.setName("");
									info.setImage("1");
									info.setUrl("");
								} else if(i == projectlist.size()+2){
									info.setName("");
									info.setUrl("");
									info.setImage("1");
								} else {
									info.setName(projectlist.get(i).getName());
									// Project images are relative paths and get the server host
									// prepended; placeholders instead use "2" or "1", which the
									// click handler tests for.
									info.setImage(AppConfig.SERVER_HOST+ projectlist.get(i).getImage());
									info.setUrl(projectlist.get(i).getUrl());
								}
								img_textlist.add(info);
							}
							Log.e("img_textlist", img_textlist.toString());
						} else if(projectlist.size()%3==1) { //项目个数为3的倍数+1：补“更多内容”和一个空位
							// Example: 4 projects give i = 0..5; 0 to 3 copy projects, 4 is "more
							// content" and 5 is a blank, again six tiles.
							for (int i = 0; i < projectlist.size() + 2; i++) {
								info = new WalletDataInfo();
								if (i == projectlist.size()) {
									info.setName("更多内容\n" + "即将上线");
									info.setImage("2");
									info.setUrl("");
								} else if(i == projectlist.size()+1){
									info.setName("");
									info.setImage("1");
									info.setUrl("");
								} else {
									info.setName(projectlist.get(i).getName());
									info.setImage(AppConfig.SERVER_HOST+ projectlist.get(i).getImage());
									info.setUrl(projectlist.get(i).getUrl());
								}
								img_textlist.add(info);
							}
						} else if(projectlist.size()%3==2) { //项目个数为3的倍数+2：只补“更多内容”
							// Example: 5 projects give i = 0..5; 0 to 4 copy projects and 5 is
							// "more content", so no blanks are needed.
							for (int i = 0; i < projectlist.size() + 1; i++) {
								info = new WalletDataInfo();
								if (i == projectlist.size()) {
									info.setName("更多内容\n" + "即将上线");
									info.setUrl("");
									info.setImage("2");
								} else {
									info.setName(projectlist.get(i).getName());
									info.setImage(AppConfig.SERVER_HOST+ projectlist.get(i).getImage());
									info.setUrl(projectlist.get(i).getUrl());
								}
								img_textlist.add(info);
							}
						}
						// A new adapter is made for each rebuild, wrapping the current
						// img_textlist.
						gridViewTwoAdapter = new MyGridViewTwoAdapter(
								Wallet_Activity.this, img_textlist);
						gridview_two.setAdapter(gridViewTwoAdapter);
						gridViewTwoAdapter.notifyDataSetChanged();
						break;	
					default :
						break;
				}
			};
		};

	/**
	 * 监听事件
	 */
	private void initListener() {
		gridview_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Logged-in users get the full set of actions; "余额" and "分润" go through profile
				// checks before opening anything.
				if (spConfig.getUserInfo() != null) {
					if (img_text2[position].equals("余额")) {
						jumpBenefit();
					} else if (img_text2[position].equals("分润")) {
						jumpShareProfit();
					} else if (img_text2[position].equals("账单")) {
						startIntent(Wallet_Activity.this,BillActivity.class);
					} else if (img_text2[position].equals("费率")) {
						startIntent(Wallet_Activity.this,My_fateActivity.class);
					} 
					else if (img_text2[position].equals("升级")) {
						startIntent(Wallet_Activity.this,UpdateActivity.class);
					}else if (img_text2[position].equals("龙虎榜")) {
						Bundle bundle = new Bundle();
						// The leaderboard page URL is the configured base plus this app's pfid,
						// and it opens in the web view with a fixed title.
						String url = WebSite.Get_longhubang_Url+ "&pfid=" + AppConfig.PFID;
						log.e("url=" + url);
						bundle.putString("url", url);
						bundle.putString("title", "龙虎榜");
						startIntentPost( Wallet_Activity.this, MyWeiViewActivity.class, bundle);
					} else {
						// Every current label in img_text2 has a branch above, so this only runs
						// for a label added without one.
						ShowDialog2("该功能暂未开放");
					}
				} else {
					if (img_text2[position].equals("龙虎榜")) {
						Bundle bundle = new Bundle();
						String url = WebSite.Get_longhubang_Url+ "&pfid=" + AppConfig.PFID;
						log.e("url=" + url);
						bundle.putString("url", url);
						bundle.putString("title", "龙虎榜");
						startIntentPost( Wallet_Activity.this, MyWeiViewActivity.class, bundle);
					} else {
						ShowLoginDialog("请先登录");
					}
				}
			}
		});
		top_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				if (spConfig.getUserInfo() != null) {
					switch (img_text1[position]) {
					case "商家版":
						// isPay runs first in every case because it sets isJump, and may show a
						// dialog or open another screen when the profile is not ready.
						isPay();
						if (isJump) {
							// if_up_mer "1" opens the merchant flow; any other value, or no
							// merchant at all, shows the same maintenance dialog.
							String if_up_mer = spConfig.getUserInfo().getProfile().getMerchant() == null ? ""
									: spConfig.getUserInfo().getProfile().getMerchant().getIf_up_mer();
							if (if_up_mer.equals("1")) {
								startjumpMerchant();
							} else if(if_up_mer.equals("0")) {
							    ShowDialog2("请维护商家版一码付");
							} else {
								ShowDialog2("请维护商家版一码付");
							}
						}
						break;
					case "当面付":
						isPay();
						if (isJump) {
							// A profile with taste_status "1" and status "2" is refused
							// face-to-face pay with a dialog; all others go to the amount input
							// screen.
							if (spConfig.getUserInfo().getProfile()
									.getTaste_status().equals("1")
									&& spConfig.getUserInfo().getProfile()
									.getStatus().equals("2")) {
								BaseTools.ShowDialog(Wallet_Activity.this
										, "您为体验用户，不能使用当面付功能",
										new DialogUtil.OnCancleAndConfirmListener() {
											@Override
											public void confirm() {
											}
											@Override
											public void cancle() {
											}
										});
							} else {
								Bundle bundle = new Bundle();
								// pay_type tells InputMoneyActivity which flow to run: "1" here
								// for face-to-face pay, "2" for scan-code pay.
								bundle.putString("pay_type", "1");
								startIntentPost(Wallet_Activity.this,InputMoneyActivity.class, bundle);
							}
						}
						break;
					case "扫码付":
						isPay();
						if (isJump) {
								Bundle bundle = new Bundle();
								bundle.putString("pay_type", "2");
								startIntentPost(Wallet_Activity.this,InputMoneyActivity.class, bundle);
						}
						break;
					default:
						ShowDialog2("该功能暂未开放");
						break;
					}
				} else {
					ShowLoginDialog("请先登录");
				}
			}
		});
		gridview_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(spConfig.getUserInfo() != null){ //已登录
					// position comes from the adapter, which is built over img_textlist, so it
					// indexes an existing tile.
					String url  = img_textlist.get(position).getUrl();
					if(img_textlist.size()>0){
						// Checked in order: the "more content" tile shows a notice; a non-blank
						// tile without a URL shows "not open yet"; blank tiles (image "1") do
						// nothing; any other tile opens its URL in the web view with its name as
						// title.
						if (img_textlist.get(position).getName().equals("更多内容\n即将上线")) {
							ShowDialog2("更多内容,即将上线");
						}else if (url.equals("")&&!(img_textlist.get(position).getImage().equals("1"))) {
							ShowDialog2("该功能暂未开放");
						} else if((img_textlist.get(position).getImage().equals("1"))){
							
						}else{
							Bundle bundle_link2 = new Bundle();
							bundle_link2.putString("url",img_textlist.get(position).getUrl());
							bundle_link2.putString("title", img_textlist.get(position).getName());
							startIntentPost(Wallet_Activity.this,MyWeiViewActivity.class, bundle_link2);
						}
					}
				}else{//未登录提示登录
					ShowLoginDialog("请先登录");
				}
			}
		});
	}
	
	/**
	 * Sets isJump from the profile status: "1" passes; "2" passes unless taste_status is "0",
	 * which opens the new-user reminder; "0", "3" and "-1" block with a dialog. Any other status
	 * falls through to the taste_status check below, e.g. status "5" with taste_status "1" passes.
	 */
	void isPay() {
		String status = spConfig.getUserInfo().getProfile().getStatus();
		switch (status) {
			case "0":
				isJump = false;
				BaseTools.ShowDialog(this, "您的资料正在审核中，请耐心等待",
						new DialogUtil.OnCancleAndConfirmListener() {
					@Override
					public void confirm() {
					}
	
					@Override
					public void cancle() {
					}
				});
				return;
			case "1":
				isJump = true;
				return;
			case "2":
				if (spConfig.getUserInfo().getProfile().getTaste_status().toString().equals("0")) {
					isJump = false;
					startIntent(this, NewUserReminderActivity.class);
					return;
				} else {
					isJump = true;
					return;
				}
			case "3":
				isJump = false;
				BaseTools.ShowDialog(this, "您的资料未通过，请先完善资料",
						new DialogUtil.OnCancleAndConfirmListener() {
					@Override
					public void confirm() {
					}
	
					@Override
					public void cancle() {
					}
				});
				return;
			case "-1":
				isJump = false;
				BaseTools.ShowDialog(this, "您的账号已冻结，请联系客服",
						new DialogUtil.OnCancleAndConfirmListener() {
					@Override
					public void confirm() {
					}

					@Override
					public void cancle() {
					}
				});
				return;
			default:
				break;
		}
		
		// Only statuses outside the switch cases reach here; taste_status "0" blocks and offers to
		// open the profile-data screen on confirm.
		if (spConfig.getUserInfo().getProfile().getTaste_status().toString().equals("0")) {
			isJump = false;
			BaseTools.ShowDialog(this, "请完善基本信息",
					new DialogUtil.OnCancleAndConfirmListener() {
				@Override
				public void confirm() {
					startIntent(Wallet_Activity.this,	MyDataNewActivity.class);
				}
				@Override
				public void cancle() {
				}
			});
		} else {
			isJump = true;
		}
	}

	/**
	 * Status "2" with neither info nor images submitted opens the reminder, status "3" with info
	 * not passed prompts for new data, and otherwise open_taste decides; any other open_taste
	 * value does nothing.
	 */
	private void jumpBenefit() {
		String status = spConfig.getUserInfo().getProfile().getStatus();
		if (status.equals("2")
				&& spConfig.getUserInfo().getProfile().getStatus_data().getInfo() == 0
				&& spConfig.getUserInfo().getProfile().getStatus_data().getImg() == 0) {
			startIntent(Wallet_Activity.this, NewUserReminderActivity.class);
		} else if (status.equals("3")
				&& spConfig.getUserInfo().getProfile().getStatus_data().getInfo() == 0) {
			ShowDialog("您的基本信息审核不通过，请重新提交审核");
		} else if (spConfig.getUserInfo().getProfile().getOpen_taste().equals("1")) {
			startIntent(Wallet_Activity.this, BalanceActivity.class);
		} else if (spConfig.getUserInfo().getProfile().getOpen_taste().equals("0")) {
			startIntent(Wallet_Activity.this, NewUserReminderActivity.class);
		}
	}

	/**
	 * 分润跳转
	 */
	private void jumpShareProfit() {
		// Same profile checks as jumpBenefit; only open_taste "1" goes on to the share-profit
		// screen, using the pay types loaded by setData.
		String status = spConfig.getUserInfo().getProfile().getStatus();
		if (status.equals("2")
				&& spConfig.getUserInfo().getProfile().getStatus_data().getInfo() == 0
				&& spConfig.getUserInfo().getProfile().getStatus_data().getImg() == 0) {
			startIntent(Wallet_Activity.this, NewUserReminderActivity.class);
		} else if (status.equals("3")
				&& spConfig.getUserInfo().getProfile().getStatus_data().getInfo() == 0) {
			ShowDialog("您的基本信息审核不通过，请重新完善资料");
		} else {
			if (spConfig.getUserInfo().getProfile().getOpen_taste().equals("1")) {
				Intent intent = new Intent();
				// Only the first pay type with ptid -1 is used, and only its first fee rate. Every
				// ptid is parsed as an int, so the list must hold numeric ids. paytype and
				// split_usable come from the setData response; until it has come, nothing opens.
				for (int i = 0; paytype != null && i < paytype.size(); i++) {
					String ptid = paytype.get(i).getPtid();
					int pt = Integer.parseInt(ptid);
					log.e("pt=" + pt);
					ArrayList<fee_rateInfo> fee_rate = paytype.get(i).getFee_rate();
					int fsize = fee_rate.size();
					// Example: pay types with ptids "2", "-1", "5" stop at the second; its first
					// fee rate fills the extras, and "5" is never parsed.
					if (pt == -1) {
						if (fee_rate.size() > 0) {
							intent.putExtra("ptid", ptid);
							intent.putExtra("ct_name", fee_rate.get(0).getCt_name());
							intent.putExtra("ctid", fee_rate.get(0).getCtid());
							intent.putExtra("max", split_usable);
							intent.putExtra("fate", fee_rate.get(0).getFee_rate());
							intent.putExtra("fee", fee_rate.get(0).getFee_static());
							intent.putExtra("money", split_usable);
							intent.setClass(Wallet_Activity.this,
									ProfitShareActivity.class);
							startActivity(intent);
						} else {
							ShowToast(getApplicationContext(), "分润费率未维护请联系客服");
						}
						// The loop stops at the first ptid -1, whether or not it opened the
						// screen.
						break;
					}
				}
			} else if (spConfig.getUserInfo().getProfile()
					.getOpen_taste().equals("0")) {
				startIntent(Wallet_Activity.this, NewUserReminderActivity.class);
			}
		}
	}

	/**
	 * 显示广告图
	 * @param imageUrlList 广告图地址
	 */
	private void initBanner(ArrayList<String> imageUrlList) {
		// The adapter loops without end; the side buffer is set to the real image count.
		mViewFlow.setAdapter(
				new ImagePagerAdapter(this, imageUrlList, linkUrlArray, titleList)
				.setInfiniteLoop(true));
		int size = imageUrlList.size();
		mViewFlow.setmSideBuffer(size); // 实际图片张数
		mViewFlow.setFlowIndicator(mFlowIndicator);
		mViewFlow.setTimeSpan(3000);
		// Starts at a multiple of the image count far from position 0, e.g. 4 ads give position
		// 4000, so the user can also scroll backwards.
		mViewFlow.setSelection(size * 1000); // 设置初始位置
		mViewFlow.startAutoFlowTimer(); // 启动自动播放
	}

	/** 提示完善资料 */
	void ShowDialog(String str) {
		// Confirm routes by status_data info: 1 opens the info list screen, any other value the
		// profile-data entry screen.
		DialogUtil util = new DialogUtil(this, "提示", 1,
				new DialogUtil.OnCancleAndConfirmListener() {
					@Override
					public void confirm() {
						if (spConfig.getUserInfo().getProfile()
								.getStatus_data().getInfo() == 1) {
							startIntent(Wallet_Activity.this,My_Info_ListActivity.class);
						} else {
							startIntent(Wallet_Activity.this,MyDataNewActivity.class);
						}
					}
					@Override
					public void cancle() {
					}
				});
		TextView tv = new TextView(this);
		tv.setText(str);
		util.setContent(tv);
	}

	/** 提示登录 */
	void ShowLoginDialog(String str) {
		// Confirm opens the login screen; cancel just closes the dialog.
		DialogUtil util = new DialogUtil(this, "提示", 2,
				new DialogUtil.OnCancleAndConfirmListener() {
					@Override
					public void confirm() {
						startIntent(Wallet_Activity.this,LoginActivity.class);
					}

					@Override
					public void cancle() {
					}
				});
		TextView tv = new TextView(this);
		tv.setText(str);
		util.setContent(tv);
	}

	// 普通提示
	void ShowDialog2(String str) {
		// Plain notice; both buttons only close the dialog.
		DialogUtil util = new DialogUtil(this, "提示", 1,
				new DialogUtil.OnCancleAndConfirmListener() {
					@Override
					public void confirm() {
					}

					@Override
					public void cancle() {
					}
				});
		TextView tv = new TextView(this);
		tv.setText(str);
		util.setContent(tv);
	}

	void initView() {
		((TextView) findViewById(R.id.head_text_middle)).setText("钱包");
		mViewFlow = (ViewFlow) findViewById(R.id.viewflow);
		mFlowIndicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		top_gridview = (MyGridView) findViewById(R.id.wallet_gridview_top);
		gridview_one = (MyGridView) findViewById(R.id.wallet_gridview_one);
		gridview_two = (MyGridView) findViewById(R.id.wallet_gridview_two);
		top_gridview.setHaveScrollbar(false);
		gridview_one.setHaveScrollbar(false);
		gridview_two.setHaveScrollbar(false);
		MyGridTopAdapter top_gridViewAdapter = new MyGridTopAdapter(
				this, img_text1, imgs1);
		MyGridViewOneAdapter myGridViewOneAdapter = new MyGridViewOneAdapter(
				this, img_text2, imgs2);
		// Three placeholders so the project grid has content before the first project request
		// returns.
		for (int i = 0; i < 3; i++) {
			info = new WalletDataInfo();
			if (i == 0) {
				info.setName("更多内容\n" + "即将上线");
				info.setImage("2");
				info.setUrl("");
			} else if (i == 1) {
				info.setName("");
				info.setImage("1");
				info.setUrl("");
			} else if (i == 2) {
				info.setName("");
				info.setImage("1");
				info.setUrl("");
			}
			img_textlist.add(info);
		}
		gridViewTwoAdapter = new MyGridViewTwoAdapter(this, img_textlist);
		gridview_two.setAdapter(gridViewTwoAdapter);
		// projectlist is emptied so the handler treats a failed or empty response as zero
		// projects.
		if (projectlist.size() > 0) {
			projectlist.clear();
		}
		top_gridview.setAdapter(top_gridViewAdapter);
		gridview_one.setAdapter(myGridViewOneAdapter);
		if(spConfig.getUserInfo()!=null){
			// The server-driven hint dialog appears only when global hint is 1 and it has not been
			// confirmed yet.
			if(spConfig.getUserInfo().getGlobal().getHint()==1&&!isSure){
				BaseTools.ShowDialog(this, 
						spConfig.getUserInfo().getGlobal().getHint_msg(),
						spConfig.getUserInfo().getGlobal().getHint_title(), 
						spConfig.getUserInfo().getGlobal().getHint_btn(),
									new DialogUtil.OnCancleAndConfirmListener() {
									@Override
										public void confirm() {
											isSure = true;
										}
	
									@Override
									public void cancle() {
									}
				});
			}
		}
		
		RelativeLayout head_top_bg = (RelativeLayout)findViewById(R.id.head_top_bg);
		head_top_bg.setBackgroundColor(getResources().getColor(R.color.bill_bule));
	}

	private View inflate(int fragmentUpdateHead, Object object) {
		return null;
	}

	private Object from(Wallet_Activity wallet_Activity) {
		return null;
	}

	/** 获取账户数据（支付方式和可用分润） */
	private void setData() {
		// Requests the account data for the user's level id; a success fills paytype and
		// split_usable for jumpShareProfit.
		RequestQueue queue = YunfuApplication.getQueue();
		Map<String, String> map = GetMap.getMap(this);
		map.put("lfid", spConfig.getUserInfo().getProfile().getLevel().getId());
		GsonRequest<Account_Info> gsonRequest = new GsonRequest<Account_Info>(
				Method.POST,
				WebSite.AccountUrl,
				Account_Info.class,
				new Response.Listener<Account_Info>() {

					@Override
					public void onResponse(Account_Info arg0) {
						// Code 10000 marks success; any other code keeps the previous paytype and
						// split_usable.
						if (arg0.getResult().getCode() == 10000) {
							paytype = arg0.getData().getPaytype();
							split_usable = arg0.getData().getTotal().getSplit_usable();
							// This local list shadows the field; the loop adds the money of every
							// pay type whose ptid is not "-1" into moneySum.
							ArrayList<User_account_paytypeInfo> paytype = new ArrayList<User_account_paytypeInfo>();
							paytype = arg0.getData().getPaytype();
							Float moneySum = 0f;
							for (int i = 0; i < paytype.size(); i++) {
								if (!paytype.get(i).getPtid().equals("-1")) {
									moneySum = Float.parseFloat(paytype.get(i).getMoney()) + moneySum;
								}
							}
						} else if (arg0.getResult().getMsg().contains("登录失效")) {
							spConfig.clearUserInfo();
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Network or parse errors only show the error text in a toast.
						ShowToast(Wallet_Activity.this, arg0.toString());
					}
				}, map);
		queue.add(gsonRequest);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// state and mer_status are refreshed from the stored profile on each resume, and
		// mer_status only when a merchant exists, before startjumpMerchant can read them.
		if (spConfig.getUserInfo() != null) {
			state = spConfig.getUserInfo().getProfile().getStatus();
			if (spConfig.getUserInfo().getProfile().getMerchant() != null) {
				mer_status = spConfig.getUserInfo().getProfile().getMerchant().getMer_status();
				checkMerStatus();
			}
		}
		
		// Three tiles or fewer means only placeholders (0, 1 or 2 projects all give exactly
		// three), so the project list is fetched again; with 3 or more projects the grid holds at
		// least six and is not refetched.
		if (img_textlist.size() <= 3) {
			initProjectData();
		}
	}

	/**
	 * Merchant status "4" or "0" needs no sync; any other value asks the server for the current
	 * status via getQrcodeUrl.
	 */
	private void checkMerStatus() {
		if (spConfig.getUserInfo().getProfile().getMerchant().getMer_status().equals("4")) {
			
		} else if (spConfig.getUserInfo().getProfile().getMerchant().getMer_status().equals("0")){

		} else {
			getQrcodeUrl();
		}
	}

	/**
	 * Writes the status into the stored login data and saves it; the mer_status field only changes
	 * at the next onResume.
	 */
	private void changeMerStatus(String merStatus) {
		LoginData mLoginData = spConfig.getUserInfo(); 
		mLoginData.getProfile().getMerchant().setMer_status(merStatus);
		spConfig.saveUserInfo(mLoginData);
	}

	/** 获取二维码并同步商家状态 */
	private void getQrcodeUrl() {
		// On success the server's merchant status, if one of "0" to "4", is saved; other values
		// leave the stored status unchanged.
		RequestQueue queue = YunfuApplication.getQueue();
		Map<String, String> map = GetMap.getMap(this);
		GsonRequest<GetUserSconCode> gsonRequest = new GsonRequest<GetUserSconCode>(
				Method.POST, WebSite.Get_User_Scan_Code, GetUserSconCode.class,
				new Response.Listener<GetUserSconCode>() {
					@Override
					public void onResponse(GetUserSconCode arg0) {
						if (arg0.getResult().getCode() == 10000) {
							String url = arg0.getData().getShort_url();
							if (arg0.getData().getMer_status().equals("4")) {
								changeMerStatus("4");
							} else if (arg0.getData().getMer_status().equals("3")) {
								changeMerStatus("3");
							} else if (arg0.getData().getMer_status().equals("2")) {
								changeMerStatus("2");
							} else if (arg0.getData().getMer_status().equals("1")) {
								changeMerStatus("1");
							} else if (arg0.getData().getMer_status().equals("0")) {
								changeMerStatus("0");
							}
						} else if (arg0.getResult().getMsg().contains("登录失效")) {
							spConfig.clearUserInfo();
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						ShowToast(Wallet_Activity.this, "数据获取异常");
					}
				}, map);
		queue.add(gsonRequest);
	}
	
	/**
	 * Both are set only in onResume and only for a logged-in user; mer_status also needs a
	 * merchant.
	 */
	private String state;
	private String mer_status;
	
	/**
	 * 商家跳转
	 */
	private void startjumpMerchant() {
		// User type "3" not under review goes straight to the merchant flow: the code-apply list
		// unless mer_status is "4", which opens the merchant scan-code screen.
		if (spConfig.getUserInfo().getProfile().getUser_type().equals("3") 
				&& !state.equals("0")) {
			if (!mer_status.equals("4")) {
				Intent intent = new Intent(Wallet_Activity.this, ApplyCommercialCodeListActivity.class);
				startActivity(intent);
			} else {
				startActivity(new Intent(Wallet_Activity.this, MerchantScanCodeActivity.class));
			}
		} else if (state.equals("2")
				&& spConfig.getUserInfo().getProfile().getStatus_data().getInfo() == 0
				&& spConfig.getUserInfo().getProfile().getStatus_data()
						.getImg() == 0) {
			Bundle bundle_idcard = new Bundle(); 
		    bundle_idcard.putString("upload_user_type", "2"); 
			startIntentPost(Wallet_Activity.this,NewUserReminderActivity.class, bundle_idcard);
		} else if (state.equals("0")) {
			ShowDialog2("您的资料正在审核，请耐心等待");
		} else if (state.equals("-1")) {
			ShowDialog2("您的账号已冻结，请联系客服");
		} else if (state.equals("3") // 不通过
				&& spConfig.getUserInfo().getProfile().getStatus_data()
						.getInfo() == 0
				&& spConfig.getUserInfo().getProfile().getStatus_data()
						.getImg() == 0) {
			int img = spConfig.getUserInfo().getProfile()
					.getStatus_data().getImg();
			if (spConfig.getUserInfo().getProfile()
					.getStatus_data().getInfo() == 1 && img == 0) {
				Intent intent = new Intent(this,
						IDCardAndBankActivityNew.class);
				Bundle bundle = new Bundle();
				bundle.putString("upload_user_type", "2");
				intent.putExtras(bundle);
				startActivity(intent);
			}
			if (spConfig.getUserInfo().getProfile().getStatus_data()
					.getInfo() == 0) {
				Intent intent = new Intent(Wallet_Activity.this,MyDataNewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("upload_user_type", "2");
				intent.putExtras(bundle);
				startActivity(intent);
			}else if (state.equals("1")) {
				if (!mer_status.equals("4")) {
					Intent intent = new Intent(Wallet_Activity.this, ApplyCommercialCodeListActivity.class);
					startActivity(intent);
				} else {
					startActivity(new Intent(Wallet_Activity.this, MerchantScanCodeActivity.class));
				}
			}
		} else {
			// Remaining cases: with info and images both approved (1) the merchant flow opens,
			// otherwise the ID card and bank upload screen.
			int img = spConfig.getUserInfo().getProfile()
					.getStatus_data().getImg();
			if (spConfig.getUserInfo().getProfile()
					.getStatus_data().getInfo() == 1
					&& img == 1) {
				if (!mer_status.equals("4")) {
					Intent intent = new Intent(Wallet_Activity.this, ApplyCommercialCodeListActivity.class);
					startActivity(intent);
				} else {
					startActivity(new Intent(Wallet_Activity.this, MerchantScanCodeActivity.class));
				}
			} else {
				Intent intent = new Intent(this,IDCardAndBankActivityNew.class);
				Bundle bundle = new Bundle();
				bundle.putString("upload_user_type", "2");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}
	/**
	 * Reloads account data on return to the screen so jumpShareProfit uses current pay types and
	 * split_usable.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (spConfig.getUserInfo() != null) {
			setData();
		}
	}

}
