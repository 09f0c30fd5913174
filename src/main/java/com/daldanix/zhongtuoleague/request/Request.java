/*
 * Wraps each server endpoint the app calls in a static method that delivers its outcome only
 * through the MStringCallback passed in. Each method fills a fresh HashMap with String fields
 * under the names the server reads, then hands a relative path, that map, a boolean flag and the
 * callback to Urllib.requestX; the upload methods instead call Urllib.requestWithFile with an
 * empty map plus a key name, file name and File. No state is kept, so calls are independent and
 * this class imposes no order on them. The flag is false for ten requests (alliance-code check,
 * init, both SMS sends, SMS check, register, the three login variants, agreement-cloud list) and
 * true for every other.
 */
package com.daldanix.zhongtuoleague.request;

import java.io.File;
import java.util.HashMap;

/**
 * Has no fields and every member is static, so one request can never change what another sends;
 * callers invoke Request.method(...) directly without creating an instance.
 */
public class Request {

	public static void login_check_alliance_code(String alliance_code, MStringCallback callback){
		// A new map per call means nothing from an earlier request leaks into this one, and
		// because all state is local, calls from different threads share no data inside this
		// class.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("alliance_code", alliance_code);
		
		// Paths are relative with no leading slash, the form every call in this class uses, so a
		// new endpoint should be written the same way.
		Urllib.requestX("login/check_alliance_code", mp, false, callback);
	}

	public static void init(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();

		// No fields are sent, but an empty map is still passed rather than null, as every
		// field-less method in this class does.
		Urllib.requestX("init", mp, false, callback);
	}
	
	
	public static void pond_get_transaction_type(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();

		// Field-less like init, yet sent with the flag true; every pond/ path in the class passes
		// true.
		Urllib.requestX("pond/get_transaction_type", mp, true, callback);
	}
	
	
	/**
	 * Sends the same phone and type fields as login_sendcode below but to a different path,
	 * login/send_code rather than login_sendcode; the method names differ by a single underscore,
	 * so pick by the path the server needs.
	 */
	public static void login_send_code(String phone, String type, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("phone", phone);
		mp.put("type", type);
		
		Urllib.requestX("login/send_code", mp, false, callback);
	}
	
	
	public static void login_sendcode(String phone, String type, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("phone", phone);
		mp.put("type", type);
		
		Urllib.requestX("login_sendcode", mp, false, callback);
	}
	
	/**
	 * 
	 * @param type  login：登录短信  register:注册短信  recharge：微信充值  withdraw：提现短信  forget ：忘记密码 realname : 实名验证
setPaypwd 设置支付密码
	 * @param phone
	 * @param code
	 * @param callback
	 */
	public static void login_check_sms_code(String type, String phone, String code, MStringCallback callback){
		
		// type is forwarded without being checked against the values listed above, so an unknown
		// type still reaches the request; a null argument is stored under its key, because HashMap
		// accepts null values, rather than being left out.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("type", type);
		mp.put("phone", phone);
		mp.put("code", code);
		
		Urllib.requestX("login/check_sms_code", mp, false, callback);
	}
	
	
	/**
	 * password and rep_password are both sent as given; nothing here compares them or checks any
	 * other field before the request goes out, so a mismatch can only show up in the response.
	 */
	public static void register(String phone, String alliance_code, String password, String rep_password, String nickname, MStringCallback callback){
		
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("phone", phone);
		mp.put("alliance_code", alliance_code);
		mp.put("password", password);
		mp.put("rep_password", rep_password);
		mp.put("nickname", nickname);
		
		Urllib.requestX("register", mp, false, callback);
	}
	
	public static void login(String phone, String password, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("phone", phone);
		mp.put("password", password);
		
		// Sent with the flag false; the similar login_check_login_pwd further down sends a
		// password alone, without phone, and with the flag true.
		Urllib.requestX("login", mp, false, callback);
	}
	

	/**
	 * login_by_code and login_by_phone send the same two keys, phone and code, with phone first in
	 * both, and differ only in path.
	 */
	public static void login_by_code(String phone, String code, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("phone", phone);
		mp.put("code", code);
		
		Urllib.requestX("login_by_code", mp, false, callback);
	}

	public static void login_by_phone(String phone, String code, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("phone", phone);
		mp.put("code", code);
		
		Urllib.requestX("login_by_phone", mp, false, callback);
	}

	public static void index(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		
		// Another field-less request, this one with the flag true, unlike init.
		Urllib.requestX("index", mp, true, callback);
	}

	/**
	 * page is text, so a caller converts the page number itself, for example passing "1" for the
	 * first page; no default is filled in when it is null or empty.
	 */
	public static void message_lists(String page, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("page", page);
		
		Urllib.requestX("message/lists", mp, true, callback);
	}

	/**
	 * Fetches by the single id key; the id is whatever string the caller passes and is not
	 * validated here.
	 */
	public static void message_info(String id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("id", id);
		
		Urllib.requestX("message/info", mp, true, callback);
	}
	


	/**
	 * Lists addresses with no fields; insert, update and delete below all share the useraddress/
	 * prefix.
	 */
	public static void useraddress_lists(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		
		Urllib.requestX("useraddress/lists", mp, true, callback);
	}
	

	public static void expand_url(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();

		Urllib.requestX("expand_url", mp, true, callback);
	}
	
	/**
	 * Seven fields, each a String; is_default is sent as whatever text the caller supplies, so its
	 * accepted values are set by the server, not by this method.
	 */
	public static void useraddress_insert(String name, String phone, String province, String city, String district, String address, String is_default, 
			MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("name", name);
		mp.put("phone", phone);
		mp.put("province", province);
		mp.put("city", city);
		mp.put("district", district);
		mp.put("address", address);
		mp.put("is_default", is_default);
		
		Urllib.requestX("useraddress/insert", mp, true, callback);
	}
	

	/**
	 * Sends the same seven fields as useraddress_insert plus id, the only entry in the map that
	 * names which stored address changes; id comes last in the parameter list, after is_default,
	 * so insert calls cannot be reused by simply appending arguments in a different order.
	 */
	public static void useraddress_update(String name, String phone, String province, String city, String district, String address, String is_default, String id,
			MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("name", name);
		mp.put("phone", phone);
		mp.put("province", province);
		mp.put("city", city);
		mp.put("district", district);
		mp.put("address", address);
		mp.put("is_default", is_default);
		mp.put("id", id);
		
		Urllib.requestX("useraddress/update", mp, true, callback);
	}

	
	/**
	 * Deletes by id alone; the same id key identifies an address in useraddress_update.
	 */
	public static void useraddress_delete(String id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("id", id);
		
		Urllib.requestX("useraddress/delete", mp, true, callback);
	}

	/**
	 * No fields; operate_linkage further down follows the same shape with a different path.
	 */
	public static void region_linkage(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		
		Urllib.requestX("region/linkage", mp, true, callback);
	}

	public static void helpclass_index(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		
		Urllib.requestX("helpclass/index", mp, true, callback);
	}
	
	
	/**
	 * help_index keys its filter as help_class_id, while help_info and help_solve below key on
	 * help_id; the two ids go under different names and are not interchangeable.
	 */
	public static void help_index(String help_class_id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("help_class_id", help_class_id);
		
		Urllib.requestX("help/index", mp, true, callback);
	}


	public static void help_info(String help_id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("help_id", help_id);
		
		Urllib.requestX("help/info", mp, true, callback);
	}

