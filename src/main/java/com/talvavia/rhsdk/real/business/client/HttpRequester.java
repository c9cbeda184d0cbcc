/*
 * Sends business requests as URL-encoded forms through one OkHttp client and delivers each result
 * to its callback on the Android main thread. A subclass calls send with a URL, a params object, a
 * callback and a ResultFactory. sendWithMethod stamps the app and channel ids from the SDK config
 * onto the params, flattens them into a form body and enqueues the call. On OkHttp's callback
 * thread the factory builds a result, which is filled from the failure or the response and posted
 * through the main-looper handler. LoggingInterceptor writes every request and response to the log
 * along the way.
 */
package com.talvavia.rhsdk.real.business.client;

import android.os.Handler;
import android.os.Looper;

import com.talvavia.rhsdk.ShBSDK;
import com.talvavia.rhsdk.real.business.entity.params.BaseParams;
import com.talvavia.rhsdk.real.business.entity.result.BaseResult;
import com.talvavia.rhsdk.real.http.HttpCallback;
import com.talvavia.rhsdk.real.http.common.HttpMethod;
import com.talvavia.rhsdk.utils.LogHelper;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpRequester {

    /**
     * One client per requester, reused by every request so connections and threads are pooled.
     */
    private OkHttpClient client;
    /**
     * Bound to the main looper; every result reaches its HttpCallback through this handler, never
     * on OkHttp's worker thread.
     */
    private Handler handler;
    private final String charset = "utf-8";
    private final String tag = HttpRequester.class.getSimpleName();

    private Interceptor interceptor = new Interceptor() {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();

            Request request = original.newBuilder()
                    .build();

            return chain.proceed(request);
        }
    };

    public HttpRequester() {
        // Application interceptors run in the order added, so LoggingInterceptor sees the request
        // after the first interceptor has passed it on.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(new LoggingInterceptor());
        // Only the read timeout is raised, to 60 seconds; connect and write timeouts keep OkHttp's
        // defaults.
        client = builder
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        handler = new Handler(Looper.getMainLooper());
    }

    protected <T extends BaseResult, P extends BaseParams> Call send(String url, P params,
                                                                     HttpCallback<T> callback,
                                                                     ResultFactory<T> resultFactory){
        // A null method makes sendWithMethod use POST.
        return sendWithMethod(url, null, params, callback, resultFactory);
    }

    protected <T extends BaseResult, P extends BaseParams> Call sendWithMethod(String url, HttpMethod method,
                                                                               P params,
                                                                               HttpCallback<T> callback,
                                                                               final ResultFactory<T> resultFactory) {
        // The app and channel ids are written onto the params before toMap, so the map built next
        // reflects them; the string concatenation turns whatever the config returns into text.
        params.setAppId("" + ShBSDK.getInstance().getSDKConfig().getAppId());
        params.setChannelId("" + ShBSDK.getInstance().getSDKConfig().getChannelId());

        Map<String, Object> requestParams = params.toMap();

        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        Iterator<Entry<String, Object>> iterator = requestParams.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, Object> entry = iterator.next();
            // Null values are sent as empty fields rather than dropped, so every key in the map
            // appears in the form.
            String value = entry.getValue() == null ? "":entry.getValue().toString();
            formBodyBuilder.add(entry.getKey(), value);
        }

        // With no method given the form goes as POST; login, for example, becomes POST to BASE_URL
        // plus cs/login with the fields URL-encoded.
        Request request = new Request.Builder().url(url).method(method == null?
                HttpMethod.POST.toString() : method.toString(),
                formBodyBuilder.build()).build();

        // The callback is held only softly: if the runtime reclaims it before the response
        // arrives, the result is built but never dispatched.
        final SoftReference<HttpCallback<T>> callbackRef = new SoftReference<>(callback);
        Call call = client.newCall(request);

        // enqueue returns at once; the callback below runs later on an OkHttp thread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                log("======================================响应结果==========================================");

                log(e == null ? "IOException is null" : e.toString());

                log("=======================================================================================");

                // Without a factory there is no result object to report, so a failure goes no
                // further than the log.
                if (resultFactory == null) {
                    return;
                }
                T result = resultFactory.createResult();
                // Network failures get code -1, which no HTTP status uses, so callers can tell
                // them apart from server status codes.
                result.setFail().setCode(-1).setMsg(e);
                if (callbackRef.get() == null) {
                    return;
                }

                // Posting moves delivery to the main thread.
                handler.post(new ResultDispatcher<T>(callbackRef.get(), result));

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (resultFactory == null) {
                    return;
                }

                if (response == null) {
                    T result = resultFactory.createResult();
                    result.setFail().setCode(-1).setMsg("response is null");
                    if (callbackRef.get() == null) {
                        return;
                    }

                    handler.post(new ResultDispatcher<T>(callbackRef.get(), result));
                } else {
                    T result = resultFactory.createResult();

                    // isSuccessful covers statuses 200 to 299. The body is read in full here,
                    // which the rebuilt body from LoggingInterceptor still allows, and onResult
                    // runs on this worker thread before dispatch.
                    if (response.isSuccessful()) {
                        result.setSeccuss().setCode(response.code());

                        result.parseResult(response.body().bytes());
                        resultFactory.onResult(result);
                    } else {
                        // Other statuses, such as 404, give a failed result with code 404 and the
                        // status message; the body is not parsed.
                        result.setFail().setCode(response.code()).setMsg(response.message());
                    }
                    if (callbackRef.get() == null) {
                        return;
                    }

                    handler.post(new ResultDispatcher<T>(callbackRef.get(), result));
                }
            }
        });

        // Returned before any response arrives, so the caller can cancel the request.
        return call;
    }

    private void log(String msg) {
        LogHelper.e(tag, msg);
    }

    /**
     * Supplies a new, empty result of the concrete type for each response, because the generic
     * sender cannot instantiate T. onResult is an optional hook, called only after a successful
     * parse.
     */
    protected abstract class ResultFactory<T extends BaseResult> {

        public abstract T createResult();

        public void onResult(T t) {

        }
    }

    /**
     * Carries one callback and its result to the main thread; it is only ever posted to the
     * handler, never run directly.
     */
    private class ResultDispatcher<T extends BaseResult> implements Runnable {


        private HttpCallback<T> callback;

        private T result;

        public ResultDispatcher(HttpCallback<T> callback, T result) {
            this.callback = callback;
            this.result = result;
        }

        @Override
        public void run() {
            if (callback != null) {
                callback.callback(result);
            }
        }
    }

    /**
     * Logs the request line, every header value and each form field in encoded form, then times
     * the call and logs the raw response body.
     */
    private class LoggingInterceptor implements  Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            //打印请求数据
            {
                log("=====================================请求数据=======================================");

                log(request.method() + " " + request.url().toString());

                Headers headers = request.headers();
                if(headers != null) {
                    Map<String, List<String>> headerMap = headers.toMultimap();
                    if (headerMap != null && headerMap.size() > 0) {
                        log("=====================================header start=======================================");
                        Iterator<Entry<String, List<String>>> headerIterator = headerMap.entrySet().iterator();

                        while (headerIterator.hasNext()) {
                            Entry<String, List<String>> entry = headerIterator.next();

                            List<String> value = entry.getValue();
                            if(value == null || value.size() == 0){
                                continue;
                            }
                            for (int i = 0; i < value.size(); i++) {
                                log(entry.getKey() + " = " + value.get(i));
                            }
                        }
                        log("=====================================header end=======================================");
                    }
                }

                if(request.body() instanceof FormBody) {
                    FormBody formbody = (FormBody) request.body();
                    if (formbody.size() > 0) {
                        log("=====================================param start=======================================");
                        for (int i = 0; i < formbody.size(); i++) {
                            log(formbody.encodedName(i) + " = " + formbody.encodedValue(i));
                        }
                        log("=====================================param end=======================================");
                    }
                }
            }

            long startTime = System.currentTimeMillis();

            // Passes on chain.request(), the same request logged above.
            Response response = chain.proceed(chain.request());

            long costTime = System.currentTimeMillis() - startTime;

            MediaType mediaType = response.body().contentType();
            // Reading the body consumes it, which is why a fresh body is built from these bytes
            // below.
            byte[] respContent = response.body().bytes();

            // Splits the elapsed milliseconds: 61500 gives 1 minute, 1 second and 500
            // milliseconds.
            long min = costTime / (60 * 1000);

            long temp = costTime % (60 * 1000);
            long seconds = temp / 1000;

            long millseconds = temp % 1000;

            String time = "请求耗时 " + String.format("%d 分 %d 秒 %d 毫秒", min, seconds, millseconds);

            log("============响应结果 " + time + "==================");

            // Decoded with the platform default charset.
            log(new String(respContent));

            log("====================================================================================");

            // The rebuilt response carries an in-memory copy of the body, so the caller can still
            // read it after logging.
            return response.newBuilder()
                    .code(response.code())
                    .body(ResponseBody.create(mediaType, respContent))
                    .request(chain.request())
                    .protocol(response.protocol())
                    .build();
        }
    }
}
