// 应用服务端的替身：appTeacherAction（管理员老师的老师管理：列表、添加、移除）。
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** teacher_link：manager_id（管理员老师）, teacher_id；只有 is_teacher_manager 为 "1" 的老师可以管理 */
public class AppTeacherAction extends BaseAction {

    private static final String[] HIDDEN = {"password", "wx_open_id", "qq_open_id"};

    public Object getTeachers(Map<String, Object> req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> l : Store.where("teacher_link", "manager_id", manager())) {
            Map<String, Object> u = Store.find("user", "app_user_id", l.get("teacher_id"));
            if (u != null) {
                Map<String, Object> t = view(u, HIDDEN);
                t.put("phone", AppUserAction.phoneOf(u));
                list.add(t);
            }
        }
        return list;
    }

    /** 添加老师：按手机号找老师账号，没有则新建（未填密码时生成初始密码，短信发到该手机） */
    public Object saveTeacher(Map<String, Object> req) {
        String me = manager();
        String phone = need(req, "phone", "手机号码");
        if (!phone.matches("1\\d{10}")) {
            throw fail("手机号码格式不正确");
        }
        Map<String, Object> u = AppLoginAction.account(phone);
        if (u == null) {
            Map<String, Object> f = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : req.entrySet()) {
                f.put(e.getKey(), str(e.getValue()));
            }
            for (String k : new String[]{"app_user_id", "is_teacher_manager", "invite_no", "create_date", "token", "name"}) {
                f.remove(k);
            }
            f.put("user_name", str(req.get("user_name")).isEmpty() ? need(req, "name", "姓名") : str(req.get("user_name")));
            f.put("user_no", phone);
            f.put("user_type", "2");
            if (str(f.get("password")).isEmpty()) {
                f.put("password", Store.digits(6));
                StubServer.log("短信 → " + phone + "：您已被添加为老师，账号 " + phone + "，初始密码 " + f.get("password") + "。");
            }
            u = AppLoginAction.newUser(f);
        } else if (!"2".equals(str(u.get("user_type")))) {
            throw fail("该手机号已注册为其他身份的账号");
        }
        if (me.equals(str(u.get("app_user_id"))) || !Store.where("teacher_link", "manager_id", me, "teacher_id", u.get("app_user_id")).isEmpty()) {
            throw fail("该老师已在列表中");
        }
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("manager_id", me);
        l.put("teacher_id", str(u.get("app_user_id")));
        Store.insert("teacher_link", "app_teacher_link_id", l);
        return view(u, HIDDEN);
    }

    /** 移除老师（只解除管理关系，不删账号） */
    @SuppressWarnings("unchecked")
    public Object deleteTeachers(Map<String, Object> req) {
        String me = manager();
        Object ids = req.get("app_user_ids");
        if (!(ids instanceof List) || ((List<Object>) ids).isEmpty()) {
            throw fail("请选择老师");
        }
        for (Object id : (List<Object>) ids) {
            Store.all("teacher_link").removeAll(Store.where("teacher_link", "manager_id", me, "teacher_id", str(id)));
        }
        return null;
    }

    private String manager() {
        Map<String, Object> u = user();
        if (!"2".equals(str(u.get("user_type"))) || !"1".equals(str(u.get("is_teacher_manager")))) {
            throw fail("只有管理员老师可以管理老师");
        }
        return str(u.get("app_user_id"));
    }
}
