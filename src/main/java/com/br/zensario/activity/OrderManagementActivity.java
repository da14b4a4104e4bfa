/*
 * Shows orders in two groups of pull-to-refresh lists that load one page at a time. Three
 * shop-trade tabs sit in one ViewPager and two face-to-face tabs in a second, and two image
 * buttons swap which group is visible. Each tab has an int key from 1 to 5, and shared listeners
 * and switch statements use that key to pick the tab's views, page counter, load-more flag, list
 * and adapter. A loader per tab sends the current page and a status filter through Connect; its
 * callback either replaces the list (first load or refresh) or appends to it (load more), then
 * hides the loading and no-network views. initView must build the views before any loader or
 * listener runs, because the callbacks write straight into those views.
 */
package com.br.zensario.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.br.zensario.R;
import com.br.zensario.adapter.OrderListAdapter;
import com.br.zensario.adapter.OrderTFtListAdapter;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.Order_ShopbaseInfo;
import com.br.zensario.entity.Order_baseInfo;
import com.br.zensario.entity.RequestParam;
import com.br.zensario.util.Connect;
import com.br.zensario.util.NetWorkUtil;
import com.br.zensario.util.ToolUtil;
import com.br.zensario.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/******
 * ------- 订单管理 --------
 *
 */
@SuppressLint("ResourceAsColor")
public class OrderManagementActivity extends BaseActivity {

	private ImageView img_left;// 返回
	private ImageView img_shop,img_ysk;// 店铺交易 当面交易
	private RadioGroup mTab;
	private RadioGroup ftf_mTab;
	private RadioButton handlingRadio;// 处理中
	private RadioButton nopayRadio;// 待付款
	private RadioButton solvedRadio;// 已完结
	private RadioButton ftf_nopayRadio;//待付款
	private RadioButton ftf_solvedRadio;//已付款
	private ViewPager viewPager;
	private ViewPager viewPager_ftf;

	private List<View> mList;
	private List<View> fList;

	private ListView listview1, listview2, listview3,listviewf1,listviewf2;
	private PullToRefreshListView pull_list1, pull_list2,pull_list3,pull_listf1,pull_listf2;
	// 没有网络
	private RelativeLayout rela_no_network1, rela_no_network2, rela_no_network3,rela_no_networkf1,rela_no_networkf2;
	// 暂无数据
	private RelativeLayout rela_no_data1, rela_no_data2, rela_no_data3,rela_no_dataf1,rela_no_dataf2;
	// 加载中的进度条
	private LinearLayout linear_load1, linear_load2, linear_load3,linear_loadf1,linear_loadf2;
	// 加载更多
	private LinearLayout load_foot1, load_foot2, load_foot3,load_footf1,load_footf2;

	/**
	 * Tab keys: 1 to 3 are the shop-trade tabs and 4 to 5 the face-to-face tabs. getData,
	 * getRefreshData and the listener classes switch on the literals 1 to 5, so these values must
	 * stay equal to those cases.
	 */
	private int HANDING = 1;
	private int NOPAY = 2;
	private int SOLVED = 3;

	private int NOPAYf1 = 4;
	private int SOLVEDf2 = 5;

	/**
	 * A new adapter is built on each first load or refresh and kept for load more.
	 * notifyDataSetChanged only shows appended rows because this adapter wraps the same list
	 * object they are added to.
	 */
	private OrderListAdapter adapter1, adapter2, adapter3;
	private OrderTFtListAdapter adapter_no,adapter_s;

	/**
	 * OrderList_* holds every row shown in a shop-trade tab and is the list its adapter wraps.
	 * AddOrderList_* holds only the latest extra page, which is then appended to it.
	 */
	private ArrayList<Order_ShopbaseInfo> OrderList_H, AddOrderList_H,
			OrderList_N, AddOrderList_N, OrderList_S, AddOrderList_S;

	/**
	 * Same roles for the face-to-face tabs, whose rows are Order_baseInfo instead of
	 * Order_ShopbaseInfo.
	 */
	private ArrayList<Order_baseInfo> OrderList_FTFN,AddOrderList_FTFN,OrderList_FTFS,AddOrderList_FTFS;

	// 控制加载更多，true:正在加载不让使用加载更多;false:使用加载更多的功能
	private boolean isLoadMore1 = true, isLoadMore2 = true,isLoadMore3 = true;
	/**
	 * All flags start true, so scrolling can't ask for more before a first page arrives. Only a
	 * non-empty page result sets a flag to false.
	 */
	private boolean isLoadMoref1 = true, isLoadMoref2 = true;

	private int param_id = 0;
	/**
	 * Next page to request for each tab, starting at 1. Each non-empty page result adds 1, so once
	 * page 1 is shown the next scroll asks for page 2. getRefreshData sets it back to 1.
	 */
	private int page1 = 1, page2 = 1, page3 = 1,pagef1 = 1,pagef2=1;
	/**
	 * When true, the next onRestart refreshes the in-progress tab and clears the flag. It is
	 * public, and this class only reads and clears it.
	 */
	public boolean isR=false;

