package com.lorvivio.android.survey.service;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lorvivio.android.TestSupport;
import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.SurveyScreens;
import com.lorvivio.android.survey.model.RealmSetSurveyPicture;
import com.lorvivio.android.survey.ui.detail.SurveyDetailController;
import com.lorvivio.android.survey.ui.detail.SurveyTaskControllerTest;
import com.lorvivio.android.survey.util.SurveyUtil;
import com.lorvivio.android.util.SyncManager;
import com.lorvivio.shared.ui.activity.SinglePaneControllerActivity;
import com.synnapps.carouselview.CarouselView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Opening a synced survey's detail downloads its picture (SurveySetPictureEncodedImage) into the picture's path. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurveyPictureServiceTest.ParcelledServiceStart.class)
public class SurveyPictureServiceTest {

    /**
     * startService as the host does it: the intent is marshalled when it is sent, so the service gets a copy of its
     * extras. Robolectric hands over the sender's own list, which the detail screens clear right after the start.
     */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class ParcelledServiceStart extends ShadowContextImpl {
        @Implementation
        @Override
        protected ComponentName startService(Intent service) {
            Parcel parcel = Parcel.obtain();
            try {
                service.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                Intent copy = Intent.CREATOR.createFromParcel(parcel);
                copy.setExtrasClassLoader(ParcelledServiceStart.class.getClassLoader());
                return super.startService(copy);
            } finally {
                parcel.recycle();
            }
        }
    }

    /** The pages of the screen's picture carousel. */
    static int carouselPages(View screen) {
        ViewPager pages = (ViewPager) ((CarouselView) screen.findViewById(R.id.carouselView)).getChildAt(0);
        return pages.getAdapter() == null ? 0 : pages.getAdapter().getCount();
    }

    @Test
    public void theDetailDownloadsTheMissingPictureToItsPath() throws Exception {
        SinglePaneControllerActivity main = SurveyScreens.signedInMain();
        byte[] image = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3, 4, 5, (byte) 0xFF, (byte) 0xD9};
        SurveyScreens.serverRows("SurveySetHeader", SurveyScreens.row("id", "s-pic", "type", "Accident", "description", "Accident",
                "createdBy", "u-other", "closed", true, "projectName", "Gate 7", "date", "2026-01-01T00:00:00",
                "createdDate", "2026-01-01T00:00:00", "modifiedDate", "2026-01-01T00:00:00"));
        SurveyScreens.serverRows("SurveySetUser", SurveyScreens.row("id", "s-pic-u", "setHeaderId", "s-pic", "type", "INVOLVED",
                "participantId", "u-max", "firstName", "Max", "lastName", "Muster"));
        SurveyScreens.serverRows("SurveySetSection", SurveyScreens.row("id", "s-pic-s", "setHeaderId", "s-pic"));
        SurveyScreens.serverRows("SurveySetAnswer", SurveyScreens.row("id", "s-pic-a", "setSectionId", "s-pic-s"));
        // The server keeps the image on the picture row and serves it only through SurveySetPictureEncodedImage.
        SurveyScreens.serverRows("SurveySetPicture", SurveyScreens.row("id", "p-gate", "setAnswerId", "s-pic-a",
                "encodedImage", Base64.getEncoder().encodeToString(image)));
        assertTrue(SyncManager.getInstance().syncDataManuallyIfOnline(true, true));
        SurveyScreens.runJobs();
        File stored = new File(SurveyUtil.getStorageFolder("s-pic"), "p-gate.jpg");
        assertFalse(stored.exists());

        // Closed without documents, the survey is on the first tab; its detail starts the picture service on attach.
        SurveyDetailController detail = SurveyTaskControllerTest.openDetail(main, "Gate 7");
        SurveyDocumentServiceTest.runStartedService(SurveyPictureService.class);
        TestSupport.idleUntil("the download", () -> !SurveyPictureService.isServiceRunning && stored.exists());

        assertArrayEquals(image, Files.readAllBytes(stored.toPath()));
        assertEquals(stored.getPath(), SurveyScreens.helper().getRealm().where(RealmSetSurveyPicture.class)
                .equalTo("id", "p-gate").findFirst().getPath());
        // The finished broadcast refreshes the carousel with the downloaded picture.
        assertEquals(1, carouselPages(detail.getView()));
    }
}
