// 应用服务端的替身：appTaskAction（家长/学生端任务：发布、列表、详情、完成与审核、角标计数）。
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * task：app_task_id, publisher_id, type（"0"家长 "1"老师 "2"系统 "3"自定义）, task_type（"0"作业 "1"试卷 "2"听写）, 标题、时间等；
 * task_user（布置给每个学生的任务）：app_task_user_id, task_id, user_id, is_complete, is_pass, work_id。
 */
public class AppTaskAction extends BaseAction {

    public Object publishWorkTask(Map<String, Object> req) {
        return publish(req, "teacher".equals(role()) ? "1" : "0");
    }

    public Object publishCustomTask(Map<String, Object> req) {
        return publish(req, "3");
    }

    /** 任务列表（分页）：请求的 task_type 是任务的 type（发布者类别），is_complete 是筛选的状态（见 state） */
    public Object getTaskPage(Map<String, Object> req) {
        String from = str(req.get("start_time")), to = str(req.get("end_time"));
        String complete = str(req.get("is_complete")), type = str(req.get("task_type"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : assignments(str(req.get("user_id")))) {
            Map<String, Object> r = row(a);
            String day = str(r.get("start_time")).length() >= 10 ? str(r.get("start_time")).substring(0, 10) : "";
            if ((from.isEmpty() || day.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0)
                    && (to.isEmpty() || day.compareTo(to.substring(0, Math.min(10, to.length()))) <= 0)
                    && (complete.isEmpty() || complete.equals(state(r)))
                    && (type.isEmpty() || type.equals(str(r.get("type"))))) {
                Map<String, Object> w = PadTeacherAction.workOf(a);
                if ("1".equals(str(r.get("type"))) && ("1".equals(str(r.get("is_pass"))) || w != null && "4".equals(str(w.get("is_complete"))))) {
                    r.put("is_complete", "4"); // 老师任务已批改或已审核：行读作已批改
                }
                rows.add(r);
            }
        }
        rows.sort((x, y) -> str(y.get("start_time")).compareTo(str(x.get("start_time"))));
        return page(rows, req);
    }

    /** 单个任务：task_id 实为 app_task_user_id；带上作业 work（没有则为 null） */
    public Object getTask(Map<String, Object> req) {
        Map<String, Object> a = Store.find("task_user", "app_task_user_id", need(req, "task_id", "任务"));
        if (a == null) {
            throw fail("任务不存在");
        }
        Map<String, Object> r = row(a);
        r.put("work", Store.find("work", "app_work_id", a.get("work_id")));
        return r;
    }

    /** status "0"：学生完成（is_complete=1）；"1"：家长审核通过（is_pass=1） */
    public Object updateTaskStatus(Map<String, Object> req) {
        List<Map<String, Object>> list = Store.where("task_user", "task_id", need(req, "task_id", "任务"), "user_id", need(req, "child_id", "小孩"));
        if (list.isEmpty()) {
            throw fail("任务不存在");
        }
        String status = need(req, "status", "状态");
        for (Map<String, Object> a : list) {
            if ("1".equals(status)) {
                a.put("is_pass", "1");
            } else {
                a.put("is_complete", "1");
            }
            a.put("update_date", Store.now());
        }
        return null;
    }

    /** 未完成任务数：今天、昨天、更早 */
    public Object getUnCompleteTaskCount(Map<String, Object> req) {
        String today = day(0), yesterday = day(-1);
        int t = 0, y = 0, h = 0;
        for (Map<String, Object> a : assignments(str(req.get("user_id")))) {
            Map<String, Object> r = row(a);
            if (!"0".equals(str(r.get("is_complete")))) {
                continue;
            }
            String d = str(r.get("start_time"));
            if (d.startsWith(today)) {
                t++;
            } else if (d.startsWith(yesterday)) {
                y++;
            } else {
                h++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("todayCount", t);
        m.put("yestodayCount", y);
        m.put("historyCount", h);
        return m;
    }

    /** 新任务数：当前用户（家长为所关注的小孩）未完成的任务 */
    public Object getChildTaskNewsCount(Map<String, Object> req) {
        int n = 0;
        for (Map<String, Object> a : assignments("")) {
            n += "0".equals(str(a.get("is_complete"))) ? 1 : 0;
        }
        return n;
    }

    /** 家长待审核的任务数（学生已完成、家长未审核） */
    public Object getParentTaskNewsCount(Map<String, Object> req) {
        int n = 0;
        for (Map<String, Object> a : assignments("")) {
            n += "1".equals(str(a.get("is_complete"))) && !"1".equals(str(a.get("is_pass"))) ? 1 : 0;
        }
        return n;
    }

    @SuppressWarnings("unchecked")
    private Object publish(Map<String, Object> req, String type) {
        Object ids = req.get("child_ids"), tasks = req.get("taskList");
        if (!(ids instanceof List) || ((List<Object>) ids).isEmpty()) {
            throw fail("请选择小孩");
        }
        if (!(tasks instanceof List) || ((List<Object>) tasks).isEmpty()) {
            throw fail("请添加任务");
        }
        String me = userId();
        for (Object o : (List<Object>) tasks) {
            Map<String, Object> t = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                t.put(e.getKey(), e.getValue() instanceof List ? e.getValue() : str(e.getValue()));
            }
            if (str(t.get("title")).isEmpty()) {
                throw fail("任务标题不能为空！");
            }
            t.put("start_time", time(str(t.get("start_time")), " 00:00:00"));
            t.put("end_time", time(str(t.get("end_time")), " 23:59:59"));
            t.put("publisher_id", me);
            t.put("type", type);
            t.putIfAbsent("task_type", "0");
            t.putIfAbsent("subject_type", "0");
            t.putIfAbsent("question_bg", new ArrayList<>());
            Map<String, Object> task = Store.insert("task", "app_task_id", t);
            for (Object id : (List<Object>) ids) {
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("task_id", task.get("app_task_id"));
                a.put("user_id", str(id));
                a.put("is_complete", "0");
                a.put("is_pass", "0");
                a.put("work_id", "");
                Store.insert("task_user", "app_task_user_id", a);
            }
        }
        return null;
    }

    /** 布置记录：user_id 为某个学生；为空或为当前用户时按当前用户：学生本人、家长关注的小孩、老师发布的任务 */
    private List<Map<String, Object>> assignments(String userId) {
        Set<String> users = new HashSet<>();
        String publisher = null;
        if (!userId.isEmpty() && !userId.equals(userId())) {
            users.add(userId);
        } else if ("teacher".equals(role())) {
            publisher = userId();
        } else if ("parent".equals(role())) {
            for (Map<String, Object> f : Store.where("follow", "parent_id", userId())) {
                users.add(str(f.get("child_id")));
            }
        } else {
            users.add(userId());
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : Store.all("task_user")) {
            Map<String, Object> t = Store.find("task", "app_task_id", a.get("task_id"));
            if (t != null && (publisher != null ? publisher.equals(str(t.get("publisher_id"))) : users.contains(str(a.get("user_id"))))) {
                list.add(a);
            }
        }
        return list;
    }

    /** 列表行：任务字段 + 布置记录字段 + 学生姓名 */
    static Map<String, Object> row(Map<String, Object> a) {
        Map<String, Object> r = new LinkedHashMap<>();
        Map<String, Object> t = Store.find("task", "app_task_id", a.get("task_id"));
        if (t != null) {
            r.putAll(t);
        }
        r.putAll(a);
        Map<String, Object> u = Store.find("user", "app_user_id", a.get("user_id"));
        r.put("user_name", u == null ? "" : str(u.get("user_name")));
        return r;
    }

    /** 筛选的状态：“0”未完成、“1”待检查（已完成、家长未审核）、“2”已完成（已审核）；布置记录的 is_complete "2" 是待补交，算未完成 */
    private static String state(Map<String, Object> r) {
        String c = str(r.get("is_complete"));
        return c.isEmpty() || "0".equals(c) || "2".equals(c) ? "0" : "1".equals(str(r.get("is_pass"))) ? "2" : "1";
    }

    private String role() {
        String t = str(user().get("user_type"));
        return "2".equals(t) ? "teacher" : "0".equals(t) ? "parent" : "child";
    }

    private static String time(String s, String suffix) {
        if (s.isEmpty()) {
            return day(0) + suffix;
        }
        return s.length() == 10 ? s + suffix : s;
    }

    private static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }
}
