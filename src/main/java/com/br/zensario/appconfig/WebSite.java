/*
 * Holds the server endpoint addresses the app requests as public static strings, each built by
 * appending a fixed api.php or wap.php query to AppConfig.SERVER_HOST. Every value is computed
 * once, when the class is first initialized, so each string reflects SERVER_HOST as it stood at
 * that moment. The fields are not final, so any caller can reassign one, and every later reader
 * sees the new value. Most endpoints differ only in their m and a query values, and several fields
 * hold identical strings while remaining separate variables. The Income_Analyze group alone uses a
 * literal host instead of SERVER_HOST.
 */
package com.br.zensario.appconfig;

/**
 * URL接口
 * 
 */
@SuppressWarnings("unused")
public class WebSite {
	/**
	 * 发信验证码
	 */
	public static String SmsUrl = AppConfig.SERVER_HOST + "api.php?m=user&a=regsms";
	/**
	 * 注册接口
	 */
	public static String Register = AppConfig.SERVER_HOST + "api.php?m=user&a=register";
	/**
	 * 注册接口 2
	 */
	public static String Register2 = AppConfig.SERVER_HOST + "api.php?m=user&a=register2";
	/**
	 * 商户登录接口
	 */
	public static String LoginUrl = AppConfig.SERVER_HOST + "api.php?m=user&a=login";
	/**
	 * 当前商户指定商家账号
	 */
	public static String AccountUrl = AppConfig.SERVER_HOST + "api.php?m=user&a=account";
	/**
	 * 当前商户的上下级关系接口
	 */
	public static String RelationUrl = AppConfig.SERVER_HOST + "api.php?m=user&a=relation";
	/**
	 * 开通商家的费用级别
	 */
	public static String LevelFeeUrl = AppConfig.SERVER_HOST + "api.php?m=levelFee&a=lists";
	/**
	 * Uses the same levelFee module as LevelFeeUrl with action rate. The query already contains
	 * '?', so any further parameters a caller appends must start with '&'.
	 */
	public static String SearchLevelFeeUrl = AppConfig.SERVER_HOST + "api.php?m=levelFee&a=rate";
	/**
	 * 升级及提交商家资料
	 */
	public static String User_UpdateUrl = AppConfig.SERVER_HOST + "api.php?m=user&a=upgrade";
	/**
	 * 开通商家商店接口
	 */
	public static String Add_StoreUrl = AppConfig.SERVER_HOST + "api.php?m=shop&a=add";
	/**
	 * 发布商品接口
	 */
	public static String Add_GoodsUrl = AppConfig.SERVER_HOST + "api.php?m=goods&a=add";
	/**
	 * 充值接口
	 */
	public static String PayUrl = AppConfig.SERVER_HOST + "api.php?m=paySetting&a=pay";
	/**
	 * 提现申请
	 */
	public static String CashUrl = AppConfig.SERVER_HOST + "api.php?m=paySetting&a=cash";

	/**
	 * 上传图片接口
	 */
	public static String UploadFileUrl = AppConfig.SERVER_HOST + "api.php?m=file&a=upload";
	/**
	 * 版本更新检查接口
	 */
	public static String UpdateUrl = AppConfig.SERVER_HOST + "api.php?m=version&a=upgrade";
	/**
	 * 获取下级商家信息
	 */
	public static String LOWER_MERCHANT = AppConfig.SERVER_HOST + "api.php?m=user&a=childLevels";

	/**
	 * 获取下级账号资金情况
	 */
	public static String LOWER_MERCHANT_ACCOUNT = AppConfig.SERVER_HOST
			+ "api.php?m=user&a=childAccount";

	/**
	 * 获取下级账号进件情况
	 */
	public static String CHILDINFOLIST_URL = AppConfig.SERVER_HOST
			+ "api.php?m=user&a=childInfoList";

