/*
 * Walks questionsAllList page by page. Each question that has pen strokes under jsonArray is sent
 * to getPenText together with that page's background and white path, its answer and its question
 * metadata. Each question without strokes goes straight into questionRequestList as an unanswered
 * entry. pathlist and whitePathlist are indexed by the same page index, so each needs at least as
 * many entries as questionsAllList.
 */
package com.jallevel.yijianapp.work.activities

import com.jallevel.core.common.utils.StringUtil

internal class RecognizeAnswersTask(
    /** 父类实例。 */
    private val owner: DataUploadBluePenActivity.MyHandler) : Runnable {
    /**
     * 重写run方法，设置自定义业务流程。
     */
    override fun run() {
        for (i in owner.activity.questionsAllList.indices) {
            val list = owner.activity.questionsAllList[i]

            for (j in list.indices) {
                val questionDic = list[j]

                if (questionDic["jsonArray"] != null) {
                    owner.activity.getPenText(
                        questionDic["jsonArray"] as List<*>,
                        StringUtil.getString(questionDic["answer"]),
                        owner.activity.pathlist!![i],
                        owner.activity.whitePathlist!![i], StringUtil.getString(questionDic["app_question_id"]),
                        StringUtil.getString(questionDic["page_sort"]),
                        StringUtil.getString(questionDic["question_type"]),
                        StringUtil.getString(questionDic["validate_type"]),
                        StringUtil.getString(questionDic["subject_type"]),
                        StringUtil.getString(questionDic["is_trim"]))
                } else {
                    // An unanswered entry has an empty user_fill, the page background, and
                    // answer_state "2".
                    val dic = HashMap<String, Any>()
                    dic["question_id"] = StringUtil.getString(questionDic["app_question_id"])
                    dic["user_fill"] = ""
                    dic["draw_question_bg"] = owner.activity.pathlist!![i]
                    dic["answer_state"] = "2"
                    owner.activity.questionRequestList.add(dic)
                }
            }
        }
    }
}
