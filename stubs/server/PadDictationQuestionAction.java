// 应用服务端的替身：padDictationQuestionAction（老师布置的听写：学生做题与保存，老师看班级听写统计）。
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 听写任务是 task_type "2" 的 task（knowledge_id 为听写的课或单元，subject_type "0"语文 "2"英语），
 * 布置给每个学生一条 task_user；学生的 task_id 是 app_task_user_id。听写题与作业见 AppDictationQuestionAction。
 */
public class PadDictationQuestionAction extends BaseAction {

    public Object getDictationQuestion(Map<String, Object> req) {
        Map<String, Object> a = assignment(req);
        String kid = str(task(a).get("knowledge_id"));
        Map<String, Object> m = AppDictationQuestionAction.head(kid);
        if (str(m.get("press")).isEmpty()) {
            m.put("press", press(a));
        }
        m.put("dictation_question", AppDictationQuestionAction.items(AppDictationQuestionAction.under(kid)));
        return m;
    }

    /** 保存任务听写，布置记录改为已提交（过了截止时间为已补交）；回复 JSON 字符串 {"work_id"} */
    public Object saveDictationWork(Map<String, Object> req) {
        Map<String, Object> a = assignment(req);
        return AppDictationQuestionAction.saveWork(req, str(a.get("user_id")), str(task(a).get("knowledge_id")), a);
    }

    /** 班级的听写任务（分页，新的在前），带提交人数 complete_num / 布置人数 total_num */
    public Object getDictationPage(Map<String, Object> req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : Store.where("task", "task_type", "2", "class_id", need(req, "class_id", "班级"))) {
            Map<String, Object> r = new LinkedHashMap<>(t);
            int done = 0;
            List<Map<String, Object>> list = Store.where("task_user", "task_id", t.get("app_task_id"));
            for (Map<String, Object> a : list) {
                done += str(a.get("work_id")).isEmpty() ? 0 : 1;
            }
            r.put("complete_num", String.valueOf(done));
            r.put("total_num", String.valueOf(list.size()));
            rows.add(r);
        }
        rows.sort((x, y) -> str(y.get("create_date")).compareTo(str(x.get("create_date"))));
        return page(rows, req);
    }

    /** 一个听写任务的班级报告：各题错的人次、答对数/作答数、每个学生的情况 */
    public Object getDictationDetail(Map<String, Object> req) {
        Map<String, Object> t = Store.find("task", "app_task_id", need(req, "task_id", "任务"));
        if (t == null || !"2".equals(str(t.get("task_type")))) {
            throw fail("听写任务不存在");
        }
        List<Map<String, Object>> questions = AppDictationQuestionAction.under(str(t.get("knowledge_id")));
        Map<String, Integer> errors = new LinkedHashMap<>();
        List<Map<String, Object>> users = new ArrayList<>();
        int right = 0, total = 0;
        for (Map<String, Object> a : Store.where("task_user", "task_id", t.get("app_task_id"))) {
            int wrong = 0;
            List<Map<String, Object>> answers = Store.where("work_question", "work_id", a.get("work_id"));
            for (Map<String, Object> q : answers) {
                if ("1".equals(str(q.get("answer_state")))) {
                    right++;
                } else {
                    wrong++;
                    errors.merge(str(q.get("question_id")), 1, Integer::sum);
                }
            }
            total += answers.size();
            Map<String, Object> u = Store.find("user", "app_user_id", a.get("user_id"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("user_id", str(a.get("user_id")));
            r.put("task_id", str(t.get("app_task_id")));
            r.put("app_task_user_id", str(a.get("app_task_user_id")));
            r.put("user_name", u == null ? "" : str(u.get("user_name")));
            r.put("is_complete", str(a.get("is_complete")));
            r.put("work_id", str(a.get("work_id")));
            r.put("error_count", String.valueOf(wrong));
            r.put("question_count", String.valueOf(answers.size()));
            users.add(r);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", str(t.get("title")));
        m.put("subject_type", str(t.get("subject_type")));
        m.put("question_count", String.valueOf(questions.size()));
        m.put("right_count", String.valueOf(right));
        m.put("total_count", String.valueOf(total));
        m.putAll(errorLists(questions, errors));
        m.put("user_list", users);
        return m;
    }

    /** 一个学生在听写任务中写错的题（错的次数为累计）与他的听写作业 */
    public Object getDictationUserDetail(Map<String, Object> req) {
        Map<String, Object> a = assignment(req);
        Map<String, Object> w = Store.find("work", "app_work_id", a.get("work_id"));
        if (w == null) {
            throw fail("该学生还没有提交听写");
        }
        Map<String, Integer> all = AppDictationQuestionAction.errors(str(a.get("user_id")), str(w.get("dictation_subject_type")), "", "", "");
        Map<String, Integer> errors = new LinkedHashMap<>();
        List<Map<String, Object>> questions = new ArrayList<>();
        for (Map<String, Object> q : Store.where("work_question", "work_id", w.get("app_work_id"))) {
            Map<String, Object> d = Store.find("dictation_question", "app_dictation_question_id", q.get("question_id"));
            if (d != null && !"1".equals(str(q.get("answer_state")))) {
                questions.add(d);
                errors.put(str(q.get("question_id")), all.getOrDefault(str(q.get("question_id")), 1));
            }
        }
        Map<String, Object> m = errorLists(questions, errors);
        m.put("work", new LinkedHashMap<>(w));
        return m;
    }

    /** error_sz/cy/dc/jx_dictation_question：有错的题，带 error_count，错得多的在前 */
    private static Map<String, Object> errorLists(List<Map<String, Object>> questions, Map<String, Integer> errors) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> q : questions) {
            Integer n = errors.get(str(q.get("app_dictation_question_id")));
            if (n != null) {
                Map<String, Object> i = new LinkedHashMap<>(q);
                i.put("error_count", String.valueOf(n));
                items.add(i);
            }
        }
        items.sort((x, y) -> num(y.get("error_count"), 0) - num(x.get("error_count"), 0));
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : AppDictationQuestionAction.lists(items).entrySet()) {
            m.put("error_" + e.getKey(), e.getValue());
        }
        return m;
    }

    /** 布置记录：task_id 为 app_task_user_id，或为 app_task_id 与 user_id 一起定位 */
    private static Map<String, Object> assignment(Map<String, Object> req) {
        String taskId = need(req, "task_id", "任务"), uid = str(req.get("user_id"));
        Map<String, Object> a = Store.find("task_user", "app_task_user_id", taskId);
        if (a == null || !"2".equals(str(task(a).get("task_type"))) || !uid.isEmpty() && !uid.equals(str(a.get("user_id")))) {
            List<Map<String, Object>> list = Store.where("task_user", "task_id", taskId, "user_id", uid);
            a = list.isEmpty() ? null : list.get(0);
        }
        if (a == null || !"2".equals(str(task(a).get("task_type")))) {
            throw fail("听写任务不存在");
        }
        return a;
    }

    /** 任务所用听写教辅的名称 */
    static String press(Map<String, Object> a) {
        Map<String, Object> ta = Store.find("teach_assist", "app_teach_assist_id", task(a).get("teach_assist_id"));
        return ta == null ? "" : str(ta.get("name"));
    }

    private static Map<String, Object> task(Map<String, Object> a) {
        Map<String, Object> t = Store.find("task", "app_task_id", a.get("task_id"));
        return t == null ? new LinkedHashMap<>() : t;
    }
}
