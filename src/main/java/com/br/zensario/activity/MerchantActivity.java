/*
 * Lists how many merchants sit at each level below the current user, loaded by one POST to the
 * child-levels count endpoint. getData is the single loader: it runs on create, on
 * pull-to-refresh, and on taps of the no-data or no-network panel, switching between the loading,
 * empty and list views. A successful load replaces levelList and info, then posts message 1001 so
 * mHandler writes the totals into the header. Tapping a level whose count is not "0" opens
 * Merchant_LevelActivity with that level's lfid, name and level.
 */
package com.br.zensario.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.br.zensario.application.YunfuApplication;
import com.br.zensario.R;
import com.br.zensario.adapter.MerchantAdapter;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.ChildLevelsInfo;
import com.br.zensario.entity.ChildLevelsList;
import com.br.zensario.util.GetMap;
import com.br.zensario.util.GsonRequest;
import com.br.zensario.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Map;

public class MerchantActivity extends BaseActivity implements View.OnClickListener{

	private TextView text_title;
	private TextView text_total;
	private TextView merchant_num_total;
	private TextView exchang_merchant;
	private TextView text_no_data;
	private PullToRefreshListView pull_list;
	private ListView list;
	private MerchantAdapter adapter;
	/**
	 * Rows from the latest successful load; list positions index straight into it.
	 */
	private ArrayList<ChildLevelsList> levelList;
	private LinearLayout linear_load;
	private RelativeLayout rela_no_network;
	private RelativeLayout rela_no_data;
	/**
	 * Last successful response, read by mHandler when it fills in the totals.
	 */
	private ChildLevelsInfo info;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant);
		initView();
		// Listeners are attached before the first load, so a refresh or retry can start while it
		// is pending.
		SetMyListener();
		getData();
	}

	/**
	 * 初始化控件
	 */
	void initView() {
		text_title = (TextView) findViewById(R.id.head_text_title);
		text_total = (TextView) findViewById(R.id.a_merchant_text_count);
		text_no_data = (TextView) findViewById(R.id.text_no_data);
		text_no_data.setText("暂无数据");
		merchant_num_total = (TextView) findViewById(R.id.merchant_num_total);
		exchang_merchant = (TextView) findViewById(R.id.exchang_merchant);
		text_title.setText("我的商户");
		pull_list = (PullToRefreshListView) findViewById(R.id.pull_container);
		list = pull_list.getList();
		linear_load = (LinearLayout) findViewById(R.id.load_linear_data);
		rela_no_network = (RelativeLayout) findViewById(R.id.no_network);
		rela_no_data = (RelativeLayout) findViewById(R.id.rela_no_data);
		rela_no_data.setOnClickListener(this);
		RelativeLayout head_top_bg = (RelativeLayout) findViewById(R.id.head_top_bg);
        head_top_bg.setBackgroundColor(getResources().getColor(R.color.bill_bule));
	}
	
	/**
	 * 设置监听事件
	 */
	void SetMyListener() {
		findViewById(R.id.head_img_left).setOnClickListener(this);
		pull_list.setOnChangeStateListener(new PullToRefreshListView.OnChangeStateListener() {
			
			@Override
			public void onChangeState(PullToRefreshListView container, int state) {
				switch (state) {
				// Only the refreshing state reloads; every other state is ignored.
				case PullToRefreshListView.STATE_REFRESHING:
					getData();
					break;
				default:
					break;
				}
				
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The count is compared as a string: "0" shows a toast, while any other value such
				// as "3" opens the level screen.
				if (!levelList.get(position).getCount().equals("0")) {
					Bundle bundle = new Bundle();
					levelList.get(position).getLfid();
					
					// The extra keys are "lfid", "title" and "level"; Merchant_LevelActivity
					// receives the tapped row's values under them.
					bundle.putString("lfid", levelList.get(position).getLfid());
					bundle.putString("title", levelList.get(position).getLf_name());
					bundle.putString("level", levelList.get(position).getLevel());
					startIntentPost(MerchantActivity.this, Merchant_LevelActivity.class, bundle);
					} else {
					ShowToast(MerchantActivity.this, "此等级无下级商户");
				}
			}
		});
		
		rela_no_network.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getData();
			}
		});
	}
	
	private void getData(){
		// Shows the loading panel and hides the empty panel before each request, including
		// refreshes.
		linear_load.setVisibility(View.VISIBLE);
		rela_no_data.setVisibility(View.GONE);
		RequestQueue queue = YunfuApplication.getQueue();
		Map<String, String> map = GetMap.getMap(this);
		GsonRequest<ChildLevelsInfo> request = new GsonRequest<ChildLevelsInfo>(
				Method.POST, WebSite.ChildLevelsCount_URL, ChildLevelsInfo.class,
				new Response.Listener<ChildLevelsInfo>() {
					@Override
					public void onResponse(ChildLevelsInfo arg0) {
						if (arg0.getResult().getCode() == 10000) {
							// levelList is replaced on every successful load, so click positions
							// always index the latest list.
							levelList = arg0.getData().getList();
							info = arg0;
							// An empty list shows the no-data panel and leaves whatever adapter
							// was already set in place.
							if(levelList.size() > 0){
								adapter = new MerchantAdapter(MerchantActivity.this, levelList);
								list.setAdapter(adapter);
								linear_load.setVisibility(View.GONE);
								rela_no_data.setVisibility(View.GONE);
								rela_no_network.setVisibility(View.GONE);
							}else {
								linear_load.setVisibility(View.GONE);
								rela_no_data.setVisibility(View.VISIBLE);
								rela_no_network.setVisibility(View.GONE);
							}
							
							// Ends the pull-to-refresh state; every response path calls this.
							pull_list.onRefreshComplete();
							
							// The totals are posted even when the list is empty, because info is
							// set before this message.
							mHandler.sendEmptyMessage(1001);
						} else {
							// Any other result code ends the loading too: its message is shown,
							// and tapping the no-data panel retries.
							pull_list.onRefreshComplete();
							linear_load.setVisibility(View.GONE);
							rela_no_data.setVisibility(View.VISIBLE);
							ShowToast(MerchantActivity.this, arg0.getResult().getMsg());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// A network error also shows the no-data panel rather than the no-network
						// panel; tapping it calls getData again.
						pull_list.onRefreshComplete();
						linear_load.setVisibility(View.GONE);
						rela_no_data.setVisibility(View.VISIBLE);
						rela_no_network.setVisibility(View.GONE);
					}
				}, map);
		queue.add(request);
	}
	
	/**
	 * Runs message 1001 after a successful load, reading the totals from info.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1001:
				// The total appears in red inside the phrase, for example a total of "12" shows
				// 全部12个 with 12 in red.
				text_total.setText(Html.fromHtml("全部"+"<font color=red>"+info.getData().getTotal()+"</font>"+"个"));
				merchant_num_total.setText(info.getData().getTotal());
				exchang_merchant.setText(info.getData().getFtf_total());
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// The header back arrow closes the screen; the no-data panel reloads.
		switch (v.getId()) {
		case R.id.head_img_left:
			finish();
			break;
		case R.id.rela_no_data:
			getData();
			break;
		default:
			break;
		}
	}
}
