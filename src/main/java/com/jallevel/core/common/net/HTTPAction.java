/*
 * Sends JSON POST requests to one action endpoint with OkHttp and routes the replies back to
 * callers. Each postAction variant wraps the action class and method name in an actionData map
 * next to the caller's requestData. It adds the stored token as a header when there is one and
 * passes this envelope to post. post enqueues the call, returns to the UI thread through
 * runOnUiThread, hides the loading indicator and calls its listener. postAction then parses the
 * reply and accepts it only when its errCode is in the allowed list, handing the code and data
 * field to the action listener. postSynchronous builds the same envelope but blocks the calling
 * thread and returns the raw body; every send builds a fresh client with 30-second connect and
 * read timeouts.
 */
package com.jallevel.core.common.net;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.LogUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.ShareUtil;
import com.jallevel.core.common.utils.StringUtil;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP请求Action
 */
public class HTTPAction {

    // 接口请求超时时间
    private static final int TIME_OUT = 30;
    /**
     * Content type of every request body built here, sent as UTF-8 JSON text.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * POST请求
     *
     * @param activity        请求Activity
     * @param actionClass     Action类名
     * @param function        Function
     * @param jsonRequestData 请求参数
     */
    public static void postAction(final Activity activity, final String actionClass, final String function, final Map<String, Object> jsonRequestData,
                                  final OnActionListener onActionListener) {
        // By default only errCode "0" is accepted and the loading indicator is shown. The overload
        // is picked from the listener's static type, so a NewOnActionListener passed here still
        // reaches the OnActionListener variant, which checks the listener's type before calling
        // onFail.
        postAction(activity, actionClass, function, jsonRequestData, new String[]{"0"}, true, onActionListener);
    }

    /**
     * POST请求
     *
     * @param activity        请求Activity
     * @param actionClass     Action类名
     * @param function        Function
     * @param jsonRequestData 请求参数
     * @param showLoading     是否展示Loading
     */
    public static void postAction(final Activity activity, final String actionClass, final String function, final Map<String, Object> jsonRequestData, boolean showLoading,
                                  final OnActionListener onActionListener) {
        postAction(activity, actionClass, function, jsonRequestData, new String[]{"0"}, showLoading, onActionListener);
    }

    /**
     * POST请求
     *
     * @param activity        请求Activity
     * @param actionClass     Action类名
     * @param function        Function
     * @param jsonRequestData 请求参数
     * @param showLoading     是否展示Loading
     */
    public static void postAction(final Activity activity, final String actionClass, final String function, final Map<String, Object> jsonRequestData, boolean showLoading,
                                  final NewOnActionListener onActionListener) {
        // A listener declared as NewOnActionListener resolves to this overload, whose delegate
        // calls onFail directly.
        postAction(activity, actionClass, function, jsonRequestData, new String[]{"0"}, showLoading, onActionListener);
    }

    /**
     * POST同步请求
     *
     * @param context         请求Context
     * @param actionClass     Action类名
     * @param function        Function
     * @param jsonRequestData 请求参数
     * @param actionListener  获取结果回调
     */
    public static void postSynchronous(final Context context, final String actionClass, final String function, final Map<String, Object> jsonRequestData,
                                       final Callback actionListener) {
        postSynchronous(context, actionClass, function, jsonRequestData, new String[]{"0"}, actionListener);
    }

    /**
     * POST请求
     *
     * @param activity        请求Activity
     * @param actionClass     Action类名
     * @param function        Function
     * @param jsonRequestData 请求参数
     * @param actionListener  获取结果回调
     */
    public static void postCodeAction(final Activity activity, final String actionClass, final String function, final Map<String, Object> jsonRequestData, String[] codeArray,
                                      final OnActionListener actionListener) {
        // Lets the caller widen the accepted codes: with {"0", "2"}, a reply whose errCode is "2"
        // is also passed to onSuccess. The loading indicator is always shown.
        postAction(activity, actionClass, function, jsonRequestData, codeArray, true, actionListener);
    }

