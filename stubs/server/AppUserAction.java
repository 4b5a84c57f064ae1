// 应用服务端的替身：appUserAction（个人资料、修改密码、小孩、静态内容）。
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppUserAction extends BaseAction {

    /** 不外露、也不能经 modifyInfo 改的字段 */
    private static final String[] HIDDEN = {"password", "wx_open_id", "qq_open_id"};
    private static final String[] FIXED = {"app_user_id", "user_no", "user_type", "phone", "is_teacher_manager",
            "invite_no", "create_date", "token", "password", "wx_open_id", "qq_open_id"};

    /** 给账号的手机发验证码，回复该手机号 */
    public Object getUserNoCode(Map<String, Object> req) {
        Map<String, Object> u = AppLoginAction.account(need(req, "user_no", "账号"));
        if (u == null) {
            throw fail("账号不存在");
        }
        String phone = phoneOf(u);
        if (phone.length() < 11) {
            throw fail("该账号没有绑定手机号");
        }
        Store.sendCode(phone);
        return phone;
    }

    public Object modifyPassword(Map<String, Object> req) {
        Map<String, Object> u = user();
        String pwd = need(req, "new_pwd", "新密码");
        AppLoginAction.code(phoneOf(u), req.get("phoneCode"));
        u.put("password", pwd);
        return null;
    }

    public Object getUserInfo(Map<String, Object> req) {
        Map<String, Object> u = str(req.get("user_id")).isEmpty() ? user() : Store.find("user", "app_user_id", str(req.get("user_id")));
        if (u == null) {
            throw fail("用户不存在");
        }
        Map<String, Object> m = view(u, HIDDEN);
        m.put("phone", phoneOf(u));
        return m;
    }

    public Object modifyInfo(Map<String, Object> req) {
        Map<String, Object> u = user();
        Map<String, Object> changes = new LinkedHashMap<>(req);
        for (String k : FIXED) {
            changes.remove(k);
        }
        if (changes.containsKey("user_name") && str(changes.get("user_name")).isEmpty()) {
            throw fail("姓名不能为空！");
        }
        for (Map.Entry<String, Object> e : changes.entrySet()) {
            u.put(e.getKey(), str(e.getValue()));
        }
        return null;
    }

    /** 家长添加小孩：新建学生账号（账号、关注码由服务端生成）并关注 */
    public Object saveChild(Map<String, Object> req) {
        Map<String, Object> parent = user();
        Map<String, Object> c = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : req.entrySet()) {
            c.put(e.getKey(), str(e.getValue()));
        }
        for (String k : FIXED) {
            c.remove(k);
        }
        if (str(c.get("user_name")).isEmpty()) {
            c.put("user_name", need(req, "name", "姓名"));
        }
        c.put("password", need(req, "password", "密码"));
        need(req, "grade_id", "年级");
        String no;
        do {
            no = "2" + Store.digits(7);
        } while (AppLoginAction.account(no) != null);
        c.put("user_no", no);
        c.put("user_type", "1");
        c.put("invite_no", inviteNo());
        Map<String, Object> child = AppLoginAction.newUser(c);
        follow(str(parent.get("app_user_id")), str(child.get("app_user_id")));
        return view(child, HIDDEN);
    }

    /** 当前家长关注的小孩 */
    public Object getChilds(Map<String, Object> req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> f : Store.where("follow", "parent_id", userId())) {
            Map<String, Object> c = Store.find("user", "app_user_id", f.get("child_id"));
            if (c != null) {
                list.add(view(c, HIDDEN));
            }
        }
        return list;
    }

    public Object joinChildFollows(Map<String, Object> req) {
        Map<String, Object> c = Store.find("user", "invite_no", need(req, "invite_no", "邀请码").toUpperCase());
        if (c == null || !"1".equals(str(c.get("user_type")))) {
            throw fail("邀请码无效");
        }
        String pid = userId();
        if (!Store.where("follow", "parent_id", pid, "child_id", c.get("app_user_id")).isEmpty()) {
            throw fail("您已关注该小孩");
        }
        follow(pid, str(c.get("app_user_id")));
        return null;
    }

    public Object removeFollowChild(Map<String, Object> req) {
        List<Map<String, Object>> links = Store.where("follow", "parent_id", userId(), "child_id", need(req, "child_id", "小孩"));
        if (links.isEmpty()) {
            throw fail("未关注该小孩");
        }
        Store.all("follow").removeAll(links);
        return null;
    }

    public Object getAboutUs(Map<String, Object> req) {
        return content("about");
    }

    public Object getContactUs(Map<String, Object> req) {
        return content("contact");
    }

    public Object getUsingTutorials(Map<String, Object> req) {
        return Store.all("tutorial");
    }

    /** 常见问题：按 type 分组 [{type, list:[{title, content}]}] */
    public Object getCommonProblem(Map<String, Object> req) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> p : Store.all("problem")) {
            Map<String, Object> g = groups.computeIfAbsent(str(p.get("type")), t -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("type", t);
                m.put("list", new ArrayList<>());
                return m;
            });
            @SuppressWarnings("unchecked")
            List<Object> rows = (List<Object>) g.get("list");
            rows.add(p);
        }
        return new ArrayList<>(groups.values());
    }

    /** 商务合作申请 */
    public Object applyPartner(Map<String, Object> req) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("type", str(req.get("type")));
        a.put("name", need(req, "name", "姓名"));
        String phone = need(req, "phone", "手机号码");
        if (!phone.matches("1\\d{10}")) {
            throw fail("手机号码格式不正确");
        }
        a.put("phone", phone);
        a.put("user_id", userId());
        Store.insert("partner", "app_partner_id", a);
        return null;
    }

    private static Object content(String key) {
        Map<String, Object> c = Store.find("content", "key", key);
        if (c == null) {
            throw fail("暂无内容");
        }
        return c;
    }

    /** 账号的手机号；小孩账号没有手机号时用第一个关注他的家长的手机号 */
    static String phoneOf(Map<String, Object> u) {
        String phone = str(u.get("phone"));
        if (phone.isEmpty()) {
            for (Map<String, Object> f : Store.where("follow", "child_id", u.get("app_user_id"))) {
                Map<String, Object> p = Store.find("user", "app_user_id", f.get("parent_id"));
                if (p != null && !str(p.get("phone")).isEmpty()) {
                    return str(p.get("phone"));
                }
            }
        }
        return phone;
    }

    static void follow(String parentId, String childId) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("parent_id", parentId);
        f.put("child_id", childId);
        Store.insert("follow", "app_follow_id", f);
    }

    /** 6 位关注码（大写字母与数字，不重复） */
    static String inviteNo() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        String no;
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(chars.charAt(Store.RANDOM.nextInt(chars.length())));
            }
            no = sb.toString();
        } while (Store.find("user", "invite_no", no) != null || Store.find("class", "invite_no", no) != null);
        return no;
    }
}
