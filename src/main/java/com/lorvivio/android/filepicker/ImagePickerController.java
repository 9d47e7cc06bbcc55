/*
 * Lets the user build a list of local image file paths, optionally capped at a maximum, by taking
 * a photo, picking from the gallery or tapping a recent image in a bottom sheet. Each source ends
 * the same way: the image is copied into the storage folder, passed through
 * ImageUtils.compressImage, and its path handed to addItem, which refreshes the grid and publishes
 * a copy of the list through setResult. The floating button opens the sheet only when camera and
 * image permissions are already held; otherwise it requests them, and the grant callback opens the
 * sheet. The pending camera Uri and the path list are kept in saved state, so a result that
 * arrives after the activity is recreated is still handled. Long-pressing grid items starts a
 * contextual mode whose discard action removes the chosen paths and deletes their files.
 */
package com.lorvivio.android.filepicker;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lorvivio.shared.BaseApplication;
import com.lorvivio.shared.ui.bottomsheet.BottomSheetDelegate;
import com.lorvivio.shared.ui.bottomsheet.DocumentPickerSheetView;
import com.lorvivio.shared.ui.controller.BaseController;
import com.lorvivio.shared.util.ImageUtils;
import com.flipboard.bottomsheet.BottomSheetLayout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class ImagePickerController extends BaseController {
    /**
     * Request codes tell apart the camera result, the gallery result and the permission result in
     * the two callbacks below.
     */
    private static final int REQUEST_TAKE_PHOTO = 100;
    private static final int REQUEST_SELECT_PICTURE = 200;
    private static final int REQUEST_PERMISSIONS = 300;

    private static final String BUNDLE_STORAGE_FOLDER_PATH = "storageFolderPath";
    public static final String BUNDLE_IMAGE_PATHS = "imagePaths";
    private static final String BUNDLE_CAMERA_IMAGE_URI = "cameraImageUri";
    private static final String BUNDLE_MAX_COUNT = "maxCount";
    /**
     * Image read permission for the running API level: READ_MEDIA_IMAGES from API 33 and
     * READ_EXTERNAL_STORAGE below it. Only the API 29+ branches use it.
     */
    private static final String READ_IMAGES = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
            Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * Packs the three arguments the constructor reads. The paths already in imagePaths count
     * toward maxCount.
     */
    public static ImagePickerController newInstance(String storageFolderPath, ArrayList<String> imagePaths, int maxCount) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_STORAGE_FOLDER_PATH, storageFolderPath);
        args.putStringArrayList(BUNDLE_IMAGE_PATHS, imagePaths);
        args.putInt(BUNDLE_MAX_COUNT, maxCount);
        return new ImagePickerController(args);
    }

    private GridView gridView;
    private ActionMode actionMode;
    private ImagePickerAdapter adapter;

    /**
     * Working list of image paths, also handed to the adapter and to the photo pager. Every add
     * and discard changes it in place.
     */
    private ArrayList<String> imagePaths;
    /**
     * Folder that receives a copy of every chosen image.
     */
    private final File storageFolder;
    /**
     * Maximum list size, or -1 when it is not given. No list size can equal -1, so in that case
     * the add button is never hidden.
     */
    private final int maxCount;

    /**
     * Output target of the current camera capture. It is set before the camera starts and cleared
     * once the result is handled. On API 29+ it holds a MediaStore content Uri, and below that a
     * file Uri.
     */
    private Uri cameraImageUri;

    private BottomSheetLayout bottomSheetLayout;

    public ImagePickerController(Bundle args) {
        super(args);

        // Without a folder path, the app cache dir receives the copies.
        if (args.containsKey(BUNDLE_STORAGE_FOLDER_PATH)) {
            storageFolder = new File(getArgs().getString(BUNDLE_STORAGE_FOLDER_PATH));
        } else {
            storageFolder = BaseApplication.applicationContext.getCacheDir();
        }

        if (args.containsKey(BUNDLE_IMAGE_PATHS)) {
            imagePaths = args.getStringArrayList(BUNDLE_IMAGE_PATHS);
        }

        // A missing or null list becomes an empty one, so later size and contains calls need no
        // null checks.
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }

        maxCount = args.getInt(BUNDLE_MAX_COUNT, -1);
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.image_picker_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_image_picker;
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restores the list the user has edited and the pending camera Uri, replacing the values
        // the constructor took from the arguments.
        imagePaths = savedInstanceState.getStringArrayList(BUNDLE_IMAGE_PATHS);
        cameraImageUri = savedInstanceState.getParcelable(BUNDLE_CAMERA_IMAGE_URI);
    }

    @Override
    protected void onViewBound(@NonNull View view) {
        super.onViewBound(view);

        gridView = view.findViewById(R.id.gridView);
        View emptyView = view.findViewById(android.R.id.empty);
        if (emptyView != null) {
            TextView title = emptyView.findViewById(com.lorvivio.shared.R.id.emptyTextTitle);
            TextView description = emptyView.findViewById(com.lorvivio.shared.R.id.emptyTextDescription);
            title.setText(R.string.image_picker_list_empty);
            description.setText(R.string.image_picker_list_empty_descr);
            description.setVisibility(View.VISIBLE);

            // The empty-state icon is wrapped and mutated before tinting. Its tint, taken from the
            // title's text colors, then doesn't spread to other users of the same drawable.
            Drawable drawable = AppCompatResources.getDrawable(view.getContext(), com.lorvivio.shared.R.drawable.ic_empty_picture);
            if (drawable != null) {
                drawable = DrawableCompat.wrap(drawable).mutate();
                DrawableCompat.setTintList(drawable, title.getTextColors());
                title.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }

            gridView.setEmptyView(emptyView);
        }

        adapter = new ImagePickerAdapter(imagePaths);
        gridView.setAdapter(adapter);
        // Tapping an item opens the full-screen pager over the whole list, starting at the tapped
        // position.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pushController(PhotoViewPagerController.newInstance(imagePaths, position));
            }
        });
        // Multiple-modal choice makes a long press start the action mode handled by ModeCallback.
        gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
        gridView.setMultiChoiceModeListener(new ModeCallback());

        bottomSheetLayout = new BottomSheetDelegate(this).getBottomSheetLayout();

        // Example: opened with 3 paths and maxCount 3, the add button starts hidden.
        if (imagePaths.size() == maxCount) {
            fab.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFabButtonClicked(@NonNull View view) {
        if (checkNeedsPermissions()) {
            requestPermissions();
        } else {
            showSheetView();
        }
    }

    @Override
    protected void onDetach(@NonNull View view) {
        super.onDetach(view);

        // Ends an open selection mode so its contextual bar doesn't outlive the detached view.
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);

        // Drops the listeners and view references so this controller, which outlives its views,
        // doesn't hold on to the destroyed one.
        bottomSheetLayout = null;
        if (gridView != null) {
            gridView.setOnItemClickListener(null);
            gridView.setMultiChoiceModeListener(null);

            gridView = null;
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saving the live list and the camera Uri lets onRestoreInstanceState recover the user's
        // edits and a capture still in progress when the activity is recreated.
        outState.putStringArrayList(BUNDLE_IMAGE_PATHS, imagePaths);
        outState.putParcelable(BUNDLE_CAMERA_IMAGE_URI, cameraImageUri);
    }

    /**
     * Returns true when any permission the sheet depends on is missing.
     */
    private boolean checkNeedsPermissions() {
        // From API 29 the camera output is inserted through MediaStore, so only reading images
        // is checked (READ_MEDIA_IMAGES from API 33, where READ is never granted). Below that, the
        // photo file is created in the public Pictures directory, which needs WRITE. CAMERA is
        // required in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ContextCompat.checkSelfPermission(getActivity(), READ_IMAGES)
                    != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Requests the same permission pair that checkNeedsPermissions tests for this API level, under
     * REQUEST_PERMISSIONS.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (shouldShowRequestPermissionRationale(READ_IMAGES) ||
                    shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                // TODO: add rationale alert

                requestPermissions(new String[]{READ_IMAGES, Manifest.permission.CAMERA}, REQUEST_PERMISSIONS);
            } else {
                requestPermissions(new String[]{READ_IMAGES, Manifest.permission.CAMERA}, REQUEST_PERMISSIONS);
            }
        } else {
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                    shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                // TODO: add rationale alert

                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_PERMISSIONS);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_PERMISSIONS);
            }
        }
    }

    private void showSheetView() {
        // The camera and gallery tiles appear only if some activity can handle the matching
        // intent. Document tiles are turned off.
        DocumentPickerSheetView sheetView = new DocumentPickerSheetView.Builder(getActivity())
                .setMaxItems(31)
                .setShowCameraOption(createCameraIntent() != null)
                .setShowPickerOption(createPickIntent() != null)
                .setShowDocumentOption(false)
                .setImageProvider(new DocumentPickerSheetView.ImageProvider() {
                    @Override
                    public void onProvideImage(ImageView imageView, Uri imageUri, int size) {
                        // Glide loads each thumbnail center-cropped with a cross-fade.
                        Glide.with(getActivity())
                                .load(imageUri)
                                .apply(new RequestOptions().centerCrop())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(imageView);
                    }
                })
                .setOnTileSelectedListener(new DocumentPickerSheetView.OnTileSelectedListener() {
                    @Override
                    public void onTileSelected(DocumentPickerSheetView.ImagePickerTile selectedTile) {
                        // The sheet is dismissed before any action, so it is gone by the time the
                        // camera or gallery activity opens.
                        bottomSheetLayout.dismissSheet();

                        if (selectedTile.isCameraTile()) {
                            dispatchTakePictureIntent();
                        } else if (selectedTile.isPickerTile()) {
                            dispatchPickPictureIntent();
                        } else if (selectedTile.isImageTile()) {
                            Uri imageUri = selectedTile.getImageUri();
                            if (imageUri != null) {
                                // A tapped recent image is handled like a gallery result: copied
                                // into storageFolder, compressed with 1920 and 1920 as the size
                                // arguments, then added. If the copy returns null, nothing is
                                // added.
                                File file = FileUtils.copyFileToStorage(BaseApplication.applicationContext, imageUri, storageFolder);
                                if (file != null) {
                                    file = ImageUtils.compressImage(file.getPath(), 1920, 1920);

                                    Timber.d("Uri: %s", imageUri.toString());
                                    addItem(file.getPath());
                                }
                            }
                        }
                    }
                })
                .setTitle(getResources().getString(R.string.image_picker_choose_image))
                .create();

        bottomSheetLayout.showWithSheetView(sheetView);
    }

    @Nullable
    private Intent createCameraIntent() {
        // Ensure that there's a camera activity to handle the intent
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            return intent;
        }
        return null;
    }

    /**
     * Starts the camera with an output target chosen for the API level and records that target in
     * cameraImageUri for onActivityResult. Nothing happens if no camera activity resolves.
     */
    private void dispatchTakePictureIntent() {
        Intent intent = createCameraIntent();
        if (intent != null) {
            // Create the File where the photo should go
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On API 29+, a MediaStore row under Pictures is inserted before capture,
                    // named with the yyyyMMdd_HHmmss pattern, and its content Uri becomes the
                    // camera's output. The row exists even if the user cancels, and the cancel
                    // branch below removes it.
                    String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
                    ContentValues cv;
                    cv = new ContentValues();
                    cv.put(MediaStore.Images.Media.DISPLAY_NAME, imageFileName);
                    cv.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    cv.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                    cameraImageUri = getApplicationContext().getContentResolver()
                            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                } else {
                    // Below API 29, a temp file in the public Pictures directory is the target. An
                    // IOException while creating it is logged, and the camera is not started.
                    File photoFile = createImageFile();
                    // Continue only if the File was successfully created
                    cameraImageUri = Uri.fromFile(photoFile);
                    // Android N and above: share the file through the FileProvider
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From API 24, passing a file Uri to another app throws
                        // FileUriExposedException. The camera therefore gets a FileProvider
                        // content Uri under the package name plus ".provider", while the field
                        // keeps the file Uri for later access by path.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                                getApplicationContext(),
                                getApplicationContext().getPackageName() + ".provider", photoFile));
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    }
                }
                startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            } catch (IOException ex) {
                Timber.e(ex);
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // createTempFile inserts a generated number between prefix and suffix, so two captures
        // within the same second still get distinct names.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    private void addPictureToGallery() {
        // Broadcasts a media scan for the camera Uri so the capture appears in the device gallery.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(cameraImageUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }

    @Nullable
    private Intent createPickIntent() {
        // Uses ACTION_PICK over external images. It returns null when no app handles it, which
        // also hides the sheet's picker tile.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (pickIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            return pickIntent;
        }
        return null;
    }

    private void dispatchPickPictureIntent() {
        Intent pickIntent = createPickIntent();
        if (pickIntent != null) {
            startActivityForResult(pickIntent, REQUEST_SELECT_PICTURE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                // Starts as false when the result array is empty, which happens when the request
                // is interrupted. Example: results GRANTED and DENIED end the loop with false, and
                // no sheet is shown.
                boolean grantedAll = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        grantedAll = false;
                        break;
                    }
                }
                if (grantedAll) {
                    showSheetView();
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    Uri cameraImageUri;

                    // On API 29+ the stored MediaStore Uri is used as is. Below that, a
                    // FileProvider content Uri is rebuilt from the stored file path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // photo has just been saved in MediaStore
                        cameraImageUri = this.cameraImageUri;
                    } else {
                        // Android N and above: read the file through the FileProvider
                        cameraImageUri = FileProvider.getUriForFile(
                                getActivity(),
                                getApplicationContext().getPackageName() + ".provider",
                                new File(this.cameraImageUri.getPath()));
                    }

                    // add the photo to the device gallery
                    addPictureToGallery();

                    // The field is cleared before copying so a later result can't reuse this
                    // capture. The local variable keeps the Uri for the copy.
                    this.cameraImageUri = null;

                    if (cameraImageUri != null) {
                        File file = FileUtils.copyFileToStorage(BaseApplication.applicationContext, cameraImageUri, storageFolder);
                        if (file != null) {
                            file = ImageUtils.compressImage(file.getPath(), 1920, 1920);

                            Timber.d("Uri: %s", cameraImageUri.toString());
                            addItem(file.getPath());
                        }
                    }
                } else {
                    try {
                        // On cancel, the placeholder made before launch is removed: the MediaStore
                        // row on API 29+, or the empty temp file below that. Any exception during
                        // removal is only logged.
                        if ((resultCode == Activity.RESULT_CANCELED) && (cameraImageUri != null)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // delete photo from MediaStore if done by mistake (the photos are saving immediately the take photo)
                                getApplicationContext().getContentResolver().delete(cameraImageUri, null, null);
                            } else {
                                File file = new File(cameraImageUri.getPath());
                                if (file.exists()) {
                                    file.delete();
                                }
                            }

                            cameraImageUri = null;
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }

                break;
            case REQUEST_SELECT_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked content Uri is copied, compressed and added the same way as a
                    // camera capture.
                    Uri selectedImageUri = data.getData();
                    if (selectedImageUri != null) {
                        File file = FileUtils.copyFileToStorage(BaseApplication.applicationContext, selectedImageUri, storageFolder);
                        if (file != null) {
                            file = ImageUtils.compressImage(file.getPath(), 1920, 1920);

                            Timber.d("Uri: %s", selectedImageUri.toString());
                            addItem(file.getPath());
                        }
                    }
                }

                break;
        }
    }

    /**
     * Adds a path unless it is empty or already present, so duplicates are ignored. Example: with
     * maxCount 2 and one path already listed, adding a second one publishes a two-item result and
     * hides the button.
     */
    private void addItem(String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return;
        }

        if (imagePaths.contains(filepath)) {
            return;
        }

        imagePaths.add(filepath);

        Timber.d("Path: %s", filepath);

        Bundle result = new Bundle();
        // A fresh copy goes to setResult, so later edits of imagePaths don't change the published
        // bundle.
        result.putStringArrayList(BUNDLE_IMAGE_PATHS, new ArrayList<>(imagePaths));
        setResult(result);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (imagePaths.size() == maxCount) {
            fab.hide();
        }
    }

    @Override
    protected void onChangeEnded(@NonNull ControllerChangeHandler changeHandler, @NonNull ControllerChangeType changeType) {
        super.onChangeEnded(changeHandler, changeType);

        // When the controller enters with an empty list, the permission request or sheet starts at
        // once, as if the button had been tapped.
        if (changeType.isEnter && imagePaths != null && imagePaths.size() == 0) {
            onFabButtonClicked(getFloatingActionButton());
        }
    }

    /**
     * Contextual selection mode for the grid. It stores actionMode so onDetach can finish it,
     * shows the checked count in the title, and discards the checked images.
     */
    private class ModeCallback implements AbsListView.MultiChoiceModeListener {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            actionMode = mode;

            getActivity().getMenuInflater().inflate(R.menu.menu_delete_context, menu);

            mode.setTitle(getResources().getString(com.lorvivio.shared.R.string.selected, gridView.getCheckedItemCount()));

            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Checked paths are collected before any removal, because removing from the list would
            // shift the positions the checked array refers to.
            List<String> items = new ArrayList<>();
            SparseBooleanArray checked = gridView.getCheckedItemPositions();
            int count = gridView.getCount();
            for(int i = 0; i < count; i++)
                if (checked.get(i)) {
                    items.add((String) gridView.getAdapter().getItem(i));
                }

            if (item.getItemId() == R.id.action_discard) {
                for (String filepath : items) {
                    // Each discarded path is removed from the list, and its file is deleted from
                    // disk.
                    imagePaths.remove(filepath);

                    if (!TextUtils.isEmpty(filepath)) {
                        final File file = new File(filepath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }

                Bundle result = new Bundle();
                result.putStringArrayList(BUNDLE_IMAGE_PATHS, new ArrayList<>(imagePaths));
                setResult(result);

                adapter.notifyDataSetChanged();

                // Shows the button again once the list drops below maxCount. With maxCount -1 this
                // test is never true, which matches the button never having been hidden.
                if (!fab.isShown() && imagePaths.size() < maxCount) {
                    fab.show();
                }

                mode.finish();

                return true;
            }

            return false;
        }

        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
            mode.setTitle(getResources().getString(com.lorvivio.shared.R.string.selected, gridView.getCheckedItemCount()));
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return true;
        }
    }
}
