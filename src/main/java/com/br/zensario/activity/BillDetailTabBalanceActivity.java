/*
 * Balance detail screen with two tabs, gathering and settlement. Each tab has its own
 * pull-to-refresh list, data list, adapter, page counter and load gate, all indexed by the
 * GATHERING and SETTLEMENT constants. onCreate wires both lists through initList, starts the first
 * page of both tabs and selects gathering. getData posts one page for a tab to that tab's endpoint
 * through the Volley queue. Each response listener fills its list and passes the item count and
 * any server message to onAnswer, which advances paging and redraws the current tab through
 * showTab.
 */
package com.br.zensario.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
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
import com.br.zensario.adapter.BillDetailGetMoneyAdapter;
import com.br.zensario.adapter.BillDetailSettlementAdapter;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.BillDetailGatherInfo;
import com.br.zensario.entity.BillDetailGatherItem;
import com.br.zensario.entity.BillDetailSettlementInfo;
import com.br.zensario.entity.BillDetailSettlementItem;
import com.br.zensario.util.DialogUtil;
import com.br.zensario.util.GetMap;
import com.br.zensario.util.GsonRequest;
import com.br.zensario.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 余额明细：收款（0）与结算（1）两个标签，各自分页
 */
public class BillDetailTabBalanceActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * These values double as indexes into pull_list, page and isFinish, so they must stay 0 and 1.
	 */
	private static final int GATHERING = 0, SETTLEMENT = 1;

	private TextView tv_gathering, tv_settlement;
	private PullToRefreshListView[] pull_list = new PullToRefreshListView[2];
	private RelativeLayout rela_no_data;
	private TextView text_no_data;
	private DialogUtil loadDialogUtil;

	private ArrayList<BillDetailGatherItem> gatherList = new ArrayList<BillDetailGatherItem>();
	private ArrayList<BillDetailSettlementItem> settleList = new ArrayList<BillDetailSettlementItem>();
	private BillDetailGetMoneyAdapter gatherAdapter;
	private BillDetailSettlementAdapter settleAdapter;

	/**
	 * Tab whose list is visible; onAnswer re-renders it, so an answer for the hidden tab does not
	 * switch the view.
	 */
	private int current = GATHERING;
	private int[] page = { 1, 1 };
	/**
	 * Per-tab gates that start closed; a tab allows scroll loading only after a page with items
	 * arrives for it.
	 */
	private boolean[] isFinish = { false, false };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_detail_tab_balance);
		((TextView) findViewById(R.id.head_text_middle)).setText("余额明细");
		findViewById(R.id.head_img_left).setOnClickListener(this);
		tv_gathering = (TextView) findViewById(R.id.tv_gathering);
		tv_settlement = (TextView) findViewById(R.id.tv_settlement);
		tv_gathering.setOnClickListener(this);
		tv_settlement.setOnClickListener(this);
		rela_no_data = (RelativeLayout) findViewById(R.id.rela_no_data);
		text_no_data = (TextView) findViewById(R.id.text_no_data);
		text_no_data.setText("暂无记录");

		gatherAdapter = new BillDetailGetMoneyAdapter(this, gatherList);
		settleAdapter = new BillDetailSettlementAdapter(this, settleList);
		initList(GATHERING, R.id.pull_gathering).setAdapter(gatherAdapter);
		initList(SETTLEMENT, R.id.pull_settlement).setAdapter(settleAdapter);

		// Both tabs load at once, so switching tabs later shows data without a new request.
		getData(GATHERING);
		getData(SETTLEMENT);
		showTab(GATHERING);
	}

	/** 下拉刷新回到第一页，滑到底部加载下一页 */
	private ListView initList(final int tab, int id) {
		pull_list[tab] = (PullToRefreshListView) findViewById(id);
		pull_list[tab].setOnChangeStateListener(new PullToRefreshListView.OnChangeStateListener() {

			@Override
			public void onChangeState(PullToRefreshListView container, int state) {
				if (state == PullToRefreshListView.STATE_REFRESHING) {
					page[tab] = 1;
					getData(tab);
				}
			}
		});
		ListView listView = pull_list[tab].getList();
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Clearing the gate before the request means further scroll events for this tab do
				// nothing until onAnswer reopens it.
				if (firstVisibleItem + visibleItemCount >= totalItemCount && isFinish[tab]) {
					isFinish[tab] = false;
					getData(tab);
				}
			}
		});
		return listView;
	}

	private void showTab(int tab) {
		current = tab;
		tv_gathering.setSelected(tab == GATHERING);
		tv_settlement.setSelected(tab == SETTLEMENT);
		// Emptiness is checked only for the selected tab; the other tab's list is always hidden,
		// and the one empty placeholder serves both tabs.
		boolean empty = tab == GATHERING ? gatherList.isEmpty() : settleList.isEmpty();
		pull_list[GATHERING].setVisibility(tab == GATHERING && !empty ? View.VISIBLE : View.GONE);
		pull_list[SETTLEMENT].setVisibility(tab == SETTLEMENT && !empty ? View.VISIBLE : View.GONE);
		rela_no_data.setVisibility(empty ? View.VISIBLE : View.GONE);
	}

	private void getData(final int tab) {
		if (page[tab] == 1) {
			// The two first-page loads at start-up share one dialog, so whichever answer arrives
			// first dismisses it.
			isShowDialog(true);
		}
		RequestQueue mQueue = YunfuApplication.getQueue();
		Map<String, String> map = GetMap.getMap(this);
		map.put("p", page[tab] + "");
		// One error listener serves both branches; it ends the refresh animation but leaves
		// isFinish closed, so that tab stops scroll loading until a refresh succeeds.
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				isShowDialog(false);
				pull_list[tab].onRefreshComplete();
				ShowToast(BillDetailTabBalanceActivity.this, "数据异常");
			}
		};
		GsonRequest<?> request;
		if (tab == GATHERING) {
			request = new GsonRequest<BillDetailGatherInfo>(Method.POST, WebSite.BILL_DETAIL_GATHERING, BillDetailGatherInfo.class,
					new Response.Listener<BillDetailGatherInfo>() {

						@Override
						public void onResponse(BillDetailGatherInfo info) {
							// Checked at answer time, so a first-page answer replaces the list
							// rather than appending to it.
							if (page[tab] == 1) {
								gatherList.clear();
							}
							ArrayList<BillDetailGatherItem> list = null;
							if (info.getResult().getCode() == 10000) {
								list = info.getData().getList();
								if (list != null) {
									gatherList.addAll(list);
								}
							}
							gatherAdapter.notifyDataSetChanged();
							// msg is null on code 10000, so a successful but empty page ends
							// paging without a toast, while a non-10000 code passes size 0 and the
							// server message.
							onAnswer(tab, list == null ? 0 : list.size(), info.getResult().getCode() == 10000 ? null : info.getResult().getMsg());
						}
					}, errorListener, map);
		} else {
			request = new GsonRequest<BillDetailSettlementInfo>(Method.POST, WebSite.BILL_DETAIL_SETTLEMENT, BillDetailSettlementInfo.class,
					new Response.Listener<BillDetailSettlementInfo>() {

						@Override
						public void onResponse(BillDetailSettlementInfo info) {
							if (page[tab] == 1) {
								settleList.clear();
							}
							ArrayList<BillDetailSettlementItem> list = null;
							if (info.getResult().getCode() == 10000) {
								list = info.getData().getList();
								if (list != null) {
									settleList.addAll(list);
								}
							}
							settleAdapter.notifyDataSetChanged();
							onAnswer(tab, list == null ? 0 : list.size(), info.getResult().getCode() == 10000 ? null : info.getResult().getMsg());
						}
					}, errorListener, map);
		}
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
		mQueue.add(request);
	}

	/** 拿到数据才翻页并允许继续加载；空页结束自动加载，失败时提示 msg */
	private void onAnswer(int tab, int size, String msg) {
		isShowDialog(false);
		pull_list[tab].onRefreshComplete();
		// Example: page 1 returns 20 items, so page becomes 2 and scrolling to the end requests
		// p=2; if p=2 comes back empty, the gate stays closed.
		if (size > 0) {
			page[tab]++;
			isFinish[tab] = true;
		} else if (msg != null) {
			ShowToast(this, msg);
		}
		showTab(current);
	}

	private void isShowDialog(boolean isShow) {
		if (isShow) {
			if (loadDialogUtil == null) {
				loadDialogUtil = new DialogUtil(this);
			}
			loadDialogUtil.show();
		} else if (loadDialogUtil != null && loadDialogUtil.isShow()) {
			loadDialogUtil.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:
			finish();
			break;
		case R.id.tv_gathering:
			showTab(GATHERING);
			break;
		case R.id.tv_settlement:
			showTab(SETTLEMENT);
			break;
		default:
			break;
		}
	}
}
