// 应用服务端的替身：padTaskAction（老师端任务：教辅、试卷、听写教辅的筛选，章节/知识点/页码，发布、列表、删除）。
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * teach_assist：app_teach_assist_id, name, kind（work 作业教辅 / paper 试卷 / dictation 听写）, subject_type, grade_id,
 * knowledge_id（其知识点树的根，如听写的教材）；teach_assist_chapter：app_teach_assist_chapter_id, teach_assist_id,
 * app_teach_assist_chapter_name, parent_id；knowledge：app_knowledge_id, app_knowledge_name, app_knowledge_parent_id；
 * page：page_id, show_page_id, teach_assist_id, chapter_id, thumb, code_width, code_height, subject_type。
 * 老师发布的任务 type 为 "1"，task_type "0"作业 "1"试卷 "2"听写；每个学生一条 task_user。
 */
public class PadTaskAction extends BaseAction {

    public Object getScreenTeachAssistList(Map<String, Object> req) {
        return assists(req, "work");
    }

    public Object getScreenTestPaperList(Map<String, Object> req) {
        return assists(req, "paper");
    }

    public Object getScreenDictationTeachAssistList(Map<String, Object> req) {
        return assists(req, "dictation");
    }

    /** 教辅章节树：{child:[{app_teach_assist_chapter_id, app_teach_assist_chapter_name, app_knowledge_id, child:[…]}]} */
    public Object getTeachAssisTotalChapter(Map<String, Object> req) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("child", chapters(assist(req).get("app_teach_assist_id"), "0"));
        return r;
    }

    public Object getDictationTeachAssisTotalKnowledge(Map<String, Object> req) {
        return getTeachAssisTotalKnowledge(req);
    }

    /** 教辅知识点树：{child:[{app_knowledge_id, app_knowledge_name, app_knowledge_parent_id, child:[…]}]} */
    public Object getTeachAssisTotalKnowledge(Map<String, Object> req) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("child", knowledge(str(assist(req).get("knowledge_id"))));
        return r;
    }

    /** 教辅的页码：[{page_id, show_page_id}]，按页码排序 */
    public Object getScreenPageList(Map<String, Object> req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : pages(assist(req).get("app_teach_assist_id"))) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("page_id", str(p.get("page_id")));
            r.put("show_page_id", str(p.get("show_page_id")));
            r.put("thumb", str(p.get("thumb")));
            list.add(r);
        }
        return list;
    }

    public Object createWorkTask(Map<String, Object> req) {
        return create(req, "0");
    }

    public Object createTestPaperTask(Map<String, Object> req) {
        return create(req, "1");
    }

    public Object createDictationTask(Map<String, Object> req) {
        return create(req, "2");
    }

    /** 班级的任务（分页，新的在前），行见 row */
    public Object getTaskPage(Map<String, Object> req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : Store.where("task", "class_id", need(req, "class_id", "班级"))) {
            rows.add(row(t));
        }
        rows.sort((x, y) -> str(y.get("create_date")).compareTo(str(x.get("create_date"))));
        return page(rows, req);
    }

    /** 删除自己发布的任务及其布置记录；有一个不存在或不是自己发布的就都不删 */
    @SuppressWarnings("unchecked")
    public Object deleteTasks(Map<String, Object> req) {
        Object ids = req.get("task_ids");
        if (!(ids instanceof List) || ((List<Object>) ids).isEmpty()) {
            throw fail("请选择任务");
        }
        String me = userId();
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Object id : (List<Object>) ids) {
            Map<String, Object> t = Store.find("task", "app_task_id", str(id));
            if (t == null) {
                throw fail("任务不存在");
            }
            if (!me.equals(str(t.get("publisher_id")))) {
                throw fail("只能删除自己发布的任务");
            }
            tasks.add(t);
        }
        for (Map<String, Object> t : tasks) {
            Store.all("task").remove(t);
            Store.all("task_user").removeAll(Store.where("task_user", "task_id", t.get("app_task_id")));
        }
        return null;
    }

    /** 一份试卷作业的状态与得分 */
    public Object getTestPaperScore(Map<String, Object> req) {
        Map<String, Object> w = PadTeacherAction.work(req);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("is_complete", str(w.get("is_complete")));
        r.put("score", PadTeacherAction.score(w));
        return r;
    }

    /** 任务列表行：任务字段 + 科目老师、交作业人数/应交人数、班级学科 id */
    static Map<String, Object> row(Map<String, Object> t) {
        Map<String, Object> r = new LinkedHashMap<>(t);
        Map<String, Object> u = Store.find("user", "app_user_id", t.get("publisher_id"));
        r.put("teacher", u == null ? "" : str(u.get("user_name")));
        List<Map<String, Object>> list = Store.where("task_user", "task_id", t.get("app_task_id"));
        int done = 0;
        for (Map<String, Object> a : list) {
            done += PadTeacherAction.workOf(a) != null ? 1 : 0;
        }
        r.put("complete_num", String.valueOf(done));
        r.put("total_num", String.valueOf(list.size()));
        r.put("app_class_subject_id", str(t.get("class_subject_id")));
        r.put("subject_type", str(t.get("subject_type")).isEmpty() ? "0" : str(t.get("subject_type")));
        return r;
    }

    /** 教辅的页（按 page_id） */
    static List<Map<String, Object>> pages(Object assistId) {
        List<Map<String, Object>> list = Store.where("page", "teach_assist_id", assistId);
        list.sort((x, y) -> num(x.get("page_id"), 0) - num(y.get("page_id"), 0));
        return list;
    }

    /** 某种教辅，按班级学科的学科与班级年级筛选（class_subject_id 为空时不筛选） */
    private static List<Map<String, Object>> assists(Map<String, Object> req, String kind) {
        Map<String, Object> cs = Store.find("class_subject", "app_class_subject_id", str(req.get("class_subject_id")));
        Map<String, Object> c = cs == null ? null : Store.find("class", "app_class_id", cs.get("class_id"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : Store.where("teach_assist", "kind", kind)) {
            String grade = str(t.get("grade_id"));
            if (cs == null || str(cs.get("subject_type")).equals(str(t.get("subject_type")))
                    && (grade.isEmpty() || c == null || grade.equals(str(c.get("grade_id"))))) {
                list.add(new LinkedHashMap<>(t));
            }
        }
        return list;
    }

    private static Map<String, Object> assist(Map<String, Object> req) {
        Map<String, Object> t = Store.find("teach_assist", "app_teach_assist_id", need(req, "teach_assist_id", "教辅"));
        if (t == null) {
            throw fail("教辅不存在");
        }
        return t;
    }

    private static List<Map<String, Object>> chapters(Object assistId, String parent) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : Store.where("teach_assist_chapter", "teach_assist_id", assistId, "parent_id", parent)) {
            Map<String, Object> r = new LinkedHashMap<>();
            String id = str(c.get("app_teach_assist_chapter_id"));
            r.put("app_teach_assist_chapter_id", id);
            r.put("app_teach_assist_chapter_name", str(c.get("app_teach_assist_chapter_name")));
            r.put("app_knowledge_id", id);
            r.put("child", chapters(assistId, id));
            list.add(r);
        }
        return list;
    }

    private static List<Map<String, Object>> knowledge(String parent) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> k : parent.isEmpty() ? list : Store.where("knowledge", "app_knowledge_parent_id", parent)) {
            Map<String, Object> r = new LinkedHashMap<>(k);
            r.put("child", knowledge(str(k.get("app_knowledge_id"))));
            list.add(r);
        }
        return list;
    }

    /** 章节及其下级章节的 id */
    private static List<String> chapterIds(String id) {
        List<String> ids = new ArrayList<>();
        ids.add(id);
        for (Map<String, Object> c : Store.where("teach_assist_chapter", "parent_id", id)) {
            ids.addAll(chapterIds(str(c.get("app_teach_assist_chapter_id"))));
        }
        return ids;
    }

    /** 发布：task_list 的每个任务布置给 child_ids 中的每个学生 */
    @SuppressWarnings("unchecked")
    private Object create(Map<String, Object> req, String taskType) {
        Object ids = req.get("child_ids"), tasks = req.get("task_list");
        if (!(ids instanceof List) || ((List<Object>) ids).isEmpty()) {
            throw fail("请选择学生");
        }
        if (!(tasks instanceof List) || ((List<Object>) tasks).isEmpty()) {
            throw fail("请添加任务");
        }
        List<String> children = new ArrayList<>();
        for (Object o : (List<Object>) ids) {
            String id = str(o instanceof Map ? ((Map<String, Object>) o).get("app_user_id") : o);
            Map<String, Object> u = Store.find("user", "app_user_id", id);
            if (u == null || !"1".equals(str(u.get("user_type")))) {
                throw fail("学生不存在");
            }
            children.add(id);
        }
        List<Map<String, Object>> created = new ArrayList<>();
        for (Object o : (List<Object>) tasks) {
            Map<String, Object> t = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                t.put(e.getKey(), e.getValue() instanceof List ? e.getValue() : str(e.getValue()));
            }
            created.add(task(t, taskType));
        }
        String me = userId();
        for (Map<String, Object> t : created) {
            t.put("publisher_id", me);
            Map<String, Object> task = Store.insert("task", "app_task_id", t);
            for (String id : children) {
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("task_id", task.get("app_task_id"));
                a.put("user_id", id);
                a.put("is_complete", "0");
                a.put("is_pass", "0");
                a.put("work_id", "");
                Store.insert("task_user", "app_task_user_id", a);
            }
        }
        return null;
    }

    /** 校验并补全一个任务：学科、时间、所含页（章节或页码范围）与页面底图 */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> task(Map<String, Object> t, String taskType) {
        if (str(t.get("title")).isEmpty()) {
            throw fail("任务标题不能为空！");
        }
        Map<String, Object> assist = Store.find("teach_assist", "app_teach_assist_id", str(t.get("teach_assist_id")));
        if (assist == null) {
            throw fail("2".equals(taskType) ? "请选择听写教辅" : "1".equals(taskType) ? "请选择试卷" : "请选择教辅");
        }
        Map<String, Object> cs = Store.find("class_subject", "app_class_subject_id", str(t.get("class_subject_id")));
        t.put("subject_type", cs != null ? str(cs.get("subject_type")) : str(assist.get("subject_type")));
        t.put("start_time", time(str(t.get("start_time")), " 00:00:00"));
        t.put("end_time", time(str(t.get("end_time")), " 23:59:59"));
        if (t.get("end_time").toString().compareTo(t.get("start_time").toString()) < 0) {
            throw fail("结束时间不能早于开始时间");
        }
        List<String> pageIds = new ArrayList<>();
        if ("2".equals(taskType)) {
            if (Store.find("knowledge", "app_knowledge_id", str(t.get("knowledge_id"))) == null) {
                throw fail("请选择知识点");
            }
        } else if ("0".equals(taskType) && "1".equals(str(t.get("push_type")))) {
            if (!(t.get("page") instanceof List) || ((List<Object>) t.get("page")).isEmpty()) {
                throw fail("请选择页码");
            }
            for (Object p : (List<Object>) t.get("page")) {
                pageIds.add(str(p));
            }
        } else {
            List<String> chapters = "0".equals(taskType) ? chapterIds(str(t.get("chapter_id"))) : null;
            if (chapters != null && Store.find("teach_assist_chapter", "app_teach_assist_chapter_id", chapters.get(0)) == null) {
                throw fail("请选择章节");
            }
            for (Map<String, Object> p : pages(assist.get("app_teach_assist_id"))) {
                if (chapters == null || chapters.contains(str(p.get("chapter_id")))) {
                    pageIds.add(str(p.get("page_id")));
                }
            }
        }
        List<String> bg = new ArrayList<>();
        for (String id : pageIds) {
            Map<String, Object> p = Store.find("page", "page_id", id);
            if (p != null) {
                bg.add(str(p.get("thumb")));
            }
        }
        t.put("page", pageIds);
        t.put("question_bg", bg);
        t.put("type", "1");
        t.put("task_type", taskType);
        return t;
    }

    private static String time(String s, String suffix) {
        if (s.length() < 10 || !s.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            throw fail("请选择任务开始和结束时间");
        }
        return s.length() == 10 ? s + suffix : s;
    }
}
