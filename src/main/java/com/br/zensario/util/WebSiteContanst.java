/*
 * Collects the backend endpoints the app calls as static strings, each built by appending an
 * index.php route to rootUrl, alongside a few code constants and a charset name. Static
 * initializers run in textual order, so rootUrl is declared first and every later field captures
 * its value once, when the class initializes. The fields are not final, but reassigning rootUrl
 * afterwards leaves the already-built URLs unchanged, so a new root only takes effect if each
 * derived field is rebuilt too. Routes use a controller/action path, except spxqRootUrl, which
 * uses query parameters.
 */
package com.br.zensario.util;

public class WebSiteContanst {
	
	 /**
	  * Base for every URL below. It ends with a slash, so each appended route starts directly with
	  * index.php; for example banklist becomes this root followed by index.php/User/getBankList.
	  */
	 public static String rootUrl = "https://service.example/";
	
	public static String banklist=rootUrl+"index.php/User/getBankList";
	/**
	 * Ends in uid/, so a caller appends a user id as the final path segment.
	 */
	public static String webshareRoot = rootUrl+"index.php/Web/index/uid/";
	public static int TYPE_PHONE = 1012;
	public static String shareRegister=rootUrl+"index.php/Web/reg/";

	/**
	 * Charset name held as a string, for APIs such as URLEncoder that take the encoding by name.
	 */
	public static String encode = "utf-8";
	/**
	 * These three codes are final and typed as strings, unlike the mutable fields around them, so
	 * compare them with equals rather than by reference.
	 */
	public static final String facepayactivity="1";
	public static final String shangpinactivity="2";
	public static final String updateshoper="3";
	public static String verigyCodeUrl = rootUrl
			+ "index.php/User/verify";
	public static String verifyUrl = rootUrl
			+ "index.php/User/verifyUser";
	public static String reg1Url = rootUrl
			+ "index.php/User/reg1";
	public static String reg2Url = rootUrl
			+ "index.php/User/reg2";
	public static String reg2NewUrl = rootUrl
			+ "index.php/User/reg2New";

	public static String userInfoUrl = rootUrl
			+ "index.php/User/userInfo";
	public static String getCaseUrl = rootUrl
			+ "index.php/User/getCase";
	public static String getTradeCase = rootUrl
			+ "index.php/User/getTradeCase";
	public static String getCaseListUrl = rootUrl
			+ "index.php/User/getCaseList";

	public static String loginUrl = rootUrl
			+ "index.php/User/login";
	public static String forgetPassUrl = rootUrl
			+ "index.php/User/forgetPass";
	public static String printOrderNumUrl = rootUrl
			+ "index.php/Base/printOrderNum";

	// 快捷支付
	public static String currentPayAddUrl = rootUrl
			+ "index.php/User/currentPayAdd";
	public static String isOpenUrl = rootUrl
			+ "index.php/Shop/isOpen";

	public static String openMyShopUrl = rootUrl
			+ "index.php/Shop/openMyShop";

	public static String shopBackGroudPicUrl = rootUrl
			+ "index.php/Shop/shopBackGroundPicMod";

	public static String addGoodsUrl = rootUrl
			+ "index.php/Shop/addGoods";

	public static String goodListUrl = rootUrl
			+ "index.php/Shop/goodsList";

	public static String goodInfoUrl = rootUrl
			+ "index.php/Shop/goodsInfo";

	public static String goodDelUrl = rootUrl
			+ "index.php/Shop/goodsDel";

	public static String addCartUrl = rootUrl
			+ "index.php/Shop/addCart";

	public static String delCartUrl = rootUrl
			+ "index.php/Shop/delCart";

	public static String myCartListUrl = rootUrl
			+ "index.php/Shop/myCartList";

	public static String addOrderUrl = rootUrl
			+ "index.php/Shop/addOrder";

	public static String myOrderListUrl = rootUrl
			+ "index.php/Shop/myOrderList";

	public static String orderDelUrl = rootUrl
			+ "index.php/Shop/orderDel";

	public static String goodSendUrl = rootUrl
			+ "index.php/Shop/goodSend";

	public static String getFeilvUrl = rootUrl
			+ "index.php/User/getFeiLv";