	/**
	 * status travels beside help_id as free text; this method enforces no set of allowed values.
	 */
	public static void help_solve(String help_id, String status, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("help_id", help_id);
		mp.put("status", status);
		
		Urllib.requestX("help/solve", mp, true, callback);
	}
	

	public static void user_personal_details(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		
		Urllib.requestX("user/personal_details", mp, true, callback);
	}

	
	public static void message(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		
		// The bare message path takes no fields, unlike message/lists and message/info, which send
		// page and id.
		Urllib.requestX("message", mp, true, callback);
	}

	
	public static void user_updateNickname(String nickname, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("nickname", nickname);
		
		Urllib.requestX("user/updateNickname", mp, true, callback);
	}

	/**
	 * Goes through requestWithFile instead of requestX; the map stays empty, so the File under
	 * keyname is the only content besides the path, and keyname and filename are forwarded
	 * unchanged.
	 */
	public static void user_setAvatar(String keyname, String filename, File file, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		
		Urllib.requestWithFile("user/setAvatar", mp, keyname, filename, file, true, callback);
	}
	

	/**
	 * Same upload shape as user_setAvatar, aimed at merchant/set_avatar; the two differ only in
	 * path.
	 */
	public static void merchant_set_avatar(String keyname, String filename, File file, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		
		Urllib.requestWithFile("merchant/set_avatar", mp, keyname, filename, file, true, callback);
	}

	
	/**
	 *@param keyname ：img_idcard_positive
@param filename：接口名称_用户id_时间戳.jpg
@param file :  zt层图片
	 */
	public static void user_idcard_positive(String keyname, String filename, File file, MStringCallback callback){
		// Uses the same upload pattern; the key name and file name described above are built by
		// the caller, since this method passes them through untouched.
		HashMap<String, String> mp = new HashMap<String, String>();
		
		Urllib.requestWithFile("user/idcard_positive", mp, keyname, filename, file, true, callback);
	}


	/**
	 * A single goods_type filter, sent as text.
	 */
	public static void goodsclass_lists(String goods_type, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("goods_type", goods_type);
		
		Urllib.requestX("goodsclass/lists", mp, true, callback);
	}


	/**
	 * Filters by goods_class_id; goods_lists further down sends the same key together with page.
	 */
	public static void coin_certificate_list(String goods_class_id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("goods_class_id", goods_class_id);
		
		Urllib.requestX("coin_certificate/list", mp, true, callback);
	}
	
	public static void coin_certificate_Exchange_log(String page, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("page", page);
		
		// The path keeps its capital E exactly as written; paths are sent as literal strings, so
		// changing their case changes what is requested.
		Urllib.requestX("coin_certificate/Exchange_log", mp, true, callback);
	}
	
	public static void user_user_balance(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		
		Urllib.requestX("user/user_balance", mp, true, callback);
	}
	
	public static void user_userbank_list(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		
		Urllib.requestX("user/userbank_list", mp, true, callback);
	}
	
	/**
	 * This overload sends no fields to user_bankCardUnbind, with an underscore rather than a
	 * slash, while the three-argument overload further down sends bank_code, paypwd and bank_id to
	 * user/bankCardUnbind; Java chooses between them by argument count alone.
	 */
	public static void user_bankCardUnbind(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		
		Urllib.requestX("user_bankCardUnbind", mp, true, callback);
	}
	
	/**
	 * The mode is keyed as status here, whereas login_send_code and merchant_sendsmscode send the
	 * same kind of value under type.
	 */
	public static void user_sendSmsCode(String phone, String status, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("phone", phone);
		mp.put("status", status);
		
		Urllib.requestX("user/sendSmsCode", mp, true, callback);
	}

	/**
	 * user_check_change and user_checkSmsCode below send identical phone and code fields and
	 * differ only in path.
	 */
	public static void user_check_change(String phone, String code, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("phone", phone);
		mp.put("code", code);
		
		Urllib.requestX("user/check_change", mp, true, callback);
	}
	

	public static void user_checkSmsCode(String phone, String code, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("phone", phone);
		mp.put("code", code);
		
		Urllib.requestX("user/checkSmsCode", mp, true, callback);
	}
	
	/**
	 * bank_code goes out alone here; user_bankCardBinding uses the same key for the card number.
	 */
	public static void user_selectBank(String bank_code, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("bank_code", bank_code);
		
		Urllib.requestX("user/selectBank", mp, true, callback);
	}

	
	public static void goodsorder_search_lists(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		
		Urllib.requestX("goodsorder/search_lists", mp, true, callback);
	}


	/**
	 * All three filters go into the map on every call, even when one is null, because put stores a
	 * null value rather than skipping the key.
	 */
	public static void goodsorder_orderlists(String page, String order_num, String search_id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("page", page);
		mp.put("order_num", order_num);
		mp.put("search_id", search_id);
		
		Urllib.requestX("goodsorder/orderlists", mp, true, callback);
	}

	public static void goodsorder_order_info(String order_id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("order_id", order_id);
		
		Urllib.requestX("goodsorder/order_info", mp, true, callback);
	}


	/**
	 * Confirms receipt by order_id alone, the same key goodsorder_order_info and
	 * goodsorder_show_terminal use.
	 */
	public static void goodsorder_receipt(String order_id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("order_id", order_id);
		
		Urllib.requestX("goodsorder/receipt", mp, true, callback);
	}


	public static void user_taxreceipt_limit(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		
		Urllib.requestX("user/taxreceipt_limit", mp, true, callback);
	}
	
	
	/**
	 * The two image fields are Strings, not Files, so the images must already be expressed as text
	 * by the caller; file uploads in this class go through requestWithFile instead.
	 */
	public static void user_realnameAuth(String idcard_positive, String idcard_negative, String realname, String id_card, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("idcard_positive", idcard_positive);
		mp.put("idcard_negative", idcard_negative);
		mp.put("realname", realname);
		mp.put("id_card", id_card);
		
		Urllib.requestX("user/realnameAuth", mp, true, callback);
	}

	
//	@param bank_code：绑定的银行卡号
//	 @param branch_bank：支行名称
//	  @param line_num：支行号
//	   @param bank_prov：银行省市
//	    @param bank_city：银行城市
//	     @param phone：预留手机号
//	      @param bank_id：银行id
//	       @param branch_bank_id：支行id
//	        @param code：短信验证码


	public static void user_bankCardBinding(String bank_code, String branch_bank, String line_num, String bank_prov, String bank_city, String phone, 
			String bank_id, String branch_bank_id, String code, MStringCallback callback){
		// Nine values, including the SMS code, share one map; nothing here links this call to
		// user_sendSmsCode_bank, so whether a code must be requested first is left to the caller
		// and the server.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("bank_code", bank_code);  //银行卡号
		mp.put("branch_bank", branch_bank); //支行名称
		mp.put("line_num", line_num); //支行号
		mp.put("bank_prov", bank_prov); //银行省份
		mp.put("bank_city", bank_city); //银行城市
		mp.put("phone", phone); //预留手机号
		mp.put("bank_id", bank_id); //银行id
		mp.put("branch_bank_id", branch_bank_id); //支行id
		mp.put("code", code); //短信验证码
		
		Urllib.requestX("user/bankCardBinding", mp, true, callback);
	}

	
	/**
	 * Five lookup filters including page; the bank is keyed as banksymbol here, and province and
	 * city as bankprov and bankcity without the underscores used by user_bankCardBinding.
	 */
	public static void user_branch_bank(String banksymbol, String bankprov, String bankcity, String condition, String page, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("banksymbol", banksymbol);
		mp.put("bankprov", bankprov);
		mp.put("bankcity", bankcity);
		mp.put("condition", condition);
		mp.put("page", page);
		
		Urllib.requestX("user/branch_bank", mp, true, callback);
	}

