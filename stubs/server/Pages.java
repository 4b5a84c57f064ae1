// 应用服务端的替身：H5 页面（报告 .jsp、隐私政策、商城与教程详情等 WebView 打开的地址）。
package server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

/**
 * seed 里 kind "page" 的记录（path、title、content）按路径直接给出；
 * 其余页面列出地址参数，并把主键（参数名或 app_ + 参数名，如 task_id → app_task_id）等于参数值的记录列成表格。
 */
public class Pages {

    static String render(String host, String path, String query) throws UnsupportedEncodingException {
        synchronized (Store.KINDS) {
            Map<String, Object> page = Store.find("page", "path", path);
            if (page != null) {
                return html(BaseAction.str(page.get("title")), BaseAction.str(page.get("content")));
            }
            String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\..*$", "");
            StringBuilder body = new StringBuilder("<p>" + esc(host == null ? "" : host) + esc(path) + "</p>");
            if (query != null) {
                for (String kv : query.split("&")) {
                    String[] p = kv.split("=", 2);
                    String value = p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "";
                    body.append("<h3>").append(esc(URLDecoder.decode(p[0], "UTF-8"))).append(" = ").append(esc(value)).append("</h3>");
                    String key = URLDecoder.decode(p[0], "UTF-8");
                    for (List<Map<String, Object>> rows : Store.KINDS.values()) {
                        for (Map<String, Object> r : rows) {
                            String id = r.isEmpty() ? "" : r.keySet().iterator().next();
                            if (!value.isEmpty() && (id.equals(key) || id.equals("app_" + key)) && value.equals(BaseAction.str(r.get(id)))) {
                                body.append(table(r));
                            }
                        }
                    }
                }
            }
            return html(name.isEmpty() ? host : name, body.toString());
        }
    }

    private static String table(Map<String, Object> r) {
        StringBuilder sb = new StringBuilder("<table border=\"1\">");
        for (Map.Entry<String, Object> e : r.entrySet()) {
            if (!"password".equals(e.getKey())) {
                sb.append("<tr><th>").append(esc(e.getKey())).append("</th><td>").append(esc(BaseAction.str(e.getValue()))).append("</td></tr>");
            }
        }
        return sb.append("</table>").toString();
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
