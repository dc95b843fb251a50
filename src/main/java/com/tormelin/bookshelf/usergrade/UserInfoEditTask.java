/*
 * Sends a user's profile edits to the server as a background task and reports the outcome on the
 * thread that created it. doInBackground may first download the avatar from avatarUrl. It then
 * calls collectParams, which copies the edited fields into the result Intent and the params map
 * and calls postResponse. postResponse runs submitUserInfo synchronously on the worker thread and
 * posts the response to handler. The handler hides the waiting indicator that onPreExecute showed,
 * then passes a response to handleResponse or shows a failure toast when none came back. The
 * constructors fill the instance fields, and submitUserInfo builds the request URL from those same
 * fields.
 */
package com.tormelin.bookshelf.usergrade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.guide.GuideActivity;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.mainutil.ActivityMonitor;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import app.util.core.ErrorLogger;
import prefs.PreferenceHelper;
import storage.PathUtils;
import app.text2.FileUtils;
import app.text2.StringUtils;
import app.text2.UrlEncoder;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class UserInfoEditTask extends AsyncTask {
	
	public final static String EDIT_NAME_CACHE_PATH = PathUtils.resolvePath("/temp/editname.xml");
	public final static int TIMEOUT_MILLIS = 120000;
	
	public String eMail;
	public Intent intent;// 我们保存的结果
	public Bitmap bitmap;// 用户的头像
	public HashMap<Object, Object> params;
	public String nickName = null;
	public int gender = -1;
	public String province;// 省份，北京则为“北京”
	public String city;// 城市,东城区则为“东城区”
	public String introduction;// 个性签名
	public Activity activity;
	public boolean finishOnSuccess = false;
	public String country;// 国家，中国则为“中国”
	public String birthday;// 生日，格式为“xxxx-xx-xx"
	public final String resultCodePath = "resultState/code", errorPath = "resultState/errorList/error";
	public String avatarUrl;//头像的URL
	/**
	 * Built with the no-argument Handler constructor, so it delivers on the Looper of the thread
	 * that constructed the task. msg.obj is the submitUserInfo result, which is null when no
	 * request was sent; in that case the failure toast appears only if activity is set and the
	 * is_gender_first_tag preference is false.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(activity != null)
			{
				if(activity instanceof BaseActivity)
				{
					BaseActivity cdActivity = (BaseActivity) activity;
					cdActivity.hideWaiting();
				}
			}
			if (msg.obj instanceof BaseNdData) {
				handleResponse((BaseNdData) msg.obj);
			} else {
				if(activity != null && PreferenceHelper.getPreferences().getBoolean("is_gender_first_tag", false) == false)
				ToastUtil.showToast(R.string.usergrade_edit_fail);
			}
		}
	};

	public IDrawablePullover pullover = DrawablePulloverFactory.createDrawablePullover();

	/**
	 * @param activity
	 *            当前活动对象
	 * @param data
	 *            要保存的数据
	 * @param icon
	 *            当前需要上传的用户头像
	 * @param uname
	 *            如果为null 则说明不更改名字，否则更改
	 * @param gender
	 *            -1表示不改变性别
	 * @param province
	 *            省份不修改为null，如果修改，则为“北京”这种
	 * @param city
	 *            城市不修改为null，如果修改，则为“东城区”这种
	 * @param birthday
	 *            生日不修改为null，如果修改，则为“xxxxx-xx-xx",2011-02-02
	 * @param finishOnSuccess
	 *            结果若为成功，是否关闭当前activity
	 */
	public UserInfoEditTask(Activity activity, Intent data, Bitmap icon, String uname, int gender,
	                        String province, String city, String birthday, String country, boolean finishOnSuccess) {
		// Passes a null introduction, so both submitUserInfo and collectParams leave the signature
		// out.
		this(activity, data, icon, uname, gender, province, city, birthday, country, null, finishOnSuccess);
	}
	
	/**
	 * @param activity
	 *            当前活动对象
	 * @param data
	 *            要保存的数据
	 * @param icon
	 *            当前需要上传的用户头像
	 * @param uname
	 *            如果为null 则说明不更改名字，否则更改
	 * @param gender
	 *            -1表示不改变性别
	 * @param province
	 *            省份不修改为null，如果修改，则为“北京”这种
	 * @param city
	 *            城市不修改为null，如果修改，则为“东城区”这种
	 * @param birthday
	 *            生日不修改为null，如果修改，则为“xxxxx-xx-xx",2011-02-02
	 * @param introduction
	 *            个性签名
	 * @param finishOnSuccess
	 *            结果若为成功，是否关闭当前activity
	 */
	public UserInfoEditTask(Activity activity, Intent data, Bitmap icon, String uname, int gender,
	                        String province, String city, String birthday, String country, String introduction, boolean finishOnSuccess) {
		super();
		this.activity = activity;
		intent = data;
		bitmap = icon;
		nickName = uname;
		this.gender = gender;
		this.province = province;
		this.city = city;
		this.birthday = birthday;
		this.finishOnSuccess = finishOnSuccess;
		this.country = country;
		this.introduction = introduction;
	}
	
	/**
	 * @param activity
	 *            当前活动对象
	 * @param data
	 *            要保存的数据
	 * @param avatarUrl
	 *            当前需要上传的用户头像
	 * @param uname
	 *            如果为null 则说明不更改名字，否则更改
	 * @param gender
	 *            -1表示不改变性别
	 * @param province
	 *            省份不修改为null，如果修改，则为“北京”这种
	 * @param city
	 *            城市不修改为null，如果修改，则为“东城区”这种
	 * @param birthday
	 *            生日不修改为null，如果修改，则为“xxxxx-xx-xx",2011-02-02
	 * @param finishOnSuccess
	 *            结果若为成功，是否关闭当前activity
	 */
	public UserInfoEditTask(Activity activity, Intent data, String avatarUrl, String uname, int gender,
	                        String province, String city, String birthday, String country, boolean finishOnSuccess) {
		// Same delegation with a null introduction; bitmap stays null, so doInBackground downloads
		// the avatar from avatarUrl.
		this(activity, data, avatarUrl, uname, gender, province, city, birthday, country, null, finishOnSuccess);
	}

	/**
	 * @param activity
	 *            当前活动对象
	 * @param data
	 *            要保存的数据
	 * @param avatarUrl
	 *            当前需要上传的用户头像
	 * @param uname
	 *            如果为null 则说明不更改名字，否则更改
	 * @param gender
	 *            -1表示不改变性别
	 * @param province
	 *            省份不修改为null，如果修改，则为“北京”这种
	 * @param city
	 *            城市不修改为null，如果修改，则为“东城区”这种
	 * @param birthday
	 *            生日不修改为null，如果修改，则为“xxxxx-xx-xx",2011-02-02
	 * @param introduction
	 *            个性签名
	 * @param finishOnSuccess
	 *            结果若为成功，是否关闭当前activity
	 */
	public UserInfoEditTask(Activity activity, Intent data, String avatarUrl, String uname, int gender,
	                        String province, String city, String birthday, String country, String introduction, boolean finishOnSuccess) {
		super();
		this.activity = activity;
		intent = data;
		this.avatarUrl = avatarUrl;
		nickName = uname;
		this.gender = gender;
		this.province = province;
		this.city = city;
		this.birthday = birthday;
		this.finishOnSuccess = finishOnSuccess;
		this.country = country;
		this.introduction = introduction;
	}

	/**
	 * @param data
	 *            要保存的数据
	 * @param icon
	 *            当前需要上传的用户头像
	 */
	public UserInfoEditTask(Intent data, Bitmap icon) {
		// Leaves activity null and every other field at its default, so the URL carries no profile
		// fields: nickName null, gender -1 and the null place and date fields are all skipped. No
		// waiting indicator is shown, and finishOnSuccess stays false.
		super();
		intent = data;
		bitmap = icon;
	}

	@Override
	public Object doInBackground(Object... params) {

		// The avatar is fetched only when no bitmap was given. The fetch runs on the NetExecutors
		// pool and is abandoned after 5 seconds; any failure or timeout is logged and leaves
		// bitmap null, so the edit is still sent without an image.
		if (bitmap == null && !StringUtils.isEmpty(avatarUrl)) {
			try {
				bitmap = NetExecutors.getExecutor().submit(new Callable<Bitmap>() {
					@Override
					public Bitmap call() throws Exception {
						return DrawablePulloverFactory.createDrawablePullover().pullDrawabeSync(null, avatarUrl);
					}
				}).get(5, TimeUnit.SECONDS);
			} catch (Throwable e) {
				ErrorLogger.log(e);
			}
		}

		// Always returns null, because collectParams performs the upload itself and the response
		// reaches the UI through handler.
		return collectParams(nickName, bitmap, gender, province, city, birthday, country);
	}

	/**
	 * Returns the original text unchanged when URL encoding throws.
	 */
	public final String encodeUtf8(String text) {
		try {
			text = UrlEncoder.encodeWithCharset(text, "utf-8");
		} catch (Exception ex) {
			ex.getMessage();
		}
		return text;
	}

	/**
	 * 更新服务器数据，只更新一部分，方便调用
	 *
	 * @param params 更改组合，可以有(String)name/(String)province/(String)city/(
	 *               String)birthday/(int)gender/(byte[])img,改掉的组合
	 * @return 服务器响应，请求未发出时为null
	 */
	public ProtocolData.GetUserInfoResponse submitUserInfo(HashMap<Object, Object> params) {
		String urlString = "";
		
		// Only fields that were set are appended: null strings and gender -1 are skipped. For
		// example, a task with only nickName set yields a URL carrying just nkname.
		NetWriter netWriter = new NetWriter();
		if (nickName != null) {
			netWriter.append("nkname", nickName);
		}
		
		if (gender != -1) {
			netWriter.append("sexy", gender);
		}
		
		if (province != null) {
			netWriter.append("Province", province);
		}
		
		if (city != null) {
			netWriter.append("City", city);
		}
		
		if (birthday != null) {
			netWriter.append("Birthday", birthday);
		}
		
		if (country != null) {
			netWriter.append("Country", country);
		}
		
		
		if (introduction != null) {
			// An empty introduction is sent as a single space, so clearing the signature still
			// appends a non-empty Introduction value.
			netWriter.append("Introduction", introduction.equals("") ? " " : introduction);
		}
		
		// The same 30011 is used here for the URL and below as the request tag.
		urlString = netWriter.url(30011);
		
		// Of the params map, only the img entry is read; the other fields travel in the URL, which
		// is built from the instance fields. Returning null at the end means no request was sent.
		if (params != null && !TextUtils.isEmpty(urlString)) {
			ProtocolData.GetUserInfoResponse response = null;
			byte[] img = (byte[]) params.get("img");

			// With image bytes the request is a synchronous POST whose parameter map holds only
			// img. Without them it is a synchronous GET that forces a network pull and does not
			// save the response.
			if (img != null) {
				//文件上传
				HashMap<String, Object> map = new HashMap<>();
				map.put("img", img);
				response = HttpRequestFactory.<ProtocolData.GetUserInfoResponse>create(HttpHelper.Companion).setDataClass(ProtocolData.GetUserInfoResponse.class).setTag(30011).setUrl(urlString)
							.setParams(map).setSync(true).post();
			} else {
				response = HttpRequestFactory.<ProtocolData.GetUserInfoResponse>create(HttpHelper.Companion).setDataClass(ProtocolData.GetUserInfoResponse.class).setTag(30011).setUrl(urlString)
						.setForcePull(true).setForceSave(false).setSync(true).get();
			}

			// resultState 10000 is the success code also tested in handleResponse, and only then
			// is ActivityMonitor told of the update. Failed responses are still returned, so the
			// handler can show their errMsg.
			if (response != null && response.resultState == 10000) {
				ActivityMonitor.onUserInfoUpdated(response);
			}

			return response;
		}

		return null;
	}

	/**
	 * 收集更新参数
	 */
	public final Object collectParams(String name, Bitmap bitmap, int sex, String province, String city, String birthday,
			String country) {
		// 参数
		params = new HashMap<Object, Object>();
		// The Bundle holds the raw strings for the result Intent, while params holds URL-encoded
		// copies. intent must be non-null, because the image bytes and the Bundle are written into
		// it.
		Bundle b = new Bundle();
		if (name != null) {
			b.putString("name", name);
			params.put("name", encodeUtf8(name));
		}
		try {
			if (bitmap != null && !bitmap.isRecycled()) {
				// The avatar is compressed as JPEG at quality 100, and the same byte array goes
				// into both the Intent extra and params, where submitUserInfo picks it up. A
				// recycled bitmap is skipped, and a compression exception is printed, leaving img
				// out.
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
				byte[] b1 = os.toByteArray();
				FileUtils.closeQuietly(os);
				intent.putExtra("img", b1);
				params.put("img", b1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Gender goes into params unless it is 9, so the default -1 is included here even though
		// submitUserInfo leaves -1 out of the URL.
		if (sex != 9) {
			params.put("gender", sex);
		}
		if (country != null) {
			b.putString("country", country);
			params.put("country", encodeUtf8(country));
		}
		if (province != null) {
			b.putString("province", province);
			params.put("province", encodeUtf8(province));
		}
		if (city != null) {
			b.putString("city", city);
			params.put("city", encodeUtf8(city));
		}
		if (birthday != null) {
			b.putString("birthday", birthday);
			params.put("birthday", encodeUtf8(birthday));
		}
		if (introduction != null) {
			b.putString("introduce", introduction);
			params.put("introduce", encodeUtf8(introduction));
		}
		if (eMail != null) {
			b.putString("eMail", eMail);
			params.put("eMail", encodeUtf8(eMail));
		}

		intent.putExtras(b);

		// The network call happens here on the worker thread, once params and the Intent are
		// complete.
		postResponse();

		return null;
	}

	public final void postResponse() {
		ProtocolData.GetUserInfoResponse response = this.submitUserInfo(params);
		// The message has what 0, and its obj is the response, which may be null.
		handler.sendMessage(handler.obtainMessage(0, response));
	}
	
	public final void handleResponse(BaseNdData response) {
		// On success with finishOnSuccess, the activity finishes with RESULT_OK and the Intent
		// carrying the edited fields and image bytes, so activity must be non-null on that path.
		// Otherwise the bitmap is recycled, and a GuideActivity gets no toast.
		if (response.resultState == 10000) {
			if (finishOnSuccess) {
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				if (this.bitmap != null && !this.bitmap.isRecycled()) {
					this.bitmap.recycle();// 回收头像
				}
				if (this.activity instanceof GuideActivity) {
					return;
				}
				if (PreferenceHelper.getPreferences().getBoolean("is_gender_first_tag", false) == false)
					ToastUtil.showToast(R.string.usergrade_edit_success);
			}
		} else {
			// A non-success response shows the server's errMsg text as it is.
			ToastUtil.showText(response.errMsg);
		}
	}

	/**
	 * 设置邮箱
	 */
	public void setEMail(String eMail) {
		this.eMail = eMail;
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		// Shows the waiting indicator only for a BaseActivity; handler hides it when the result
		// arrives.
		if(activity != null)
		{
			if(activity instanceof BaseActivity)
			{
				BaseActivity cdActivity = (BaseActivity) activity;
				cdActivity.showWaiting(false, 0);
			}
		}
	}
}
