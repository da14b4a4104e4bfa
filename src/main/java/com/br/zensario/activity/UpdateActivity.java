/*
 * Shows the membership levels returned by the LEVEL_FREE request as a row of tappable views. Below
 * the row, a list shows the selected level's per-channel rates and a text line shows its upgrade
 * fee. onCreate reads the user's own level from SPConfig, then getLevels fetches the level list.
 * The success callback builds the HorizontalListViewAdapter and calls showLevel, which rebuilds
 * the row and picks the rate adapter. The upgrade button hands the selected level to
 * Update_typeActivity, and does nothing until the list has arrived.
 */
package com.br.zensario.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.br.zensario.R;
import com.br.zensario.adapter.FateDetialAdapter;
import com.br.zensario.adapter.HorizontalListViewAdapter;
import com.br.zensario.adapter.UpdateAdapter2;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.Level_feeInfo;
import com.br.zensario.entity.RequestParam;
import com.br.zensario.util.BaseTools;
import com.br.zensario.util.Connect;

import java.util.ArrayList;

/**
 * 会员升级: 一排等级(LEVEL_FREE), 下面是所选等级各通道的费率, 高于自己的等级可去升级
 */
public class UpdateActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout linear_level;
	private ListView listview;
	private TextView text_money;
	/**
	 * Null until the LEVEL_FREE request succeeds; onClick checks this before reading the selected
	 * entry.
	 */
	private ArrayList<Level_feeInfo> fee_list;
	private HorizontalListViewAdapter adapter;
	/**
	 * Index into fee_list of the level last passed to showLevel; it starts at 0.
	 */
	private int select;
	/**
	 * The user's own level number, compared with each level's number to decide whether that level
	 * is above the user.
	 */
	private int my_level;
	/**
	 * Four head drawables handed to HorizontalListViewAdapter together with the level names.
	 */
	private int[] img_id = { R.drawable.yg_head, R.drawable.dz_head, R.drawable.lb_head,
			R.drawable.dl_head };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		// The level arrives as a string and is parsed here, so a non-numeric value throws
		// NumberFormatException during onCreate.
		my_level = Integer.parseInt(SPConfig.getInstance(this).getUserInfo().getProfile()
				.getLevel().getLevel());
		((TextView) findViewById(R.id.head_text_middle)).setText("升级");
		findViewById(R.id.head_img_left).setBackgroundDrawable(getResources().getDrawable(R.drawable.back_icon));
		findViewById(R.id.head_img_left).setOnClickListener(this);
		findViewById(R.id.update_btn).setOnClickListener(this);
		linear_level = (LinearLayout) findViewById(R.id.update_linear_level);
		listview = (ListView) findViewById(R.id.update_listview);
		text_money = (TextView) findViewById(R.id.update_text_money);
		getLevels();
	}

	private void getLevels() {
		RequestParam param = new RequestParam(WebSite.LEVEL_FREE, null, this, 63, AppConfig.PFID);
		Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object result) {
				fee_list = (ArrayList<Level_feeInfo>) result;
				ArrayList<String> names = new ArrayList<String>();
				// The row starts on the user's own level, and falls back to the first entry when
				// no level matches my_level. For example, with levels 1, 2, 3, 4 and my_level 3,
				// mine becomes 2.
				int mine = 0;
				for (int i = 0; i < fee_list.size(); i++) {
					names.add(fee_list.get(i).getName());
					if (Integer.parseInt(fee_list.get(i).getLevel()) == my_level) {
						mine = i;
					}
				}
				// The adapter is only used to build item views; showLevel adds them to the
				// LinearLayout itself rather than attaching the adapter to a list view.
				adapter = new HorizontalListViewAdapter(UpdateActivity.this, names, fee_list,
						img_id, BaseTools.getWindowsWidth(UpdateActivity.this));
				showLevel(mine);
			}

			@Override
			public void onFailure(String message) {
				ShowToast(UpdateActivity.this, message);
			}
		});
	}

	/**
	 * 选中一个等级: 重排等级行, 高于自己的等级用 UpdateAdapter2, 其余用 FateDetialAdapter
	 */
	private void showLevel(int position) {
		select = position;
		adapter.setSelectIndex(position);
		// Each tap rebuilds the whole row, so every item view is created again after
		// setSelectIndex has recorded the new choice.
		linear_level.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Copied to a final local so each click listener keeps its own position.
			final int index = i;
			View item = adapter.getView(i, null, linear_level);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLevel(index);
				}
			});
			linear_level.addView(item);
		}
		Level_feeInfo info = fee_list.get(position);
		text_money.setText(info.getName() + "    升级费用：￥" + info.getFee_upgrade());
		// Levels above the user's own show UpdateAdapter2, while the user's own level and lower
		// ones show FateDetialAdapter. With my_level 2, level 3 gets UpdateAdapter2 and level 2
		// gets FateDetialAdapter.
		if (Integer.parseInt(info.getLevel()) > my_level) {
			listview.setAdapter(new UpdateAdapter2(this, info.getPt_info()));
		} else {
			listview.setAdapter(new FateDetialAdapter(this, info.getPt_info()));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:
			finish();
			break;
		case R.id.update_btn:
			// Button taps made before the level list has loaded are ignored.
			if (fee_list == null) {
				break;
			}
			Level_feeInfo info = fee_list.get(select);
			Bundle bundle = new Bundle();
			bundle.putString("money", info.getFee_upgrade());
			bundle.putString("lfid", info.getId());
			bundle.putString("level", info.getLevel());
			bundle.putString("level_name", info.getName());
			bundle.putString("flag", "0");
			// is_update is 1 only when the selected level is above the user's own, and 0
			// otherwise.
			bundle.putInt("is_update", Integer.parseInt(info.getLevel()) > my_level ? 1 : 0);
			startIntentPost(this, Update_typeActivity.class, bundle);
			break;
		}
	}
}
