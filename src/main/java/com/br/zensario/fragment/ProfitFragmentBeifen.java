/*
 * Shows a paged list of profit records fetched by POST from WebSite.BILL_DETAIL_PROFIT, filtered
 * by one of three tabs whose request types come from typeList and by a search phone. onCreateView
 * inflates the layout once through initView and sends the first request. Tab clicks,
 * pull-to-refresh and the broadcast receiver each reset page to 1 and call postProfitInfo.
 * Scrolling to the list end loads the next page after a non-empty answer sets isFinish. Each
 * answer updates page and profitList when it arrives.
 */
package com.br.zensario.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.br.zensario.application.YunfuApplication;
import com.br.zensario.R;
import com.br.zensario.adapter.DetailProfitAdapter;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.BillDetailProfitInfo;
import com.br.zensario.entity.BillDetailProfitItem;
import com.br.zensario.util.DialogUtil;
import com.br.zensario.util.GetMap;
import com.br.zensario.util.GsonRequest;
import com.br.zensario.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 返点与分润
 * 
 */
public class ProfitFragmentBeifen extends Fragment implements View.OnClickListener
{

	/**
	 * Inflated once and returned again by later onCreateView calls.
	 */
	private View layout;
	private TextView tv_ordinary;
	private TextView tv_upgrade;
	private TextView tv_rebate_upgrade;

	private PullToRefreshListView pull_list;

	private DetailProfitAdapter adapter;

	private String[] typeList = { "3", "6","8" };//三个标签对应的请求类型
	/**
	 * Static, so the selected type is shared by every instance of this class and is sent with each
	 * request.
	 */
	public static String type = "";

