/*
 * Tests the update download under Robolectric: the before-method starts DownloadAppUtils on a
 * bean's URL, and the tests then drive the shadow DownloadManager by hand. complete marks the
 * request done, fakes the APK file and its package info, and broadcasts an id. Install is expected
 * only for this package signed like the installed app, and the receiver and polling must stop with
 * the download or with the activity.
 */
package com.welranor.mmsd.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;

import com.welranor.mmsd.bean.SystemUpdataBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DownloadAppUtilsTest {

    private static final String URL = "https://example.com/mmsd-2.0.apk";

    private final ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
    private final Activity activity = screen.get();
    private final DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    private final ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
    /**
     * The expected destination: file.apk in the app's external Downloads folder.
     */
    private final File apkFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "file.apk");
    private long id;

    @Before
    public void startDownload() {
        SystemUpdataBean.DataBean data = new SystemUpdataBean.DataBean();
        data.setVersionUrl(URL);
        SystemUpdataBean bean = new SystemUpdataBean();
        bean.setData(data);
        new DownloadAppUtils(activity).startDownLoad(bean, progressBar);
        // Takes the newest request, whose id is the request count less one, as the one just
        // enqueued.
        id = shadowOf(downloadManager).getRequestCount() - 1;
        // The installed app gets signature 0a0b0c, which an APK must match to be installed.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[]{new Signature("0a0b0c")};
    }

    @Test
    public void enqueuesTheBeansUrlAndShowsItsProgress() {
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloadManager).getRequest(id));
        assertEquals(Uri.parse(URL), request.getUri());
        assertEquals(Uri.fromFile(apkFile), request.getDestination());

        request.setStatus(DownloadManager.STATUS_RUNNING);
        request.setTotalSize(2048);
        request.setBytesSoFar(512);
        shadowOf(Looper.getMainLooper()).idle();
        // 512 of 2048 bytes is a quarter, so the bar reads 25 once the looper runs the pending
        // poll.
        assertEquals(25, progressBar.getProgress());
    }

    @Test
    public void completedApkSignedLikeTheAppIsInstalled() throws Exception {
        complete(id, "0a0b0c");

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals(downloadManager.getUriForDownloadedFile(id), install.getData());
    }

    @Test
    public void foreignApkIsRefusedAndOtherDownloadsAreIgnored() throws Exception {
        // This broadcast names another download, so nothing may happen, not even a toast.
        complete(id + 1, "0a0b0c");
        assertNull(ShadowToast.getLatestToast());

        // Same package, other signature: refused with a toast and no install screen.
        complete(id, "0d0e0f");
        assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pollingAndReceiverEndWithTheDownloadOrTheActivity() throws Exception {
        complete(id, "0a0b0c");
        // No completion receiver may remain registered, and Duration.ZERO means nothing is left
        // scheduled on the main looper.
        assertTrue(shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        startDownload();
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloadManager).getRequest(id));
        request.setStatus(DownloadManager.STATUS_RUNNING);
        request.setTotalSize(2048);
        screen.pause().stop().destroy();
        // Idling a second lets any due poll run; nothing scheduled afterwards means polling ended
        // with the destroyed activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /** Finishes the download with an APK of this app's package and the given signature, then broadcasts its id. */
    private void complete(long completedId, String signature) throws Exception {
        // Always marks request id done, whichever id is broadcast, so a wrong id differs only in
        // the broadcast.
        shadowOf(shadowOf(downloadManager).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The file must exist at the download's destination; empty is enough, since its package
        // info is registered separately.
        apkFile.createNewFile();
        PackageInfo archive = new PackageInfo();
        archive.packageName = activity.getPackageName();
        archive.signatures = new Signature[]{new Signature(signature)};
        shadowOf(activity.getPackageManager()).setPackageArchiveInfo(apkFile.getAbsolutePath(), archive);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, completedId));
        // Delivers the queued broadcast and runs what it schedules before the test checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