	public static void user_sendSmsCode_bank(String phone, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("phone", phone);
		
		Urllib.requestX("user/sendSmsCode_bank", mp, true, callback);
	}

	/**
	 * paypwd travels in the same map as the card fields; this overload and the field-less one
	 * above share a name but not a path.
	 */
	public static void user_bankCardUnbind(String bank_code, String paypwd, String bank_id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("bank_code", bank_code);
		mp.put("paypwd", paypwd);
		mp.put("bank_id", bank_id);
		
		Urllib.requestX("user/bankCardUnbind", mp, true, callback);
	}

	public static void user_tax_receipt_log(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		
		Urllib.requestX("user/tax_receipt_log", mp, true, callback);
	}
	
	/**
	 * Fetches one receipt by tax_receipt_id; user_tax_receipt_log above takes no fields.
	 */
	public static void user_tax_receipt_detail(String tax_receipt_id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("tax_receipt_id", tax_receipt_id);
		
		Urllib.requestX("user/tax_receipt_detail", mp, true, callback);
	}

	/**
	 * money is a String, so amounts keep whatever formatting the caller uses; "100" and "100.00"
	 * are sent as different text and nothing here normalises them.
	 */
	public static void user_tax_receipt(String image, String money, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("image", image);
		mp.put("money", money);
		
		Urllib.requestX("user/tax_receipt", mp, true, callback);
	}

	public static void collegeclass_class_list(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		
		Urllib.requestX("collegeclass/class_list", mp, true, callback);
	}

	/**
	 * Sends college_class_id plus page under those exact keys; college_recommend below takes no
	 * fields.
	 */
	public static void college_college_list(String college_class_id, String page, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("college_class_id", college_class_id);
		mp.put("page", page);
		
		Urllib.requestX("college/college_list", mp, true, callback);
	}

	public static void college_recommend(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		
		Urllib.requestX("college/recommend", mp, true, callback);
	}
	
	/**
	 * This overload also sends the current paypwd; the two-argument overload below omits that key
	 * entirely while posting to the same path, so which one is called decides whether paypwd is
	 * present at all.
	 */
	public static void user_setPaypwd(String paypwd, String new_paypwd, String confirm_paypwd, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("paypwd", paypwd);
		mp.put("new_paypwd", new_paypwd);
		mp.put("confirm_paypwd", confirm_paypwd);
		
		Urllib.requestX("user/setPaypwd", mp, true, callback);
	}

	
	public static void user_setPaypwd(String new_paypwd, String confirm_paypwd, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("new_paypwd", new_paypwd);
		mp.put("confirm_paypwd", confirm_paypwd);
		
		Urllib.requestX("user/setPaypwd", mp, true, callback);
	}

	
	/**
	 * Sends paypwd alone for checking; the result only arrives through the callback, so a caller
	 * must wait for it before acting on the outcome.
	 */
	public static void user_checkPaypwd(String paypwd, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("paypwd", paypwd);
		
		Urllib.requestX("user/checkPaypwd", mp, true, callback);
	}

	
	public static void user_sendSmsCode_paypwd(String phone, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("phone", phone);
		
		Urllib.requestX("user/sendSmsCode_paypwd", mp, true, callback);
	}

	
	/**
	 * Relates to user_sendSmsCode_paypwd above only by sharing the phone key; no state here ties
	 * the two requests together.
	 */
	public static void user_checkSmsCode_paypwd(String phone, String code, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("phone", phone);
		mp.put("code", code);
		
		Urllib.requestX("user/checkSmsCode_paypwd", mp, true, callback);
	}


	/**
	 *
	 @param bank_id：银行id
	  @param bank_code：银行卡号
	   @param realname：用户名
	    @param id_card：用户身份证号码
	     @param phone：绑定的手机号
	 */
	public static void user_safety(String bank_id, String bank_code, String realname, String id_card, String phone, MStringCallback callback){
		// Sends five identity fields; user_safety_change below sends the same five plus tel to a
		// different path.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("bank_id", bank_id);
		mp.put("bank_code", bank_code);
		mp.put("realname", realname);
		mp.put("id_card", id_card);
		mp.put("phone", phone);
		
		Urllib.requestX("user/safety", mp, true, callback);
	}

	
	public static void user_tax_company(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();

		Urllib.requestX("user/tax_company", mp, true, callback);
	}
	
	/**
	 * An upload like user_setAvatar aimed at user/upload_tax, with an empty field map.
	 */
	public static void user_upload_tax(String keyname, String filename, File file, MStringCallback callback){
		
		HashMap<String, String> mp = new HashMap<String, String>();
		
		Urllib.requestWithFile("user/upload_tax", mp, keyname, filename, file, true, callback);
	}

	
	/**
	 * Two fields, class id and page; goods_info below takes goods_id instead.
	 */
	public static void goods_lists(String goods_class_id, String page, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("goods_class_id", goods_class_id);
		mp.put("page", page);
		
		Urllib.requestX("goods/lists", mp, true, callback);
	}

	
	public static void goods_info(String goods_id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("goods_id", goods_id);
		
		Urllib.requestX("goods/info", mp, true, callback);
	}


	/**
	 * @param goodsclass_id 商品分类id
	 * @param page 分页
	 * @param has_expand 是否激活
	 * @param sn 设备编号
	 * @param startsn 开始查询设备号段
	 * @param endsn 结束查询设备号段
	 */
	public static void terminal_mylists(String goodsclass_id, String page, String has_expand, String sn, String startsn, String endsn, MStringCallback callback){
		// All six filters are put in the map every time, including any that are null or empty, so
		// the server receives every key on each call.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("goodsclass_id", goodsclass_id);
		mp.put("page", page);
		mp.put("has_expand", has_expand);
		mp.put("sn", sn);
		mp.put("startsn", startsn);
		mp.put("endsn", endsn);
		
		Urllib.requestX("terminal/mylists", mp, true, callback);
	}

	public static void changereason_lists(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		
		Urllib.requestX("changereason/lists", mp, true, callback);
	}
	
	
	/**
	 * replacelog_insert and replacelog_insert1 post to the same path; the second only adds
	 * merchant_main_id, so it is the one to use when that id must be sent.
	 */
	public static void replacelog_insert(String terminal_id, String reason_id, String detail_reason, String pay_pwd, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("terminal_id", terminal_id);
		mp.put("reason_id", reason_id);
		mp.put("detail_reason", detail_reason);
		mp.put("pay_pwd", pay_pwd);
		
		Urllib.requestX("replacelog/insert", mp, true, callback);
	}
	
	public static void replacelog_insert1(String terminal_id, String reason_id, String detail_reason, String pay_pwd, String merchant_main_id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("terminal_id", terminal_id);  //设备id
		mp.put("reason_id", reason_id);   //原因id
		mp.put("detail_reason", detail_reason);  //原因描述
		mp.put("pay_pwd", pay_pwd);  //支付密码
		mp.put("merchant_main_id", merchant_main_id); //商户id

		Urllib.requestX("replacelog/insert", mp, true, callback);
	}

