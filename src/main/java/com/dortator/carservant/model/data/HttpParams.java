package com.dortator.carservant.model.data;

import com.dortator.android.net.RequestParams;
import com.dortator.android.util.EncrypUtil;
import com.dortator.android.util.log.MyLog;

import java.util.Map;

/**
 * GET parameters are not sent as plain pairs. They are joined into one query string, encoded, and
 * sent as a single "data" parameter.
 */
public class HttpParams extends RequestParams{
	private static final String TAG = "HttpParams";
	/**
	 * 获取处理后的请求url
	 */
	@Override
	public String getGetUrl(String url) {
		String query = "";
		Map<String, String> params = getGetParams();
		int index = 0;
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// "&" goes only between pairs, never after the last one, so {a=1, b=2} gives
			// "a=1&b=2". Pair order follows the map's iteration order.
			if(index>=(params.size()-1)){
				query += entry.getKey() + "=" + entry.getValue();
			}else{
				query += entry.getKey() + "=" + entry.getValue() + "&";
			}
			index++;
		}
		MyLog.d(TAG, "url=" + query);
		// The query string is Base64-encoded, passed with the backend's public key (the system
		// property "carservant.key", the embedded key by default) to
		// EncrypUtil.getRsaStringSection, and the result is Base64-encoded again.
		query = EncrypUtil.getBase64(EncrypUtil.getRsaStringSection(EncrypUtil.getBase64(query),
				System.getProperty("carservant.key", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDZrzwbQX2lrkc+ydHQsTsBe3XjmF0hDy5+0ZZ6QNh5aSrD6u3NX5KMRsZp8AZGP3K6WgohebYHFHmIFtDSS0wEGGa7Z1L5LLEF8Bn8ttcix6TBmF49zWRSmwqoKz9tzbk+YTQOKI8+hNpmpzSChMw+qBDBYt9E7ABFDjJQYYM6VwIDAQAB")));
		return url+"?data="+query;
	}

}