	/**
	 * No slash is inserted between the host and the script name, so the path forms correctly only
	 * if SERVER_HOST ends with '/'. For example, a host ending in '/' gives that host followed by
	 * api.php?m=user&a=profile.
	 */
	public static String IMPROVE_INFORMATION = AppConfig.SERVER_HOST
			+ "api.php?m=user&a=profile";
	/**
	 * Reads from the shop module with action info. EDIT_SHOP writes to the same module with action
	 * update.
	 */
	public static String GET_SHOP_INFORMATION = AppConfig.SERVER_HOST
			+ "api.php?m=shop&a=info";
	/**
	 * 进货接口
	 */
	public static String PHURCHANSE_GOODS = AppConfig.SERVER_HOST
			+ "api.php?m=orderShop&a=add";
	/**
	 * Holds exactly the same string as LevelFeeUrl. The two are independent fields, so reassigning
	 * one leaves the other unchanged.
	 */
	public static String LEVEL_FREE = AppConfig.SERVER_HOST
			+ "api.php?m=levelFee&a=lists";

	/**
	 * Identical in value to DELETE_PROVIDER_URL. Both end in m=goods&a=delete, yet each can be
	 * reassigned separately.
	 */
	public static String DELETE_GOOD = AppConfig.SERVER_HOST
			+"api.php?m=goods&a=delete";

	/**
	 * Completes the goods add, edit and delete actions, alongside Add_GoodsUrl and DELETE_GOOD.
	 */
	public static String EDIT_GOOD = AppConfig.SERVER_HOST
			+"api.php?m=goods&a=edit";
	/**
	 * Uses the msg module, which also serves FEEDBACK, AD_URL and MESSAGE_CONTENT through
	 * different a values.
	 */
	public static String PUSH_MESSAGE = AppConfig.SERVER_HOST
			+"api.php?m=msg&a=pushList";
	/**
	 * 反馈
	 */
	public static String FEEDBACK = AppConfig.SERVER_HOST
			+"api.php?m=msg&a=opinionAdd";
	/**
	 * Uses the update action on the shop module, the same module that GET_SHOP_INFORMATION reads
	 * with info.
	 */
	public static String EDIT_SHOP = AppConfig.SERVER_HOST
			+"api.php?m=shop&a=update";
	/**
	 * 获取关于信息
	 */
	public static String GET_CONTENT = AppConfig.SERVER_HOST
			+"api.php?m=setting&a=getContent";
	/**
	 * 获取佣金列表
	 */
	public static String GET_CASH = AppConfig.SERVER_HOST
			+"api.php?m=account&a=splitCash";
	/**
	 * 获取佣金列表
	 */
	public static String GET_COMM = AppConfig.SERVER_HOST
			+"api.php?m=account&a=commissionCash";
	/**
	 * 获取广告信息
	 */
	public static String AD_URL = AppConfig.SERVER_HOST
			+"api.php?m=msg&a=adList";
	/**
	 * 银行信息
	 */
	public static String BANK_UR= AppConfig.SERVER_HOST
			+"api.php?m=setting&a=bankList";
	/**
	 * 获取供货信息
	 */
	public static String PROVIDER= AppConfig.SERVER_HOST +
			"api.php?m=goods&a=provider";

	/**
	 * Uses the goods module with action category.
	 */
	public static String CATEGORY_URL = AppConfig.SERVER_HOST +
			"api.php?m=goods&a=category";

	/**
	 * Uses action add_from_provider, which is distinct from the plain add used by Add_GoodsUrl.
	 */
	public static String ADD_PROVIDER_URL = AppConfig.SERVER_HOST +
			"api.php?m=goods&a=add_from_provider";

	/**
	 * Resolves to the same endpoint string as DELETE_GOOD.
	 */
	public static String DELETE_PROVIDER_URL = AppConfig.SERVER_HOST +
			"api.php?m=goods&a=delete";

	/**
	 * 重置密码
	 */
	public static String RESET_PASSWORD_MESSAGE = AppConfig.SERVER_HOST +
			"api.php?m=user&a=resetpwdsms";

