/*
 * Upgrade screen driven by intent extras: money (defaults to "100000"), lfid, level, flag,
 * is_update and, when flag is "0", level_name. Option one opens UpdateSpreadActivity. Option two
 * needs a target level above the user's current level and is_update equal to 1, then takes the
 * paid path when flag is "0" or opens Update_List otherwise. On the paid path, nextStep branches
 * on the profile status. Only status "1" requests an order number for lfid through Connect and
 * hands it, with money, to Order_PayActivity.
 */
package com.br.zensario.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.RegisterInfo;
import com.br.zensario.entity.RequestParam;
import com.br.zensario.util.Connect;
import com.br.zensario.util.DialogUtil;

public class Update_typeActivity extends BaseActivity implements View.OnClickListener{
	private TextView text_title;
	private ProgressDialog pb;
	private String lfid;
	private SPConfig spConfig;
	private String money;
	private String is_examine;
	private String level;
	private int is_update;
	/**
	 * "0" selects the paid upgrade path and the price display; any other value leads to
	 * Update_List.
	 */
	private String flag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_type);
		spConfig=SPConfig.getInstance(this);
		// Cannot be cancelled. It is shown before getOrderSn and dismissed in both response
		// callbacks.
		pb=new ProgressDialog(this);
		pb.setMessage(getResources().getString(R.string.get_order_sn));
		pb.setCancelable(false);
		// Extras must be present. "100000" is used only when the money key is absent.
		money=getIntent().getExtras().getString("money","100000");
		lfid=getIntent().getExtras().getString("lfid");
		level=getIntent().getExtras().getString("level");
		flag=getIntent().getExtras().getString("flag");
		is_update=getIntent().getExtras().getInt("is_update");
		text_title= (TextView) findViewById(R.id.head_text_middle);
		// flag must be in the extras, because equals is called on it directly.
		if(flag.equals("0"))
		{
			TextView text_name=(TextView) findViewById(R.id.activity_update_text_goto);
			TextView text_money=(TextView) findViewById(R.id.activity_update_text_money);
			text_money.setText("￥"+money);
			text_name.setText("升级到"+getIntent().getExtras().getString("level_name"));
		}
		text_title.setText("升级");
		findViewById(R.id.head_img_left).setVisibility(View.VISIBLE);
		text_title.setTextColor(getResources().getColor(R.color.text_black_color));
		findViewById(R.id.head_img_left).setBackgroundDrawable(getResources().getDrawable(R.drawable.back_icon));
		RelativeLayout head_top_bg=(RelativeLayout) findViewById(R.id.head_top_bg);
		head_top_bg.setBackgroundColor(getResources().getColor(R.color.white));
		findViewById(R.id.head_img_left).setOnClickListener(this);
		findViewById(R.id.activity_update_rela_type_one).setOnClickListener(this);
		findViewById(R.id.activity_update_rela_type_two).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_update_rela_type_one:
			startIntent(this, UpdateSpreadActivity.class);
			break;
		case R.id.activity_update_rela_type_two:
			// Both levels are parsed as ints. For example, level "3" against a current level "2"
			// with is_update 1 passes; equal levels or is_update 0 fall through to ShowDialog.
			if(Integer.parseInt(level)>Integer.parseInt(spConfig.getUserInfo().getProfile().getLevel().getLevel())&&is_update==1)
			{
				if(flag.equals("0"))
				{
					// A Taste_status of "1" blocks the paid upgrade before any status check.
					if(spConfig.getUserInfo().getProfile().getTaste_status().equals("1")){
						ShowDialogTaset("您现在为体验用户，无法付费升级");
					}else{	
						nextStep();
					}
				}else
				{
					startIntent(this, Update_List.class);
				}
			}else
			{
				ShowDialog();
			}
			break;
		case R.id.head_img_left:
			finish();
			break;	
		default:
			break;
		}
	}
	private void nextStep() {
		// Status "2" prompts for more data, and confirm opens IDCardAndBankActivityNew when
		// Status_data info is 1, otherwise MyDataNewActivity. Status "0" means pending, "3" means
		// failed verification, and any other value shows a generic prompt.
		is_examine=spConfig.getUserInfo().getProfile().getStatus();
		if(is_examine.equals("2"))
		{
			DialogUtil dialogUtil=new DialogUtil(Update_typeActivity.this, "提示", 1, new DialogUtil.OnCancleAndConfirmListener() {
				
				@Override
				public void confirm() {
					Intent intent;
					if(spConfig.getUserInfo().getProfile().getStatus_data().getInfo() == 1){
						intent = new Intent(Update_typeActivity.this,IDCardAndBankActivityNew.class);
					}else{
						intent = new Intent(Update_typeActivity.this,MyDataNewActivity.class);
					}
					startActivity(intent);
				}
				
				@Override
				public void cancle() {
				}
			});
			TextView content=new TextView(Update_typeActivity.this);
			content.setText("请完善资料");
			dialogUtil.setContent(content);
		}else if(is_examine.equals("0"))
		{
			DialogUtil dialogUtil=new DialogUtil(Update_typeActivity.this, "提示", 1, new DialogUtil.OnCancleAndConfirmListener() {
				
				@Override
				public void confirm() {
					
				}
				
				@Override
				public void cancle() {
				}
			});
			TextView content=new TextView(Update_typeActivity.this);
			content.setText("还在审核中，请等待");
			dialogUtil.setContent(content);
		}else if(is_examine.equals("1"))
		{
			pb.show();
			getOrderSn();
		}else if(is_examine.equals("3")){
			ShowDialogTaset("未通过实名认证，不能进行付费升级");
		}else{
			ShowDialogTaset("请完善资料,再进行付费升级");
		}
	}
	/*
	 * 获取订单号
	 */
	void getOrderSn()
	{
		// Sends lfid to WebSite.User_UpdateUrl with code 6 and the PFID. On success the result is
		// cast to String and used as the order sn.
		RegisterInfo info=new RegisterInfo();
		info.setLfid(lfid);
		RequestParam param=new RequestParam(WebSite.User_UpdateUrl, info, this, 6, AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {
			
			@Override
			public void onSuccess(Object result) {
				pb.dismiss();
				String sn=(String) result;
				// These keys are what Order_PayActivity receives: order_type "3" with the label
				// "付费升级".
				Bundle bundle=new Bundle();
				bundle.putString("sn", sn);
				bundle.putString("money", money);
				bundle.putString("type_name", "付费升级");
				bundle.putString("order_type", "3");
				startIntentPost(Update_typeActivity.this, Order_PayActivity.class, bundle);
			}
			
			@Override
			public void onFailure(String message) {
				// Failure shows the server message and hides the progress dialog, so the screen is
				// usable again.
				ShowToast(Update_typeActivity.this, message);
				pb.dismiss();
			}
		});
	}
	
	/**
	 * One-button notice dialog whose confirm and cancel do nothing. ShowDialog below is the same
	 * dialog with fixed text.
	 */
	void ShowDialogTaset(String str){
		DialogUtil dialogUtil=new DialogUtil(Update_typeActivity.this, "提示", 1, new DialogUtil.OnCancleAndConfirmListener() {
			
			@Override
			public void confirm() {
				
			}
			
			@Override
			public void cancle() {
			}
		});
		TextView content=new TextView(Update_typeActivity.this);
		content.setText(str);
		dialogUtil.setContent(content);
	}
	
	void ShowDialog(){
		DialogUtil dialogUtil=new DialogUtil(Update_typeActivity.this, "提示", 1, new DialogUtil.OnCancleAndConfirmListener() {
			
			@Override
			public void confirm() {
				
			}
			
			@Override
			public void cancle() {
			}
		});
		TextView content=new TextView(Update_typeActivity.this);
		content.setText("无法升级到该级别！");
		dialogUtil.setContent(content);
	}
}
