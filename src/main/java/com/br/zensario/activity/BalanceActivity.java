/*
 * Shows the user's withdrawable balance, the cumulative received total and a paged list of bill
 * records, and sends a withdraw tap through profile checks. onCreate calls getData, which posts
 * the account request; a code 10000 answer queues setData for the bill page, sums the pay types
 * into balance and sets isFirst. setData posts the bill request, and its listener stores the
 * answer in detailGatherInfo and posts message 1001 to mHandler, which animates the totals once,
 * merges the page into balanceList and toggles the empty view. Pull refresh, scrolling to the end,
 * a date-range broadcast and a tap on the empty view all call setData again, sharing page,
 * isFinish and hasData.
 */
package com.br.zensario.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.br.zensario.application.YunfuApplication;
import com.br.zensario.R;
import com.br.zensario.adapter.BalanceAdapter;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.Account_Info;
import com.br.zensario.entity.BillDetailGatherInfo;
import com.br.zensario.entity.BillDetailGatherItem;
import com.br.zensario.entity.User_account_paytypeInfo;
import com.br.zensario.util.DialogUtil;
import com.br.zensario.util.GetMap;
import com.br.zensario.util.GsonRequest;
import com.br.zensario.util.NumAnimUtil;
import com.br.zensario.view.PullToRefreshListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