	/**
	 * Same five keys as user_safety plus tel, which sits beside phone as a separate entry.
	 */
	public static void user_safety_change(String bank_id, String bank_code, String realname, String id_card, String phone, String tel, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("bank_id", bank_id);
		mp.put("bank_code", bank_code);
		mp.put("realname", realname);
		mp.put("id_card", id_card);
		mp.put("phone", phone);
		mp.put("tel", tel);
		
		Urllib.requestX("user/safety_change", mp, true, callback);
	}

	/**
	 * page and keyword are both text, and keyword is sent even when empty.
	 */
	public static void merchant_mylists(String page, String keyword, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("page", page);
		mp.put("keyword", keyword);
		
		Urllib.requestX("merchant/mylists", mp, true, callback);
	}

	
	public static void merchant_expand(String terminal_id, String merchant_main_id, String is_mcnet, String merchant_username, String merchant_phone,
			MStringCallback callback){
		// Sends the same five keys as merchant_netexpand_choice but takes them in a different
		// parameter order, merchant_main_id second here and last there; since every argument is a
		// String, a swapped argument compiles without error.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("terminal_id", terminal_id);  //设备id
		mp.put("merchant_main_id", merchant_main_id); //商户id
		mp.put("is_mcnet", is_mcnet);  //是否扩展名片 0:否 1：是
		mp.put("merchant_username", merchant_username); //用户名
		mp.put("merchant_phone", merchant_phone); //手机号
		
		Urllib.requestX("merchant/expand", mp, true, callback);
	}

	
	/**
	 * Sends id and page; the id key matches merchant_info's, which sends it alone.
	 */
	public static void merchant_merterminal(String id, String page, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("id", id);
		mp.put("page", page);
		
		Urllib.requestX("merchant/merterminal", mp, true, callback);
	}


	/**
	 * price and buy_num pass through as text and are not multiplied here, so a price of "2.50" and
	 * buy_num "4" reach the server as those two strings, not as "10.00".
	 */
	public static void goodsorder_pay_list(String goods_id, String price, String buy_num, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("goods_id", goods_id); //商品id
		mp.put("price", price);  //商品当前的单价
		mp.put("buy_num", buy_num); //商品购买的数量
		
		Urllib.requestX("goodsorder/pay_list", mp, true, callback);
	}


	/**
	 * Though under the login/ prefix, this and the next two forgot-password calls pass the flag
	 * true, not false like login and register.
	 */
	public static void login_forget_sendSmsCode(String phone, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("phone", phone);
		
		Urllib.requestX("login/forget_sendSmsCode", mp, true, callback);
	}
	
	
	public static void login_forget_checkSmsCode(String phone, String code, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("phone", phone);
		mp.put("code", code);
		
		Urllib.requestX("login/forget_checkSmsCode", mp, true, callback);
	}
	
	/**
	 * Like register, password and rep_password are sent without being compared here.
	 */
	public static void login_setNewPwd(String phone, String password, String rep_password, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("phone", phone);
		mp.put("password", password);
		mp.put("rep_password", rep_password);
		
		Urllib.requestX("login/setNewPwd", mp, true, callback);
	}
	
	/**
	 * Sends page and type; type is free text with no check on its values.
	 */
	public static void operationLog_lists(String page, String type, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("page", page);
		mp.put("type", type);
		
		Urllib.requestX("operationLog/lists", mp, true, callback);
	}
	
	public static void recordhaslooked_checknew(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		
		Urllib.requestX("recordhaslooked/checknew", mp, true, callback);
	}


	/**
	 * Two fields, page and translog_id, both passed through unchanged.
	 */
	public static void transferlog_terminallists(String page, String translog_id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("page", page);
		mp.put("translog_id", translog_id);
		
		Urllib.requestX("transferlog/terminallists", mp, true, callback);
	}

	/**
	 * withdraw_money and bank_id are the only inputs; the breakdown later sent by
	 * user_withdraw_apply_commit must be supplied by the caller there, because this class keeps
	 * nothing between calls.
	 */
	public static void user_withdraw_apply(String withdraw_money, String bank_id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("withdraw_money", withdraw_money); //提现金额（元）
		mp.put("bank_id", bank_id);               //银行卡绑定表id
		
		Urllib.requestX("user/withdraw_apply", mp, true, callback);

	}

	
	public static void user_withdraw_apply_commit(String paypwd, String bank_id, String bank_code, String withdraw_money, String payable_money, 
			String fee_money, String tax_money, String tax_receipt_status, String tax_receipt_money, MStringCallback callback){
		// Every amount is sent exactly as passed; nothing here derives payable_money from
		// withdraw_money and fee_money, so the caller is responsible for supplying consistent
		// values.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("paypwd", paypwd);  //支付密码
		mp.put("bank_id", bank_id);  //银行卡绑定id
		mp.put("bank_code", bank_code);  //银行卡号
		mp.put("withdraw_money", withdraw_money);   //提现金额
		mp.put("payable_money", payable_money); //应付账单
		mp.put("fee_money", fee_money); //手续费
		mp.put("tax_money", tax_money); //发票金额
		mp.put("tax_receipt_status", tax_receipt_status);
		mp.put("tax_receipt_money", tax_receipt_money);
		
		Urllib.requestX("user/withdraw_apply_commit", mp, true, callback);

	}
	
	/**
	 * Same five keys as merchant_expand in another order and to another path; key names, not
	 * parameter positions, decide what the server receives.
	 */
	public static void merchant_netexpand_choice(String terminal_id, String is_mcnet, String merchant_username, String merchant_phone, String merchant_main_id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("terminal_id", terminal_id);
		mp.put("is_mcnet", is_mcnet); //是否扩展名片 0:否 1：是
		mp.put("merchant_username", merchant_username);
		mp.put("merchant_phone", merchant_phone);
		mp.put("merchant_main_id", merchant_main_id); //商户ID
		
		Urllib.requestX("merchant/netexpand_choice", mp, true, callback);
	}
	
	
	/**
	 * The phone is keyed as userphone here rather than phone, the same key
	 * merchant_netexpand_proposer below uses.
	 */
	public static void merchant_sendsmscode(String userphone, String type, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("userphone", userphone); 
		mp.put("type", type);
		
		Urllib.requestX("merchant/sendsmscode", mp, true, callback);
	}


	public static void merchant_netexpand_proposer(String terminal_id, String username, String idcard, String userphone, String code, String img_frontidcard,
			String img_reverseidcard, String img_handidcard, MStringCallback callback){
		// Eight fields keyed by terminal_id; the three image fields are Strings, so this method
		// uploads no image data itself.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("terminal_id", terminal_id); 
		mp.put("username", username);
		mp.put("idcard", idcard);
		mp.put("userphone", userphone);
		mp.put("code", code);
		mp.put("img_frontidcard", img_frontidcard);
		mp.put("img_reverseidcard", img_reverseidcard);
		mp.put("img_handidcard", img_handidcard);
		
		Urllib.requestX("merchant/netexpand_proposer", mp, true, callback);
	}


	/**
	 * @param keyname：img_brand、img_image、img_label
	 * @param filename：接口名称_用戶id_時間戳.jpg
	 * @param file:zt层图片
	 */
	public static void merchant_imgupload(String keyname, String filename, File file, MStringCallback callback){
		// Uses requestWithFile with an empty map; the key names listed above are not checked here,
		// so any keyname is forwarded.
		HashMap<String, String> mp = new HashMap<String, String>();
		
		Urllib.requestWithFile("merchant/imgupload", mp, keyname, filename, file, true, callback);
	}


