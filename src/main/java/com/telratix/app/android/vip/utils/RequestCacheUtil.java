/*
 * Runs a blocking HTTP GET. The URL is percent-encoded first, the connection gets fixed timeouts,
 * and only a 200 response body is read in full and decoded as UTF-8. Any other status or any
 * exception gives null, and the connection is always released.
 */
package com.telratix.app.android.vip.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求。
 * sourceType/contentType/useCache 为缓存所设；现有调用都传 useCache=false，
 * 所以这里只做普通 GET，不建缓存。
 */
public class RequestCacheUtil {

	/**
	 * The timeouts are in milliseconds; the connect and read phases are each limited separately.
	 */
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 20000;

	/**
	 * 阻塞 GET，返回 UTF-8 正文；失败或非200返回 null
	 */
	public static String getRequestContent(Context context, String url,
			String sourceType, String contentType, boolean useCache) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("GET");
			// getResponseCode sends the request and waits for the status line, so a connect or
			// read timeout surfaces here as an exception.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return readBody(conn.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// The finally block also runs on the early return for a non-200 status, so every path
			// disconnects.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Reads the stream to the end in 4 KB chunks and closes it even when a read fails. Decoding
	 * happens only after all bytes are collected, so a multi-byte UTF-8 character split across two
	 * chunks stays whole.
	 */
	static String readBody(InputStream in) throws java.io.IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			in.close();
		}
	}

	/**
	 * 空格和非ASCII字符按UTF-8做%编码，已有的%XX保持不变
	 */
	static String encodeUrl(String url) throws java.io.UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			if (c == ' ') {
				sb.append("%20");
			} else if (c > 0x7f) {
				int end = i + 1;
				if (Character.isHighSurrogate(c) && end < url.length()
						&& Character.isLowSurrogate(url.charAt(end))) {
					end++;
				}
				byte[] bytes = url.substring(i, end).getBytes("UTF-8");
				for (byte b : bytes) {
					sb.append('%');
					// Shifting right by 4 and masking with 0xf takes the high nibble and drops the
					// sign bits a negative byte gets when widened.
					sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xf, 16)));
					sb.append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
				}
				// Setting i to end - 1 lets the loop's i++ land on the first character after the
				// encoded run.
				i = end - 1;
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

}
