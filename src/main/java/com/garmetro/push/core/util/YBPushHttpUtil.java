/*
 * Sends HTTP GET and POST requests and reports the outcome through a two-method callback. get and
 * post each start a new thread that runs getRequest or postRequest, so the callback runs on that
 * background thread; calling a Request method directly blocks the caller instead. Each Request
 * method reads the whole body on a 200 response, treats any other code or an IOException as an
 * error, and hands the body or error text to the callback after closing its streams.
 */
package com.garmetro.push.core.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * http请求的工具类
 */
public class YBPushHttpUtil {

    public static final String TAG = "YBPushHttpUtil";

    /**
     * 通过http以get方法发送请求
     */
    public static void get(final String requestUrl, final OnRequestCallBack onRequestCallBack){
        // One plain thread is made per call with no pooling, and the caller returns at once.
        new Thread(){
            @Override
            public void run() {
                getRequest(requestUrl, onRequestCallBack);
            }
        }.start();
    }


    /**
     * 向指定URL发送GET方法的请求
     *
     * @param url
     *            发送请求的URL
     * @param onRequestCallBack 返回的结果
     */
    public static void getRequest(String url, OnRequestCallBack onRequestCallBack){
        // isError starts true so only the 200 branch marks success. The callback must be non-null
        // because one of its methods is invoked at the end.
        String result = "";
        boolean isError = true;
        InputStream in = null;
        ByteArrayOutputStream bos = null;
        try {
            URL realUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
            conn.setRequestMethod("GET");
            // Connect and read timeouts are each 50 * 1000 ms, that is 50 seconds.
            conn.setConnectTimeout(50 * 1000);
            conn.setReadTimeout(50 * 1000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            // 判断请求是否成功
            if (conn.getResponseCode() == 200) {
                // 发送GET请求后获取返回的数据
                in = conn.getInputStream();
                bos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int len = 0;
                // Copies the body in 1024-byte chunks until read returns -1 at the end of the
                // stream.
                while ((len = in.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }
                // Decodes the collected bytes with the platform default charset.
                result = bos.toString();
                isError = false;
            } else {
                // Any code other than 200, including other 2xx codes, becomes an error text with
                // the code appended.
                result = "请求失败 code:" + conn.getResponseCode();
            }
        } catch (IOException e) {
            // On an IOException the callback receives the exception message.
            result = e.getMessage();
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) bos.close();
                if (in != null) in.close();
            } catch (IOException e) {
                // A close failure replaces result with its message, but isError keeps its earlier
                // value.
                result = e.getMessage();
                e.printStackTrace();
            }
        }
        if(isError) onRequestCallBack.onError(result);
        else onRequestCallBack.onSuccess(result);
    }

    /**
     * 通过http以post方法发送请求
     */
    public static void post(final String requestUrl,final String params, final OnRequestCallBack onRequestCallBack){
        new Thread(){
            @Override
            public void run() {
                postRequest(requestUrl, params, onRequestCallBack);
            }
        }.start();
    }


    /**
     * 向指定 URL 发送POST方法的请求
     *
     * @param url
     *            发送请求的 URL
     * @param param
     *            请求参数
     * @param onRequestCallBack 返回的结果
     */
    public static void postRequest(String url, String param, OnRequestCallBack onRequestCallBack) {
        String result = "";
        // 是否执行错误
        boolean isError = false;
        ByteArrayOutputStream bos = null;
        InputStream in = null;
        OutputStreamWriter fileout = null;
        HttpURLConnection httpsConn = null;
        try {
            URL realUrl = new URL(url);
            httpsConn = (HttpURLConnection) realUrl.openConnection();
            httpsConn.setRequestMethod("POST");
            httpsConn.setConnectTimeout(50 * 1000);
            httpsConn.setReadTimeout(50 * 1000);
            httpsConn.setDoInput(true);
            httpsConn.setDoOutput(true);
            httpsConn.setUseCaches(false);
            // 获取URLConnection对象对应的输出流
            fileout = new OutputStreamWriter((httpsConn.getOutputStream()),
                    "UTF-8");
            // 发送请求参数
            fileout.write(param);
            // flush输出流的缓冲
            fileout.flush();
            // getOutputStream has already opened the connection, so this connect() has no further
            // effect. The body is written and flushed before the response code is read.
            httpsConn.connect();
            if (httpsConn.getResponseCode() == 200) {
                in = httpsConn.getInputStream();
                bos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int len = 0;
                while ((len = in.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }
                result = bos.toString();
                isError = false;
            } else {
                result = "请求失败 code:" + httpsConn.getResponseCode();
                isError = true;
            }
        } catch (IOException e){
            // Unlike getRequest, the error text is e.toString(), which includes the exception
            // class name.
            result = e.toString();
            e.printStackTrace();
            isError = true;
        }finally {
            try{
                if(bos != null) bos.close();
                if(in != null)  in.close();
                if(fileout != null) fileout.close();
            }catch (IOException e){
                result = e.toString();
                e.printStackTrace();
            }
            // The connection is disconnected only after the streams are closed.
            if(httpsConn != null) httpsConn.disconnect();
        }
        if(isError) onRequestCallBack.onError(result);
        else onRequestCallBack.onSuccess(result);
    }


    /**
     * 请求的回调
     */
    public interface OnRequestCallBack{
        /**
         * Receives the response body decoded as text.
         */
        public void onSuccess(String result);
        /**
         * Receives either a message built from the HTTP code or the text of an IOException.
         */
        public void onError(String errorMsg);
    }

}
