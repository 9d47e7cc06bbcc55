/*
 * Robolectric end-to-end test of a picture on a finished task. The task is first assigned as open,
 * then changed on the test server to status 1 with a closed SurveyTaskPicture whose file lies
 * under documents/t-fence. After a manual sync the picture row holds a local path in the task's
 * storage folder, but the file is not there yet. Opening the task from the pager's second tab
 * starts SurveyTaskPictureService, which is run by hand until the file is written and the carousel
 * shows one page. The ParcelledServiceStart shadow gives the service a copy of the start intent.
 */
package com.lorvivio.android.survey.service;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.TestSupport;
import com.lorvivio.android.survey.SurveyScreens;
import com.lorvivio.android.survey.ui.TaskTabController;
import com.lorvivio.android.survey.ui.detail.TaskDetailController;
import com.lorvivio.android.survey.ui.detail.TaskDetailControllerTest;
import com.lorvivio.android.survey.util.SurveyUtil;
import com.lorvivio.android.ui.base.SyncTaskPagerController;
import com.lorvivio.android.util.SyncManager;
import com.lorvivio.shared.ui.activity.SinglePaneControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A finished task opened read-only downloads its task picture through File/Download into localFilePath. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurveyPictureServiceTest.ParcelledServiceStart.class)
public class SurveyTaskPictureServiceTest {

    @Test
    public void theReadOnlyTaskDownloadsItsPictureToTheLocalPath() throws Exception {
        SinglePaneControllerActivity main = SurveyScreens.signedInMain();
        // The task is assigned first, so the server rows below change an existing task.
        TaskDetailControllerTest.assignedTask("s-fence", "t-fence", "Mend the fence");
        Path onServer = SurveyScreens.server.filesDir().resolve("documents/t-fence/fence.jpg");
        Files.createDirectories(onServer.getParent());
        Files.write(onServer, "the fence".getBytes(StandardCharsets.UTF_8));
        // The task is done meanwhile, with a picture of a closed task (which the sync itself does not fetch).
        SurveyScreens.serverRows("SurveyTask", SurveyScreens.row("id", "t-fence", "status", 1,
                "confirmationDate", "2026-01-02T00:00:00", "modifiedDate", "2026-01-02T00:00:00"));
        // filePath names the onServer file with backslash separators.
        SurveyScreens.serverRows("SurveyTaskPicture", SurveyScreens.row("id", "tp-fence", "taskId", "t-fence", "closed", true,
                "fileName", "fence.jpg", "contentType", "image/jpeg", "filePath", "documents\\t-fence\\fence.jpg"));
        assertTrue(SyncManager.getInstance().syncDataManuallyIfOnline(true, true));
        SurveyScreens.runJobs();
        File stored = new File(SurveyUtil.getStorageFolderForTask("t-fence"), "fence.jpg");
        // The sync stores the target path on the picture but does not write the file, so the
        // download below is what creates it.
        assertEquals(stored.getPath(), SurveyScreens.helper().getTask("t-fence").getPictures().first().getLocalFilePath());
        assertFalse(stored.exists());

        SyncTaskPagerController pager = SurveyScreens.openTile(main, 10, SyncTaskPagerController.class);
        TestSupport.idleUntil("the tabs", () -> pager.getChildRouters().size() > 1);
        // Child router 1 is the pager's second tab, where the finished task is listed.
        RecyclerView finished = ((TaskTabController) pager.getChildRouters().get(1).getBackstack().get(0).controller()).getRecyclerView();
        SurveyScreens.click(finished, SurveyScreens.rowWith(finished, "Mend the fence"));
        TaskDetailController detail = SurveyScreens.shown(main.getRouter(), TaskDetailController.class);

        SurveyDocumentServiceTest.runStartedService(SurveyTaskPictureService.class);
        // Waits both for the service flag to drop and for the file to exist.
        TestSupport.idleUntil("the download", () -> !SurveyTaskPictureService.isServiceRunning && stored.exists());
        assertEquals("the fence", new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8));
        // One carousel page means the downloaded picture is shown.
        assertEquals(1, SurveyPictureServiceTest.carouselPages(detail.getView()));
    }
}
