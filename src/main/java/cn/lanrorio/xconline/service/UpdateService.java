/*
 * Downloads an APK from a URL passed in the start intent, shows download progress in a
 * notification, then launches the system installer. onStartCommand reads the "FileUrl" extra and
 * calls downloadUpdateFile. That method sets up the channel and builder, prepares the connection,
 * and starts a new thread that streams the body into appName + ".apk" under the app's external
 * files directory. On HTTP 200 the worker stores the path in updateFile and posts to handler,
 * whose callback runs installAPK on the handler's thread; installAPK opens the installer, clears
 * the notification and stops the service. The builder, notificationManager and connection fields
 * are shared between the service thread and the worker.
 */
package cn.lanrorio.xconline.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import cn.lanrorio.xconline.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
    private static final String MESSAGES_CHANNEL = "messages";
    private static final String TAG = "UpdateService";
    private NotificationManager notificationManager;
    /**
     * The single notification id, so every progress, finish and failure update replaces the same
     * notification and installAPK cancels that one.
     */
    private final int NEW_MESSAGE_ID = 0;
    private NotificationCompat.Builder builder;
    private HttpURLConnection connection;
    private String updateFile;
    private String appUrl;
    /**
     * Base name of the downloaded file; the download and installAPK both build the same path
     * dir/appName.apk from it.
     */
    private String appName = "xc_online";
    /**
     * Left at its default of 0; it is both the what value the worker sends and the value the
     * handler checks.
     */
    private static int HANDLER_LABEL;

    /**
     * Created when the service is constructed, so it uses that thread's looper (the main thread
     * for a service); this moves installAPK off the download thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == HANDLER_LABEL) {
                // updateFile is set just before the message is sent, so an empty value means no
                // download has finished.
                if (!TextUtils.isEmpty(updateFile)) {
                    installAPK();
                }
            }
            // Returning false lets Handler also run its own handleMessage, which does nothing in
            // the base class.
            return false;
        }
    });

    private  void createMessageNotificationChannel() {
        // Below O only this lookup runs and no channel is created; the builder's channel id is
        // then ignored.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Creating a channel whose id already exists only updates it, so repeating this on
            // each download still leaves one channel.
            NotificationChannel msgChannel = new NotificationChannel(MESSAGES_CHANNEL, name, importance);
            notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(msgChannel);
        }
    }

    private int downloadUpdateFile(String updateFileUrl) {
        // Never changed, so the method returns 0 in every path; the download outcome is reported
        // only through the notification and the handler.
        int downloadStatus = 0;
        try {
            //创建通知
            createMessageNotificationChannel();
            builder = new NotificationCompat.Builder(this, MESSAGES_CHANNEL);
            builder
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("正在下载")
                    .setContentText("正在更新APP")
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true);

            // Permits every operation on the calling thread under StrictMode; the network I/O
            // itself runs on the worker thread started below.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            URL url = new URL(updateFileUrl);
            connection = (HttpURLConnection) url.openConnection();
            //设置请求方式
            connection.setRequestMethod("GET");
            //设置请求时间
            connection.setReadTimeout(50000);
            // 将默认的gzip压缩方式改为identity方式
            connection.setRequestProperty("Accept-Encoding", "identity");
            // The connection prepared above is connected and read here, off the thread that called
            // onStartCommand.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BufferedInputStream inputStream = null;
                    BufferedOutputStream outputStream = null;
                    try {
                        //开始请求
                        connection.connect();
                        // Any other status skips the write, the completion update and the install
                        // message without entering the catch block, so the notification keeps its
                        // initial text.
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            inputStream = new BufferedInputStream(connection.getInputStream());

                            File dir = new File(getApplicationContext()
                                    .getExternalFilesDir(null).getPath());
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            //app名
                            File file = new File(dir, appName + ".apk");
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                Toast.makeText(UpdateService.this, "SD卡不可用~", Toast.LENGTH_SHORT).show();
                            }
                            outputStream = new BufferedOutputStream(new FileOutputStream(file));
                            byte buffer[] = new byte[1024 * 8];
                            int len = -1;
                            int saveLen = 0;
                            // getContentLength returns -1 when the server sends no length; the
                            // loop then still writes the file but never updates progress.
                            long fileMsgLen = connection.getContentLength();
                            while ((len = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, len);
                                saveLen += len;
                                // 获取百分比
                                if (fileMsgLen > 0) {
                                    // Example: 4096 bytes saved of 8192 gives 4096/8192 = 0.5,
                                    // times 100 = 50, shown as "下载50%".
                                    int percent = (int) (((float) saveLen / fileMsgLen) * 100);
                                    builder.setProgress(100, percent, false);
                                    builder.setContentText("下载" + percent + "%");
                                    // Posts an update for every chunk read; setOnlyAlertOnce keeps
                                    // the repeated updates from alerting again.
                                    notificationManager.notify(NEW_MESSAGE_ID, builder.build());
                                }
                            }
                            // The progress and text from the last chunk stay set; the completion
                            // message goes into the expanded big-text style.
                            builder.setStyle(new NotificationCompat.BigTextStyle().bigText("下载完成,点击安装"));
                            notificationManager.notify(NEW_MESSAGE_ID, builder.build());

                            // Must be set before the message is sent, because the handler checks
                            // it for emptiness.
                            updateFile = file.getAbsolutePath();
                            Log.e(TAG, "下载路径:" + updateFile);
                            handler.sendEmptyMessage(HANDLER_LABEL);//发消息通知可以安装了
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Max 0 with progress 0 removes the progress bar from the notification.
                        builder.setProgress(0, 0, false);
                        builder.setContentText("下载失败");
                        notificationManager.notify(NEW_MESSAGE_ID, builder.build());
                        // Exceptions from connect, read and write all land here, and the service
                        // stops after updating the notification.
                        stopSelf();
                    } finally {
                        // Streams are closed on success and on failure; each close has its own
                        // catch so one failing does not skip the other.
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadStatus;
    }

    private void installAPK() {
        try {
            // Rebuilds the path the worker wrote instead of reading updateFile; only the pre-N
            // branch below uses updateFile.
            File dir = new File(getApplicationContext()
                    .getExternalFilesDir(null).getPath());
            //app名
            File file = new File(dir, appName + ".apk");

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //添加只读权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //加入标记
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //通过FileProvider创建一个content类型的Uri，进行封装
                Uri fileUri = FileProvider.getUriForFile(this, "cn.lanrorio.xconline.provider", file);
                //添加只读权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                Log.e(TAG, "installAPK: " + fileUri);
            } else {
                intent.setDataAndType(Uri.parse("file://" + updateFile), "application/vnd.android.package-archive");
            }
            // FLAG_ACTIVITY_NEW_TASK is required because this starts an activity from a service
            // context.
            startActivity(intent);
            // A thrown exception skips both the cancel and stopSelf.
            notificationManager.cancel(NEW_MESSAGE_ID);
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can pass a null intent when it restarts the service; the service is then
        // stopped without downloading.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        Bundle bundle = intent.getExtras();
        //根据Url开启新的线程去下载最新
        appUrl = bundle.getString("FileUrl");
        downloadUpdateFile(appUrl);
        // Returns at once while the download continues on its own thread; the inherited return
        // value may let the system restart the service with a null intent, which is handled above.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding returns no interface.
        return null;
    }
}