	public static String addUserUrl = rootUrl
			+ "index.php/User/addUser";

	public static String addUserNewUrl = rootUrl
			+ "index.php/User/addUserNew";
	public static String businessListUrl = rootUrl
			+ "index.php/User/businessList";

	public static String modifyPaychannelUrl = rootUrl
			+ "index.php/User/modifyPayChannel";

	public static String getPaychannelUrl = rootUrl
			+ "index.php/User/getPayChannel";

	// 意见反馈
	public static String opinionUrl = rootUrl
			+ "index.php/User/opinion";

	// 配置信息
	public static String configUrl = rootUrl
			+ "index.php/User/config";

	public static String messageUrl = rootUrl
			+ "index.php/User/message";

	public static String shareLinkUrl = rootUrl
			+ "index.php/User/shareLink";

	// 支付
	public static String getPayUrl = rootUrl
			+ "index.php/TFTpay/getPayUrl";

	// unionpay
	public static String getUPMPUrl = rootUrl
			+ "index.php/upmp/purchase";
	/**
	 * Although it sits between the payment gateway entries, this is a User controller route like
	 * the case queries above.
	 */
	public static String getJuniorGetcase = rootUrl
			+ "index.php/User/getJuniorGetcase";

	// alipay
	public static String getAliPayUrl = rootUrl
			+ "index.php/Alipay/getPayUrl";

	public static String getBaiFuPayUrl = rootUrl
			+ "index.php/Baidupay/getPayUrl";

	public static String getSplitCaseUrl = rootUrl
			+ "index.php/User/getSplitCase";

	public static String getSplitCaseListUrl = rootUrl
			+ "index.php/User/getSplitCaseList";

	/**
	 * Uses the query form m=Web&a=view&id= rather than a path route, so the id a caller appends
	 * becomes the value of the id parameter.
	 */
	public static String spxqRootUrl = rootUrl
			+ "index.php?m=Web&a=view&id=";
			
			public static String GetTokenUrl=rootUrl
					+"index.php/api/getToken";
					//收货地址添加
			public static String GetAdd_AddressUrl=rootUrl
			+"index.php/shopping/addRecipient";
			
			public static String GetUpdate_AddressUrl=rootUrl
					+"index.php/shopping/updateRecipient";
			
			//删除地址
			public static String getDelete_AddressUrl=rootUrl
					+"index.php/shopping/deleteRecipient";
					//地址列表
			public static String getAddressUrl=rootUrl
					+"index.php/shopping/getRecipient";
					//版本更新
					public static String isNewest=rootUrl
							+"index.php/release/isNewest";
					//广告
					public static String getAdUrl=rootUrl+"index.php/ad/getAdList";
				    public static String currentPayList=rootUrl+"index.php/User/currentPayList";	
				    public static String applyUpgrade=rootUrl+"index.php/merchant/applyUpgrade";	
				    
				    public static String getPayUrlDebit=rootUrl+"index.php/yeepay/getPayUrlDebit";	
				    /**
				     * Both this field and getYPayUrl resolve to the same yeepay getPayUrl route,
				     * so either name reaches one endpoint.
				     */
				    public static String getPayUrlYbCredit=rootUrl+"index.php/yeepay/getPayUrl";
					 public static String getYPayUrl=rootUrl+"index.php/yeepay/getPayUrl";	
					 public static String getVerifyDebit=rootUrl+"index.php/yeepay/getVerifyDebit";	
				     public static String verifyDebit=rootUrl+"index.php/yeepay/verifyDebit";	
				     public static String getMsgPay=rootUrl+"index.php/yeepay/sendSMSPay";	
				     public static String getUserIncome=rootUrl+"index.php/User/userIncome";	
				     public static String getCaseChannel=rootUrl+"index.php/User/getCaseChannel";	
				     public static String getRegNew=rootUrl+"index.php/User/regNew";	
				     public static String getloginUrlNew=rootUrl+"index.php/User/loginNew";	
				     
				     public static String xwjrClass=rootUrl+"index.php/User/xwjrClass";	
				     
				     public static String xwjrAdd=rootUrl+"index.php/User/xwjrAdd";
}
