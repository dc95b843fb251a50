/*
 * Business-side request helpers. UploadEntity holds one named form value, and encode joins a list
 * or array of them into a byte body of name=value pairs. CheckFileOverWirte prepares a target
 * file. getHeadProperties turns the query string of a URL into a JSON header payload with device
 * and time fields added. The methods are static and keep no state between calls.
 */
package com.tormelin.extend.data;

import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import com.tormelin.net.utils.FileUtils;
import com.tormelin.net.utils.TimeZoneUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 
 * 和具体业务相关的网络处理类
 * 
 * 
 */
public class DataHelper {
	static public final int DOWNLOAD_INTERNAL_TIME = 0;
	
	static public final String ENCODING_DEFAULT = "UTF-8";
	
	/**
	 * One form field: formData is the field name and content is a String, byte[] or File; encode
	 * skips any other type. encoding defaults to UTF-8, but encode always writes UTF-8 and never
	 * reads it.
	 */
	public static class UploadEntity {
		
		private String formData;
		
		private String fileName;
		
		private Object content;
		
		private String encoding = "UTF-8";
		
		public UploadEntity(String formData, Object content) {
			this.formData = formData;
			this.content = content;
		}
		
		public UploadEntity(String formData, String fileName, Object content, String encoding){
			this.formData = formData;
			this.fileName = fileName;
			this.content = content;
			this.encoding = encoding;
		}
		
		public UploadEntity(String formData, String fileName, Object content){
			this.formData = formData;
			this.fileName = fileName;
			this.content = content;
		}
		
		public static String formDataOf(UploadEntity entity) {
			return entity.formData;
		}
		
		public Object getContent() {
			return content;
		}

		public String getEncoding() {
			return encoding;
		}
		
		public String getFileName() {
			return fileName;
		}
		
		public String getFormData() {
			return formData;
		}
		
		
		
		public void setContent(Object content) {
			this.content = content;
		}

		public void setEncoding(String encoding) {
			this.encoding = encoding;
		}
		
		public void setFileName(String fileName) {
			this.fileName = fileName;
		}

		public void setFormData(String formData) {
			this.formData = formData;
		}
	}
	
