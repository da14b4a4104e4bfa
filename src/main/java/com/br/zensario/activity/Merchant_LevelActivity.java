/*
 * Lists child records for the lfid passed in the intent one page at a time, growing the list as
 * the user scrolls. getData fetches the current page and installs a new adapter; the scroll
 * listener calls GetMoreData, which appends the next page to the same list and notifies that
 * adapter. page and isLoadingMore are the shared state: page advances only after a non-empty page,
 * and isLoadingMore both blocks overlapping loads and, once left true, ends paging. Each response
 * switches the loading, no-data and no-network views, and the last two retry getData when tapped.
 */
package com.br.zensario.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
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
import com.br.zensario.adapter.MerchantLevelAdapter;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.ChildInfo;
import com.br.zensario.entity.User_Chhild_Info;
import com.br.zensario.util.GetMap;
import com.br.zensario.util.GsonRequest;
import com.br.zensario.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.Map;

public class Merchant_LevelActivity extends BaseActivity{
	
	private TextView  text_title;
	private ListView listview;
	private LinearLayout  linear_load,linear_foot;
	private RelativeLayout rela_no_network,rela_no_data;
	private MerchantLevelAdapter adapter;
	private ArrayList<User_Chhild_Info> list,add_list;
	private String titleName,level;
	/**
	 * Next page number to request; it is sent as the p parameter and raised only after a page
	 * returns rows.
	 */
	private int page = 1;
	/**
	 * Starts true so that scroll events before the first page arrives start no load; only a
	 * non-empty page sets it false.
	 */
	private boolean isLoadingMore = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_level);
		initView();
		SetOnMyListener();
		getData();
	}
	
	void  initView(){
		text_title = (TextView) findViewById(R.id.head_text_title);
		
		// The intent must carry the extras title, level and lfid; without an extras bundle these
		// calls throw a NullPointerException.
		titleName = getIntent().getExtras().getString("title");
		level = getIntent().getExtras().getString("level");
		text_title.setText(titleName);
		
		listview=(ListView) findViewById(R.id.merchant_item_list);
		linear_load=(LinearLayout) findViewById(R.id.load_linear_data);
		rela_no_network=(RelativeLayout) findViewById(R.id.no_network);
		rela_no_data=(RelativeLayout) findViewById(R.id.rela_no_data);
		View foot = LayoutInflater.from(this).inflate(R.layout.load_foot, null);
		linear_foot = (LinearLayout) foot.findViewById(R.id.load_foot);
		// The footer is added here, before getData sets any adapter, and serves as the loading row
		// for later pages.
		listview.addFooterView(foot);
		
		text_title.setTextColor(getResources().getColor(R.color.text_black_color));
		findViewById(R.id.head_img_left).setBackgroundDrawable(getResources().getDrawable(R.drawable.back_icon));
		RelativeLayout head_top_bg = (RelativeLayout) findViewById(R.id.head_top_bg);
		head_top_bg.setBackgroundColor(getResources().getColor(R.color.white));
	}
	
	void SetOnMyListener(){
		
		findViewById(R.id.head_img_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
		});
		
		rela_no_data.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getData();
				
			}
		});
		
		rela_no_network.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getData();
			}
		});
		
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 滑到底部时加载下一页
				if(!isLoadingMore&&((firstVisibleItem+visibleItemCount>=totalItemCount)||(visibleItemCount >= totalItemCount))){ 	
					// Set before the request so that later scroll callbacks during the fetch skip
					// it. Example: first visible 5, 6 visible and 11 total give 11 >= 11, which
					// loads once; the second test also fires when every row already fits on
					// screen.
					isLoadingMore=true;
					GetMoreData();
				}
				
			}
		});
	}
	
	/**
	 * Loads the current page and replaces the adapter. The retry taps on the no-data and no-network
	 * views call this again with the current page.
	 */
	void  getData(){
		RequestQueue queue = YunfuApplication.getQueue();
		Map<String,String> map = GetMap.getMap(Merchant_LevelActivity.this);
		map.put("lfid", getIntent().getExtras().getString("lfid"));
		map.put("p", page+"");
		GsonRequest<ChildInfo> request = new GsonRequest<ChildInfo>(
				Method.POST,
				WebSite.CHILDINFOLIST_URL,
				ChildInfo.class,
				new Response.Listener<ChildInfo>() {
					@Override
					public void onResponse(ChildInfo response) {
						// Any other result code hides the loading view, shows its message and the
						// no-data view, whose tap retries.
						if (response.getResult().getCode() == 10000) {
							list=response.getData().getList();
							if(list!=null&&list.size()>0){
								
								// level is handed to the adapter as is; GetMoreData later appends
								// to this list field and notifies this adapter.
								adapter = new MerchantLevelAdapter(Merchant_LevelActivity.this, list, level);
								page++;
								isLoadingMore=false;
								listview.setAdapter(adapter);
								linear_load.setVisibility(View.GONE);
								rela_no_data.setVisibility(View.GONE);
								rela_no_network.setVisibility(View.GONE);
								
							}else{
								linear_load.setVisibility(View.GONE);
								rela_no_data.setVisibility(View.VISIBLE);
								rela_no_network.setVisibility(View.GONE);
								// An empty first page leaves paging off.
								isLoadingMore=true;
							}
						} else {
							linear_load.setVisibility(View.GONE);
							rela_no_data.setVisibility(View.VISIBLE);
							rela_no_network.setVisibility(View.GONE);
							ShowToast(Merchant_LevelActivity.this, response.getResult().getMsg());
						}
					}
					
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Without a network the no-network view shows, else the no-data view.
						boolean online = NetWorkUtil.isNetworkConnected(Merchant_LevelActivity.this);
						linear_load.setVisibility(View.GONE);
						rela_no_data.setVisibility(online ? View.VISIBLE : View.GONE);
						rela_no_network.setVisibility(online ? View.GONE : View.VISIBLE);
						// Paging stays off after a failed first load.
						isLoadingMore=true;
					}
				}, map);
		queue.add(request);
	}
	
	void  GetMoreData(){
		// The footer row acts as the spinner for this load; both handlers hide it again.
		linear_foot.setVisibility(View.VISIBLE);
		RequestQueue queue = YunfuApplication.getQueue();
		Map<String,String> map = GetMap.getMap(Merchant_LevelActivity.this);
		map.put("lfid", getIntent().getExtras().getString("lfid"));
		map.put("p", page+"");
		GsonRequest<ChildInfo> request = new GsonRequest<ChildInfo>(
				Method.POST,
				WebSite.CHILDINFOLIST_URL,
				ChildInfo.class,
				new Response.Listener<ChildInfo>() {
					@Override
					public void onResponse(ChildInfo response) {
						// A code other than 10000 shows nothing and leaves isLoadingMore true, so
						// paging stops without a message.
						if (response.getResult().getCode() == 10000) {
							add_list=response.getData().getList();
							add_list=response.getData().getList();
							if(add_list!=null&&add_list.size()>0){
								// list is non-null here, because this method runs only after
								// isLoadingMore was cleared, and that happens only once getData
								// has stored a non-empty list.
								list.addAll(add_list);
								adapter.notifyDataSetChanged();
								page++;
								isLoadingMore=false;
								
							}else{
								// An empty page ends paging, because the flag stays true. The rows
								// already loaded stay, so the no-data view stays hidden.
								linear_load.setVisibility(View.GONE);
								rela_no_data.setVisibility(View.GONE);
								rela_no_network.setVisibility(View.GONE);
								isLoadingMore=true;
							}
						}
						linear_foot.setVisibility(View.GONE);
					}
				}, 
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						linear_foot.setVisibility(View.GONE);
						// Leaving the flag true keeps scrolling from starting further loads after
						// a failure.
						isLoadingMore=true;
					}
				}, map);
		queue.add(request);
	}

}
