// 应用服务端的替身：各 action 处理类的基类（错误、取参、分页、token → 用户）。
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 每个 action 类（appLoginAction → AppLoginAction）继承本类，每个接口方法写成 public Object 方法名(Map req)，
 * 返回值即回复的 data；出错时抛 Fail(errCode, msg)。每个请求新建一个实例，token 为请求头里的 token。
 */
public abstract class BaseAction {

    String token;

    /** 业务错误：errCode 不为 "0" */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail("1", msg);
    }

    /** 取值为去空格的字符串；null → ""；整数型的数值不带 ".0" */
    static String str(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return String.valueOf(o).trim();
    }

    static int num(Object o, int def) {
        try {
            return (int) Double.parseDouble(str(o));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String need(Map<String, Object> req, String key, String name) {
        String v = str(req.get(key));
        if (v.isEmpty()) {
            throw fail(name + "不能为空！");
        }
        return v;
    }

    /** 当前用户：请求头 token 对应的用户；没有 token 或 token 无效时拒绝，如真服务端 */
    Map<String, Object> user() {
        String id = token == null ? null : Store.TOKENS.get(token);
        Map<String, Object> u = id == null ? null : Store.find("user", "app_user_id", id);
        if (u == null) {
            throw new Fail("401", token == null || token.isEmpty() ? "请先登录" : "登录已失效，请重新登录");
        }
        return u;
    }

    String userId() {
        return str(user().get("app_user_id"));
    }

    /** 分页：start 是页码（<=1 即第一页），limit 是每页条数 */
    static Map<String, Object> page(List<?> rows, Map<String, Object> req) {
        int size = Math.max(1, num(req.get("limit"), 10));
        int no = Math.max(1, num(req.get("start"), 1));
        int total = rows.size();
        int pages = (total + size - 1) / size;
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("pageNo", no);
        p.put("pageSize", size);
        p.put("totalCount", total);
        p.put("totalPages", pages);
        p.put("hasNext", no < pages);
        p.put("hasPre", no > 1);
        p.put("result", new ArrayList<>(rows.subList(Math.min(total, (no - 1) * size), Math.min(total, no * size))));
        return p;
    }

    /** 记录的副本，去掉不外露的字段 */
    static Map<String, Object> view(Map<String, Object> r, String... hidden) {
        Map<String, Object> m = new LinkedHashMap<>(r);
        for (String h : hidden) {
            m.remove(h);
        }
        return m;
    }
}
