package com.kt.WarOfReproduction;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

// Starts the activity as the host does, calls it as the engine does, and reads what reached the game.
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	// one server on this machine for the data download and the reward check, set before the activity loads
	static byte[] serverXml;
	static final HttpServer server = startServer();

	SpermWarWorldWide activity;

	static HttpServer startServer() {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/data/", exchange -> answer(exchange, serverXml == null ? 404 : 200, serverXml == null ? new byte[0] : serverXml));
			server.createContext("/reward", exchange -> {
				String form = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
				String idx = form.replaceAll(".*idx=([^&]*).*", "$1");
				answer(exchange, 200, (form.contains("gameid=1220") ? String.valueOf(reward(idx)) : "-1").getBytes());
			});
			server.start();
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			System.setProperty("resource.server.url", base + "/data/");
			System.setProperty("reward.server.url", base + "/reward");
			return server;
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	static int reward(String idx) {
		return idx.hashCode() & 0xffff;
	}

	static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	void start() {
		activity = Robolectric.buildActivity(SpermWarWorldWide.class).setup().get();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// the engine calls the activity's Jni methods, private ones too, through JNI
	Object engineCalls(String name, Object... args) throws Exception {
		for (Method method : SpermWarWorldWide.class.getDeclaredMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				method.setAccessible(true);
				Object result = method.invoke(activity, args);
				idle();
				return result;
			}
		}
		throw new NoSuchMethodException(name);
	}

	// the lines the native game side logged
	static List<String> game() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2dcpp")) {
			lines.add(item.msg);
		}
		return lines;
	}

	// waits, running the main looper, for the game to get a line that starts so; returns it
	static String awaitGame(String start) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			idle();
			for (String line : game()) {
				if (line.startsWith(start)) {
					return line;
				}
			}
		}
		fail("the game never got " + start + "; it got " + game());
		return null;
	}
}
