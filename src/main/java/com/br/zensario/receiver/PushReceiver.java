package com.br.zensario.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.br.zensario.appconfig.Constant;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.entity.IsReadEvent;
import com.br.zensario.entity.PushMessage;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 推送消息: 存入 SPConfig 的消息列表 (最新的在前, 未读), 通知标签红点,
 * 再按附加字段 type 发广播 ("1" 我的收益, "2" 订单管理, 其余 其他) 给 MessageActivity
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle == null || !JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			return;
		}
		String type = "";
		try {
			type = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA)).optString("type");
		} catch (Exception e) {
			// 没有附加字段
		}
		PushMessage message = new PushMessage();
		message.setTitle(bundle.getString(JPushInterface.EXTRA_TITLE));
		message.setContent(bundle.getString(JPushInterface.EXTRA_MESSAGE));
		message.setType(type);
		message.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
		message.setRead(false);
		SPConfig spConfig = SPConfig.getInstance(context);
		ArrayList<PushMessage> list = spConfig.getMessage();
		list.add(0, message);
		spConfig.saveMessage(list);
		spConfig.setRead(false);
		EventBus.getDefault().post(new IsReadEvent(false));
		String action = type.equals("1") ? Constant.MY_INCOME
				: type.equals("2") ? Constant.ORDER_FORM_MANAGE : Constant.OTHER;
		context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
	}
}
