/*
 * Shows the rate list for the user's current level. onCreate builds the progress dialog and header
 * before calling setFate. setFate shows the dialog and posts the common GetMap parameters, plus
 * the level id as "lfid", to WebSite.GetUpInfo_URL through the shared Volley queue. The returned
 * pt_info list fills the ListView through UpdateAdapter, and both callbacks dismiss the dialog.
 * The header's upgrade button leads to Update_typeActivity but is hidden when the header is built.
 */
package com.br.zensario.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.br.zensario.application.YunfuApplication;
import com.br.zensario.R;
import com.br.zensario.adapter.UpdateAdapter;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.Up_Level;
import com.br.zensario.util.GetMap;
import com.br.zensario.util.GsonRequest;

import java.util.Map;

public class My_fateActivity extends BaseActivity implements View.OnClickListener{

    private TextView text_right, text_title;
    private ImageView img_left;
    private ListView listview;
    private UpdateAdapter adapter;
    private SPConfig spConfig;
    private ProgressDialog pbDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfate);
        spConfig = SPConfig.getInstance(this);
        pbDialog = new ProgressDialog(this);
        pbDialog.setMessage("加载中...");
        initView();
        setFate();
    }

    void initView() {
        listview = (ListView) findViewById(R.id.activity_myfate_listview);
        text_title = (TextView) findViewById(R.id.head_text_middle);
        text_right = (TextView) findViewById(R.id.head_text_right);
        // Because the view is hidden, the head_text_right case in onClick runs only if something
        // later makes this view visible.
        text_right.setVisibility(View.GONE);
        text_right.setText("升级");
        text_title.setText("我的费率");
        img_left = (ImageView) findViewById(R.id.head_img_left);
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(this);
        text_right.setOnClickListener(this);

        text_right.setTextColor(getResources().getColor(R.color.text_black_color));
        text_title.setTextColor(getResources().getColor(R.color.text_black_color));
        img_left.setBackgroundDrawable(
                getResources().getDrawable(R.drawable.back_icon));
        RelativeLayout head_top_bg = (RelativeLayout) findViewById(R.id.head_top_bg);
        head_top_bg.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img_left:
                finish();
                break;
            case R.id.head_text_right:
                Intent intent2 = new Intent();
                intent2.putExtra("money", "");
                intent2.putExtra("lfid", "");
                intent2.putExtra("flag", "1");
                intent2.setClass(this, Update_typeActivity.class);
                startActivity(intent2);
                break;
        }
    }

    private void setFate() {
        pbDialog.show();
        RequestQueue queue = YunfuApplication.getQueue();
        Map<String, String> map = GetMap.getMap(this);
        // The level id from the cached profile selects which rate data the server returns. If the
        // profile has no level, this chained call throws while the dialog is already showing.
        map.put("lfid", spConfig.getUserInfo().getProfile().getLevel().getId());
        GsonRequest<Up_Level> request = new GsonRequest<Up_Level>(
                Request.Method.POST, WebSite.GetUpInfo_URL, Up_Level.class,
                new Response.Listener<Up_Level>() {

                    @Override
                    public void onResponse(Up_Level info) {
                        pbDialog.dismiss();
                        // Volley delivers responses on the main thread, so the adapter is set
                        // directly here. A code other than 10000 dismisses the dialog but leaves
                        // the list unchanged with no message.
                        if (info.getResult().getCode() == 10000) {
                            adapter = new UpdateAdapter(My_fateActivity.this,
                                    info.getData().getList().getPt_info());
                            listview.setAdapter(adapter);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // A failed request ends here with a generic data-error toast and an empty list.
                pbDialog.dismiss();
                ShowToast(My_fateActivity.this, "数据异常");
            }
        }, map);
        queue.add(request);
    }

}
