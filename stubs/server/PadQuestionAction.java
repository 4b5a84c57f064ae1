// 应用服务端的替身：padQuestionAction（笔迹数据 → 作业；老师看班级的课堂笔记与错题本）。
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 点阵页 page 以笔的 PageID（page_id）、BookID（subject_id）、OwnerID（press_id）识别；
 * 一页归入小孩未提交（或待补交）的布置记录，其任务的 page 列表含该页，或 chapter_id、teach_assist_id 与该页相同。
 */
@SuppressWarnings("unchecked")
public class PadQuestionAction extends BaseAction {

    /** 扫到的页 → 按作业分组：[{type, task_id（布置记录，无任务为 ""）, data:[页与题框]}] */
    public Object getQuestionData(Map<String, Object> req) {
        String user = child(req);
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> p : pages(req)) {
            Map<String, Object> a = assignment(user, p);
            String key = a == null ? "" : str(a.get("app_task_user_id"));
            Map<String, Object> g = groups.computeIfAbsent(key, k -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("type", k.isEmpty() ? "2" : "0");
                m.put("task_id", k);
                m.put("data", new ArrayList<>());
                return m;
            });
            Map<String, Object> bg = AppQuestionAction.pick(p, "thumb", "subject_id", "code_width", "code_height");
            List<Map<String, Object>> qs = new ArrayList<>();
            for (Map<String, Object> q : Store.where("question", "page_id", p.get("page_id"))) {
                qs.add(AppQuestionAction.pick(q, "app_question_id", "coordinate_start", "coordinate_end", "answer", "page_sort",
                        "question_type", "validate_type", "type", "is_trim"));
            }
            qs.sort((x, y) -> num(x.get("page_sort"), 0) - num(y.get("page_sort"), 0));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("page_id", str(p.get("page_id")));
            d.put("subject_type", str(p.get("subject_type")));
            d.put("question_bg", bg);
            d.put("question", qs);
            ((List<Object>) g.get("data")).add(d);
        }
        return new ArrayList<>(groups.values());
    }

    /** 扫到的页及其学科（type）：数字 id */
    public Object getQuestionBg(Map<String, Object> req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : pages(req)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("page_id", num(p.get("page_id"), 0));
            m.put("press_id", num(p.get("press_id"), 0));
            m.put("subject_id", num(p.get("subject_id"), 0));
            m.put("type", str(p.get("subject_type")));
            list.add(m);
        }
        return list;
    }

    /** 保存笔迹作业：work_list 为各题结果的平铺列表，或每组一个 {task_id, work_type, question_bg, question, yw_… } */
    public Object batchSaveWork(Map<String, Object> req) {
        String user = child(req);
        List<Object> list = AppQuestionAction.list(req.get("work_list"));
        if (list.isEmpty()) {
            throw fail("没有作业数据");
        }
        if (((Map<String, Object>) list.get(0)).get("question") instanceof List) {
            for (Object o : list) {
                Map<String, Object> g = (Map<String, Object>) o;
                save(user, str(g.get("task_id")), (List<Map<String, Object>>) g.get("question"), g);
            }
            return null;
        }
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Object o : list) {
            Map<String, Object> q = Store.find("question", "app_question_id", ((Map<String, Object>) o).get("question_id"));
            Map<String, Object> p = q == null ? null : Store.find("page", "page_id", q.get("page_id"));
            if (p != null) {
                Map<String, Object> a = assignment(user, p);
                groups.computeIfAbsent(a == null ? "" : str(a.get("app_task_user_id")), k -> new ArrayList<>()).add((Map<String, Object>) o);
            }
        }
        for (Map.Entry<String, List<Map<String, Object>>> e : groups.entrySet()) {
            save(user, e.getKey(), e.getValue(), req);
        }
        return null;
    }

    /** 保存一份作业（question_bg[]、question[]、content、task_id、yw_/sx_/yy_ 用时） */
    public Object saveWork(Map<String, Object> req) {
        save(child(req), str(req.get("task_id")), (List<Map<String, Object>>) (List<?>) AppQuestionAction.list(req.get("question")), req);
        return null;
    }

    /** 有笔记的知识点（班级学生、该班级学科的科目） */
    public Object getNoteKnowledgeList(Map<String, Object> req) {
        Set<String> ids = new LinkedHashSet<>();
        for (Map<String, Object> n : classNotes(req)) {
            ids.add(str(n.get("knowledge_id")));
        }
        return AppQuestionAction.knowledge(ids);
    }

    /** 班级每个学生在该知识点的笔记（交了的在前；没交的不带 app_note_id） */
    public Object getNoteUserList(Map<String, Object> req) {
        String k = str(req.get("knowledge_id"));
        List<Map<String, Object>> done = new ArrayList<>(), none = new ArrayList<>();
        List<Map<String, Object>> notes = AppQuestionAction.newest(classNotes(req));
        for (Map<String, Object> u : students(req)) {
            Map<String, Object> r = new LinkedHashMap<>();
            for (Map<String, Object> n : notes) {
                if (k.equals(str(n.get("knowledge_id"))) && str(u.get("app_user_id")).equals(str(n.get("user_id")))) {
                    r.putAll(n);
                    break;
                }
            }
            r.put("app_user_id", str(u.get("app_user_id")));
            r.put("user_id", str(u.get("app_user_id")));
            r.put("user_name", str(u.get("user_name")));
            r.putIfAbsent("create_date", "");
            r.put("is_delete", "0");
            r.put("delete_time", "");
            (r.containsKey("app_note_id") ? done : none).add(r);
        }
        done.addAll(none);
        return done;
    }

    /** 班级里有该学科错题的学生：错题数、已订正数、最近订正时间（键名带空格，照调用方） */
    public Object getErrorQuestionUserList(Map<String, Object> req) {
        String subject = subject(req);
        List<Object> assists = AppQuestionAction.list(req.get("teach_assist_id"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : students(req)) {
            int count = 0, revised = 0;
            String last = "";
            for (Map<String, Object> e : AppQuestionAction.errors(str(u.get("app_user_id")), subject, req)) {
                Map<String, Object> qs = Store.find("question_subject", "app_question_subject_id", e.get("app_question_subject_id"));
                Map<String, Object> p = Store.find("page", "page_id", qs == null ? e.get("page_id") : qs.get("page_id"));
                if (!assists.isEmpty() && !assists.contains(str(p == null ? e.get("teach_assist_id") : p.get("teach_assist_id")))) {
                    continue;
                }
                count++;
                if ("1".equals(str(e.get("is_revise")))) {
                    revised++;
                    last = str(e.get("revise_date")).compareTo(last) > 0 ? str(e.get("revise_date")) : last;
                }
            }
            if (count > 0) {
                Map<String, Object> r = AppQuestionAction.pick(u, "app_user_id", "user_name", "user_no", "head_icon", "grade_id");
                r.put("error_count", String.valueOf(count));
                r.put("revise_count", String.valueOf(revised));
                r.put("recent_revise_date ", last.length() >= 10 ? last.substring(0, 10) : last);
                list.add(r);
            }
        }
        return list;
    }

    /** 老师看一个学生的错题本（class_subject_id 定学科） */
    public Object getUserErrorQuestionPage(Map<String, Object> req) {
        return page(AppQuestionAction.errors(need(req, "user_id", "学生"), subject(req), req), req);
    }

    public Object getUserErrorQuestionTypeList(Map<String, Object> req) {
        return AppQuestionAction.types(need(req, "user_id", "学生"), subject(req));
    }

    /** 存一组结果为一份作业：补上未写的题（漏做），错题进错题本，布置记录标为已提交 */
    private static void save(String user, String taskUserId, List<Map<String, Object>> results, Map<String, Object> g) {
        Map<String, Object> a = taskUserId.isEmpty() ? null : Store.find("task_user", "app_task_user_id", taskUserId);
        Map<String, Object> t = a == null ? null : Store.find("task", "app_task_id", a.get("task_id"));
        Map<String, Map<String, Object>> pages = new LinkedHashMap<>();
        Map<String, Map<String, Object>> byQuestion = new LinkedHashMap<>();
        for (Map<String, Object> r : results) {
            Map<String, Object> q = Store.find("question", "app_question_id", r.get("question_id"));
            if (q == null) {
                continue;
            }
            byQuestion.put(str(q.get("app_question_id")), r);
            Map<String, Object> wp = pages.computeIfAbsent(str(q.get("page_id")), k -> new LinkedHashMap<>());
            wp.put("page_id", str(q.get("page_id")));
            wp.putIfAbsent("question_bg", "");
            wp.putIfAbsent("blank_question_bg", "");
            if (!str(r.get("draw_question_bg")).isEmpty()) {
                wp.put("question_bg", str(r.get("draw_question_bg")));
            }
            if (!str(r.get("blank_question_bg")).isEmpty()) {
                wp.put("blank_question_bg", str(r.get("blank_question_bg")));
            }
        }
        if (pages.isEmpty()) {
            throw fail("没有可保存的题目");
        }
        List<Object> inkPages = AppQuestionAction.list(g.get("question_bg"));
        int i = 0;
        List<Object> bgs = new ArrayList<>();
        for (Map<String, Object> wp : pages.values()) {
            if (str(wp.get("question_bg")).isEmpty() && i < inkPages.size()) {
                wp.put("question_bg", str(inkPages.get(i)));
            }
            i++;
            bgs.add(wp.get("question_bg"));
        }
        Map<String, Object> first = Store.find("page", "page_id", pages.keySet().iterator().next());
        String now = Store.now();
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("user_id", user);
        w.put("task_id", taskUserId);
        w.put("app_task_id", t == null ? "" : str(t.get("app_task_id")));
        w.put("type", t != null && "1".equals(str(t.get("task_type"))) ? "3" : "0");
        w.put("subject_type", first == null ? "" : str(first.get("subject_type")));
        w.put("chapter", AppQuestionAction.chapter(first, "chapter"));
        w.put("lesson", AppQuestionAction.chapter(first, "lesson"));
        w.put("question_bg", bgs);
        w.put("pages", new ArrayList<>(pages.values()));
        w.put("is_complete", a != null && ("2".equals(str(a.get("is_complete"))) || t != null && now.compareTo(str(t.get("end_time"))) > 0) ? "3" : "1");
        w.put("level", "");
        w.put("score", "");
        w.put("comment", "");
        w.put("is_repair", "0");
        int breaks = 0, total = 0, workMin = 0;
        for (String s : new String[]{"yw_", "sx_", "yy_"}) {
            breaks += num(g.get(s + "break_times"), 0);
            total += num(g.get(s + "total_min"), 0);
            workMin += num(g.get(s + "work_min"), 0);
            if (!str(g.get(s + "start_time")).isEmpty()) {
                w.put(s + "start_time", str(g.get(s + "start_time")));
                w.put(s + "break_record", g.get(s + "break_record"));
            }
        }
        w.put("break_times", String.valueOf(breaks));
        w.put("total_time", String.valueOf(total * 60));
        w.put("work_time", String.valueOf(workMin * 60));
        w.put("content", str(g.get("content")));
        w = Store.insert("work", "app_work_id", w);
        int count = 0;
        for (Map<String, Object> wp : pages.values()) {
            for (Map<String, Object> q : Store.where("question", "page_id", wp.get("page_id"))) {
                Map<String, Object> r = byQuestion.get(str(q.get("app_question_id")));
                if (r == null && a == null) {
                    continue;
                }
                Map<String, Object> wq = new LinkedHashMap<>();
                wq.put("work_id", str(w.get("app_work_id")));
                wq.put("question_id", str(q.get("app_question_id")));
                wq.put("question_subject_id", str(q.get("app_question_subject_id")));
                wq.put("page_id", str(q.get("page_id")));
                wq.put("answer_state", r == null ? "3" : str(r.get("answer_state")));
                wq.put("before_status", "");
                wq.put("user_fill", r == null ? "" : str(r.get("user_fill")));
                wq.put("review_score", "0");
                wq.put("draw_question_bg", str(wp.get("question_bg")));
                wq.put("blank_question_bg", str(wp.get("blank_question_bg")));
                Store.insert("work_question", "app_work_question_id", wq);
                count++;
                if ("2".equals(str(wq.get("answer_state"))) || "3".equals(str(wq.get("answer_state")))) {
                    AppQuestionAction.addError(user, q, w, str(wp.get("question_bg")));
                }
            }
        }
        w.put("avg_time", String.valueOf(count == 0 ? 0 : workMin * 60 / count));
        if (a != null) {
            a.put("is_complete", w.get("is_complete"));
            a.put("work_id", w.get("app_work_id"));
            a.put("update_date", now);
        }
    }

    /** 请求 param（或 page）里的 [{press_id, subject_id, page_id}] 对应的作业页（副本，带上笔的 subject_id、press_id） */
    private static List<Map<String, Object>> pages(Map<String, Object> req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object o : AppQuestionAction.list(req.containsKey("param") ? req.get("param") : req.get("page"))) {
            Map<String, Object> k = (Map<String, Object>) o;
            for (Map<String, Object> p : Store.where("page", "page_id", str(k.get("page_id")))) {
                if (same(p, k, "subject_id") && same(p, k, "press_id")) {
                    Map<String, Object> c = new LinkedHashMap<>(p);
                    c.put("subject_id", str(k.get("subject_id")));
                    c.put("press_id", str(k.get("press_id")));
                    if (!list.contains(c)) {
                        list.add(c);
                    }
                    break;
                }
            }
        }
        return list;
    }

    /** 页上没有该字段，或与请求的相同 */
    private static boolean same(Map<String, Object> p, Map<String, Object> k, String key) {
        return str(p.get(key)).isEmpty() || str(p.get(key)).equals(str(k.get(key)));
    }

    /** 该页归属的小孩未提交（或待补交）的布置记录，无则 null */
    private static Map<String, Object> assignment(String user, Map<String, Object> p) {
        for (Map<String, Object> a : Store.where("task_user", "user_id", user)) {
            Map<String, Object> t = Store.find("task", "app_task_id", a.get("task_id"));
            String state = str(a.get("is_complete"));
            if (t == null || !("0".equals(state) || "2".equals(state)) || "2".equals(str(t.get("task_type")))) {
                continue;
            }
            List<Object> ids = AppQuestionAction.list(t.get("page"));
            boolean hit = !ids.isEmpty() ? ids.contains(str(p.get("page_id")))
                    : !str(t.get("chapter_id")).isEmpty() ? str(t.get("chapter_id")).equals(str(p.get("chapter_id")))
                    : !str(t.get("teach_assist_id")).isEmpty() && str(t.get("teach_assist_id")).equals(str(p.get("teach_assist_id")));
            if (hit) {
                return a;
            }
        }
        return null;
    }

    /** 班级学生（class_id） */
    private static List<Map<String, Object>> students(Map<String, Object> req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : Store.where("member", "class_id", need(req, "class_id", "班级"))) {
            Map<String, Object> u = Store.find("user", "app_user_id", m.get("user_id"));
            if (u != null) {
                list.add(u);
            }
        }
        return list;
    }

    /** 班级学科的科目（subject_type） */
    private static String subject(Map<String, Object> req) {
        Map<String, Object> cs = Store.find("class_subject", "app_class_subject_id", need(req, "class_subject_id", "学科"));
        if (cs == null) {
            throw fail("班级学科不存在");
        }
        return str(cs.get("subject_type"));
    }

    /** 班级学生在该学科的笔记 */
    private static List<Map<String, Object>> classNotes(Map<String, Object> req) {
        String subject = subject(req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : students(req)) {
            for (Map<String, Object> n : Store.where("note", "user_id", u.get("app_user_id"))) {
                if (subject.equals(str(n.get("subject_type")))) {
                    list.add(n);
                }
            }
        }
        return list;
    }

    /** 小孩：user_id 为空时用当前用户 */
    private String child(Map<String, Object> req) {
        String id = str(req.get("user_id"));
        return id.isEmpty() ? userId() : id;
    }
}
