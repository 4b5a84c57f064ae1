// 应用服务端的替身（本机）：代替 pad.app.example 等代码中出现的全部主机，监听 80 (http)、443 (https)、8899 (手写识别)。
// JVM 通过 -Djdk.net.hosts.file=stubs/server/hosts 把这些主机名解析到 127.0.0.1，
// 并通过 -Djavax.net.ssl.trustStore=stubs/server/stub.jks -Djavax.net.ssl.trustStorePassword=changeit 信任其证书。
// 证书（自签名，含所有主机名）由下面的命令生成（在 stubs/server/ 下执行，主机名与 hosts 文件一致）：
//   keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 36500 -dname "CN=stub server" -storetype JKS
//     -ext "SAN=dns:pad.app.example,dns:files.example,dns:hwrapi.pencloud.cn,dns:app-server.example,dns:pad.app-host.example,
//     dns:reports.example,dns:pad.homework.example,dns:mall.example,dns:privacy.example,dns:pad.tutorials.example,dns:pad.example,
//     dns:pad.school-portal.example,dns:pad.school.example,dns:upload-images.jianshu.io,ip:127.0.0.1"
//     -keystore stub.jks -storepass changeit -keypass changeit
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * 服务端替身入口：每个 JVM 只启动一次（start 可重复调用）。
 * action.do 按 actionData.action 找同包下的处理类（appLoginAction → server.AppLoginAction），按 method 调用其同名方法。
 */
public class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final String DIR = "stubs/server/";
    /** 未登录用户发的接口（登录、注册、验证码、找回密码、QQ/微信登录与绑定手机号）；其余接口没有有效 token 时拒绝，如真服务端 */
    static final java.util.Set<String> OPEN = new java.util.HashSet<>(java.util.Arrays.asList("appLoginAction.login",
            "appLoginAction.loginByWechat", "appLoginAction.loginByQQ", "appLoginAction.getPhoneCode", "appLoginAction.setPassword",
            "appLoginAction.registerByWeChat", "appLoginAction.registerByQQ", "appLoginAction.resetPassword", "appUserAction.getUserNoCode"));
    /** 启动替身（每个 JVM 一次；Robolectric 的各个沙箱类加载器都可调用，以 JVM 共享的 Store.G 记录是否已启动） */
    public static void start() {
        synchronized (Store.G) {
            if (Store.G.containsKey("started")) {
                return;
            }
            startServers();
            Store.G.put("started", Boolean.TRUE);
        }
    }

    private static void startServers() {
        try {
            Store.load(DIR);
            HttpHandler h = StubServer::handle;
            HttpServer http = HttpServer.create(new InetSocketAddress(80), 0);
            HttpServer hwr = HttpServer.create(new InetSocketAddress(8899), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer s : new HttpServer[]{http, hwr, https}) {
                s.createContext("/", h);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
            }
            log("服务端替身已启动：http 80, https 443, 手写识别 8899");
        } catch (Exception e) {
            throw new IllegalStateException("服务端替身启动失败: " + e, e);
        }
    }

    /** 最近一次发到该手机号的短信验证码（测试里代替“看手机”） */
    public static String lastSmsCode(String phone) {
        return Store.lastCode(phone);
    }

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(DIR + "stub.jks")) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    static void log(String msg) {
        System.out.println("[stub-server " + new SimpleDateFormat("HH:mm:ss").format(new Date()) + "] " + msg);
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("/action.do")) {
                send(ex, 200, "application/json; charset=utf-8", action(ex, body));
            } else if (path.equals("/upload.do")) {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(Files.upload(ex.getRequestHeaders().getFirst("Content-Type"), body)));
            } else if (path.startsWith("/upload/")) {
                byte[] file = Files.get(URLDecoder.decode(path.substring(8), "UTF-8"));
                if (file == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, Files.contentType(path), file);
                }
            } else if (path.equals("/script") || path.equals("/specialscript")) {
                send(ex, 200, "application/json; charset=utf-8", Hwr.recognize(new String(body, StandardCharsets.UTF_8)));
            } else if (path.startsWith("/upload_images/")) {
                send(ex, 200, "image/png", Files.placeholderPng());
            } else {
                send(ex, 200, "text/html; charset=utf-8", Pages.render(ex.getRequestURI().getHost() == null
                        ? ex.getRequestHeaders().getFirst("Host") : ex.getRequestURI().getHost(), path, ex.getRequestURI().getRawQuery()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    /** 处理 action.do：{"actionData":{"action","method"},"requestData":{...}} → {"errCode","msg","data"} */
    @SuppressWarnings("unchecked")
    private static byte[] action(HttpExchange ex, byte[] body) {
        Map<String, Object> reply = new LinkedHashMap<>();
        String name = "?";
        try {
            Map<String, Object> req = GSON.fromJson(new String(body, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() {}.getType());
            Map<String, Object> actionData = (Map<String, Object>) req.get("actionData");
            Map<String, Object> data = (Map<String, Object>) req.get("requestData");
            String action = String.valueOf(actionData.get("action"));
            String method = String.valueOf(actionData.get("method"));
            name = action + "." + method;
            Class<?> cls;
            try {
                cls = Class.forName("server." + Character.toUpperCase(action.charAt(0)) + action.substring(1));
            } catch (ClassNotFoundException e) {
                throw new BaseAction.Fail("404", "未知的接口：" + name);
            }
            Method m;
            try {
                m = cls.getMethod(method, Map.class);
            } catch (NoSuchMethodException e) {
                throw new BaseAction.Fail("404", "未知的接口：" + name);
            }
            BaseAction a = (BaseAction) cls.getDeclaredConstructor().newInstance();
            a.token = ex.getRequestHeaders().getFirst("token");
            if (!OPEN.contains(name)) {
                a.user();
            }
            Object result;
            synchronized (Store.KINDS) {
                result = m.invoke(a, data == null ? new LinkedHashMap<String, Object>() : data);
            }
            reply.put("errCode", "0");
            reply.put("msg", "");
            reply.put("data", result);
        } catch (Throwable e) {
            Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
            if (t instanceof BaseAction.Fail) {
                reply.put("errCode", ((BaseAction.Fail) t).code);
                reply.put("msg", t.getMessage());
            } else {
                t.printStackTrace();
                reply.put("errCode", "500");
                reply.put("msg", "系统错误：" + t);
            }
            reply.put("data", null);
        }
        String json = GSON.toJson(reply);
        log(name + " → " + (json.length() > 300 ? json.substring(0, 300) + "…" : json));
        return json.getBytes(StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, Object body) throws java.io.IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            ex.getResponseBody().write(bytes);
        }
        ex.close();
    }
}
