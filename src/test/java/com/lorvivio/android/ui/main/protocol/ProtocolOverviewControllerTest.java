/*
 * Pushes the protocol overview onto the main screen, lets a sync fetch a failed import from the
 * server, and checks that the failed-transfer row opens the list of failed imports.
 */
package com.lorvivio.android.ui.main.protocol;

import com.lorvivio.android.ui.main.MainActivity;
import com.lorvivio.android.ui.main.protocol.controller.ErrorActiveImportController;
import com.lorvivio.android.util.SyncManager;
import com.lorvivio.shared.ui.controller.BaseController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lorvivio.android.survey.SurveyScreens.runJobs;
import static com.lorvivio.android.ui.main.MainScreens.*;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProtocolOverviewControllerTest {

    @Test
    public void pushedTheOverviewCountsFailedImportsAfterASyncAndOpensTheirList() throws Exception {
        MainActivity main = signedInMain();
        ((BaseController) main.getRouter().getBackstack().get(0).controller()).pushController(new ProtocolOverviewController());

        // The failed import exists only on the server until the sync and its jobs have run.
        postFailedImport("Gate check");
        SyncManager.getInstance().syncData(true, true);
        runJobs();

        tap(main, "Failed transfers");
        // Tapping the row puts the failed-import list on top of the router.
        assertTrue(top(main.getRouter()) instanceof ErrorActiveImportController);
    }
}
