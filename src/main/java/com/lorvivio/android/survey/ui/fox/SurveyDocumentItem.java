/*
 * Shows one stored survey document as a list row and forwards taps on the row and on its secondary
 * button to listeners, each receiving the adapter position and the item. bind looks for the
 * document's file under the storage folder: if it exists, the row is enabled and the secondary
 * button shows an offline-pin icon; otherwise the row is disabled and the button shows a download
 * icon. The description joins a size and a relative creation time, and the type icon and its
 * colored circle are chosen from the MIME type. setStorageFolder and setDocument must be called
 * before binding, since bind reads both.
 */
package com.lorvivio.android.survey.ui.fox;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.model.RealmSetSurveyDocument;
import com.lorvivio.shared.ui.ThemeUtils;
import com.lorvivio.shared.ui.recyclerview.fox.FoxAdapter;
import com.lorvivio.shared.ui.recyclerview.fox.FoxItem;
import com.lorvivio.shared.util.Utils;

import java.io.File;

public class SurveyDocumentItem extends FoxItem {
    public static final int TYPE = 605;

    /**
     * Folder that the document's file name is resolved against; with a null folder, new File(null,
     * name) uses the name alone as the path.
     */
    private File storageFolder;
    private RealmSetSurveyDocument document;
    private OnClickListener onClickListener;
    private OnSecondaryClickListener onSecondaryClickListener;

    public interface OnClickListener {

        void onClick(int position, @NonNull SurveyDocumentItem item);
    }

    public interface OnSecondaryClickListener {

        void onClick(int position, @NonNull SurveyDocumentItem item);
    }

    public void setStorageFolder(File storageFolder) {
        this.storageFolder = storageFolder;
    }

    public RealmSetSurveyDocument getDocument() {
        return document;
    }

    public void setDocument(RealmSetSurveyDocument document) {
        this.document = document;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnSecondaryClickListener(OnSecondaryClickListener onSecondaryClickListener) {
        this.onSecondaryClickListener = onSecondaryClickListener;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    /**
     * Documents are never required, so this row always reports not mandatory.
     */
    @Override
    public boolean isMandatory() {
        return false;
    }

    public static class ViewHolder extends FoxAdapter.AbstractViewHolder<SurveyDocumentItem> {
        final ImageView typeView;
        final TextView title;
        final TextView description;
        final ImageView secondButtonView;

        /**
         * Circle backgrounds built once per holder and shared by every bind; each bind only picks
         * one of them.
         */
        final StateListDrawable purpleDrawable;
        final StateListDrawable blueDrawable;
        final StateListDrawable redDrawable;
        final StateListDrawable greenDrawable;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            Context context = itemView.getContext();
            typeView = itemView.findViewById(R.id.type);
            title = itemView.findViewById(R.id.text1);
            description = itemView.findViewById(R.id.text2);
            secondButtonView = itemView.findViewById(R.id.button_second);

            purpleDrawable = ThemeUtils.createColoredCircleDrawable(context, ContextCompat.getColor(context, com.lorvivio.shared.R.color.md_purple_400));
            blueDrawable = ThemeUtils.createColoredCircleDrawable(context, ContextCompat.getColor(context, com.lorvivio.shared.R.color.md_blue_400));
            redDrawable = ThemeUtils.createColoredCircleDrawable(context, ContextCompat.getColor(context, com.lorvivio.shared.R.color.md_red_400));
            greenDrawable = ThemeUtils.createColoredCircleDrawable(context, ContextCompat.getColor(context, com.lorvivio.shared.R.color.md_green_400));
        }

        @Override
        protected void bind(final SurveyDocumentItem item) {
            // Existence is checked on every bind, so a file downloaded or deleted since the last
            // bind changes the row's state the next time it is bound.
            File file = new File(item.storageFolder, item.document.getFileName());
            if (file.exists()) {
                itemView.setEnabled(true);
                typeView.setEnabled(true);
                title.setEnabled(true);
                description.setEnabled(true);
                secondButtonView.setImageResource(R.drawable.ic_offline_pin_black_24dp);
            } else {
                // secondButtonView is left enabled in both branches, so the download button keeps
                // taking taps while the rest of the row is disabled.
                itemView.setEnabled(false);
                typeView.setEnabled(false);
                title.setEnabled(false);
                description.setEnabled(false);
                secondButtonView.setImageResource(R.drawable.ic_file_download_black_24dp);
            }

            title.setText(item.document.getFileName());

            // A minimum resolution of one minute (60 * 1000 ms) reports anything under a minute
            // old at minute granularity rather than in seconds.
            String dateText = DateUtils.getRelativeTimeSpanString(item.document.getCreatedDate().getTime(), System.currentTimeMillis(), 60L * 1000L).toString();
            // A length of zero or less is treated as unknown and left out; e.g. 2048 bytes gives
            // the formatted size, a " ∙ " separator and then the date text.
            if (item.document.getContentLength() > 0) {
                description.setText(Utils.getFileSize(item.document.getContentLength()) + " \u2219 " + dateText);
            } else {
                description.setText(dateText);
            }

            // JPEG and TIFF share the photo icon; PDF, Excel and Word use the same file icon and
            // differ only in their red, green and blue backgrounds.
            switch (item.document.getContentType()) {
                case "image/jpeg", "image/tiff" -> {
                    typeView.setImageResource(R.drawable.ic_photo_black_24dp);
                    typeView.setBackground(purpleDrawable);
                }
                case "application/pdf" -> {
                    typeView.setImageResource(R.drawable.ic_insert_drive_file_black_24dp);
                    typeView.setBackground(redDrawable);
                }
                case "application/vnd.ms-excel" -> {
                    typeView.setImageResource(R.drawable.ic_insert_drive_file_black_24dp);
                    typeView.setBackground(greenDrawable);
                }
                case "application/msword" -> {
                    typeView.setImageResource(R.drawable.ic_insert_drive_file_black_24dp);
                    typeView.setBackground(blueDrawable);
                }
                // Any other type clears both image and background, so a recycled holder does not
                // keep the previous document's icon.
                default -> {
                    typeView.setImageDrawable(null);
                    typeView.setBackground(null);
                }
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens rather than captured at bind time,
                    // so it reflects moves made since binding.
                    int position = getAdapterPosition();
                    if (item.onClickListener != null) {
                        item.onClickListener.onClick(position, item);
                    }
                }
            });
            secondButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.onSecondaryClickListener != null) {
                        item.onSecondaryClickListener.onClick(getAdapterPosition(), item);
                    }
                }
            });
        }
    }
}
