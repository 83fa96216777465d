/*
 * Replacement for the app's backend, which can't be had: the JSON API under /api/product/ (hosts api.shop.example and
 * admin.dealsite.example), the price line (draw.php), the login callback and help pages (admin.shop.example) and the
 * image hosts. It is reached as an HTTP proxy (http.proxyHost/http.proxyPort, and https.proxyHost/https.proxyPort
 * for the https API, whose CONNECT tunnel it ends with a self-signed certificate for those hosts that keytool makes
 * at start), dispatches by path whatever the host, works over stubs/server/data.json and keeps its state in memory.
 * Plain sockets rather than com.sun.net.httpserver: that one answers 400 to raw UTF-8 in the request target and cuts
 * it at a raw space, and the app puts search keywords into URLs unencoded.
 */
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.codehaus.jackson.map.ObjectMapper;

@SuppressWarnings("unchecked")
public class ApiServer {

	private static final ObjectMapper JSON = new ObjectMapper();
	private static final int SIGN_POINTS = 10;
	private static final String DETAILS = "id,name,image,list_image,saleprice,marketprice,sellnum";
	private static final String THEMAN = "productId=id,name,image,list_image,salePrice=saleprice,marketPrice=marketprice";
	private static final String BRAND = "id,name,image,introduction,num";
	private static final String USER_CALLS = ",get_user_info.htm,SignIn.htm,send_bind_alipay_sms.htm,bind_alipay.htm,receive_jifenbao.htm,jifenbao_history.htm,";
	private static final String USER = "userid,name,image,treasurenum,sign_message,isbindalipay,real_name,alipay_account,phone";

	private static final char[] STORE_PASS = "stubpass".toCharArray();

