/*
 * Runnable that, when run, asks the owner's activity to close through its closeActivity method.
 */
package com.jallevel.yijianapp.work.activities

class CloseActivityTask(private val owner: SaveWorkListener) : Runnable {
    override fun run() {
        //关闭当前页面
        owner.activity.closeActivity()
    }
}
