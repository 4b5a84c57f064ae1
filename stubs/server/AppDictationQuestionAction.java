// 应用服务端的替身：appDictationQuestionAction（小孩自己练习的听写：教材目录、听写题、保存听写、听写结果、错题复习）。
package server;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * knowledge（kind "dictation"）：app_knowledge_id, app_knowledge_name, app_knowledge_parent_id（教材为 ""）,
 * 教材上的 subject_type（"0"语文 "2"英语）与 grade_id；语文 教材 → 单元 → 课，英语 教材 → 单元。
 * dictation_question：app_dictation_question_id, knowledge_id, kind（sz 生字 cy 词语 dc 单词 jx 句型）, answer, title, title_en,
 * show_title, audio, audio_en, is_trim。听写作业是 type "1" 的 work（dictation_subject_type "0"语文 "1"英语），
 * 每题一条 work_question（work_id, question_id, answer, user_fill, answer_state "1"对 "2"错, page, draw_question_bg）。
 */
public class AppDictationQuestionAction extends BaseAction {

    static final String[] KINDS = {"sz", "cy", "dc", "jx"};

    /** 听写首页：type 0 语文、1 英语；knowledge_id 为选中的教材（不在可选教材中时用第一本），grade 为小孩年级 */
    public Object getDictationQuestionData(Map<String, Object> req) {
        String subject = num(req.get("type"), 0) == 0 ? "0" : "2", grade = str(req.get("grade"));
        List<Map<String, Object>> press = new ArrayList<>();
        String pressId = "";
        for (Map<String, Object> k : Store.where("knowledge", "kind", "dictation", "app_knowledge_parent_id", "", "subject_type", subject)) {
            if (grade.isEmpty() || grade.equals(str(k.get("grade_id")))) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("app_knowledge_id", str(k.get("app_knowledge_id")));
                p.put("app_knowledge_name", str(k.get("app_knowledge_name")));
                press.add(p);
                if (pressId.isEmpty() || p.get("app_knowledge_id").equals(str(req.get("knowledge_id")))) {
                    pressId = str(p.get("app_knowledge_id"));
                }
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("press", press);
        m.put("press_id", pressId);
        m.put("child", pressId.isEmpty() ? new ArrayList<>() : tree(pressId));
        return m;
    }

    /** 一课（或一个单元）的听写题 */
    public Object getDictationQuestion(Map<String, Object> req) {
        String kid = need(req, "knowledge_id", "听写内容");
        Map<String, Object> m = head(kid);
        m.putAll(lists(items(under(kid))));
        return m;
    }

    /** 一次听写中写错的题，再听一次 */
    public Object getErrorDictationWorkQuestion(Map<String, Object> req) {
        Map<String, Object> w = work(req);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> a : Store.where("work_question", "work_id", w.get("app_work_id"))) {
            Map<String, Object> q = Store.find("dictation_question", "app_dictation_question_id", a.get("question_id"));
            if (q != null && !"1".equals(str(a.get("answer_state")))) {
                items.add(item(q));
            }
        }
        Map<String, Object> m = head(str(w.get("knowledge_id")));
        m.put("subject", "0".equals(str(w.get("dictation_subject_type"))) ? "语文" : "英语");
        m.put("press", "错题听写");
        m.putAll(lists(items));
        return m;
    }

    /** 保存自己练习的听写，回复 JSON 字符串 {"work_id"} */
    public Object saveDictationWork(Map<String, Object> req) {
        String uid = str(req.get("user_id"));
        return saveWork(req, uid.isEmpty() ? userId() : uid, str(req.get("knowledge_id")), null);
    }