	public static void merchant_netexpand_merchant(String terminal_id, String merchant_name, String merchant_province, String merchant_city, String merchant_district, 
			String merchant_address, String operate_big, String operate_small, String img_license, MStringCallback callback){
		// Nine merchant fields keyed by terminal_id; operate_big and operate_small are plain
		// strings, and img_license is text like the other image fields in these expansion
		// requests.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("terminal_id", terminal_id); 
		mp.put("merchant_name", merchant_name);
		mp.put("merchant_province", merchant_province);
		mp.put("merchant_city", merchant_city);
		mp.put("merchant_district", merchant_district);
		mp.put("merchant_address", merchant_address);
		mp.put("operate_big", operate_big);
		mp.put("operate_small", operate_small);
		mp.put("img_license", img_license);

		Urllib.requestX("merchant/netexpand_merchant", mp, true, callback);
	}

	
	public static void operate_linkage(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();

		Urllib.requestX("operate/linkage", mp, true, callback);
	}


	public static void merchant_netexpand_clearing(String terminal_id, String account_name, String bank_card, String bank_opening, 
			String img_frontbankcard, String img_reversebankcard, MStringCallback callback){
		// Six settlement fields keyed by terminal_id, including two image fields sent as text.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("terminal_id", terminal_id); 
		mp.put("account_name", account_name);
		mp.put("bank_card", bank_card);
		mp.put("bank_opening", bank_opening);
		mp.put("img_frontbankcard", img_frontbankcard);
		mp.put("img_reversebankcard", img_reversebankcard);

		Urllib.requestX("merchant/netexpand_clearing", mp, true, callback);
	}


	public static void merchant_netexpand_confirm(String terminal_id,  MStringCallback callback){
		// Sends only terminal_id; proposer, merchant, clearing and confirm all key on terminal_id,
		// the one value tying the steps together, and this class does not enforce their order.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("terminal_id", terminal_id);

		Urllib.requestX("merchant/netexpand_confirm", mp, true, callback);
	}


	/**
	 * @param password： 登录密码
	 * @param callback：
	 */
	public static void login_check_login_pwd(String password, MStringCallback callback){
		// Sends the password alone with the flag true, unlike login, which sends phone and
		// password with the flag false.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("password", password);

		Urllib.requestX("login/check_login_pwd", mp, true, callback);
	}


	public static void terminal_unwrap(String merchant_main_id, String terminal_id,  String pay_pwd, MStringCallback callback){
		// Three fields; the password is keyed pay_pwd, matching replacelog_insert.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("merchant_main_id", merchant_main_id);
		mp.put("terminal_id", terminal_id);
		mp.put("pay_pwd", pay_pwd);

		Urllib.requestX("terminal/unwrap", mp, true, callback);
	}


	public static void merchant_info(String id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("id", id);

		Urllib.requestX("merchant/info", mp, true, callback);
	}


	public static void terminal_transfer(String terminal_id, String tranuser_id, String pay_word, String active_reward, MStringCallback callback){
		// The password key here is pay_word, not the pay_pwd used by terminal_unwrap; keep each
		// key spelled as it is, since the literal string is what the server receives.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("terminal_id", terminal_id);
		mp.put("tranuser_id", tranuser_id);
		mp.put("pay_word", pay_word);
		mp.put("active_reward", active_reward);

		Urllib.requestX("terminal/transfer", mp, true, callback);
	}

	
	/**
	 * Field-less; expand_url further up is a different path and also takes no fields.
	 */
	public static void expand(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();

		Urllib.requestX("expand", mp, true, callback);
	}

	public static void user_user_qrcode(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();

		Urllib.requestX("user/user_qrcode", mp, true, callback);
	}

	/**
	 * @param condition：  用户所有下级联盟 当前月 累计 6个月 12个月 时条件（new  now month six twelve ）
	 * @param callback：
	 */
	public static void tribe_all_list(String condition, MStringCallback callback){
		// condition is free text; the values listed above are not checked here, so a misspelled
		// one is sent as is.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("condition", condition);

		Urllib.requestX("tribe/all_list", mp, true, callback);
	}



	/**
	 * Sends user_id alone; tribe_twelve_ally_detail below sends the same key to a different path.
	 */
	public static void tribe_ally_detail(String user_id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("user_id", user_id);

		Urllib.requestX("tribe/ally_detail", mp, true, callback);
	}



	public static void tribe_merchant_infos(String merchant_id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("merchant_id", merchant_id);

		Urllib.requestX("tribe/merchant_infos", mp, true, callback);
	}


	/**
	 * year and month travel as separate strings and are neither padded nor validated, so "3" and
	 * "03" reach the server as different text.
	 */
	public static void tribe_turnover_show(String user_id, String year, String month, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("user_id", user_id);
		mp.put("year", year);
		mp.put("month", month);

		Urllib.requestX("tribe/turnover_show", mp, true, callback);
	}

	
	public static void tribe_twelve_ally_detail(String user_id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("user_id", user_id);

		Urllib.requestX("tribe/twelve_ally_detail", mp, true, callback);
	}

	

	/**
	 * Sends user_id with a name filter; name may be empty and is still put in the map.
	 */
	public static void tribe_recommend_ally(String user_id, String name, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("user_id", user_id);
		mp.put("name", name);

		Urllib.requestX("tribe/recommend_ally", mp, true, callback);
	}

	
	/**
	 * children_id and remark are sent as given; remark is free text.
	 */
	public static void user_setRemark(String children_id, String remark, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("children_id", children_id);
		mp.put("remark", remark);

		Urllib.requestX("user/setRemark", mp, true, callback);
	}

	
	/**
	 * avatar is a String here, separate from the merchant_set_avatar upload, which sends a File.
	 */
	public static void merchant_npupdate(String id, String merchant_username, String merchant_phone, String avatar, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("id", id);
		mp.put("merchant_username", merchant_username);
		mp.put("merchant_phone", merchant_phone);
		mp.put("avatar", avatar);

		Urllib.requestX("merchant/npupdate", mp, true, callback);
	}

	
	public static void agreement(String class_id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("class_id", class_id);

		Urllib.requestX("agreement", mp, true, callback);
	}

	
	/**
	 * One filter value; statistics_transaction_top further down has the same shape.
	 */
	public static void statistics_terminal_top(String filter, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("filter", filter);

		Urllib.requestX("statistics/terminal_top", mp, true, callback);
	}


	/**
	 * A single filter field under the key filter.
	 */
	public static void my_team_count(String filter, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("filter", filter); // 当前月 累计 6个 12个月（条件：now month six twelve）

		Urllib.requestX("my_team_count", mp, true, callback);
	}

	/**
	 * Five fields, all text; page sits last here, after filter.
	 */
	public static void get_user_source(String date, String type, String value, String filter, String page, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("date", date); //2019-01
		mp.put("type", type); //record	Datesource
		mp.put("value", value); //mobile	
		mp.put("filter", filter); //类型	
		mp.put("page", page); //页码	

		Urllib.requestX("get_user_source", mp, true, callback);
	}


	/**
	 * Sends one type value under type.
	 */
	public static void card_url(String type, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("type", type);

		Urllib.requestX("card_url", mp, true, callback);
	}

	
	/**
	 * Two fields, both sent as given.
	 */
	public static void ideafeedback_add(String content, String telephone, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("content", content); //反馈意见
		mp.put("telephone", telephone); //反馈人联系电话

		Urllib.requestX("ideafeedback/add", mp, true, callback);
	}


