// 应用服务端的替身：padTeacherAction（老师批改作业与试卷、评语、任务与学生的统计、讲解）。
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * work：app_work_id, user_id, task_id（布置记录 app_task_user_id）, app_task_id, type（"0"作业 "1"听写 "3"试卷）, subject_type,
 * pages [{page_id, question_bg}], is_complete（"1"已提交 "2"待补交 "3"已补交 "4"已批改）, level, score, comment, is_repair,
 * total_time（秒）, break_times；work_question：work_id, question_id, question_subject_id, page_id, answer_state（"1"对
 * "2"错 "3"漏做 "4"半对）, user_fill, review_score。作业的页与错题本用 AppQuestionAction 的共用方法。
 */
public class PadTeacherAction extends BaseAction {

    /** 班级的学科 */
    public Object getScreenSubjectList(Map<String, Object> req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : subjects(need(req, "class_id", "班级"))) {
            Map<String, Object> r = new LinkedHashMap<>(s);
            Map<String, Object> u = Store.find("user", "app_user_id", s.get("teacher_id"));
            r.put("teacher", u == null ? "" : str(u.get("user_name")));
            list.add(r);
        }
        return list;
    }

    /** 班级的任务（按学科、教辅、开始日期、任务类型筛选）；没有 class_id 时为布置给学生 user_id 的任务 */
    public Object getWorkPage(Map<String, Object> req) {
        String cs = str(req.get("class_subject_id")), ta = str(req.get("teach_assist_id")), type = str(req.get("task_type"));
        String from = day(req.get("start_time")), to = day(req.get("end_time")), cls = str(req.get("class_id"));
        String user = cls.isEmpty() ? need(req, "user_id", "学生") : "";
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : Store.all("task")) {
            String d = day(t.get("start_time"));
            if ((cls.isEmpty() ? "1".equals(str(t.get("type")))
                    && !Store.where("task_user", "task_id", t.get("app_task_id"), "user_id", user).isEmpty()
                    : cls.equals(str(t.get("class_id"))))
                    && (cs.isEmpty() || cs.equals(str(t.get("class_subject_id"))))
                    && (ta.isEmpty() || ta.equals(str(t.get("teach_assist_id"))))
                    && (type.isEmpty() || type.equals(str(t.get("task_type"))))
                    && (from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0)) {
                rows.add(PadTaskAction.row(t));
            }
        }
        rows.sort((x, y) -> str(y.get("create_date")).compareTo(str(x.get("create_date"))));
        return page(rows, req);
    }

    /** 任务的每个学生及其作业；已交的在前，未交的不带 app_work_id、create_date 为 "" */
    public Object getWorkChildList(Map<String, Object> req) {
        Map<String, Object> t = task(req);
        List<Map<String, Object>> done = new ArrayList<>(), todo = new ArrayList<>();
        for (Map<String, Object> a : Store.where("task_user", "task_id", t.get("app_task_id"))) {
            Map<String, Object> w = workOf(a);
            Map<String, Object> r = student(a, t);
            if (w != null) {
                r.put("app_work_id", str(w.get("app_work_id")));
                r.put("create_date", str(w.get("create_date")));
            }
            (w == null ? todo : done).add(r);
        }
        done.addAll(todo);
        return done;
    }

    /** 一份作业，按页（与 appQuestionAction.getWork 同形）：[{subject_type, question_bg, chapter, lesson, code_width, code_height, question:[…]}] */
    public Object getWork(Map<String, Object> req) {
        return AppQuestionAction.workPages(work(req));
    }

    /** 批改一题：status 1对 2错 3漏做 4半对；错题进错题本，改对则移出（AppQuestionAction.mark） */
    public Object correctWorkQuestion(Map<String, Object> req) {
        Map<String, Object> w = work(req);
        String state = need(req, "status", "批改状态");
        if (!state.matches("[1-4]")) {
            throw fail("批改状态不正确");
        }
        String qid = need(req, "question_id", "题目");
        AppQuestionAction.mark(w, qid, state);
        Map<String, Object> wq = workQuestion(w, qid);
        if (!"4".equals(state)) {
            wq.put("review_score", "1".equals(state) ? String.valueOf(num(question(qid).get("score"), 0)) : "0");
        }
        wq.put("update_date", Store.now());
        return null;
    }

    /** 给试卷题目打分（不超过该题满分） */
    public Object reviewQuestionScore(Map<String, Object> req) {
        Map<String, Object> w = work(req);
        Map<String, Object> wq = workQuestion(w, need(req, "question_id", "题目"));
        double s = number(need(req, "score", "分数"));
        int full = num(question(wq.get("question_id")).get("score"), 0);
        if (s < 0 || full > 0 && s > full) {
            throw fail("分数不能超过该题满分" + full + "分");
        }
        wq.put("review_score", fmt(s));
        wq.put("update_date", Store.now());
        return null;
    }

    /** 评语模板 */
    public Object getWorkCommentList(Map<String, Object> req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : Store.all("work_comment")) {
            list.add(new LinkedHashMap<>(c));
        }
        return list;
    }

    /** 完成作业批改：等级、评语；is_repair=1 时退回待补交 */
    public Object correctWork(Map<String, Object> req) {
        Map<String, Object> w = work(req);
        w.put("level", need(req, "level", "等级"));
        boolean repair = num(req.get("is_repair"), 0) == 1;
        finish(w, req, repair ? "2" : "4");
        w.put("is_repair", repair ? "1" : "0");
        return null;
    }

    /** 完成试卷批改：总分、评语 */
    public Object reviewWorkScore(Map<String, Object> req) {
        Map<String, Object> w = work(req);
        double s = number(need(req, "score", "分数"));
        if (s < 0) {
            throw fail("分数不正确");
        }
        w.put("score", fmt(s));
        finish(w, req, "4");
        return null;
    }

    /** 作业任务统计：题数、交作业人数/总人数、最长/最短/平均用时（秒） */
    public Object getWorkDetail(Map<String, Object> req) {
        return detail(task(req), false);
    }

    /** 试卷任务统计：另有总分、最高/平均/最低分 */
    public Object getTestPaperDetail(Map<String, Object> req) {
        return detail(task(req), true);
    }

    public Object getWorkScore(Map<String, Object> req) {
        return scores(task(req));
    }

    public Object getTestPaperScore(Map<String, Object> req) {
        return scores(task(req));
    }

    /** 一个学生在任务中的作业统计 */
    public Object getWorkChild(Map<String, Object> req) {
        return childStats(req);
    }

    public Object getTestPaperChild(Map<String, Object> req) {
        return childStats(req);
    }

    /** 讲解：任务各页的题目及全班错误人数 [{thumb, code_width, code_height, page_question_list:[…]}] */
    public Object getWorkExplain(Map<String, Object> req) {
        Map<String, Object> t = task(req);
        List<Map<String, Object>> works = works(t);
        List<String> pageIds = pageIds(t);
        for (Map<String, Object> w : works) {
            for (Map<String, Object> wq : Store.where("work_question", "work_id", w.get("app_work_id"))) {
                String p = str(wq.get("page_id"));
                if (!p.isEmpty() && !pageIds.contains(p)) {
                    pageIds.add(p);
                }
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : pageIds) {
            Map<String, Object> p = Store.find("page", "page_id", id);
            if (p == null) {
                continue;
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("page_id", id);
            r.put("thumb", url(str(p.get("thumb"))));
            r.put("code_width", str(p.get("code_width")));
            r.put("code_height", str(p.get("code_height")));
            List<Map<String, Object>> qs = new ArrayList<>();
            List<Map<String, Object>> pq = Store.where("question", "page_id", id);
            pq.sort((x, y) -> num(x.get("page_sort"), 0) - num(y.get("page_sort"), 0));
            for (Map<String, Object> q : pq) {
                List<Map<String, Object>> users = new ArrayList<>();
                for (Map<String, Object> w : works) {
                    for (Map<String, Object> wq : Store.where("work_question", "work_id", w.get("app_work_id"), "question_id", q.get("app_question_id"))) {
                        if (wrong(wq)) {
                            Map<String, Object> u = Store.find("user", "app_user_id", w.get("user_id"));
                            Map<String, Object> e = new LinkedHashMap<>();
                            e.put("app_user_id", str(w.get("user_id")));
                            e.put("user_name", u == null ? "" : str(u.get("user_name")));
                            e.put("user_fill", str(wq.get("user_fill")));
                            users.add(e);
                        }
                    }
                }
                Map<String, Object> r2 = new LinkedHashMap<>();
                r2.put("question_id", str(q.get("app_question_id")));
                r2.put("coordinate_start", str(q.get("coordinate_start")));
                r2.put("coordinate_end", str(q.get("coordinate_end")));
                r2.put("answer", str(q.get("answer")));
                r2.put("total_count", String.valueOf(works.size()));
                r2.put("error_count", String.valueOf(users.size()));
                r2.put("error_user_list", users);
                qs.add(r2);
            }
            r.put("page_question_list", qs);
            list.add(r);
        }
        return list;
    }

    /** 班级的学科，按学科（subject_type）排序 */
    static List<Map<String, Object>> subjects(String classId) {
        List<Map<String, Object>> list = Store.where("class_subject", "class_id", classId);
        list.sort((x, y) -> num(x.get("subject_type"), 0) - num(y.get("subject_type"), 0));
        return list;
    }

    /** 请求里的 work_id 对应的作业 */
    static Map<String, Object> work(Map<String, Object> req) {
        Map<String, Object> w = Store.find("work", "app_work_id", need(req, "work_id", "作业"));
        if (w == null) {
            throw fail("作业不存在");
        }
        return w;
    }

    /** 布置记录对应的（最新）作业：task_user.work_id，或 task_id 为该布置记录、或 app_task_id 为该任务的同一学生的作业；没有则 null */
    static Map<String, Object> workOf(Map<String, Object> a) {
        Map<String, Object> w = str(a.get("work_id")).isEmpty() ? null : Store.find("work", "app_work_id", a.get("work_id"));
        if (w == null) {
            for (Map<String, Object> x : Store.where("work", "user_id", a.get("user_id"))) {
                String t = str(x.get("task_id"));
                if (t.equals(str(a.get("app_task_user_id"))) || str(x.get("app_task_id")).equals(str(a.get("task_id")))) {
                    w = x;
                }
            }
        }
        return w;
    }

    /** 作业得分：批改给出的总分；没有时试卷按各题得分相加，作业为 "" */
    static String score(Map<String, Object> w) {
        if (!str(w.get("score")).isEmpty() || !"3".equals(str(w.get("type")))) {
            return str(w.get("score"));
        }
        double s = 0;
        for (Map<String, Object> wq : Store.where("work_question", "work_id", w.get("app_work_id"))) {
            s += number(reviewScore(wq, question(wq.get("question_id"))));
        }
        return fmt(s);
    }

    /** 作业的统计（subject 非空时只算该学科的页，用时按题数占比分摊）：题数、错题数、用时（秒）、平均每题用时、中断次数、等级、得分、评语 */
    static Map<String, Object> stats(Map<String, Object> w, String subject) {
        int count = 0, errors = 0, all = 0;
        if (w != null) {
            for (Map<String, Object> wq : Store.where("work_question", "work_id", w.get("app_work_id"))) {
                Map<String, Object> p = Store.find("page", "page_id", wq.get("page_id"));
                String s = p == null || str(p.get("subject_type")).isEmpty() ? str(w.get("subject_type")) : str(p.get("subject_type"));
                all++;
                if (subject.isEmpty() || subject.equals(s)) {
                    count++;
                    errors += wrong(wq) ? 1 : 0;
                }
            }
        }
        int time = w == null ? 0 : all == 0 ? num(w.get("total_time"), 0) : num(w.get("total_time"), 0) * count / all;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("question_count", String.valueOf(count));
        r.put("error_count", String.valueOf(errors));
        r.put("total_time", String.valueOf(time));
        r.put("avg_time", String.valueOf(count == 0 ? 0 : time / count));
        r.put("break_times", w == null ? "0" : String.valueOf(num(w.get("break_times"), 0)));
        r.put("level", w == null ? "" : str(w.get("level")));
        r.put("score", w == null ? "" : score(w));
        r.put("comment", w == null ? "" : str(w.get("comment")));
        r.put("is_complete", w == null ? "0" : str(w.get("is_complete")));
        return r;
    }

    /** 错或漏做 */
    static boolean wrong(Map<String, Object> wq) {
        String s = str(wq.get("answer_state"));
        return "2".equals(s) || "3".equals(s);
    }

    static Map<String, Object> question(Object id) {
        Map<String, Object> q = Store.find("question", "app_question_id", id);
        return q == null ? new LinkedHashMap<>() : q;
    }

    /** 图片地址：相对路径加上文件服务器前缀 */
    static String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : "http://files.example/upload/" + path;
    }

    static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(Math.round(d * 10) / 10.0);
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            if (s.isEmpty()) {
                return 0;
            }
            throw fail("分数不正确");
        }
    }

    /** 题目得分：对为满分，半对为批改给出的 review_score，其他为 0 */
    private static String reviewScore(Map<String, Object> wq, Map<String, Object> q) {
        String state = str(wq.get("answer_state"));
        return "1".equals(state) ? String.valueOf(num(q.get("score"), 0)) : "4".equals(state) ? str(wq.get("review_score")) : "0";
    }

    private static Map<String, Object> workQuestion(Map<String, Object> w, String questionId) {
        List<Map<String, Object>> list = Store.where("work_question", "work_id", w.get("app_work_id"), "question_id", questionId);
        if (list.isEmpty()) {
            throw fail("题目不存在");
        }
        return list.get(0);
    }

    /** 批改完成：评语（空时用所选评语模板），作业与布置记录的状态 */
    private static void finish(Map<String, Object> w, Map<String, Object> req, String state) {
        String comment = str(req.get("comment"));
        Map<String, Object> preset = Store.find("work_comment", "app_work_comment_id", str(req.get("work_comment_id")));
        w.put("comment", comment.isEmpty() && preset != null ? str(preset.get("comment")) : comment);
        w.put("work_comment_id", str(req.get("work_comment_id")));
        w.put("is_complete", state);
        w.put("correct_date", Store.now());
        for (Map<String, Object> a : Store.all("task_user")) {
            if (workOf(a) == w) {
                a.put("is_complete", "2".equals(state) ? "2" : "1");
                a.put("update_date", Store.now());
            }
        }
    }

    private static Map<String, Object> task(Map<String, Object> req) {
        Map<String, Object> t = Store.find("task", "app_task_id", need(req, "task_id", "任务"));
        if (t == null) {
            throw fail("任务不存在");
        }
        return t;
    }

    /** 任务已交的作业 */
    static List<Map<String, Object>> works(Map<String, Object> t) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : Store.where("task_user", "task_id", t.get("app_task_id"))) {
            Map<String, Object> w = workOf(a);
            if (w != null) {
                list.add(w);
            }
        }
        return list;
    }

    /** 学生行：app_user_id, user_name, app_task_id, is_complete（没有作业时为布置记录的待补交 "2"，否则 "0"） */
    private static Map<String, Object> student(Map<String, Object> a, Map<String, Object> t) {
        Map<String, Object> u = Store.find("user", "app_user_id", a.get("user_id"));
        Map<String, Object> w = workOf(a);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("app_user_id", str(a.get("user_id")));
        r.put("user_name", u == null ? "" : str(u.get("user_name")));
        r.put("head_icon", u == null ? "" : str(u.get("head_icon")));
        r.put("app_task_id", str(t.get("app_task_id")));
        r.put("app_task_user_id", str(a.get("app_task_user_id")));
        r.put("task_type", str(t.get("task_type")));
        r.put("is_complete", w != null ? str(w.get("is_complete")) : "2".equals(str(a.get("is_complete"))) ? "2" : "0");
        r.put("create_date", "");
        return r;
    }

    private Object detail(Map<String, Object> t, boolean paper) {
        List<Map<String, Object>> works = works(t);
        int max = 0, min = 0, sum = 0, questions = 0;
        for (Map<String, Object> w : works) {
            int s = num(stats(w, "").get("total_time"), 0);
            min = w == works.get(0) ? s : Math.min(min, s);
            max = Math.max(max, s);
            sum += s;
            questions = Math.max(questions, Store.where("work_question", "work_id", w.get("app_work_id")).size());
        }
        int total = 0, onPages = 0;
        for (String p : pageIds(t)) {
            for (Map<String, Object> q : Store.where("question", "page_id", p)) {
                total += num(q.get("score"), 0);
                onPages++;
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("question_count", String.valueOf(onPages > 0 ? onPages : questions));
        r.put("complete_user_count", String.valueOf(works.size()));
        r.put("user_count", String.valueOf(Store.where("task_user", "task_id", t.get("app_task_id")).size()));
        r.put("max_time", String.valueOf(max));
        r.put("min_time", String.valueOf(min));
        r.put("ave_time", String.valueOf(works.isEmpty() ? 0 : sum / works.size()));
        if (paper) {
            double hi = 0, lo = 0, all = 0;
            int n = 0;
            for (Map<String, Object> w : works) {
                double s = number(score(w));
                hi = n == 0 ? s : Math.max(hi, s);
                lo = n == 0 ? s : Math.min(lo, s);
                all += s;
                n++;
            }
            r.put("total_score", String.valueOf(total));
            r.put("max_score", fmt(hi));
            r.put("ave_score", fmt(n == 0 ? 0 : all / n));
            r.put("min_score", fmt(lo));
        }
        return r;
    }

    @SuppressWarnings("unchecked")
    private static List<String> pageIds(Map<String, Object> t) {
        List<String> ids = new ArrayList<>();
        if (t.get("page") instanceof List) {
            for (Object o : (List<Object>) t.get("page")) {
                ids.add(str(o));
            }
        }
        return ids;
    }

    /** 任务每个学生的成绩行 */
    private List<Map<String, Object>> scores(Map<String, Object> t) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : Store.where("task_user", "task_id", t.get("app_task_id"))) {
            Map<String, Object> w = workOf(a);
            Map<String, Object> r = stats(w, "");
            r.putAll(student(a, t));
            r.put("app_work_id", w == null ? null : str(w.get("app_work_id")));
            r.put("create_date", w == null ? "" : str(w.get("create_date")));
            list.add(r);
        }
        return list;
    }

    private Object childStats(Map<String, Object> req) {
        Map<String, Object> t = task(req);
        List<Map<String, Object>> a = Store.where("task_user", "task_id", t.get("app_task_id"), "user_id", need(req, "user_id", "学生"));
        if (a.isEmpty()) {
            throw fail("该学生没有这个任务");
        }
        return stats(workOf(a.get(0)), "");
    }

    /** 日期部分 yyyy-MM-dd（不足 10 位原样） */
    private static String day(Object o) {
        String s = str(o);
        return s.length() > 10 ? s.substring(0, 10) : s;
    }
}