    /** 一次听写的逐题结果 */
    public Object getDictationWork(Map<String, Object> req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : Store.where("work_question", "work_id", work(req).get("app_work_id"))) {
            list.add(new LinkedHashMap<>(a));
        }
        return list;
    }

    /** 老师改判：status "1" 对、"2" 错 */
    public Object updateDictationWorkQuestionState(Map<String, Object> req) {
        String status = need(req, "status", "状态");
        if (!status.equals("1") && !status.equals("2")) {
            throw fail("状态不正确");
        }
        List<Map<String, Object>> list = Store.where("work_question", "work_id", work(req).get("app_work_id"), "question_id", need(req, "question_id", "题目"));
        if (list.isEmpty()) {
            throw fail("题目不存在");
        }
        for (Map<String, Object> a : list) {
            a.put("answer_state", status);
            a.put("update_date", Store.now());
        }
        return null;
    }

    /** 错题复习：review_type 0 近一周、1 近一月，其它按 start_time~end_time；error_times 为错的次数（"5" 即 5 次以上）；
     *  带 task_id 时只列该任务听写里写错的题（不限时间） */
    @SuppressWarnings("unchecked")
    public Object getReviewDictationQuestion(Map<String, Object> req) {
        String uid = str(req.get("user_id")).isEmpty() ? userId() : str(req.get("user_id"));
        String from = str(req.get("start_time")), to = str(req.get("end_time"));
        int type = num(req.get("review_type"), -1);
        if (type == 0 || type == 1) {
            from = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - (type == 0 ? 7 : 30) * 86400000L));
            to = "";
        }
        List<String> wanted = new ArrayList<>();
        if (req.get("error_times") instanceof List) {
            for (Object o : (List<Object>) req.get("error_times")) {
                wanted.add(str(o));
            }
        }
        Set<String> inTask = taskErrors(str(req.get("task_id")));
        if (inTask != null) {
            from = "";
            to = "";
        }
        Map<String, Integer> errors = errors(uid, "0".equals(str(req.get("subject_type"))) ? "0" : "1", from, to, "");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<String, Integer> e : errors.entrySet()) {
            Map<String, Object> q = Store.find("dictation_question", "app_dictation_question_id", e.getKey());
            if (q != null && (inTask == null || inTask.contains(e.getKey())) && (wanted.isEmpty() || wanted.contains(String.valueOf(Math.min(5, e.getValue()))))) {
                Map<String, Object> i = item(q);
                i.put("error_times", String.valueOf(e.getValue()));
                items.add(i);
            }
        }
        items.sort((x, y) -> num(y.get("error_times"), 0) - num(x.get("error_times"), 0));
        return lists(items);
    }

    /** 一个任务（task_id 为 app_task_user_id）的听写里写错的题；没有 task_id 时为 null（不按任务筛选） */
    private static Set<String> taskErrors(String taskId) {
        if (taskId.isEmpty()) {
            return null;
        }
        Map<String, Object> a = Store.find("task_user", "app_task_user_id", taskId);
        if (a == null) {
            throw fail("任务不存在");
        }
        Set<String> ids = new HashSet<>();
        for (Map<String, Object> w : Store.where("work", "type", "1")) {
            if (taskId.equals(str(w.get("task_id"))) || str(w.get("app_work_id")).equals(str(a.get("work_id")))) {
                for (Map<String, Object> q : Store.where("work_question", "work_id", w.get("app_work_id"))) {
                    if (!"1".equals(str(q.get("answer_state")))) {
                        ids.add(str(q.get("question_id")));
                    }
                }
            }
        }
        return ids;
    }

    /** 本次听写写错的题（current）与以前写错、本次没错的题（history），各带累计错的次数 */
    public Object getTodayErrorDictationQuestionData(Map<String, Object> req) {
        Map<String, Object> w = work(req);
        String uid = str(w.get("user_id"));
        Map<String, Integer> all = errors(uid, str(w.get("dictation_subject_type")), "", "", "");
        Map<String, Integer> before = errors(uid, str(w.get("dictation_subject_type")), "", "", str(w.get("app_work_id")));
        List<Map<String, Object>> current = new ArrayList<>(), history = new ArrayList<>();
        for (Map<String, Object> a : Store.where("work_question", "work_id", w.get("app_work_id"))) {
            if (!"1".equals(str(a.get("answer_state")))) {
                current.add(errorRow(str(a.get("question_id")), all));
                before.remove(str(a.get("question_id")));
            }
        }
        for (String id : before.keySet()) {
            history.add(errorRow(id, all));
        }
        history.sort((x, y) -> num(y.get("error_times"), 0) - num(x.get("error_times"), 0));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("current", current);
        m.put("history", history);
        return m;
    }

    private static Map<String, Object> errorRow(String questionId, Map<String, Integer> all) {
        Map<String, Object> q = Store.find("dictation_question", "app_dictation_question_id", questionId);
        Map<String, Object> r = q == null ? new LinkedHashMap<>() : item(q);
        r.put("error_times", String.valueOf(all.getOrDefault(questionId, 0)));
        return r;
    }

    private static Map<String, Object> work(Map<String, Object> req) {
        Map<String, Object> w = Store.find("work", "app_work_id", need(req, "work_id", "听写"));
        if (w == null || !"1".equals(str(w.get("type")))) {
            throw fail("听写记录不存在");
        }
        return w;
    }

    /** 知识点下面的树：每个节点 {app_knowledge_id, app_knowledge_name, question_num, child} */
    private static List<Map<String, Object>> tree(String id) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> k : Store.where("knowledge", "app_knowledge_parent_id", id)) {
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("app_knowledge_id", str(k.get("app_knowledge_id")));
            n.put("app_knowledge_name", str(k.get("app_knowledge_name")));
            n.put("question_num", String.valueOf(under(str(k.get("app_knowledge_id"))).size()));
            n.put("child", tree(str(k.get("app_knowledge_id"))));
            list.add(n);
        }
        return list;
    }

    /** 从教材到该知识点的路径 */
    static List<Map<String, Object>> path(String id) {
        List<Map<String, Object>> path = new ArrayList<>();
        for (Map<String, Object> k = Store.find("knowledge", "app_knowledge_id", id); k != null && path.size() < 10;
             k = Store.find("knowledge", "app_knowledge_id", k.get("app_knowledge_parent_id"))) {
            path.add(0, k);
        }
        return path;
    }

    /** 知识点及其下级的听写题 */
    static List<Map<String, Object>> under(String id) {
        List<Map<String, Object>> list = new ArrayList<>(Store.where("dictation_question", "knowledge_id", id));
        for (Map<String, Object> k : Store.where("knowledge", "app_knowledge_parent_id", id)) {
            list.addAll(under(str(k.get("app_knowledge_id"))));
        }
        return list;
    }

    /** 听写页的标题：subject（"语文"/"英语"）, press（教材）, chapter（单元）, topic（课） */
    static Map<String, Object> head(String kid) {
        List<String> n = names(kid);
        if (n.size() < 2 && !kid.isEmpty()) {
            throw fail("听写内容不存在");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("subject", "1".equals(subject(kid)) ? "英语" : "语文");
        for (int i = 0; i < 3; i++) {
            m.put(new String[]{"press", "chapter", "topic"}[i], n.size() > i ? n.get(i) : "");
        }
        return m;
    }

    /** 路径上的名称，第一个是教材（知识点树不从教材开始时为 ""） */
    static List<String> names(String kid) {
        List<Map<String, Object>> p = path(kid);
        List<String> n = new ArrayList<>();
        if (p.isEmpty() || !"dictation".equals(str(p.get(0).get("kind")))) {
            n.add("");
        }
        for (Map<String, Object> k : p) {
            n.add(str(k.get("app_knowledge_name")));
        }
        return n;
    }

    /** 知识点的听写学科："0"语文 "1"英语（按 subject_type "2" 判断英语） */
    static String subject(String kid) {
        List<Map<String, Object>> p = path(kid);
        return !p.isEmpty() && "2".equals(str(p.get(0).get("subject_type"))) ? "1" : "0";
    }

    static List<Map<String, Object>> items(List<Map<String, Object>> questions) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> q : questions) {
            list.add(item(q));
        }
        return list;
    }

    /** 题目副本；读音文件还不在时放一段提示音 */
    static Map<String, Object> item(Map<String, Object> q) {
        audio(str(q.get("audio")));
        audio(str(q.get("audio_en")));
        return new LinkedHashMap<>(q);
    }

    /** 按 kind 分成 sz/cy/dc/jx 四个列表（都在，没有的为空） */
    static Map<String, Object> lists(List<Map<String, Object>> items) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : KINDS) {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> i : items) {
                if (k.equals(str(i.get("kind")))) {
                    l.add(i);
                }
            }
            m.put(k + "_dictation_question", l);
        }
        return m;
    }

    /** 用户写错各题的次数：dictation_subject_type 的听写，create_date 在 from~to 内（空为不限），不算 exceptWork */
    static Map<String, Integer> errors(String userId, String subject, String from, String to, String exceptWork) {
        String end = to.length() == 10 ? to + " 23:59:59" : to;
        Map<String, Integer> n = new LinkedHashMap<>();
        for (Map<String, Object> w : Store.where("work", "user_id", userId, "type", "1")) {
            String d = str(w.get("create_date"));
            if ((subject.isEmpty() || subject.equals(str(w.get("dictation_subject_type")))) && d.compareTo(from) >= 0
                    && (end.isEmpty() || d.compareTo(end) <= 0) && !exceptWork.equals(str(w.get("app_work_id")))) {
                for (Map<String, Object> a : Store.where("work_question", "work_id", w.get("app_work_id"))) {
                    if (!"1".equals(str(a.get("answer_state")))) {
                        n.merge(str(a.get("question_id")), 1, Integer::sum);
                    }
                }
            }
        }
        return n;
    }

    /** 保存听写：作业、逐题结果；任务听写时更新布置记录；通知关注该小孩的家长。回复 JSON 字符串 {"work_id"} */
    @SuppressWarnings("unchecked")
    static Object saveWork(Map<String, Object> req, String userId, String kid, Map<String, Object> assignment) {
        Object qs = req.get("question");
        if (!(qs instanceof List) || ((List<Object>) qs).isEmpty()) {
            throw fail("没有听写结果");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        int wrong = 0;
        for (Object o : (List<Object>) qs) {
            Map<String, Object> a = (Map<String, Object>) o;
            Map<String, Object> q = Store.find("dictation_question", "app_dictation_question_id", a.get("question_id"));
            if (q == null) {
                throw fail("听写题不存在");
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("question_id", str(q.get("app_dictation_question_id")));
            r.put("answer", str(q.get("answer")));
            r.put("user_fill", str(a.get("user_fill")));
            r.put("answer_state", "1".equals(str(a.get("answer_state"))) ? "1" : "2");
            r.put("page", str(a.get("page")));
            r.put("draw_question_bg", str(a.get("draw_question_bg")));
            wrong += "1".equals(r.get("answer_state")) ? 0 : 1;
            rows.add(r);
        }
        String k0 = kid.isEmpty() ? str(Store.find("dictation_question", "app_dictation_question_id", rows.get(0).get("question_id")).get("knowledge_id")) : kid;
        String subject = subject(k0);
        List<String> names = kid.isEmpty() ? new ArrayList<>() : names(kid);
        String press = names.isEmpty() ? "复习听写" : names.remove(0);
        if (press.isEmpty() && assignment != null) {
            press = PadDictationQuestionAction.press(assignment);
        }
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("user_id", userId);
        w.put("task_id", assignment == null ? "" : str(assignment.get("app_task_user_id")));
        w.put("type", "1");
        w.put("subject_type", subject);
        w.put("dictation_subject_type", subject);
        w.put("knowledge_id", kid);
        w.put("dictation_press", press);
        w.put("dictation_chapter", String.join(" ", names));
        w.put("chapter", names.isEmpty() ? "" : names.get(0));
        w.put("lesson", names.size() < 2 ? "" : names.get(names.size() - 1));
        w.put("question_bg", req.get("question_bg") instanceof List ? req.get("question_bg") : new ArrayList<>());
        w.put("content", str(req.get("content")));
        String complete = "1";
        if (assignment != null) {
            Map<String, Object> t = Store.find("task", "app_task_id", assignment.get("task_id"));
            complete = t != null && !str(t.get("end_time")).isEmpty() && Store.now().compareTo(str(t.get("end_time"))) > 0 ? "3" : "1";
        }
        w.put("is_complete", complete);
        Map<String, Object> work = Store.insert("work", "app_work_id", w);
        String wid = str(work.get("app_work_id"));
        for (Map<String, Object> r : rows) {
            r.put("work_id", wid);
            Store.insert("work_question", "app_work_question_id", r);
        }
        if (assignment != null) {
            assignment.put("work_id", wid);
            assignment.put("is_complete", complete);
            assignment.put("update_date", Store.now());
        }
        Map<String, Object> child = Store.find("user", "app_user_id", userId);
        Map<String, Object> sub = new LinkedHashMap<>();
        sub.put("work_id", wid);
        sub.put("subject_type", subject);
        for (Map<String, Object> f : Store.where("follow", "child_id", userId)) {
            AppMessageAction.send(str(f.get("parent_id")), "6", "听写完成", (child == null ? "" : str(child.get("user_name")))
                    + "完成了" + ("0".equals(subject) ? "语文" : "英语") + "听写" + (names.isEmpty() ? "" : "：" + String.join(" ", names))
                    + "，对" + (rows.size() - wrong) + "题，错" + wrong + "题。", wid, sub, userId);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("work_id", wid);
        return StubServer.GSON.toJson(reply);
    }

    /** 读音的替身：files.example/upload/ 下还没有该文件时，生成一段 0.6 秒的提示音（8 kHz 8 位单声道 WAV，音高随地址变化） */
    private static void audio(String url) {
        String prefix = "http://files.example/upload/";
        if (!url.startsWith(prefix) || Files.get(url.substring(prefix.length())) != null) {
            return;
        }
        int n = 4800;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        double f = 300 + Math.abs(url.hashCode() % 600);
        for (int i = 0; i < n; i++) {
            b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * f * i / 8000) * Math.min(1, (n - i) / 800.0)));
        }
        Files.put(url.substring(prefix.length()), b.array());
    }
}