public class BalanceActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Next bill page to request, starting at 1; set back to 1 by pull refresh or a new date range,
	 * and moved forward only when a non-empty page arrives.
	 */
	private int page = 1;

	private TextView balance_num,balance_add_total;
	
	public static String type = "88";
	
	private LinearLayout layout_view_log;
	
	/**
	 * Backing list handed to BalanceAdapter; a page-1 answer clears it and any other page is
	 * appended, followed by notifyDataSetChanged.
	 */
	private ArrayList<BillDetailGatherItem> balanceList = new ArrayList<BillDetailGatherItem>();
	private BillDetailGatherInfo detailGatherInfo;
	private BalanceAdapter adapter;
	
	private GatheringReceiver receiver = null;
	/**
	 * Gates scroll paging: the scroll listener requests only while this is true and clears it at
	 * once, so scrolling starts one request at a time. It starts false, so no scroll request is
	 * made before the first non-empty page.
	 */
	private boolean isFinish = false;
	
	/**
	 * Raised by a successful account answer and cleared by the next 1001 message, which plays the
	 * number animations.
	 */
	private boolean isFirst = false;
	
	/**
	 * Sum of money over pay types whose ptid is not "-1", rounded to two decimal places.
	 */
	private float balance;
	
	private TextView tv_balance_title;
	
	private PullToRefreshListView pull_list;
	
	
	private RelativeLayout rela_no_network;
	
	private RelativeLayout rela_no_data;
	private TextView text_no_data;
	
	private TextView balance_share_get_money;
	private DialogUtil loadDialogUtil;
	private ArrayList<User_account_paytypeInfo> paytype;	
	
	
	private String split_usable;
	private ListView mListView;
	/**
	 * Becomes true once any non-empty page has arrived; after that a failed bill answer leaves the
	 * loaded rows on screen.
	 */
	private boolean hasData = false;
	/**
	 * Cumulative total kept as the server's string and parsed to a float only when animated.
	 */
	private String money_total;
	private SPConfig spConfig;
	 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance);
		((TextView) findViewById(R.id.head_text_middle)).setText("余额");
		
		spConfig=SPConfig.getInstance(this);
		
		findViewById(R.id.head_img_left).setVisibility(View.VISIBLE);
		findViewById(R.id.head_img_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// getData can run before initView because the Volley callbacks come on the main thread
		// after onCreate returns, when the views are already found.
		getData();
		initView();
		onlistener();
	}
	
	/**
	 * Loads account totals. Only result code 10000 starts the first bill page and fills paytype,
	 * money_total, split_usable and balance, and sets isFirst so the next bill answer shows them.
	 * Any other code at most prompts a re-login.
	 */
	private void getData(){
		RequestQueue mQueue=YunfuApplication.getQueue();
		Map<String,String> map=GetMap.getMap(this);
		// Adds the user's level id as lfid to the common parameters from GetMap.
		map.put("lfid", spConfig.getUserInfo().getProfile().getLevel().getId());
		GsonRequest<Account_Info> request=new GsonRequest<Account_Info>(Method.POST, WebSite.AccountUrl, Account_Info.class,
				new Response.Listener<Account_Info>() {

					@Override
					public void onResponse(Account_Info response) {
						if(response.getResult().getCode()==10000){
							// setData is called before the totals below are filled. Its response
							// is delivered on the main thread after this callback returns, so
							// balance and money_total are set by the time message 1001 animates
							// them.
							setData();
							paytype=response.getData().getPaytype();//可提现支付方式
							
							money_total=response.getData().getTotal().getFtf_total();//累积收款总金额
							ArrayList<User_account_paytypeInfo> pay_list=response.getData().getPaytype();
							Float money=0f;//钱数
							// Pay types with ptid "-1" are left out of the sum. Example: {ptid
							// "1", money "10.5"} and {ptid "-1", money "3"} give 10.5.
							for(int i=0;i<pay_list.size();i++){
								if(!pay_list.get(i).getPtid().equals("-1")){
							    money=money+Float.parseFloat(pay_list.get(i).getMoney());
								}
								}
							
							split_usable = response.getData().getTotal().getSplit_usable();//可提现余额
							
							
							// Rounds the sum half up to two places. Example: "1.5" + "2.125" =
							// 3.625, shown as 3.63.
							BigDecimal money_ = new BigDecimal(Float.toString(money));    
                            balance=money_.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                            isFirst = true;
                           
						}else{
							// Only a message containing 登录失效 opens the login prompt; any other
							// failure code changes nothing on screen.
							if(response.getResult().getMsg().contains("登录失效")){
								ShowLoginDialog("登录失效，请重新登录");
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ShowToast(BalanceActivity.this, "数据异常");
					}
				}, map);
		// Ten-second initial timeout with one retry.
		request.setRetryPolicy(new DefaultRetryPolicy(10000,  1, 1.0f));
		mQueue.add(request);
	}

	
	/**
	 * Confirm opens LoginActivity; cancel does nothing.
	 */
	void ShowLoginDialog(String message){
		DialogUtil dialog = new DialogUtil(this, "提示",1, new DialogUtil.OnCancleAndConfirmListener() {
			
			@Override
			public void confirm() {
				startIntent(BalanceActivity.this, LoginActivity.class);
				
			}
			
			@Override
			public void cancle() {
				
			}
		});
		TextView tv = new TextView(BalanceActivity.this);
		tv.setText(message);
		dialog.setContent(tv);
	}

	
	protected void onRestart() {
		super.onRestart();
		// Fetches the totals again and raises isFirst, so the balance animates again after
		// returning to this screen.
		getData();
	};
    
    private void setData() {
    	// Only the first page shows the loading dialog; later pages load without it.
    	if(page==1){
    		isShowDialog(true);
    	}
		RequestQueue mQueue=YunfuApplication.getQueue();
		Map<String,String> map=GetMap.getMap(this);
		map.put("p", page+"");
		// Empty until GatheringReceiver supplies a range; sent as they are.
		map.put("starttime", startDate+"");
		map.put("endtime", endDate+"");

		GsonRequest<BillDetailGatherInfo> request=new GsonRequest<BillDetailGatherInfo>(Method.POST,WebSite.BILL_DETAIL_GATHERING, BillDetailGatherInfo.class,
				new Response.Listener<BillDetailGatherInfo>() {

					@Override
					public void onResponse(BillDetailGatherInfo response) {
						// A null answer returns before message 1001 is posted, so the handler
						// never reads a null detailGatherInfo.
						if(response == null)
							return;
						detailGatherInfo = response;
						mHandler.sendEmptyMessage(1001);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Hides the dialog and stops the refresh indicator; page and isFinish are
						// left as they were.
						isShowDialog(false);
						pull_list.onRefreshComplete();
					}
				}, map);
		request.setRetryPolicy(new DefaultRetryPolicy(10000,  1, 1.0f));
		mQueue.add(request);
    }
    
	/**
	 * The no-argument Handler binds to the looper of the thread building the activity, the main
	 * thread, so handleMessage may touch views.
	 */
	Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1001:
				isShowDialog(false);
				// The balance and total animate once after each successful account answer (first
				// load and every restart), so money_total holds a number here.
				if(isFirst){
					NumAnimUtil.startAnim(balance_num, balance, 500);
					NumAnimUtil.startAnim(balance_add_total, Float.parseFloat(money_total), 500);
					isFirst = false;
				}
				
				// A first-page answer replaces the list rather than adding to it, and ends the
				// pull-refresh state.
				if(page ==1){
					pull_list.onRefreshComplete();
					balanceList.clear();
				}
				
				if(detailGatherInfo.getResult().getCode() == 10000){

					ArrayList<BillDetailGatherItem> mediumList = detailGatherInfo.getData().getList();
					// page advances and isFinish re-opens scroll paging only when a non-empty page
					// arrives. An empty page or an error ends automatic paging until a pull
					// refresh resets page to 1; the no-records view shows only with no rows loaded.
					if(mediumList!=null&&mediumList.size()>0){
						page++;
						Log.e("page", page+"");
						balanceList.addAll(mediumList);
						isFinish = true;
						hasData = true;
						rela_no_data.setVisibility(View.GONE);
						pull_list.setVisibility(View.VISIBLE);
					}else if(balanceList.isEmpty()){
						rela_no_data.setVisibility(View.VISIBLE);
						pull_list.setVisibility(View.GONE);
					}
					// initView always creates the adapter, so after it runs this takes the notify
					// branch.
					if(adapter!=null){
						adapter.notifyDataSetChanged();
					}else{
						adapter = new BalanceAdapter(BalanceActivity.this, balanceList);
						mListView.setAdapter(adapter);
					}
				}else{
					// A failed bill answer shows the no-records view only if no page has ever
					// loaded.
					if(!hasData){
					rela_no_data.setVisibility(View.VISIBLE);
					pull_list.setVisibility(View.GONE);
					}
				}
				
				break;
			}
		}
	};
    
	
    /**
     * The loading dialog is created once on first use and reused; hiding checks isShow so a
     * dismiss is not repeated.
     */
    private void isShowDialog(boolean isShow){
    	if(isShow){
    		if(loadDialogUtil==null){
    			loadDialogUtil = new DialogUtil(this);
    		}
    		loadDialogUtil.show();
    	}else{
    		if(loadDialogUtil!=null&&loadDialogUtil.isShow()){
    			loadDialogUtil.dismiss();
    		}
    	}
    }
    

	/**
	 * 初始化View
	 */
	private void initView(){
		
		tv_balance_title=(TextView)findViewById(R.id.tv_balance_title);
		balance_num = (TextView) findViewById(R.id.balance_num);
		balance_add_total=(TextView)findViewById(R.id.balance_add_total);
		
		tv_balance_title.setText("当前可提现余额");
				
		balance_share_get_money=(TextView)findViewById(R.id.balance_share_get_money);
		balance_share_get_money.setOnClickListener(this);
		
		pull_list = (PullToRefreshListView) findViewById(R.id.pull_container);
		mListView = pull_list.getList();
		rela_no_network = (RelativeLayout) findViewById(R.id.no_network);
		rela_no_data = (RelativeLayout) findViewById(R.id.rela_no_data);
		text_no_data = (TextView) findViewById(R.id.text_no_data);
		text_no_data.setText("暂无记录");
		
		
		// Created here over balanceList, so later pages only need a notify.
		adapter = new BalanceAdapter(BalanceActivity.this, balanceList);
		mListView.setAdapter(adapter);
		
		rela_no_data.setOnClickListener(this);
		
		layout_view_log = (LinearLayout) findViewById(R.id.balance_layout_view_log);
		RelativeLayout head_top_bg = (RelativeLayout) findViewById(R.id.head_top_bg);
		head_top_bg.setBackgroundResource(R.color.transparent);
	}
	/**
	 * 监听添加
	 */
	private void onlistener(){
		layout_view_log.setOnClickListener(this);
		pull_list.setOnChangeStateListener(new PullToRefreshListView.OnChangeStateListener() {
			
			@Override
			public void onChangeState(PullToRefreshListView container, int type) {
				switch (type) {
				// The refreshing state of the pull container restarts from page 1.
				case PullToRefreshListView.STATE_REFRESHING:
					page = 1;
					setData();
					break;
				}
			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 滑动到底部或不满一页时请求下一页
				if(((firstVisibleItem + visibleItemCount >= totalItemCount) || visibleItemCount >= totalItemCount) && isFinish){
					isFinish = false;
					setData();
				}
			}
		});
	}
	
	/**
	 * Creates the receiver once and registers it for the "search_key" action; onDestroy
	 * unregisters it.
	 */
	private void registReceiver(){
		if(receiver == null){
			receiver = new GatheringReceiver();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("search_key");
		registerReceiver(receiver, filter);
	}

	private String startDate="";
	private String endDate="";
	
	public class GatheringReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra reads as -1 and is ignored; only 0 applies the new start and end
			// dates and reloads from page 1.
			int current = intent.getIntExtra("current", -1);
			if(current == 0){
				startDate = intent.getStringExtra("start_date");
				endDate = intent.getStringExtra("end_date");
				page = 1;
				setData();
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.balance_share_get_money:
			
			 // Checks the text shown, not balance, so it depends on the animation having written
			 // exactly "0.00".
			 if(balance_num.getText().toString().equals("0.00")){
				 ShowNoMoneyDialog("余额不足,不能结算");
			}else {
				
				// The balance is not zero, so the profile checks below decide whether withdrawal
				// opens.
				check(); 
			}
			   
			break;
		case R.id.balance_layout_view_log:
			// Opens the full bill log screen.
			startIntent(this, BillDetailTabBalanceActivity.class);
			break;
		case R.id.rela_no_data:
			// Tapping the empty view retries the current page.
			setData();
			break;
		default:
			break;
		}
		
	}
	

	/**
	 * Plain notice dialog; both buttons only close it.
	 */
	void ShowNoMoneyDialog(String message){
		DialogUtil dialog = new DialogUtil(this, "提示",1, new DialogUtil.OnCancleAndConfirmListener() {
			
			@Override
			public void confirm() {
				
			}
			
			@Override
			public void cancle() {
				
			}
		});
		TextView tv = new TextView(BalanceActivity.this);
		tv.setText(message);
		dialog.setContent(tv);
	}
	
	
	//检查是否完善资料
	
	private void check(){
	
		// Tried in order: status "2" with info and img both 0, then status "3" with info 0, then
		// open_taste "1" opens channel selection and "0" shows the same prompt. Any other
		// open_taste value does nothing.
		String id = spConfig.getUserInfo().getProfile().getStatus();
		
		if(id.equals("2")&&spConfig.getUserInfo().getProfile().getStatus_data().getInfo() == 0 && spConfig.getUserInfo().getProfile().getStatus_data().getImg() == 0){
			ShowDialog("您的资料未完善，请先完善资料");	
					
			
		}
		else if(id.equals("3")&&spConfig.getUserInfo().getProfile().getStatus_data().getInfo() == 0)
		{
			ShowDialog("您的基本信息审核不通过，请重新完善资料");	
		}	
		else if(spConfig.getUserInfo().getProfile().getOpen_taste().equals("1")){
			Intent intent=new Intent();
			intent.putExtra("paytype",paytype);
			// Passes the pay types and the withdrawable amount from the latest successful account
			// answer.
			intent.putExtra("split_usable",split_usable);
			intent.setClass(this, SelectChannelGetMoneyActivity.class);
			startActivity(intent);
		}else if(spConfig.getUserInfo().getProfile().getOpen_taste().equals("0")){
			ShowDialog("您的资料未完善，请先完善资料");	

		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver is only non-null after registReceiver has run, so this unregisters only
		// what was registered.
		if(receiver!=null)
			unregisterReceiver(receiver);
	}
	
	void ShowDialog(String message){
		DialogUtil dialog = new DialogUtil(this, "提示",1, new DialogUtil.OnCancleAndConfirmListener() {
			
			@Override
			public void confirm() {
				
				// info 1 goes to the info list screen; any other value goes to the profile data
				// screen.
				if(spConfig.getUserInfo().getProfile().getStatus_data().getInfo()==1)
				{
					
					startIntent(BalanceActivity.this, My_Info_ListActivity.class);
				}
				else
				{
					startIntent(BalanceActivity.this, MyDataNewActivity.class);
				}
			}
			
			@Override
			public void cancle() {
				
			}
		});
		TextView tv = new TextView(BalanceActivity.this);
		tv.setText(message);
		dialog.setContent(tv);
	}
	
	}
