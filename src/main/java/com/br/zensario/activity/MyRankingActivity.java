/*
 * Shows the signed-in user's ranking screen. onCreate binds the views, then initData posts a
 * request to the rank endpoint with the parameters from GetMap while a loading dialog is shown. On
 * a success code the parsed RankInfo is stored in the rankInfo field and message 1001 is sent to
 * mHandler, which closes the dialog and fills in the user's own totals plus up to three
 * leaderboard slots. Any other result code, or a Volley error, only closes the dialog. onResume
 * refreshes the user's own avatar from the cached profile, and the two buttons open the
 * leaderboard web page or the upgrade list.
 */
package com.br.zensario.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.RankDataItem;
import com.br.zensario.entity.RankInfo;
import com.br.zensario.entity.User_profile;
import com.br.zensario.util.DialogUtil;
import com.br.zensario.util.GetMap;
import com.br.zensario.util.GsonRequest;
import com.br.zensario.util.Img_headUtil;
import com.br.zensario.view.RoundImageView;

import java.util.Map;

/**
 * Acts as its own click listener for the leaderboard and upgrade buttons; the back arrow gets a
 * separate anonymous listener that finishes the activity.
 */
public class MyRankingActivity extends BaseActivity implements View.OnClickListener{

	private SPConfig spConfig;//缓存数据
	/**
	 * Written by the Volley success callback just before message 1001 is sent, and read only by
	 * mHandler, so it has been assigned by the time the handler renders.
	 */
	private RankInfo rankInfo;
	private DialogUtil loadDialogUtil;//加载进度条
	//龙虎榜
	private TextView check_longhubang_btn;
	//顶部布局
	private TextView tv_current_rank,tv_upgrade_btn,
				tv_share_profit_money,tv_direct_person,tv_exchange_money;
	private TextView first_name,second_name,third_name,//财神龙虎榜前三名名字
			first_money_share_profit,second_money_share_profit,third_money_share_profit,//分润金额
			first_direct_spread,second_direct_spread,third_direct_spread,//直接推广
			first_exchange_money,second_exchange_money,third_exchange_money,//兑换金额
			first_lv,second_lv,third_lv;//分润率
	private RoundImageView first_iv,second_iv,third_iv;//财神榜头像
	private RoundImageView iv_head;//自己的头像
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_ranking);
		spConfig = SPConfig.getInstance(this);
		// initView must run before initData, because the handler that renders the response writes
		// into the views bound there.
		initView();//控件初始化
		initData();//排行榜数据
	}
	
	/**
	 * Runs after onCreate and on every return to this screen, so the avatar picks up a picture
	 * changed elsewhere. The image is loaded only when the cached head picture path contains
	 * ".png", and its URL is SERVER_HOST followed by that path; for example, a path "/up/a.png"
	 * gives SERVER_HOST + "/up/a.png".
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//更新头像
		if (spConfig.getUserInfo().getProfile().getHeadpic().contains(".png")) {
			User_profile profile = spConfig.getUserInfo().getProfile();
			String head_img = profile.getHeadpic();
			String headPath = new StringBuilder().append(AppConfig.SERVER_HOST).append(head_img).toString();
			Img_headUtil.load_img_head(MyRankingActivity.this,headPath, iv_head);
		}
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		// The dialog stays up until one of three outcomes closes it: the handler after a success,
		// the non-success branch, or the error listener.
		isShowDialog(true);
		
		RequestQueue queue = YunfuApplication.getQueue();
		Map<String, String> map = GetMap.getMap(this);
		
		// The map from GetMap is sent as the request parameters.
		GsonRequest<RankInfo> request = new GsonRequest<RankInfo>(
				Method.POST, WebSite.Get_Rank_Url, RankInfo.class,
				new Response.Listener<RankInfo>() {

					@Override
					public void onResponse(RankInfo response) {
						// 10000 is the only result code treated as success; the view update is
						// handed to mHandler instead of being done here.
						if (response.getResult().getCode()==10000) {
							rankInfo=response;
							mHandler.sendEmptyMessage(1001);
						}else {
							// Any other code closes the dialog and shows the message. Only a message
							// containing "登录失效" also clears the cached user.
							MyRankingActivity.ShowToast(MyRankingActivity.this, response.getResult().getMsg());
							isShowDialog(false);
							if (response.getResult().getMsg().contains("登录失效")) {
								spConfig.clearUserInfo();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Network failures and timeouts only dismiss the dialog, so the labels
						// keep whatever the layout shows.
						isShowDialog(false);
					}
				}, map);

		// Gives a 10 s timeout for the first try and allows one retry; under Volley's default
		// policy the retry's timeout grows by 10000 × 1.0 to 20 s, so the error listener runs
		// after about 30 s at most.
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
		queue.add(request);
	}
	
	/**
	 * 显示加载框
	 */
	private void isShowDialog(boolean isShow){
		// The DialogUtil is created lazily on the first show and reused afterwards. Dismissing
		// does nothing when no dialog exists or it is not showing, so calling this with false
		// twice is harmless.
		if (isShow) {
			if (loadDialogUtil==null) {
				loadDialogUtil=new DialogUtil(this);		
			}
			loadDialogUtil.show();
		}else {
			if (loadDialogUtil!=null&&loadDialogUtil.isShow()) {
				loadDialogUtil.dismiss();
			}
		}
	}
	/**
	 * 控件初始化
	 */
	private void initView() {
		//标题相关
		TextView text_title = (TextView) findViewById(R.id.head_text_middle);
		// The shared header is restyled further below with black title text, a back icon and a
		// white background.
		text_title.setText("我的排名");
		//返回键显示
		findViewById(R.id.head_img_left).setVisibility(View.VISIBLE);
		//返回键监听事件
		findViewById(R.id.head_img_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();//关闭当前的activity
			}
		});
		
		//龙虎榜
		check_longhubang_btn = (TextView) findViewById(R.id.check_longhubang_btn);
		//顶部布局
		tv_current_rank = (TextView) findViewById(R.id.tv_current_rank);//当前排名
		tv_upgrade_btn = (TextView) findViewById(R.id.tv_upgrade_btn);//升级按钮
		tv_share_profit_money = (TextView) findViewById(R.id.tv_share_profit_money);//分润总金额
		tv_direct_person = (TextView) findViewById(R.id.tv_direct_person);//直接推广人数
		tv_exchange_money = (TextView) findViewById(R.id.tv_exchange_money);//兑换金额
		
		first_name = (TextView) findViewById(R.id.first_name);//财神龙虎榜前三名名字
		second_name = (TextView) findViewById(R.id.second_name);
		third_name = (TextView) findViewById(R.id.third_name);
		first_money_share_profit = (TextView) findViewById(R.id.first_money_share_profit);//分润金额
		second_money_share_profit = (TextView) findViewById(R.id.second_money_share_profit);
		third_money_share_profit = (TextView) findViewById(R.id.third_money_share_profit);
		first_direct_spread = (TextView) findViewById(R.id.first_direct_spread);//直接推广人数
		second_direct_spread = (TextView) findViewById(R.id.second_direct_spread);
		third_direct_spread = (TextView) findViewById(R.id.third_direct_spread);
		first_exchange_money = (TextView) findViewById(R.id.first_exchange_money);//兑换金额
		second_exchange_money = (TextView) findViewById(R.id.second_exchange_money);
		third_exchange_money = (TextView) findViewById(R.id.third_exchange_money);
		first_lv = (TextView) findViewById(R.id.first_lv);//分润率
		second_lv = (TextView) findViewById(R.id.second_lv);
		third_lv = (TextView) findViewById(R.id.third_lv);
		
		first_iv = (RoundImageView) findViewById(R.id.first_iv);//财神榜头像
		second_iv = (RoundImageView) findViewById(R.id.second_iv);
		third_iv = (RoundImageView) findViewById(R.id.third_iv);
		iv_head = (RoundImageView) findViewById(R.id.iv_head);
		//点击事件监听
		check_longhubang_btn.setOnClickListener(this);
		tv_upgrade_btn.setOnClickListener(this);
		
		//标题修改布局
		text_title.setTextColor(getResources().getColor(R.color.text_black_color));
		findViewById(R.id.head_img_left).setBackgroundDrawable(getResources().getDrawable(R.drawable.back_icon));
		RelativeLayout head_top_bg = (RelativeLayout) findViewById(R.id.head_top_bg);
		head_top_bg.setBackgroundColor(getResources().getColor(R.color.white));
	}
	@Override
	public void onClick(View v) {
		// A fresh Bundle is built for each click, so extras put in for one target never reach the
		// other.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.check_longhubang_btn:
			// The platform id is appended as a pfid parameter joined with "&", and the resulting
			// page opens in MyWeiViewActivity with the title 龙虎榜.
			String url= WebSite.Get_longhubang_Url+"&pfid="+AppConfig.PFID;
			log.e("url="+url);
			bundle.putString("url", url);
			bundle.putString("title", "龙虎榜");
			startIntentPost(this, MyWeiViewActivity.class, bundle);
			break;
		case R.id.tv_upgrade_btn:
			bundle.putBoolean("hasback", true);
			startIntentPost(this, Update_SpreadListActivity.class, bundle);
			break;
		default:
			break;
		}
	}
	/**
	 * Created as a field during construction on the main thread, so the no-argument Handler binds
	 * to the main looper and handleMessage updates views there; only what == 1001 is handled.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1001:
				isShowDialog(false);
				// The list size picks one of four branches. Each branch writes the user's own
				// rank, share-profit total, direct-referral count and exchange total, wrapped in
				// 第/名, 元 and 人, and fills the three slots from list entries. Slots with no entry
				// get "暂无", "0.00" or "0". With two entries slots one and two are filled, with one
				// entry only slot one, and with none no slot.
				if (rankInfo.getData().getList().size()==2) {
					tv_current_rank.setText("第"+rankInfo.getData().getRank()+"名");//当前排名
					tv_share_profit_money.setText(rankInfo.getData().getRank_money()+"元");//分润总金额
					tv_direct_person.setText(rankInfo.getData().getCount()+"人");//直接推广人数
					tv_exchange_money.setText(rankInfo.getData().getFtf_total()+"元");//兑换金额
					// Each name is masked by replacing its first character with "*" through
					// substring(1, length); for example, "ABC" becomes "*BC".
					first_name.setText("*"+rankInfo.getData().getList().get(0).getName().substring(1,rankInfo.getData().getList().get(0).getName().length()));
					second_name.setText("*"+rankInfo.getData().getList().get(1).getName().substring(1,rankInfo.getData().getList().get(1).getName().length()));
					third_name.setText("暂无");
					
					// Money, count, ftf_total and lf_name are set straight from the entry as
					// returned, with no unit suffix, unlike the user's own totals above.
					first_money_share_profit.setText(rankInfo.getData().getList().get(0).getMoney());
					second_money_share_profit.setText(rankInfo.getData().getList().get(1).getMoney());
					third_money_share_profit.setText("0.00");
					first_direct_spread.setText(rankInfo.getData().getList().get(0).getCount());//直接推广人数
					second_direct_spread.setText(rankInfo.getData().getList().get(1).getCount());
					third_direct_spread.setText("0");
					first_exchange_money.setText(rankInfo.getData().getList().get(0).getFtf_total());//兑换金额
					second_exchange_money.setText(rankInfo.getData().getList().get(1).getFtf_total());
					third_exchange_money.setText("0.00");
					
					first_lv.setText(rankInfo.getData().getList().get(0).getLf_name());
					second_lv.setText(rankInfo.getData().getList().get(1).getLf_name());
					third_lv.setText("暂无");
					// Avatars are loaded only for filled slots; each URL is SERVER_HOST followed
					// by the entry's img_url.
					Img_headUtil.load_img_head(MyRankingActivity.this,AppConfig.SERVER_HOST+rankInfo.getData().getList().get(0).getImg_url(),first_iv);
					Img_headUtil.load_img_head(MyRankingActivity.this,AppConfig.SERVER_HOST+rankInfo.getData().getList().get(1).getImg_url(),second_iv);
				}else if (rankInfo.getData().getList().size()==1) {
					tv_current_rank.setText("第"+rankInfo.getData().getRank()+"名");//当前排名
					tv_share_profit_money.setText(rankInfo.getData().getRank_money()+"元");//分润总金额
					tv_direct_person.setText(rankInfo.getData().getCount()+"人");//直接推广人数
					tv_exchange_money.setText(rankInfo.getData().getFtf_total()+"元");//兑换金额
					first_name.setText("*"+rankInfo.getData().getList().get(0).getName().substring(1,rankInfo.getData().getList().get(0).getName().length()));
					second_name.setText("暂无");
					third_name.setText("暂无");
					
					first_money_share_profit.setText(rankInfo.getData().getList().get(0).getMoney());
					second_money_share_profit.setText("0.00");
					third_money_share_profit.setText("0.00");
					first_direct_spread.setText(rankInfo.getData().getList().get(0).getCount());//直接推广人数
					second_direct_spread.setText("0");
					third_direct_spread.setText("0");
					first_exchange_money.setText(rankInfo.getData().getList().get(0).getFtf_total());//兑换金额
					second_exchange_money.setText("0.00");
					third_exchange_money.setText("0.00");
					
					first_lv.setText(rankInfo.getData().getList().get(0).getLf_name());
					second_lv.setText("暂无");
					third_lv.setText("暂无");
					
					Img_headUtil.load_img_head(MyRankingActivity.this,AppConfig.SERVER_HOST+rankInfo.getData().getList().get(0).getImg_url(),first_iv);
				}else if (rankInfo.getData().getList().size()==0) {
					
					// With an empty list only the user's own figures come from the response; no
					// avatar is loaded, so the three leaderboard images keep their layout state.
					tv_current_rank.setText("第"+rankInfo.getData().getRank()+"名");//当前排名
					tv_share_profit_money.setText(rankInfo.getData().getRank_money()+"元");//分润总金额
					tv_direct_person.setText(rankInfo.getData().getCount()+"人");//直接推广人数
					tv_exchange_money.setText(rankInfo.getData().getFtf_total()+"元");//兑换金额
					first_name.setText("暂无");
					second_name.setText("暂无");
					third_name.setText("暂无");
					
					first_money_share_profit.setText("0.00");
					second_money_share_profit.setText("0.00");
					third_money_share_profit.setText("0.00");
					first_direct_spread.setText("0");//直接推广人数
					second_direct_spread.setText("0");
					third_direct_spread.setText("0");
					first_exchange_money.setText("0.00");//兑换金额
					second_exchange_money.setText("0.00");
					third_exchange_money.setText("0.00");
					
					first_lv.setText("暂无");
					second_lv.setText("暂无");
					third_lv.setText("暂无");
				}else {
					// Reached for three or more entries; only the first three are shown and any
					// further entries are ignored.
					tv_current_rank.setText("第"+rankInfo.getData().getRank()+"名");//当前排名
					tv_share_profit_money.setText(rankInfo.getData().getRank_money()+"元");//分润总金额
					tv_direct_person.setText(rankInfo.getData().getCount()+"人");//直接推广人数
					tv_exchange_money.setText(rankInfo.getData().getFtf_total()+"元");//兑换金额
					first_name.setText("*"+rankInfo.getData().getList().get(0).getName().substring(1,rankInfo.getData().getList().get(0).getName().length()));
					second_name.setText("*"+rankInfo.getData().getList().get(1).getName().substring(1,rankInfo.getData().getList().get(1).getName().length()));
					third_name.setText("*"+rankInfo.getData().getList().get(2).getName().substring(1,rankInfo.getData().getList().get(2).getName().length()));
					
					first_money_share_profit.setText(rankInfo.getData().getList().get(0).getMoney());
					second_money_share_profit.setText(rankInfo.getData().getList().get(1).getMoney());
					third_money_share_profit.setText(rankInfo.getData().getList().get(2).getMoney());
					first_direct_spread.setText(rankInfo.getData().getList().get(0).getCount());//直接推广人数
					second_direct_spread.setText(rankInfo.getData().getList().get(1).getCount());
					third_direct_spread.setText(rankInfo.getData().getList().get(2).getCount());
					first_exchange_money.setText(rankInfo.getData().getList().get(0).getFtf_total());//兑换金额
					second_exchange_money.setText(rankInfo.getData().getList().get(1).getFtf_total());
					third_exchange_money.setText(rankInfo.getData().getList().get(2).getFtf_total());
					
					first_lv.setText(rankInfo.getData().getList().get(0).getLf_name());
					second_lv.setText(rankInfo.getData().getList().get(1).getLf_name());
					third_lv.setText(rankInfo.getData().getList().get(2).getLf_name());
					
					Img_headUtil.load_img_head(MyRankingActivity.this,AppConfig.SERVER_HOST+rankInfo.getData().getList().get(0).getImg_url(),first_iv);
					Img_headUtil.load_img_head(MyRankingActivity.this,AppConfig.SERVER_HOST+rankInfo.getData().getList().get(1).getImg_url(),second_iv);
					Img_headUtil.load_img_head(MyRankingActivity.this,AppConfig.SERVER_HOST+rankInfo.getData().getList().get(2).getImg_url(),third_iv);
				}
				break;
			}
		}
	};
}
