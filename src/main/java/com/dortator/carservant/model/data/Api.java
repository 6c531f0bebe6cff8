/*
 * Holds the backend endpoint URLs as string constants, each built from a base, a group prefix and
 * an action name. It also offers two helpers that read the common response envelope: checkResult
 * reports whether "errorcode" is 0, and getMessage returns the "message" text. HttpConnection uses
 * the first to choose between its success and failure callbacks and the second to supply the
 * failure text. Neither helper throws on a missing or mistyped field; the exception is logged and
 * a default is returned instead.
 */
package com.dortator.carservant.model.data;

import org.json.JSONException;
import org.json.JSONObject;

public class Api {
	/**
	 * Every constant below derives from this base, so changing it moves all endpoints at once. The
	 * trailing slash is needed because group prefixes are appended directly. The system property
	 * "carservant.api" sets it, for instance to a backend on this machine.
	 */
	public static final String DOMAIN = System.getProperty("carservant.api", "https://backend.example/api/");
	
	/**
	 * Each group prefix ends in "/" so action names can be appended without a separator;
	 * HOME_TIME, for example, is DOMAIN followed by "home/time".
	 */
	public static final String HOME = DOMAIN+"home/";
	public static final String HOME_TIME = HOME+"time";
	public static final String HOME_GUESS = HOME+"guess";
	public static final String HOME_LIMIT = HOME+"limit";
	public static final String HOME_BANNER = HOME+"banner";
	/**
	 * Path segments do not always match the constant names (this one sends to "sendvcode"), so
	 * match server routes by the string value, not the constant name.
	 */
	public static final String HOME_VCODE = HOME+"sendvcode";
	public static final String HOME_CITY = HOME+"city";
	public static final String HOME_WEATHER = HOME+"weather";
	
	public static final String PAY = DOMAIN+"pay/";

	public static final String PAY_ALIPAYSIGN = PAY+"alipaysign";
	
	public static final String USER = DOMAIN+"user/";
	public static final String USER_REGISTER = USER+"registe";
	public static final String USER_LOGIN = USER+"login";
	public static final String USER_RESET_PWD = USER+"resetpwd";
	public static final String USER_CHANGE_HEADIMG = USER+"changeheadimg";
	public static final String USER_CHANGE_NICKNAME = USER+"changenickname";
	public static final String USER_CHANGE_GENDER = USER+"changegender";
	public static final String USER_CHANGE_ADDRESS = USER+"changeaddress";
	public static final String USER_CHANGE_CITY = USER+"changecity";
	public static final String USER_CHANGE_PWD = USER+"changepwd";
	public static final String USER_ADDCAR = USER+"addcar";
	public static final String USER_DELETE_CAR = USER+"deletecar";
	public static final String USER_UPDATE_CAR = USER+"updatecar";
	public static final String USER_CARLIST = USER+"getcarlist";
	public static final String USER_COLLECT = USER+"collect";
	/**
	 * This constant resolves to "user/remove", with no "collect" in the path.
	 */
	public static final String USER_REMOVE_COLLECT = USER+"remove";
	public static final String USER_COLLECT_LIST = USER+"collectlist";
	public static final String USER_COMMENT_ORDER = USER+"commentorder";
	public static final String USER_PAY_ORDER = USER+"payorder";
	public static final String USER_COMMODITY_ORDER = USER+"commodityorder";
	public static final String USER_COMMODITY_ORDER_LIST = USER+"commodityorderlist";
	public static final String USER_SERVEICE_ORDER = USER+"serviceorder";
	public static final String USER_SERVICE_ORDER_LIST = USER+"serviceorderlist";
	/**
	 * The maintain-order constants all use the "byorder" segment: "byorder", "byorderlist",
	 * "getbyorder" and "cancelbyorder".
	 */
	public static final String USER_MAINTAIN_ORDER = USER+"byorder";
	public static final String USER_MAINTAIN_ORDER_LIST = USER+"byorderlist";
	public static final String USER_MAINTAIN_ORDER_DETAIL = USER+"getbyorder";
	public static final String USER_MAINTAIN_CANCLE_ORDER = USER+"cancelbyorder";
	public static final String USER_GET_XCORDER = USER+"getxcorder";
	public static final String USER_XCORDER = USER+"xcorder";
	public static final String USER_XCORDER_LIST = USER+"xcorderlist";
	
	public static final String STORE = DOMAIN+"store/";
	public static final String STORE_GETBYLOCATION = STORE+"getbylocation";
	public static final String STORE_COMMODITY = STORE+"getcommoditylist";
	public static final String STORE_GETBYITEM = STORE+"getbyitem";
	public static final String STORE_LIST = STORE+"list";
	
	public static final String CAR = DOMAIN+"car/";
	public static final String CAR_BRAND = CAR+"brand";
	public static final String CAR_SERIES = CAR+"series";
	public static final String CAR_PRODUCT = CAR+"product";
	public static final String CAR_BYSC = CAR+"bysc";
	public static final String CAR_NS_SERIES = CAR+"ns_serieslist";
	public static final String CAR_NS_SALE = CAR+"ns_salelist";
	public static final String CAR_NS_SALE_INFO = CAR+"ns_saleinfo";
	
	/**
	 * Returns true only when "errorcode" exists, reads as an int, and equals 0. A missing or
	 * non-numeric field makes getInt throw; the exception is caught and the result stays false. A
	 * null obj is not guarded and throws NullPointerException.
	 */
	public static boolean checkResult(JSONObject obj){
		boolean flag= false;
		try {
			flag =  obj.getInt("errorcode")==0?true:false;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return flag;
	}
	
	/**
	 * Returns "" whenever getString throws, for example when the envelope has no "message" field,
	 * so callers always receive a non-null string from a non-null obj.
	 */
	public static String getMessage(JSONObject obj){
		String message = "";
		try {
			message=  obj.getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return message;
	}
}
