/*
 * Sends one multipart/form-data POST on whatever thread runs it and hands the parsed reply to a
 * callback on the Android main thread. The constructor only stores the address, headers, form
 * values and callback. run opens the connection, writes one part per form entry, then reads the
 * reply. It lets the callback turn the text into an object on that same worker thread, then posts
 * success or failure through a shared main-looper Handler. cancel may be called from any thread;
 * it sets a volatile flag that run and the posted success task check, and drops the open
 * connection.
 */
package com.ixdador.platform.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/***
 * 提交multipart格式数据请求拉取数据并解析
 */

public class MultipartDataRequestTask implements Runnable {
    /**
     * Framing: each part opens with "--" plus the boundary, and the body ends with "--", the
     * boundary and "--".
     */
    private static final String MULTIPART_PREFIX = "--";
    private static final String MULTIPART_LINE_END = "\r\n";

    /**
     * Set by run and read by cancel, so it is null until run has opened the connection; a cancel
     * before that only sets the flag.
     */
    private HttpURLConnection mConnection;

    private String mRequestUrlString = null;
    private Map<String, String> mHeaders = null;
    private Map<String, Object> mParams = null;
    private MultipartRequestCallBack mCallBack = null;
    /**
     * Volatile so a cancel made on the UI thread is seen by the worker thread and by the tasks
     * posted back to the main thread.
     */
    private volatile boolean mIsUserCancelled = false;

    /**
     * T is whatever parseMultipartDataInBackground returns; because the field holds the raw type,
     * run passes the parsed value on as a plain Object.
     */
    public interface MultipartRequestCallBack<T> {
        /**
         * 后台执行解析返回的数据为对象
         */
        T parseMultipartDataInBackground(String multipartDataString) throws Throwable;

        /**
         * 解析成功之后被调度到UI线程完成的操作。
         */
        void onPostMultipartDataSuccess(T data);

        /**
         * 在获取或者解析数据出错时发生的调度到UI线程完成的操作。
         */
        void onPostMultipartDataException(Throwable exception);
    }

    /***
     * 提交multipart格式数据请求拉取数据并解析（请在异步线程执行或使用线程池执行避免UI卡顿）
     *
     * @param requestUrlString 请求地址
     * @param headers          http请求头
     * @param params           form表单提交数据
     * @param callBack         请求状态回调
     */
    public MultipartDataRequestTask(String requestUrlString, Map<String, String> headers, Map<String, Object> params, MultipartRequestCallBack callBack) {
        this.mRequestUrlString = requestUrlString;
        this.mHeaders = headers;
        this.mParams = params;
        this.mCallBack = callBack;
    }

    /**
     * 取消请求，在使用过程中如过activity被finish请调用该方法取消请求避免activity资源无法释放
     */
    public void cancel() {
        mIsUserCancelled = true;
        // Disconnecting from another thread makes a blocking write or read in run fail; that
        // exception reaches the catch block, where the set flag keeps the error callback from
        // being posted.
        if (mConnection != null) mConnection.disconnect();
    }

