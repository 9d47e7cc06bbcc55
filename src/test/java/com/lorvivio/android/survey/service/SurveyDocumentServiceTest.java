/*
 * Robolectric end-to-end test of a survey document download. It puts a file and its
 * SurveySetDocument row on the test server, assigns an open task to the survey, opens the survey's
 * detail from the pager and taps the document row's second button. The started
 * SurveyDocumentService is then run by hand until the file sits in the survey's storage folder,
 * and a tap on the row must open it with an ACTION_VIEW intent through the app's file provider.
 * runStartedService is also called by the other service tests.
 */
package com.lorvivio.android.survey.service;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.TestSupport;
import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.SurveyScreens;
import com.lorvivio.android.survey.ui.detail.SurveyDetailController;
import com.lorvivio.android.survey.ui.SurveyTabController;
import com.lorvivio.android.survey.ui.detail.TaskDetailControllerTest;
import com.lorvivio.android.survey.util.SurveyUtil;
import com.lorvivio.android.ui.base.SyncSurveyPagerController;
import com.lorvivio.shared.ui.activity.SinglePaneControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A survey document downloaded from the detail's document row through File/Download, then opened. */
@RunWith(RobolectricTestRunner.class)
public class SurveyDocumentServiceTest {

    /** Runs the next service the app started of the class, as the host would, until its work is done. */
    static void runStartedService(Class<? extends android.app.Service> kind) {
        // The service must already have been started. Each getNextStartedService call takes one
        // intent off the queue, so intents for other service classes are skipped and dropped until
        // one for the wanted class is found.
        Application application = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(application).getNextStartedService();
        while (!started.getComponent().getClassName().equals(kind.getName())) started = shadowOf(application).getNextStartedService();
        // Builds the service with that intent, then runs onCreate followed by onStartCommand with
        // flags 0 and start id 1.
        Robolectric.buildService(kind, started).create().startCommand(0, 1);
    }

    @Test
    public void theDownloadedDocumentIsStoredAndOpenedThroughTheFileProvider() throws Exception {
        SinglePaneControllerActivity main = SurveyScreens.signedInMain();
        Path onServer = SurveyScreens.server.filesDir().resolve("documents/s-doc/report.pdf");
        Files.createDirectories(onServer.getParent());
        Files.write(onServer, "the report".getBytes(StandardCharsets.UTF_8));
        // filePath names the same file as onServer, with backslash separators. contentLength 10 is
        // the byte length of the text the report.
        SurveyScreens.serverRows("SurveySetDocument", SurveyScreens.row("id", "d-report", "setHeaderId", "s-doc", "fileName", "report.pdf",
                "contentType", "application/pdf", "contentLength", 10, "filePath", "documents\\s-doc\\report.pdf", "createdDate", "2026-01-01T00:00:00"));
        TaskDetailControllerTest.assignedTask("s-doc", "t-doc", "Read the report");
        // With its task still open the closed survey is listed in progress, on the pager's first tab.
        SyncSurveyPagerController pager = SurveyScreens.openTile(main, 7, SyncSurveyPagerController.class);
        // Waits until the pager has more than one child router, meaning its tabs exist, before the
        // first tab's list is read.
        TestSupport.idleUntil("the tabs", () -> pager.getChildRouters().size() > 1);
        RecyclerView inProgress = ((SurveyTabController) pager.getChildRouters().get(0).getBackstack().get(0).controller()).getRecyclerView();
        SurveyScreens.click(inProgress, SurveyScreens.rowWith(inProgress, "Gate 4"));
        SurveyDetailController detail = SurveyScreens.shown(main.getRouter(), SurveyDetailController.class);
        RecyclerView rows = detail.getRecyclerView();
        // The second button on the document row starts the download service.
        SurveyScreens.row(rows, SurveyScreens.rowWith(rows, "report.pdf")).findViewById(R.id.button_second).performClick();

        runStartedService(SurveyDocumentService.class);
        File stored = new File(SurveyUtil.getStorageFolder("s-doc"), "report.pdf");
        // Both conditions are needed: the service flag drops when the work ends, and the file must
        // exist in the survey's folder.
        TestSupport.idleUntil("the download", () -> !SurveyDocumentService.isServiceRunning && stored.exists());
        assertEquals("the report", new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8));

        SurveyScreens.click(rows, SurveyScreens.rowWith(rows, "report.pdf"));
        Intent open = TestSupport.nextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(open.getAction())) open = TestSupport.nextStartedActivity();
        assertEquals("application/pdf", open.getType());
        Uri uri = open.getData();
        // The URI comes from the app's provider authority rather than being a plain file path, and
        // its path ends with the survey folder and the file name.
        assertEquals("com.lorvivio.android.provider", uri.getAuthority());
        assertTrue(uri.toString(), uri.getPath().endsWith("/s-doc/report.pdf"));
    }
}
