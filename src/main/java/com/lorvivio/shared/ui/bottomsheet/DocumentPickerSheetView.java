/*
 * Builds a bottom sheet in its constructor, with a title over a three-column grid of tiles: a
 * camera tile and a picker tile when the Builder enables them, followed by the newest device
 * images from MediaStore. The Builder gathers the options and create() runs the constructor, which
 * fills the tiles list once. TileAdapter then shows that list position for position. Each image
 * tile asks the ImageProvider to load its picture, and a tap on any tile hands that tile to the
 * OnTileSelectedListener.
 */
package com.lorvivio.shared.ui.bottomsheet;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.ThemeUtils;
import com.lorvivio.shared.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sheet for BottomSheetLayout.showWithSheetView: a title over a grid of a camera tile, a picker
 * tile and the newest images of the device's MediaStore. The chosen tile goes to the
 * OnTileSelectedListener; images are loaded by the ImageProvider.
 */
public class DocumentPickerSheetView extends LinearLayout {

    /**
     * Number of grid columns; it also divides the sheet width to give the size passed to the
     * ImageProvider.
     */
    private static final int SPAN_COUNT = 3;

    public interface ImageProvider {
        void onProvideImage(ImageView imageView, Uri imageUri, int size);
    }

    public interface OnTileSelectedListener {
        void onTileSelected(ImagePickerTile tile);
    }

    public static class ImagePickerTile {

        /**
         * Private kind codes; only the sheet creates tiles, and callers tell kinds apart through
         * the is...Tile methods.
         */
        private static final int CAMERA = 1;
        private static final int PICKER = 2;
        private static final int IMAGE = 3;

        private final int type;
        private final Uri imageUri;

        private ImagePickerTile(int type, Uri imageUri) {
            this.type = type;
            this.imageUri = imageUri;
        }

        public boolean isCameraTile() {
            return type == CAMERA;
        }

        public boolean isPickerTile() {
            return type == PICKER;
        }

        public boolean isImageTile() {
            return type == IMAGE;
        }

        /**
         * The image's content uri; null for the camera and picker tiles.
         */
        public Uri getImageUri() {
            return imageUri;
        }
    }

    /**
     * Camera and picker tiles come first, then images newest first. The list is filled once in the
     * constructor and not changed afterwards, so adapter positions map straight onto it.
     */
    private final List<ImagePickerTile> tiles = new ArrayList<>();
    private final ImageProvider imageProvider;
    private final OnTileSelectedListener onTileSelectedListener;

