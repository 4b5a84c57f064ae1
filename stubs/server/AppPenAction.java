// 应用服务端的替身：appPenAction（智能笔授权、绑定、连接密码）。笔以蓝牙 MAC 为主键；只有 seed 里 authorised 为 "1" 的笔是授权笔。
package server;

import java.util.LinkedHashMap;
import java.util.Map;

public class AppPenAction extends BaseAction {

    /** 是否授权笔：data 为 JSON 字符串 {"code":"0"}（授权）或 {"code":"1"} */
    public Object validate(Map<String, Object> req) {
        Map<String, Object> pen = Store.find("pen", "bluetooth", mac(req));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", pen != null && "1".equals(str(pen.get("authorised"))) ? "0" : "1");
        return StubServer.GSON.toJson(m);
    }

    /** 笔的绑定人：{"bind_user_id":""} 为未绑定 */
    public Object validatePenBind(Map<String, Object> req) {
        Map<String, Object> pen = Store.find("pen", "bluetooth", mac(req));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bind_user_id", pen == null ? "" : str(pen.get("bind_user_id")));
        m.put("name", pen == null ? "" : str(pen.get("name")));
        return m;
    }

    public Object bindPen(Map<String, Object> req) {
        String mac = mac(req);
        String name = need(req, "name", "笔名称");
        String password = need(req, "password", "密码");
        Map<String, Object> pen = Store.find("pen", "bluetooth", mac);
        if (pen == null) {
            pen = new LinkedHashMap<>();
            pen.put("bluetooth", mac);
            pen.put("authorised", "0");
            Store.all("pen").add(pen);
        } else if (!str(pen.get("bind_user_id")).isEmpty() && !str(pen.get("bind_user_id")).equals(userId())) {
            throw fail("该笔已被其他用户绑定");
        }
        pen.put("name", name);
        pen.put("password", password);
        pen.put("bind_user_id", userId());
        pen.put("create_date", Store.now());
        return null;
    }

    /** 连接已绑定的笔：校验笔密码 */
    public Object connentionPen(Map<String, Object> req) {
        Map<String, Object> pen = bound(req);
        if (!str(req.get("password")).equals(str(pen.get("password")))) {
            throw fail("笔密码错误");
        }
        return null;
    }

    /** 找回笔密码：验证码发到绑定人的手机，回复该手机号 */
    public Object getFindPenPasswordCode(Map<String, Object> req) {
        Map<String, Object> owner = Store.find("user", "app_user_id", bound(req).get("bind_user_id"));
        String phone = owner == null ? "" : AppUserAction.phoneOf(owner);
        if (phone.length() < 11) {
            throw fail("绑定人没有手机号");
        }
        Store.sendCode(phone);
        return phone;
    }

    public Object resetPenPassword(Map<String, Object> req) {
        Map<String, Object> pen = bound(req);
        String pwd = need(req, "new_password", "新密码");
        Map<String, Object> owner = Store.find("user", "app_user_id", pen.get("bind_user_id"));
        AppLoginAction.code(owner == null ? "" : AppUserAction.phoneOf(owner), req.get("phone_code"));
        pen.put("password", pwd);
        return null;
    }

    private static String mac(Map<String, Object> req) {
        return need(req, "bluetooth", "笔地址").toUpperCase();
    }

    private static Map<String, Object> bound(Map<String, Object> req) {
        Map<String, Object> pen = Store.find("pen", "bluetooth", mac(req));
        if (pen == null || str(pen.get("bind_user_id")).isEmpty()) {
            throw fail("该笔尚未绑定");
        }
        return pen;
    }
}
