/*
 * Ignores its body and reruns getQuestionData with the activity's current requestList.
 */
package com.jallevel.yijianapp.work.activities

import com.jallevel.core.common.callback.Callback

internal class ReloadQuestionsCallback(private val owner: DataUploadBluePenActivity.MyHandler) : Callback {
    override fun onCallback(body: Any?) {
        owner.activity.getQuestionData(owner.activity.requestList)
    }
}
