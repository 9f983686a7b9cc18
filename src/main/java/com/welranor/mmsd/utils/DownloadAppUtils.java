/*
 * Downloads an update APK with the system DownloadManager into the app's external Downloads
 * folder, shows progress on a ProgressBar, and starts the system installer when the download
 * completes. startDownLoad enqueues the download, registers a receiver for the completion
 * broadcast, and starts a once-a-second poll that updates the bar. On completion the receiver
 * unregisters itself and checks that the file exists and carries this app's package name and
 * signatures; only then does it open the installer with the download's content URI. One instance
 * tracks one download id at a time.
 */
package com.welranor.mmsd.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.widget.ProgressBar;

import com.welranor.mmsd.bean.SystemUpdataBean;

import java.io.File;
import java.util.Arrays;

public class DownloadAppUtils {

    /**
     * Used for system services, file paths, receiver registration and starting the installer.
     * Polling stops once this Activity is destroyed.
     */
    Activity context;
    DownloadManager downloadManager;
    /**
     * Id of the latest enqueued download, read by both the receiver and the poll. It stays 0 when
     * no URL was given.
     */
    private long downloadId;
    private ProgressBar progressBar;



    /**
     * Polls the download once a second on the thread that built the Handler, until the download
     * succeeds, fails or is removed, or the Activity is destroyed.
     */
    private void startProgressPolling(long downloadId) {
        // The no-argument Handler binds to the calling thread's Looper, so startDownLoad must run
        // on a thread that has one, such as the main thread.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor cursor = downloadManager.query(query);
                // Starts true so that a missing row, as for a removed download, stops the poll.
                boolean ended = true;
                if (cursor != null && cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // Pending and paused downloads keep the poll going; only success or failure
                    // end it.
                    ended = status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED;
                    if (status == DownloadManager.STATUS_RUNNING) {
                        // Byte counts are read as long, as DownloadManager keeps them, so files over
                        // 2 GB do not overflow; 100L keeps the multiplication in long.
                        long downloadedBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        long totalBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        // Example: 52,428,800 of 104,857,600 bytes gives 5,242,880,000 /
                        // 104,857,600 = 50.
                        int progress = (int) (downloadedBytes * 100L / totalBytes);
                        progressBar.setProgress(progress);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                // The cursor is closed on every tick before this check. Once the Activity is
                // destroyed, the poll stops rescheduling.
                if (!ended && !context.isDestroyed()) {
                    handler.postDelayed(this, 1000); // 每秒更新一次进度
                }
            }
        };

        handler.post(runnable); // 启动定时器轮询
    }
    public DownloadAppUtils(Activity context){
        this.context = context;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Starts the download, listens for its completion broadcast, and drives progressBar. The
     * receiver is unregistered once that download completes.
     */
    public void startDownLoad(SystemUpdataBean bean, ProgressBar progressBar){
        this.progressBar = progressBar;
        downloadId = down(bean.getData().getVersionUrl());

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (completedId == downloadId) {
                    // Unregistered before the checks, so a failed check leaves no receiver behind.
                    // Broadcasts for other downloads are ignored and keep it registered.
                    DownloadAppUtils.this.context.unregisterReceiver(this);
                    // 下载完成
                    ToastUtil.showMessage("下载完成");
                    File apkFile = getApkFile();
                    // Rejects a file that is missing, does not parse as a package, has another
                    // package name, or is signed differently from the installed app.
                    if (apkFile == null || !apkFile.exists() || !isSignedLikeThisApp(apkFile.getAbsolutePath())) {
                        ToastUtil.showMessage("安装包校验失败");
                        return;
                    }
                    // The installer gets the DownloadManager content URI rather than a file path.
                    // The read-permission flag set in startInstall lets the installer open it.
                    Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
                    startInstall(uri);
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        startProgressPolling(downloadId);
    }

    /**
     * 启动下载
     */
    private long down(String versionUrl){
        long downloadId=0;
        if(versionUrl!=null){
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(versionUrl));
            File apkFile = getApkFile();
            // A leftover file.apk is removed first, so the fixed name that getApkFile and the
            // completion check rely on refers to this download.
            if (apkFile != null && apkFile.exists()) {
                apkFile.delete();
            }
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "file.apk");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
             downloadId = downloadManager.enqueue(request);
        }
        return downloadId;
    }

    /**
     * Same directory and file name as the download destination. Returns null when external storage
     * is unavailable.
     */
    private File getApkFile() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir == null ? null : new File(dir, "file.apk");
    }

    /**
     * Any exception, missing package info or empty archive signatures yields false.
     */
    private boolean isSignedLikeThisApp(String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || installed == null || archive.signatures == null || installed.signatures == null
                    || archive.signatures.length == 0) {
                return false;
            }
            // Arrays.equals needs the same signatures in the same order.
            return context.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 启动安装
     */
    private void startInstall(Uri uri){
        Intent install = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        install.setDataAndType(uri,"application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no activity can handle the install intent, the exception is only printed and nothing
        // else happens.
        try {
            context.startActivity(install);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