	public static void empowercertificate(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();

		Urllib.requestX("empowercertificate", mp, true, callback);
	}


	/**
	 * Four fields, with type last; the pond reward calls further down use page in that position
	 * instead.
	 */
	public static void pond_click_read_profit(String rule_id, String year, String month, String type, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("rule_id", rule_id);
		mp.put("year", year);
		mp.put("month", month);
		mp.put("type", type);

		Urllib.requestX("pond/click_read_profit", mp, true, callback);
	}

	/**
	 * Six fields; the two active counts are passed as text, so they are sent exactly as the caller
	 * formats them.
	 */
	public static void statistics_terminal_bottom(String type, String page, String filter, String date, String team_active_num, String my_active_num, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("type", type);
		mp.put("page", page);
		mp.put("filter", filter);
		mp.put("date", date);
		mp.put("team_active_num", team_active_num);
		mp.put("my_active_num", my_active_num);

		Urllib.requestX("statistics/terminal_bottom", mp, true, callback);
	}


	/**
	 * Sends describe alone.
	 */
	public static void screen(String describe, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("describe", describe);

		Urllib.requestX("screen", mp, true, callback);
	}

	public static void statistics_transaction_top(String filter, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("filter", filter);

		Urllib.requestX("statistics/transaction_top", mp, true, callback);
	}


	/**
	 * Sends the same type, page, filter and date keys as statistics_terminal_bottom minus the two
	 * counts, but its parameters run type, date, page, filter rather than type, page, filter,
	 * date, so callers must match each method's own order.
	 */
	public static void statistics_transaction_bottom(String type, String date, String page, String filter, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("type", type);
		mp.put("date", date);
		mp.put("page", page);
		mp.put("filter", filter);

		Urllib.requestX("statistics/transaction_bottom", mp, true, callback);
	}


	public static void agreementCloud_list(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();

		// One of the ten requests sent with the flag false; it carries no fields.
		Urllib.requestX("agreementcloud//list", mp, false, callback);
	}


	/**
	 * filter comes before user_id in the parameters; both are plain text.
	 */
	public static void ally_twelve_month_detail(String filter, String user_id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("filter", filter);
		mp.put("user_id", user_id);

		Urllib.requestX("ally_twelve_month_detail", mp, true, callback);
	}

	
	/**
	 * Three fields, filter, date and user_id, in that parameter order.
	 */
	public static void ally_record_list(String filter, String date, String user_id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("filter", filter);
		mp.put("date", date);
		mp.put("user_id", user_id);

		Urllib.requestX("ally_record_list", mp, true, callback);
	}

	
	/**
	 * One filter field; ally_twelve_month_detail adds user_id.
	 */
	public static void ally_twelve_month(String filter, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("filter", filter);

		Urllib.requestX("ally_twelve_month", mp, true, callback);
	}


	/**
	 * Sends filter, date and page, in that order.
	 */
	public static void twelve_ally_list(String filter, String date, String page, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("filter", filter);
		mp.put("date", date);
		mp.put("page", page);

		Urllib.requestX("twelve_ally_list", mp, true, callback);
	}

	
	/**
	 * Sends merchant_id and filter; tribe_merchant_detail_day_transaction further down adds date
	 * between them.
	 */
	public static void tribe_merchant_detail_month_transaction(String merchant_id, String filter, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("merchant_id", merchant_id);
		mp.put("filter", filter);
		Urllib.requestX("tribe/merchant_detail_month_transaction", mp, true, callback);
	}


	public static void tribe_ally_month_total(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();

		Urllib.requestX("tribe/ally_month_total", mp, true, callback);
	}


	/**
	 *
	 * @param is_all	是否全部联盟
	 * @param transaction  按交易量排序
	 * @param type  按日期排序
	 * @param condition  联盟筛选条件
	 */
	public static void ally_list_v2(String is_all,String transaction,String type, String condition, MStringCallback callback){
		// tribe_ally_list below sends these same four keys plus page to a different path; this one
		// has no paging field.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("is_all", is_all);
		mp.put("transaction", transaction);
		mp.put("type", type);
		mp.put("condition", condition);

		Urllib.requestX("ally_list_v2", mp, true, callback);
	}

	public static void tribe_ally_list(String is_all,String transaction,String type, String condition,  String page,MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("is_all", is_all);
		mp.put("transaction", transaction);
		mp.put("type", type);
		mp.put("condition", condition);
		mp.put("page", page);

		Urllib.requestX("tribe/ally_list", mp, true, callback);
	}


	/**
	 * Three fields; show_transaction replaces the transaction key that ally_list_v2 uses.
	 */
	public static void tribe_merchant_lists(String show_transaction,String type, String condition, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("show_transaction", show_transaction);
		mp.put("type", type);
		mp.put("condition", condition);

		Urllib.requestX("tribe/merchant_lists", mp, true, callback);
	}


	public static void rule_rulename(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();

		Urllib.requestX("rule/rulename", mp, true, callback);
	}


	/**
	 * Sends both rule_id and rule_name together.
	 */
	public static void pond_basic_show(String rule_id, String rule_name, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("rule_id", rule_id);
		mp.put("rule_name", rule_name);

		Urllib.requestX("pond/basic_show", mp, true, callback);
	}

	/**
	 * show_now_month is text, so whatever on or off form the caller passes is sent unchanged.
	 */
	public static void pond_twelve_profit(String rule_id, String show_now_month, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("rule_id", rule_id);
		mp.put("show_now_month", show_now_month);

		Urllib.requestX("pond/twelve_profit", mp, true, callback);
	}


	/**
	 * Three fields: rule_id, year and month.
	 */
	public static void pond_profit_detail(String rule_id, String year, String month, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("rule_id", rule_id);
		mp.put("year", year);
		mp.put("month", month);

		Urllib.requestX("pond/profit_detail", mp, true, callback);
	}


	/**
	 *
	 * 在指定(月份)VIP用户(新增会员) 功能
	 *
	 * @param rule_id
	 * @param year
	 * @param month
	 * @param page
	 */
	public static void pond_vip_money(String rule_id, String year, String month, String page, MStringCallback callback){
		// Same rule_id, year, month, page shape as most pond reward calls below; only the path
		// differs, so a wrong path string is the only thing separating two of them.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("rule_id", rule_id);
		mp.put("year", year);
		mp.put("month", month);
		mp.put("page", page);

		Urllib.requestX("pond/vip_money", mp, true, callback);
	}


	/**
	 * Four fields in the common pond order rule_id, year, month, page.
	 */
	public static void pond_act_nums_award(String rule_id, String year, String month, String page, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("rule_id", rule_id);
		mp.put("year", year);
		mp.put("month", month);
		mp.put("page", page);

		Urllib.requestX("pond/act_nums_award", mp, true, callback);
	}


	/**
	 *
	 * 我的资产 功能
	 *
	 * @param year
	 *
	 * @param month
	 */
	public static void user_balance_list(String year, String month, MStringCallback callback){
		// Two overloads post to user/balance_list: this one sends year and month, the one-argument
		// overload further down sends only page; the map shape, not the path, is what differs.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("year", year);
		mp.put("month", month);

		Urllib.requestX("user/balance_list", mp, true, callback);
	}


	/**
	 * Another four-field pond request in rule_id, year, month, page order.
	 */
	public static void pond_act_reward(String rule_id, String year, String month, String page, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("rule_id", rule_id);
		mp.put("year", year);
		mp.put("month", month);
		mp.put("page", page);

		Urllib.requestX("pond/act_reward", mp, true, callback);
	}


