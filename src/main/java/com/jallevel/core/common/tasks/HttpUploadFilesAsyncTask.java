/*
 * Uploads files to a server in 2 MiB blocks, or streams a URL into a local file, on an AsyncTask
 * background thread. Progress as a percent and a final result string go to an OnProgressListener.
 * Each public entry method stores its inputs in fields and then calls execute with a mode code, so
 * one instance serves one operation, since an AsyncTask can be executed only once. doInBackground
 * reads the code and dispatches. Uploads read blocks with getBlock and post each with uploadBlock
 * under one random file id, then build the result JSON from the server's reply to the final block.
 */
package com.jallevel.core.common.tasks;

import android.os.AsyncTask;

import com.jallevel.core.common.utils.FileUtil;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.LogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The type arguments are the mode code, the progress values (either one percent, or an index,
 * count and percent) and the result string handed to onSuccess.
 */
public class HttpUploadFilesAsyncTask extends AsyncTask<Integer, Integer, String> {

    /**
     * Server-side folder sent as the path form field of every block; only the two upload entry
     * methods set it.
     */
    private String path;
    private String urlPath;
    /**
     * Local source file for uploadFile, or the destination that download overwrites.
     */
    private String filePath;
    private List<String> listsPath;
    private OnProgressListener onProgressListener;
    /**
     * Mode codes passed through execute. doInBackground compares them with equals, and any code
     * other than UPLOAD or DOWNLOAD runs the multi-file upload.
     */
    private Integer UPLOAD_LIST=0;
    private Integer UPLOAD=1;
    private Integer DOWNLOAD=2;

    /**
     * Uploads each path in listsPath in order to the fixed endpoint; progress arrives through
     * onIndexProgress, and the result is a JSON array of reply data objects.
     */
    public void uploadFiles(String path,List<String> listsPath,OnProgressListener onProgressListener){
        this.path=path;
        this.urlPath="https://files.example/upload.do";
        this.listsPath=listsPath;
        this.onProgressListener=onProgressListener;
        this.execute(UPLOAD_LIST);
    }

    /**
     * Uploads one file to the fixed endpoint; progress arrives through onProgress, and the result
     * is a JSON object.
     */
    public void uploadFile(String path,String filePath,OnProgressListener onProgressListener){
        this.path=path;
        this.urlPath="https://files.example/upload.do";
        this.filePath=filePath;
        this.onProgressListener=onProgressListener;
        this.execute(UPLOAD);
    }

    /**
     * Streams urlPath into filePath. path stays unset because download sends no form fields.
     */
    public void downloadFile(String urlPath,String filePath,OnProgressListener onProgressListener){
        this.urlPath=urlPath;
        this.filePath=filePath;
        this.onProgressListener=onProgressListener;
        this.execute(DOWNLOAD);
    }

    @Override
    protected String doInBackground(Integer... params) {
        if(params[0].equals(UPLOAD)){
            return upload();
        }else if(params[0].equals(DOWNLOAD)){
            return download();
        }else {
            return uploadFilesByBlock();
        }
    }

    //单文件分块上传
    private String upload() {
        Map m = new Hashtable();

        //判断文件大小是否为块大小的整数，
        int a;
        // The block count rounds up: a 5 MiB file (5242880 bytes) leaves 1048576 over after two
        // full blocks, so a is 3. An empty file gives 0 and the loop never runs.
        if (new File(filePath).length() % (2*1024*1024) == 0) {
            a = (int) (new File(filePath).length() / (2*1024*1024));
        } else {
            a = (int) (new File(filePath).length() / (2*1024*1024) + 1);
        }

        //fid为文件ID，点为文件名后缀前的分割符，suffix为文件后名后缀
        String fid = UUID.randomUUID().toString();
        String suffix = FileUtil.getSuffixName(filePath);
        int count = 0;//累计上传失败的次数
        long pcount = 0;//以B为单位，保持每次上传文件指针所在的位置；
        long fSize=new File(filePath).length();
        // i advances only when a block upload returns non-empty text, so a failed block is read
        // and sent again at the same offset.
        for (int i = 0; i < a; ) {
            byte[] by;
            boolean isComplete = false;//判断是否为最后一块；
            //获取文件指定块数据，以byte[] 返回，i 为从第几块（0 开始）开始获取；
            by = getBlock((long) i * (2*1024*1024), new File(filePath), 2*1024*1024);
            // A block is marked final when it is the last of the a blocks, shorter than 2 MiB, or
            // nothing could be read.
            if (by == null || by.length < 2*1024*1024 || i == a - 1) {
                // For an exact 4 MiB file the second block is full size, so only i == a - 1 marks
                // it final.
                isComplete = true;
            }
            String json = uploadBlock(fid+"." + suffix, pcount, fid, suffix,
                    isComplete, by, filePath);

            // count is never reset after a success, so the four failures that end the loop are a
            // total over all blocks of the file.
            if (json.equals("")) {
                count++;//累计上传失败4次则终止循环；
            } else {
                i++;
                pcount += by.length;//每次成功上传块后 文件指针后移；
                // For the 5 MiB example, pcount after each block gives 0.4, 0.8 and 1.0, so 40, 80
                // and 100 percent are reported.
                Double d = pcount * 1.0 / fSize;
                //计算上传百分比；
                int progress = (int) (new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * 100);
                LogUtil.d("Task", progress + "%");
                onProgressUpdate(progress);
                if(isComplete) {
                    // Only the reply to the final block is parsed, and its data entry replaces the
                    // empty map; if the loop stops early, the empty map is serialized instead.
                    m = (Map) JSONUtil.parseJSONToMap(json).get("data");
                }
            }

            if (count >= 4) {
                break;
            }
        }
        return JSONUtil.toJSONString(m);
    }

