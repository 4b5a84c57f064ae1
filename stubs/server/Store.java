// 应用服务端的替身：内存数据，按种类存放 Map 记录，启动时由 stubs/server/seed.json 填入（种类见 server-contract 第 4 节）。
package server;

import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 记录：kind → 记录列表；每种记录的主键是其第一个字段（如 user 的 app_user_id）。id、编码一律为字符串。
 * Robolectric 会用多个沙箱类加载器各自加载本类，所以全部数据放在 JVM 共享的 System.getProperties() 里
 * （只用 java.util 类型），各加载器看到的是同一份；读写都在对 KINDS 的同步块内进行。
 */
@SuppressWarnings("unchecked")
public class Store {

    static final Map<String, Object> G = (Map<String, Object>) System.getProperties()
            .computeIfAbsent("stub.server.state", k -> new ConcurrentHashMap<String, Object>());
    static final Map<String, List<Map<String, Object>>> KINDS = (Map<String, List<Map<String, Object>>>) G.computeIfAbsent("kinds", k -> new LinkedHashMap<>());
    /** 手机号 → 最近发送的短信验证码 */
    private static final Map<String, String> CODES = (Map<String, String>) G.computeIfAbsent("codes", k -> new HashMap<>());
    /** token → app_user_id */
    static final Map<String, String> TOKENS = (Map<String, String>) G.computeIfAbsent("tokens", k -> new HashMap<>());
    private static final AtomicInteger SEQ = (AtomicInteger) G.computeIfAbsent("seq", k -> new AtomicInteger(1000));
    static final SecureRandom RANDOM = new SecureRandom();

    /** 读入 dir 下的 seed.json 与各业务区的 seed-*.json，同种记录合并 */
    static void load(String dir) throws Exception {
        KINDS.clear();
        List<java.nio.file.Path> files = new ArrayList<>();
        try (java.nio.file.DirectoryStream<java.nio.file.Path> found = java.nio.file.Files.newDirectoryStream(Paths.get(dir), "seed*.json")) {
            found.forEach(files::add);
        }
        // 先 seed.json，再按文件名，每台机器上记录的顺序都一样
        files.sort((a, b) -> (a.endsWith("seed.json") ? "" : a.getFileName().toString()).compareTo(b.endsWith("seed.json") ? "" : b.getFileName().toString()));
        for (java.nio.file.Path file : files) {
            String json = new String(java.nio.file.Files.readAllBytes(file), StandardCharsets.UTF_8);
            Map<String, List<Map<String, Object>>> seed = StubServer.GSON.fromJson(json,
                    new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() {}.getType());
            for (Map.Entry<String, List<Map<String, Object>>> e : seed.entrySet()) {
                all(e.getKey()).addAll(e.getValue());
            }
        }
    }

    static List<Map<String, Object>> all(String kind) {
        return KINDS.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** 按字段值（字符串比较）找第一条记录，无则 null */
    static Map<String, Object> find(String kind, String key, Object value) {
        for (Map<String, Object> r : all(kind)) {
            if (value != null && String.valueOf(value).equals(BaseAction.str(r.get(key)))) {
                return r;
            }
        }
        return null;
    }

    /** 按若干字段值筛选：where("follow", "parent_id", p, "child_id", c) */
    static List<Map<String, Object>> where(String kind, Object... keyValues) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : all(kind)) {
            boolean ok = true;
            for (int i = 0; i < keyValues.length; i += 2) {
                ok &= String.valueOf(keyValues[i + 1]).equals(BaseAction.str(r.get(String.valueOf(keyValues[i]))));
            }
            if (ok) {
                list.add(r);
            }
        }
        return list;
    }

    /** 新增一条记录：主键字段 idKey 放在第一位，值为新生成的字符串 id；补上 create_date */
    static Map<String, Object> insert(String kind, String idKey, Map<String, Object> fields) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put(idKey, newId());
        r.putAll(fields);
        r.putIfAbsent("create_date", now());
        all(kind).add(r);
        return r;
    }

    static String newId() {
        return String.valueOf(SEQ.incrementAndGet());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** 生成 n 位随机数字串 */
    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /** 向手机发送验证码：随机 6 位，写入日志（即“手机收到的短信”） */
    static void sendCode(String phone) {
        String code = digits(6);
        CODES.put(phone, code);
        StubServer.log("短信 → " + phone + "：您的验证码是 " + code + "，请勿告诉他人。");
    }

    static String lastCode(String phone) {
        synchronized (KINDS) {
            return CODES.get(phone);
        }
    }

    /** 校验并用掉验证码 */
    static boolean useCode(String phone, String code) {
        if (phone == null || code == null || code.isEmpty() || !code.equals(CODES.get(phone))) {
            return false;
        }
        CODES.remove(phone);
        return true;
    }
}