	/**
	 * Same four-field shape, to pond/transaction_reach_money.
	 */
	public static void pond_transaction_reach_money(String rule_id, String year, String month, String page, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("rule_id", rule_id);
		mp.put("year", year);
		mp.put("month", month);
		mp.put("page", page);

		Urllib.requestX("pond/transaction_reach_money", mp, true, callback);
	}


	/**
	 * Same four-field shape, to pond/manage_reward.
	 */
	public static void pond_manage_reward(String rule_id, String year, String month, String page, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("rule_id", rule_id);
		mp.put("year", year);
		mp.put("month", month);
		mp.put("page", page);

		Urllib.requestX("pond/manage_reward", mp, true, callback);
	}


	/**
	 * Same four-field shape, to pond/expand_reward.
	 */
	public static void pond_expand_reward(String rule_id, String year, String month, String page, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("rule_id", rule_id);
		mp.put("year", year);
		mp.put("month", month);
		mp.put("page", page);

		Urllib.requestX("pond/expand_reward", mp, true, callback);
	}

	/**
	 * Same four-field shape, to pond/culture_reward.
	 */
	public static void pond_culture_reward(String rule_id, String year, String month, String page, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("rule_id", rule_id);
		mp.put("year", year);
		mp.put("month", month);
		mp.put("page", page);

		Urllib.requestX("pond/culture_reward", mp, true, callback);
	}


	/**
	 * Six fields, adding day and type to the usual pond set, all sent as text.
	 */
	public static void pond_month_profit(String rule_id, String year, String month, String day, String type, String page, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("rule_id", rule_id);
		mp.put("year", year);
		mp.put("month", month);
		mp.put("day", day);
		mp.put("type", type);
		mp.put("page", page);

		Urllib.requestX("pond/month_profit", mp, true, callback);
	}


	/**
	 * The page-only overload; it sends no year or month, so the map holds a single entry.
	 */
	public static void user_balance_list(String page, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("page", page);

		Urllib.requestX("user/balance_list", mp, true, callback);
	}


	/**
	 * Same year and month keys as the two-argument user_balance_list, but to
	 * user/balance_list_select.
	 */
	public static void user_balance_list_select(String year, String month, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("year", year);
		mp.put("month", month);

		Urllib.requestX("user/balance_list_select", mp, true, callback);
	}


	public static void tribe_twelve_merchant_all(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();

		Urllib.requestX("tribe/twelve_merchant_all", mp, true, callback);
	}


	/**
	 * One filter field; tribe_month_transaction_merchant_list below adds date and page.
	 */
	public static void tribe_month_transaction_merchant(String filter, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("filter", filter);

		Urllib.requestX("tribe/month_transaction_merchant", mp, true, callback);
	}


	/**
	 * Three fields, year, month and type.
	 */
	public static void tribe_merchant_month_detail(String year, String month, String type,MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("year", year);
		mp.put("month", month);
		mp.put("type", type);

		Urllib.requestX("tribe/merchant_month_detail", mp, true, callback);
	}


	/**
	 * Sends filter, date and page, in that order.
	 */
	public static void tribe_month_transaction_merchant_list(String filter,String date, String page, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("filter", filter);
		mp.put("date", date);
		mp.put("page", page);

		Urllib.requestX("tribe/month_transaction_merchant_list", mp, true, callback);
	}



	/**
	 * Sends merchant_id alone.
	 */
	public static void tribe_twelve_merchant_detail(String merchant_id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("merchant_id", merchant_id);

		Urllib.requestX("tribe/twelve_merchant_detail", mp, true, callback);
	}


	/**
	 * merchant_id comes last here, while tribe_turnover_show takes user_id first; all are Strings,
	 * so the compiler cannot catch a swap.
	 */
	public static void tribe_merchant_turnover_show(String year, String month, String merchant_id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("year", year);
		mp.put("month", month);
		mp.put("merchant_id", merchant_id);

		Urllib.requestX("tribe/merchant_turnover_show", mp, true, callback);
	}


	/**
	 * Three fields: merchant_id, date and filter.
	 */
	public static void tribe_merchant_detail_day_transaction(String merchant_id, String date, String filter, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("merchant_id", merchant_id);
		mp.put("date", date);
		mp.put("filter", filter);

		Urllib.requestX("tribe/merchant_detail_day_transaction", mp, true, callback);
	}


	public static void tribe_twelve_ally_all(MStringCallback callback) {
		HashMap<String, String> mp = new HashMap<String, String>();

		Urllib.requestX("tribe/twelve_ally_all", mp, true, callback);
	}


	/**
	 * year and month only, sent as separate strings.
	 */
	public static void tribe_ally_month_detail(String year, String month, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("year", year);
		mp.put("month", month);

		Urllib.requestX("tribe/ally_month_detail", mp, true, callback);
	}


	/**
	 *
	 *  池子的规则显示（传规则id和版本字段）
	 *
	 * @param rule_id
	 * @param type
	 */
	public static void pond_rule_show(String rule_id, String type, MStringCallback callback){
		// Two fields, rule_id and type.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("rule_id", rule_id);
		mp.put("type", type);

		Urllib.requestX("pond/rule_show", mp, true, callback);
	}


	public static void user_withdraw_status(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();

		Urllib.requestX("user/withdraw_status", mp, true, callback);
	}


	/**
	 * money and date go out as text, unformatted.
	 */
	public static void user_profit_detail(String money, String date, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("money", money);
		mp.put("date", date);

		Urllib.requestX("user/profit_detail", mp, true, callback);
	}


	/**
	 * Sends log_id alone; user_withdraw_detail below sends the same key to another path.
	 */
	public static void user_integral_credit(String log_id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("log_id", log_id);

		Urllib.requestX("user/integral_credit", mp, true, callback);
	}


	public static void user_withdraw_detail(String log_id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("log_id", log_id);

		Urllib.requestX("user/withdraw_detail", mp, true, callback);
	}

	public static void goodsorder_create_order(String goods_id, String user_address_id, String buy_num, String price, String remarks, MStringCallback callback){
		// Five fields; remarks is put in the map even when empty or null.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("goods_id", goods_id);
		mp.put("user_address_id", user_address_id);
		mp.put("buy_num", buy_num);
		mp.put("price", price);
		mp.put("remarks", remarks);

		Urllib.requestX("goodsorder/create_order", mp, true, callback);
	}


	/**
	 * 确认支付接口(确认订单)
	 * @param order_id： 单号
	 * @param goods_id: 商品ID
	 * @param paytype_id： 付款方式id
	 * @param price： 应付账单
	 * @param pay_pwd： 支付密码
	 * @param buy_num： 购买数量
	 * @param order_num： 订单编号
	 */
	public static void goodsorder_confirm_order(String order_id, String goods_id, String paytype_id, String price, String pay_pwd,
												 String buy_num, String order_num, MStringCallback callback){
		// pay_pwd sits in the same map as the order fields; order_id and order_num are two
		// separate keys and both are sent.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("order_id", order_id);
		mp.put("goods_id", goods_id);
		mp.put("paytype_id", paytype_id);
		mp.put("price", price);
		mp.put("pay_pwd", pay_pwd);
		mp.put("buy_num", buy_num);
		mp.put("order_num", order_num);

		Urllib.requestX("goodsorder/confirm_order", mp, true, callback);
	}


