/*
 * Shows the user's bill records in a pull-to-refresh list, loading one page per request from the
 * bill endpoint through the Volley queue. page is the next page to fetch, and isFinish gates
 * scroll-triggered loads. isFinish is set only after a page arrives with items and is cleared as a
 * scroll load starts, so one scroll load runs at a time. A pull-to-refresh resets page to 1, and
 * the first-page answer clears the old rows before appending.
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
import com.br.zensario.adapter.BillAdapter;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.BillInfo;
import com.br.zensario.entity.BillListInfo;
import com.br.zensario.util.DialogUtil;
import com.br.zensario.util.GetMap;
import com.br.zensario.util.GsonRequest;
import com.br.zensario.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 账单：进账与出账（提现）记录，分页加载
 */
public class BillActivity extends BaseActivity {
	/**
	 * Next page to request; advances only after a non-empty page arrives.
	 */
	private int page = 1;
	/**
	 * Starts false, so scrolling cannot request anything until the first page has returned rows.
	 */
	private boolean isFinish = false;

	private PullToRefreshListView pull_list;
	private ListView mListView;
	private RelativeLayout rela_no_data;
	private TextView text_no_data;
	private DialogUtil loadDialogUtil;

	private ArrayList<BillListInfo> billList = new ArrayList<BillListInfo>();
	private BillAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill);
		((TextView) findViewById(R.id.head_text_middle)).setText("账单");
		findViewById(R.id.head_img_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initView();
		getData();
	}

	private void initView() {
		rela_no_data = (RelativeLayout) findViewById(R.id.rela_no_data);
		text_no_data = (TextView) findViewById(R.id.text_no_data);
		text_no_data.setText("暂无记录");
		pull_list = (PullToRefreshListView) findViewById(R.id.pull_container);
		mListView = pull_list.getList();
		adapter = new BillAdapter(this, billList);
		mListView.setAdapter(adapter);
		pull_list.setOnChangeStateListener(new PullToRefreshListView.OnChangeStateListener() {

			@Override
			public void onChangeState(PullToRefreshListView container, int state) {
				// 下拉刷新，从第一页重新加载
				if (state == PullToRefreshListView.STATE_REFRESHING) {
					page = 1;
					getData();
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
				// 滑动到底部时请求下一页，isFinish 保证同时只有一个请求
				if (firstVisibleItem + visibleItemCount >= totalItemCount && isFinish) {
					isFinish = false;
					getData();
				}
			}
		});
	}

	private void getData() {
		if (page == 1) {
			// Only the first page shows the blocking loading dialog; later pages load behind the
			// list.
			isShowDialog(true);
		}
		RequestQueue mQueue = YunfuApplication.getQueue();
		Map<String, String> map = GetMap.getMap(this);
		map.put("p", page + "");
		GsonRequest<BillInfo> request = new GsonRequest<BillInfo>(Method.POST, WebSite.Bill_URL, BillInfo.class,
				new Response.Listener<BillInfo>() {

					@Override
					public void onResponse(BillInfo info) {
						isShowDialog(false);
						// page is read when the answer arrives, so a first-page answer, from
						// start-up or refresh, replaces the list instead of appending.
						if (page == 1) {
							pull_list.onRefreshComplete();
							billList.clear();
						}
						if (info.getResult().getCode() == 10000) {
							ArrayList<BillListInfo> list = info.getData().getList();
							// 只有拿到数据才翻页，空页结束自动加载
							if (list != null && list.size() > 0) {
								page++;
								billList.addAll(list);
								isFinish = true;
							}
						} else {
							ShowToast(BillActivity.this, info.getResult().getMsg());
						}
						adapter.notifyDataSetChanged();
						// The list and the empty placeholder swap visibility on every parsed
						// answer, including those with a non-10000 code.
						rela_no_data.setVisibility(billList.isEmpty() ? View.VISIBLE : View.GONE);
						pull_list.setVisibility(billList.isEmpty() ? View.GONE : View.VISIBLE);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						isShowDialog(false);
						// An error leaves isFinish false, so scrolling loads nothing more until a
						// pull-to-refresh brings rows back.
						pull_list.onRefreshComplete();
						ShowToast(BillActivity.this, "数据异常");
					}
				}, map);
		// Volley policy: 10 second timeout, one retry, backoff multiplier 1.0 so the retry keeps
		// the same timeout.
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
		mQueue.add(request);
	}

	/**
	 * Creates the dialog lazily and dismisses it only when it is showing, so a hide before any
	 * show does nothing.
	 */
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
}
