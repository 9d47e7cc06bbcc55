/*
 * Shows, adds and deletes the pictures of one survey set as a grid tab inside the
 * survey-in-progress pager, working on the first answer of the first section of the set that the
 * parent pager supplies. Binding the view runs loadPictures, which fills the grid list and picks
 * the storage folder, and then attaches the adapter, the item click that opens a photo pager, and
 * a long-press selection mode for deleting. The floating button checks camera and storage
 * permissions, then opens a bottom sheet offering the camera, a gallery picker or recent image
 * tiles. Each chosen image is copied into the storage folder, compressed to fit 1920 by 1920, and
 * passed to addItem. cameraImageUri carries the capture target from dispatch to the activity
 * result and survives in saved instance state.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs;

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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lorvivio.android.filepicker.FileUtils;
import com.lorvivio.android.filepicker.PhotoViewPagerController;
import com.lorvivio.android.filepicker.R;
import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveyPicture;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.ui.inprogress.SurveyInProgressPagerController;
import com.lorvivio.android.survey.util.SurveyUtil;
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

/**
 * A child controller of SurveyInProgressPagerController. Its grid list and the answer's picture
 * list are edited together, so any new path that changes pictures must keep both in step.
 */
public class PictureTabController extends BaseController {

    /**
     * The three request codes differ so that onActivityResult and onRequestPermissionsResult can
     * tell which flow a callback belongs to.
     */
    private static final int REQUEST_TAKE_PHOTO = 10;
    private static final int REQUEST_SELECT_PICTURE = 20;
    private static final int REQUEST_PERMISSIONS = 30;

    /**
     * The bundle key under which the pending capture URI is saved in onSaveInstanceState and read
     * back in onRestoreInstanceState.
     */
    private final static String BUNDLE_CAMERA_IMAGE_URI = "cameraImageUri";
    // From API 33 READ_EXTERNAL_STORAGE is never granted; reading images needs READ_MEDIA_IMAGES.
    private static final String READ_IMAGES = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
            Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * This is assigned in onCreateView, so isCloseIndicatorEnabled and pushController calls depend
     * on onCreateView having run first.
     */
    private SurveyInProgressPagerController parentController;
    private GridView gridView;
    private BottomSheetLayout bottomSheetLayout;
    private ActionMode actionMode;
    private PictureAdapter adapter;
    /**
     * The grid's backing list, created in loadPictures and handed to the adapter. It leaves out
     * pictures with sync status 4, and every add or remove is followed by notifyDataSetChanged.
     */
    private ArrayList<RealmSetSurveyPicture> pictures;

    private RealmSetSurveyHeader setObject;
    /**
     * The first answer of the first section, or null when the set has none. When it is null, new
     * pictures go only into the grid list and are not attached to any answer.
     */
    private RealmSetSurveyAnswer selectedAnswer;
    /**
     * The folder that every picked or captured image is copied into before compression.
     * loadPictures chooses it either per answer or per set.
     */
    private File storageFolder;

    /**
     * On API 29 and above this is the MediaStore content URI inserted before capture. Below 29 it
     * is a file URI of a temp file in the public Pictures folder. It is cleared once the capture
     * result has been handled.
     */
    private Uri cameraImageUri;

    @Nullable
    @Override
    protected String getTitle() {
        return getResources().getString(R.string.image_picker_title);
    }

    @Override
    protected boolean isCloseIndicatorEnabled() {
        // This delegates to the parent pager, so all tabs share its close-indicator setting.
        return parentController.isCloseIndicatorEnabled();
    }