    //上传文件块的http请求方法
    @SuppressWarnings("deprecation")
    private String uploadBlock(String bfileName, long pcount, String fid, String suffix,
                         boolean isComplete, byte[] by, String localPath) {
        // start is this block's byte offset in the file, and name is the last slash-separated
        // segment of the local path.
        Map m = new Hashtable();
        m.put("action", "customUploadAction");
        m.put("method", "uploadFile");

        m.put("fileId", fid);
        m.put("fileType", suffix);
        m.put("isComplete", isComplete);
        m.put("start", pcount);
        m.put("name", localPath.split("/")[localPath.split("/").length-1]);
        m.put("useAppPath", "true");
        m.put("path", path);

        String result = "";
        HttpURLConnection con = null;
        DataOutputStream ds = null;
        InputStream is = null;
        String BOUNDARY = "---------------------------123821742118716"; // 定义数据分隔线

        try {
            URL url = new URL(urlPath);
            con = (HttpURLConnection) url.openConnection();

            con.setRequestMethod("POST");

            con.setUseCaches(false);

            con.setConnectTimeout(10 * 1000);// 10秒超时
            con.setReadTimeout(10 * 1000);

            con.setDoInput(true); // 允许输入流
            con.setDoOutput(true); // 允许输出流
            con.setRequestProperty("Connection", "Keep-Alive"); // 设置维持长连接
            con.setRequestProperty("User-Agent",
                    "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
            con.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary=" + BOUNDARY);
            ds = new DataOutputStream(con.getOutputStream());

            StringBuffer sb = new StringBuffer();

            // Each field part starts with CRLF, the boundary line and a Content-Disposition
            // header, then its value. The value passes through GBK bytes back into a String before
            // the whole field section is written as UTF-8.
            Set<Map.Entry> set = m.entrySet();

            for (Map.Entry en :
                    set) {
                String key = (String) en.getKey();
                String value = en.getValue() + "";
                if (value == null) {
                    continue;
                }

                String text = new String(value.getBytes("GBK"));

                sb.append("\r\n");
                sb.append("--").append(BOUNDARY).append("\r\n");
                sb.append("Content-Disposition: form-data; name=\"" + key
                        + "\"\r\n\r\n");
                sb.append(text);
            }

            ds.write(sb.toString().getBytes("UTF-8"));

            // 开始上传file
            sb = new StringBuffer();
            // The block part follows the fields, and its name and filename are both built from the
            // file id and suffix.
            sb.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
            sb.append("Content-Disposition: form-data; name=\"" + fid
                    + "." + suffix + "\"; filename=\""
                    // 文件名称
                    + bfileName + "\"\r\n");
            sb.append("Content-Type:multipart/form-data\r\n\r\n");
            ds.write(sb.toString().getBytes());

            byte[] b = by;
            InputStream d = new ByteArrayInputStream(b);

            int a = 0;
            byte[] ab = new byte[2048];
            while ((a = (d.read(ab))) != -1) {
                ds.write(ab, 0, a);
            }
            d.close();
            // 最后添加上结束符
            byte[] end_data = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();
            ds.write(end_data);
            // getResponseCode completes the request and waits for the reply. Any status other than
            // 200 is returned as its numeric text, which is non-empty, so the callers move on to
            // the next block.
            if (con.getResponseCode() == 200) {
                is = con.getInputStream();
                // 读取返回值
                BufferedReader br = new BufferedReader(
                        new InputStreamReader(is));
                StringBuilder strBuf = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    strBuf.append(line);
                }
                result = strBuf.toString();
            } else {
                result = con.getResponseCode() + "";
            }

        } catch (Exception e) {
            // After an exception result stays empty, which is the failure signal the upload loops
            // count. The message also goes to onError.
            e.printStackTrace();
            this.onCancelled(e.getMessage());
        } finally {
            // 关闭
            if (ds != null) {
                try {
                    ds.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }
        return result;
    }

    private String download() {
        String urlString = urlPath;
        String targetPath = filePath;

        HttpURLConnection con = null;
        InputStream is = null;
        OutputStream fs = null;
        String result = "";
        try {
            URL url = new URL(urlString);
            con = (HttpURLConnection) url.openConnection();
            con.connect();
            is = con.getInputStream();

            // The length is held as a double so total / ContentLength divides in floating point;
            // for example, 1024 of 4096 bytes gives 0.25 and 25 percent.
            double ContentLength = con.getContentLength();

            fs = new FileOutputStream(targetPath);
            byte[] buffer = new byte[2048];
            int len;
            long total = 0;
            while ((len = is.read(buffer)) != -1) {
                fs.write(buffer, 0, len);
                total += len;
                double d = total / ContentLength;
                onProgressUpdate((int) (new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * 100));
            }
            // The success text is set only after the whole stream was copied. After an exception
            // result stays empty, and onSuccess still receives it once doInBackground returns.
            result = "下载成功";

        } catch (Exception e) {
            e.printStackTrace();
            this.onCancelled(e.getMessage());
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (con != null) {
                con.disconnect();
            }
        }
        return result;
    }

    //多文件分块上传
    @SuppressWarnings("deprecation")
    private String uploadFilesByBlock() {
        // One data map is added for each file whose final block got a reply. A file that reaches
        // four failures, or is empty, adds nothing, so the array can be shorter than listsPath.
        List<Map> list = new ArrayList<>();
        for (int k = 0; k < listsPath.size(); k++) {
            //判断文件大小是否为块大小的整数，
            int a;
            if (new File(listsPath.get(k)).length() % (2*1024*1024) == 0) {
                a = (int) (new File(listsPath.get(k)).length() / (2*1024*1024));
            } else {
                a = (int) (new File(listsPath.get(k)).length() / (2*1024*1024) + 1);
            }

            //fid为文件ID，点为文件名后缀前的分割符，suffix为文件后名后缀
            String fid = UUID.randomUUID().toString();
            String suffix = FileUtil.getSuffixName(listsPath.get(k));
            int count = 0;//累计上传失败的次数
            long pcount = 0;//以B为单位，保持每次上传文件指针所在的位置；
            long fSize=new File(listsPath.get(k)).length();
            // This is the same block loop as upload, with a fresh file id, failure count and
            // offset for each file.
            for (int i = 0; i < a; ) {
                LogUtil.d("Task",i+" "+a);
                byte[] by;
                boolean isComplete = false;//判断是否为最后一块；
                //获取文件指定块数据，以byte[] 返回，i 为从第几块（0 开始）开始获取；
                by = getBlock((long) i * (2*1024*1024), new File(listsPath.get(k)), 2*1024*1024);
                if (by == null || by.length < 2*1024*1024 || i == a - 1) {
                    isComplete = true;
                }
                String result = uploadBlock(fid+"." + suffix, pcount, fid, suffix,
                        isComplete, by, listsPath.get(k));
                if (result.equals("")) {
                    count++;//累计上传失败4次则终止循环；
                } else {
                    i++;
                    pcount += by.length;//每次成功上传块后 文件指针后移；
                    // Progress is per file and is reported with the file index k and the list
                    // size, so it starts low again when the next file begins.
                    Double d = pcount * 1.0 / fSize;
                    //计算上传百分比；
                    onProgressUpdate(k,listsPath.size(),(int)(new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * 100));
                    if (isComplete) {
                        Map m = JSONUtil.parseJSONToMap(result);
                        m = (Map) m.get("data");
                        list.add(m);
                    }
                }

                if (count >= 4) {
                    break;
                }
            }
        }
        return JSONUtil.toJSONString(list);
    }

    //按块大小取文件块的方法
    private byte[] getBlock(Long offset, File file, int blockSize) {

        // The buffer is allocated at the full block size, and the shorter-read case below trims
        // it.
        byte[] result = new byte[blockSize];
        int blockSize2;
        RandomAccessFile randomAccessFile = null;
        try {
            // 随机读取文件内容
            randomAccessFile = new RandomAccessFile(file, "r");
            // 移动文件记录指针的位置,
            randomAccessFile.seek(offset);
            // 读取文件
            blockSize2 = randomAccessFile.read(result);
            // -1 means the offset is at or past the end of the file; an IOException also ends in
            // the null returned at the bottom.
            if (blockSize2 == -1) {
                return null;
            }
            // 判断是否达到文件末尾
            if (blockSize2 != blockSize) {
                // A short read is copied into an array of exact length so callers can use
                // by.length as the byte count for offsets and progress.
                byte[] temp = new byte[blockSize2];
                System.arraycopy(result, 0, temp, 0, blockSize2);
                return temp;
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // A single value is a plain percent from upload or download. Three values are file index,
        // file count and percent from the multi-file upload.
        if(values.length==1)
            onProgressListener.onProgress(values[0]);
        else onProgressListener.onIndexProgress(values[0],values[1],values[2]);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // s is the JSON from either upload, or the download text, which may be empty after a
        // failure.
        onProgressListener.onSuccess(s);
    }


    @Override
    protected void onCancelled(String s) {
        super.onCancelled(s);
        // Fired directly from the transfer methods' catch blocks with the exception message.
        onProgressListener.onError(s);
    }

    /**
     * index is the zero-based position in listsPath, count is the list size, and p is the percent
     * for that file.
     */
    public interface OnProgressListener{
        void onIndexProgress(Integer index,Integer count,Integer p);
        void onProgress(Integer progress);
        void onSuccess(String result);
        void onError(String err);
    }
}