    /**
     * POST请求
     *
     * @param activity        请求Activity
     * @param actionClass     Action类名
     * @param function        Function
     * @param jsonRequestData 请求参数
     * @param actionListener  获取结果回调
     * @param showLoading     是否展示Loading
     */
    public static void postAction(final Activity activity, final String actionClass, final String function,
                                  final Map<String, Object> jsonRequestData, final String[] codeArray, boolean showLoading, final OnActionListener actionListener) {
        if (showLoading) {
            MsgUtil.showLoading(activity);
        }
        // Hashtable rejects null keys and values with a NullPointerException, so actionClass,
        // function and jsonRequestData must all be non-null.
        Map<String, Object> actionData = new Hashtable<>();
        actionData.put("action", actionClass);
        actionData.put("method", function);

        Map<String, Object> requestParam = new Hashtable<>();
        // The body sent is {"actionData": {"action": actionClass, "method": function},
        // "requestData": jsonRequestData}.
        requestParam.put("actionData", actionData);
        requestParam.put("requestData", jsonRequestData);

        Map<String, Object> header = new Hashtable<>();
        // The token is read from shared storage and trimmed; when it is blank, the request goes
        // out without a token header.
        String token = StringUtil.getTrim(ShareUtil.getValue(activity, "token", "token"));
        if (!StringUtil.isNull(token)) {
            header.put("token", token);
        }
        LogUtil.d(JSONUtil.toJSONString(requestParam));
        String url = "http://pad.app.example/action.do";

        // post hides the loading indicator on the UI thread before this listener runs, so both
        // onSuccess and onFail may touch views.
        post(activity, url, header, requestParam, showLoading, new NewOnPostListener() {
            @Override
            public void onSuccess(Object result) {
                try {
                    Map<String, Object> rspVO = JSONUtil.parseJSONToMap(result.toString());
                    String code = StringUtil.getTrim(rspVO.get("errCode"));
                    boolean flag = false;
                    // The reply is accepted when any entry of codeArray equals the code. Entries
                    // must be non-null because equals is called on them. With {"0"}, errCode "0"
                    // passes and "1" is refused.
                    for (String c : codeArray) {
                        if (c.equals(code)) {
                            flag = true;
                        }
                    }
                    // A refused code shows the server's msg text and then goes through onFail, so
                    // listeners that handle failures can react.
                    if (!flag) {
                        String msg = StringUtil.getTrim(rspVO.get("msg"));
                        MsgUtil.showMsg(activity, msg);
                        onFail();
                        return;
                    }
                    Object data = rspVO.get("data");
                    // The listener receives the matched code and the raw data value, which is null
                    // when the reply has no data field.
                    actionListener.onSuccess(code, data);
                } catch (Exception e) {
                    // Parse failures and exceptions thrown from the listener's onSuccess both end
                    // here with a generic busy message.
                    e.printStackTrace();
                    LogUtil.e(e.getMessage());
                    MsgUtil.showMsg(activity, "系统繁忙，请稍后重试");
                    return;
                }
            }

            @Override
            public void onFail() {
                // A caller that listens for failures hears of a refused reply or a failed request.
                if (actionListener instanceof NewOnActionListener) {
                    ((NewOnActionListener) actionListener).onFail();
                }
            }
        });
    }

    /**
     * POST请求
     *
     * @param activity        请求Activity
     * @param actionClass     Action类名
     * @param function        Function
     * @param jsonRequestData 请求参数
     * @param actionListener  获取结果回调
     * @param showLoading     是否展示Loading
     */
    public static void postAction(final Activity activity, final String actionClass, final String function,
                                  final Map<String, Object> jsonRequestData, final String[] codeArray, boolean showLoading, final NewOnActionListener actionListener) {
        // Builds the same envelope, token header and code check as the OnActionListener variant
        // above.
        if (showLoading) {
            MsgUtil.showLoading(activity);
        }
        Map<String, Object> actionData = new Hashtable<>();
        actionData.put("action", actionClass);
        actionData.put("method", function);

        Map<String, Object> requestParam = new Hashtable<>();
        requestParam.put("actionData", actionData);
        requestParam.put("requestData", jsonRequestData);

        Map<String, Object> header = new Hashtable<>();
        String token = StringUtil.getTrim(ShareUtil.getValue(activity, "token", "token"));
        if (!StringUtil.isNull(token)) {
            header.put("token", token);
        }
        LogUtil.d(JSONUtil.toJSONString(requestParam));
        String url = "http://pad.app.example/action.do";

        post(activity, url, header, requestParam, showLoading, new NewOnPostListener() {
            @Override
            public void onSuccess(Object result) {
                try {
                    Map<String, Object> rspVO = JSONUtil.parseJSONToMap(result.toString());
                    String code = StringUtil.getTrim(rspVO.get("errCode"));
                    boolean flag = false;
                    for (String c : codeArray) {
                        if (c.equals(code)) {
                            flag = true;
                        }
                    }
                    if (!flag) {
                        String msg = StringUtil.getTrim(rspVO.get("msg"));
                        MsgUtil.showMsg(activity, msg);
                        return;
                    }
                    Object data = rspVO.get("data");
                    actionListener.onSuccess(code, data);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(e.getMessage());
                    MsgUtil.showMsg(activity, "系统繁忙，请稍后重试");
                    // A parse or listener exception reaches the listener through onFail after the
                    // generic message.
                    actionListener.onFail();
                    return;
                }
            }

            @Override
            public void onFail() {
                // Reached when post reports a network failure or a non-2xx HTTP status.
                actionListener.onFail();
            }
        });
    }

