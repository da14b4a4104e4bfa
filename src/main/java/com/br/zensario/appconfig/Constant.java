package com.br.zensario.appconfig;

/**
 * 常量
 */
public class Constant {
	/**
	 * 推送消息的广播: 我的收入, 订单管理, 其他
	 */
	public static final String MY_INCOME = "com.br.zensario.MY_INCOME";
	public static final String ORDER_FORM_MANAGE = "com.br.zensario.ORDER_FORM_MANAGE";
	public static final String OTHER = "com.br.zensario.OTHER";
	/**
	 * 支付宝收款账户的审核状态提示, 下标为 ali_status: 0 未绑定, 1 审核中, 2 已通过, 3 审核失败
	 */
	public static final String[] AlipayStatus = { "您还未绑定支付宝账户，是否前往绑定？",
			"您的支付宝账户正在审核中，请耐心等待", "您的支付宝账户已审核通过",
			"您的支付宝账户审核失败，是否重新绑定？" };
}
