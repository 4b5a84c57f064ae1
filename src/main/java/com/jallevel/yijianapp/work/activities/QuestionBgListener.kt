/*
 * Handles the page list returned for the current work type and turns the activity's collected dots
 * into one work record. Each dot is matched against the returned pages by page, owner and book id,
 * then sorted into Chinese, maths or English lists by the page's type "0", "1" or "2".
 * getTotalTime gives each subject a start time and total duration. These are combined with the
 * activity's break counts, break records and interruption totals into a map, deep-cloned and
 * appended to work_list. TypeResult is processed one entry at a time: typeListSize is the current
 * index, and after the last entry saveWork is called instead of loading the next one.
 */
package com.jallevel.yijianapp.work.activities

import com.jallevel.core.common.net.OnActionListener
import com.jallevel.core.common.utils.StringUtil
import com.midera.tqlpencomm.Dot

internal class QuestionBgListener(private val owner: DataUploadBluePenActivity.MyHandler) : OnActionListener {
    override fun onSuccess(message: String, body: Any?) {
        // The cast is unchecked; each element is then read as a map with keys page_id, press_id,
        // subject_id and type.
        val dataArray = body as List<Map<String,Any>>

        //将取出的笔记拆封，并分类试题
        val chinesePenData = ArrayList<Dot>()
        val mathsPenData = ArrayList<Dot>()
        val englishPenData = ArrayList<Dot>()

        // Every dot is checked against every page entry, so a dot that matches two entries is
        // added twice.
        for (dot in owner.activity.workPathlist) {
            for (dict in dataArray) {
                if (dot.PageID == dict["page_id"] && dot.OwnerID == dict["press_id"] && dot.BookID == dict["subject_id"]) {
                    if (dict["type"] == "0") {
                        chinesePenData.add(dot)

                    } else if (dict["type"] == "1") {
                        mathsPenData.add(dot)

                    } else if (dict["type"] == "2") {
                        englishPenData.add(dot)
                    }
                }
            }
        }

        //获取各科目的开始时间与总时长
        val cnDct = owner.activity.getTotalTime(0,chinesePenData)
        val maDct = owner.activity.getTotalTime(1,mathsPenData)
        val enDct = owner.activity.getTotalTime(2,englishPenData)

        val data = HashMap<String,Any>()
        data["question_bg"] = owner.activity.pathlist!!
        data["question"] = owner.activity.questionRequestList

        data["content"] = ""
        data["yw_break_times"] = owner.activity.chineseTimes
        data["yw_start_time"] = StringUtil.getString(cnDct["startTime"])
        // Total time is truncated to Int. Work time is total minus interruption, for example a
        // total of 40 with an interruption of 5 gives 35.
        data["yw_total_min"] = (cnDct["totalDuration"] as Long).toInt()
        data["yw_work_min"] = ((cnDct["totalDuration"] as Long) - owner.activity.cnInterruptDuration).toInt()
        data["yw_break_record"] = owner.activity.chineseBreakRecord

        data["sx_break_times"] = owner.activity.mathematicsTimes
        data["sx_start_time"] = StringUtil.getString(maDct["startTime"])
        data["sx_total_min"] = (maDct["totalDuration"] as Long).toInt()
        data["sx_work_min"] = ((maDct["totalDuration"] as Long) - owner.activity.maInterruptDuration).toInt()
        data["sx_break_record"] = owner.activity.mathematicsBreakRecord

        data["yy_break_times"] = owner.activity.englishTimes
        data["yy_start_time"] = StringUtil.getString(enDct["startTime"])
        data["yy_total_min"] = (enDct["totalDuration"] as Long).toInt()
        data["yy_work_min"] = ((enDct["totalDuration"] as Long) - owner.activity.enInterruptDuration).toInt()
        data["yy_break_record"] = owner.activity.englishBreakRecord

        // typeListSize selects the current TypeResult entry, and task_id and type are read from it
        // as strings.
        data["task_id"] = StringUtil.getString((owner.activity.TypeResult!![owner.activity.typeListSize] as Map<String,Any>)["task_id"])
        data["work_type"] = StringUtil.getString((owner.activity.TypeResult!![owner.activity.typeListSize] as Map<String,Any>)["type"])

        //解决数据引用问题
        val newData = owner.activity.deepClone(data)
        owner.activity.work_list!!.add(newData)

        // When typeListSize is the last index, all types are done and the collected work is saved.
        if (owner.activity.typeListSize == owner.activity.TypeResult!!.size - 1) {
            owner.activity.saveWork()

        } else {
            owner.activity.workPathlist.clear()
            owner.activity.pathlist!!.clear()
            owner.activity.questionRequestList.clear()
            owner.activity.chineseTimes = 0
            owner.activity.cnInterruptDuration = 0
            owner.activity.cnoutageDuration = 0
            owner.activity.chineseBreakRecord.clear()
            owner.activity.mathematicsTimes = 0
            owner.activity.maInterruptDuration = 0
            owner.activity.maoutageDuration = 0
            owner.activity.mathematicsBreakRecord.clear()
            owner.activity.englishTimes = 0
            owner.activity.enInterruptDuration = 0
            owner.activity.enoutageDuration = 0
            owner.activity.englishBreakRecord.clear()
            owner.activity.listPath.clear()
            owner.activity.listWhitePath.clear()
            owner.activity.whitePathlist!!.clear()
            owner.activity.questionsAllList.clear()
            // The index is increased before getQuestionDataList so that the next request reads the
            // next TypeResult entry with the per-type state already cleared.
            owner.activity.typeListSize += 1

            owner.activity.getQuestionDataList()
        }
    }

}
