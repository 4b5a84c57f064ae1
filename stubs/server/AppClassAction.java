// 应用服务端的替身：appClassAction（老师的班级、班级学生，学生加入/退出班级）。
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppClassAction extends BaseAction {

    /** 老师创建班级：同时建本老师该学科的班级学科，生成班级邀请码 */
    public Object saveClass(Map<String, Object> req) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("name", need(req, "name", "班级名称"));
        c.put("grade_id", need(req, "grade_id", "年级"));
        c.put("subject_id", need(req, "subject_id", "学科"));
        for (String k : new String[]{"province", "city", "area", "address"}) {
            c.put(k, str(req.get(k)));
        }
        c.put("invite_no", AppUserAction.inviteNo());
        c.put("teacher_id", userId());
        Map<String, Object> cls = Store.insert("class", "app_class_id", c);
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("class_id", cls.get("app_class_id"));
        s.put("subject_type", c.get("subject_id"));
        s.put("subject", subjectName(str(c.get("subject_id"))));
        s.put("teacher_id", c.get("teacher_id"));
        Store.insert("class_subject", "app_class_subject_id", s);
        return row(cls);
    }

    /** 当前老师任教的班级（自己建的，或有自己任教学科的） */
    public Object getClassList(Map<String, Object> req) {
        String me = userId();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : Store.all("class")) {
            if (me.equals(str(c.get("teacher_id"))) || !Store.where("class_subject", "class_id", c.get("app_class_id"), "teacher_id", me).isEmpty()) {
                list.add(row(c));
            }
        }
        return list;
    }

    public Object childGetClassList(Map<String, Object> req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : Store.where("member", "user_id", child(req))) {
            Map<String, Object> c = Store.find("class", "app_class_id", m.get("class_id"));
            if (c != null) {
                list.add(row(c));
            }
        }
        return list;
    }

    public Object childQuitClass(Map<String, Object> req) {
        List<Map<String, Object>> m = Store.where("member", "user_id", child(req), "class_id", need(req, "class_id", "班级"));
        if (m.isEmpty()) {
            throw fail("不在该班级中");
        }
        Store.all("member").removeAll(m);
        return null;
    }

    public Object getClassChild(Map<String, Object> req) {
        return students(cls(req), "");
    }

    public Object getClassChildByName(Map<String, Object> req) {
        return students(cls(req), str(req.get("name")));
    }

    /** 老师按学生账号把学生加入班级 */
    public Object addStudent(Map<String, Object> req) {
        Map<String, Object> c = cls(req);
        Map<String, Object> u = Store.find("user", "user_no", need(req, "user_no", "学生账号"));
        if (u == null || !"1".equals(str(u.get("user_type")))) {
            throw fail("学生账号不存在");
        }
        join(c, u);
        return null;
    }

    /** 学生用班级邀请码加入班级，回复班级名称 */
    public Object joinClassByInviteNo(Map<String, Object> req) {
        Map<String, Object> c = Store.find("class", "invite_no", need(req, "invite_no", "邀请码").toUpperCase());
        if (c == null) {
            throw fail("邀请码无效");
        }
        Map<String, Object> u = Store.find("user", "app_user_id", child(req));
        if (u == null || !"1".equals(str(u.get("user_type")))) {
            throw fail("只有学生可以加入班级");
        }
        join(c, u);
        return str(c.get("name"));
    }

    public Object dismissClass(Map<String, Object> req) {
        Map<String, Object> c = cls(req);
        if (!userId().equals(str(c.get("teacher_id")))) {
            throw fail("只有班主任可以解散班级");
        }
        Store.all("class").remove(c);
        Store.all("member").removeAll(Store.where("member", "class_id", c.get("app_class_id")));
        Store.all("class_subject").removeAll(Store.where("class_subject", "class_id", c.get("app_class_id")));
        return null;
    }

    @SuppressWarnings("unchecked")
    public Object removeStudent(Map<String, Object> req) {
        Map<String, Object> c = cls(req);
        Object ids = req.get("app_user_ids");
        if (!(ids instanceof List) || ((List<Object>) ids).isEmpty()) {
            throw fail("请选择学生");
        }
        for (Object id : (List<Object>) ids) {
            Store.all("member").removeAll(Store.where("member", "class_id", c.get("app_class_id"), "user_id", str(id)));
        }
        return null;
    }

    static String subjectName(String subjectType) {
        for (Map<String, Object> p : Store.where("param", "p_type", "task.subject_type", "p_key", subjectType)) {
            return str(p.get("p_value"));
        }
        return subjectType;
    }

    private static void join(Map<String, Object> c, Map<String, Object> u) {
        if (!Store.where("member", "class_id", c.get("app_class_id"), "user_id", u.get("app_user_id")).isEmpty()) {
            throw fail(str(u.get("user_name")) + "已在该班级中");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("class_id", str(c.get("app_class_id")));
        m.put("user_id", str(u.get("app_user_id")));
        Store.insert("member", "app_class_member_id", m);
    }

    private static List<Map<String, Object>> students(Map<String, Object> c, String name) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : Store.where("member", "class_id", c.get("app_class_id"))) {
            Map<String, Object> u = Store.find("user", "app_user_id", m.get("user_id"));
            if (u != null && str(u.get("user_name")).contains(name)) {
                Map<String, Object> s = new LinkedHashMap<>();
                for (String k : new String[]{"app_user_id", "user_no", "user_name", "head_icon", "grade_id", "sex"}) {
                    s.put(k, str(u.get(k)));
                }
                s.put("join_date", str(m.get("create_date")));
                list.add(s);
            }
        }
        return list;
    }

    private static Map<String, Object> cls(Map<String, Object> req) {
        Map<String, Object> c = Store.find("class", "app_class_id", need(req, "class_id", "班级"));
        if (c == null) {
            throw fail("班级不存在");
        }
        return c;
    }

    /** 学生：user_id 为空时用当前用户 */
    private String child(Map<String, Object> req) {
        String id = str(req.get("user_id"));
        return id.isEmpty() ? userId() : id;
    }

    /** 班级行：班级字段 + 班主任姓名、学生人数、学科 */
    private static Map<String, Object> row(Map<String, Object> c) {
        Map<String, Object> r = new LinkedHashMap<>(c);
        Map<String, Object> t = Store.find("user", "app_user_id", c.get("teacher_id"));
        r.put("teacher_name", t == null ? "" : str(t.get("user_name")));
        r.put("student_count", String.valueOf(Store.where("member", "class_id", c.get("app_class_id")).size()));
        r.put("subject", subjectName(str(c.get("subject_id"))));
        return r;
    }
}