	/**
	 * Uses action resetpwd, next to resetpwdsms above and resetpwd2 below. All three are separate
	 * user actions.
	 */
	public static String RESET_PASSWORD = AppConfig.SERVER_HOST +
			"api.php?m=user&a=resetpwd";

	/**
	 * Uses action resetpwd2 on the user module, alongside resetpwd.
	 */
	public static String RESET_PASSWORD2 = AppConfig.SERVER_HOST +
			"api.php?m=user&a=resetpwd2";
	/**
	 * 信王金融
	 */
	public static String XWJR = AppConfig.SERVER_HOST +
			"api.php?m=xwjr&a=classList";

	/**
	 * Shares the xwjr module with XWJR and switches only the action, from classList to add.
	 */
	public static String XWJR_ADD = AppConfig.SERVER_HOST +
			"api.php?m=xwjr&a=add";

	/**
	 * 易联
	 */
	public static String YL_ORDER_URL = AppConfig.SERVER_HOST+"api.php?m=upmp&a=ftf";

	/**
	 * 福付通
	 */
	public static String NEW_YL_ORDER_URL = AppConfig.SERVER_HOST+"api.php?m=ezfpay&a=order";

	/**
	 * Uses the ezfpay module like NEW_YL_ORDER_URL, with action wapPay instead of order.
	 */
	public static String ORDER_WEB = AppConfig.SERVER_HOST+"api.php?m=ezfpay&a=wapPay";

	/**
	 * 银联,新商户号
	 */
	public static String YL_ORDER_URL_NEW = AppConfig.SERVER_HOST+"api.php?m=upmp&a=sdk_app";

	/**
	 * 民生
	 */
	public static String MS_ORDER_URL_NEW = AppConfig.SERVER_HOST+"api.php?m=cmbc&a=sdk_app";

	/**
	 * 中金      /api.php?m=cmup&a=sdk_app
	 */
	public static String YL_ORDER_URL_CMUP_SDK = AppConfig.SERVER_HOST+"api.php?m=cmup&a=sdk_app";
	/**
	 * 中金      /api.php?m=cmup&a=sms_wap
	 */
	public static String YL_ORDER_URL_CMUP_SMS = AppConfig.SERVER_HOST+"api.php?m=cmup&a=sms_wap";

	/**
	 * 账单查询
	 */
	public static String Bill_URL = AppConfig.SERVER_HOST+"api.php?m=account&a=accountList";

	/**
	 * Update_info
	 */
	public static String GetUpInfo_URL = AppConfig.SERVER_HOST+"api.php?m=levelFee&a=getUpInfo";

	/**
	 * Lists goods through the goods module's lists action.
	 */
	public static String Get_GoodsListUrl = AppConfig.SERVER_HOST+"api.php?m=goods&a=lists";

	/**
	 * Holds the same string as PHURCHANSE_GOODS, namely orderShop with action add.
	 */
	public static String ShopOrderUrl = AppConfig.SERVER_HOST+"api.php?m=orderShop&a=add";
	
	/**
	 * Lists orders from the orderShop module, while OrderFtfListUrl lists them from orderFtf.
	 */
	public static String OrderListUrl = AppConfig.SERVER_HOST+"api.php?m=orderShop&a=lists";
	
	/**
	 * Holds the same value as BILL_DETAIL_GATHERING.
	 */
	public static String OrderFtfListUrl = AppConfig.SERVER_HOST+"api.php?m=orderFtf&a=lists";
	
	/**
	 * Creates an order through the orderFtf module, the counterpart of ShopOrderUrl for orderShop.
	 */
	public static String FtfOrderUrl = AppConfig.SERVER_HOST+"api.php?m=orderFtf&a=add";

	/**
	 * Searches through module order, which is neither orderShop nor orderFtf.
	 */
	public static String SearchOrderUrl = AppConfig.SERVER_HOST+"api.php?m=order&a=search";

	/**
	 * Fetches a single orderShop record with action info.
	 */
	public static String ShopOrderDetailUrl = AppConfig.SERVER_HOST+"api.php?m=orderShop&a=info";

