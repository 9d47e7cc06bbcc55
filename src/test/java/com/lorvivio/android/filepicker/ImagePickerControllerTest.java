/*
 * Tests ImagePickerController inside a real activity. The picker is pushed from a host controller
 * that records the list of paths returned with the picture request code. A ContentProvider
 * registered under the MediaStore authority serves JPEG files from a temporary folder. Granted
 * permissions and fake camera and gallery activities let the picker's bottom sheet work. One test
 * adds a picture three ways, through a recent-image tile, the camera and the gallery, up to a
 * maximum of three, and checks the copies in the target folder. The other deletes a picture
 * through the contextual action mode.
 */
package com.lorvivio.android.filepicker;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.RouterTransaction;
import com.lorvivio.android.survey.util.SurveyUtil;
import com.lorvivio.shared.ui.activity.SinglePaneControllerActivity;
import com.lorvivio.shared.ui.controller.BaseController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import javax.imageio.ImageIO;

import static com.lorvivio.android.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerControllerTest {

    /**
     * Request code used when the picture picker is pushed; onResult asserts that results come back
     * with it.
     */
    private static final int REQUEST_PICTURE = 30;

    /** Stands for the task and answer detail screens: pushes the picker and keeps its last result. */
    public static class Opener extends BaseController {
        /**
         * Null until the first result arrives, then replaced by the path list of each later
         * result.
         */
        ArrayList<String> paths;

        @Override
        protected int getLayoutResId() {
            return R.layout.controller_photo_view;
        }

        @Override
        public void onResult(int requestCode, Bundle data) {
            assertEquals(REQUEST_PICTURE, requestCode);
            // Keeps the list sent under the picker's path key so the tests can check what the
            // picker reported.
            paths = data.getStringArrayList(ImagePickerController.BUNDLE_IMAGE_PATHS);
        }
    }

    /** The device's MediaStore (the host's part): a JPEG file per row id, newest first. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static because Robolectric builds the provider from its class. setUp assigns it before
         * the provider is registered.
         */
        static File dir;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Projection, selection and sort order are ignored. Ids count down from the number of
            // files, so with 1.jpg and 2.jpg the rows are 2 then 1, and the highest id comes
            // first.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            for (int id = dir.list().length; id > 0; id--) {
                cursor.addRow(new Object[]{id});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Hands out the next id without creating a file. With two files the new uri ends in 3,
            // and 3.jpg only appears once openFile is called on it in a write mode.
            return ContentUris.withAppendedId(uri, dir.list().length + 1);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Maps a uri ending in an id to that id's .jpg file in the folder; parseMode turns the
            // mode string into the descriptor's open flags.
            return ParcelFileDescriptor.open(new File(dir, uri.getLastPathSegment() + ".jpg"), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes the id's file and reports one row removed, or zero if nothing was deleted.
            return new File(dir, uri.getLastPathSegment() + ".jpg").delete() ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    private SinglePaneControllerActivity activity;
    private Opener opener;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A new random folder for each test, so file counts and the ids derived from them start
        // from the same two images every time.
        MediaStoreProvider.dir = new File(app.getCacheDir(), "media-" + UUID.randomUUID());
        MediaStoreProvider.dir.mkdirs();
        writeJpeg(new File(MediaStoreProvider.dir, "1.jpg"));
        writeJpeg(new File(MediaStoreProvider.dir, "2.jpg"));
        // Registers the provider under MediaStore's authority, so content resolver calls on media
        // uris reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The user allows the picker's permissions; a camera and a gallery app are installed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        // Registers an activity for each intent so the package manager resolves both camera
        // capture and gallery pick.
        for (Intent intent : Arrays.asList(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI))) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "com.example.photos";
            info.activityInfo.name = "com.example.photos." + intent.getAction();
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
        }

        activity = Robolectric.buildActivity(SinglePaneControllerActivity.class).setup().get();
        opener = new Opener();
        activity.getRouter().setRoot(RouterTransaction.with(opener));
        // The picker is pushed from the opener, so the test waits until the opener's view exists.
        idleUntil("the opener", () -> opener.getView() != null);
    }

    @Test
    public void recentTileCameraAndGalleryCopyIntoTheFolderUpToMaxCount() throws Exception {
        File folder = SurveyUtil.getStorageFolderForTask(UUID.randomUUID().toString());
        // Starts with no pictures and a maximum of three.
        ImagePickerController picker = ImagePickerController.newInstance(folder.getPath(), new ArrayList<>(), 3);
        opener.pushController(REQUEST_PICTURE, picker);

        // An empty list opens the sheet by itself: camera, gallery, then the recent images.
        tile(2).performClick();
        // Tile 2 is the first recent image. A result with one path is expected as soon as it is
        // tapped.
        assertEquals(1, opener.paths.size());

        // The floating button opens the sheet again for the next picture.
        picker.getFloatingActionButton().performClick();
        tile(0).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // The picker passes an output uri. Writing to it goes through the provider's insert and
        // openFile, which stands in for what a camera app would do.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            // A 2400 × 1200 image, wider than the 1920 limit checked at the end, so the copy must
            // come out scaled down.
            ImageIO.write(new BufferedImage(2400, 1200, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        // The camera returns no data intent; the picker has to read the picture from the output
        // uri it gave.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(2, opener.paths.size());

        picker.getFloatingActionButton().performClick();
        tile(1).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        // The gallery result points to media id 1, that is 1.jpg in the provider's folder.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)));

        // All three pictures are expected in the grid, in the folder and in the last result.
        idleUntil("the grid", () -> ((GridView) picker.getView().findViewById(R.id.gridView)).getChildCount() == 3);
        assertEquals(3, folder.list().length);
        assertEquals(3, opener.paths.size());
        for (String path : opener.paths) {
            assertEquals(folder, new File(path).getParentFile());
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            // Only the bounds are decoded. Each copy must have a width, and no width may exceed
            // 1920.
            assertTrue(path, bounds.outWidth > 0 && bounds.outWidth <= 1920);
        }
        // With three of three pictures the add button is hidden.
        assertTrue(picker.getFloatingActionButton().isOrWillBeHidden());
    }

    @Test
    public void contextualDeleteRemovesTheFilesAndBringsTheAddButtonBack() throws Exception {
        File folder = SurveyUtil.getStorageFolderForTask(UUID.randomUUID().toString());
        folder.mkdirs();
        ArrayList<String> paths = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            writeJpeg(new File(folder, name));
            paths.add(new File(folder, name).getPath());
        }
        // Two pictures and a maximum of two, so the picker opens full and the add button is gone.
        ImagePickerController picker = ImagePickerController.newInstance(folder.getPath(), new ArrayList<>(paths), 2);
        opener.pushController(REQUEST_PICTURE, picker);
        idleUntil("the grid", () -> picker.getView() != null);
        assertEquals(View.GONE, picker.getFloatingActionButton().getVisibility());

        // A long press on the first image starts the contextual mode; then its discard action.
        ((GridView) picker.getView().findViewById(R.id.gridView)).setItemChecked(0, true);
        // The discard action only exists once the contextual mode's menu is laid out, so the test
        // waits for it.
        idleUntil("the discard action", () -> findDiscard(activity.getWindow().getDecorView()) != null);
        findDiscard(activity.getWindow().getDecorView()).performClick();

        // The result after deleting lists only the second picture; the first file is also removed
        // from disk.
        assertEquals(Arrays.asList(paths.get(1)), opener.paths);
        assertFalse(new File(folder, "a.jpg").exists());
        assertTrue(new File(folder, "b.jpg").exists());
        // Below the maximum again, so the add button comes back.
        assertTrue(picker.getFloatingActionButton().isOrWillBeShown());
    }

    private View tile(int position) {
        // The sheet is added as the last child of the activity's bottom sheet layout. Its second
        // child is the RecyclerView of tiles.
        ViewGroup sheetLayout = activity.getBottomSheetLayout();
        idleUntil("the picker sheet", () -> sheetLayout.getChildCount() > 1);
        RecyclerView tiles = (RecyclerView) ((ViewGroup) sheetLayout.getChildAt(sheetLayout.getChildCount() - 1)).getChildAt(1);
        // Tiles are bound asynchronously, so the test waits until the holder at that position
        // exists.
        idleUntil("the tiles", () -> tiles.findViewHolderForAdapterPosition(position) != null);
        return tiles.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View findDiscard(View view) {
        // Searches depth-first from the given view. It returns the first action-menu item whose id
        // is the discard action, or null if none is found.
        if (view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().getItemId() == R.id.action_discard) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findDiscard(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void writeJpeg(File file) throws Exception {
        // A small 300 × 200 JPEG, enough to decode and list.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }
}
