// 应用服务端的替身：appQuestionAction（家长/学生端：作业与答案、课堂笔记、错题本、复习卷）。
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 记录（种类见 contract 第 4 节）：page（点阵页：page_id/press_id/subject_id、底图、题框所在页）、question_subject（大题）、
 * question（小题/空：题框坐标、答案）、work（一次提交：pages [{page_id, question_bg, blank_question_bg}]）、
 * work_question（每题结果）、error_question（错题，app_error_question_id 与 app_error_question_subject_id 相同）、
 * answer_request、message、note、notebook（笔记本页段）、knowledge、paper（复习卷，questions 内嵌）。
 */
@SuppressWarnings("unchecked")
public class AppQuestionAction extends BaseAction {

    // ---------- 作业 ----------

    /** 小孩提交的作业（新的在前） */
    public Object getWorkPage(Map<String, Object> req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> w : Store.where("work", "user_id", child(req))) {
            Map<String, Object> r = view(w, "pages", "content");
            for (String k : new String[]{"chapter", "lesson", "dictation_press", "dictation_chapter", "dictation_subject_type", "subject_type", "is_complete"}) {
                r.putIfAbsent(k, "");
            }
            r.putIfAbsent("question_bg", new ArrayList<>());
            rows.add(r);
        }
        return page(newest(rows), req);
    }

    public Object getWork(Map<String, Object> req) {
        return workPages(work(req));
    }

    /** 家长（或获准的小孩）判对错：status 1 对、2 错 */
    public Object updateWorkQuestionState(Map<String, Object> req) {
        mark(work(req), need(req, "question_id", "题目"), need(req, "status", "状态"));
        return null;
    }

    /** 作业的笔迹数据 */
    public Object getPlaybackWork(Map<String, Object> req) {
        Map<String, Object> w = work(req);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("app_work_id", w.get("app_work_id"));
        m.put("content", str(w.get("content")));
        return m;
    }

    /** 小孩申请看答案：第一次建申请（待家长审批）并给关注的家长发消息；之后回复申请状态，批准后带答案 */
    public Object getAnswer(Map<String, Object> req) {
        Map<String, Object> w = work(req);
        String qid = need(req, "question_id", "题目");
        Map<String, Object> q = Store.find("question", "app_question_id", qid);
        if (q == null) {
            throw fail("题目不存在");
        }
        List<Map<String, Object>> found = Store.where("answer_request", "work_id", w.get("app_work_id"), "question_id", qid);
        Map<String, Object> a;
        if (found.isEmpty()) {
            a = new LinkedHashMap<>();
            a.put("work_id", str(w.get("app_work_id")));
            a.put("question_id", qid);
            a.put("child_id", str(w.get("user_id")));
            a.put("status", "1");
            a = Store.insert("answer_request", "request_answer_id", a);
            Map<String, Object> u = Store.find("user", "app_user_id", w.get("user_id"));
            for (Map<String, Object> f : Store.where("follow", "child_id", w.get("user_id"))) {
                Map<String, Object> sub = new LinkedHashMap<>();
                sub.put("status", "1");
                sub.put("work_id", str(w.get("app_work_id")));
                Map<String, Object> msg = new LinkedHashMap<>();
                msg.put("to_user_id", str(f.get("parent_id")));
                msg.put("type", "1");
                msg.put("title", "查看答案申请");
                msg.put("intro", (u == null ? "" : str(u.get("user_name"))) + "申请查看作业第" + str(q.get("page_sort")) + "题的答案");
                msg.put("sub_id", str(a.get("request_answer_id")));
                msg.put("sub_data", sub);
                msg.put("creater", str(w.get("user_id")));
                msg.put("is_read", "0");
                Store.insert("message", "app_message_id", msg);
            }
        } else {
            a = found.get(0);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        String status = str(a.get("status"));
        d.put("status", status);
        Map<String, Object> ans = new LinkedHashMap<>();
        ans.put("show_answer_type", "2".equals(status) ? str(q.get("show_answer_type")) : "");
        ans.put("show_answer", "2".equals(status) ? str(q.get("show_answer")) : "");
        d.put("answer", ans);
        d.put("analysis", "2".equals(status) ? str(q.get("analysis")) : "");
        Map<String, Object> r = new LinkedHashMap<>(d);
        r.put("data", d);
        return r;
    }

    /** 家长审批看答案申请：status 2 同意、3 拒绝 */
    public Object approveRuquestAnswer(Map<String, Object> req) {
        Map<String, Object> a = Store.find("answer_request", "request_answer_id", need(req, "request_answer_id", "申请"));
        String status = need(req, "status", "状态");
        if (a == null) {
            throw fail("申请不存在");
        }
        if (!"2".equals(status) && !"3".equals(status)) {
            throw fail("状态错误");
        }
        a.put("status", status);
        for (Map<String, Object> m : Store.where("message", "type", "1", "sub_id", a.get("request_answer_id"))) {
            ((Map<String, Object>) m.get("sub_data")).put("status", status);
        }
        return null;
    }

    // ---------- 课堂笔记 ----------

    /** 笔记本页的底图：按笔的 OwnerID/BookID/PageID 找 notebook 页段 */
    public Object getNoteBg(Map<String, Object> req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : (List<Map<String, Object>>) (List<?>) list(req.get("page"))) {
            int no = num(p.get("page_id"), -1);
            for (Map<String, Object> b : Store.where("notebook", "press_id", str(p.get("press_id")), "subject_id", str(p.get("subject_id")))) {
                if (no >= num(b.get("page_from"), 0) && no <= num(b.get("page_to"), -1)) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("page_id", String.valueOf(no));
                    r.put("subject_id", str(b.get("subject_id")));
                    r.put("code_width", str(b.get("code_width")));
                    r.put("code_height", str(b.get("code_height")));
                    r.put("thumb", str(b.get("thumb")));
                    list.add(r);
                    break;
                }
            }
        }
        return list;
    }

    /** 保存上传的笔记页，回复新建的笔记 */
    public Object saveNote(Map<String, Object> req) {
        String user = child(req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object t : list(req.get("thumb"))) {
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("user_id", user);
            n.put("thumb", str(t));
            n.put("subject_type", null);
            n.put("knowledge_id", "");
            n.put("app_knowledge_name", "");
            list.add(noteRow(Store.insert("note", "app_note_id", n)));
        }
        if (list.isEmpty()) {
            throw fail("没有笔记");
        }
        return list;
    }

    public Object getNotePage(Map<String, Object> req) {
        String subject = str(req.get("subject_type")), k = str(req.get("knowledge_id"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> n : Store.where("note", "user_id", child(req))) {
            if ((subject.isEmpty() || subject.equals(str(n.get("subject_type")))) && (k.isEmpty() || k.equals(str(n.get("knowledge_id"))))
                    && inRange(n, req)) {
                rows.add(noteRow(n));
            }
        }
        return page(newest(rows), req);
    }

    /** 小孩笔记里用到的知识点 */
    public Object getNoteScreenKnowledge(Map<String, Object> req) {
        Set<String> ids = new LinkedHashSet<>();
        for (Map<String, Object> n : Store.where("note", "user_id", child(req))) {
            ids.add(str(n.get("knowledge_id")));
        }
        return knowledge(ids);
    }

    /** 知识点树的一层：knowledge_id 为空时是最上层（父为 "0"，按年级、学科） */
    public Object getNoteKnowledge(Map<String, Object> req) {
        String parent = str(req.get("knowledge_id")).isEmpty() ? "0" : str(req.get("knowledge_id")), grade = str(req.get("grade_id")), subject = str(req.get("subject_type"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> k : Store.where("knowledge", "app_knowledge_parent_id", parent)) {
            if (match(k, "grade_id", grade) && match(k, "subject_type", subject)) {
                list.add(knowledgeRow(k));
            }
        }
        return list;
    }

    public Object setNoteSubject(Map<String, Object> req) {
        Map<String, Object> n = note(req);
        n.put("subject_type", need(req, "subject_type", "科目"));
        n.put("knowledge_id", "");
        n.put("app_knowledge_name", "");
        return null;
    }

    public Object setNoteKnowledge(Map<String, Object> req) {
        Map<String, Object> n = note(req);
        Map<String, Object> k = Store.find("knowledge", "app_knowledge_id", need(req, "knowledge_id", "知识点"));
        if (k == null) {
            throw fail("知识点不存在");
        }
        n.put("knowledge_id", str(k.get("app_knowledge_id")));
        n.put("app_knowledge_name", str(k.get("app_knowledge_name")));
        return null;
    }

    public Object deleteNote(Map<String, Object> req) {
        Store.all("note").remove(note(req));
        return null;
    }

    // ---------- 错题本 ----------

    public Object getErrorQuestionPage(Map<String, Object> req) {
        return page(errors(child(req), str(req.get("subject_type")), req), req);
    }

    public Object getErrorQuestionType(Map<String, Object> req) {
        return types(child(req), str(req.get("subject_type")));
    }

    /** 错题详情：所在页（底图、题框）、各空的坐标与答案、订正状态 */
    public Object getErrorQuestionDetail(Map<String, Object> req) {
        Map<String, Object> e = error(str(req.get("error_question_subject_id")));
        Map<String, Object> qs = Store.find("question_subject", "app_question_subject_id", e.get("app_question_subject_id"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("question_bg", questionBg(e, qs));
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("is_revise", str(e.get("is_revise")));
        s.put("grasp", str(e.get("grasp")));
        s.put("reason", str(e.get("reason")));
        d.put("error_question_subject", s);
        List<Map<String, Object>> qs2 = new ArrayList<>();
        for (Map<String, Object> q : questions(e.get("app_question_subject_id"))) {
            qs2.add(pick(q, "app_question_id", "coordinate_start", "coordinate_end", "show_answer_type", "show_answer"));
        }
        d.put("question_list", qs2);
        d.put("union_prev_question_bg", union(qs, "union_prev_id"));
        d.put("union_next_question_bg", union(qs, "union_next_id"));
        return d;
    }

    public Object deleteErrorQuestions(Map<String, Object> req) {
        for (Object id : list(req.get("error_question_subject_ids"))) {
            Store.all("error_question").removeAll(Store.where("error_question", "app_error_question_subject_id", str(id)));
        }
        return null;
    }

    /** 订正图片与同一本错题本里的上一题、下一题 */
    public Object getRevise(Map<String, Object> req) {
        Map<String, Object> e = error(str(req.get("error_question_subject_id")));
        List<Map<String, Object>> list = errors(str(e.get("user_id")), str(e.get("subject_type")), new LinkedHashMap<>());
        int i = list.indexOf(e);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("revise_thumb", new ArrayList<>(list(e.get("revise_thumb"))));
        d.put("pre_error_question_subject_id", i > 0 ? str(list.get(i - 1).get("app_error_question_subject_id")) : "");
        d.put("next_error_question_subject_id", i >= 0 && i < list.size() - 1 ? str(list.get(i + 1).get("app_error_question_subject_id")) : "");
        return d;
    }

    /** 保存订正图片（完整列表），有图即为已订正 */
    public Object saveRevise(Map<String, Object> req) {
        Map<String, Object> e = error(need(req, "error_question_subject_id", "错题"));
        List<Object> thumbs = new ArrayList<>();
        for (Object t : list(req.get("revise_thumb"))) {
            thumbs.add(str(t));
        }
        e.put("revise_thumb", thumbs);
        e.put("is_revise", thumbs.isEmpty() ? "0" : "1");
        e.put("revise_date", Store.now());
        return null;
    }

    /** 掌握程度、错误原因：空串表示不改 */
    public Object updateWorkQuestionGrasp(Map<String, Object> req) {
        Map<String, Object> e = error(need(req, "error_question_subject_id", "错题"));
        for (String k : new String[]{"grasp", "reason"}) {
            if (!str(req.get(k)).isEmpty()) {
                e.put(k, str(req.get(k)));
            }
        }
        return null;
    }

    /** “复习昨天的错题”任务（task_id 为布置记录）：任务开始前一天错的题 */
    public Object getReviseListByTask(Map<String, Object> req) {
        Map<String, Object> a = Store.find("task_user", "app_task_user_id", need(req, "task_id", "任务"));
        if (a == null) {
            throw fail("任务不存在");
        }
        Map<String, Object> t = Store.find("task", "app_task_id", a.get("task_id"));
        String start = t == null ? "" : str(t.get("start_time"));
        String day = start.length() < 10 ? "" : java.time.LocalDate.parse(start.substring(0, 10)).minusDays(1).toString();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : errors(str(a.get("user_id")), "", new LinkedHashMap<>())) {
            if (str(e.get("error_date")).startsWith(day)) {
                list.add(e);
            }
        }
        return list;
    }

    /** 组卷用的题卡：大题所在页与题框、各空 */
    public Object getErrorQuestionSubjectData(Map<String, Object> req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object id : list(req.get("error_question_subject_ids"))) {
            Map<String, Object> e = error(str(id));
            Map<String, Object> bg = questionBg(e, Store.find("question_subject", "app_question_subject_id", e.get("app_question_subject_id")));
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("app_question_subject_id", str(e.get("app_question_subject_id")));
            s.put("question_bg", bg.get("thumb"));
            s.putAll(bg);
            s.remove("thumb");
            List<Map<String, Object>> qs = new ArrayList<>();
            for (Map<String, Object> q : questions(e.get("app_question_subject_id"))) {
                qs.add(pick(q, "app_question_id", "coordinate_start", "coordinate_end"));
            }
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("question_subject", s);
            card.put("question_list", qs);
            list.add(card);
        }
        return list;
    }

    /** 保存复习卷：paper_id 由客户端生成（即卷上的二维码） */
    public Object createPaper(Map<String, Object> req) {
        String id = need(req, "paper_id", "试卷编号");
        if (Store.find("paper", "app_paper_id", id) != null) {
            throw fail("试卷已存在");
        }
        List<Map<String, Object>> qs = new ArrayList<>();
        for (Map<String, Object> o : (List<Map<String, Object>>) (List<?>) list(req.get("question_ids"))) {
            Map<String, Object> q = Store.find("question", "app_question_id", o.get("question_id"));
            if (q == null) {
                continue;
            }
            Map<String, Object> qs1 = Store.find("question_subject", "app_question_subject_id", q.get("app_question_subject_id"));
            Map<String, Object> pq = new LinkedHashMap<>();
            pq.put("app_paper_question_id", Store.newId());
            pq.put("question_id", str(q.get("app_question_id")));
            pq.put("remark", str(o.get("remark")));
            pq.put("title", qs1 == null ? "" : str(qs1.get("title")));
            pq.put("title_type", qs1 == null ? "2" : str(qs1.get("title_type")));
            pq.put("show_answer_type", str(q.get("show_answer_type")));
            pq.put("show_answer", str(q.get("show_answer")));
            pq.put("is_right", "0");
            qs.add(pq);
        }
        if (qs.isEmpty()) {
            throw fail("请选择题目");
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("app_paper_id", id);
        p.put("user_id", child(req));
        p.put("title", need(req, "title", "试卷名称"));
        p.put("subject_type", str(req.get("subject_type")));
        p.put("thumb", str(req.get("thumb")));
        p.put("is_correct", "0");
        p.put("create_date", Store.now());
        p.put("questions", qs);
        Store.all("paper").add(p);
        return null;
    }

    public Object getPaperPage(Map<String, Object> req) {
        String subject = str(req.get("subject_type")), correct = str(req.get("is_correct")), title = str(req.get("title"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : Store.where("paper", "user_id", child(req))) {
            if ((subject.isEmpty() || subject.equals(str(p.get("subject_type")))) && (correct.isEmpty() || correct.equals(str(p.get("is_correct"))))
                    && str(p.get("title")).contains(title) && inRange(p, req)) {
                rows.add(view(p, "questions"));
            }
        }
        return page(newest(rows), req);
    }

    public Object getPaper(Map<String, Object> req) {
        Map<String, Object> p = paper(need(req, "paper_id", "试卷"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("paper", view(p, "questions"));
        d.put("question", p.get("questions"));
        return d;
    }

    /** 复习卷上的题做错：标为错，原错题再错一次 */
    public Object updatePaperQuestionState(Map<String, Object> req) {
        String id = need(req, "paper_question_id", "题目");
        for (Map<String, Object> p : Store.all("paper")) {
            for (Map<String, Object> pq : (List<Map<String, Object>>) p.get("questions")) {
                if (id.equals(str(pq.get("app_paper_question_id")))) {
                    pq.put("is_right", need(req, "status", "状态"));
                    Map<String, Object> q = Store.find("question", "app_question_id", pq.get("question_id"));
                    String user = str(req.get("user_id")).isEmpty() ? str(p.get("user_id")) : str(req.get("user_id"));
                    if (q != null) {
                        addError(user, q, null, null);
                    }
                    return null;
                }
            }
        }
        throw fail("题目不存在");
    }

    /** 批改完成：各题对错，试卷为已批改 */
    public Object correctPaper(Map<String, Object> req) {
        Map<String, Object> p = paper(need(req, "paper_id", "试卷"));
        for (Map<String, Object> o : (List<Map<String, Object>>) (List<?>) list(req.get("papaerQuestion"))) {
            for (Map<String, Object> pq : (List<Map<String, Object>>) p.get("questions")) {
                if (str(o.get("paper_question_id")).equals(str(pq.get("app_paper_question_id")))) {
                    pq.put("is_right", str(o.get("is_right")));
                }
            }
        }
        p.put("is_correct", "1");
        p.put("correct_date", Store.now());
        return null;
    }

    public Object deletePapers(Map<String, Object> req) {
        for (Object id : list(req.get("paper_ids"))) {
            Store.all("paper").removeAll(Store.where("paper", "app_paper_id", str(id)));
        }
        return null;
    }

    // ---------- 共用（padQuestionAction、老师批改也用） ----------

    /** 作业的各页（getWork 的回复，老师端 getWork 同样形状）：底图为带笔迹的页，题目带本次结果；作业没记 pages 时按各题结果的页 */
    static List<Map<String, Object>> workPages(Map<String, Object> w) {
        List<Map<String, Object>> wps = (List<Map<String, Object>>) (List<?>) list(w.get("pages"));
        if (wps.isEmpty()) {
            Map<String, Map<String, Object>> byPage = new LinkedHashMap<>();
            for (Map<String, Object> wq : Store.where("work_question", "work_id", w.get("app_work_id"))) {
                Map<String, Object> wp = byPage.computeIfAbsent(str(wq.get("page_id")), k -> new LinkedHashMap<>());
                wp.put("page_id", str(wq.get("page_id")));
                wp.put("question_bg", str(wq.get("draw_question_bg")));
                wp.put("blank_question_bg", str(wq.get("blank_question_bg")));
            }
            wps = new ArrayList<>(byPage.values());
        }
        List<Map<String, Object>> pages = new ArrayList<>();
        for (Map<String, Object> wp : wps) {
            Map<String, Object> p = Store.find("page", "page_id", wp.get("page_id"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("page_id", str(wp.get("page_id")));
            r.put("subject_type", p == null ? str(w.get("subject_type")) : str(p.get("subject_type")));
            r.put("question_bg", str(wp.get("question_bg")));
            r.put("blank_question_bg", str(wp.get("blank_question_bg")));
            r.put("chapter", chapter(p, "chapter"));
            r.put("lesson", chapter(p, "lesson"));
            r.put("code_width", p == null ? "" : str(p.get("code_width")));
            r.put("code_height", p == null ? "" : str(p.get("code_height")));
            List<Map<String, Object>> qs = new ArrayList<>();
            for (Map<String, Object> q : Store.where("question", "page_id", wp.get("page_id"))) {
                List<Map<String, Object>> wq = Store.where("work_question", "work_id", w.get("app_work_id"), "question_id", q.get("app_question_id"));
                if (wq.isEmpty()) {
                    continue;
                }
                Map<String, Object> m = pick(q, "coordinate_start", "coordinate_end", "show_answer_type", "show_answer", "analysis", "answer", "question_type", "page_sort");
                m.put("question_id", str(q.get("app_question_id")));
                m.put("question_subject_id", str(q.get("app_question_subject_id")));
                m.put("answer_state", str(wq.get(0).get("answer_state")));
                m.put("user_fill", str(wq.get(0).get("user_fill")));
                m.put("review_score", str(wq.get(0).get("review_score")).isEmpty() ? "0" : str(wq.get(0).get("review_score")));
                m.put("score", num(q.get("score"), 0));
                qs.add(m);
            }
            qs.sort((x, y) -> num(x.get("page_sort"), 0) - num(y.get("page_sort"), 0));
            r.put("question", qs);
            pages.add(r);
        }
        return pages;
    }

    /** 改一题的结果：状态 2、3 记入错题本，改为对时（该大题在本作业里没有错的空了）移出错题本 */
    static void mark(Map<String, Object> w, String questionId, String state) {
        List<Map<String, Object>> wq = Store.where("work_question", "work_id", w.get("app_work_id"), "question_id", questionId);
        Map<String, Object> q = Store.find("question", "app_question_id", questionId);
        if (wq.isEmpty() || q == null) {
            throw fail("题目不存在");
        }
        wq.get(0).put("before_status", str(wq.get(0).get("answer_state")));
        wq.get(0).put("answer_state", state);
        if ("2".equals(state) || "3".equals(state)) {
            addError(str(w.get("user_id")), q, w, str(wq.get(0).get("draw_question_bg")));
        } else if ("1".equals(state)) {
            for (Map<String, Object> o : Store.where("work_question", "work_id", w.get("app_work_id"), "question_subject_id", q.get("app_question_subject_id"))) {
                if ("2".equals(str(o.get("answer_state"))) || "3".equals(str(o.get("answer_state")))) {
                    return;
                }
            }
            Store.all("error_question").removeAll(Store.where("error_question", "user_id", w.get("user_id"), "app_question_subject_id", q.get("app_question_subject_id")));
        }
    }

    /** 错题本加一题（按大题）：已有则错误次数加一 */
    static void addError(String user, Map<String, Object> q, Map<String, Object> w, String drawBg) {
        List<Map<String, Object>> old = Store.where("error_question", "user_id", user, "app_question_subject_id", q.get("app_question_subject_id"));
        if (!old.isEmpty()) {
            Map<String, Object> e = old.get(0);
            if (w == null || !str(w.get("app_work_id")).equals(str(e.get("work_id")))) {
                e.put("error_times", String.valueOf(num(e.get("error_times"), 0) + 1));
            }
            e.put("work_id", w == null ? str(e.get("work_id")) : str(w.get("app_work_id")));
            e.put("error_date", Store.now());
            return;
        }
        Map<String, Object> qs = Store.find("question_subject", "app_question_subject_id", q.get("app_question_subject_id"));
        Map<String, Object> p = Store.find("page", "page_id", q.get("page_id"));
        String id = Store.newId();
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("app_error_question_subject_id", id);
        e.put("app_error_question_id", id);
        e.put("user_id", user);
        e.put("app_question_subject_id", str(q.get("app_question_subject_id")));
        e.put("page_id", str(q.get("page_id")));
        e.put("teach_assist_id", p == null ? "" : str(p.get("teach_assist_id")));
        e.put("subject_type", p == null ? "" : str(p.get("subject_type")));
        e.put("question_type", qs == null ? str(q.get("question_type")) : str(qs.get("question_type")));
        e.put("topic", p == null ? "" : AppClassAction.subjectName(str(p.get("subject_type"))));
        e.put("chapter", chapter(p, "chapter"));
        e.put("lesson", chapter(p, "lesson"));
        e.put("title", qs == null ? "" : str(qs.get("title")));
        e.put("title_type", qs == null ? "2" : str(qs.get("title_type")));
        e.put("question_coordinate_start", qs == null ? str(q.get("coordinate_start")) : str(qs.get("question_coordinate_start")));
        e.put("question_coordinate_end", qs == null ? str(q.get("coordinate_end")) : str(qs.get("question_coordinate_end")));
        e.put("question_bg", drawBg == null ? "" : drawBg);
        e.put("work_id", w == null ? "" : str(w.get("app_work_id")));
        e.put("is_revise", "0");
        e.put("grasp", "0");
        e.put("reason", "");
        e.put("error_times", "1");
        e.put("revise_thumb", new ArrayList<>());
        e.put("error_date", Store.now());
        e.put("create_date", Store.now());
        Store.all("error_question").add(e);
    }

    /** 一个学生某学科（空为全部）的错题，按筛选条件（题型、订正、掌握、错误次数、原因、时间），新的在前 */
    static List<Map<String, Object>> errors(String user, String subject, Map<String, Object> f) {
        List<Object> types = list(f.get("question_type")), grasp = list(f.get("grasp")), times = list(f.get("error_times")), reason = list(f.get("reason"));
        String revise = str(f.get("is_revise"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> e : Store.where("error_question", "user_id", user)) {
            int n = num(e.get("error_times"), 1);
            if ((subject.isEmpty() || subject.equals(str(e.get("subject_type")))) && (types.isEmpty() || types.contains(str(e.get("question_type"))))
                    && (revise.isEmpty() || revise.equals(str(e.get("is_revise")))) && (grasp.isEmpty() || grasp.contains(str(e.get("grasp"))))
                    && (reason.isEmpty() || reason.contains(str(e.get("reason")))) && (times.isEmpty() || times.contains(String.valueOf(Math.min(n, 5))))
                    && inRange(e, f)) {
                rows.add(e);
            }
        }
        return newest(rows);
    }

    static List<Map<String, Object>> types(String user, String subject) {
        Set<String> set = new LinkedHashSet<>();
        for (Map<String, Object> e : errors(user, subject, new LinkedHashMap<>())) {
            set.add(str(e.get("question_type")));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String t : set) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("question_type", t);
            list.add(m);
        }
        return list;
    }

    /** 页的单元（chapter）与课（lesson）：页上没写时取其教辅章节（chapter_id）及上一级的名称 */
    static String chapter(Map<String, Object> p, String key) {
        if (p == null || !str(p.get(key)).isEmpty()) {
            return p == null ? "" : str(p.get(key));
        }
        Map<String, Object> c = Store.find("teach_assist_chapter", "app_teach_assist_chapter_id", p.get("chapter_id"));
        Map<String, Object> up = c == null ? null : Store.find("teach_assist_chapter", "app_teach_assist_chapter_id", c.get("parent_id"));
        Map<String, Object> r = "lesson".equals(key) ? c : up;
        return r == null ? "" : str(r.get("app_teach_assist_chapter_name"));
    }

    /** 知识点行（按 id，跳过空的与不存在的） */
    static List<Map<String, Object>> knowledge(Set<String> ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> k = id.isEmpty() ? null : Store.find("knowledge", "app_knowledge_id", id);
            if (k != null) {
                list.add(knowledgeRow(k));
            }
        }
        return list;
    }

    /** 笔记行：user_name 为空（有姓名时详情页只读） */
    static Map<String, Object> noteRow(Map<String, Object> n) {
        Map<String, Object> r = new LinkedHashMap<>(n);
        r.put("user_name", "");
        return r;
    }

    /** 记录的 create_date 是否在请求的 start_time..end_time（按天比较，空为不限） */
    static boolean inRange(Map<String, Object> r, Map<String, Object> req) {
        String d = str(r.get("create_date")), from = str(req.get("start_time")), to = str(req.get("end_time"));
        d = d.length() >= 10 ? d.substring(0, 10) : d;
        return (from.length() < 10 || d.compareTo(from.substring(0, 10)) >= 0) && (to.length() < 10 || d.compareTo(to.substring(0, 10)) <= 0);
    }

    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : Collections.emptyList();
    }

    static <T extends Map<String, Object>> List<T> newest(List<T> rows) {
        rows.sort((x, y) -> str(y.get("create_date")).compareTo(str(x.get("create_date"))));
        return rows;
    }

    static Map<String, Object> pick(Map<String, Object> r, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, str(r.get(k)));
        }
        return m;
    }

    private static Map<String, Object> knowledgeRow(Map<String, Object> k) {
        return pick(k, "app_knowledge_id", "app_knowledge_name");
    }

    /** 记录有该字段时须相等 */
    private static boolean match(Map<String, Object> r, String key, String v) {
        return v.isEmpty() || str(r.get(key)).isEmpty() || v.equals(str(r.get(key)));
    }

    /** 一个大题的各空，按题号 */
    private static List<Map<String, Object>> questions(Object questionSubjectId) {
        List<Map<String, Object>> qs = Store.where("question", "app_question_subject_id", questionSubjectId);
        qs.sort((x, y) -> num(x.get("page_sort"), 0) - num(y.get("page_sort"), 0));
        return qs;
    }

    /** 错题所在页：小孩写过的页（没有则为空白底图）与大题框 */
    private static Map<String, Object> questionBg(Map<String, Object> e, Map<String, Object> qs) {
        Map<String, Object> p = Store.find("page", "page_id", qs == null ? e.get("page_id") : qs.get("page_id"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("thumb", !str(e.get("question_bg")).isEmpty() ? str(e.get("question_bg")) : p == null ? "" : str(p.get("thumb")));
        m.put("code_width", p == null ? "" : str(p.get("code_width")));
        m.put("code_height", p == null ? "" : str(p.get("code_height")));
        m.put("question_coordinate_start", str(e.get("question_coordinate_start")));
        m.put("question_coordinate_end", str(e.get("question_coordinate_end")));
        return m;
    }

    /** 跨页大题的另一半（question_subject 的 union_prev_id / union_next_id），无则 null */
    private static Map<String, Object> union(Map<String, Object> qs, String key) {
        Map<String, Object> o = qs == null ? null : Store.find("question_subject", "app_question_subject_id", qs.get(key));
        Map<String, Object> p = o == null ? null : Store.find("page", "page_id", o.get("page_id"));
        if (p == null) {
            return null;
        }
        Map<String, Object> m = pick(o, "question_coordinate_start", "question_coordinate_end");
        m.put("thumb", str(p.get("thumb")));
        return m;
    }

    private static Map<String, Object> error(String id) {
        Map<String, Object> e = Store.find("error_question", "app_error_question_subject_id", id);
        if (e == null) {
            throw fail("错题不存在");
        }
        return e;
    }

    private static Map<String, Object> paper(String id) {
        Map<String, Object> p = Store.find("paper", "app_paper_id", id);
        if (p == null) {
            throw fail("试卷不存在");
        }
        return p;
    }

    private static Map<String, Object> note(Map<String, Object> req) {
        Map<String, Object> n = Store.find("note", "app_note_id", need(req, "note_id", "笔记"));
        if (n == null) {
            throw fail("笔记不存在");
        }
        return n;
    }

    private static Map<String, Object> work(Map<String, Object> req) {
        Map<String, Object> w = Store.find("work", "app_work_id", need(req, "work_id", "作业"));
        if (w == null) {
            throw fail("作业不存在");
        }
        return w;
    }

    /** 小孩：user_id 为空时用当前用户 */
    private String child(Map<String, Object> req) {
        String id = str(req.get("user_id"));
        return id.isEmpty() ? userId() : id;
    }
}
