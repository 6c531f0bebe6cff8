/*
 * Sends a multipart/form-data POST in the background. doInBackground writes each post parameter as
 * a text part and each bitmap as a PNG file part, closes the body with the end boundary, and then
 * reads the whole reply as UTF-8. The url passed to execute goes through the params' getGetUrl, so
 * the query also comes from those params. onPostExecute passes only a non-null body to onResult,
 * which callers override; any exception gives null and a log line instead.
 */
package com.dortator.carservant.model.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.dortator.android.net.RequestParams;
import com.dortator.android.util.log.MyLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

/**
 * Uploads images as a multipart POST to the url with the params' query, and hands the reply's
 * body to onResult on the main thread.
 */
public class BaseHttpClientTask extends AsyncTask<String, Void, String> {
	private static final String TAG = "BaseHttpClientTask";
	/**
	 * Separates the parts, so it must not appear inside any part's content. The closing line adds
	 * "--" after it.
	 */
	private static final String BOUNDARY = "----CarServantBoundary";
	private Context mContext;
	private ArrayList<Bitmap> mImages;
	private RequestParams mParams;

	public BaseHttpClientTask(Context context, ArrayList<Bitmap> images, RequestParams params) {
		mContext = context;
		mImages = images;
		mParams = params;
	}

	@Override
	protected String doInBackground(String... urls) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(mParams.getGetUrl(urls[0])).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(connection.getOutputStream());
			for (Map.Entry<String, String> entry : mParams.getPostParams().entrySet()) {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
			}
			for (int i = 0; i < mImages.size(); i++) {
				ByteArrayOutputStream image = new ByteArrayOutputStream();
				// PNG ignores the quality value, so each image is sent lossless. The parts are
				// named image0.png, image1.png and so on in list order, all under the field name
				// "file".
				mImages.get(i).compress(Bitmap.CompressFormat.PNG, 100, image);
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"image" + i
						+ ".png\"\r\nContent-Type: image/png\r\n\r\n").getBytes("UTF-8"));
				out.write(image.toByteArray());
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads until read returns -1 at the end of the stream, so the whole body is collected
			// in memory whatever its size.
			for (int n; (n = in.read(buffer)) > 0; ) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			MyLog.d(TAG, "upload failed: " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			onResult(result);
		}
	}

	/**
	 * The reply's body, on the main thread; a failed upload gives no call.
	 */
	public void onResult(String result) {
	}
}
