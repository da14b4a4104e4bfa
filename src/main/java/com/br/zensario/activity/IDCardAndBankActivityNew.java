/*
 * Lets the user supply three identity-verification photos (an ID-card front, a back/bank-card side
 * and a hand-held shot), shows their review state, previews them and uploads them. onCreate reads
 * the intent extras, and onResume reads the cached profile to fill each slot from server paths and
 * set the per-slot ready flags. Tapping a slot either opens a guide dialog that launches the
 * camera or opens a full-screen preview. onActivityResult stores each captured path. Submitting
 * runs a strict chain: a background thread writes each image to a file, the handler callback
 * uploads it, and after the third URL postImgInfo sends all URLs to the profile endpoint.
 */
package com.br.zensario.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.br.zensario.application.YunfuApplication;
import com.br.zensario.R;
import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.appconfig.WebSite;
import com.br.zensario.entity.LoginData;
import com.br.zensario.entity.LoginInfo;
import com.br.zensario.entity.RequestParam;
import com.br.zensario.entity.ResultUrl;
import com.br.zensario.entity.UploadFile;
import com.br.zensario.photoview.PhotoViewActivity;
import com.br.zensario.util.ChangeStyleUtil;
import com.br.zensario.util.Connect;
import com.br.zensario.util.DialogUtil;
import com.br.zensario.util.FileCache;
import com.br.zensario.util.GetMap;
import com.br.zensario.util.GsonRequest;
import com.br.zensario.util.Img_headUtil;
import com.br.zensario.util.PictureUtil;
import com.br.zensario.util.TakePhotoUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen state is spread over fields: the three *noNull flags gate submission, the is* flags pick
 * the active slot, CURRENT carries the camera request code, and urls collects uploaded file URLs
 * keyed "0", "1" and "2".
 */
