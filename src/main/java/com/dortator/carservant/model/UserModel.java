/*
 * Keeps the signed-in user's profile in a private SharedPreferences file and sends the account,
 * car, collection and order requests made on that user's behalf. Most request methods read the
 * user back through getLoginUser, put the user id and their own fields into an HttpParams, and
 * send it with HttpConnection.getJson. They then turn the response, fail and error callbacks into
 * calls on a listener interface declared at the end of the class. Profile changes the server
 * accepts are written back to the same preferences and announced on the default EventBus, so
 * screens can refresh. A user has to be stored with saveLoginUser before the per-user requests
 * run, because they read user.getId() directly.
 */
package com.dortator.carservant.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dortator.android.util.EncrypUtil;
import com.dortator.android.util.log.MyLog;
import com.dortator.carservant.event.OnMyCarInfoChange;
import com.dortator.carservant.event.UserEvent;
import com.dortator.carservant.event.my.UserInfoChangeEvent;
import com.dortator.carservant.model.data.Api;
import com.dortator.carservant.model.data.HttpConnection;
import com.dortator.carservant.model.data.HttpConnection.OnResponseListener;
import com.dortator.carservant.model.data.HttpParams;
import com.dortator.carservant.model.enity.MaintainOrder;
import com.dortator.carservant.model.enity.Maintenance;
import com.dortator.carservant.model.enity.Materia;
import com.dortator.carservant.model.enity.PayInfo;
import com.dortator.carservant.model.enity.Product;
import com.dortator.carservant.model.enity.Store;
import com.dortator.carservant.model.enity.User;
import com.dortator.carservant.model.enity.commodity.Commodity;
import com.dortator.carservant.model.enity.commodity.CommodityOrder;
import com.dortator.carservant.model.enity.newcar.IntentionInfo;
import com.dortator.carservant.model.enity.newcar.NewCarOrder;
import com.dortator.carservant.model.enity.newcar.SaleInfo;
import com.dortator.carservant.model.net.BaseHttpClientTask;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a single shared instance from getInstance, so all callers read and write the same
 * preference file through the same editor.
 */
public class UserModel {

	/**
	 * Tag for the MyLog debug lines written by register and login.
	 */
	private static final String TAG = "UserModel";

	/**
	 * Context from the first getInstance call; it opens the preferences and is handed to
	 * HttpConnection.getInstance and BaseHttpClientTask for each request.
	 */
	private Context mContext;

	/**
	 * Name of the private preferences file; the keys below are the profile fields stored in it.
	 */
	private static final String SP_NAME = "user";
	/**
	 * Boolean flag read by isUserLogin; when it is false getLoginUser returns null, even though
	 * the other keys may still hold values, since loginOut clears only this flag.
	 */
	private static final String USER_ISLOGIN = "islogin";
	private static final String USER_ID = "id";
	private static final String USER_MOBILE = "mobile";
	private static final String USER_USER_NAME = "username";
	private static final String USER_USER_GENDER = "gender";
	private static final String USER_USER_ADDRESS = "address";
	/**
	 * Avatar URL; written by saveLoginUser and replaced by changeUserHeader with the URL the
	 * upload returns.
	 */
	private static final String USER_HEADER_IMAGE = "headerimage";
	private static final String USER_USER_CITY = "city";

	/**
	 * Read by isUserLogin and getLoginUser; writes go through mEditor below.
	 */
	private SharedPreferences mSp;
	/**
	 * One editor kept for the life of the instance; each writer puts its values and calls commit,
	 * which writes them synchronously before the EventBus post or the listener call that follows.
	 */
	private SharedPreferences.Editor mEditor;

	/**
	 * Created lazily by getInstance and kept for the rest of the process.
	 */
	private static UserModel _Instance;

	/**
	 * Private so instances come only from getInstance; opens the preferences file once and
	 * prepares the shared editor.
	 */
	private UserModel(Context context) {
		this.mContext = context;
		this.mSp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		this.mEditor = mSp.edit();
	}

	/**
	 * Returns the shared instance, creating it on the first call; a context passed on a later call
	 * is ignored, because the first one stays in mContext.
	 */
	public static UserModel getInstance(Context context) {
		if (_Instance == null) {
			_Instance = new UserModel(context);
		}
		return _Instance;
	}

