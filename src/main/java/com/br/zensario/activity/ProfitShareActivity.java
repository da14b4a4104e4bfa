/*
 * Shows the profit-share screen: its two totals, a paged list of profit bill entries and a
 * withdrawal button. On create and on every restart, an account request runs first. On success it
 * stores the usable and total split amounts, arms the number animation and requests a page of bill
 * entries. Each bill answer is stored in a field and handed to the handler as message 1001, which
 * appends the rows, advances the page and switches between the list and the empty layout. A pull
 * refresh or a search broadcast resets the page to 1, and scrolling to the bottom asks for the
 * next page. The withdrawal button checks the profile status before opening the withdrawal screen.
 */
package com.br.zensario.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.br.zensario.util.log;
import com.br.zensario.application.YunfuApplication;
import com.br.zensario.R;
import com.br.zensario.adapter.ShareProfitAdapter;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.Account_Info;
import com.br.zensario.entity.BillDetailProfitInfo;
import com.br.zensario.entity.BillDetailProfitItem;
import com.br.zensario.entity.User_account_paytypeInfo;
import com.br.zensario.entity.fee_rateInfo;
import com.br.zensario.util.DialogUtil;
import com.br.zensario.util.GetMap;
import com.br.zensario.util.GsonRequest;
import com.br.zensario.util.NumAnimUtil;
import com.br.zensario.view.PullToRefreshListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