	/**
	 * If the file is missing, only its parent directories are made, not the file itself. If it
	 * exists and is_FileOverWrite is true, it is replaced by an empty file; otherwise it is left
	 * as it is. A failure to recreate it is printed and not rethrown.
	 */
	public static void CheckFileOverWirte(String fileName, boolean is_FileOverWrite) {
		
		File file = new File(fileName);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
		} else if(is_FileOverWrite){
			file.delete();
			try {
				
				file.createNewFile();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Builds a body of name=value pairs joined by "&", in list order, so ("name","bob") followed
	 * by a byte[] field gives name=bob&img=... A null or empty list gives an empty array. Any
	 * write or file-read error is rethrown after the stream is closed.
	 */
	public static byte[] encode(List<UploadEntity> uploadEntityList) throws Exception{
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try {
			if(uploadEntityList != null && uploadEntityList.size() > 0) {
				int index = 0;
				for (UploadEntity entity : uploadEntityList) {
					if (entity == null) {
						continue;
					}
					
					String linkSymbol = "";
					// The separator depends on how many non-null entities came before, counting
					// ones whose content is null or of an unsupported type even though they write
					// nothing.
					if (index > 0) {
						linkSymbol = "&";
					}
					index ++;
					Object content = entity.getContent();
					if(content != null) {
						// String values are written as given, with no URL-encoding, so the caller
						// must encode reserved characters beforehand.
						if(content instanceof String) {					
							outputStream.write((linkSymbol + UploadEntity.formDataOf(entity) + "=").getBytes("UTF-8"));
							outputStream.write(((String)content).getBytes("UTF-8"));
						} else if (content instanceof byte[]){
							outputStream.write((linkSymbol + UploadEntity.formDataOf(entity) + "=").getBytes("UTF-8"));
							// Binary content is Base64 encoded on one line and then URL-encoded,
							// because Base64 can contain "+", "/" and "=". For example, bytes 0xFB
							// 0xFF become +/8= and then %2B%2F8%3D.
							String base64String = new String(Base64.encode((byte[]) content, Base64.NO_WRAP),"UTF-8");
							outputStream.write(URLEncoder.encode(base64String,"UTF-8").getBytes("UTF-8"));
						} else if (content instanceof File) {
							// If reading the file fails, the error is passed on to the caller.
							outputStream.write((linkSymbol + UploadEntity.formDataOf(entity) + "=").getBytes("UTF-8"));
							try{
								byte[] bytes = FileUtils.readFileBytes((File)content);
								String base64String = new String(Base64.encode(bytes, Base64.NO_WRAP),"UTF-8");
								outputStream.write(URLEncoder.encode(base64String,"UTF-8").getBytes("UTF-8"));
							} catch (Exception ex) {
								throw ex;
							}
						}
					}
				}
			}
			
			outputStream.flush();
			byte[] result = outputStream.toByteArray();
			return result;
		} catch (Exception ex) {
			ex.getMessage();
			throw ex;
		} finally {
			outputStream.close();
		}
	}
	
	/**
	 * Same encoding as the List overload, for entities passed as separate arguments or as an
	 * array.
	 */
	public static byte[] encode(UploadEntity... uploadEntityList) throws Exception {

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try {
			if(uploadEntityList != null && uploadEntityList.length > 0) {
				int index = 0;
				for (UploadEntity entity : uploadEntityList) {
					if (entity == null) {
						continue;
					}
					
					String linkSymbol = "";
					if (index > 0) {
						linkSymbol = "&";
					}
					index ++;
					
					Object content = entity.getContent();
					if(content != null) {
						if(content instanceof String) {					
							outputStream.write((linkSymbol + UploadEntity.formDataOf(entity) + "=").getBytes("UTF-8"));
							outputStream.write(((String)content).getBytes("UTF-8"));
						} else if (content instanceof byte[]){
							outputStream.write((linkSymbol + UploadEntity.formDataOf(entity) + "=").getBytes("UTF-8"));
							String base64String = new String(Base64.encode((byte[]) content, Base64.NO_WRAP),"UTF-8");
							outputStream.write(URLEncoder.encode(base64String,"UTF-8").getBytes("UTF-8"));
						} else if (content instanceof File) {
							outputStream.write((linkSymbol + UploadEntity.formDataOf(entity) + "=").getBytes("UTF-8"));
							try{
								byte[] bytes = FileUtils.readFileBytes((File)content);
								String base64String = new String(Base64.encode(bytes, Base64.NO_WRAP),"UTF-8");
								outputStream.write(URLEncoder.encode(base64String,"UTF-8").getBytes("UTF-8"));
							} catch (Exception ex) {
								throw ex;
							}
						}
					}
				}
			}
			
			outputStream.flush();
			byte[] result = outputStream.toByteArray();
			return result;
		} catch (Exception ex) {
			ex.getMessage();
			throw ex;
		} finally {
			outputStream.close();
		}
	}
	
	/**
	 * HTTP请求的头部参数配置请求头部
	 */
	public static HashMap<String, Object> getUploadHttpProperty() {
		// Returns a new map on each call, holding only the Connection: Keep-Alive header.
		HashMap<String, Object> map = new HashMap<>(); map.put("Connection", "Keep-Alive"); return map;
	}
	
	/**
	 * 获取请求头部参数
	 * @return 获去json格式的参数
	 */	
	public static String getHeadProperties(String params) {

		// Returns an empty string when the URL has no query or when any step throws; otherwise it
		// returns a JSON object string. For the query SW=1080&appver=5&sysreleasever=13, the
		// object holds sw "1080", appver "5" and osver "13", plus timestamp, utcoffset, device2
		// and build.
		String headerParams = "";

		try {

			Uri uri = Uri.parse(params);

			String query = uri.getQuery();

			if (query == null) {
				return headerParams;
			}

			String[] strings = query.split("&");

			JSONObject jsonObject = new JSONObject();

			for (String str : strings) {

				if (str != null) {

					// A pair with no value, such as "sid=", splits into one element and is
					// skipped. A value containing "=" keeps only the part before that sign: a=b=c
					// gives "b".
					String[] tmp = str.split("=");

					if (tmp.length > 1) {

						String key = tmp[0].toLowerCase();

						// The key has already been lowercased, so every test ignores case.
						if ("sw".equalsIgnoreCase(key) || "sh".equalsIgnoreCase(key) || "appver".equalsIgnoreCase(key)
								|| "corever".equalsIgnoreCase(key) || "mt".equalsIgnoreCase(key)
								|| "x".equalsIgnoreCase(key) || "appid".equalsIgnoreCase(key) || "LangId".equalsIgnoreCase(key)
								|| "chl".equalsIgnoreCase(key) || "sid".equalsIgnoreCase(key)
								|| "guid".equalsIgnoreCase(key) || "userid".equalsIgnoreCase(key)
								|| "device".equalsIgnoreCase(key) || "idfa".equalsIgnoreCase(key)) {
							jsonObject.put(key.toLowerCase(), tmp[1]);
						}

						// Three keys are renamed in the JSON: sysreleasever to osver,
						// AndroidIdForDeviceGUID to androidid, and syslanguage to locale.
						if ("sysreleasever".equalsIgnoreCase(key)) {
							jsonObject.put("osver", tmp[1]);
						}

						if ("AndroidIdForDeviceGUID".equalsIgnoreCase(key)) {
							jsonObject.put("androidid", tmp[1]);
						}

						if ("syslanguage".equalsIgnoreCase(key)) {
							jsonObject.put("locale", tmp[1]);
						}
					}
				}
			}

			// timestamp is in milliseconds since the epoch, taken at call time, so every call
			// gives a new payload.
			long timestamp = System.currentTimeMillis();

			jsonObject.put("timestamp", timestamp);
			jsonObject.put("utcoffset", TimeZoneUtils.getTimezoneOffsetSeconds());

			String encodeChar = "utf-8";

			// A failure to encode the device name drops only device2; the other fields are still
			// returned.
			try {
				String deviceName = Build.DEVICE;
				jsonObject.put("device2", URLEncoder.encode(deviceName, encodeChar));
			} catch (Exception e) {
				e.printStackTrace();
			}

			String build = Build.ID;
			jsonObject.put("build", build);

			headerParams = jsonObject.toString();

		} catch (Throwable t) {
			t.printStackTrace();
		}

		return headerParams;
	}
}
