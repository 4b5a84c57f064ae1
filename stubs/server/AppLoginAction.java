// 应用服务端的替身：appLoginAction（登录、注册、验证码、重置密码）。
package server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AppLoginAction extends BaseAction {

    /** 账号密码登录：账号可以是手机号或账号(user_no) */
    public Object login(Map<String, Object> req) {
        String account = need(req, "phone", "账号");
        String password = need(req, "password", "密码");
        Map<String, Object> u = account(account);
        if (u == null || !password.equals(str(u.get("password")))) {
            throw new Fail("10001", "账号或密码错误");
        }
        return session(u);
    }

    public Object loginByWechat(Map<String, Object> req) {
        Map<String, Object> u = Store.find("user", "wx_open_id", need(req, "wx_open_id", "微信openid"));
        if (u == null) {
            throw new Fail("50023", "该微信没有绑定手机号");
        }
        return session(u);
    }

    public Object loginByQQ(Map<String, Object> req) {
        Map<String, Object> u = Store.find("user", "qq_open_id", need(req, "qq_open_id", "QQ openid"));
        if (u == null) {
            throw new Fail("50024", "该QQ没有绑定手机号");
        }
        return session(u);
    }

    /** 发送注册/绑定验证码 */
    public Object getPhoneCode(Map<String, Object> req) {
        String phone = need(req, "phone", "手机号码");
        if (!phone.matches("1\\d{10}")) {
            throw fail("手机号码格式不正确");
        }
        Store.sendCode(phone);
        return null;
    }

    /** 手机号注册（新用户为家长） */
    public Object setPassword(Map<String, Object> req) {
        String phone = need(req, "phone", "手机号码");
        String password = need(req, "password", "密码");
        if (account(phone) != null) {
            throw fail("该手机号已注册");
        }
        code(phone, req.get("phoneCode"));
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("user_no", phone);
        u.put("phone", phone);
        u.put("password", password);
        u.put("user_type", "0");
        u.put("user_name", phone.substring(0, 3) + "****" + phone.substring(7));
        newUser(u);
        return null;
    }

    public Object registerByWeChat(Map<String, Object> req) {
        return register(req, "wx_open_id");
    }

    public Object registerByQQ(Map<String, Object> req) {
        return register(req, "qq_open_id");
    }

    /** 第三方账号绑定手机号：手机号已注册则绑定到该账号，否则新建家长账号 */
    private Object register(Map<String, Object> req, String openKey) {
        String openId = need(req, openKey, "openid");
        String phone = need(req, "phone", "手机号码");
        String password = need(req, "password", "密码");
        code(phone, req.get("phoneCode"));
        Map<String, Object> other = Store.find("user", openKey, openId);
        if (other != null) {
            other.remove(openKey);
        }
        Map<String, Object> u = account(phone);
        if (u == null) {
            u = new LinkedHashMap<>();
            u.put("user_no", phone);
            u.put("phone", phone);
            u.put("password", password);
            u.put("user_type", "0");
            u.put("user_name", str(req.get("user_name")).isEmpty() ? phone : str(req.get("user_name")));
            u.put("sex", str(req.get("sex")));
            u.put("head_icon", str(req.get("head_icon")));
            u = newUser(u);
        }
        u.put(openKey, openId);
        return null;
    }

    /** 忘记密码：userNo 为账号或手机号，验证码发在账号的手机上 */
    public Object resetPassword(Map<String, Object> req) {
        Map<String, Object> u = account(need(req, "userNo", "账号"));
        if (u == null) {
            throw fail("账号不存在");
        }
        String password = need(req, "password", "密码");
        code(AppUserAction.phoneOf(u), req.get("phoneCode"));
        u.put("password", password);
        return null;
    }

    /** 按 user_no 或手机号找账号 */
    static Map<String, Object> account(String account) {
        Map<String, Object> u = Store.find("user", "user_no", account);
        return u != null ? u : Store.find("user", "phone", account);
    }

    static void code(String phone, Object code) {
        if (str(code).isEmpty()) {
            throw fail("验证码不能为空！");
        }
        if (!Store.useCode(phone, str(code))) {
            throw fail("验证码错误或已失效");
        }
    }

    static Map<String, Object> newUser(Map<String, Object> fields) {
        fields.putIfAbsent("head_icon", "");
        fields.putIfAbsent("grade_id", "");
        fields.putIfAbsent("sex", "");
        fields.putIfAbsent("is_teacher_manager", "0");
        return Store.insert("user", "app_user_id", fields);
    }

    /** 登录成功：新 token，回复 {token, entity} */
    private static Object session(Map<String, Object> u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Store.TOKENS.put(token, str(u.get("app_user_id")));
        Map<String, Object> entity = new LinkedHashMap<>();
        for (String k : new String[]{"app_user_id", "user_no", "user_type", "user_name", "head_icon", "grade_id", "is_teacher_manager"}) {
            entity.put(k, str(u.get(k)));
        }
        entity.put("token", token);
        entity.put("phone", AppUserAction.phoneOf(u));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("entity", entity);
        return data;
    }
}