	/**
	 * goodsorder/show_terminal
	 * @param order_id
	 * @param callback
	 */
	public static void goodsorder_show_terminal(String order_id, MStringCallback callback){
		// Sends order_id alone to goodsorder/show_terminal.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("order_id", order_id);

		Urllib.requestX("goodsorder/show_terminal", mp, true, callback);
	}


	/**
	 *   展示 商品 标点奖励的数据
	 *
	 * @param id  商品 id
	 *
	 * @param callback
	 */
	public static void Regular_regular_info(String id, MStringCallback callback){
		// The path begins with a capital R and is sent exactly as written.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("id", id);

		Urllib.requestX("Regular/regular_info", mp, true, callback);
	}


	/**
	 *   我的收益中 选中时间后 所有月份交易量
	 *
	 * @param year
	 * @param month
	 *
	 * @param callback
	 */
	public static void pond_all_date(String year, String month, MStringCallback callback){
		// year and month only.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("year", year);
		mp.put("month", month);

		Urllib.requestX("pond/all_date", mp, true, callback);
	}


	/**
	 *  退出登录
	 *
	 * @param callback
	 */
	public static void logout(MStringCallback callback){
		// No fields and the flag true; this class keeps no session of its own, so nothing local is
		// cleared by this call.
		HashMap<String, String> mp = new HashMap<String, String>();

		Urllib.requestX("logout", mp, true, callback);
	}


	/**
	 * 诚购奖励
	 *
	 * @param rule_id
	 * @param year
	 * @param month
	 * @param page
	 * @param callback
	 */
	public static void pond_buy_reward(String rule_id, String year, String month, String page, MStringCallback callback){
		// Four fields in the usual pond order.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("rule_id", rule_id);
		mp.put("year", year);
		mp.put("month", month);
		mp.put("page", page);

		Urllib.requestX("pond/buy_reward", mp, true, callback);
	}


	public static void uploadImage(String keyname, String filename, File file, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();

		// A generic upload with an empty field map, forwarding keyname, filename and file
		// unchanged.
		Urllib.requestWithFile("uploadImage", mp, keyname, filename, file, true, callback);
	}


	/**
	 * Sends goods_id alone.
	 */
	public static void goodsorder_buyAgain(String goods_id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("goods_id", goods_id);

		Urllib.requestX("goodsorder/buyAgain", mp, true, callback);
	}


	/**
	 *      所有的（激活量、社群）汇总值
	 *
	 * @param callback
	 */
	public static void all_total(MStringCallback callback){
		// Field-less request sent with the flag true.
		HashMap<String, String> mp = new HashMap<String, String>();

		Urllib.requestX("all_total", mp, true, callback);
	}

	/**
	 * 排行榜
	 * @param type sum按总数排名 month_detail按月份排名
	 * @param datetimes 月份，为空时为当前月排名
	 * @param callback
	 */
	public static void three_count(String type, String datetimes, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("type", type);  //sum按总数排名 month_detail月份数据按当前月排名
		mp.put("datetimes", datetimes);  //默认为空（当前月排名），页面点击月份后，显示点击月份的等级排名
		
		Urllib.requestX("three_count", mp, true, callback);
	}

	/**
	 * 底部显示  （用于显示活动的动态名称或普通版显示普通版名称）
	 * @param callback
	 */
	public static void get_rule(MStringCallback callback){
		// Field-less request.
		HashMap<String, String> mp = new HashMap<String, String>();

		Urllib.requestX("get_rule", mp, true, callback);
	}


	/**
	 *
	 * 我的收益 底部 小圆圈
	 *
	 * @param rule_id
	 * @param date_type
	 * @param callback
	 */
	public static void get_transaction(String rule_id, String date_type, MStringCallback callback){
		// Sends rule_id and date_type.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("rule_id", rule_id);
		mp.put("date_type", date_type);

		Urllib.requestX("get_transaction", mp, true, callback);
	}

	/**
	 * 个人中心页面的 名称
	 * @param callback
	 */
	public static void get_title(MStringCallback callback){
		// Field-less request.
		HashMap<String, String> mp = new HashMap<String, String>();

		Urllib.requestX("get_title", mp, true, callback);
	}
	
	//对外版本名称接口
	public static void getdynamicname(MStringCallback callback){
		// Field-less request.
		HashMap<String, String> mp = new HashMap<String, String>();

		Urllib.requestX("getdynamicname", mp, true, callback);
	}
	
	//判断是否为动态版
	public static void is_show(MStringCallback callback){
		// Field-less request.
		HashMap<String, String> mp = new HashMap<String, String>();

		Urllib.requestX("is_show", mp, true, callback);
	}

	/**
	 * Parameters run year, month, rule_id, page, unlike pond_act_reward's rule_id, year, month,
	 * page; all are Strings, so a call copied from one to the other compiles but puts values under
	 * the wrong keys.
	 */
	public static void pond_act_recommend(String year, String month, String rule_id, String page, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("year", year);
		mp.put("month", month);
		mp.put("rule_id", rule_id);
		mp.put("page", page);

		Urllib.requestX("pond/act_recommend", mp, true, callback);
	}

	/**
	 * Same year, month, rule_id, page order as pond_act_recommend.
	 */
	public static void pond_hearten_money(String year, String month, String rule_id, String page, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("year", year);
		mp.put("month", month);
		mp.put("rule_id", rule_id);
		mp.put("page", page);

		Urllib.requestX("pond/hearten_money", mp, true, callback);
	}

	/**
	 * brand_id takes the place of rule_id here, in the same year, month, id, page order.
	 */
	public static void pond_brand_terminal_list(String year, String month, String brand_id, String page, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("year", year);
		mp.put("month", month);
		mp.put("brand_id", brand_id);
		mp.put("page", page);

		Urllib.requestX("pond/brand_terminal_list", mp, true, callback);
	}

	/**
	 * record and income are sent as text, two independent entries.
	 */
	public static void circuit_offon(String record, String income, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("record", record);
		mp.put("income", income);

		Urllib.requestX("circuit/offon", mp, true, callback);
	}


	public static void circuit_list(MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();

		Urllib.requestX("circuit/list", mp, true, callback);
	}


	/**
	 * Same year, month, rule_id, page order as pond_act_recommend.
	 */
	public static void pond_transaction_month_money(String year, String month, String rule_id, String page, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("year", year);
		mp.put("month", month);
		mp.put("rule_id", rule_id);
		mp.put("page", page);

		Urllib.requestX("pond/transaction_month_money", mp, true, callback);
	}

	/**
	 * year and month only.
	 */
	public static void tribe_pos_transaction(String year, String month, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("year", year);
		mp.put("month", month);

		Urllib.requestX("tribe/pos_transaction", mp, true, callback);
	}


	/**
	 *
	 * @param rule_id
	 * @param year
	 * @param month
	 * @param type: sum / month_detail
	 * @param page
	 * @param callback
	 */
	public static void pond_transaction_money(String rule_id, String year, String month, String type, String page, MStringCallback callback){
		// Five fields with type before page; type is text, so any value outside the two listed
		// above still reaches the server.
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("rule_id", rule_id);
		mp.put("year", year);
		mp.put("month", month);
		mp.put("type", type);
		mp.put("page", page);

		Urllib.requestX("pond/transaction_money", mp, true, callback);
	}

	/**
	 * Sends id alone; college_college_list above sends college_class_id and page instead.
	 */
	public static void college_college_info(String id, MStringCallback callback){
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("id", id);

		Urllib.requestX("college/college_info", mp, true, callback);
	}
}