    private DocumentPickerSheetView(final Builder builder) {
        super(builder.context);
        setOrientation(VERTICAL);
        setBackgroundColor(ThemeUtils.getThemeAttrColor(builder.context, R.attr.colorSurface));
        imageProvider = builder.imageProvider;
        onTileSelectedListener = builder.onTileSelectedListener;

        TextView title = new TextView(builder.context);
        TextViewCompat.setTextAppearance(title, R.style.TextAppearance_MaterialComponents_Subtitle1);
        int padding = UiUtils.dpToPx(16);
        title.setPadding(padding, padding, padding, padding);
        title.setText(builder.title);
        addView(title);

        // The order of adding sets the grid order: camera, then picker, then images.
        if (builder.showCameraOption)
            tiles.add(new ImagePickerTile(ImagePickerTile.CAMERA, null));
        if (builder.showPickerOption)
            tiles.add(new ImagePickerTile(ImagePickerTile.PICKER, null));
        // The MediaStore query runs synchronously on the thread that calls create().
        loadImages(builder.context, builder.maxItems);

        RecyclerView grid = new RecyclerView(builder.context);
        grid.setLayoutManager(new GridLayoutManager(builder.context, SPAN_COUNT));
        grid.setAdapter(new TileAdapter());
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds up to maxItems images, newest first. Without a MediaStore (the query gives null) only
     * the camera and picker tiles remain.
     */
    private void loadImages(Context context, int maxItems) {
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Only _ID is fetched, sorted by DATE_ADDED descending so the first rows are the newest
        // images.
        Cursor cursor = context.getContentResolver().query(collection, new String[]{MediaStore.Images.Media._ID},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null)
            return;
        try {
            int count = 0;
            // The counter is tested before moveToNext, so at most maxItems rows are read. With
            // maxItems 25 and 40 images, 25 tiles are added; with maxItems 0 or less, none are.
            while (count++ < maxItems && cursor.moveToNext()) {
                // Builds each content uri by appending the row id to the collection uri, e.g. id
                // 42 gives the collection uri followed by /42.
                tiles.add(new ImagePickerTile(ImagePickerTile.IMAGE, ContentUris.withAppendedId(collection, cursor.getLong(0))));
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a row throws.
            cursor.close();
        }
    }

    private class TileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Square tiles: the height follows the width the grid gives each column.
            ImageView imageView = new ImageView(parent.getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // super receives the width spec twice, so the WRAP_CONTENT height spec is
                    // ignored.
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            int padding = UiUtils.dpToPx(2);
            imageView.setPadding(padding, padding, padding, padding);
            TypedValue outValue = new TypedValue();
            // Resolves the theme's selectableItemBackground so the tile shows the standard press
            // feedback as a foreground drawn over the image.
            parent.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            imageView.setForeground(parent.getContext().getDrawable(outValue.resourceId));
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            final ImagePickerTile tile = tiles.get(position);
            ImageView imageView = (ImageView) holder.itemView;
            if (tile.isImageTile()) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Clears the picture left on a recycled view before the provider loads the new
                // one, so an old image does not show under a new uri.
                imageView.setImageDrawable(null);
                // The size is the sheet width divided by three, e.g. a 1080px wide sheet asks for
                // 360px images; without a provider, image tiles stay empty.
                if (imageProvider != null)
                    imageProvider.onProvideImage(imageView, tile.getImageUri(), getWidth() / SPAN_COUNT);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                // Non-image tiles get a system icon: the camera icon for the camera tile and the
                // gallery icon otherwise, which here means the picker tile.
                imageView.setImageResource(tile.isCameraTile() ? android.R.drawable.ic_menu_camera : android.R.drawable.ic_menu_gallery);
            }
            // A new listener is set on each bind and captures the tile at this position, so a
            // recycled view reports the tile it now shows.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTileSelectedListener != null)
                        onTileSelectedListener.onTileSelected(tile);
                }
            });
        }

        @Override
        public int getItemCount() {
            return tiles.size();
        }
    }

    public static class Builder {

        private final Context context;
        /**
         * Defaults: up to 25 images, with both the camera and picker tiles shown.
         */
        private int maxItems = 25;
        private boolean showCameraOption = true;
        private boolean showPickerOption = true;
        private ImageProvider imageProvider;
        private OnTileSelectedListener onTileSelectedListener;
        private String title;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The most recent images shown; the camera and picker tiles do not count.
         */
        public Builder setMaxItems(int maxItems) {
            // Taken as given; zero or a negative value shows no images.
            this.maxItems = maxItems;
            return this;
        }

        public Builder setShowCameraOption(boolean showCameraOption) {
            this.showCameraOption = showCameraOption;
            return this;
        }

        public Builder setShowPickerOption(boolean showPickerOption) {
            this.showPickerOption = showPickerOption;
            return this;
        }

        /**
         * This sheet offers no document tile, so only false is meaningful; every caller passes it.
         */
        public Builder setShowDocumentOption(boolean showDocumentOption) {
            return this;
        }

        public Builder setImageProvider(ImageProvider imageProvider) {
            this.imageProvider = imageProvider;
            return this;
        }

        public Builder setOnTileSelectedListener(OnTileSelectedListener onTileSelectedListener) {
            this.onTileSelectedListener = onTileSelectedListener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Each call builds a new sheet and runs a new MediaStore query.
         */
        public DocumentPickerSheetView create() {
            return new DocumentPickerSheetView(this);
        }
    }
}
