package com.br.zensario.appconfig;

/**
 * 全局配置
 */
public class AppConfig {
	/**
	 * 服务器地址, 以 "/" 结尾. The system property "zensario.server" points it at another
	 * server; by default it is this machine.
	 */
	public static String SERVER_HOST = System.getProperty("zensario.server",
			"http://localhost:18765/");
	/**
	 * 平台id
	 */
	public static String PFID = "1";
	/**
	 * 当前用户的审核状态及资料、图片的提交状态 (My_AboutActivity 写入)
	 */
	public static String state;
	public static int state_info;
	public static int state_img;
}