    /**
     * POST同步请求
     *
     * @param context         请求Context
     * @param actionClass     Action类名
     * @param function        Function
     * @param jsonRequestData 请求参数
     * @param actionListener  获取结果回调
     */
    public static void postSynchronous(final Context context, final String actionClass, final String function,
                                       final Map<String, Object> jsonRequestData, final String[] codeArray, final Callback actionListener) {
        Map<String, Object> actionData = new Hashtable<>();
        actionData.put("action", actionClass);
        actionData.put("method", function);

        Map<String, Object> requestParam = new Hashtable<>();
        requestParam.put("actionData", actionData);
        requestParam.put("requestData", jsonRequestData);

        Map<String, Object> header = new Hashtable<>();
        String token = StringUtil.getTrim(ShareUtil.getValue(context, "token", "token"));
        if (!StringUtil.isNull(token)) {
            header.put("token", token);
        }
        LogUtil.d(JSONUtil.toJSONString(requestParam));
        String url = "http://pad.app.example/action.do";

        // Runs on the calling thread and blocks until the reply arrives or a 30-second timeout
        // fires. On Android this must not be the main thread, where network calls throw
        // NetworkOnMainThreadException.
        sendOkHttpResponse(url, RequestBody.create(JSON, JSONUtil.toJSONString(requestParam)), header, new Callback() {
            @Override
            public void onCallback(Object result) {
                // The raw response body string is passed on unparsed: no errCode check and no
                // loading indicator apply on this path.
                actionListener.onCallback(result);
            }
        });
    }

    /**
     * POST请求
     *
     * @param activity       请求Activity
     * @param url            请求URL
     * @param jsonData
     * @param showLoading    是否展示Loading
     * @param onPostListener 获取结果回调
     */
    public static void post(final Activity activity, final String url, final Map<String, Object> jsonData, final boolean showLoading, final OnPostListener onPostListener) {
        if (showLoading) {
            MsgUtil.showLoading(activity);
        }
        // The enqueue callbacks run on an OkHttp worker thread, so each one switches to the UI
        // thread with runOnUiThread before touching the loading indicator or the listener.
        sendOkHttpResponse(url, RequestBody.create(JSON, JSONUtil.toJSONString(jsonData)), new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (showLoading) {
                            MsgUtil.hideLoading();
                        }
                        MsgUtil.showMsg(activity, "访问网络失败！");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread because reading may block. Every HTTP
                // status, error statuses included, reaches onSuccess here.
                final String body = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (showLoading) {
                            MsgUtil.hideLoading();
                        }
                        onPostListener.onSuccess(body);
                    }
                });
            }
        });
    }

    /**
     * POST请求
     *
     * @param activity       请求Activity
     * @param url            请求URL
     * @param jsonData
     * @param showLoading    是否展示Loading
     * @param onPostListener 获取结果回调
     */
    public static void post(final Activity activity, final String url, final Map header, final Map<String, Object> jsonData, final boolean showLoading, final NewOnPostListener onPostListener) {
        if (showLoading) {
            MsgUtil.showLoading(activity);
        }
        sendOkHttpResponse(url, RequestBody.create(JSON, JSONUtil.toJSONString(jsonData)), header, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancellations arrive here as an IOException.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (showLoading) {
                            MsgUtil.hideLoading();
                        }
                        onPostListener.onFail();
                        MsgUtil.showMsg(activity, "访问网络失败！");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                // The status is captured off the UI thread together with the body. isSuccessful is
                // true only for 2xx codes, so a 404 or 500 goes to onFail instead of onSuccess.
                final boolean ok = response.isSuccessful();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The indicator is hidden before the status check, so it closes on both
                        // outcomes.
                        if (showLoading) {
                            MsgUtil.hideLoading();
                        }
                        if (!ok) {
                            onPostListener.onFail();
                            MsgUtil.showMsg(activity, "访问网络失败！");
                            return;
                        }
                        onPostListener.onSuccess(body);
                    }
                });
            }
        });
    }

    /**
     * Builds a GET request for url and enqueues it on a fresh client; the callback runs on an
     * OkHttp worker thread.
     */
    private static void sendOkHttpRequest(String url, okhttp3.Callback callback) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Asynchronous POST with no extra headers: enqueue returns at once, and the callback fires
     * later on an OkHttp worker thread.
     */
    private static void sendOkHttpResponse(String url, RequestBody body, okhttp3.Callback callback) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Each header value is trimmed. addHeader would keep repeated names, but keySet yields each
     * key only once.
     */
    private static void sendOkHttpResponse(String url, RequestBody body, Map header, okhttp3.Callback callback) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS).build();
        Request.Builder builder = new Request.Builder().url(url);
        Iterator<Object> iterator = header.keySet().iterator();
        while (iterator.hasNext()) {
            // Keys are turned into header names with toString, so the raw map may hold non-String
            // keys.
            String key = iterator.next().toString();
            builder.addHeader(key, StringUtil.getTrim(header.get(key)));
        }
        Request request = builder.post(body).build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Chosen over the okhttp3.Callback overload by the type of the callback. This one calls
     * execute, so it blocks and invokes the callback on the calling thread.
     */
    private static void sendOkHttpResponse(String url, RequestBody body, Map header, Callback callback) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS).build();
        Request.Builder builder = new Request.Builder().url(url);
        Iterator<Object> iterator = header.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            builder.addHeader(key, StringUtil.getTrim(header.get(key)));
        }
        Request request = builder.post(body).build();

        Call call = client.newCall(request);
        try {
            Response res = call.execute();
            String resStr = res.body().string();
            callback.onCallback(resStr);
        } catch (IOException e) {
            // An IOException from the call or from reading the body is only printed, and the
            // callback is not invoked in that case.
            e.printStackTrace();
        }
    }

}
