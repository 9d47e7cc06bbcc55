/*
 * Two Robolectric scenarios drive the picture step of the Accident wizard from the first tap to
 * the stored survey. The first test grants permissions and registers a gallery activity for the
 * pick intent. It then writes a PNG to the cache, opens the FAB's picker sheet and taps its first
 * tile. It feeds the PNG back as the pick result and, after saving, checks the copied file's path
 * and format. The second test seeds a picture with sync status 1 and a real file, discards it
 * through the contextual action, and checks that the row remains with status 4 while the file is
 * gone. Both tests save by pressing back, confirming with the positive button and waiting for the
 * activity to finish, and only then read the survey back from Realm.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.TestSupport;
import com.lorvivio.android.survey.SurveyScreens;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveyPicture;
import com.lorvivio.android.survey.module.SurveyRealmHelper;
import com.lorvivio.android.survey.ui.inprogress.CreateSurveyActivity;
import com.lorvivio.android.survey.ui.inprogress.CreateSurveyActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A picture picked from the gallery is copied, compressed and stored on the first answer of the first section. */
@RunWith(RobolectricTestRunner.class)
public class PictureTabControllerTest {

    /**
     * Pager class name handed to CreateSurveyActivityTest.wizard, so both tests open the Accident
     * wizard.
     */
    private static final String ACCIDENT = "com.lorvivio.android.ui.main.accident.pager.PagerController";