public class ProfitShareActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout rela_no_network;
	/** 没有结果布局 **/
	private RelativeLayout rela_no_data;
	private TextView text_no_data;

	private DialogUtil loadDialogUtil;

	private SPConfig spConfig;
	private LinearLayout layout_view_log;

	private PullToRefreshListView pull_list;

	private ListView mListView;

	private BillDetailProfitInfo billDetailProfitInfo;
	/**
	 * Sent as the "type" parameter of every bill request; being static, its value is shared by all
	 * instances.
	 */
	public static String type = "88";

	private String[] typeList = new String[] { "3", "6", "8" };

	/**
	 * Next page to request. It starts at 1 and grows only when a page returns rows, so an empty
	 * page leaves it where it was.
	 */
	private int page = 1;

	private TextView profit_share_get_money, tv_profit_title, profit_num,
			 profit_add_total;

	/* 账户信息 */
	private ArrayList<User_account_paytypeInfo> paytype;
	/** 累计分润 */
	private String split_total;
	/** 可提现分润 */
	private String split_usable;
	private ShareProfitAdapter adapter;
	private ArrayList<BillDetailProfitItem> profitList = new ArrayList<BillDetailProfitItem>();

	private String phone = "";
	private ProfitReceiver receiver = null;
	/**
	 * isFinish gates scroll-triggered loads: it becomes true only after a page brings rows and is
	 * cleared before the next request, so one scroll load is in flight at a time. isFirst arms the
	 * total animation, and hasData is set true once any page has rows and is not set back to false
	 * in the code shown.
	 */
	private boolean isFinish = false, isFirst = false, hasData = false;
	/**
	 * Consumes message 1001, posted after each bill answer is stored in billDetailProfitInfo.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1001:
				isShowDialog(false);
				// The totals animate on the first answer after each successful account answer (first
				// load and every restart); other pages and refreshes leave the shown numbers alone.
				if (isFirst) {
					NumAnimUtil.startAnim(profit_num,
							Float.parseFloat(split_usable), 500);
					NumAnimUtil.startAnim(profit_add_total,
							Float.parseFloat(split_total), 500);
					isFirst = false;
				}
				if (page == 1) {
					pull_list.onRefreshComplete();
					profitList.clear();
				}
				// Code 10000 marks success here, as it does in the account answer.
				if (billDetailProfitInfo.getResult().getCode() == 10000) {
					ArrayList<BillDetailProfitItem> list = billDetailProfitInfo
							.getData().getList();
					// With an empty page, page stays put and isFinish stays false, so further
					// scrolling requests nothing. For example, if page 3 comes back empty, page
					// remains 3 until a refresh.
					if (list != null && list.size() > 0) {
						page++;
						profitList.addAll(list);
						isFinish = true;
						hasData = true;
						rela_no_data.setVisibility(View.GONE);
						pull_list.setVisibility(View.VISIBLE);
					} else if (profitList.isEmpty()) {
						rela_no_data.setVisibility(View.VISIBLE);
						pull_list.setVisibility(View.GONE);
					}
					// initView always creates the adapter, so this branch normally only notifies.
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					} else {
						adapter = new ShareProfitAdapter(
								ProfitShareActivity.this, profitList);
						mListView.setAdapter(adapter);
					}
				} else {
					// A failed page 1 answer has cleared the rows above, so the adapter is told. A
					// failed later request keeps rows already shown; the empty layout appears only if
					// nothing was ever loaded.
					adapter.notifyDataSetChanged();
					if(!hasData){
						rela_no_data.setVisibility(View.VISIBLE);
						pull_list.setVisibility(View.GONE);
					}
				}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profit_share);
		((TextView) findViewById(R.id.head_text_middle)).setText("分润");
		spConfig = SPConfig.getInstance(this);

		findViewById(R.id.head_img_left).setVisibility(View.VISIBLE);
		findViewById(R.id.head_img_left).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// The account request answers asynchronously, so initView has set up the views before
		// setData or the handler touch them.
		getData();

		initView();

	}

	/**
	 * Fetches the account summary for the user's level id ("lfid"). On success it also starts the
	 * bill request for the current page.
	 */
	private void getData() {
		RequestQueue mQueue = YunfuApplication.getQueue();
		Map<String, String> map = GetMap.getMap(this);
		map.put("lfid", spConfig.getUserInfo().getProfile().getLevel().getId());
		GsonRequest<Account_Info> gsonRequest = new GsonRequest<Account_Info>(
				Method.POST, WebSite.AccountUrl, Account_Info.class,
				new Response.Listener<Account_Info>() {
					@Override
					public void onResponse(final Account_Info account_Info) {
						if (account_Info.getResult().getCode() == 10000) {

							// The bill answer comes back later, so the split amounts and isFirst
							// assigned below are already set when the handler reads them.
							setData();

							BigDecimal b2;
							paytype = account_Info.getData().getPaytype();
							split_total = account_Info.getData().getTotal()
									.getSplit_total();
							ArrayList<User_account_paytypeInfo> pay_list = new ArrayList<User_account_paytypeInfo>();
							pay_list = account_Info.getData().getPaytype();
							Float float_sum = 0f;
							// Adds the money of each pay type except ptid "-1"; for example, 10.5
							// and 2.25 give 12.75.
							for (int i = 0; i < pay_list.size(); i++) {
								if (!pay_list.get(i).getPtid().equals("-1")) {
									float_sum += Float.parseFloat(pay_list
											.get(i).getMoney());
								}
							}

							split_usable = account_Info.getData().getTotal()
									.getSplit_usable();

							b2 = new BigDecimal(float_sum);
							// Rounds half up, so 12.345 becomes 12.35.
							double float_sum2 = b2.setScale(2, BigDecimal.ROUND_HALF_UP)
									.doubleValue();
							isFirst = true;

						}
						else if (account_Info.getResult().getMsg()
								.contains("登录失效")) {
							ShowLoginDialog("登录失效，请重新登录");
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						ShowToast(ProfitShareActivity.this, "数据异常");
					}

				}, map);
		mQueue.add(gsonRequest);
	}

	/**
	 * Shows a notice whose confirm opens LoginActivity; cancel does nothing.
	 */
	void ShowLoginDialog(String str) {
		DialogUtil dialogUtil = new DialogUtil(this, "提示",
				1,
				new DialogUtil.OnCancleAndConfirmListener() {
					@Override
					public void cancle() {
					}

					@Override
					public void confirm() {
						startIntent(ProfitShareActivity.this,
								LoginActivity.class);
					}
				});
		TextView tv = new TextView(this);
		tv.setText(str);

		dialogUtil.setContent(tv);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The page is not reset here, so the bill request triggered by getData asks for whatever
		// page number is current.
		getData();
	}

	/**
	 * Requests one page of profit entries, with the search term from the last broadcast. The
	 * loading dialog appears only for page 1.
	 */
	private void setData() {

		if (page == 1) {
			isShowDialog(true);
		}

		RequestQueue mQueue = YunfuApplication.getQueue();

		Map<String, String> map = GetMap.getMap(this);

		map.put("p", page + "");
		map.put("type", type + "");
		map.put("search", phone + "");

		GsonRequest<BillDetailProfitInfo> gsonRequest = new GsonRequest<BillDetailProfitInfo>(
				Method.POST, WebSite.BILL_DETAIL_PROFIT,
				BillDetailProfitInfo.class,
				new Response.Listener<BillDetailProfitInfo>() {
					@Override
					public void onResponse(BillDetailProfitInfo info) {

						billDetailProfitInfo = info;

						mHandler.sendEmptyMessage(1001);

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// isFinish is still false after a failure, so scroll loading stays off
						// until a refresh or a successful page sets it again.
						isShowDialog(false);
						pull_list.onRefreshComplete();
					}

				}, map);
		// 10 second timeout, one retry and a backoff multiplier of 1.0, so the retry also waits 10
		// seconds.
		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
				10000,
				1,
				1.0f));
		mQueue.add(gsonRequest);
	}

	/**
	 * 是否显示加载中弹窗
	 * 
	 * @param isShow
	 */
	private void isShowDialog(boolean isShow) {

		if (isShow) {
			if (loadDialogUtil == null) {
				loadDialogUtil = new DialogUtil(this);
			}
			loadDialogUtil.show();
		} else {
			if (loadDialogUtil != null && loadDialogUtil.isShow()) {
				loadDialogUtil.dismiss();
			}

		}

	}

	private void initView() {
		tv_profit_title = (TextView) findViewById(R.id.tv_profit_title);
		profit_num = (TextView) findViewById(R.id.profit_num);
		

		profit_add_total = (TextView) findViewById(R.id.profit_add_total);
		tv_profit_title.setText("当前可提现分润");
		

		profit_share_get_money = (TextView) findViewById(R.id.profit_share_get_money);
		profit_share_get_money.setOnClickListener(this);

		pull_list = (PullToRefreshListView) findViewById(R.id.pull_container);

		mListView = pull_list.getList();

		// Creating the adapter here, over the shared profitList, gives the handler's notify calls
		// a target.
		adapter = new ShareProfitAdapter(ProfitShareActivity.this, profitList);
		mListView.setAdapter(adapter);

		rela_no_network = (RelativeLayout) findViewById(R.id.no_network);
		rela_no_data = (RelativeLayout) findViewById(R.id.rela_no_data);
		text_no_data = (TextView) findViewById(R.id.text_no_data);
		text_no_data.setText("暂无记录");

		layout_view_log = (LinearLayout) findViewById(R.id.profit_share_layout_view_log);

		onlistener();

		((RelativeLayout) findViewById(R.id.head_top_bg))
				.setBackgroundResource(R.color.transparent);

	}

	private void onlistener() {
		layout_view_log.setOnClickListener(this);

		pull_list
				.setOnChangeStateListener(new PullToRefreshListView.OnChangeStateListener() {

					@Override
					public void onChangeState(PullToRefreshListView container,
							int what) {
						switch (what) {
						// The pull refresh restarts from page 1.
						case PullToRefreshListView.STATE_REFRESHING:
							page = 1;
							setData();
							break;

						default:
							break;
						}
					}

				});

		// Loads the next page when the list reaches its end.
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 判断是否滚到底部
				if (firstVisibleItem + visibleItemCount >= totalItemCount
						|| visibleItemCount >= totalItemCount) {
					if (isFinish) {
						isFinish = false;
						setData();
					}
				}
			}
		});

	}

	/**
	 * Listens for the "search_key" action with the one ProfitReceiver instance, created on first
	 * use.
	 */
	private void registReceiver() {
		if (receiver == null) {
			receiver = new ProfitReceiver();
		}
		IntentFilter ifc = new IntentFilter();
		ifc.addAction("search_key");
		registerReceiver(receiver, ifc);
	}

	/**
	 * Sets the search term from a "search_key" broadcast whose "current" extra is 2, then reloads
	 * from page 1. Other values are ignored, and -1 stands for a missing extra.
	 */
	public class ProfitReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			int current = intent.getIntExtra("current", -1);
			if (current == 2) {
				phone = intent.getStringExtra("phone");
				page = 1;
				setData();
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.profit_share_get_money:
			// Checks the displayed, possibly still animating, text rather than split_usable, so
			// only the exact text "0.00" blocks withdrawal.
			if(profit_num.getText().toString().equals("0.00")){
				
				ShowNoMoneyDialog("分润余额不足,不能结算");
				
			}else {
				check();
			}
			
			break;
		case R.id.profit_share_layout_view_log:
			startIntent(this, BillDetailTabProfitShareActivity.class);
			// 账单明细详情
			break;

		default:
			break;
		}
	}
	
	/**
	 * 没钱的提示
	 * @param str
	 */
	void ShowNoMoneyDialog(String str) {
		DialogUtil dialogUtil = new DialogUtil(this, "提示",
				1,
				new DialogUtil.OnCancleAndConfirmListener() {
					@Override
					public void cancle() {
					}

					@Override
					public void confirm() {
					}
				});
		TextView tv = new TextView(this);
		tv.setText(str);

		dialogUtil.setContent(tv);
	}

	/**
	 * 提现
	 */
	private void check() {

		String status = spConfig.getUserInfo().getProfile().getStatus();

		if (status.equals("2")
				&& spConfig.getUserInfo().getProfile().getStatus_data()
						.getInfo() == 0
				&& spConfig.getUserInfo().getProfile().getStatus_data()
						.getImg() == 0) {
			ShowDialog("您的资料未完善，请先完善资料");
		} else if (status.equals("3")
				&& spConfig.getUserInfo().getProfile().getStatus_data()
						.getInfo() == 0) {
			ShowDialog("您的基本信息审核不通过，请重新完善资料");
		} else if (spConfig.getUserInfo().getProfile().getOpen_taste()
				.equals("1")) {
			Intent intent = new Intent();
			// Looks through the account's pay types for the entry whose ptid is -1, the profit
			// entry, and uses its first fee rate.
			for (int i = 0; i < paytype.size(); i++) {
				String ptid = paytype.get(i).getPtid();
				// A ptid that is not numeric makes parseInt throw NumberFormatException.
				int pt = Integer.parseInt(ptid);
				log.e("pt=" + pt);
				ArrayList<fee_rateInfo> fee_rate = paytype.get(i).getFee_rate();
				fee_rate.size();
				if (pt == -1) {
					if (fee_rate.size() > 0) {
						intent.putExtra("ptid", ptid);
						intent.putExtra("ct_name", fee_rate.get(0).getCt_name());
						intent.putExtra("ctid", fee_rate.get(0).getCtid());
						// Both the maximum and the preset amount are the usable split total from
						// the last account answer.
						intent.putExtra("max", split_usable);
						intent.putExtra("fate", fee_rate.get(0).getFee_rate());
						intent.putExtra("fee", fee_rate.get(0).getFee_static());
						intent.putExtra("money", split_usable);
						intent.setClass(this, BenefitGetmoneyActivity.class);
						startActivity(intent);
					} else {
						ShowToast(getApplicationContext(), "分润费率未维护请联系客服");
					}
					// Stops at the first -1 entry, whether or not it had a fee rate.
					break;
				}
			}

		} else if (spConfig.getUserInfo().getProfile().getOpen_taste()
				.equals("0")) {
			ShowDialog("您的资料未完善，请先完善资料");

		}

	}

	/**
	 * 提示
	 * 
	 * @param str
	 */
	void ShowDialog(String str) {
		DialogUtil dialogUtil = new DialogUtil(this, "提示",
				1,
				new DialogUtil.OnCancleAndConfirmListener() {
					@Override
					public void cancle() {
					}

					@Override
					public void confirm() {
						if (spConfig.getUserInfo().getProfile()
								.getStatus_data().getInfo() == 1) {
							startIntent(ProfitShareActivity.this,
									My_Info_ListActivity.class);
						} else {
							startIntent(ProfitShareActivity.this,
									MyDataNewActivity.class);
						}
					}
				});
		TextView tv = new TextView(this);
		tv.setText(str);

		dialogUtil.setContent(tv);
	}
}
