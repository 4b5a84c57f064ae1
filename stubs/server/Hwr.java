// 手写识别服务 (hwrapi.pencloud.cn:8899 /script、/specialscript) 的替身。
// 规则：penData 里每一笔 {x:"x1,x2,...", y:"y1,y2,..."} 写一个字符，字符由这一笔首末点的位移决定：
//   dx = round(|x末 - x首| * 100)，dy = round(|y末 - y首| * 100)，字符的 Unicode 码 = dx * 1000 + dy
//   （例："中" U+4E2D = 20013 → 横向 0.20、纵向 0.13；"A" = 65 → 横向 0、纵向 0.65；"√" = 8730 → 0.08、7.30）。
// 不是 ASCII 字母数字、汉字 (U+4E00–U+9FFF) 或 √×+-=./() 的笔画（普通书写的笔画多半如此）忽略。回复 {"code":"0","msg":"","data":"识别出的文字"}。
package server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Hwr {

    @SuppressWarnings("unchecked")
    static String recognize(String json) {
        Map<String, Object> reply = new LinkedHashMap<>();
        StringBuilder text = new StringBuilder();
        try {
            Map<String, Object> req = StubServer.GSON.fromJson(json, Map.class);
            Object strokes = req == null ? null : req.get("penData");
            if (strokes instanceof List) {
                for (Object s : (List<Object>) strokes) {
                    if (!(s instanceof Map)) {
                        continue;
                    }
                    String[] xs = BaseAction.str(((Map<String, Object>) s).get("x")).split(",");
                    String[] ys = BaseAction.str(((Map<String, Object>) s).get("y")).split(",");
                    if (xs.length == 0 || ys.length == 0 || xs[0].isEmpty() || ys[0].isEmpty()) {
                        continue;
                    }
                    long dx = Math.round(Math.abs(Double.parseDouble(xs[xs.length - 1]) - Double.parseDouble(xs[0])) * 100);
                    long dy = Math.round(Math.abs(Double.parseDouble(ys[ys.length - 1]) - Double.parseDouble(ys[0])) * 100);
                    long cp = dx * 1000 + dy;
                    if (cp > 0 && cp < Character.MAX_CODE_POINT && (cp < 128 && Character.isLetterOrDigit((int) cp) || cp >= 0x4E00 && cp <= 0x9FFF || "√×+-=./()".indexOf((int) cp) >= 0)) {
                        text.appendCodePoint((int) cp);
                    }
                }
            }
            reply.put("code", "0");
            reply.put("msg", "");
            reply.put("data", text.toString());
        } catch (RuntimeException e) {
            reply.put("code", "1");
            reply.put("msg", "笔迹数据格式错误：" + e.getMessage());
            reply.put("data", "");
        }
        StubServer.log("手写识别 → " + reply);
        return StubServer.GSON.toJson(reply);
    }
}