	/**
	 * Fetches a single orderFtf record with action info.
	 */
	public static String FtfOrderdetailUrl = AppConfig.SERVER_HOST+"api.php?m=orderFtf&a=info";

	/**
	 * 收入.income
	 */
	public static String IncomeUrl = AppConfig.SERVER_HOST+"api.php?m=account&a=income";
	//提现列表.cashlist
	public static String CashListUrl = AppConfig.SERVER_HOST+"api.php?m=account&a=cashlist";
	//提现.cash
	public static String getCashUrl = AppConfig.SERVER_HOST+"api.php?m=account&a=cash";

	/**
	 * 充值的url
	 */
	public static String PayKongUrl = AppConfig.SERVER_HOST+"api.php?m=yeepay&a=air";
	/**
	 * Uses the yeepay module with action ftf, alongside PayKongUrl's action air.
	 */
	public static String PayFtfUrl = AppConfig.SERVER_HOST+"api.php?m=yeepay&a=ftf";
	/**
	 * Identical in value to OrderFtfListUrl.
	 */
	public static String  BILL_DETAIL_GATHERING = AppConfig.SERVER_HOST+"api.php?m=orderFtf&a=lists";
	/**
	 * Differs from CashListUrl only in the letter case of the action value, cashList versus
	 * cashlist. The two are therefore distinct strings.
	 */
	public static String  BILL_DETAIL_SETTLEMENT = AppConfig.SERVER_HOST+"api.php?m=account&a=cashList";
	/**
	 * Uses action splitList, which is distinct from GET_CASH's splitCash even though both use the
	 * account module.
	 */
	public static String  BILL_DETAIL_PROFIT = AppConfig.SERVER_HOST+"api.php?m=account&a=splitList";

	/**
	 * Uses the cmbc module like MS_ORDER_URL_NEW, with action sms_wap instead of sdk_app.
	 */
	public static String  SEND_SMS_URL = AppConfig.SERVER_HOST+"api.php?m=cmbc&a=sms_wap";

	/**
	 * Uses the wxpay module with action pay_url.
	 */
	public static String  WX_PAY_URL = AppConfig.SERVER_HOST+"api.php?m=wxpay&a=pay_url";

	/**
	 * Uses the same wxpay module as WX_PAY_URL, with action scan_pay.
	 */
	public static String  WX_QR_URL = AppConfig.SERVER_HOST+"api.php?m=wxpay&a=scan_pay";
	
	/**
	 * Uses the msg module with action pullJpushMsg.
	 */
	public static String  MESSAGE_CONTENT = AppConfig.SERVER_HOST+"api.php?m=msg&a=pullJpushMsg";
	
	/**
	 * Opens the sumapay group of three actions: createOrder, sendCode and payOrder.
	 */
	public static String SUMAPAY_URL = AppConfig.SERVER_HOST+"api.php?m=sumapay&a=createOrder";
	
	/**
	 * Sends a code through the sumapay module. Unlike Add_Bank_SendCode_url, which uses the user
	 * module, this sendCode goes to sumapay.
	 */
	public static String SENDCODE_URL = AppConfig.SERVER_HOST+"api.php?m=sumapay&a=sendCode";
	
	/**
	 * Uses action payOrder on sumapay, the same action name that HSTPay_url uses under hstpay.
	 */
	public static String Pay_Order_URL = AppConfig.SERVER_HOST+"api.php?m=sumapay&a=payOrder";