    @Test
    public void aGalleryPictureIsStoredAsACompressedCopyOnTheFirstAnswer() throws Exception {
        // Signing in comes first because storeSurvey and the wizard both work on the signed-in
        // user's data.
        SurveyScreens.signedInMain();
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: the user grants what the sheet asks for on this device, and a gallery app is installed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        // The package manager answers only for this action and content URI, so the sheet's gallery
        // tile can resolve an activity only if it asks with the same intent.
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        // A 64 by 48 red bitmap is written as PNG into the cache dir; the quality of 100 is
        // ignored for PNG, and the file must still exist at the end of the test.
        File png = new File(app.getCacheDir(), "beam.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        String id = SurveyScreens.storeSurvey("Accident", "c-accident", false);
        CreateSurveyActivity activity = CreateSurveyActivityTest.wizard(ACCIDENT, id);
        // The wizard is asked to jump to the picture step directly instead of paging through the
        // earlier steps.
        CreateSurveyActivityTest.pager(activity).onStepRequested(PictureTabController.class);
        PictureTabController tab = SurveyScreens.shown(activity.getRouter(), PictureTabController.class);

        // Clicking the FAB adds the picker sheet to the activity's bottom sheet layout, which is
        // why the next wait checks the child count.
        tab.getView().findViewById(com.lorvivio.shared.R.id.fab).performClick();
        ViewGroup sheetLayout = activity.getBottomSheetLayout();
        TestSupport.idleUntil("the picker sheet", () -> sheetLayout.getChildCount() > 1);
        // The newest child of the sheet layout is the picker, and its second child holds the
        // tiles; tile 0 is checked below to have started a pick.
        RecyclerView tiles = (RecyclerView) ((ViewGroup) sheetLayout.getChildAt(sheetLayout.getChildCount() - 1)).getChildAt(1);
        SurveyScreens.click(tiles, 0);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        // The PNG's file URI comes back as a successful result for exactly the intent that was
        // started.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The wait is on the pager's in-memory survey: the first answer of section 0 must hold
        // exactly one picture before saving makes sense.
        TestSupport.idleUntil("the picture on the answer", () ->
                CreateSurveyActivityTest.pager(activity).getSetObject().getSections().get(0).getAnswers().get(0).getPictures().size() == 1);
        CreateSurveyActivityTest.backAndAnswer(activity, DialogInterface.BUTTON_POSITIVE);
        TestSupport.idleUntil("the save", activity::isFinishing);

        // The pictures are read through the helper from Realm, not from the pager, so this checks
        // what the save wrote.
        List<RealmSetSurveyPicture> stored = SurveyScreens.helper().getSetSurvey(id).getSections().get(0).getAnswers().get(0).getPictures();
        assertEquals(1, stored.size());
        File file = new File(stored.get(0).getPath());
        // Expected location: the app's external "documents" dir, then survey/<survey id>/<picture
        // id>.jpg.
        File folder = new File(app.getExternalFilesDir("documents"), "survey/" + id);
        assertEquals(new File(folder, stored.get(0).getId() + ".jpg"), file);
        assertTrue(file.exists());
        byte[] bytes = Files.readAllBytes(file.toPath());
        // The PNG arrives as a JPEG: compressed, not merely copied.
        assertEquals(0xFF, bytes[0] & 0xFF);
        assertEquals(0xD8, bytes[1] & 0xFF);
        // The source in the cache must survive, so the picture was copied rather than moved.
        assertTrue(png.exists());
    }

    @Test
    public void discardingASyncedPictureKeepsItMarkedForDeletionAndRemovesItsFile() throws Exception {
        SurveyScreens.signedInMain();
        SurveyRealmHelper helper = SurveyScreens.helper();
        // copyFromRealm yields an unmanaged copy that can be edited outside a transaction;
        // SurveyScreens.save writes it back afterwards.
        RealmSetSurveyHeader survey = helper.getRealm().copyFromRealm(helper.getSetSurvey(SurveyScreens.storeSurvey("Accident", "c-accident", false)));
        // The file follows the same folder scheme as the first test, named after the picture id
        // p-1.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("documents"), "survey/" + survey.getId() + "/p-1.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 JPEG at quality 80 only makes sure there is a real file that the discard
            // can delete.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // A picture the server already holds (as a sync pulls it).
        RealmSetSurveyPicture synced = new RealmSetSurveyPicture();
        synced.setId("p-1");
        synced.setPath(file.getPath());
        // Status 1 is the starting value; the assertion below expects 4 after the discard.
        synced.setSyncStatus(1);
        survey.getSections().get(0).getAnswers().get(0).getPictures().add(synced);
        SurveyScreens.save(survey);
        CreateSurveyActivity activity = CreateSurveyActivityTest.wizard(ACCIDENT, survey.getId());
        CreateSurveyActivityTest.pager(activity).onStepRequested(PictureTabController.class);
        PictureTabController tab = SurveyScreens.shown(activity.getRouter(), PictureTabController.class);

        // A long press selects the picture; then the contextual discard action.
        ((GridView) tab.getView().findViewById(com.lorvivio.android.survey.R.id.gridView)).setItemChecked(0, true);
        // A one-element array lets the lambda store the found view, because a captured local
        // variable must be effectively final.
        View[] discard = new View[1];
        // The whole decor view is scanned on each check for an action menu item whose id is
        // action_discard; the wait ends once it exists.
        TestSupport.idleUntil("the discard action", () -> {
            for (View view : SurveyScreens.views(activity.getWindow().getDecorView())) {
                if (view instanceof ActionMenuItemView
                        && ((ActionMenuItemView) view).getItemData().getItemId() == com.lorvivio.android.filepicker.R.id.action_discard) discard[0] = view;
            }
            return discard[0] != null;
        });
        discard[0].performClick();
        CreateSurveyActivityTest.backAndAnswer(activity, DialogInterface.BUTTON_POSITIVE);
        TestSupport.idleUntil("the save", activity::isFinishing);

        List<RealmSetSurveyPicture> stored = SurveyScreens.helper().getSetSurvey(survey.getId()).getSections().get(0).getAnswers().get(0).getPictures();
        // The picture row stays in the survey: one entry with status 4, while its file on disk has
        // been removed.
        assertEquals(1, stored.size());
        assertEquals(4, stored.get(0).getSyncStatus());
        assertFalse(file.exists());
    }
}
