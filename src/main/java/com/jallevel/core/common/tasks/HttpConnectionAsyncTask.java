package com.jallevel.core.common.tasks;

/**
 * 文件上传/下载任务（HttpUploadFilesAsyncTask 的调用名）：uploadFile / uploadFiles / downloadFile
 */
public class HttpConnectionAsyncTask extends HttpUploadFilesAsyncTask {

    /**
     * 上传/下载进度回调
     */
    public interface OnProgressListener extends HttpUploadFilesAsyncTask.OnProgressListener {
    }
}