	/**
	 * Uses the user module with action childLevelsCount, alongside LOWER_MERCHANT's childLevels.
	 */
	public static String ChildLevelsCount_URL = AppConfig.SERVER_HOST+"api.php?m=user&a=childLevelsCount";
	/**录口宝
	 * 
	 */
	public static String HSTPay_code_url = AppConfig.SERVER_HOST+"api.php?m=hstpay&a=sendCode";
	/**
	 * Pairs with HSTPay_code_url. Both use the hstpay module and differ only in the a value,
	 * payOrder versus sendCode.
	 */
	public static String HSTPay_url = AppConfig.SERVER_HOST+"api.php?m=hstpay&a=payOrder";
	/**
	 * Starts the user module's bank card actions: bankcard_edit here, then sendCode, bankcard_del
	 * and bankcard.
	 */
	public static String Add_Bank_url = AppConfig.SERVER_HOST+"api.php?m=user&a=bankcard_edit";
	/**
	 * Uses action sendCode under module user, so it reaches a different endpoint from the sumapay
	 * and hstpay sendCode fields.
	 */
	public static String Add_Bank_SendCode_url = AppConfig.SERVER_HOST+"api.php?m=user&a=sendCode";
	/**
	 * Uses action bankcard_del on the user module.
	 */
	public static String Del_Bank_url = AppConfig.SERVER_HOST+"api.php?m=user&a=bankcard_del";
	/**
	 * Uses action bankcard on the user module, with no suffix.
	 */
	public static String Get_Bank_url = AppConfig.SERVER_HOST+"api.php?m=user&a=bankcard";

	/**
	 * Uses module bankCard, capitalized, with action get_card_info. This module is separate from
	 * the user module's bankcard actions.
	 */
	public static String Get_Bank_type = AppConfig.SERVER_HOST+"api.php?m=bankCard&a=get_card_info";
	/**
	 * 最新的快钱支付地址
	 */
	public static String  Get_Bank_Wap = AppConfig.SERVER_HOST+"api.php?m=mpay&a=wap";


	/**
	 * 中金验证
	 */
	public static String BANK_LIST_URL = AppConfig.SERVER_HOST+"api.php?m=ckrealname&a=ckbanklist";

	/**
	 * Uses action bankcard_add on the user module, alongside bankcard_edit and bankcard_del.
	 */
	public static String BANK_IDENTIFICATION_URL = AppConfig.SERVER_HOST+"api.php?m=user&a=bankcard_add";

	//录银宝银行列表  banklist
	public static String BANK_LIST_NEW_URL = AppConfig.SERVER_HOST+"api.php?m=hstsmspay&a=banklist";
	//录银宝获取验证码 submitOrder
	public static String HSTPay_Get_sms_url = AppConfig.SERVER_HOST+"api.php?m=hstsmspay&a=submitOrder";
	//录银宝 录银宝短信码发送路径  submitCode
	public static String HSTPay_SEND_SMS_URL = AppConfig.SERVER_HOST+"api.php?m=hstsmspay&a=submitCode";
	/**
	 * gergopay 支付地址
	 * **/
	public static String  Get_Bank_Wap_gergo = AppConfig.SERVER_HOST+"api.php?m=gergopay&a=wap";

	//微信收益分析
	public static String Income_Analyze = "http://articles.example/income_analyze";
	/**
	 * Like Income_Analyze, this string is a literal and does not use SERVER_HOST, so changing the
	 * host setting does not move it.
	 */
	public static String Income_Analyze2 = "http://articles.example/income_analyze";
	public static String Income_Analyze3 = "http://articles.example/income_analyze";
	public static String Income_Analyze4 = "http://articles.example/income_analyze";
	public static String Income_Analyze5 = "http://articles.example/income_analyze";
	/**
	 * Equal in content to the other five Income_Analyze fields, but each one can be reassigned on
	 * its own.
	 */
	public static String Income_Analyze6 = "http://articles.example/income_analyze";

	/**
	 * 聚合富的survice
	 * **/
	public static String BANK_LIST_JUHEFU_URL = AppConfig.SERVER_HOST+"api.php?m=juhefupay&a=banklist";
	/**
	 * Uses action submitOrder under juhefupay, the same action name that HSTPay_Get_sms_url uses
	 * under hstsmspay.
	 */
	public static String JHFPay_Get_sms_url = AppConfig.SERVER_HOST+"api.php?m=juhefupay&a=submitOrder";

