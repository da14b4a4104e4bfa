package com.br.zensario.entity;

/**
 * The user's profile, statuses and merchant data.
 */
public class User_profile {
	private String uid;
	private String mobile;
	private String name;
	private String idcard;
	private String status;
	private String taste_status;
	private String open_taste;
	private String user_type;
	private String headpic;
	private String img_url;
	private String bank_num;
	private String count;
	private String rank;
	private String recommend_name;
	private String recommend_mobile;
	private Level_feeInfo level;
	private Status_data status_data;
	private Alipay_data alipay_data;
	private Auth_file auth_file;
	private Merchant merchant;

	public String getUid() {
		return uid;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTaste_status() {
		return taste_status;
	}

	public String getOpen_taste() {
		return open_taste;
	}

	public String getUser_type() {
		return user_type;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

	public String getHeadpic() {
		return headpic;
	}

	public String getImg_url() {
		return img_url;
	}

	public String getBank_num() {
		return bank_num;
	}

	public String getCount() {
		return count;
	}

	public String getRank() {
		return rank;
	}

	public String getRecommend_name() {
		return recommend_name;
	}

	public String getRecommend_mobile() {
		return recommend_mobile;
	}

	public Level_feeInfo getLevel() {
		return level;
	}

	public Status_data getStatus_data() {
		return status_data;
	}

	public Alipay_data getAlipay_data() {
		return alipay_data;
	}

	public Auth_file getAuth_file() {
		return auth_file;
	}

	public Merchant getMerchant() {
		return merchant;
	}

	public static class Status_data {
		private int info;
		private int img;
		private int mobile;
		private int risk_pact;

		public int getInfo() {
			return info;
		}

		public int getImg() {
			return img;
		}

		public int getMobile() {
			return mobile;
		}

		public void setMobile(int mobile) {
			this.mobile = mobile;
		}

		public int getRisk_pact() {
			return risk_pact;
		}
	}

	public static class Alipay_data {
		private String ali_status;
		private String ali_notice_status;
		private String ali_notice;

		public String getAli_status() {
			return ali_status;
		}

		public String getAli_notice_status() {
			return ali_notice_status;
		}

		public String getAli_notice() {
			return ali_notice;
		}
	}

	public static class Auth_file {
		private String card_front;
		private String card_back;
		private String card_hand;
		private String bank_back;
		private String cardbank_hand;

		public String getCard_front() {
			return card_front;
		}

		public String getCard_back() {
			return card_back;
		}

		public String getCard_hand() {
			return card_hand;
		}

		public String getBank_back() {
			return bank_back;
		}

		public String getCardbank_hand() {
			return cardbank_hand;
		}
	}

	public static class Merchant {
		private String mer_status;
		private String if_up_mer;
		private Mer_profile mer_profile;

		public String getMer_status() {
			return mer_status;
		}

		public void setMer_status(String mer_status) {
			this.mer_status = mer_status;
		}

		public String getIf_up_mer() {
			return if_up_mer;
		}

		public Mer_profile getMer_profile() {
			return mer_profile;
		}
	}
}