	/**
	 * Next page to request: set back to 1 on each reset and raised by 1 only when an answer brings
	 * rows.
	 */
	private int page = 1;
	/**
	 * A page with rows sets it true, and the scroll listener clears it before requesting more, so
	 * an empty page stops further loading.
	 */
	private boolean isFinish = false;
	private boolean isClickOrdinary = true;
	private boolean isClickUpgrade = true;
	private boolean isClickRebateUpgrade = true;
	private ArrayList<BillDetailProfitItem> profitList = new ArrayList<BillDetailProfitItem>();
	private String phone="";
	private ProfitReceiver receiver=null;
	private DialogUtil loadDialogUtil;
	/**
	 * Divider shown and hidden together with the rebate-upgrade tab.
	 */
	private TextView line1;
	private SPConfig spConfig;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Later calls detach the cached layout from its previous parent, because a view can have
		// only one parent.
		if (layout == null)
		{
			initView();
			postProfitInfo();
		}
		else
		{
			ViewGroup parent = (ViewGroup) layout.getParent();
			if (parent != null)
			{
				parent.removeView(layout);
			}
		}
		return layout;
	}

	/** 初始化 */
	private void initView()
	{
		spConfig = SPConfig.getInstance(getActivity());
		// Inflated with a null parent, since the container argument is not used.
		layout = getActivity().getLayoutInflater().inflate(R.layout.fragment_profit, null);

		tv_ordinary = (TextView) layout.findViewById(R.id.tv_ordinary);
		tv_upgrade = (TextView) layout.findViewById(R.id.tv_upgrade);
		tv_rebate_upgrade = (TextView) layout.findViewById(R.id.tv_rebate_upgrade);
		line1 = (TextView) layout.findViewById(R.id.line1);
		tv_ordinary.setOnClickListener(this);
		tv_upgrade.setOnClickListener(this);
		tv_rebate_upgrade.setOnClickListener(this);
		tv_ordinary.setSelected(true);
		tv_upgrade.setSelected(false);
		// Starts on the first tab, so the first request sends type "3".
		type = typeList[0];
		isClickOrdinary = true;
		isClickUpgrade = false;
		isClickRebateUpgrade = false;
		
		Log.e("返点分润数组", spConfig.getUserInfo().getGlobal().getBack_level().toString());//返点升级分润对象
		ArrayList<String> back_level=spConfig.getUserInfo().getGlobal().getBack_level();
		String level=spConfig.getUserInfo().getProfile().getLevel().getLevel();//用户等级
		// The tab and its divider are shown only when the user's level is in back_level. With
		// ["2","5"] and level "5", i=0 hides them, then i=1 shows them and breaks. An empty list
		// hides them.
		if (back_level.size()>0) {
			for (int i = 0; i < back_level.size(); i++) {
				if (level.equals(back_level.get(i))) {
					tv_rebate_upgrade.setVisibility(View.VISIBLE);
					line1.setVisibility(View.VISIBLE);
					break;
				}
				else {
					tv_rebate_upgrade.setVisibility(View.GONE);
					line1.setVisibility(View.GONE);
				}
			}
		}
		else {
			tv_rebate_upgrade.setVisibility(View.GONE);
			line1.setVisibility(View.GONE);
		}
		pull_list = (PullToRefreshListView) layout.findViewById(R.id.pull_container);
		ListView listProfit = pull_list.getList();
		adapter = new DetailProfitAdapter(getActivity(), profitList);
		listProfit.setAdapter(adapter);
		// Pulling down restarts at page 1.
		pull_list.setOnChangeStateListener(new PullToRefreshListView.OnChangeStateListener()
		{

			@Override
			public void onChangeState(PullToRefreshListView container, int state)
			{
				switch (state)
				{
					case PullToRefreshListView.STATE_REFRESHING:
						page = 1;
						postProfitInfo();
						break;
					default:
						break;
				}
			}
		});
		listProfit.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// Fires when the last row is visible, e.g. 10 + 5 >= 15. The second test covers a
				// list shorter than the screen.
				if ((firstVisibleItem + visibleItemCount) >= (totalItemCount) || visibleItemCount >= totalItemCount)
				{
					if (isFinish)
					{
						isFinish = false;
						postProfitInfo();
					}
				}
			}
		});
	}

	/** 获取分润信息 */
	private void postProfitInfo()
	{
		// The loading dialog appears only for the first page.
		if (page == 1)
		{
			isShowDialog(true);
		}
		RequestQueue queue = YunfuApplication.getQueue();
		Map<String, String> map = GetMap.getMap(getActivity());
		// "p" carries the page number, and "search" carries the phone set by the receiver, empty
		// by default.
		map.put("p", page + "");
		map.put("type", type+ "");
		map.put("search", phone+ "");
		GsonRequest<BillDetailProfitInfo> request = new GsonRequest<BillDetailProfitInfo>(Request.Method.POST, WebSite.BILL_DETAIL_PROFIT, BillDetailProfitInfo.class, new Response.Listener<BillDetailProfitInfo>()
		{

			@Override
			public void onResponse(BillDetailProfitInfo info)
			{
				isShowDialog(false);
				// Rows are cleared only when a page-1 answer arrives, so old rows stay visible
				// while it loads.
				if (page == 1)
				{
					pull_list.onRefreshComplete();
					profitList.clear();
				}
				// Code 10000 is handled as success; for other codes the list is left unchanged.
				if (info.getResult().getCode() == 10000)
				{
					ArrayList<BillDetailProfitItem> list = info.getData().getList();
					if (list != null && list.size() > 0)
					{
						// Worked case: page 1 returns rows, so page becomes 2 and isFinish becomes
						// true, and the next scroll to the end sends p=2.
						page += 1;
						profitList.addAll(list);
						isFinish = true;
					}
					if (adapter != null)
					{
						adapter.notifyDataSetChanged();
					}
				}	
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError arg0)
			{
				// Resets only the dialog and the refresh header; page and isFinish keep their
				// values.
				isShowDialog(false);
				pull_list.onRefreshComplete();
			}
		}, map);
		queue.add(request);
	}

	/**
	 * Creates the dialog on first use, then shows it or dismisses it; dismissal happens only while
	 * it is showing.
	 */
	private void isShowDialog(boolean isShow)
	{

		if (isShow)
		{
			if (loadDialogUtil == null)
				loadDialogUtil = new DialogUtil(getActivity());
			loadDialogUtil.show();
		}
		else if (!isShow && loadDialogUtil != null && (loadDialogUtil.isShow()))
		{
			loadDialogUtil.dismiss();
		}
	}

	@Override
	public void onClick(View v)
	{
		// Tapping the already selected tab sends no request.
		switch (v.getId())
		{
			case R.id.tv_ordinary:
				if (!isClickOrdinary)
				{
					page = 1;
					type = typeList[0];
					tv_ordinary.setSelected(true);
					tv_upgrade.setSelected(false);
					tv_rebate_upgrade.setSelected(false);
					postProfitInfo();
				}
				isClickOrdinary = true;
				isClickUpgrade = false;
				isClickRebateUpgrade=false;
				break;
			case R.id.tv_upgrade:
				if (!isClickUpgrade)
				{
					page = 1;
					type = typeList[1];
					tv_ordinary.setSelected(false);
					tv_upgrade.setSelected(true);
					tv_rebate_upgrade.setSelected(false);
					postProfitInfo();
				}
				isClickOrdinary = false;
				isClickUpgrade = true;
				isClickRebateUpgrade=false;
				break;
			case R.id.tv_rebate_upgrade:
				if (!isClickRebateUpgrade)
				{
					page = 1;
					type = typeList[2];
					tv_rebate_upgrade.setSelected(true);
					tv_ordinary.setSelected(false);
					tv_upgrade.setSelected(false);
					postProfitInfo();
				}
				isClickOrdinary = false;
				isClickUpgrade = false;
				isClickRebateUpgrade=true;
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Unregisters only if a receiver was created.
		if (receiver!=null) {
			getActivity().unregisterReceiver(receiver);
		}
	}
	
	/** 注册广播 */
	private void registReceiver()
	{
		// Reuses one receiver instance, registered for the action "search_key".
		if (receiver==null) {
			receiver=new ProfitReceiver();
		}
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("search_key");
		getActivity().registerReceiver(receiver, intentFilter);
	}
	
	/**
	 * 自定义广播
	 */
	public class ProfitReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Handles only broadcasts whose "current" extra is 2; a missing extra reads as -1 and
			// is ignored. A match stores the phone as the search term and reloads from page 1.
			int currentFragment=2;
			int current=intent.getIntExtra("current", -1);
			if (current==currentFragment) {
				phone=intent.getStringExtra("phone");
				page=1;
				postProfitInfo();
			}
		}
	}
	
}