	/**
	 * Makes the face-to-face tabs load only once, on the first switch to that group in
	 * setChangeView, rather than in onCreate.
	 */
	public boolean isGet=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_management);
		// Order matters: init finds the header views, initView inflates the five list pages, and
		// only then can getData and setOnclick touch the list views. Only the three shop-trade
		// tabs load here.
		init();
		initView();
		getData(HANDING);
		getData(NOPAY);
		getData(SOLVED);
		setOnclick();
	}

	void init() {
		img_left = (ImageView) findViewById(R.id.order_m_back);
		img_shop = (ImageView) findViewById(R.id.order_m_shop);
		img_ysk = (ImageView) findViewById(R.id.order_m_ysk);
		mTab = (RadioGroup) findViewById(R.id.radiogroup_order);
		ftf_mTab = (RadioGroup) findViewById(R.id.radiogroup_ftforder);
		handlingRadio = (RadioButton) findViewById(R.id.radiobutton_order_handling);
		nopayRadio = (RadioButton) findViewById(R.id.radiobutton_order_nopay);
		solvedRadio = (RadioButton) findViewById(R.id.radiobutton_order_solved);
		
		ftf_nopayRadio = (RadioButton) findViewById(R.id.radiobutton_ftforder_nopay);
		ftf_solvedRadio = (RadioButton) findViewById(R.id.radiobutton_ftforder_solved);
		
		viewPager = (ViewPager) findViewById(R.id.order_pager);
		viewPager_ftf = (ViewPager) findViewById(R.id.order_ftfpager);
		// Called with true here because that branch uses only views found above. The false branch
		// calls getData, which needs the list views that initView creates later.
		setChangeView(true);
	}

	// 页面初始化
	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// 不同的列表的布局是一样的，所以都写成 @layout/activity_listview
		View view1 = inflater.inflate(R.layout.activity_listview, null);
		// Each tab gets its own inflated copy of the same layout, so the per-tab fields below
		// point at distinct views.
		View view2 = inflater.inflate(R.layout.activity_listview, null);
		View view3 = inflater.inflate(R.layout.activity_listview, null);
		View viewf1 = inflater.inflate(R.layout.activity_listview, null);
		View viewf2 = inflater.inflate(R.layout.activity_listview, null);

		// 无网络
		rela_no_network1 = (RelativeLayout) view1.findViewById(R.id.no_network);
		rela_no_network2 = (RelativeLayout) view2.findViewById(R.id.no_network);
		rela_no_network3 = (RelativeLayout) view3.findViewById(R.id.no_network);
		// 暂无数据
		rela_no_data1 = (RelativeLayout) view1.findViewById(R.id.rela_no_data);
		rela_no_data2 = (RelativeLayout) view2.findViewById(R.id.rela_no_data);
		rela_no_data3 = (RelativeLayout) view3.findViewById(R.id.rela_no_data);
		
		rela_no_dataf1 = (RelativeLayout) viewf1.findViewById(R.id.rela_no_data);
		rela_no_dataf2 = (RelativeLayout) viewf2.findViewById(R.id.rela_no_data);
		
		rela_no_networkf1 = (RelativeLayout) viewf1.findViewById(R.id.no_network);
		rela_no_networkf2 = (RelativeLayout) viewf2.findViewById(R.id.no_network);

		// 加载中的进度条
		linear_load1 = (LinearLayout) view1.findViewById(R.id.load_linear_data);
		linear_load2 = (LinearLayout) view2.findViewById(R.id.load_linear_data);
		linear_load3 = (LinearLayout) view3.findViewById(R.id.load_linear_data);
		
		linear_loadf1 = (LinearLayout) viewf1.findViewById(R.id.load_linear_data);
		linear_loadf2 = (LinearLayout) viewf2.findViewById(R.id.load_linear_data);

		// 刷新
		pull_list1 = (PullToRefreshListView) view1.findViewById(R.id.pull_container);
		pull_list2 = (PullToRefreshListView) view2.findViewById(R.id.pull_container);
		pull_list3 = (PullToRefreshListView) view3.findViewById(R.id.pull_container);
		
		pull_listf1 = (PullToRefreshListView) viewf1.findViewById(R.id.pull_container);
		pull_listf2 = (PullToRefreshListView) viewf2.findViewById(R.id.pull_container);

		// The footer, adapter, item-click and scroll listeners all go on the ListView taken from
		// each pull container.
		listview1 = pull_list1.getList();
		listview2 = pull_list2.getList();
		listview3 = pull_list3.getList();
		
		listviewf1 = pull_listf1.getList();
		listviewf2 = pull_listf2.getList();
		
		// 加载更多
		View foot1 = inflater.inflate(R.layout.load_foot, null);
		View foot2 = inflater.inflate(R.layout.load_foot, null);
		View foot3 = inflater.inflate(R.layout.load_foot, null);
		
		View footf1 = inflater.inflate(R.layout.load_foot, null);
		View footf2 = inflater.inflate(R.layout.load_foot, null);

		load_foot1 = (LinearLayout) foot1.findViewById(R.id.load_foot);
		load_foot2 = (LinearLayout) foot2.findViewById(R.id.load_foot);
		load_foot3 = (LinearLayout) foot3.findViewById(R.id.load_foot);
		
		load_footf1 = (LinearLayout) footf1.findViewById(R.id.load_foot);
		load_footf2 = (LinearLayout) footf2.findViewById(R.id.load_foot);

		// 为listview增加底层加载更多功能的footview
		listview1.addFooterView(foot1);
		listview2.addFooterView(foot2);
		listview3.addFooterView(foot3);
		
		listviewf1.addFooterView(footf1);
		listviewf2.addFooterView(footf2);

		// Pages are added in tab order, so pager index 0, 1, 2 matches the radio buttons that
		// setOnclick maps to setCurrentItem.
		mList = new ArrayList<View>();
		mList.add(view1);
		mList.add(view2);
		mList.add(view3);
		
		fList = new ArrayList<View>();
		fList.add(viewf1);
		fList.add(viewf2);

		// Each pager gets the list of pages that were already inflated, so the same view objects
		// stay in use for as long as the screen exists.
		ViewPagerAdapter mAdapter = new ViewPagerAdapter(mList);
		viewPager.setAdapter(mAdapter);
		viewPager.setCurrentItem(0);
		
		ViewPagerAdapter fAdapter = new ViewPagerAdapter(fList);
		viewPager_ftf.setAdapter(fAdapter);
		viewPager_ftf.setCurrentItem(0);

		// Marks the first tab of each group, matching setCurrentItem(0) above.
		setRadioBg(R.id.radiobutton_order_handling);
		setRadioBg(R.id.radiobutton_ftforder_nopay);
	}

	// 设置radio的背景
	void setRadioBg(int id) {
		// Only the tab with the given id gets the tab_bg background, and the other tabs in the
		// same group are cleared. The two groups are handled separately, so marking a face-to-face
		// tab leaves the shop-trade backgrounds as they are. An id that matches no case changes
		// nothing.
		switch (id) {
		case R.id.radiobutton_order_handling:// 处理中
			handlingRadio.setBackgroundResource(R.drawable.tab_bg);
			nopayRadio.setBackgroundDrawable(null);
			solvedRadio.setBackgroundDrawable(null);
			break;
		case R.id.radiobutton_order_nopay:// 待付款
			handlingRadio.setBackgroundDrawable(null);
			nopayRadio.setBackgroundResource(R.drawable.tab_bg);
			solvedRadio.setBackgroundDrawable(null);
			break;
		case R.id.radiobutton_order_solved:// 已完结
			handlingRadio.setBackgroundDrawable(null);
			nopayRadio.setBackgroundDrawable(null);
			solvedRadio.setBackgroundResource(R.drawable.tab_bg);
			break;
		case R.id.radiobutton_ftforder_nopay:// 待付款
			ftf_solvedRadio.setBackgroundDrawable(null);
			ftf_nopayRadio.setBackgroundResource(R.drawable.tab_bg);
			break;
		case R.id.radiobutton_ftforder_solved:// 已完结
			ftf_nopayRadio.setBackgroundDrawable(null);
			ftf_solvedRadio.setBackgroundResource(R.drawable.tab_bg);
			break;
		}
	}

	void setOnclick() {
		// The header buttons pass view resource ids to MyClickListener, while the retry views
		// below pass tab keys 1 to 5. Both kinds are handled in the one switch in onClick.
		img_left.setOnClickListener(new MyClickListener(R.id.head_img_left));
		img_shop.setOnClickListener(new MyClickListener(R.id.order_m_shop));
		img_ysk.setOnClickListener(new MyClickListener(R.id.order_m_ysk));
		// 点击无网络重新加载
		rela_no_network1.setOnClickListener(new MyClickListener(HANDING));
		rela_no_network2.setOnClickListener(new MyClickListener(NOPAY));
		rela_no_network3.setOnClickListener(new MyClickListener(SOLVED));

		// 点击暂无数据重新加载
		rela_no_data1.setOnClickListener(new MyClickListener(HANDING));
		rela_no_data2.setOnClickListener(new MyClickListener(NOPAY));
		rela_no_data3.setOnClickListener(new MyClickListener(SOLVED));
		
		rela_no_dataf1.setOnClickListener(new MyClickListener(NOPAYf1));
		rela_no_dataf2.setOnClickListener(new MyClickListener(SOLVEDf2));

		// Each listener is built with its tab key, so one class serves all five lists.
		pull_list1.setOnChangeStateListener(new MyChangeState(HANDING));
		pull_list2.setOnChangeStateListener(new MyChangeState(NOPAY));
		pull_list3.setOnChangeStateListener(new MyChangeState(SOLVED));
		
		pull_listf1.setOnChangeStateListener(new MyChangeState(NOPAYf1));
		pull_listf2.setOnChangeStateListener(new MyChangeState(SOLVEDf2));

		listview1.setOnItemClickListener(new MyItemClick(HANDING));
		listview2.setOnItemClickListener(new MyItemClick(NOPAY));
		listview3.setOnItemClickListener(new MyItemClick(SOLVED));
		
		listviewf1.setOnItemClickListener(new MyItemClick(NOPAYf1));
		listviewf2.setOnItemClickListener(new MyItemClick(SOLVEDf2));

		listview1.setOnScrollListener(new MyScrollListener(HANDING));
		listview2.setOnScrollListener(new MyScrollListener(NOPAY));
		listview3.setOnScrollListener(new MyScrollListener(SOLVED));
		
		listviewf1.setOnScrollListener(new MyScrollListener(NOPAYf1));
		listviewf2.setOnScrollListener(new MyScrollListener(SOLVEDf2));

		mTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A tap repaints the backgrounds and moves the pager. The pager's onPageSelected
				// then calls setRadioBg again for the same tab, which changes nothing further.
				setRadioBg(checkedId);
				switch (checkedId) {
				case R.id.radiobutton_order_handling:// 处理中
					viewPager.setCurrentItem(0);
					break;
				case R.id.radiobutton_order_nopay:// 待付款
					viewPager.setCurrentItem(1);
					break;
				case R.id.radiobutton_order_solved:// 已完结
					viewPager.setCurrentItem(2);
					break;
				}
			}
		});
		
		ftf_mTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				setRadioBg(checkedId);
				switch (checkedId) {
				case R.id.radiobutton_ftforder_nopay:// 待付款
					viewPager_ftf.setCurrentItem(0);
					break;
				case R.id.radiobutton_ftforder_solved:// 已完结
					viewPager_ftf.setCurrentItem(1);
					break;
				}
			}
		});

		// Keeps the radio backgrounds in step with the page when the user swipes instead of
		// tapping.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					setRadioBg(R.id.radiobutton_order_handling);
					break;
				case 1:
					setRadioBg(R.id.radiobutton_order_nopay);
					break;
				case 2:
					setRadioBg(R.id.radiobutton_order_solved);
					break;
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// Clears the check of the current page's radio each time the drag state changes. A
				// later tap on that same button is then a new check, so it reaches
				// onCheckedChanged and moves the pager.
				switch (viewPager.getCurrentItem()) {
				case 0:
					handlingRadio.setChecked(false);
					break;
				case 1:
					nopayRadio.setChecked(false);
					break;
				case 2:
					solvedRadio.setChecked(false);
					break;
				}

			}
		});
		
		viewPager_ftf.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					setRadioBg(R.id.radiobutton_ftforder_nopay);
					break;
				case 1:
					setRadioBg(R.id.radiobutton_ftforder_solved);
					break;
				}
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				// Same unchecking for the two face-to-face radios.
				switch (viewPager_ftf.getCurrentItem()) {
				case 0:
					ftf_nopayRadio.setChecked(false);
					break;
				case 1:
					ftf_solvedRadio.setChecked(false);
					break;
				}
				
			}
		});
	}

	void getData(int id) {
		// First-load path: hides the empty view, shows the loading view and asks for a list that
		// replaces the current one. Unlike getRefreshData it keeps the current page and load-more
		// flag, which in onCreate are still 1 and true. A key outside 1 to 5 does nothing.
		switch (id) {
		case 1:// 处理中
			rela_no_data1.setVisibility(View.GONE);
			linear_load1.setVisibility(View.VISIBLE);
			getHandlingOrdeData(false);
			break;
		case 2:// 待付款
			rela_no_data2.setVisibility(View.GONE);
			linear_load2.setVisibility(View.VISIBLE);
			getNoPayOrdeData(false);
			break;
		case 3:// 已完结
			rela_no_data3.setVisibility(View.GONE);
			linear_load3.setVisibility(View.VISIBLE);
			getSolvedOrdeData(false);
			break;
			
		case 4:// 待付款
			rela_no_dataf1.setVisibility(View.GONE);
			linear_loadf1.setVisibility(View.VISIBLE);
			getFTFNopayOrdeData(false);
			break;
		case 5:// 已完结
			rela_no_dataf2.setVisibility(View.GONE);
			linear_loadf2.setVisibility(View.VISIBLE);
			getFTFSolvedOrdeData(false);
			break;
		default:

			break;
		}
	}

	/**
	 * Unlike getData, this resets the page to 1, turns load-more off until that page is back and
	 * shows no loading view. The isLoad=false path then replaces the list and builds a new adapter.
	 */
	void getRefreshData(int id) {
		switch (id) {
		case 1:// 处理中
			page1 = 1;
			isLoadMore1 = true;
			getHandlingOrdeData(false);
			break;
		case 2:// 待付款
			page2 = 1;
			isLoadMore2 = true;
			getNoPayOrdeData(false);
			break;
		case 3:// 已完结
			page3 = 1;
			isLoadMore3 = true;
			getSolvedOrdeData(false);
			break;
		case 4:// 待付款
			pagef1 = 1;
			isLoadMoref1 = true;
			getFTFNopayOrdeData(false);
			break;
		case 5:// 已完结
			pagef2 = 1;
			isLoadMoref2 = true;
			getFTFSolvedOrdeData(false);
			break;
		default:

			break;
		}
	}

	// 处理中
	void getHandlingOrdeData(Boolean isLoad) {
		Order_baseInfo params = new Order_baseInfo();
		// Filters the in-progress tab by status "1,4". The page goes as text, for example page1 =
		// 2 is sent as "2".
		params.setStatus("1,4");
		params.setP(page1 + "");
		RequestParam param = new RequestParam(WebSite.OrderListUrl, params,
				OrderManagementActivity.this, 10, AppConfig.PFID);
		// The callback reads isLoad from this call: false replaces the list, true appends to it.
		// The page moves forward only when a non-empty page comes back.
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {

			@Override
			public void onSuccess(Object result) {
				// First load or refresh: the whole list and its adapter are replaced. An empty or
				// null result shows the empty view and takes the old rows off the list, and the
				// page and load-more flag stay as they were.
				if (!isLoad) {
					OrderList_H = (ArrayList<Order_ShopbaseInfo>) result;
					if (OrderList_H != null && OrderList_H.size() > 0) {
						rela_no_data1.setVisibility(View.GONE);
						adapter1 = new OrderListAdapter(
								OrderManagementActivity.this, OrderList_H, HANDING);
						listview1.setAdapter(adapter1);
						page1++;
						isLoadMore1 = false;
					} else {
						rela_no_data1.setVisibility(View.VISIBLE);
						listview1.setAdapter(null);
					}
					pull_list1.onRefreshComplete();
				} else {
					// Load more: a non-empty page is appended to the list the adapter already
					// wraps, and the page and flag move on. An empty or null page leaves
					// isLoadMore1 true, so scrolling stops asking for more until a refresh
					// succeeds. Example: page1 is 2 after the first page; one extra page makes it
					// 3, and an empty reply leaves it at 3.
					AddOrderList_H = (ArrayList<Order_ShopbaseInfo>) result;
					if (AddOrderList_H != null && AddOrderList_H.size() > 0) {
						OrderList_H.addAll(AddOrderList_H);
						adapter1.notifyDataSetChanged();
						page1++;
						isLoadMore1 = false;
					}
					load_foot1.setVisibility(View.GONE);
				}
				// Both branches end with the no-network and loading views hidden.
				rela_no_network1.setVisibility(View.GONE);
				linear_load1.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(String message) {
				// The message is compared with the connet_host_fail string. A match shows the
				// no-network view; any other failure shows the empty view on a first load or
				// refresh, but not on load more. isLoadMore1 is not reset here, so after a failed
				// load more it stays true until a refresh succeeds.
				if (message.equals(getResources().getString(
						R.string.connet_host_fail))) {
					rela_no_network1.setVisibility(View.VISIBLE);
					rela_no_data1.setVisibility(View.GONE);
					linear_load1.setVisibility(View.GONE);
				} else {
					if (!isLoad) {
						rela_no_data1.setVisibility(View.VISIBLE);
					} else {
						rela_no_data1.setVisibility(View.GONE);
					}
					rela_no_network1.setVisibility(View.GONE);
					linear_load1.setVisibility(View.GONE);
				}

				// Every failure hides the footer and ends any pull-to-refresh animation, whichever
				// call started the request.
				load_foot1.setVisibility(View.GONE);
				pull_list1.onRefreshComplete();
			}

		});
	}

	// 待付款
	void getNoPayOrdeData(Boolean isLoad) {
		Order_baseInfo params = new Order_baseInfo();
		// Same flow as getHandlingOrdeData for the unpaid tab, with status "0", page2 and its own
		// views and flag.
		params.setStatus("0");
		params.setP(page2 + "");
		RequestParam param = new RequestParam(WebSite.OrderListUrl, params,
				OrderManagementActivity.this, 10, AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {

			@Override
			public void onSuccess(Object result) {
				if (!isLoad) {
					OrderList_N = (ArrayList<Order_ShopbaseInfo>) result;
					if (OrderList_N != null && OrderList_N.size() > 0) {
						rela_no_data2.setVisibility(View.GONE);
						adapter2 = new OrderListAdapter(
								OrderManagementActivity.this, OrderList_N, NOPAY);
						listview2.setAdapter(adapter2);
						page2++;
						isLoadMore2 = false;
					} else {
						rela_no_data2.setVisibility(View.VISIBLE);
						listview2.setAdapter(null);
					}
					pull_list2.onRefreshComplete();
				} else {
					AddOrderList_N = (ArrayList<Order_ShopbaseInfo>) result;
					if (AddOrderList_N != null && AddOrderList_N.size() > 0) {
						OrderList_N.addAll(AddOrderList_N);
						adapter2.notifyDataSetChanged();
						page2++;
						isLoadMore2 = false;
					}
					load_foot2.setVisibility(View.GONE);
				}
				rela_no_network2.setVisibility(View.GONE);
				linear_load2.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(String message) {
				if (message.equals(getResources().getString(
						R.string.connet_host_fail))) {
					rela_no_network2.setVisibility(View.VISIBLE);
					rela_no_data2.setVisibility(View.GONE);
					linear_load2.setVisibility(View.GONE);
				} else {
					if (!isLoad) {
						rela_no_data2.setVisibility(View.VISIBLE);
					} else {
						rela_no_data2.setVisibility(View.GONE);
					}
					rela_no_network2.setVisibility(View.GONE);
					linear_load2.setVisibility(View.GONE);
				}
				load_foot2.setVisibility(View.GONE);
				pull_list2.onRefreshComplete();
			}

		});

	}

	// 已完结
	void getSolvedOrdeData(Boolean isLoad) {
		Order_baseInfo params = new Order_baseInfo();
		// Same flow for the finished tab, with status "2,3,5", page3 and its own views and flag.
		params.setStatus("2,3,5");
		params.setP(page3 + "");
		RequestParam param = new RequestParam(WebSite.OrderListUrl, params,
				OrderManagementActivity.this, 10, AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {

			@Override
			public void onSuccess(Object result) {
				if (!isLoad) {
					OrderList_S = (ArrayList<Order_ShopbaseInfo>) result;
					if (OrderList_S != null && OrderList_S.size() > 0) {
						rela_no_data3.setVisibility(View.GONE);
						adapter3 = new OrderListAdapter(
								OrderManagementActivity.this, OrderList_S, HANDING);
						listview3.setAdapter(adapter3);
						page3++;
						isLoadMore3 = false;
					} else {
						rela_no_data3.setVisibility(View.VISIBLE);
						listview3.setAdapter(null);
					}
					pull_list3.onRefreshComplete();
				} else {
					AddOrderList_S = (ArrayList<Order_ShopbaseInfo>) result;
					if (AddOrderList_S != null && AddOrderList_S.size() > 0) {
						OrderList_S.addAll(AddOrderList_S);
						adapter3.notifyDataSetChanged();
						page3++;
						isLoadMore3 = false;
					}
					load_foot3.setVisibility(View.GONE);
				}
				rela_no_network3.setVisibility(View.GONE);
				linear_load3.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(String message) {
				if (message.equals(getResources().getString(
						R.string.connet_host_fail))) {
					rela_no_network3.setVisibility(View.VISIBLE);
					rela_no_data3.setVisibility(View.GONE);
					linear_load3.setVisibility(View.GONE);
				} else {
					if (!isLoad) {
						rela_no_data3.setVisibility(View.VISIBLE);
					} else {
						rela_no_data3.setVisibility(View.GONE);
					}
					rela_no_network3.setVisibility(View.GONE);
					linear_load3.setVisibility(View.GONE);
				}

				load_foot3.setVisibility(View.GONE);
				pull_list3.onRefreshComplete();
			}

		});
	}
	
	//------当面交易  待付款--------
	void getFTFNopayOrdeData(Boolean isLoad) {
		Order_baseInfo params = new Order_baseInfo();
		// Face-to-face unpaid tab: posts to the face-to-face list URL with status "0" and pagef1.
		// The rows are shown through OrderTFtListAdapter, which takes no tab key.
		params.setStatus("0");
		params.setP(pagef1+"");
		RequestParam param = new RequestParam(WebSite.OrderFtfListUrl, params,
				OrderManagementActivity.this, 13, AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {@Override
			public void onSuccess(Object result) {
			if(!isLoad){
				OrderList_FTFN = (ArrayList<Order_baseInfo>) result;
			if (OrderList_FTFN != null && OrderList_FTFN.size() > 0) {
				rela_no_dataf1.setVisibility(View.GONE);
				adapter_no = new OrderTFtListAdapter(OrderManagementActivity.this, OrderList_FTFN);
				listviewf1.setAdapter(adapter_no);
				pagef1 = pagef1 +1;
				isLoadMoref1 = false;
			} else {
				rela_no_dataf1.setVisibility(View.VISIBLE);
				listviewf1.setAdapter(null);
			}
			pull_listf1.onRefreshComplete();
			}else {
				AddOrderList_FTFN = (ArrayList<Order_baseInfo>) result;
				if (AddOrderList_FTFN != null && AddOrderList_FTFN.size() > 0) {
					OrderList_FTFN.addAll(AddOrderList_FTFN);
					adapter_no.notifyDataSetChanged();
					pagef1 = pagef1 +1;
					isLoadMoref1 = false;
				}
				load_footf1.setVisibility(View.GONE);
			}
			rela_no_networkf1.setVisibility(View.GONE);
			linear_loadf1.setVisibility(View.GONE);
			}
			@Override
			public void onFailure(String message) {
				if (message.equals(getResources().getString(
						R.string.connet_host_fail))) {
					rela_no_networkf1.setVisibility(View.VISIBLE);
					rela_no_dataf1.setVisibility(View.GONE);
					linear_loadf1.setVisibility(View.GONE);
				} else {
					if (!isLoad) {
						rela_no_dataf1.setVisibility(View.VISIBLE);
					} else {
						rela_no_dataf1.setVisibility(View.GONE);
					}
					rela_no_networkf1.setVisibility(View.GONE);
					linear_loadf1.setVisibility(View.GONE);
				}
				// Unlike the shop-trade loaders, a failure here sets the flag to true explicitly.
				// It is already true after a scroll-triggered load or a refresh, so load more
				// stays off until a later success.
				isLoadMoref1 = true;
				load_footf1.setVisibility(View.GONE);
				pull_listf1.onRefreshComplete();
			}
		});
	}
	//-------当面交易--已付款-----
	void getFTFSolvedOrdeData(Boolean isLoad){
		Order_baseInfo params = new Order_baseInfo();
		// Face-to-face paid tab: same flow as getFTFNopayOrdeData, with status "1" and pagef2.
		params.setStatus("1");
		params.setP(pagef2+"");
		RequestParam param = new RequestParam(WebSite.OrderFtfListUrl, params,
				OrderManagementActivity.this, 13, AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {
			@Override
			public void onSuccess(Object result) {
				if(!isLoad){
					OrderList_FTFS = (ArrayList<Order_baseInfo>) result;
					if(OrderList_FTFS!=null && OrderList_FTFS.size()>0){
						rela_no_dataf2.setVisibility(View.GONE);
						adapter_s = new OrderTFtListAdapter(OrderManagementActivity.this, OrderList_FTFS);
						listviewf2.setAdapter(adapter_s);
						pagef2 = pagef2+1;
						isLoadMoref2=false;
					}else{
						rela_no_dataf2.setVisibility(View.VISIBLE);
						listviewf2.setAdapter(null);
					}
					pull_listf2.onRefreshComplete();
				}else{
					AddOrderList_FTFS = (ArrayList<Order_baseInfo>) result;
					if(AddOrderList_FTFS!=null && AddOrderList_FTFS.size()>0){
						OrderList_FTFS.addAll(AddOrderList_FTFS);
						adapter_s.notifyDataSetChanged();
						pagef2 =pagef2+1;
						isLoadMoref2=false;
					}
					load_footf2.setVisibility(View.GONE);
				}
				rela_no_networkf2.setVisibility(View.GONE);
				linear_loadf2.setVisibility(View.GONE);
			}
			
			@Override
			public void onFailure(String message) {
				if (message.equals(getResources().getString(
						R.string.connet_host_fail))) {
					rela_no_networkf2.setVisibility(View.VISIBLE);
					rela_no_dataf2.setVisibility(View.GONE);
					linear_loadf2.setVisibility(View.GONE);
				} else {
					if (!isLoad) {
						rela_no_dataf2.setVisibility(View.VISIBLE);
					} else {
						rela_no_dataf2.setVisibility(View.GONE);
					}
					rela_no_networkf2.setVisibility(View.GONE);
					linear_loadf2.setVisibility(View.GONE);
				}
				
				isLoadMoref2=true;
				load_footf2.setVisibility(View.GONE);
				pull_listf2.onRefreshComplete();
			}
		});
	}

	/**
	 * The id holds either a tab key from 1 to 5, where a tap calls getData for that tab, or a
	 * header view's resource id, where a tap switches groups or closes the screen.
	 */
	class MyClickListener implements View.OnClickListener {
		int id;

		public MyClickListener(int id) {
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			switch (id) {
			case 1:
				getData(id);
				break;
			case 2:
				getData(id);
				break;
			case 3:
				getData(id);
				break;
			case 4:
				getData(id);
				break;
			case 5:
				getData(id);
				break;
			case R.id.order_m_shop://店铺交易
				setChangeView(true);
				break;
			case R.id.order_m_ysk://当面交易
				setChangeView(false);
				break;
			case R.id.head_img_left:
				finish();
				break;

			default:
				break;
			}
		}

	}

	void setChangeView(Boolean isView){
		// true shows the shop-trade radio group and pager and gives the shop button its _up
		// drawable. false does the reverse, and on its first call only (isGet) it also starts the
		// first load of both face-to-face tabs. The hidden group's views are only set to GONE, so
		// their lists and pages stay as they were.
		if(isView){
			img_shop.setBackgroundResource(R.drawable.dpjy_up);
			img_ysk.setBackgroundResource(R.drawable.yskm);
			mTab.setVisibility(View.VISIBLE);
			ftf_mTab.setVisibility(View.GONE);
			viewPager.setVisibility(View.VISIBLE);
			viewPager_ftf.setVisibility(View.GONE);
		}else{
			if(isGet){
			getData(NOPAYf1);
			getData(SOLVEDf2);
			isGet=false;
			}
			img_shop.setBackgroundResource(R.drawable.dpjy);
			img_ysk.setBackgroundResource(R.drawable.yskm_up);
			mTab.setVisibility(View.GONE);
			ftf_mTab.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.GONE);
			viewPager_ftf.setVisibility(View.VISIBLE);
		}
	}

	class MyScrollListener implements AbsListView.OnScrollListener {
		int id;

		public MyScrollListener(int id) {
			this.id = id;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			switch (this.id) {
			case 1:
				
				// Fires when the last item, counting the footer, is on screen. Example: 10 rows
				// plus the footer make totalItemCount 11, and with firstVisibleItem 4 and 7 items
				// visible, 4 + 7 = 11 triggers it. The flag is set before the request, so the
				// repeated onScroll calls during the same scroll don't send it twice.
				if (!isLoadMore1
						&& (firstVisibleItem + visibleItemCount >= totalItemCount || visibleItemCount >= totalItemCount)) {
					isLoadMore1 = true;
					// With no connection the flag stays true and the footer stays hidden, so load
					// more is off until a refresh succeeds.
					if(NetWorkUtil.isNetworkConnected(OrderManagementActivity.this)){
					load_foot1.setVisibility(View.VISIBLE);
					getHandlingOrdeData(true);
					}
				}

				break;
			case 2:
				if (!isLoadMore2
						&& (firstVisibleItem + visibleItemCount >= totalItemCount || visibleItemCount >= totalItemCount)) {
					isLoadMore2 = true;
					if(NetWorkUtil.isNetworkConnected(OrderManagementActivity.this)){
					load_foot2.setVisibility(View.VISIBLE);
					getNoPayOrdeData(true);
					}
				}
				break;
			case 3:
				if (!isLoadMore3
						&& (firstVisibleItem + visibleItemCount >= totalItemCount || visibleItemCount >= totalItemCount)) {
					isLoadMore3 = true;
					if(NetWorkUtil.isNetworkConnected(OrderManagementActivity.this)){
					load_foot3.setVisibility(View.VISIBLE);
					getSolvedOrdeData(true);
					}
				}
				break;
			case 4:
				// The face-to-face tabs use the same trigger, with their own flags, footers and
				// loaders.
				if (!isLoadMoref1
						&& (firstVisibleItem + visibleItemCount >= totalItemCount || visibleItemCount >= totalItemCount)) {
					isLoadMoref1 = true;
					if(NetWorkUtil.isNetworkConnected(OrderManagementActivity.this)){
					load_footf1.setVisibility(View.VISIBLE);
					getFTFNopayOrdeData(true);
					}
				}
				break;
			case 5:
				if (!isLoadMoref2
						&& (firstVisibleItem + visibleItemCount >= totalItemCount|| visibleItemCount >= totalItemCount)) {
					isLoadMoref2 = true;
					if(NetWorkUtil.isNetworkConnected(OrderManagementActivity.this)){
					load_footf2.setVisibility(View.VISIBLE);
					getFTFSolvedOrdeData(true);
					}
				}
				break;
			}
		}

	}

	/**
	 * The row position is used as the index into the tab's full list, and the order's sn goes into
	 * a Bundle. Shop-trade tabs open Order_DetailActivity and face-to-face tabs open
	 * Order_TftDetailActivity.
	 */
	class MyItemClick implements AdapterView.OnItemClickListener {
		int id;

		public MyItemClick(int id) {
			this.id = id;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {

			Bundle bundle = new Bundle();
			switch (this.id) {
			case 1:
				bundle.putString("sn",
						OrderList_H.get(position).getSn());
				startIntentPost(OrderManagementActivity.this,
						Order_DetailActivity.class, bundle);
				break;
			case 2:
				bundle.putString("sn",
						OrderList_N.get(position).getSn());
				startIntentPost(OrderManagementActivity.this,
						Order_DetailActivity.class, bundle);
				break;
			case 3:
				bundle.putString("sn",
						OrderList_S.get(position).getSn());
				startIntentPost(OrderManagementActivity.this,
						Order_DetailActivity.class, bundle);
				break;
				
			case 4:
				bundle.putString("sn",
						OrderList_FTFN.get(position).getSn());
				startIntentPost(OrderManagementActivity.this,
						Order_TftDetailActivity.class, bundle);
				break;
				
			case 5:
				bundle.putString("sn",
						OrderList_FTFS.get(position).getSn());
				startIntentPost(OrderManagementActivity.this,
						Order_TftDetailActivity.class, bundle);
				break;
			}
		}

	}

	class MyChangeState implements PullToRefreshListView.OnChangeStateListener {
		int id;

		public MyChangeState(int id) {
			this.id = id;
		}

		@Override
		public void onChangeState(PullToRefreshListView container, int state) {
			// Only the refreshing state starts a refresh; other states are ignored.
			switch (state) {
			case PullToRefreshListView.STATE_REFRESHING:
				// A refresh needs a connection that is Wi-Fi or mobile. Any other connected type
				// passes "no_wifi" to ToolUtil.ShowToast and sends no request.
				if (NetWorkUtil.isNetworkConnected(OrderManagementActivity.this)) {
					if (NetWorkUtil.isWifiConnected(OrderManagementActivity.this)
							|| NetWorkUtil.isMobileConnected(OrderManagementActivity.this)) {
						getRefreshData(this.id);
					} else {
						ToolUtil.ShowToast(OrderManagementActivity.this, "no_wifi");
					}
				} else {
					ToolUtil.ShowToast(
							OrderManagementActivity.this,
							getResources().getString(R.string.connet_host_fail)
									.toString());
					// With no connection no request is sent, so no callback will end the
					// animation; this ends it for the tab directly.
					switch (this.id) {
					case 1:
						pull_list1.onRefreshComplete();
						break;
					case 2:
						pull_list2.onRefreshComplete();
						break;
					case 3:
						pull_list3.onRefreshComplete();
						break;
					case 4:
						pull_listf1.onRefreshComplete();
						break;
					case 5:
						pull_listf2.onRefreshComplete();
						break;
					default:
						break;
					}
				}
				break;
			}
		}
	}

	/**
	 * ViewPager适配器
	 */
	private class ViewPagerAdapter extends PagerAdapter {
		/**
		 * 界面列表
		 */
		private List<View> vList;

		/**
		 * Keeps the caller's list of pages that were already inflated. The adapter never inflates,
		 * so each page stays the same View object and the fields that point into it keep working.
		 */
		public ViewPagerAdapter(List<View> vList) {
			this.vList = vList;
		}

		/**
		 * Only detaches the page from the pager. The View stays in vList, and instantiateItem adds
		 * it back when the pager needs it again.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(vList.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return vList.size();
		}

		/**
		 * Returns the View itself as the page key, which is what the identity check in
		 * isViewFromObject expects.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(vList.get(position));
			return vList.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		/**
		 * Nothing is saved, and restoreState reads nothing, so after recreation the pager starts
		 * from the adapter's pages as they are.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();

		// Only the in-progress tab is refreshed, from page 1, and only once each time isR is set
		// to true.
		if (isR) {
			getRefreshData(HANDING);
			isR=false;
		}
	}
}
