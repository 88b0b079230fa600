/*
 * Downloads one URL into a local file and reports progress to an Android Handler. prepareFile runs
 * a GET on the calling thread, stores the reported length, creates the save directory and file,
 * and sizes the file. startDownload then starts a DownloadThread unless state already says
 * Downloading. The thread opens its own GET, streams the body into the file from its start, and
 * sends one Message per chunk read. On failure it sends one Message with arg1 -1 carrying the
 * exception. prepare should come first, since the thread opens the file without creating its
 * directory.
 */
package com.garmetro.ybdownloadnotificationutil;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadHttpTool {
    public String savePath;  //保存路径
    public String fileName;  //保存文件名字
    public String url;       //下载的连接
    public Handler handler; //接收下载消息的Handler
    /**
     * Copied into Message.what of every thread message so one Handler can tell several tools
     * apart; prepareFile's error messages leave what at 0.
     */
    public int messageWhat = 0;//下载过程中向handler传递消息使用的标记
    /**
     * Set to Downloading by startDownload and back to Ready when the thread ends, whether it
     * finished or failed.
     */
    public Download_State state =Download_State.Ready; //用于控制是否下载中的标记状态

    /**
     * Length from the response header: -1 when the server sends none, 0 after a non-200 reply.
     */
    public long contentLength; //下载的长度

    public DownloadHttpTool(String url, String savePath, String fileName, Handler handler, int messageWhat){
        this.url=url;  //初始化必须参数
        this.savePath=savePath;
        this.handler =handler;
        this.fileName=fileName;
        this.messageWhat =messageWhat;
    }

    public enum Download_State {
         Downloading,  // 正在下载
         Ready // 空闲
    }

    //准备工作，获取长度，生成文件
    public void prepare(){ prepareFile();}

    public long getContentLength() {
        return contentLength;
    }

    //生成下载文件，并设置文件长度
    public final void prepareFile(){
        HttpURLConnection conn = null;
        try{
            URL urlObject = new URL(this.url);
            conn = (HttpURLConnection) urlObject.openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            if(conn.getResponseCode()==HttpURLConnection.HTTP_OK){//连接成功
                this.contentLength = conn.getContentLength();
                File dir = new File(this.savePath);
                if(!dir.exists()){
                    // mkdir creates only the last path level, so the parent of savePath must
                    // already exist.
                    dir.mkdir();
                }
                File file = new File(dir, this.fileName);
                if(!file.exists()){
                    file.createNewFile();
                }
                //随机访问文件
                RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rwd");
                // Pre-sizes the file to the full length, or empties it when the length is unknown
                // (-1), so no tail of an older file stays. The thread later writes from offset 0
                // into this same file.
                try{
                    randomAccessFile.setLength(Math.max(contentLength, 0));
                } finally {
                    randomAccessFile.close();
                }
                //关闭连接
                conn.disconnect();
            }else{
                // A non-200 reply sends arg1 -1 with no exception in obj, so receivers can't rely
                // on obj being set.
                this.contentLength = 0;
                //回传错误信息
                Message msg = Message.obtain();
                msg.arg1 = -1;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            //回传错误信息
            Message msg = Message.obtain();
            msg.obj = e;
            msg.arg1 = -1;
            handler.sendMessage(msg);
            e.printStackTrace();
        } finally {
            if(conn != null) conn.disconnect();
        }
    }


    public class DownloadThread extends Thread{
        @Override
        public void run() {
            URL urlObject = null;
            RandomAccessFile randomAccessFile = null;
            HttpURLConnection conn = null;
            InputStream in = null;
            try{
                // Opened without seeking, so writes start at offset 0 over the file prepareFile
                // sized; a repeated download rewrites the file from its start.
                randomAccessFile = new RandomAccessFile(getSavePath(DownloadHttpTool.this)+"/"+getFileName(DownloadHttpTool.this),"rwd");
                urlObject= new URL(getUrl(DownloadHttpTool.this));
                conn= (HttpURLConnection)urlObject.openConnection();
                conn.setConnectTimeout(5 * 1000);
                conn.setRequestMethod("GET");
                in = conn.getInputStream();

                // 1024 << 4 gives a 16384-byte buffer.
                byte[] buffer = new byte[1024 << 4];
                int len = -1;
                while ((len = in.read(buffer)) != -1) {
                    randomAccessFile.write(buffer, 0, len);
                    Message msg = Message.obtain();
                    msg.what =getMessageWhat(DownloadHttpTool.this);
                    msg.obj = getUrl(DownloadHttpTool.this);
                    // arg1 is this chunk's byte count, not a running total; e.g. chunks of 16384
                    // and 900 bytes send 16384 then 900, and the receiver adds them up.
                    msg.arg1 = len;
                    getHandler(DownloadHttpTool.this).sendMessage(msg);
                }
            } catch (Exception e) {
                //回传错误信息
                Message msg = Message.obtain();
                msg.what =getMessageWhat(DownloadHttpTool.this);
                msg.obj = e;
                msg.arg1 = -1;
                getHandler(DownloadHttpTool.this).sendMessage(msg);
                e.printStackTrace();
            } finally{
                // Reset in finally so startDownload can start a new thread after success or
                // failure alike.
                state = Download_State.Ready;
                try{
                    if(in!=null)  in.close();
                    randomAccessFile.close();
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //开始下载
    public void startDownload(){
        // A call made while a thread is still running returns here and starts nothing.
        if (state == Download_State.Downloading){//判断是否已经在下载
            return;
        }
        state = Download_State.Downloading;
        new DownloadThread().start();
    }

    /**
     * Static accessors that take the tool explicitly; DownloadThread reads its outer instance's
     * fields through them.
     */
    public static Handler getHandler(DownloadHttpTool tool) {
        return tool.handler;
    }

    public static String getSavePath(DownloadHttpTool tool) {
        return tool.savePath;
    }

    public static String getUrl(DownloadHttpTool tool) {
        return tool.url;
    }

    public static String getFileName(DownloadHttpTool tool) {
        return tool.fileName;
    }

    public static int getMessageWhat(DownloadHttpTool tool) {
        return tool.messageWhat;
    }
}