public class IDCardAndBankActivityNew extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout layout_sfz_hand_card;// 手持

	private LinearLayout layout_sfz_xyk_card;// 正面示例

	private LinearLayout layout_sfz_cxk_card;// 反面示例

	private TextView textView_hand_credit_card;// 手持照片说明
	private TextView tv_credit_card_zhengm;// 本人信用卡正面和本人储蓄卡反面
	private TextView tv_id_card_fanm;// 反面
	private ImageView iv_sfz_xyk_card;
	private ImageView iv_sfz_cxk_card;
	private ImageView iv_cxz_cxk_card;
	private ImageView iv_sfz_hand_card;
	/**
	 * Relative server path of the front image from the cached profile; an empty string means the
	 * server has none, which decides between the guide dialog and preview on tap, and between a
	 * local file and the view's bitmap on upload.
	 */
	private String card_front;// 身份证正面 用户网络获取图片
	private String cardbank_hand;// 手持信用卡半身照
	private String card_back;

	private LoginData loginData;

	private TextView tv_card_fanmian;// 反面
	private ImageView no_credit_card_img_select;
	private ImageView front_iv;// 正面照
	private TextView tv_front_is_ok;
	private ImageView back_iv;// 背面照
	private TextView tv_back_is_ok;
	private ImageView hand_hold_iv;// 手持照
	private TextView tv_hand_iv_is_ok;
	private String handPic;
	private String frontPic;
	private String backPic;

	private Dialog dialogPic;

	private ImageView head_img_left;

	private LinearLayout ll_look_prepare;

	private TextView tv_handle_credit_card;// 手持

	private Dialog previewDialog;

	private DialogUtil finishDialogUtil;
	private TextView hint_content_tv;

	private Context mContext;

	/**
	 * Local camera file paths per slot, copied from path in onActivityResult; they stay null for
	 * slots filled from the server.
	 */
	private String frontPath, backPath, handPath;

	/**
	 * Type requested by the caller through the intent; status 3 compares it with the stored
	 * profile type to pick the retake label. It stays null when the intent has no extras.
	 */
	private String upLoadType;

	private SPConfig spConfig;

	/**
	 * FRONT, BACK and HAND are camera request codes: TakePhotoUtil receives them through CURRENT,
	 * and onActivityResult matches on them to know which slot the result belongs to.
	 */
	private final int FRONT = 1;

	private final int BACK = 3;

	private final int HAND = 5;

	/**
	 * Set by onClick before the guide dialog's confirm button calls tackpicture. The dialog is
	 * shown without blocking, so CURRENT is already updated by the time the user taps.
	 */
	private int CURRENT = 0;

	/**
	 * Destination file of the last camera launch; saved in onSaveInstanceState so that a recreated
	 * activity can still read the photo in onActivityResult.
	 */
	private String path = "";

	/**
	 * At most one of isfront, isback and ishand is true after a slot tap; booleanPicMethod and
	 * preparePicMethod check them in that order.
	 */
	private boolean isfront;

	private boolean isback;

	private boolean ishand;

	private Button tvNext;
	/**
	 * When true (from the "is_ok" extra), the screen is view-only: the submit button is hidden and
	 * every slot tap opens a network preview.
	 */
	private boolean isOK;

	/**
	 * Per-slot readiness checked by initInfo. onResume sets them when the server already has a
	 * non-empty path, except under status 0. onActivityResult sets them after a successful
	 * capture.
	 */
	private boolean frontnoNull = false;

	private boolean backnoNull = false;

	private boolean handnoNull = false;

	private String user_type = "1";// 用户类型
	private Dialog dialog;
	private boolean isSingle;

	/**
	 * The "upload_user_type" extra overrides the profile's user type for the whole screen. This
	 * happens before initView because the dialog and the labels depend on it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idcard_and_bank_new);

		// Restores the pending camera path after the process or activity was recreated while the
		// camera was open.
		if (savedInstanceState != null) {
			path = savedInstanceState.getString("photopath");
		}
		spConfig = SPConfig.getInstance(IDCardAndBankActivityNew.this);
		user_type = spConfig.getUserInfo().getProfile().getUser_type();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			isSingle = extras.getBoolean("is_single", false);
			isOK = extras.getBoolean("is_ok", false);
			// With extras present but no "upload_user_type", the type defaults to "1", replacing
			// the profile value read just above.
			upLoadType = extras.getString("upload_user_type", "1");
			user_type = upLoadType;
		}
		mContext = this;
		initView();
	}

	/**
	 * Binds header, slot views and the submit button. It builds the guide dialog first so the
	 * dialog's views exist before any click can reach booleanPicMethod.
	 */
	private void initView() {
		dialogPic();
		head_img_left = (ImageView) findViewById(R.id.head_img_left);
		head_img_left.setVisibility(View.VISIBLE);
		head_img_left.setOnClickListener(this);

		TextView head_text_title = (TextView) findViewById(R.id.head_text_title);
		head_text_title.setText(getResources().getString(
				R.string.real_name_title));
		findViewById(R.id.tv_id_simple).setOnClickListener(this);

		TextView text_no_credit_card = (TextView) findViewById(R.id.text_no_credit_card);

		tv_card_fanmian = (TextView) findViewById(R.id.tv_card_fanmian);
		tv_front_is_ok = (TextView) findViewById(R.id.tv_front_is_ok);
		tv_back_is_ok = (TextView) findViewById(R.id.tv_back_is_ok);
		tv_hand_iv_is_ok = (TextView) findViewById(R.id.tv_hand_iv_is_ok);
		tv_handle_credit_card = (TextView) findViewById(R.id.handle_credit_card_textview);

		front_iv = (ImageView) findViewById(R.id.front_iv);// 正面
		back_iv = (ImageView) findViewById(R.id.back_iv);// 反面
		no_credit_card_img_select = (ImageView) findViewById(R.id.no_credit_card_img_select);
		hand_hold_iv = (ImageView) findViewById(R.id.hand_hold_iv);// 手持
		tvNext = (Button) findViewById(R.id.tv_next);
		tvNext.setOnClickListener(this);
		text_no_credit_card.setText(spConfig.getUserInfo().getGlobal()
				.getChange_user_type().getCheck());

		front_iv.setOnClickListener(this);

		back_iv.setOnClickListener(this);
		hand_hold_iv.setOnClickListener(this);

		// Types "1" and "3" share the same labels and type "2" has its own. Any other type keeps
		// the layout's default text.
		if (user_type.equals("1")) {
			tv_card_fanmian
					.setText("身份证反面\n信用卡正面");
			tv_handle_credit_card.setText("  手持   \n信用卡半身照");
		} else if (user_type.equals("2")) {
			tv_card_fanmian
					.setText("身份证反面\n储蓄卡反面");
			tv_handle_credit_card.setText("  手持   \n身份证半身照");
		} else if (user_type.equals("3")) {
			tv_card_fanmian
					.setText("身份证反面\n信用卡正面");
			tv_handle_credit_card.setText("  手持   \n信用卡半身照");
		}

		head_text_title.setTextColor(getResources().getColor(
				R.color.text_black_color));
		head_img_left.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.back_icon));
		RelativeLayout head_top_bg = (RelativeLayout) findViewById(R.id.head_top_bg);
		head_top_bg.setBackgroundColor(getResources().getColor(R.color.white));
		ChangeStyleUtil.selectStyleMethod(IDCardAndBankActivityNew.this, 0,
				new Button[] { tvNext });
	}

	/**
	 * Re-reads the cached profile on every resume and relabels each slot by profile status. The
	 * isOK and non-isOK branches are nearly identical and differ only in the status 1 rule and in
	 * hiding the submit button. A status outside 0–3 leaves the labels unchanged.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loginData = SPConfig.getInstance(this).getUserInfo();
		card_front = loginData.getProfile().getAuth_file().getCard_front();// 身份证正面
		String status = spConfig.getUserInfo().getProfile().getStatus();

		// The type decides which profile fields hold the back and hand images. Type "2" reads
		// getCard_hand and getBank_back, while "1" and "3" read getCardbank_hand and getCard_back.
		if (isOK) {
			if (user_type.equals("1")) {

				cardbank_hand = loginData.getProfile().getAuth_file()
						.getCardbank_hand();
				card_back = loginData.getProfile().getAuth_file()
						.getCard_back();
			} else if (user_type.equals("2")) {

				cardbank_hand = loginData.getProfile().getAuth_file()
						.getCard_hand();
				card_back = loginData.getProfile().getAuth_file()
						.getBank_back();
			} else if (user_type.equals("3")) {

				cardbank_hand = loginData.getProfile().getAuth_file()
						.getCardbank_hand();
				card_back = loginData.getProfile().getAuth_file()
						.getCard_back();
			}

			// Full URLs are built even when a path is empty, for example SERVER_HOST + "" under a
			// missing front. They are used only for loading and preview.
			frontPic = AppConfig.SERVER_HOST + card_front;// 正面
			backPic = AppConfig.SERVER_HOST + card_back;// 反面
			handPic = AppConfig.SERVER_HOST + cardbank_hand;// 手持

			Img_headUtil.load_img_head(IDCardAndBankActivityNew.this, frontPic,
					front_iv);
			Img_headUtil.load_img_head(IDCardAndBankActivityNew.this, backPic,
					back_iv);
			Img_headUtil.load_img_head(IDCardAndBankActivityNew.this, handPic,
					hand_hold_iv);
			// View-only mode removes submission, so the ready flags set below only affect labels.
			tvNext.setVisibility(View.GONE);

			// Status 3: an empty slot shows the retake label only when the stored profile type
			// equals the requested upload type; otherwise it shows the take-photo label. Non-empty
			// slots are marked passed and counted as ready.
			if (status.equals("3")) {
				// 未通过
				if (card_front.isEmpty()) {

					if (spConfig
							.getUserInfo()
							.getProfile()
							.getUser_type()
							.equals(upLoadType)) {
						tv_front_is_ok
								.setText("未通过请重拍");
					} else {
						tv_front_is_ok.setText("点击拍照");
					}
				} else {
					tv_front_is_ok.setText("已通过");
					Img_headUtil.load_img_head(IDCardAndBankActivityNew.this,
							frontPic, front_iv);
					frontnoNull = true;
				}
				if (card_back.isEmpty()) {
					if (spConfig
							.getUserInfo()
							.getProfile()
							.getUser_type()
							.equals(upLoadType)) {
						tv_back_is_ok.setText("未通过请重拍");
					} else {
						tv_back_is_ok.setText("点击拍照");
					}
				} else {
					tv_back_is_ok.setText("已通过");
					Img_headUtil.load_img_head(IDCardAndBankActivityNew.this,
							backPic, back_iv);
					backnoNull = true;
				}
				if (cardbank_hand.isEmpty()) {
					if (spConfig
							.getUserInfo()
							.getProfile()
							.getUser_type()
							.equals(upLoadType)) {
						tv_hand_iv_is_ok.setText("未通过请重拍");
					} else {
						tv_hand_iv_is_ok.setText("点击拍照");
					}
				} else {
					tv_hand_iv_is_ok.setText("已通过");
					Img_headUtil.load_img_head(IDCardAndBankActivityNew.this,
							handPic, hand_hold_iv);
					handnoNull = true;
				}
			} else if (status.equals("2")) {
				if (card_front.isEmpty()) {
					tv_front_is_ok.setText("点击拍照");
				} else {
					tv_front_is_ok.setText("已通过");
					Img_headUtil.load_img_head(IDCardAndBankActivityNew.this,
							frontPic, front_iv);
					frontnoNull = true;
				}
				if (card_back.isEmpty()) {
					tv_back_is_ok.setText("点击拍照");
				} else {
					tv_back_is_ok.setText("已通过");
					Img_headUtil.load_img_head(IDCardAndBankActivityNew.this,
							backPic, back_iv);
					backnoNull = true;
				}
				if (cardbank_hand.isEmpty()) {
					tv_hand_iv_is_ok.setText("点击拍照");
				} else {
					tv_hand_iv_is_ok.setText("已通过");
					Img_headUtil.load_img_head(IDCardAndBankActivityNew.this,
							handPic, hand_hold_iv);
					handnoNull = true;
				}
			} else if (status.equals("1")) {

				if (card_front.isEmpty()) {
					tv_front_is_ok.setText("点击拍照");
				} else {
					tv_front_is_ok.setText("已通过");
					Img_headUtil.load_img_head(IDCardAndBankActivityNew.this,
							frontPic, front_iv);
					frontnoNull = true;
				}
				if (card_back.isEmpty()) {
					tv_back_is_ok.setText("点击拍照");
				} else {
					tv_back_is_ok.setText("已通过");
					Img_headUtil.load_img_head(IDCardAndBankActivityNew.this,
							backPic, back_iv);
					backnoNull = true;
				}
				if (cardbank_hand.isEmpty()) {
					tv_hand_iv_is_ok.setText("点击拍照");
				} else {
					tv_hand_iv_is_ok.setText("已通过");
					Img_headUtil.load_img_head(IDCardAndBankActivityNew.this,
							handPic, hand_hold_iv);
					handnoNull = true;
				}

			} else if (status.equals("0")) {
				// 待审核

				if (card_front.isEmpty()) {
					tv_front_is_ok.setText("点击拍照");
				} else {
					// Under status 0, existing images are shown as pending but the ready flags are
					// not set, so submission needs fresh photos for every slot.
					tv_front_is_ok.setText("待审核");
					Img_headUtil.load_img_head(IDCardAndBankActivityNew.this,
							frontPic, front_iv);
				}
				if (card_back.isEmpty()) {
					tv_back_is_ok.setText("点击拍照");
				} else {
					tv_back_is_ok.setText("待审核");
					Img_headUtil.load_img_head(IDCardAndBankActivityNew.this,
							backPic, back_iv);
				}
				if (cardbank_hand.isEmpty()) {
					tv_hand_iv_is_ok.setText("点击拍照");
				} else {
					tv_hand_iv_is_ok.setText("待审核");
					Img_headUtil.load_img_head(IDCardAndBankActivityNew.this,
							handPic, hand_hold_iv);
				}
			}
		} else {

			// Same field selection by user type as the view-only branch above.
			if (user_type.equals("1")) {
				cardbank_hand = loginData.getProfile().getAuth_file()
						.getCardbank_hand();
				card_back = loginData.getProfile().getAuth_file()
						.getCard_back();
			} else if (user_type.equals("2")) {
				cardbank_hand = loginData.getProfile().getAuth_file()
						.getCard_hand();
				card_back = loginData.getProfile().getAuth_file()
						.getBank_back();
			} else if (user_type.equals("3")) {
				cardbank_hand = loginData.getProfile().getAuth_file()
						.getCardbank_hand();
				card_back = loginData.getProfile().getAuth_file()
						.getCard_back();
			}

			frontPic = AppConfig.SERVER_HOST + card_front;// 正面
			backPic = AppConfig.SERVER_HOST + card_back;// 反面
			handPic = AppConfig.SERVER_HOST + cardbank_hand;// 手持

			if (status.equals("3")) {
				// 未通过
				if (card_front.isEmpty()) {

					if (spConfig
							.getUserInfo()
							.getProfile()
							.getUser_type()
							.equals(upLoadType)) {
						tv_front_is_ok
								.setText("未通过请重拍");
					} else {
						tv_front_is_ok.setText("点击拍照");
					}
				} else {
					tv_front_is_ok.setText("已通过");
					Img_headUtil.load_img_head(IDCardAndBankActivityNew.this,
							frontPic, front_iv);
					frontnoNull = true;
				}
				if (card_back.isEmpty()) {
					if (spConfig
							.getUserInfo()
							.getProfile()
							.getUser_type()
							.equals(upLoadType)) {
						tv_back_is_ok.setText("未通过请重拍");
					} else {
						tv_back_is_ok.setText("点击拍照");
					}
				} else {
					tv_back_is_ok.setText("已通过");
					Img_headUtil.load_img_head(IDCardAndBankActivityNew.this,
							backPic, back_iv);
					backnoNull = true;
				}
				if (cardbank_hand.isEmpty()) {
					if (spConfig
							.getUserInfo()
							.getProfile()
							.getUser_type()
							.equals(upLoadType)) {
						tv_hand_iv_is_ok.setText("未通过请重拍");
					} else {
						tv_hand_iv_is_ok.setText("点击拍照");
					}
				} else {
					tv_hand_iv_is_ok.setText("已通过");
					Img_headUtil.load_img_head(IDCardAndBankActivityNew.this,
							handPic, hand_hold_iv);
					handnoNull = true;
				}
			} else if (status.equals("2")) {
				if (card_front.isEmpty()) {
					tv_front_is_ok.setText("点击拍照");
				} else {
					tv_front_is_ok.setText("已通过");
					Img_headUtil.load_img_head(IDCardAndBankActivityNew.this,
							frontPic, front_iv);
					frontnoNull = true;
				}
				if (card_back.isEmpty()) {
					tv_back_is_ok.setText("点击拍照");
				} else {
					tv_back_is_ok.setText("已通过");
					Img_headUtil.load_img_head(IDCardAndBankActivityNew.this,
							backPic, back_iv);
					backnoNull = true;
				}
				if (cardbank_hand.isEmpty()) {
					tv_hand_iv_is_ok.setText("点击拍照");
				} else {
					tv_hand_iv_is_ok.setText("已通过");
					Img_headUtil.load_img_head(IDCardAndBankActivityNew.this,
							handPic, hand_hold_iv);
					handnoNull = true;
				}
			} else if (status.equals("1")) {

				// Unlike the view-only branch, status 1 treats an empty slot as passed and ready
				// unless the user type is "3". For example, type "1" with an empty card_front is
				// still marked ready.
				if (card_front.isEmpty() && user_type.equals("3")) {
					tv_front_is_ok.setText("点击拍照");
				} else {
					tv_front_is_ok.setText("已通过");
					Img_headUtil.load_img_head(IDCardAndBankActivityNew.this,
							frontPic, front_iv);
					frontnoNull = true;
				}
				// The two empty checks are equivalent; the slot needs a photo only when it is
				// empty and the user type is "3".
				if ((card_back.isEmpty() || card_back.equals(""))
						&& user_type.equals("3")) {
					tv_back_is_ok.setText("点击拍照");
				} else {
					tv_back_is_ok.setText("已通过");
					Img_headUtil.load_img_head(IDCardAndBankActivityNew.this,
							backPic, back_iv);
					backnoNull = true;
				}
				if (cardbank_hand.isEmpty() && user_type.equals("3")) {
					tv_hand_iv_is_ok.setText("点击拍照");
				} else {
					tv_hand_iv_is_ok.setText("已通过");
					Img_headUtil.load_img_head(IDCardAndBankActivityNew.this,
							handPic, hand_hold_iv);
					handnoNull = true;
				}

			} else if (status.equals("0")) {
				// 待审核

				if (card_front.isEmpty()) {
					// Pending status again leaves the ready flags unchanged, so only captured
					// photos can make the slot submittable.
					tv_front_is_ok.setText("点击拍照");
				} else {
					tv_front_is_ok.setText("待审核");
					Img_headUtil.load_img_head(IDCardAndBankActivityNew.this,
							frontPic, front_iv);
				}
				if (card_back.isEmpty()) {
					tv_back_is_ok.setText("点击拍照");
				} else {
					tv_back_is_ok.setText("待审核");
					Img_headUtil.load_img_head(IDCardAndBankActivityNew.this,
							backPic, back_iv);
				}
				if (cardbank_hand.isEmpty()) {
					tv_hand_iv_is_ok.setText("点击拍照");
				} else {
					tv_hand_iv_is_ok.setText("待审核");
					Img_headUtil.load_img_head(IDCardAndBankActivityNew.this,
							handPic, hand_hold_iv);
				}
			}
		}
	}

	/**
	 * Builds the photo guide dialog once. The example texts and images depend on user_type ("2"
	 * differs from "1" and "3"), and the confirm area (ll_i_know) routes to tackpicture through
	 * onClick.
	 */
	private void dialogPic() {
		dialogPic = new Dialog(IDCardAndBankActivityNew.this,
				R.style.MyDialgoStyle);
		Window window = dialogPic.getWindow();

		View view = LayoutInflater.from(IDCardAndBankActivityNew.this).inflate(
				R.layout.getimage_pic, null);

		LinearLayout ll_i_know = (LinearLayout) view
				.findViewById(R.id.ll_i_know);

		layout_sfz_hand_card = (LinearLayout) view
				.findViewById(R.id.layout_sfz_hand_card);
		textView_hand_credit_card= (TextView) view
				.findViewById(R.id.tv_hand_credit_card);
		tv_credit_card_zhengm=(TextView)view.findViewById(R.id.tv_credit_card_zhengm); //本人信用卡正面
		tv_id_card_fanm=(TextView)view.findViewById(R.id.tv_id_card_fanm);
		
		iv_cxz_cxk_card=(ImageView)view.findViewById(R.id.iv_cxz_cxk_card);
		iv_sfz_hand_card = (ImageView) view
				.findViewById(R.id.iv_sfz_hand_card);
		if (user_type.equals("1")) {
			tv_credit_card_zhengm.setText("本人信用卡正面");
			textView_hand_credit_card
					.setText("手持信用卡半身照");
			iv_cxz_cxk_card.setImageResource(R.drawable.cxz_cxk);
			iv_sfz_hand_card.setImageResource(R.drawable.cxk_xyk_hand);
		} else if (user_type.equals("2")) {
			tv_credit_card_zhengm.setText("本人储蓄卡反面");
			textView_hand_credit_card
					.setText("手持身份证半身照");
			iv_cxz_cxk_card.setImageResource(R.drawable.yhk_cxk_fm);
			iv_sfz_hand_card.setImageResource(R.drawable.sfz_hand);
		} else if (user_type.equals("3")) {
			tv_credit_card_zhengm.setText("本人信用卡正面");
			textView_hand_credit_card
					.setText("手持信用卡半身照");
			iv_cxz_cxk_card.setImageResource(R.drawable.cxz_cxk);
			iv_sfz_hand_card.setImageResource(R.drawable.cxk_xyk_hand);
		}

		layout_sfz_xyk_card = (LinearLayout) view
				.findViewById(R.id.layout_sfz_xyk_card);
		layout_sfz_cxk_card = (LinearLayout) view
				.findViewById(R.id.layout_sfz_cxk_card);
		
		// At build time no slot flag is set yet, so this call leaves the panels as the layout
		// defines them; the real switch happens on each slot tap.
		booleanPicMethod();

		ll_i_know.setOnClickListener(this);
		
		window.setContentView(view);
		window.setBackgroundDrawable(getResources().getDrawable(
				R.color.transparent));
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);

	}

	/**
	 * Shows exactly one example panel for the active slot. If no flag is set, it changes nothing.
	 */
	private void booleanPicMethod() {
		if (isfront) {
			layout_sfz_xyk_card.setVisibility(View.VISIBLE);
			layout_sfz_cxk_card.setVisibility(View.GONE);
			layout_sfz_hand_card.setVisibility(View.GONE);
		} else if (isback) {
			layout_sfz_xyk_card.setVisibility(View.GONE);
			layout_sfz_cxk_card.setVisibility(View.VISIBLE);
			layout_sfz_hand_card.setVisibility(View.GONE);
		} else if (ishand) {
			layout_sfz_xyk_card.setVisibility(View.GONE);
			layout_sfz_cxk_card.setVisibility(View.GONE);
			layout_sfz_hand_card.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads the downscaled image from the path field, not from the intent, because the camera
	 * wrote to the file chosen in tackpicture. If decoding fails, the view keeps its previous
	 * image.
	 */
	private void getBitmap(Intent data, ImageView imageView) {
		Bitmap bitmap2 = PictureUtil.getSmallBitmap(path);// 内存处理
		if (bitmap2 != null) {

			imageView.setImageBitmap(bitmap2);
		}
	}

	private void getBitmap(ImageView imageView, String pathPic) {
		Bitmap bitmap2 = PictureUtil.getSmallBitmap(pathPic);// 内存处理
		if (bitmap2 != null) {
			imageView.setImageBitmap(bitmap2);
		}
	}

	/**
	 * Launches the camera with CURRENT as the request code and remembers the returned file path
	 * for onActivityResult.
	 */
	private void tackpicture() {
		path = TakePhotoUtil.TakePhoto(IDCardAndBankActivityNew.this, CURRENT);
		dialogPic.dismiss();

	}

	/**
	 * Each slot tap first records the active slot and updates the guide panel. It then chooses
	 * between capture and preview, and last stores the request code used if the user confirms the
	 * dialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.front_iv:// 身份证正面
			isfront = true;
			isback = false;
			ishand = false;
			booleanPicMethod();

			// In edit mode a slot without a server image opens the capture guide, and a slot with
			// one opens the preview. In view-only mode a tap always previews.
			if (!isOK) {
				if (card_front.equals("")) {
					dialogPic.show();
				} else {

					preparePicMethod();
				}
			} else {
				preparePicMethod();
			}
			CURRENT = FRONT;
			break;
		case R.id.hand_hold_iv:// 手持
			isfront = false;
			isback = false;
			ishand = true;
			booleanPicMethod();

			if (!isOK) {
				if (cardbank_hand.equals("")) {
					dialogPic.show();
				} else {

					preparePicMethod();
				}
			} else {
				preparePicMethod();
			}

			CURRENT = HAND;
			break;
		case R.id.back_iv:// 背面
			isfront = false;
			isback = true;
			ishand = false;
			booleanPicMethod();
			if (!isOK) {

				if (card_back.equals("")) {
					dialogPic.show();
				} else {

					preparePicMethod();
				}
			} else {
				preparePicMethod();
			}
			CURRENT = BACK;
			break;
		case R.id.tv_id_simple://看示例 
			Bundle bundle = new Bundle(); 
			bundle.putInt("id", R.drawable.ic_launcher); 
			startIntentPost(IDCardAndBankActivityNew.this, Demo_activity.class, bundle); 
			break;
		// Submission validates the three slots and starts the upload chain.
		case R.id.tv_next:// 提交
			initInfo();
			break;
		case R.id.tv_look_prepare:// 预览
			preparePicMethod();
			dialogPic.dismiss();
			break;

		case R.id.ll_i_know:// 知道了
			tackpicture();
			break;

		case R.id.head_img_left:
			finish();
			break;
		}
	}

	/**
	 * Opens the preview with the server URL of the active slot. Only "isnet" differs between
	 * modes. In edit mode this is reached only for slots whose server path is non-empty, so the
	 * URL points at an existing image.
	 */
	private void preparePicMethod() {
		Intent intent = new Intent(IDCardAndBankActivityNew.this,
				PhotoViewActivity.class);
		if (isOK) {
			intent.putExtra("isnet", true);
			if (isfront) {
				intent.putExtra("imgurl", frontPic);
			} else if (isback) {
				intent.putExtra("imgurl", backPic);
			} else if (ishand) {
				intent.putExtra("imgurl", handPic);
			}
		} else {
			intent.putExtra("isnet", false);
			if (isfront) {
				intent.putExtra("imgurl", frontPic);
			} else if (isback) {
				intent.putExtra("imgurl", backPic);
			} else if (ishand) {
				intent.putExtra("imgurl", handPic);
			}
		}
		startActivity(intent);

	}

	/**
	 * Last step of the chain, run after all three uploads succeed. It sends the uploaded URLs
	 * under type-specific field names to the profile endpoint, caches the returned user data and
	 * shows the completion dialog.
	 */
	private void postImgInfo() {

		RequestQueue queue = YunfuApplication.getQueue();
		String url = WebSite.IMPROVE_INFORMATION;

		Map<String, String> map = GetMap.getMap(IDCardAndBankActivityNew.this);
		map.put("type", "2");
		// Keys "0", "1" and "2" are the upload positions written by the handler callback, so all
		// three must be present at this point.
		String frontUrl = urls.get("0");
		Log.e("上传value", frontUrl);
		map.put("card_front", frontUrl);
		String backUrl = urls.get("1");
		Log.e("上传value2", backUrl);
		String handUrl = urls.get("2");
		Log.e("上传value3", handUrl);
		// Type "2" uses bank_back and card_hand, and types "1" and "3" use card_back and
		// cardbank_hand. Any other type sends only the front URL.
		if (user_type.equals("1")) {
			map.put("card_back", backUrl);
			map.put("cardbank_hand", handUrl);
		} else if (user_type.equals("2")) {
			map.put("bank_back", backUrl);
			map.put("card_hand", handUrl);
		} else if (user_type.equals("3")) {
			map.put("card_back", backUrl);
			map.put("cardbank_hand", handUrl);
		}
		map.put("user_type", user_type);

		// Used only for logging. For example, "{a=1, b=2}" loses its last character, becomes
		// "{a=1& b=2", then "{a=1&b=2", and finally "&a=1&b=2".
		String valuestr = map.toString()
				.substring(0, map.toString().length() - 1).replaceAll(",", "&")
				.replaceAll(" ", "").replace("{", "&").trim();

		Log.e("url_bug:", url + valuestr);

		Log.e("url:", urls.get("2"));

		GsonRequest<LoginInfo> gsonRequest = new GsonRequest<LoginInfo>(
				Method.POST, url, LoginInfo.class,
				new Response.Listener<LoginInfo>() {

					@Override
					public void onResponse(LoginInfo loginInfo) {
					
						finishDialogUtil.dismiss();

						// Only result code 10000 counts as success. Any other code shows the
						// server message and keeps the screen open, with the progress dialog
						// already closed.
						if (loginInfo.getResult().getCode() == 10000) {
							Toast.makeText(mContext, "照片信息提交成功",
									Toast.LENGTH_SHORT).show();
							Log.e("提交照片保存的信息：", loginInfo.getData().toString());
							spConfig.saveUserInfo(loginInfo.getData());// 保存用户信息

							if(user_type.equals("2")){
								loginInfo.getData().getProfile().setUser_type("2");
							}
							loginInfo.getData().getProfile().setStatus("0");
							ShowDialog();
						
						} else {
							Toast.makeText(mContext,
									loginInfo.getResult().getMsg(),
									Toast.LENGTH_SHORT).show();
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Any network error after the uploads closes the progress dialog, says the
						// data was not sent and leaves the screen.
						finishDialogUtil.dismiss();
						Toast.makeText(mContext, "照片信息提交失败", Toast.LENGTH_SHORT).show();
						finish();
					}
				}, map);

		// Volley policy: a 10000 ms initial timeout, one retry and a backoff multiplier of 1.0, so
		// the timeout stays the same on the retry.
		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
		queue.add(gsonRequest);

	}
	/**
	 * Shows a one-button notice whose confirm closes the screen; cancel does nothing.
	 */
	void ShowDialog() {
		DialogUtil dialogUtil = new DialogUtil(
				IDCardAndBankActivityNew.this, "提示", 1,
				new DialogUtil.OnCancleAndConfirmListener() {

					@Override
					public void confirm() {
						finish();
					}

					@Override
					public void cancle() {

					}
				});
		TextView tv = new TextView(IDCardAndBankActivityNew.this);
		tv.setText(R.string.bind_info_text);
		dialogUtil.setContent(tv);
	}

	/*
	 * 监测是否有全部拍好照片
	 */
	private void initInfo() {
		getResources().getDrawable(R.drawable.take_pic_icon)
				.getConstantState();
		front_iv.getDrawable().getConstantState();

		// Checks front, back and hand in that order and stops at the first slot that is not ready,
		// with a toast worded by user type. Only when all three are ready does it open the
		// progress dialog and start position 0.
		if (!frontnoNull) {// 正面照为空
			Toast.makeText(mContext, "请先拍身份证正面和储蓄卡正面照片", Toast.LENGTH_SHORT)
					.show();

		} else {
			back_iv.getDrawable().getConstantState();
			if (!backnoNull) {// 反面照照为空
				if (user_type.equals("1")) {
					Toast.makeText(mContext, "请先拍身份证背面和信用卡正面照片",
							Toast.LENGTH_SHORT).show();
				} else if (user_type.equals("3")) {
					Toast.makeText(mContext, "请先拍身份证背面和信用卡正面照片",
							Toast.LENGTH_SHORT).show();

				} else if (user_type.equals("2")) {
					Toast.makeText(mContext, "请先拍身份证背面和储蓄卡背面照片",
							Toast.LENGTH_SHORT).show();

				}

			} else {
				hand_hold_iv.getDrawable().getConstantState();
				if (!handnoNull) {
					if (user_type.equals("1")) {
						Toast.makeText(mContext, "请先拍手持信用卡照片",
								Toast.LENGTH_SHORT).show();
					} else if (user_type.equals("3")) {
						Toast.makeText(mContext, "请先拍手持信用卡照片",
								Toast.LENGTH_SHORT).show();
					} else if (user_type.equals("2")) {
						Toast.makeText(mContext, "请先拍手持身份证照片",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					// The progress dialog must exist before uploading, because the handler
					// callback updates hint_content_tv and both callbacks dismiss
					// finishDialogUtil.
					finishDialog();
					uploadImage(front_iv, 0, frontPath);

				}
			}
		}
	}

	/**
	 * Only successful results are handled. A cancelled capture leaves the slot's image, path and
	 * flag as they were.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case FRONT:
				getBitmap(data, front_iv);
				// path is still the file chosen for this capture, because tackpicture sets it just
				// before launching the camera.
				frontPath = path;
				Log.e("frontPath", frontPath);
				frontnoNull = true;
				break;
			case BACK:
				getBitmap(data, back_iv);
				backPath = path;
				Log.e("backPath", backPath);
				backnoNull = true;
				break;
			case HAND:
				getBitmap(data, hand_hold_iv);
				handPath = path;
				Log.e("handPath", handPath);
				handnoNull = true;
				break;
			}
		}

	}

	/**
	 * Stores the pending camera path before the base class saves view state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("photopath", path);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Creates the progress dialog showing step 1 of 3 and keeps its text view for the later step
	 * updates.
	 */
	private void finishDialog() {
		View dialogView = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_progress, null);
		hint_content_tv = (TextView) dialogView
				.findViewById(R.id.hint_content_tv);
		hint_content_tv.setText("正在上传图片  1/3");
		finishDialogUtil = new DialogUtil(mContext, dialogView);

	}

	/*
	 * 图片自动上传
	 */
	private Handler handler;
	/**
	 * Upload results keyed by position; postImgInfo reads them after the third success.
	 */
	private HashMap<String, String> urls = new HashMap<String, String>();

	/**
	 * Prepares one upload on a worker thread and hands it to the handler; position 0, 1 or 2
	 * selects the slot. The handler callback then calls the next position, so the three uploads
	 * run one after another, never in parallel.
	 */
	private void uploadImage(final ImageView img, final int position,
			final String path) {
		new Thread() {

			@Override
			public void run() {
				File file = null;
				UploadFile uploadFile = new UploadFile();
				uploadFile.setType("image");
				switch (position) {
				case 0:
					// A slot without a server image is read from its local camera path. A slot
					// with one is re-saved from the bitmap on screen, which requires the view's
					// drawable to be a BitmapDrawable for the cast.
					if (card_front.isEmpty()) {
						// Each position writes its own file name, "/image0.png" through
						// "/image2.png", so later steps do not overwrite earlier files.
						file = FileCache.getInstance().saveBitmapToFile(
								"/image" + position + ".png",
								FileCache.getInstance()
										.getImageFromLocal(path));
					} else {
						Bitmap bt = ((BitmapDrawable) front_iv.getDrawable())
								.getBitmap();
						file = FileCache.getInstance().saveBitmapToFile(
								"/image" + position + ".png", bt);
					}
					uploadFile.setFile(file);
					break;
				case 1:
					if (card_back.isEmpty()) {
						file = FileCache.getInstance().saveBitmapToFile(
								"/image" + position + ".png",
								FileCache.getInstance()
										.getImageFromLocal(path));
					} else {
						Bitmap bt = ((BitmapDrawable) back_iv.getDrawable())
								.getBitmap();
						file = FileCache.getInstance().saveBitmapToFile(
								"/image" + position + ".png", bt);
					}
					uploadFile.setFile(file);
					break;
				case 2:
					if (cardbank_hand.isEmpty()) {
						file = FileCache.getInstance().saveBitmapToFile(
								"/image" + position + ".png",
								FileCache.getInstance()
										.getImageFromLocal(path));
					} else {
						Bitmap bt = ((BitmapDrawable) hand_hold_iv
								.getDrawable()).getBitmap();
						file = FileCache.getInstance().saveBitmapToFile(
								"/image" + position + ".png", bt);
					}
					uploadFile.setFile(file);
					break;
				}
				// The request carries the file, the context and the fixed values 23 and
				// AppConfig.PFID as the constructor takes them.
				RequestParam params = new RequestParam(
						WebSite.UploadFileUrl, uploadFile, mContext,
						23, AppConfig.PFID);

				// The network call starts in the handler callback rather than on this worker
				// thread; msg.what carries the position so the callback knows which step finished.
				Message msg = new Message();
				msg.obj = params;
				msg.what = position;
				handler.sendMessage(msg);

			}

		}.start();
	}

	/**
	 * Runs on the thread that built the activity, because the handler is created without an
	 * explicit looper in an instance initializer. Each success stores the URL and starts the next
	 * position, and after position 2 it calls postImgInfo.
	 */
	Handler.Callback callback = new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			RequestParam params = (RequestParam) msg.obj;
			final int position = msg.what;
			Connect.getInstance().httpUtil(params, new Connect.OnResponseListener() {

				@Override
				public void onSuccess(Object response) {
					ResultUrl data = (ResultUrl) response;

					urls.put(position + "", data.getUrl());
					switch (position) {
					case 0:
						hint_content_tv.setText("正在上传照片  2/3");
						uploadImage(back_iv, 1, backPath);
						break;
					case 1:
						hint_content_tv.setText("正在上传照片  3/3");
						uploadImage(hand_hold_iv, 2, handPath);
						break;
					case 2:
						postImgInfo();// 发送提交请求
						break;
					}

				}

				@Override
				public void onFailure(String result) {
					// A failure at any step shows the message and closes the progress dialog.
					// Later positions are not attempted and URLs already stored in urls remain.
					Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
					finishDialogUtil.dismiss();
				}
			});
			// Returning false lets Handler.handleMessage run as well; the plain Handler used here
			// does nothing there.
			return false;
		}
	};

	{

		// The instance initializer creates the handler while the activity is constructed, so it
		// exists before any upload thread posts to it.
		handler = new Handler(callback);
	}

}