	private final ServerSocket socket;
	private final KeyStore keys;
	private final SSLContext tls;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "stub-server");
		t.setDaemon(true);
		return t;
	});
	private final long startTime = System.currentTimeMillis();
	private final Map<String, Object> data;
	private final Map<String, Map<String, Object>> products = new LinkedHashMap<>();
	private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
	private final Map<String, LinkedList<String>> likes = new HashMap<>();
	private final Map<String, LinkedList<String>> follows = new HashMap<>();
	private final Map<String, Integer> searches = new HashMap<>();
	private final Map<String, String[]> smsCodes = new HashMap<>();
	private final List<String[]> feedback = new ArrayList<>();

	private ApiServer(int port) throws IOException {
		data = JSON.readValue(new File(System.getProperty("stub.data", "stubs/server/data.json")), Map.class);
		for (Map<String, Object> p : list("products"))
			products.put(s(p.get("id")), p);
		for (Map<String, Object> u : list("users"))
			users.put(s(u.get("userid")), u);
		for (Map.Entry<String, Object> e : ((Map<String, Object>) data.get("likes")).entrySet())
			likes.put(e.getKey(), new LinkedList<>((List<String>) e.getValue()));
		keys = keyStore();
		try {
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, STORE_PASS);
			tls = SSLContext.getInstance("TLS");
			tls.init(kmf.getKeyManagers(), null, null);
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(() -> {
			while (!socket.isClosed()) {
				try {
					Socket c = socket.accept();
					pool.execute(() -> serve(c));
				} catch (IOException e) {
					// closed
				}
			}
		}, "stub-server-accept");
		t.setDaemon(true);
		t.start();
	}

	/**
	 * One solid 64x64 PNG whose colour is derived from the image's path, or from the image URL that the
	 * WebImageDownload path carries in its query, so images tell items apart.
	 */
	private static byte[] png(String path) throws IOException {
		// Every image request gets the same kind of picture: a plain 64x64 square in one colour
		// taken from the path's hash. The real image hosts would serve each item's actual picture.
		// Two different paths can still hash to the same colour.
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++)
			for (int y = 0; y < 64; y++)
				img.setRGB(x, y, path.hashCode() & 0xFFFFFF);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ImageIO.write(img, "png", b);
		return b.toByteArray();
	}

	/** A new RSA key and self-signed certificate for the API's https hosts, made by the JDK's keytool. */
	private static KeyStore keyStore() throws IOException {
		File file = File.createTempFile("stub-server", ".p12");
		file.delete();
		file.deleteOnExit();
		try {
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-keystore", file.getPath(), "-storetype", "PKCS12", "-storepass", new String(STORE_PASS),
					"-alias", "stub", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=api.shop.example",
					"-ext", "SAN=dns:api.shop.example,dns:admin.dealsite.example,dns:admin.shop.example")
					.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			if (keytool.waitFor() != 0)
				throw new IOException("keytool failed");
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(file)) {
				ks.load(in, STORE_PASS);
			}
			return ks;
		} catch (InterruptedException | GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/** A client socket factory that trusts this server's certificate (for HttpsURLConnection). */
	public SSLSocketFactory trustingSocketFactory() throws Exception {
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(keys);
		SSLContext client = SSLContext.getInstance("TLS");
		client.init(null, tmf.getTrustManagers(), null);
		return client.getSocketFactory();
	}

	public static ApiServer start(int port) throws IOException {
		return new ApiServer(port);
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	public void stop() {
		try {
			socket.close();
		} catch (IOException e) {
			// ignore
		}
		pool.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stub server on 127.0.0.1:" + server.getPort());
		Thread.currentThread().join();
	}

	// ---- HTTP ----

	private void serve(Socket c) {
		try (Socket sock = c) {
			InputStream in = sock.getInputStream();
			String line = readLine(in);
			int len = 0;
			for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in))
				if (h.toLowerCase(Locale.ROOT).startsWith("content-length:"))
					len = Integer.parseInt(h.substring(15).trim());
			if (line == null || line.indexOf(' ') < 0)
				return;
			if (line.startsWith("CONNECT ")) {
				sock.getOutputStream().write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				// An ordinary HTTP proxy answers CONNECT by opening a connection to the named host
				// and relaying bytes both ways. Here the tunnel is never forwarded: this server
				// ends the TLS session itself with its own keytool certificate, then reads the
				// decrypted request as plain HTTP. Clients therefore have to trust that
				// certificate, for example through trustingSocketFactory.
				SSLSocket tunnel = (SSLSocket) tls.getSocketFactory().createSocket(sock, null, sock.getPort(), false);
				tunnel.setUseClientMode(false);
				serve(tunnel);
				return;
			}
			byte[] body = in.readNBytes(len);
			int a = line.indexOf(' '), z = line.lastIndexOf(' ');
			String target = z > a ? line.substring(a + 1, z) : line.substring(a + 1);
			int scheme = target.indexOf("://");
			if (scheme >= 0) {
				int slash = target.indexOf('/', scheme + 3);
				target = slash < 0 ? "/" : target.substring(slash);
			}
			int qm = target.indexOf('?');
			String path = qm < 0 ? target : target.substring(0, qm);
			Map<String, String> q = new HashMap<>();
			parse(qm < 0 ? "" : target.substring(qm + 1), q);
			parse(new String(body, StandardCharsets.ISO_8859_1), q);
			String type = "application/json; charset=utf-8";
			byte[] out;
			try {
				String name = path.substring(path.lastIndexOf('/') + 1);
				if (name.equals("draw.php")) {
					type = "text/plain; charset=utf-8";
					String id = p(q, "num_iid");
					out = bytes(products.containsKey(id) ? "http://chart.shop.example/web/pc/chart/" + id + ".png" : "");
				} else if (name.equals("SystemSetting.aspx")) {
					type = "text/html; charset=utf-8";
					List<String> page = (List<String>) ((Map<String, Object>) data.get("pages")).get(p(q, "type"));
					if (page == null)
						page = (List<String>) ((Map<String, Object>) data.get("pages")).get("1");
					out = bytes("<html><head><meta charset=\"utf-8\"><title>" + page.get(0) + "</title></head><body><h3>"
							+ page.get(0) + "</h3><p>" + page.get(1) + "</p></body></html>");
				} else if (name.equals("CallBack_Code.htm")) {
					type = "text/html; charset=utf-8";
					out = JSON.writeValueAsBytes(login(p(q, "code")));
				} else if (path.startsWith("/api/product/")) {
					out = JSON.writeValueAsBytes(api(name, q));
				} else {
					type = "image/png";
					out = png(target);
				}
			} catch (Exception e) {
				e.printStackTrace();
				type = "text/plain; charset=utf-8";
				out = bytes(String.valueOf(e));
			}
			OutputStream o = sock.getOutputStream();
			o.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + out.length
					+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			if (!line.startsWith("HEAD "))
				o.write(out);
			o.flush();
		} catch (IOException e) {
			// client went away
		}
	}

	/** One line, one char per byte (decoded later), without CR/LF; null at end of stream. */
	private static String readLine(InputStream in) throws IOException {
		StringBuilder b = new StringBuilder();
		int ch;
		while ((ch = in.read()) >= 0 && ch != '\n')
			if (ch != '\r')
				b.append((char) ch);
		return ch < 0 && b.length() == 0 ? null : b.toString();
	}

	/** Lenient: %XX escapes, '+' as space, raw UTF-8 bytes kept. */
	private static void parse(String s, Map<String, String> m) {
		for (String kv : s.split("&")) {
			if (kv.isEmpty())
				continue;
			int e = kv.indexOf('=');
			m.put(decode(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : decode(kv.substring(e + 1)));
		}
	}

	private static String decode(String s) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0
					&& Character.digit(s.charAt(i + 2), 16) >= 0) {
				b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else
				b.write(c == '+' ? ' ' : c);
		}
		return new String(b.toByteArray(), StandardCharsets.UTF_8);
	}

	private static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	// ---- API ----

	private synchronized Object api(String name, Map<String, String> q) {
		String userid = p(q, "userid");
		List<Map<String, Object>> out = new ArrayList<>();
		switch (name) {
		case "Navigation_List.htm":
			return ok("成功", list("navigation"));
		case "CategoryChildren_List.htm":
			for (Map<String, Object> c : list("categories"))
				if (s(c.get("parent")).equals(p(q, "categoryid")))
					out.add(pick(c, "id,name"));
			return ok("成功", out);
		case "Product_List.htm":
			for (Map<String, Object> p : products.values())
				if (under(s(p.get("categoryid")), p(q, "categoryid")))
					out.add(pick(p, THEMAN));
			return ok("成功", page(out, q));
		case "Product_List_from_Item.htm":
			int type = num(p(q, "type"), 0);
			String rush = p(q, "rush");
			for (Map<String, Object> p : products.values())
				if ((type == 0 || ((List<Object>) p.get("type")).contains(type))
						&& has(p, "classids", p(q, "classid")) && has(p, "ntids", p(q, "ntid"))
						&& (rush.isEmpty() || rush.equals(p.containsKey("rush") ? "1" : "0")))
					out.add(details(p));
			return ok("成功", page(out, q));
		case "Poster_List.htm":
			for (Map<String, Object> p : list("posters"))
				if (s(p.get("type")).equals(p(q, "type")))
					out.add(pick(p, "image,linktype"));
			return ok("成功", out);
		case "ProductClass_List.htm":
			for (Map<String, Object> c : list("classes")) {
				boolean in = false;
				if (p(q, "ntid").isEmpty())
					in = s(c.get("type")).equals(p(q, "type"));
				else
					for (Map<String, Object> p : products.values())
						in |= has(p, "ntids", p(q, "ntid")) && has(p, "classids", s(c.get("id")));
				if (in)
					out.add(pick(c, "id,name"));
			}
			return ok("成功", out);
		case "Topic_List.htm":
			return ok("成功", list("topics"));
		case "TopicBrand_List.htm":
			for (Map<String, Object> b : list("brands"))
				if (num(s(b.get("topic")), 0) == 1)
					out.add(brand(b, ""));
			return ok("成功", page(out, q));
		case "BrandProduct_List.htm":
			for (Map<String, Object> p : products.values())
				if (s(p.get("brandid")).equals(p(q, "id")))
					out.add(details(p));
			return ok("成功", page(out, q));
		case "Activity_List.htm":
			return ok("成功", page(newest(list("activities"), "time"), q));
		case "Message_List.htm":
			return ok("成功", newest(list("messages"), "send_time"));
		case "HotSearch_List.htm":
			List<String> words = new ArrayList<>(new LinkedHashSet<String>((List<String>) data.get("hot")));
			for (String w : searches.keySet())
				if (!words.contains(w))
					words.add(w);
			words.sort(Comparator.comparing(w -> -searches.getOrDefault(w, 0)));
			for (String w : words.subList(0, Math.min(10, words.size()))) {
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("id", String.valueOf(out.size() + 1));
				m.put("name", w);
				out.add(m);
			}
			return ok("成功", out);
		case "SearchProduct_List.htm":
			for (Map<String, Object> p : search(q))
				out.add(pick(p, "id,name,image,saleprice,marketprice,sellnum"));
			return ok("成功", out);
		case "TopSearchProduct_List.htm":
			List<Map<String, Object>> found = search(q);
			String source = p(q, "source"), sort = p(q, "sort");
			double min = price(p(q, "minprice"), -1), max = price(p(q, "maxprice"), Double.MAX_VALUE);
			found.removeIf(p -> (source.equals("0") || source.equals("1")) && !source.equals(s(p.get("source")))
					|| price(s(p.get("saleprice")), 0) < min || price(s(p.get("saleprice")), 0) > max);
			if (sort.equals("0"))
				found.sort(Comparator.comparing(p -> -price(s(p.get("sellnum")), 0)));
			else if (sort.equals("1"))
				found.sort(Comparator.comparing(p -> price(s(p.get("saleprice")), 0)));
			for (Map<String, Object> p : found)
				out.add(pick(p, THEMAN + ",sellnum"));
			return ok("成功", page(out, q));
		case "Product_Detail.htm":
			Map<String, Object> product = products.get(p(q, "id"));
			return product == null ? fail("商品不存在", null)
					: ok("成功", pick(product, "id,name,image,saleprice,marketprice,shopid,categoryid,url"));
		case "Shop_Detail.htm":
			if (!p(q, "code").isEmpty())
				return login(p(q, "code"));
			for (Map<String, Object> shop : list("shops"))
				if (s(shop.get("id")).equals(p(q, "id")))
					return ok("成功", shop);
			return fail("店铺不存在", null);
		case "RecommendProduct_List.htm":
			for (Map<String, Object> p : products.values())
				if (s(p.get("categoryid")).equals(p(q, "categoryid")))
					out.add(details(p));
			out.sort(Comparator.comparing(p -> -price(s(p.get("sellnum")), 0)));
			return ok("成功", out.subList(0, Math.min(6, out.size())));
		case "Product_List_from_Shop.htm":
			for (Map<String, Object> p : products.values())
				if (s(p.get("shopid")).equals(p(q, "shopid")))
					out.add(pick(p, "productId=id,name,image,salePrice=saleprice"));
			return ok("成功", page(out, q));
		case "History_List.htm":
			List<String> seen = (List<String>) ((Map<String, Object>) data.get("footprints")).get(p(q, "id"));
			for (String id : seen == null ? new ArrayList<String>() : seen)
				out.add(pick(products.get(id), "id,name,image,saleprice"));
			return ok("成功", page(out, q));
		case "LoveProduct_List.htm":
			for (String id : likes.getOrDefault(userid, new LinkedList<String>())) {
				Map<String, Object> m = pick(products.get(id), "id,name,image,list_image,sellnum");
				m.put("saleprice", price(s(products.get(id).get("saleprice")), 0));
				m.put("marketprice", price(s(products.get(id).get("marketprice")), 0));
				out.add(m);
			}
			return ok("成功", page(out, q));
		case "DoLike.htm":
		case "DoCancelLike.htm":
			if (userid.isEmpty() || p(q, "productid").isEmpty())
				return fail("参数出错", null);
			if (!products.containsKey(p(q, "productid")))
				return fail("商品不存在", null);
			LinkedList<String> liked = likes.computeIfAbsent(userid, k -> new LinkedList<>());
			liked.remove(p(q, "productid"));
			if (name.equals("DoCancelLike.htm"))
				return ok("已从心爱清单移除", "");
			liked.addFirst(p(q, "productid"));
			return ok("已加入心爱清单", "");
		case "Feedback.htm":
			if (userid.isEmpty())
				return fail("参数出错", null);
			if (p(q, "content").trim().isEmpty())
				return fail("反馈内容不能为空", null);
			feedback.add(new String[] { userid, p(q, "content"), now() });
			System.out.println("feedback from " + userid + ": " + p(q, "content"));
			return ok("感谢您的反馈，我们会尽快处理", "");
		case "brand_category_list.htm":
			return ok("成功", list("brand_categories"));
		case "Brand_List.htm":
			for (Map<String, Object> b : list("brands"))
				if (p(q, "id").isEmpty() || s(b.get("category")).equals(p(q, "id")))
					out.add(brand(b, userid));
			return ok("成功", page(out, q));
		case "AttentBrand_List.htm":
			for (Map<String, Object> b : list("brands"))
				if (follows.getOrDefault(userid, new LinkedList<String>()).contains(s(b.get("id"))))
					out.add(brand(b, userid));
			return ok("成功", page(out, q));
		case "Attent_Brand.htm":
		case "CancelAttent_Brand.htm":
			String brandid = p(q, "brandid");
			if (userid.isEmpty() || brandid.isEmpty())
				return fail("参数出错", null);
			for (Map<String, Object> b : list("brands"))
				if (s(b.get("id")).equals(brandid)) {
					LinkedList<String> mine = follows.computeIfAbsent(userid, k -> new LinkedList<>());
					int n = num(s(b.get("num")), 0);
					if (name.equals("Attent_Brand.htm")) {
						if (!mine.contains(brandid)) {
							mine.addFirst(brandid);
							b.put("num", n + 1);
						}
						return ok("关注成功", "");
					}
					if (mine.remove(brandid))
						b.put("num", n - 1);
					return ok("取消关注成功", "");
				}
			return fail("品牌不存在", null);
		case "DisInformation_List.htm":
			for (Map<String, Object> i : newest(list("brand_infos"), "begintime"))
				if (s(i.get("brandid")).equals(p(q, "id")))
					out.add(pick(i, "id,title,image,begintime,endtime"));
			return ok("成功", page(out, q));
		case "brand_info_way_list.htm":
			for (Map<String, Object> i : list("brand_infos"))
				if (s(i.get("id")).equals(p(q, "id")))
					out.addAll((List<Map<String, Object>>) i.get("ways"));
			return ok("成功", page(out, q));
		case "get_create_taobao_user.htm":
			if (userid.isEmpty())
				return fail("参数出错", null);
			Map<String, Object> u = users.get(userid);
			if (u == null) {
				u = new LinkedHashMap<>();
				u.put("userid", userid);
				u.put("treasurenum", 0);
				u.put("sign_message", "每天签到领" + SIGN_POINTS + "个集分宝");
				u.put("isbindalipay", "0");
				u.put("real_name", "");
				u.put("alipay_account", "");
				u.put("phone", "");
				u.put("history", new ArrayList<Object>());
				users.put(userid, u);
			}
			u.put("name", p(q, "username"));
			u.put("image", p(q, "avatar"));
			return ok("成功", user(u));
		}
		if (!USER_CALLS.contains("," + name + ","))
			return fail("接口不存在", null);
		// the calls below all need a known user
		Map<String, Object> u = users.get(userid);
		boolean paged = name.equals("jifenbao_history.htm");
		if (userid.isEmpty() || u == null)
			return fail(userid.isEmpty() ? "参数出错" : "用户不存在", paged ? page(out, q) : null);
		List<Map<String, Object>> history = (List<Map<String, Object>>) u.get("history");
		int balance = num(s(u.get("treasurenum")), 0);
		switch (name) {
		case "get_user_info.htm":
			return ok("成功", user(u));
		case "SignIn.htm":
			if (today().equals(u.get("lastsign")))
				return fail("今天已经签到过了", null);
			u.put("lastsign", today());
			u.put("treasurenum", balance + SIGN_POINTS);
			u.put("sign_message", "今日已签到，获得" + SIGN_POINTS + "个集分宝");
			history.add(entry("1", SIGN_POINTS, "2"));
			return ok("签到成功，获得" + SIGN_POINTS + "个集分宝", u.get("sign_message"));
		case "send_bind_alipay_sms.htm":
			if (!p(q, "phone").matches("1\\d{10}"))
				return fail("手机号码格式不正确", null);
			String code = String.format("%06d", new Random().nextInt(1000000));
			smsCodes.put(userid + "|" + p(q, "phone"),
					new String[] { code, String.valueOf(System.currentTimeMillis() + 10 * 60 * 1000) });
			System.out.println("SMS code for user " + userid + " phone " + p(q, "phone") + ": " + code);
			return ok("验证码已发送", "");
		case "bind_alipay.htm":
			String[] sent = smsCodes.get(userid + "|" + p(q, "phone"));
			if (sent == null || !sent[0].equals(p(q, "checkcode")))
				return fail("验证码错误", null);
			smsCodes.remove(userid + "|" + p(q, "phone"));
			if (System.currentTimeMillis() > Long.parseLong(sent[1]))
				return fail("验证码已过期", null);
			u.put("isbindalipay", "1");
			u.put("real_name", p(q, "name"));
			u.put("alipay_account", p(q, "alipay"));
			u.put("phone", p(q, "phone"));
			return ok("绑定成功", "");
		case "receive_jifenbao.htm":
			int count = num(p(q, "count"), 0);
			if (!"1".equals(u.get("isbindalipay")))
				return fail("请先绑定支付宝", null);
			if (count < 1 || count > balance)
				return fail("集分宝余额不足", null);
			u.put("treasurenum", balance - count);
			history.add(entry("2", count, "1"));
			return ok("提交成功，集分宝将在1-3个工作日内到账", "");
		case "jifenbao_history.htm":
			for (Map<String, Object> h : newest(history, "time"))
				if (s(h.get("type")).equals(p(q, "type")))
					out.add(pick(h, "treasurenum,status,time"));
			return ok("成功", page(out, q));
		}
		return fail("接口不存在", null);
	}

	private Map<String, Object> login(String code) {
		Object userid = ((Map<String, Object>) data.get("oauth")).get(code);
		return userid == null || !users.containsKey(userid) ? fail("登录失败", null) : ok("登录成功", user(users.get(userid)));
	}

	// ---- helpers ----

	private List<Map<String, Object>> list(String key) {
		return (List<Map<String, Object>>) data.get(key);
	}

	private static String s(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	/** A parameter; blank or "null" (String.format of a null) reads as "". */
	private static String p(Map<String, String> q, String key) {
		String v = q.get(key);
		return v == null || v.trim().isEmpty() || v.equals("null") ? "" : v;
	}

	private static int num(String v, int dflt) {
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	private static double price(String v, double dflt) {
		try {
			return Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private static Map<String, Object> ok(String message, Object data) {
		return reply(0, message, data);
	}

	private static Map<String, Object> fail(String message, Object data) {
		return reply(1, message, data);
	}

	private static Map<String, Object> reply(int code, String message, Object data) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("code", code);
		m.put("message", message);
		m.put("data", data);
		return m;
	}

	/** The named properties of src; "to=from" renames. */
	private static Map<String, Object> pick(Map<String, Object> src, String keys) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : keys.split(",")) {
			String[] to = k.split("=");
			m.put(to[0], src.get(to[to.length - 1]));
		}
		return m;
	}

	/** page/rows (or p) paging, 1-based; neither given: everything on page 1. */
	private static Map<String, Object> page(List<Map<String, Object>> all, Map<String, String> q) {
		String pg = p(q, "page").isEmpty() ? p(q, "p") : p(q, "page");
		int total = all.size();
		int rows = pg.isEmpty() && p(q, "rows").isEmpty() ? Math.max(1, total) : Math.max(1, num(p(q, "rows"), 10));
		int index = Math.max(1, num(pg, 1));
		int from = (int) Math.min(total, (long) (index - 1) * rows);
		Map<String, Object> pagination = new LinkedHashMap<>();
		pagination.put("page_index", index);
		pagination.put("max_page_index", Math.max(1, (total + rows - 1) / rows));
		pagination.put("max_row_count", total);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("list", new ArrayList<>(all.subList(from, Math.min(total, from + rows))));
		m.put("pagination", pagination);
		return m;
	}

	/** Sorted on a "yyyy-MM-dd..." field, newest first (stable). */
	private static List<Map<String, Object>> newest(List<Map<String, Object>> items, String key) {
		List<Map<String, Object>> l = new ArrayList<>(items);
		l.sort(Comparator.comparing((Map<String, Object> m) -> s(m.get(key))).reversed());
		return l;
	}

	private static boolean has(Map<String, Object> p, String key, String value) {
		return value.isEmpty() || ((List<Object>) p.get(key)).contains(value);
	}

	private boolean under(String category, String root) {
		if (root.isEmpty())
			return true;
		for (int guard = 0; !category.isEmpty() && guard < 10; guard++) {
			if (category.equals(root))
				return true;
			String parent = "";
			for (Map<String, Object> c : list("categories"))
				if (s(c.get("id")).equals(category))
					parent = s(c.get("parent"));
			category = parent;
		}
		return false;
	}

	/** DetailsEntity; tag: 1 not started, 2 on sale, 3 ended (rush window in hours from the server's start). */
	private Map<String, Object> details(Map<String, Object> p) {
		Map<String, Object> m = pick(p, DETAILS);
		List<Number> rush = (List<Number>) p.get("rush");
		double hours = (System.currentTimeMillis() - startTime) / 3600000.0;
		m.put("tag", rush == null ? "2" : hours < rush.get(0).doubleValue() ? "1" : hours < rush.get(1).doubleValue() ? "2" : "3");
		return m;
	}

	private Map<String, Object> brand(Map<String, Object> b, String userid) {
		Map<String, Object> m = pick(b, BRAND);
		m.put("isfocus", follows.getOrDefault(userid, new LinkedList<String>()).contains(s(b.get("id"))) ? "1" : "0");
		return m;
	}

	private static Map<String, Object> user(Map<String, Object> u) {
		Map<String, Object> m = pick(u, USER);
		m.put("is_today_signin", today().equals(u.get("lastsign")) ? "1" : "0");
		return m;
	}

	private static Map<String, Object> entry(String type, int count, String status) {
		Map<String, Object> h = new LinkedHashMap<>();
		h.put("type", type);
		h.put("treasurenum", count);
		h.put("status", status);
		h.put("time", now());
		return h;
	}

	/** Products whose name holds every whitespace-separated term (any case); counts the keyword for the hot list. */
	private List<Map<String, Object>> search(Map<String, String> q) {
		String keywords = p(q, "keywords").trim();
		if (!keywords.isEmpty())
			searches.merge(keywords, 1, Integer::sum);
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> p : products.values()) {
			boolean all = true;
			for (String term : keywords.toLowerCase(Locale.ROOT).split("\\s+"))
				all &= s(p.get("name")).toLowerCase(Locale.ROOT).contains(term);
			if (all)
				l.add(p);
		}
		return l;
	}
}