	/**
	 * 汇通微信扫码加连接
	 * ***/
	public static String  Get_Bank_Wap_WeiXin = AppConfig.SERVER_HOST+"api.php?m=weixinpay&a=scan";
	/**
	 * huidongpay wap 支付链接
	 * ***/
	public static String  Get_Bank_Wap_huidong = AppConfig.SERVER_HOST+"api.php?m=huidongpay&a=wap";
	/**
	 * 完善商户信息接口
	 * ***/
	public static String  Get_Update_Merchant_Info = AppConfig.SERVER_HOST+"api.php?m=user&a=update_merprofile";
	/**
	 * 绑定或购买二维码接口
	 * ***/
	public static String  Bind_Or_Buy_Scan_Code = AppConfig.SERVER_HOST+"api.php?m=user&a=bindcode";
	/**
	 * 获取用户二维码
	 * ***/
	public static String  Get_User_Scan_Code = AppConfig.SERVER_HOST+"api.php?m=user&a=user_code";
	/**
	 * 绑定支付宝
	 * ***/
	public static String  Updata_Alipay_Account = AppConfig.SERVER_HOST+"api.php?m=user&a=update_alidata";
	/**
	 * 获取支付宝链接
	 * ***/
	public static String  Get_Alipay_Url = AppConfig.SERVER_HOST+"api.php?m=alipay&a=scan";
	/**
	 * 获取获取代收免费次数接口
	 * ****/
	public static String  Get_Taste_Url = AppConfig.SERVER_HOST+"api.php?m=orderFtf&a=taste_limit";
	/**
	 * 获取服务 商圈 获取城市列表接口
	 * ****/
	public static String  Get_City_List_Url = AppConfig.SERVER_HOST+"api.php?m=user&a=city_list";
	/**
	 * 获取用户可以绑定的银行卡接口
	 * ****/
	public static String  Get_Search_Bank_Url = AppConfig.SERVER_HOST+"api.php?m=user&a=search_bank";
	/**
	 * 获取微信fs支付链接
	 * */
	public static String Get_WeChatPay_Url = AppConfig.SERVER_HOST+"api.php?m=wechatpay&a=scan";
	/**
	 * 获取乐刷微信fs支付链接
	 * */
	public static String Get_WeChatLeShuaPay_Url = AppConfig.SERVER_HOST+"api.php?m=leshuapay&a=scan";
	/**
	 * 获取乐刷支付状态url
	 * **/
	public static String Get_leshuapay_Url = AppConfig.SERVER_HOST+"api.php?m=leshuapay&a=check_merchant";
	/*
	* 龙虎榜
	* */
	public static String Get_longhubang_Url = AppConfig.SERVER_HOST+"wap.php?m=index&a=rank";
	/*
	* 升级接口
	* */
	public static String Get_upadate_level_up_Url = AppConfig.SERVER_HOST+"api.php?m=levelFee&a=level_up";
	/**
	 * Uses wap.php instead of api.php on the same host, as Get_longhubang_Url, QQ_serviec_Url and
	 * CKQ_Url also do.
	 */
	public static String Get_Share_Qr_Pic_Url = AppConfig.SERVER_HOST+"wap.php?m=index&a=marketing";
	/*
	* 用户新增商家数
	* */
	public static String Get_My_Business = AppConfig.SERVER_HOST+"api.php?m=user&a=my_business";
	/*
	* 获取排名次序
	* */
	public static String Get_Rank_Url = AppConfig.SERVER_HOST+"api.php?m=user&a=rank";
	/*
	* 合作商家logo
	* */
	public static String Get_merchant_coorpration_Url = AppConfig.SERVER_HOST+"api.php?m=setting&a=getsetting";
	/*
	* QQ客服接口
	* */
	public static String QQ_serviec_Url = AppConfig.SERVER_HOST+"wap.php?m=web&a=qq";
	/*
	* 创客圈界面
	* */
	public static String CKQ_Url = AppConfig.SERVER_HOST+"wap.php?m=web&a=maker_circle";
	/**
	 * 跳转的链接地址
	 * */
	public static String Get_Projcet_Url = AppConfig.SERVER_HOST+"api.php?m=setting&a=get_projects";

}
