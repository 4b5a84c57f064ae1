// 应用服务端的替身：padReportAction（老师端统计：作业/试卷/听写/错题/笔记报表，错题与笔记的学生统计）。
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 错题 error_question（user_id, subject_type, is_revise, app_question_subject_id → question_subject → page 的教辅）与笔记 note（user_id, subject_type,
 * knowledge_id）按班级成员 member 统计。
 */
public class PadReportAction extends BaseAction {

    /** 报表列表（分页）：type 0作业 1试卷 2听写 为班级的任务；3错题 4笔记 为班级的每个学科一行 */
    @SuppressWarnings("unchecked")
    public Object getReportPage(Map<String, Object> req) {
        String cls = need(req, "class_id", "班级"), type = need(req, "type", "报表类型"), cs = str(req.get("class_subject_id"));
        List<Map<String, Object>> rows = new ArrayList<>();
        if ("3".equals(type) || "4".equals(type)) {
            List<Map<String, Object>> members = Store.where("member", "class_id", cls);
            for (Map<String, Object> s : PadTeacherAction.subjects(cls)) {
                if (!cs.isEmpty() && !cs.equals(str(s.get("app_class_subject_id")))) {
                    continue;
                }
                Map<String, Object> r = new LinkedHashMap<>(s);
                Map<String, Object> u = Store.find("user", "app_user_id", s.get("teacher_id"));
                int done = 0;
                String date = str(s.get("create_date"));
                for (Map<String, Object> m : members) {
                    List<Map<String, Object>> list = Store.where("3".equals(type) ? "error_question" : "note",
                            "user_id", m.get("user_id"), "subject_type", s.get("subject_type"));
                    done += list.isEmpty() ? 0 : 1;
                    for (Map<String, Object> x : list) {
                        date = str(x.get("create_date")).compareTo(date) > 0 ? str(x.get("create_date")) : date;
                    }
                }
                r.put("title", s.get("subject") + ("3".equals(type) ? "错题统计报表" : "笔记统计报表"));
                r.put("teacher", u == null ? "" : str(u.get("user_name")));
                r.put("complete_num", String.valueOf(done));
                r.put("total_num", String.valueOf(members.size()));
                r.put("create_date", date.length() >= 10 ? date : Store.now());
                rows.add(r);
            }
        } else {
            Map<String, Object> q = new LinkedHashMap<>(req);
            q.put("task_type", type);
            q.put("teach_assist_id", "");
            q.put("start", 1);
            q.put("limit", Integer.MAX_VALUE);
            rows.addAll((List<Map<String, Object>>) ((Map<String, Object>) new PadTeacherAction().getWorkPage(q)).get("result"));
        }
        return page(rows, req);
    }

    /** 班级每个学生在该学科（与教辅）的错题数、订正比例（%） */
    public Object getReportErrorQuestion(Map<String, Object> req) {
        Map<String, Object> cs = subject(req);
        String ta = str(req.get("teach_assist_id"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : Store.where("member", "class_id", cs.get("class_id"))) {
            int n = 0, revised = 0;
            for (Map<String, Object> e : Store.where("error_question", "user_id", m.get("user_id"), "subject_type", cs.get("subject_type"))) {
                Map<String, Object> qs = Store.find("question_subject", "app_question_subject_id", e.get("app_question_subject_id"));
                Map<String, Object> p = qs == null ? null : Store.find("page", "page_id", qs.get("page_id"));
                if (ta.isEmpty() || p != null && ta.equals(str(p.get("teach_assist_id")))) {
                    n++;
                    revised += "1".equals(str(e.get("is_revise"))) ? 1 : 0;
                }
            }
            Map<String, Object> r = user(m);
            r.put("error_question_count", String.valueOf(n));
            r.put("revise_question_count", String.valueOf(revised));
            r.put("revise_question_scale", String.valueOf(n == 0 ? 100 : revised * 100 / n));
            list.add(r);
        }
        return list;
    }

    /** 班级每个学生在该学科该知识点的笔记（没有时 app_note_id 为 null，显示未完成） */
    public Object getReportNote(Map<String, Object> req) {
        Map<String, Object> cs = subject(req);
        String k = str(req.get("knowledge_id"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : Store.where("member", "class_id", cs.get("class_id"))) {
            Map<String, Object> note = null;
            for (Map<String, Object> n : Store.where("note", "user_id", m.get("user_id"), "subject_type", cs.get("subject_type"))) {
                if (k.isEmpty() || k.equals(str(n.get("knowledge_id")))) {
                    note = n;
                }
            }
            Map<String, Object> r = user(m);
            r.put("app_note_id", note == null ? null : str(note.get("app_note_id")));
            r.put("thumb", note == null ? "" : str(note.get("thumb")));
            r.put("create_date", note == null ? "" : str(note.get("create_date")));
            list.add(r);
        }
        return list;
    }

    private static Map<String, Object> subject(Map<String, Object> req) {
        Map<String, Object> cs = Store.find("class_subject", "app_class_subject_id", need(req, "class_subject_id", "学科"));
        if (cs == null || !str(req.get("class_id")).isEmpty() && !str(req.get("class_id")).equals(str(cs.get("class_id")))) {
            throw fail("班级学科不存在");
        }
        return cs;
    }

    private static Map<String, Object> user(Map<String, Object> member) {
        Map<String, Object> u = Store.find("user", "app_user_id", member.get("user_id"));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("app_user_id", str(member.get("user_id")));
        r.put("user_name", u == null ? "" : str(u.get("user_name")));
        r.put("head_icon", u == null ? "" : str(u.get("head_icon")));
        return r;
    }
}