    @Override
    protected int getLayoutResId() {
        return com.lorvivio.android.survey.R.layout.controller_tab_picture;
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restoring the pending capture URI lets a camera result that arrives after the controller
        // has been recreated still find, or delete, the image.
        cameraImageUri = savedInstanceState.getParcelable(BUNDLE_CAMERA_IMAGE_URI);
    }

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedViewState) {
        // The cast throws ClassCastException if this controller is hosted by any other parent.
        // setObject is read here because onViewBound and loadPictures need it.
        parentController = (SurveyInProgressPagerController)  getParentController();
        setObject = parentController.getSetObject();
        return super.onCreateView(inflater, container, savedViewState);
    }

    @Override
    protected void onViewBound(@NonNull View view) {
        super.onViewBound(view);

        gridView = (GridView) view.findViewById(com.lorvivio.android.survey.R.id.gridView);

        // The empty view is optional. When it is present, the grid shows it instead of its items
        // whenever the adapter is empty.
        View emptyView = view.findViewById(android.R.id.empty);
        if (emptyView != null) {
            TextView emptyTextTitle = (TextView) emptyView.findViewById(com.lorvivio.shared.R.id.emptyTextTitle);
            TextView emptyTextDescription = (TextView) emptyView.findViewById(com.lorvivio.shared.R.id.emptyTextDescription);
            emptyTextTitle.setText(R.string.image_picker_list_empty);
            emptyTextDescription.setText(R.string.image_picker_list_empty_descr);
            emptyTextDescription.setVisibility(View.VISIBLE);

            Drawable drawable = AppCompatResources.getDrawable(view.getContext(), com.lorvivio.shared.R.drawable.ic_empty_picture);
            if (drawable != null) {
                // Wrapping and then mutating gives this drawable its own state, so the tint does
                // not leak to other users of the same resource. The tint reuses the title's text
                // colours so the icon matches the text.
                drawable = DrawableCompat.wrap(drawable).mutate();
                DrawableCompat.setTintList(drawable, emptyTextTitle.getTextColors());
                emptyTextTitle.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }

            gridView.setEmptyView(emptyView);
        }

        // loadPictures creates the pictures list, so it must run before the adapter is built. If
        // the order were reversed, the adapter would receive null.
        loadPictures();
        adapter = new PictureAdapter(pictures);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View v, int position, long id) {
                // This list is rebuilt from the answer with the same status filter as
                // loadPictures, and addItem appends to both lists in the same order. That keeps an
                // index into items equal to the grid position handed to the pager. Without a
                // section or answer the grid's own list supplies the paths.
                final ArrayList<String> items = new ArrayList<>();
                if (setObject.getSections().size() > 0) {
                    RealmSetSurveySection section = setObject.getSections().get(0);
                    if (section != null && section.getAnswers().size() > 0) {
                        RealmSetSurveyAnswer answer = section.getAnswers().get(0);
                        if (answer != null) {
                            for (RealmSetSurveyPicture picture: answer.getPictures()) {
                                // sync status 4 marks a picture as deleted
                                if (picture.getSyncStatus() != 4) {
                                    items.add(picture.getPath());
                                }
                            }
                        }
                    }
                }

                // Here is an example. If the answer holds A with status 1, B with status 4 and C
                // with status 0, items becomes A and C, and a tap at grid position 1 opens C. The
                // fallback only fills the list when no section or answer yields a path.
                if (items.isEmpty()) {
                    for (RealmSetSurveyPicture picture: pictures) {
                        items.add(picture.getPath());
                    }
                }

                // The pager receives every visible path together with the tapped position as its
                // starting page.
                parentController.pushController(PhotoViewPagerController.newInstance(items, position));
            }
        });

        // In modal multi-choice mode a long press starts an action mode that is driven by
        // ModeCallback, and further taps then toggle the selection.
        gridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        gridView.setMultiChoiceModeListener(new ModeCallback());

        // showSheetView and its tile listener use this layout. It is nulled in onDestroyView, so
        // the sheet can only be shown while the view exists.
        bottomSheetLayout = new BottomSheetDelegate(this).getBottomSheetLayout();
    }

    /**
     * Each call replaces pictures with a new list. selectedAnswer is only assigned when a first
     * answer exists, so otherwise it keeps its earlier value.
     */
    private void loadPictures() {
        pictures = new ArrayList<>();
        if (setObject.getSections().size() > 0) {
            RealmSetSurveySection section = setObject.getSections().get(0);
            if (section != null && section.getAnswers().size() > 0) {
                selectedAnswer = section.getAnswers().get(0);
            }
        }

        // With an answer, the storage folder is specific to that answer and only pictures whose
        // status is not 4 are listed. Without one, the folder is set-level and the list stays
        // empty.
        if (selectedAnswer != null) {
            storageFolder = SurveyUtil.getStorageFolder(setObject.getId(), selectedAnswer);
            for (RealmSetSurveyPicture picture: selectedAnswer.getPictures()) {
                if (picture.getSyncStatus() != 4) {
                    pictures.add(picture);
                }
            }
        } else {
            storageFolder = SurveyUtil.getStorageFolder(setObject.getId());
        }
    }

    @Override
    public void onFabButtonClicked(View view) {
        // The sheet opens right away only when every permission is already held. Otherwise, after
        // the request, onRequestPermissionsResult opens it once all permissions are granted.
        boolean needsPermissions = checkNeedsPermissions();

        if (needsPermissions) {
            requestPermissions();
        } else {
            showSheetView();
        }
    }

    @Override
    protected void onDetach(@NonNull View view) {
        super.onDetach(view);

        // Finishing the contextual action mode here keeps its bar from outliving the grid that it
        // selects from.
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // The click listener and ModeCallback are inner classes that hold this controller.
        // Clearing them, together with the view fields, drops references from the destroyed view
        // hierarchy.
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
        // A capture may still be in progress when state is saved, so its target URI is stored for
        // onRestoreInstanceState.
        outState.putParcelable(BUNDLE_CAMERA_IMAGE_URI, cameraImageUri);
    }

    private boolean checkNeedsPermissions() {
        boolean needPermissions = false;

        // On API 29 and above, image read access plus camera is checked. For example, API 30
        // checks READ_EXTERNAL_STORAGE and CAMERA, and API 34 checks READ_MEDIA_IMAGES and CAMERA.
        // Below 29, write access is checked because capture then writes a file into the public
        // Pictures folder.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            needPermissions = ContextCompat.checkSelfPermission(getActivity(), READ_IMAGES) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
        } else {
            needPermissions = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
        }

        return needPermissions;
    }

    /**
     * This asks for the same permission pair that checkNeedsPermissions tested, and the answer
     * arrives in onRequestPermissionsResult under REQUEST_PERMISSIONS.
     */
    private void requestPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            if (shouldShowRequestPermissionRationale(READ_IMAGES) ||shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                requestPermissions(new String[]{READ_IMAGES, Manifest.permission.CAMERA}, REQUEST_PERMISSIONS);
            } else {
                requestPermissions(new String[]{READ_IMAGES, Manifest.permission.CAMERA}, REQUEST_PERMISSIONS);
            }
        } else {
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_PERMISSIONS);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_PERMISSIONS);
            }
        }
    }

    private void showSheetView() {
        // The camera and picker options only appear when some app resolves the matching intent,
        // and the document option is always hidden.
        DocumentPickerSheetView sheetView = new DocumentPickerSheetView.Builder(getActivity())
                .setMaxItems(31)
                .setShowCameraOption(createCameraIntent() != null)
                .setShowPickerOption(createPickIntent() != null)
                .setShowDocumentOption(false)
                .setImageProvider(new DocumentPickerSheetView.ImageProvider() {
                    @Override
                    public void onProvideImage(ImageView imageView, Uri imageUri, int size) {
                        // Glide loads each recent-image tile, centre-cropped, with a cross-fade
                        // into the tile's ImageView.
                        Glide.with(getActivity())
                                .load(imageUri)
                                .apply(new RequestOptions()
                                        .centerCrop())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(imageView);
                    }
                })
                .setOnTileSelectedListener(new DocumentPickerSheetView.OnTileSelectedListener() {
                    @Override
                    public void onTileSelected(DocumentPickerSheetView.ImagePickerTile tile) {
                        // The sheet is dismissed before any action, so the camera or picker starts
                        // with the sheet already closed.
                        bottomSheetLayout.dismissSheet();

                        if (tile.isCameraTile()) {
                            dispatchTakePictureIntent();
                        } else if (tile.isPickerTile()) {
                            dispatchPickPictureIntent();
                        } else if (tile.isImageTile()) {
                            Uri contentUri = tile.getImageUri();
                            if (contentUri != null) {
                                // An image tile is handled directly, with no activity result. It
                                // goes through the same copy, compress and addItem steps as the
                                // picker and camera results.
                                File copiedFile = FileUtils.copyFileToStorage(BaseApplication.applicationContext, contentUri, storageFolder);
                                if (copiedFile != null) {
                                    String path = copiedFile.getPath();
                                    File compressedFile = ImageUtils.compressImage(path, 1920f, 1920f);
                                    Timber.d("Uri: %s", contentUri.toString());
                                    addItem(compressedFile.getPath());
                                }
                            }
                        }
                    }
                })
                .setTitle(getResources().getString(R.string.image_picker_choose_image))
                .create();


        bottomSheetLayout.showWithSheetView(sheetView);
    }

    private Intent createCameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles the intent. This method then
        // returns null, which hides the camera option and makes dispatch do nothing.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            return takePictureIntent;
        }

        return null;
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = createCameraIntent();
        if (takePictureIntent != null) {
            try {
                // On API 29 and above a MediaStore row is created in Pictures with a name in the
                // pattern JPEG_yyyyMMdd_HHmmss.jpg. The camera writes into that row, and its URI
                // is kept for the result and for deletion on cancel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    String imageFileName = "JPEG_" + timeStamp + ".jpg";

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFileName);
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                    cameraImageUri = getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                } else {
                    // Create the File where the photo should go
                    File photoFile = createImageFile();

                    cameraImageUri = Uri.fromFile(photoFile);

                    // From API 24 on, passing a file URI to another app throws
                    // FileUriExposedException, so the camera receives a FileProvider URI. The
                    // authority, package name plus ".provider", must match a provider declared in
                    // the manifest.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        String newAuthority = getApplicationContext().getPackageName() + ".provider";
                        // the camera app gets a content uri, cameraImageUri keeps the file uri
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getApplicationContext(), newAuthority, photoFile));
                    } else {
                        cameraImageUri = Uri.fromFile(photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    }
                }

                // The outcome returns to onActivityResult with REQUEST_TAKE_PHOTO. An IOException
                // from creating the temp file is logged and the camera is not launched.
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            } catch (IOException ex) {
                // Error occurred while creating the File
                Timber.e(ex);
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // createTempFile inserts generated characters between prefix and suffix, so two captures
        // within the same second still get distinct files. It throws IOException if the directory
        // cannot be written.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    private void addPictureToGallery() {
        // The media scanner broadcast asks the system to index the captured image so that it shows
        // up in the gallery.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(cameraImageUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }

    private Intent createPickIntent() {
        // ACTION_PICK over the external images collection returns the chosen image's content URI
        // in the result data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            return intent;
        }

        return null;
    }

    private void dispatchPickPictureIntent() {
        Intent intent = createPickIntent();

        if (intent != null) {
            startActivityForResult(intent, REQUEST_SELECT_PICTURE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS: {
                // An empty grantResults array, as delivered when the request is interrupted,
                // counts as denied. The sheet opens only if every result is granted, and any
                // denial leaves the screen unchanged.
                boolean hasDeniedPermission = grantResults.length == 0;
                for (int result: grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        hasDeniedPermission = true;
                        break;
                    }
                }

                if (!hasDeniedPermission) {
                    showSheetView();
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_TAKE_PHOTO: {
                if (resultCode == Activity.RESULT_OK) {
                    Uri pictureUri;
                    // On API 29 and above the stored content URI is read directly. Below 29 the
                    // stored file URI is turned back into a FileProvider URI before
                    // copyFileToStorage reads it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        pictureUri = cameraImageUri;
                    } else {
                        String newAuthority = getApplicationContext().getPackageName() + ".provider";
                        pictureUri = FileProvider.getUriForFile(getActivity(), newAuthority, new File(cameraImageUri.getPath()));
                    }

                    // Add the picture to gallery
                    addPictureToGallery();
                    // The URI is cleared after use, so a later cancelled capture only acts on its
                    // own pending URI.
                    cameraImageUri = null;

                    if (pictureUri != null) {
                        File copiedFile = FileUtils.copyFileToStorage(BaseApplication.applicationContext, pictureUri, storageFolder);
                        if (copiedFile != null) {
                            String path = copiedFile.getPath();
                            File compressedFile = ImageUtils.compressImage(path, 1920f, 1920f);
                            Timber.d("Uri: %s", pictureUri.toString());
                            addItem(compressedFile.getPath());
                        }
                    }
                } else {
                    try {
                        // Only RESULT_CANCELED with a pending URI removes the placeholder. Any
                        // other non-OK code leaves it in place, and failures while deleting are
                        // logged rather than thrown.
                        if ((resultCode == Activity.RESULT_CANCELED) && (cameraImageUri != null)) {
                            // If cancelled, delete the image
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // This removes the MediaStore row that was inserted before the
                                // camera was launched.
                                getApplicationContext().getContentResolver().delete(cameraImageUri, null, null);
                            } else {
                                File toDeleteFile = new File(cameraImageUri.getPath());
                                if (toDeleteFile.exists()) {
                                    toDeleteFile.delete();
                                }
                            }
                            cameraImageUri = null;
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }
                break;
            }
            case REQUEST_SELECT_PICTURE: {
                if (resultCode == Activity.RESULT_OK) {
                    // The picker reports the chosen image as a content URI, which is copied and
                    // compressed exactly like a tile image.
                    Uri contentUri = data.getData();
                    if (contentUri != null) {
                        File copiedFile = FileUtils.copyFileToStorage(BaseApplication.applicationContext, contentUri, storageFolder);
                        if (copiedFile != null) {
                            String path = copiedFile.getPath();
                            File compressedFile = ImageUtils.compressImage(path, 1920f, 1920f);
                            Timber.d("Uri: %s", contentUri.toString());
                            addItem(compressedFile.getPath());
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * The path is ignored when it is null or empty, and also when any listed picture already has
     * it. For example, adding the same compressed path twice leaves one entry, because the second
     * call returns at the duplicate check.
     */
    private void addItem(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // Check if exists
        for (RealmSetSurveyPicture picture: pictures) {
            if (path.equals(picture.getPath())) {
                return;
            }
        }

        // Only the path is set here, and the same new object is appended to both the grid list
        // and, when one exists, the answer's pictures.
        RealmSetSurveyPicture picture = new RealmSetSurveyPicture();
        picture.setPath(path);

        pictures.add(picture);
        if (selectedAnswer != null) {
            selectedAnswer.getPictures().add(picture);
        }

        Timber.d("Path: %s", path);

        // The adapter can still be null if this runs before onViewBound has attached it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * This drives the long-press selection mode. It keeps the title count current and deletes the
     * checked pictures when the discard action is chosen.
     */
    private class ModeCallback implements AbsListView.MultiChoiceModeListener {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // The mode is stored so that onDetach can finish it.
            actionMode = mode;

            getActivity().getMenuInflater().inflate(R.menu.menu_delete_context, menu);
            // The checked-item count is formatted into the shared "selected" string as the mode's
            // title.
            mode.setTitle(getResources().getString(com.lorvivio.shared.R.string.selected, gridView.getCheckedItemCount()));
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            List<RealmSetSurveyPicture> selectedItems = new ArrayList<>();
            // The selected objects are collected before anything is removed, because removing from
            // pictures shifts the positions that the checked array refers to.
            SparseBooleanArray checkedItemPositions = gridView.getCheckedItemPositions();
            int itemCount = gridView.getCount();
            for (int i = 0; i < itemCount; i++) {
                if (checkedItemPositions.get(i)) {
                    // The cast relies on the adapter returning RealmSetSurveyPicture items.
                    RealmSetSurveyPicture picture = (RealmSetSurveyPicture) gridView.getAdapter().getItem(i);
                    selectedItems.add(picture);
                }
            }

            if (item.getItemId() == R.id.action_discard) {
                for (RealmSetSurveyPicture picture: selectedItems) {
                    // already synced pictures are only marked as deleted
                    if (picture.getSyncStatus() == 1) {
                        picture.setSyncStatus(4);
                    } else {
                        if (selectedAnswer != null) {
                            selectedAnswer.getPictures().remove(picture);
                        }
                    }

                    pictures.remove(picture);

                    if (!TextUtils.isEmpty(picture.getPath())) {
                        File file = new File(picture.getPath());
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }

                // The grid is refreshed before finishing, and finishing the mode clears the
                // checked state.
                adapter.notifyDataSetChanged();

                mode.finish();
            }

            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }

        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
            // The title count is recomputed each time an item is checked or unchecked.
            mode.setTitle(getResources().getString(com.lorvivio.shared.R.string.selected, gridView.getCheckedItemCount()));
        }
    }
}