	/**
	 * Sends the old and new passwords, each passed twice through EncrypUtil.getMd5String, with the
	 * verification code and the user id. Any response that reaches onResponse counts as success,
	 * since the body is not inspected; both onFail and onError become the listener's onFail.
	 */
	public void changePassword(String oldpwd, String newpwd, String vCode,
			final ChangePasswordListener listener) {
		final User user = getLoginUser();
		HttpParams params = new HttpParams();
		params.putGetParams("pwd", EncrypUtil.getMd5String(
				EncrypUtil.getMd5String(oldpwd)));
		params.putGetParams("newpwd", EncrypUtil.getMd5String(
				EncrypUtil.getMd5String(newpwd)));
		params.putGetParams("vcode", vCode);
		params.putGetParams("userid", "" + user.getId());
		HttpConnection.getInstance(mContext).getJson(Api.USER_CHANGE_PWD,
				params, new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						listener.onSuccess();
					}

					@Override
					public void onFail(String message) {
						listener.onFail();
					}

					@Override
					public void onError(VolleyError error) {
						listener.onFail();
					}
				});
	}

	/**
	 * Sends a comment and a numeric score for one order; the score goes as text, e.g. 5 is sent as
	 * "5". As in changePassword, the reply body is not checked.
	 */
	public void commentOrder(String orderno, String comment, int score,
			final OnCommentOrderListener listener) {

		HttpParams params = new HttpParams();
		final User user = getLoginUser();
		params.putGetParams("userid", "" + user.getId());
		params.putGetParams("orderno", orderno);
		params.putGetParams("comment", comment);
		params.putGetParams("score", "" + score);
		HttpConnection.getInstance(mContext).getJson(Api.USER_COMMENT_ORDER,
				params, new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						listener.onSuccess();
					}

					@Override
					public void onFail(String message) {
						listener.onFail();
					}

					@Override
					public void onError(VolleyError error) {
						listener.onFail();
					}
				});
	}

	/**
	 * Reports a completed payment for payInfo's order, with the order number and amount taken from
	 * payInfo and the transaction number from the caller; the type parameter is always "3".
	 */
	public void payOrder(PayInfo payInfo, String transactionno,
			final OnPayOrderListener listener) {
		final User user = getLoginUser();
		HttpParams params = new HttpParams();
		params.putGetParams("userid", "" + user.getId());
		params.putGetParams("orderno", payInfo.getOrderno());
		params.putGetParams("amount", "" + payInfo.getAmount());
		// Only the current hour and minute are sent, in the device's default time zone, e.g. a
		// payment at 14:05:37 sends "14:05".
		params.putGetParams("paytime", new SimpleDateFormat("HH:mm").format(new Date()));
		params.putGetParams("type", "3");
		params.putGetParams("transactionno", transactionno);
		HttpConnection.getInstance(mContext).getJson(Api.USER_PAY_ORDER,
				params, new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						listener.onSuccess();
					}

					@Override
					public void onFail(String message) {
						listener.onFail();
					}

					@Override
					public void onError(VolleyError error) {
						listener.onFail();
					}
				});
	}

	/**
	 * Uploads a new avatar through BaseHttpClientTask rather than HttpConnection, so the bitmap is
	 * passed to the task together with the params. When bitamp is null the image list stays empty
	 * and only the user id is sent.
	 */
	public void changeUserHeader(Bitmap bitamp,
			final OnChangeHeaderListener listener) {
		final User user = getLoginUser();
		HttpParams params = new HttpParams();
		params.putGetParams("userid", "" + user.getId());
		ArrayList<Bitmap> imgList = new ArrayList<Bitmap>();
		if (bitamp != null) {
			imgList.add(bitamp);
		}
		BaseHttpClientTask task = new BaseHttpClientTask(mContext, imgList,
				params) {

			// Succeeds only when the reply's errorcode is 0; the returned url then replaces the
			// stored avatar before UserInfoChangeEvent is posted, so subscribers that call
			// getLoginUser see the new image. A body that is not JSON, or lacks errorcode or url,
			// ends in onFail.
			@Override
			public void onResult(String string) {
				try {
					JSONObject object = new JSONObject(string);
					if (object.getInt("errorcode") == 0) {
						String url = object.getString("url");
						mEditor.putString(USER_HEADER_IMAGE, url);
						mEditor.commit();
						EventBus.getDefault().post(new UserInfoChangeEvent());
						listener.onSuccess();
					} else {
						listener.onFail();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					listener.onFail();
				}
			}
		};
		// Starts the task, passing the upload endpoint as its argument.
		task.execute(Api.USER_CHANGE_HEADIMG);

	}

	/**
	 * Fetches the user's commodity orders with the given status, maps each entry of "list" to a
	 * CommodityOrder with Gson, and builds its item list separately.
	 */
	public void getCommodityOrderList(int status,
			final OnGetCommodityOrderListener listener) {
		User user = getLoginUser();
		HttpParams params = new HttpParams();
		params.putGetParams("userid", "" + user.getId());
		params.putGetParams("status", status + "");
		HttpConnection.getInstance(mContext).getJson(Api.USER_COMMODITY_ORDER_LIST,
				params, new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						ArrayList<CommodityOrder> orders = new ArrayList<CommodityOrder>();
						try {
							JSONArray array = object.getJSONArray("list");
							Gson gson = new Gson();
							for (int i = 0; i < array.length(); i++) {
								String orderJson = array.getJSONObject(i)
										.toString();
								CommodityOrder order = gson.fromJson(orderJson,
										CommodityOrder.class);
								// Each order's "listcommodity" array is mapped item by item to
								// Commodity objects and stored through setCommodities after the
								// order itself is mapped.
								JSONArray commodArray = array.getJSONObject(i)
										.getJSONArray("listcommodity");

								ArrayList<Commodity> commods = new ArrayList<Commodity>();
								for (int j = 0; j < commodArray.length(); j++) {

									String commodityJson = commodArray
											.getJSONObject(j).toString();
									Commodity commodity = gson.fromJson(
											commodityJson, Commodity.class);
									commods.add(commodity);
								}
								order.setCommodities(commods);
								orders.add(order);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// onSuccess runs even after a JSONException, with the orders parsed before
						// it; e.g. if the third order lacks "listcommodity", the first two are
						// delivered. A reply with no "list" gives an empty list.
						listener.onSuccess(orders);
					}

					@Override
					public void onFail(String message) {
						listener.onFail();
					}

					@Override
					public void onError(VolleyError error) {
						listener.onFail();
					}
				});

	}

	/**
	 * Places a commodity order at store nsid for the given amount; items is passed unchanged as
	 * the item parameter. The listener gets the reply's "orderno", or an empty string when the
	 * reply has none.
	 */
	public void postCommodityOrder(long nsid, float amount, String items,
			final OnPostCommodityOrderListener listener) {
		final User user = getLoginUser();
		HttpParams params = new HttpParams();
		params.putGetParams("storeid", "" + nsid);
		params.putGetParams("userid", "" + user.getId());
		params.putGetParams("amount", "" + amount);
		params.putGetParams("item", items);
		HttpConnection.getInstance(mContext).getJson(
				Api.USER_COMMODITY_ORDER, params,
				new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						String orderno = "";
						try {
							orderno = object.getString("orderno");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						listener.onSuccess(orderno);
					}

					@Override
					public void onFail(String message) {
						listener.onFail();
					}

					@Override
					public void onError(VolleyError error) {
						listener.onFail();
					}
				});
	}

	/**
	 * Fetches service orders with the given status; parsing is done by
	 * MaintainOrder.getMaintainOrders, the same parser getMaitainOrder uses, but the request goes
	 * to the service-order list endpoint.
	 */
	public void getServiesOrderList(int status,
			final OnGetServieOrderListener listener) {
		User user = getLoginUser();
		HttpParams params = new HttpParams();
		params.putGetParams("userid", "" + user.getId());
		params.putGetParams("status", "" + status);
		HttpConnection.getInstance(mContext).getJson(Api.USER_SERVICE_ORDER_LIST,
				params, new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						ArrayList<MaintainOrder> maintainOrders = MaintainOrder
								.getMaintainOrders(object);
						listener.onSuccess(maintainOrders);
					}

					@Override
					public void onFail(String message) {
						listener.onFail();
					}

					@Override
					public void onError(VolleyError error) {
						listener.onFail();
					}
				});
	}

	/**
	 * Places a service order for product; the same amount is sent both as payamount and amount,
	 * and orderItem becomes the service parameter. A reply without "orderno" gives onSuccess an
	 * empty string.
	 */
	public void postServiceOrder(Product product, float amount,
			String orderItem, final OnPostServcieOrderListener listener) {
		final User user = getLoginUser();
		HttpParams params = new HttpParams();
		params.putGetParams("userid", "" + user.getId());
		params.putGetParams("productid", "" + product.getProductid());
		params.putGetParams("payamount", "" + amount);
		params.putGetParams("amount", "" + amount);
		params.putGetParams("service", orderItem);
		HttpConnection.getInstance(mContext).getJson(
				Api.USER_SERVEICE_ORDER, params,
				new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						String orderno = "";
						try {
							orderno = object.getString("orderno");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						listener.onSuccess(orderno);
					}

					@Override
					public void onFail(String message) {
						listener.onFail();
					}

					@Override
					public void onError(VolleyError error) {
						listener.onFail();
					}
				});
	}

	/**
	 * Loads one new-car order; the argument supplies only its order number. The same reply is
	 * handed to NewCarOrder.getNewCarOrderDetail and SaleInfo.getNewCarOrderSaleInfo, and both
	 * results reach onSuccess together, so the listener receives a newly parsed order, not the one
	 * passed in.
	 */
	public void getNewCarOrderDetail(NewCarOrder order,
			final OnGetNewCarOrderDetailListener listener) {
		final User user = getLoginUser();
		HttpParams params = new HttpParams();
		params.putGetParams("userid", "" + user.getId());
		params.putGetParams("orderno", order.getOrderno());
		HttpConnection.getInstance(mContext).getJson(
				Api.USER_GET_XCORDER, params,
				new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						NewCarOrder order = NewCarOrder
								.getNewCarOrderDetail(object);
						SaleInfo saleInfo = SaleInfo
								.getNewCarOrderSaleInfo(object);
						listener.onSuccess(order, saleInfo);
					}

					@Override
					public void onFail(String message) {
						listener.onFail();
					}

					@Override
					public void onError(VolleyError error) {
						listener.onFail();
					}
				});
	}

	/**
	 * Lists new-car orders with the given status; MaintainOrder-style parsing is left to
	 * NewCarOrder.getNewCarOrders.
	 */
	public void getNewCarOrders(int status,
			final OnGetNewCarOrderListener listener) {
		final User user = getLoginUser();
		HttpParams params = new HttpParams();
		params.putGetParams("userid", "" + user.getId());
		params.putGetParams("status", "" + status);

		HttpConnection.getInstance(mContext).getJson(Api.USER_XCORDER_LIST,
				params, new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						ArrayList<NewCarOrder> orders = NewCarOrder
								.getNewCarOrders(object);
						listener.onSuccess(orders);
					}

					@Override
					public void onFail(String message) {
						listener.onFail();
					}

					@Override
					public void onError(VolleyError error) {
						listener.onFail();
					}
				});
	}

	/**
	 * Submits a new-car order; amount, discountamount and payamount are always "0". Contact
	 * details, city, metrictype and paycategory come from intentionInfo, and the store id nsid
	 * from saleInfo.
	 */
	public void newCarPostOrder(SaleInfo saleInfo, Product product,
			IntentionInfo intentionInfo,
			final OnNewCarPostOrderListener listener) {
		final User user = getLoginUser();
		HttpParams params = new HttpParams();
		params.putGetParams("userid", "" + user.getId());
		params.putGetParams("nsid", "" + saleInfo.getNsid());
		params.putGetParams("productid", "" + product.getProductid());
		params.putGetParams("amount", "0");
		params.putGetParams("discountamount", "0");
		params.putGetParams("payamount", "0");
		params.putGetParams("mobile", intentionInfo.getMobile());
		params.putGetParams("username", intentionInfo.getUsername());
		params.putGetParams("city", intentionInfo.getCity());
		params.putGetParams("metrictype", intentionInfo.getMetrictype() + "");
		params.putGetParams("paycategory",intentionInfo.getPaycategory()+"");
		HttpConnection.getInstance(mContext).getJson(
				Api.USER_XCORDER, params,
				new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						String orderno = "";
						try {
							orderno = object.getString("orderno");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						listener.onSuccess(orderno);
					}

					@Override
					public void onFail(String message) {
						listener.onFail();
					}

					@Override
					public void onError(VolleyError error) {
						listener.onFail();
					}
				});
	}

	/**
	 * Lists collected stores; it shares the collect-list endpoint with getNewCarCollectList and
	 * differs only in typeid, "0" here and "2" there, and in how the reply is parsed.
	 */
	public void getStoreCollectList(final OnGetStoreCollectListener listener) {
		final User user = getLoginUser();
		HttpParams params = new HttpParams();
		params.putGetParams("userid", "" + user.getId());
		params.putGetParams("typeid", "0");
		HttpConnection.getInstance(mContext).getJson(
				Api.USER_COLLECT_LIST, params,
				new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						ArrayList<Store> collectStores = Store
								.getCollectStoreList(object);
						listener.onSuccess(collectStores);
					}

					@Override
					public void onFail(String message) {
						listener.onFail();
					}

					@Override
					public void onError(VolleyError error) {
						listener.onFail();
					}
				});
	}

	/**
	 * Each entry of "list" is mapped to a SaleInfo with Gson; a JSONException stops the loop, and
	 * onSuccess still receives the entries mapped so far, or an empty list.
	 */
	public void getNewCarCollectList(
			final OnGetNewCarCollectListener listener) {
		final User user = getLoginUser();
		HttpParams params = new HttpParams();
		params.putGetParams("userid", "" + user.getId());
		params.putGetParams("typeid", "2");
		HttpConnection.getInstance(mContext).getJson(
				Api.USER_COLLECT_LIST, params,
				new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						ArrayList<SaleInfo> infos = new ArrayList<SaleInfo>();
						try {
							JSONArray array = object.getJSONArray("list");
							Gson gson = new Gson();
							for (int i = 0; i < array.length(); i++) {
								String json = array.getJSONObject(i).toString();
								SaleInfo info = gson.fromJson(json,
										SaleInfo.class);
								infos.add(info);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						listener.onSuccess(infos);
					}

					@Override
					public void onFail(String message) {
						listener.onFail();
					}

					@Override
					public void onError(VolleyError error) {
						listener.onFail();
					}
				});
	}

	/**
	 * Takes the same typeid and fkid pair as collect but sends it to the remove endpoint; any
	 * parsed reply counts as success.
	 */
	public void cancleCollect(int typeid, long fkid,
			final OnCancleCollectListener listener) {

		final User user = getLoginUser();
		HttpParams params = new HttpParams();
		params.putGetParams("userid", "" + user.getId());
		params.putGetParams("typeid", "" + typeid);
		params.putGetParams("fkid", "" + fkid);
		HttpConnection.getInstance(mContext).getJson(Api.USER_REMOVE_COLLECT,
				params, new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						listener.onSuccess();
					}

					@Override
					public void onFail(String message) {
						listener.onFail();
					}

					@Override
					public void onError(VolleyError error) {
						listener.onFail();
					}
				});
	}

	/**
	 * Sends typeid and fkid to the collect endpoint; like cancleCollect it does not inspect the
	 * reply.
	 */
	public void collect(int typeid, long fkid, final OnCollectListener listener) {
		final User user = getLoginUser();
		HttpParams params = new HttpParams();
		params.putGetParams("userid", "" + user.getId());
		params.putGetParams("typeid", "" + typeid);
		params.putGetParams("fkid", "" + fkid);

		HttpConnection.getInstance(mContext).getJson(Api.USER_COLLECT, params,
				new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						listener.onSuccess();
					}

					@Override
					public void onFail(String message) {
						listener.onFail();
					}

					@Override
					public void onError(VolleyError error) {
						listener.onFail();
					}
				});
	}

	/**
	 * Cancels a maintenance order by its order number; the reason parameter is always sent empty.
	 */
	public void cancleMaintainOrder(MaintainOrder order,
			final OnCancleMatainOrderListener listener) {
		final User user = getLoginUser();
		HttpParams params = new HttpParams();
		params.putGetParams("userid", "" + user.getId());
		params.putGetParams("orderno", order.getOrderno());
		params.putGetParams("reason", "");

		HttpConnection.getInstance(mContext).getJson(
				Api.USER_MAINTAIN_CANCLE_ORDER, params,
				new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						listener.onSuccess();
					}

					@Override
					public void onFail(String message) {
						listener.onFail();
					}

					@Override
					public void onError(VolleyError error) {
						listener.onFail();
					}
				});
	}

	/**
	 * Reads the order from "model", the car from its nested "usercarmodel", and the materials
	 * through Materia.getOrderMateriaList on the same object, then passes all three to onSuccess.
	 */
	public void getMatainOrderDetail(MaintainOrder order,
			final OnGetMatainOrderDetailListener listener) {
		final User user = getLoginUser();
		HttpParams params = new HttpParams();
		params.putGetParams("orderno", order.getOrderno());
		params.putGetParams("userid", "" + user.getId());
		HttpConnection.getInstance(mContext).getJson(
				Api.USER_MAINTAIN_ORDER_DETAIL, params,
				new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						try {
							Gson gson = new Gson();
							JSONObject orderJson = object.getJSONObject("model");
							MaintainOrder order = gson.fromJson(
									orderJson.toString(), MaintainOrder.class);
							JSONObject productJson = orderJson
									.getJSONObject("usercarmodel");
							Product product = gson.fromJson(
									productJson.toString(), Product.class);
							ArrayList<Materia> materias = Materia
									.getOrderMateriaList(orderJson);
							listener.onSuccess(product, order, materias);
						} catch (JSONException e) {
							// A JSONException here is only printed: neither onSuccess nor onFail
							// reaches the listener for this reply.
							e.printStackTrace();
						}

					}

					@Override
					public void onFail(String message) {
						listener.onFail();
					}

					@Override
					public void onError(VolleyError error) {
						listener.onFail();
					}
				});
	}

	/**
	 * Lists maintenance orders with the given status, parsed by MaintainOrder.getMaintainOrders.
	 */
	public void getMaitainOrder(int status,
			final OnGetMatainOrderListener listener) {
		final User user = getLoginUser();
		HttpParams params = new HttpParams();
		params.putGetParams("userid", "" + user.getId());
		params.putGetParams("status", "" + status);
		HttpConnection.getInstance(mContext).getJson(
				Api.USER_MAINTAIN_ORDER_LIST, params,
				new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						ArrayList<MaintainOrder> orders = MaintainOrder
								.getMaintainOrders(object);
						listener.onSuccess(orders);
					}

					@Override
					public void onFail(String message) {
						listener.onFail();
					}

					@Override
					public void onError(VolleyError error) {
						listener.onFail();
					}
				});
	}

	/**
	 * Books a maintenance package for product at the given date, sent as booktime; item comes from
	 * maintenance.getCheckedItemsParam. amount is always "300", and discountamount and payamount
	 * are sent as empty strings.
	 */
	public void postOrder(Maintenance maintenance, Product product,
			String mobile, String date, final OnPostOrderListener listener) {
		final User user = getLoginUser();
		HttpParams params = new HttpParams();
		params.putGetParams("packageid", "" + maintenance.getPackageid());
		params.putGetParams("userid", "" + user.getId());
		params.putGetParams("productid", "" + product.getProductid());
		params.putGetParams("amount", "300");
		params.putGetParams("discountamount", "");
		params.putGetParams("payamount", "");
		params.putGetParams("mobile", mobile);
		params.putGetParams("item", maintenance.getCheckedItemsParam());
		params.putGetParams("booktime", date);
		HttpConnection.getInstance(mContext).getJson(
				Api.USER_MAINTAIN_ORDER, params,
				new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						String orderno = "";
						try {
							orderno = object.getString("orderno");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						listener.onSuccess(orderno);
					}

					@Override
					public void onFail(String message) {
						listener.onFail();
					}

					@Override
					public void onError(VolleyError error) {
						listener.onFail();
					}
				});
	}

	/**
	 * Only the server is updated here; the stored city name and the EventBus are not touched.
	 */
	public void changeCity(int cid, final OnChangeCityListener listener) {
		User user = getLoginUser();
		HttpParams params = new HttpParams();
		params.putGetParams("userid", "" + user.getId());
		params.putGetParams("cityid", "" + cid);
		HttpConnection.getInstance(mContext).getJson(Api.USER_CHANGE_CITY,
				params, new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						listener.onSuccess();
					}

					@Override
					public void onFail(String message) {
						listener.onFail();
					}

					@Override
					public void onError(VolleyError error) {
						listener.onFail();
					}
				});
	}

	/**
	 * On any parsed reply, without Api.checkResult, the new address is stored and
	 * UserInfoChangeEvent is posted before onSuccess, so listeners that read getLoginUser already
	 * see it.
	 */
	public void changeAddress(final String address,
			final OnChangeAddressListener listener) {
		User user = getLoginUser();
		HttpParams params = new HttpParams();
		params.putGetParams("userid", "" + user.getId());
		params.putGetParams("address", address);

		HttpConnection.getInstance(mContext).getJson(Api.USER_CHANGE_ADDRESS,
				params, new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						mEditor.putString(USER_USER_ADDRESS, address);
						mEditor.commit();
						EventBus.getDefault().post(new UserInfoChangeEvent());
						listener.onSuccess();
					}

					@Override
					public void onFail(String message) {
						listener.onFail();
					}

					@Override
					public void onError(VolleyError error) {
						listener.onFail();
					}
				});
	}

	/**
	 * gender has to be a numeric string: once Api.checkResult accepts the reply it is stored as an
	 * int through Integer.parseInt, e.g. "1" is stored as 1.
	 */
	public void changeGender(final String gender,
			final OnChangeGenderListener listener) {
		User user = getLoginUser();
		HttpParams params = new HttpParams();
		params.putGetParams("userid", "" + user.getId());
		params.putGetParams("gender", gender);

		HttpConnection.getInstance(mContext).getJson(Api.USER_CHANGE_GENDER,
				params, new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						if (Api.checkResult(object)) {
							mEditor.putInt(USER_USER_GENDER, Integer.parseInt(gender));
							mEditor.commit();
							EventBus.getDefault().post(
									new UserInfoChangeEvent());
							listener.onSuccess();
						} else {
							listener.onFail();
						}
					}

					@Override
					public void onFail(String message) {
						listener.onFail();
					}

					@Override
					public void onError(VolleyError error) {
						listener.onFail();
					}
				});
	}

	/**
	 * The nickname is stored under the same key as the user name, so getUserName on the next
	 * getLoginUser result returns it.
	 */
	public void changeNickName(final String nickName,
			final OnChangeNickNameListener listener) {

		HttpParams params = new HttpParams();
		User user = getLoginUser();
		params.putGetParams("userid", "" + user.getId());
		params.putGetParams("nickname", nickName);

		HttpConnection.getInstance(mContext).getJson(
				Api.USER_CHANGE_NICKNAME, params,
				new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						if (Api.checkResult(object)) {
							mEditor.putString(USER_USER_NAME, nickName);
							mEditor.commit();
							EventBus.getDefault().post(
									new UserInfoChangeEvent());
							listener.onSuccess();
						} else {
							listener.onFail();
						}
					}

					@Override
					public void onFail(String message) {
						listener.onFail();
					}

					@Override
					public void onError(VolleyError error) {
						listener.onFail();
					}
				});

	}

	/**
	 * The only per-user request here that checks for a logged-out user; with no saved user it
	 * returns without calling the listener. On an accepted reply each "carlist" entry becomes a
	 * Product, onGetCar receives the list with a fixed group label, and onFinish follows.
	 */
	public void getMyCar(final OnGetMyCarListener listener) {
		User user = getLoginUser();
		if (user != null) {
			HttpParams params = new HttpParams();
			params.putGetParams("userid", "" + user.getId());
			HttpConnection.getInstance(mContext).getJson(
					Api.USER_CARLIST, params,
					new OnResponseListener<JSONObject>() {

						@Override
						public void onResponse(JSONObject object) {
							if (Api.checkResult(object)) {
								try {
									JSONArray array = object
											.getJSONArray("carlist");
									ArrayList<Product> productList = new ArrayList<Product>();
									Gson gson = new Gson();
									for (int i = 0; i < array.length(); i++) {
										String productJson = array
												.getJSONObject(i).toString();
										Product p = gson.fromJson(productJson,
												Product.class);
										productList.add(p);
									}
									listener.onGetCar(productList, "其他车辆");
									listener.onFinish();
								} catch (JSONException e) {
									// A JSONException skips both onGetCar and onFinish and is only
									// printed.
									e.printStackTrace();
								}
							} else {
								listener.onFail();
							}
						}

						@Override
						public void onFail(String message) {
							listener.onFail();
						}

						@Override
						public void onError(VolleyError error) {
							listener.onFail();
						}
					});
		}
	}

	/**
	 * Sends the editable car fields, keyed by product's usercarid, and posts OnMyCarInfoChange
	 * after onSuccess so car lists can reload; a reply that Api.checkResult rejects gives onFail
	 * and no event.
	 */
	public void editCar(Product product, final OnEditCarListener listener) {
		User user = getLoginUser();
		HttpParams params = new HttpParams();
		params.putGetParams("usercarid", "" + product.getUsercarid());
		params.putGetParams("userid", "" + user.getId());
		params.putGetParams("productid", "" + product.getProductid());
		params.putGetParams("province", product.getProvince());
		params.putGetParams("carnumber", product.getCarnumber());
		params.putGetParams("vincode", product.getVincode());
		params.putGetParams("enginenumber", product.getEnginenumber());
		params.putGetParams("buytime", product.getBuytime());
		params.putGetParams("range", "" + product.getRange());
		params.putGetParams("isdefault", product.getIsdefault());

		HttpConnection.getInstance(mContext).getJson(
				Api.USER_UPDATE_CAR, params,
				new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						if (Api.checkResult(object)) {
							listener.onSuccess();
							OnMyCarInfoChange e = new OnMyCarInfoChange();
							EventBus.getDefault().post(e);
						} else {
							listener.onFail();
						}
					}

					@Override
					public void onFail(String message) {
						listener.onFail();
					}

					@Override
					public void onError(VolleyError error) {
						listener.onFail();
					}
				});

	}

	/**
	 * Deletes the car by usercarid; the reply is not passed to Api.checkResult, so any parsed
	 * reply triggers onSuccess and then OnMyCarInfoChange.
	 */
	public void deleteCar(Product p, final OnDeleteCarListener listener) {
		User user = getLoginUser();
		HttpParams params = new HttpParams();
		params.putGetParams("userid", "" + user.getId());
		params.putGetParams("usercarid", "" + p.getUsercarid());
		HttpConnection.getInstance(mContext).getJson(Api.USER_DELETE_CAR,
				params, new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						listener.onSuccess();
						OnMyCarInfoChange e = new OnMyCarInfoChange();
						EventBus.getDefault().post(e);
					}

					@Override
					public void onFail(String message) {
						listener.onFail();
					}

					@Override
					public void onError(VolleyError error) {
						listener.onFail();
					}
				});
	}

	/**
	 * Sends the same fields as editCar without usercarid. Failures carry a reason: Api.getMessage
	 * of a rejected reply, the message passed to onFail, or a fixed text when the request itself
	 * errors.
	 */
	public void addCar(Product product, final OnAddCarListener listener) {
		User user = getLoginUser();
		HttpParams params = new HttpParams();
		params.putGetParams("userid", "" + user.getId());
		params.putGetParams("productid", "" + product.getProductid());
		params.putGetParams("province", product.getProvince());
		params.putGetParams("carnumber", product.getCarnumber());
		params.putGetParams("vincode", product.getVincode());
		params.putGetParams("enginenumber", product.getEnginenumber());
		params.putGetParams("buytime", product.getBuytime());
		params.putGetParams("range", "" + product.getRange());
		params.putGetParams("isdefault", product.getIsdefault());

		HttpConnection.getInstance(mContext).getJson(Api.USER_ADDCAR, params,
				new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						if (Api.checkResult(object)) {
							listener.onSuceess();
							OnMyCarInfoChange e = new OnMyCarInfoChange();
							EventBus.getDefault().post(e);
						} else {
							listener.onFail(Api.getMessage(object));
						}
					}

					@Override
					public void onFail(String message) {
						listener.onFail(message);
					}

					@Override
					public void onError(VolleyError error) {
						listener.onFail("网络连接失败");
					}
				});
	}

	public void updateUserInfo() {
	}

	/**
	 * Writes all profile fields and sets the login flag in one commit, then posts UserEvent; from
	 * then on getLoginUser rebuilds this user from the stored values.
	 */
	public void saveLoginUser(User user) {
		mEditor.putBoolean(USER_ISLOGIN, true);
		mEditor.putLong(USER_ID, user.getId());
		mEditor.putString(USER_MOBILE, user.getMobile());
		mEditor.putString(USER_USER_NAME, user.getUserName());
		mEditor.putInt(USER_USER_GENDER, user.getGender());
		mEditor.putString(USER_USER_ADDRESS, user.getAddress());
		mEditor.putString(USER_HEADER_IMAGE, user.getHeadImgUrl());
		mEditor.putString(USER_USER_CITY, user.getCommonCityName());
		mEditor.commit();
		EventBus.getDefault().post(new UserEvent());
	}

	/**
	 * Reads only the flag, which is false when no user was ever saved.
	 */
	public boolean isUserLogin() {
		return mSp.getBoolean(USER_ISLOGIN, false);
	}

	/**
	 * Builds a new User from preferences on each call, so changes committed through the editor
	 * show on the next call; a missing key falls back to 0 or an empty string. Returns null when
	 * the login flag is false.
	 */
	public User getLoginUser() {
		if (this.isUserLogin()) {
			User user = new User();
			user.setId(mSp.getLong(USER_ID, 0));
			user.setMobile(mSp.getString(USER_MOBILE, ""));
			user.setUserName(mSp.getString(USER_USER_NAME, ""));
			user.setGender(mSp.getInt(USER_USER_GENDER, 0));
			user.setAddress(mSp.getString(USER_USER_ADDRESS, ""));
			user.setHeadImgUrl(mSp.getString(USER_HEADER_IMAGE, ""));
			user.setCommonCityName(mSp.getString(USER_USER_CITY, ""));
			return user;
		} else {
			return null;
		}
	}

	/**
	 * Clears only the login flag; the other keys stay, but getLoginUser returns null until
	 * saveLoginUser runs again.
	 */
	public void loginOut() {
		mEditor.putBoolean(USER_ISLOGIN, false);
		mEditor.commit();
		EventBus.getDefault().post(new UserEvent());
	}

	/**
	 * Needs no logged-in user: the account goes as the mobile number, with the verification code
	 * and the new password passed twice through EncrypUtil.getMd5String.
	 */
	public void resetPassword(String account, String code, String password,
			final OnResetPasswordListener listener) {

		HttpParams params = new HttpParams();
		params.putGetParams("mobile", account);
		params.putGetParams("vcode", code);
		params.putGetParams("pwd", EncrypUtil.getMd5String(EncrypUtil.getMd5String(password)));
		HttpConnection.getInstance(mContext).getJson(Api.USER_RESET_PWD,
				params, new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						listener.onSuccess();
					}

					@Override
					public void onFail(String message) {
						listener.onFail();
					}

					@Override
					public void onError(VolleyError error) {
						listener.onFail();
					}
				});
	}

	/**
	 * Fails with the server's message when Api.checkResult rejects the reply, with the message
	 * from onFail, or with a fixed text on a request error. Nothing is stored locally on success.
	 */
	public void register(String account, String code, String password,
			final OnRegisterListener listener) {

		MyLog.d(TAG, "moblile=" + account + ", vcode=" + code);
		HttpParams params = new HttpParams();
		params.putGetParams("mobile", account);
		params.putGetParams("vcode", code);
		params.putGetParams("pwd", EncrypUtil.getMd5String(EncrypUtil.getMd5String(password)));
		HttpConnection.getInstance(mContext).getJson(Api.USER_REGISTER, params,
				new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						if (Api.checkResult(object)) {
							listener.onSuccess();
						} else {
							listener.onFail(Api.getMessage(object));
						}
					}

					@Override
					public void onFail(String message) {
						listener.onFail(message);
					}

					@Override
					public void onError(VolleyError error) {
						listener.onFail("注册失败");
					}

				});
	}

	/**
	 * Sends the mobile number and the doubly hashed password; on an accepted reply the "user"
	 * object is mapped to a User and handed to OnSuccess. Nothing is stored here; saveLoginUser is
	 * the method that writes a user to preferences.
	 */
	public void login(String userName, String password,
			final OnLoginListener listener) {

		HttpParams params = new HttpParams();
		params.putGetParams("mobile", userName);
		params.putGetParams("pwd", EncrypUtil.getMd5String(EncrypUtil.getMd5String(password)));

		HttpConnection.getInstance(mContext).getJson(Api.USER_LOGIN, params,
				new OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						if (Api.checkResult(object)) {
							try {
								Gson gson = new Gson();
								User user = gson.fromJson(
										object.getJSONObject("user")
												.toString(), User.class);
								MyLog.d(TAG, "success" + user.toString());
								listener.OnSuccess(user);
							} catch (JSONException e) {
								// When "user" is missing the error is only logged, and neither
								// OnSuccess nor OnFail is called.
								MyLog.d(TAG, "error=" + e.getMessage());
								e.printStackTrace();
							}
						} else {
							listener.OnFail(Api.getMessage(object));
						}
					}

					@Override
					public void onFail(String message) {
						listener.OnFail(message);
					}

					@Override
					public void onError(VolleyError error) {
						listener.OnFail("登录失败");
					}

				});
	}

	/**
	 * Callbacks for login; its method names start with a capital letter, unlike the other
	 * listeners.
	 */
	public interface OnLoginListener {
		void OnSuccess(User user);

		void OnFail(String message);
	}

	/**
	 * onFail receives the server's message or a fixed text, as chosen in register.
	 */
	public interface OnRegisterListener {
		void onSuccess();

		void onFail(String message);
	}

	public interface OnResetPasswordListener {
		void onSuccess();

		void onFail();
	}

	/**
	 * For one accepted reply onGetCar comes first and onFinish after it; onFail covers a rejected
	 * reply, onFail and request errors.
	 */
	public interface OnGetMyCarListener {
		void onGetCar(ArrayList<Product> products, String name);

		void onFinish();

		void onFail();
	}

	public interface OnEditCarListener {
		void onSuccess();

		void onFail();
	}

	public interface OnDeleteCarListener {
		void onSuccess();

		void onFail();
	}

	/**
	 * Implementers must keep the onSuceess spelling; onFail receives the reason chosen in addCar.
	 */
	public interface OnAddCarListener {
		void onSuceess();

		void onFail(String reason);
	}

	public interface OnChangeNickNameListener {
		void onSuccess();

		void onFail();
	}

	public interface OnChangeGenderListener {
		void onSuccess();

		void onFail();
	}

	public interface OnChangeAddressListener {
		void onSuccess();

		void onFail();
	}

	public interface OnChangeCityListener {
		void onSuccess();

		void onFail();
	}

	public interface OnPostOrderListener {

		void onSuccess(String orderno);

		void onFail();
	}

	public interface OnGetMatainOrderListener {
		void onSuccess(ArrayList<MaintainOrder> orders);

		void onFail();
	}

	/**
	 * Receives the car, the order and its material list, all parsed from one detail reply.
	 */
	public interface OnGetMatainOrderDetailListener {
		void onSuccess(Product product, MaintainOrder order,
				ArrayList<Materia> materias);

		void onFail();
	}

	public interface OnCancleMatainOrderListener {

		void onSuccess();

		void onFail();
	}

	public interface OnCollectListener {
		void onSuccess();

		void onFail();
	}

	public interface OnCancleCollectListener {
		void onSuccess();

		void onFail();
	}

	public interface OnGetStoreCollectListener {

		void onSuccess(ArrayList<Store> collectList);

		void onFail();
	}

	public interface OnGetNewCarCollectListener {

		void onSuccess(ArrayList<SaleInfo> saleInfos);

		void onFail();
	}

	/**
	 * Receives the order and sale information parsed from the same reply.
	 */
	public interface OnGetNewCarOrderDetailListener {
		void onSuccess(NewCarOrder order, SaleInfo saleInfo);

		void onFail();
	}

	public interface OnGetNewCarOrderListener {
		void onSuccess(ArrayList<NewCarOrder> orders);

		void onFail();
	}

	public interface OnNewCarPostOrderListener {
		void onSuccess(String orderno);

		void onFail();
	}

	public interface OnGetServieOrderListener {
		void onSuccess(ArrayList<MaintainOrder> orders);

		void onFail();
	}

	public interface OnPostServcieOrderListener {
		void onSuccess(String orderno);

		void onFail();
	}

	public interface OnGetCommodityOrderListener {
		void onSuccess(ArrayList<CommodityOrder> orders);

		void onFail();
	}

	/**
	 * ordrNo is the reply's "orderno", or an empty string when the reply lacks it.
	 */
	public interface OnPostCommodityOrderListener {
		void onSuccess(String ordrNo);

		void onFail();
	}

	public interface OnChangeHeaderListener {
		void onSuccess();

		void onFail();
	}

	public interface OnPayOrderListener {
		void onSuccess();

		void onFail();
	}

	public interface OnCommentOrderListener {
		void onSuccess();

		void onFail();
	}

	public interface ChangePasswordListener {
		void onSuccess();

		void onFail();
	}

}
