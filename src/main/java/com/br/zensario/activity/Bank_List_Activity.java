/*
 * Lists the user's bank cards from the copy held in SPConfig and offers add-card buttons. setData
 * reads that list and builds a new Bank_list_Adapter on create and on every restart. onResume
 * posts message 1000, which calls adapter.getUserBank and picks one of the two add buttons by list
 * size. The first add button needs profile status "1"; the second opens AddBankCardActivity
 * directly.
 */
package com.br.zensario.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.adapter.Bank_list_Adapter;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.entity.UserbankInfo;
import com.br.zensario.util.DialogUtil;

import java.util.ArrayList;

public class Bank_List_Activity extends BaseActivity implements View.OnClickListener {

	private ListView listview;
	private ArrayList<UserbankInfo> list;
	private Bank_list_Adapter adapter;
	private LinearLayout add_bank_card_btn1,add_bank_card_btn2;
	private SPConfig spConfig;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_listview);
		spConfig=SPConfig.getInstance(this);
		init();
		setData();
	}
	
	
	void init()
	{
		listview=(ListView)findViewById(R.id.listview);
		TextView text_title=(TextView)findViewById(R.id.head_text_title);
		add_bank_card_btn1=(LinearLayout) findViewById(R.id.add_bank_card_btn1);
		add_bank_card_btn2=(LinearLayout) findViewById(R.id.add_bank_card_btn2);
		text_title.setText("我的信用卡");
		findViewById(R.id.head_img_left).setOnClickListener(this);
		findViewById(R.id.head_img_right).setOnClickListener(this);
		add_bank_card_btn1.setOnClickListener(this);
		add_bank_card_btn2.setOnClickListener(this);
		// The right header icon is hidden, though its click listener stays set.
		findViewById(R.id.head_img_right).setVisibility(View.GONE);
		findViewById(R.id.head_img_right).setBackgroundResource(R.drawable.add02);
		text_title.setTextColor(getResources().getColor(R.color.text_black_color));
		findViewById(R.id.head_img_left).setBackgroundDrawable(getResources().getDrawable(R.drawable.back_icon));
		RelativeLayout head_top_bg=(RelativeLayout) findViewById(R.id.head_top_bg);
		head_top_bg.setBackgroundColor(getResources().getColor(R.color.white));
	}
	
	
	
	protected void onResume() {
		super.onResume();
		// The message runs after onResume returns; on a restart, onRestart's setData has already
		// replaced the adapter before this runs.
		handler.sendEmptyMessage(1000);
	}
	
	protected void onRestart() {
		super.onRestart();
		setData();
	};
	
    Handler handler=new Handler()
    {
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
			case 1000:
				adapter.getUserBank();
				// A null list leaves both buttons as the layout sets them.
				if(list!=null){
 				  // More than five cards shows the second button instead of the first. Example: 6
 				  // cards shows btn2, 5 cards shows btn1.
 				  if(list.size()>5&&list!=null)
 				  {
					  add_bank_card_btn1.setVisibility(View.GONE);
					  add_bank_card_btn2.setVisibility(View.VISIBLE);
				  }
				  else 
				  {
					  add_bank_card_btn1.setVisibility(View.VISIBLE);
					  add_bank_card_btn2.setVisibility(View.GONE); 
				  }
				}
				break;

			default:
				break;
			}
    	};
    };
	
	void setData()
	{
		// Read again on each call, so a card added elsewhere shows after returning here.
		list=spConfig.getUserBank().getList();
		adapter=new Bank_list_Adapter(this, list);
		listview.setAdapter(adapter);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_right:
			startIntent(this, AddBankCardActivity.class);
			break;
			
		case R.id.add_bank_card_btn1:
			// Only profile status "1" may add a card from this button; any other status gets the
			// real-name notice.
			if(spConfig.getUserInfo().getProfile().getStatus().equals("1")){
				startIntent(this, AddBankCardActivity.class);
			}else {
				ShowDialog("未通过实名认证，不能进行绑卡操作");
			}
		
			break;
			
		case R.id.add_bank_card_btn2:
			startIntent(this, AddBankCardActivity.class);
			break;
			
		case R.id.head_img_left:
			finish();
			break;
		}
		
	}
	
	void ShowDialog(String message){
		
		DialogUtil dialog = new DialogUtil(this, "提示",1, new DialogUtil.OnCancleAndConfirmListener() {
			
			@Override
			public void confirm() {
				
			}
			
			@Override
			public void cancle() {
				
			}
		});
		TextView tv = new TextView(this);
		tv.setText(message);
		dialog.setContent(tv);
	}


}
