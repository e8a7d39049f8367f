package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in for the pay server, which is not part of this SDK: a small HTTP server on loopback,
 * JDK only. It takes the SDK's form posts at /InitRequest, /PayRequest and /ReportRequest and
 * answers JSON ({"code":0,...}, or {"code":1,"message":...} when it refuses), with the balance and
 * pay types of paydata.properties beside it. Run: java -cp target/classes payserver.PayServer [port]
 */
public class PayServer {

	public static final String DATA = "stubs/payserver/paydata.properties";

	private final Properties data = new Properties();
	private final Set<String> madeTransIds = new HashSet<String>();
	private final HttpServer server;
	private int balance;
	private int next;

	public PayServer(int port) throws IOException {
		try (Reader reader = new InputStreamReader(new FileInputStream(DATA), StandardCharsets.UTF_8)) {
			data.load(reader);
		}
		balance = Integer.parseInt(data.getProperty("balance"));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		int port = new PayServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089).getPort();
		System.out.println("pay server stand-in on http://127.0.0.1:" + port + "/");
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String answer;
		try {
			answer = answer(exchange.getRequestURI().getPath(), form);
		} catch (Exception e) {
			answer = refuse(e.toString());
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private synchronized String answer(String path, Map<String, String> form) throws Exception {
		if (path.equals("/InitRequest")) {
			StringBuilder types = new StringBuilder();
			for (String type : data.getProperty("types").split(",")) {
				String cards = data.getProperty("type." + type + ".cards");
				types.append(types.length() == 0 ? "" : ",").append("{\"payType\":").append(type)
						.append(",\"name\":").append(quote(data.getProperty("type." + type + ".name")))
						.append(",\"discount\":").append(data.getProperty("type." + type + ".discount"))
						.append(cards == null ? "" : ",\"bindInfo\":" + quote(encrypt(cards, form.get("randomKey"))))
						.append('}');
			}
			return "{\"code\":0,\"balance\":" + balance + ",\"payTypes\":[" + types + "]}";
		}
		if (path.equals("/PayRequest")) {
			int price = Integer.parseInt(form.get("price"));
			String payTransId = "PT" + (++next);
			String payInfo = "";
			switch (Integer.parseInt(form.get("payMethodId"))) {
				case 7:
					if (price > balance) {
						return refuse("爱贝币余额不足");
					}
					balance -= price;
					break;
				case 16:
					payInfo = "UMP" + System.currentTimeMillis() + next;
					break;
				case 29:
					payInfo = weixinPayInfo(payTransId);
					break;
				default:
					break;
			}
			madeTransIds.add(payTransId);
			return "{\"code\":0,\"payTransId\":" + quote(payTransId) + ",\"payInfo\":" + quote(payInfo) + "}";
		}
		if (path.equals("/ReportRequest")) {
			String payTransId = form.get("payTransId");
			if (!madeTransIds.contains(payTransId)) {
				return refuse("未知的交易号");
			}
			return "{\"code\":0,\"payTransId\":" + quote(payTransId) + "}";
		}
		return refuse("未知的请求 " + path);
	}

	/** WeChat's pay parameters for this trans id, signed by MD5 over the sorted fields */
	private static String weixinPayInfo(String payTransId) throws Exception {
		String fields = "appid=wxstandin0000001&noncestr=" + UUID.randomUUID().toString().replace("-", "")
				+ "&package=Sign=WXPay&partnerid=1900000001&prepayid=wx" + payTransId
				+ "&timestamp=" + System.currentTimeMillis() / 1000;
		StringBuilder sign = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(fields.getBytes(StandardCharsets.UTF_8))) {
			sign.append(String.format("%02X", b));
		}
		StringBuilder json = new StringBuilder();
		for (String pair : (fields + "&sign=" + sign).split("&")) {
			int eq = pair.indexOf('=');
			json.append(json.length() == 0 ? "{" : ",").append(quote(pair.substring(0, eq))).append(':')
					.append(quote(pair.substring(eq + 1)));
		}
		return json.append('}').toString();
	}

	/** DES with the session's 8-byte key, Base64 text: what the SDK's DesProxy decrypts */
	private static String encrypt(String text, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	private static String refuse(String message) {
		return "{\"code\":1,\"message\":" + quote(message) + "}";
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