    @Override
    public void run() {
        // A fresh random boundary for every request, so it is unlikely to appear inside any part's
        // content.
        String boundary = UUID.randomUUID().toString();
        try {
            URL url = new URL(mRequestUrlString);
            mConnection = (HttpURLConnection) url.openConnection();
            // 300000 ms is five minutes for reads; connecting is allowed only 3000 ms.
            mConnection.setReadTimeout(300000);//大文件上传，易超时
            mConnection.setConnectTimeout(3000);
            mConnection.setDoInput(true);
            mConnection.setDoOutput(true);
            mConnection.setUseCaches(false);
            mConnection.setRequestMethod("POST");

            mConnection.setRequestProperty("Charset", "UTF-8");
            mConnection.setRequestProperty("connection", "keep-alive");
            // The boundary declared here must match the one written before every part and in the
            // closing line.
            mConnection.addRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            if (mHeaders != null) {
                for (String headerName : mHeaders.keySet()) {
                    // addRequestProperty adds rather than replaces, so a caller-supplied
                    // Content-Type is sent alongside the multipart one.
                    mConnection.addRequestProperty(headerName, mHeaders.get(headerName));
                }
            }

            // Obtaining the output stream starts the request, so headers cannot be changed after
            // this point.
            OutputStream out = mConnection.getOutputStream();

            if (mParams != null) {
                Object obj;
                for (String paramName : mParams.keySet()) {
                    obj = mParams.get(paramName);
                    // A File value becomes a file part streamed from disk; any other value is sent
                    // as text via toString, e.g. Integer 5 becomes "5".
                    if (obj instanceof File) {
                        writeFileData(out, boundary, paramName, (File) obj);
                    } else {
                        writeTextPlainData(out, boundary, paramName, obj.toString());
                    }
                }

                //提交尾部
                StringBuffer lastBoundary = new StringBuffer()
                        .append(MULTIPART_PREFIX)
                        .append(boundary)
                        .append(MULTIPART_PREFIX)
                        .append(MULTIPART_LINE_END);
                // The closing line is written only when params exist, so a null map sends an empty
                // body.
                out.write(lastBoundary.toString().getBytes("UTF-8"));
                out.flush();
            }

            // getResponseCode waits for the server's status, after the whole body has been sent.
            final int responseCode = mConnection.getResponseCode();
            // With HttpURLConnection a status of 400 or above makes getInputStream throw, so
            // readReponseString returns null and a 404 surfaces as the message "404\nnull".
            final String responseText = readReponseString(mConnection);
            if (responseCode == 200) {
                if (mCallBack != null && !mIsUserCancelled) {
                    // Parsing runs here on the worker thread; if it throws, the catch block
                    // reports it through onPostMultipartDataException instead.
                    final Object data = mCallBack.parseMultipartDataInBackground(responseText);
                    sHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            // The flag is checked again on the main thread because cancel may have
                            // happened while this task waited in the queue.
                            if (!mIsUserCancelled) mCallBack.onPostMultipartDataSuccess(data);
                        }
                    });
                }
            } else {
                // Any other status, including other 2xx codes, becomes an exception so it takes
                // the same error path as I/O failures.
                throw new RuntimeException(responseCode + "\n" + responseText);
            }

        } catch (final Throwable e) {
            // Nothing is posted when no callback was given or the task was already cancelled.
            if (mCallBack != null && !mIsUserCancelled) {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallBack.onPostMultipartDataException(e);
                    }
                });
            }
        }
    }

    /**
     * Reads the whole body into memory in 1024-byte chunks and decodes it as UTF-8; an IOException
     * is printed and yields null.
     */
    public String readReponseString(HttpURLConnection conn) {
        InputStream inStream = null;
        try {
            inStream = conn.getInputStream();
            byte[] data = new byte[1024];
            int len = 0;
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            while ((len = inStream.read(data)) != -1) {
                outStream.write(data, 0, len);
            }
            outStream.close();
            return new String(outStream.toByteArray(), "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    /***
     * 提交文本类型数据
     */
    private void writeTextPlainData(OutputStream out, String boundary, String name, String value) throws UnsupportedEncodingException, IOException {
        // Builds one text part; for name "id" and value "7" it writes the boundary line,
        // Content-Disposition: form-data; name="id", a blank line, 7, and CRLF.
        StringBuffer strBuf = new StringBuffer()
                .append(MULTIPART_PREFIX)
                .append(boundary)
                .append(MULTIPART_LINE_END)
                .append("Content-Disposition: form-data; name=")
                .append("\"")
                .append(name)
                .append("\"")
                .append(MULTIPART_LINE_END)
                .append(MULTIPART_LINE_END)
                .append(value)
                .append(MULTIPART_LINE_END);
        out.write(strBuf.toString().getBytes("UTF-8"));
    }

    /***
     * 提交文件数据
     */
    private void writeFileData(OutputStream out, String boundary, String name, File attachFile) throws UnsupportedEncodingException, IOException {
        //提交文件头
        StringBuffer fileBuf = new StringBuffer()
                .append(MULTIPART_PREFIX)
                .append(boundary)
                .append(MULTIPART_LINE_END)
                .append("Content-Disposition: form-data; name=")
                .append("\"")
                .append(name)
                .append("\"")
                .append(";filename=")
                .append("\"")
                .append(attachFile.getName())
                .append("\"")
                .append(MULTIPART_LINE_END)
                .append("Content-Type: application/octet-stream; charset=utf-8")
                .append(MULTIPART_LINE_END)
                .append(MULTIPART_LINE_END);

        // The header ends with an empty line, so the file bytes that follow are the part's
        // content.
        out.write(fileBuf.toString().getBytes("UTF-8"));

        //写入文件数据
        InputStream in = null;
        try {
            in = new FileInputStream(attachFile);

            int len = 0;
            byte[] buffer = new byte[1024];
            // Copies 1024 bytes at a time, so a large file is never held in memory whole.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // This CRLF ends the part's content before the next boundary line.
            out.write(MULTIPART_LINE_END.getBytes());
        } finally {
            // The file stream is closed even if writing fails; the connection's output stream is
            // left open.
            if (in != null) in.close();
        }
    }

    /**
     * Bound to the main looper, so every Runnable posted from run executes on the UI thread; one
     * instance is shared by all tasks.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());
}
