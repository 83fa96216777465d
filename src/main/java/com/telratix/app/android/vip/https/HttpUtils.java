/*
 * Sends a form-encoded POST over HttpURLConnection and returns the reply body as a UTF-8 string,
 * turning every failure into null so callers need only a null check.
 */
package com.telratix.app.android.vip.https;

import android.content.Context;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * HTTP POST 工具类
 */
public class HttpUtils {

	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 20000;

	/**
	 * 以 application/x-www-form-urlencoded (UTF-8) 提交表单，返回正文；非200或IO失败返回 null
	 */
	public static String postByHttpClient(Context context, String url,
			NameValuePair... params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			if (params != null) {
				for (NameValuePair p : params) {
					// Pairs are joined with '&': a=1 and b="x y" encode to a=1&b=x+y.
					if (form.length() > 0) {
						form.append('&');
					}
					form.append(URLEncoder.encode(p.getName(), "UTF-8"));
					form.append('=');
					// A null value still sends its name with an empty value, as in b=.
					if (p.getValue() != null) {
						form.append(URLEncoder.encode(p.getValue(), "UTF-8"));
					}
				}
			}
			byte[] body = form.toString().getBytes("UTF-8");

			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}

			// Any status other than 200, including other 2xx codes and redirects, returns null
			// without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				// The whole body is collected as bytes before decoding, so a multibyte character
				// split across two 4096-byte reads still decodes correctly.
				while ((n = in.read(buf)) != -1) {
					bos.write(buf, 0, n);
				}
				return new String(bos.toByteArray(), "UTF-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

}
