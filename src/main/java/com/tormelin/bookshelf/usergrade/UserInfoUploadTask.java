/*
 * Uploads a user's profile edits in the background and reports the result on the main thread,
 * holding the activity only through a weak reference. doInBackground calls collectParams, which
 * fills the result Intent and the params map and then calls postResponse. postResponse runs
 * submitUserInfo on the worker thread and posts what it returns to handler. The handler and
 * handleResponse stop early when isActivityDestroyed reports the activity as destroyed. Otherwise
 * they hide the waiting dialog that onPreExecute opened, then finish the activity or show a toast
 * as the response requires.
 */
package com.tormelin.bookshelf.usergrade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.DataHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import app.device.DeviceUtils2;
import app.util.ActivityUtils;
import prefs.PreferenceHelper;
import app.text2.FileUtils;
import app.text2.UrlEncoder;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class UserInfoUploadTask extends AsyncTask {

	public Intent intent;// 我们保存的结果
	public Bitmap bitmap;// 用户的头像
	public HashMap<Object, Object> params;
	public String nickName = null;
	public int gender = -1;
	public String province;// 省份，北京则为“北京”
	public String city;// 城市，东城区则为“东城区”
	/**
	 * A weak reference, so the running task does not keep a closed activity from being collected;
	 * it is read again in each callback.
	 */
	public WeakReference<Activity> activityRef;// 弱引用
	public boolean finishOnSuccess = false;
	public String country;// 国家，中国则为“中国”
	public String birthday;// 生日，格式为“xxxx-xx-xx"

	/**
	 * Bound to the main Looper whichever thread creates the task. A null obj covers both an unsent
	 * request and any non-success response, so a server-side failure ends in the generic failure
	 * toast.
	 */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// With the two-argument constructor activityRef holds no activity, so nothing is shown.
			Activity activity = activityRef.get();
			if (DeviceUtils2.isActivityDestroyed(activity)) {
				return;
			}
			ActivityUtils.hideWaitingDialog(activity);
			if (msg.obj instanceof ProtocolData.BaseResponse) {

				handleResponse((ProtocolData.BaseResponse) msg.obj);

			} else {
				if (!PreferenceHelper.getPreferences().getBoolean("is_gender_first_tag", false)) {
					ToastUtil.showToast(R.string.usergrade_edit_fail);
				}
			}
		}
	};

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		// hideWaitingDialog in handler closes what is opened here.
		ActivityUtils.showWaiting3(activityRef.get());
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
	 * @param finishOnSuccess
	 *            结果若为成功，是否关闭当前activity
	 */
	public UserInfoUploadTask(Activity activity, Intent data, Bitmap icon, String uname, int gender, String province,
		String city, String birthday, String country, boolean finishOnSuccess) {
		super();
		activityRef = new WeakReference<Activity>(activity);
		intent = data;
		bitmap = icon;
		nickName = uname;
		this.gender = gender;
		this.province = province;
		this.city = city;
		this.birthday = birthday;
		this.finishOnSuccess = finishOnSuccess;
		this.country = country;
	}

	/**
	 * @param data
	 *            要保存的数据
	 * @param icon
	 *            当前需要上传的用户头像
	 */
	public UserInfoUploadTask(Intent data, Bitmap icon) {
		super();
		// A reference to null rather than a null reference, so activityRef itself is never null
		// and get() returns null in the callbacks.
		activityRef = new WeakReference<Activity>(null);
		intent = data;
		bitmap = icon;
	}

	@Override
	public Object doInBackground(Object... params) {
		// Always returns null; the response reaches the UI through handler.
		return collectParams(nickName, bitmap, gender, province, city, birthday, country);
	}

	/**
	 * Returns the text unchanged when URL encoding throws.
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
	 * @param params
	 *            更改组合，可以有(String)name/(String)province/(String)city/(
	 *            String)birthday/(int)gender/(byte[])img,改掉的组合
	 * @return 成功时返回服务器响应，否则为null
	 */
	public ProtocolData.BaseResponse submitUserInfo(HashMap<Object, Object> params) {
		String urlString = "";
		NetWriter netWriter = new NetWriter();
		if (nickName != null) {
			netWriter.append("nkname", nickName);
		}
		
		// Null fields and gender -1 are left out of the URL, and this request has no introduction
		// field.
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
		
		urlString  = netWriter.url(30011);
		
		if (params != null && !TextUtils.isEmpty(urlString)) {
			
			// Only the img entry of params is read; every other field comes from the instance
			// fields through the URL.
			byte[] img = (byte[]) params.get("img");				
			ProtocolData.BaseResponse response = null;
			
			if (img != null) {
				byte[] data = null;
				// The image is wrapped as an upload entity named img and encoded into the raw POST
				// body. If encoding throws, data stays null and the request is still posted with
				// that body.
				DataHelper.UploadEntity entity = new DataHelper.UploadEntity("img", img);
				
				try {
					data = DataHelper.encode(entity);
				} catch (Exception e) {
					e.getMessage();
				}
				response = HttpRequestFactory.<ProtocolData.BaseResponse>create(HttpHelper.Companion).setDataClass(ProtocolData.BaseResponse.class).setTag(30011).setUrl(urlString)
						 .setBody(data).postByteArray();
			}
			else {
				// Without an image, it is a GET that forces a network pull and does not save the
				// response.
				response = HttpRequestFactory.<ProtocolData.BaseResponse>create(HttpHelper.Companion).setDataClass(ProtocolData.BaseResponse.class).setTag(30011).setUrl(urlString)
						.setForcePull(true).setForceSave(false).get();
			}

			// Only a response with resultState 10000 is returned; any other result becomes null.
			if (response != null && response.resultState == 10000) {
				return response;
			}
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
		Bundle b = new Bundle();
		if (name != null) {
			b.putString("name", name);
			params.put("name", encodeUtf8(name));
		}
		// The bitmap must still be usable, since compression runs with no recycled check or
		// exception guard. The JPEG bytes at quality 100 go to both the Intent extra and params.
		if (bitmap != null) {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
			byte[] b1 = os.toByteArray();
			FileUtils.closeQuietly(os);
			intent.putExtra("img", b1);
			params.put("img", b1);
		}
		// Gender goes into params unless it is 9, so the default -1 is included.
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

		// intent must be non-null; it receives the raw strings, while params holds URL-encoded
		// copies.
		intent.putExtras(b);

		postResponse();
		
		return null;
	}

	public final void postResponse() {
		ProtocolData.BaseResponse response = this.submitUserInfo(params);
		handler.sendMessage(handler.obtainMessage(0, response));
	}
	
	public final void handleResponse(ProtocolData.BaseResponse response) {
		// Checked again here because the activity may be destroyed between posting the message and
		// handling it.
		Activity activity = activityRef.get();
		if (DeviceUtils2.isActivityDestroyed(activity)) {
			return;
		}
		// On success with finishOnSuccess, the activity returns RESULT_OK with the Intent and
		// closes. Otherwise a success toast appears unless is_gender_first_tag is true. A failure
		// shows errMsg and also finishes the activity.
		if (response.resultState == 10000) {
			if (finishOnSuccess) {
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				if (!PreferenceHelper.getPreferences().getBoolean("is_gender_first_tag", false)) {
					ToastUtil.showToast(R.string.usergrade_edit_success);
				}
			}
		} else {
			ToastUtil.showText(response.errMsg);
			activity.finish();
		}
	}
}
