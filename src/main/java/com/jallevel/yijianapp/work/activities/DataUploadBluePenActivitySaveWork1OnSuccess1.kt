package com.jallevel.yijianapp.work.activities

/**
 * Runs closeActivity on the activity held by the saveWork callback.
 */
class DataUploadBluePenActivitySaveWork1OnSuccess1(private val owner: SaveWorkListener) : Runnable {
    override fun run() {
        //关闭当前页面
        owner.activity.closeActivity()
    }
}
