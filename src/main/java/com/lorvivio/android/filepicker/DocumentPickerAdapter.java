/*
 * Shows a list of file paths as rows. Each row gives the file name, its size and how long ago it
 * changed, next to a colored circle icon picked by extension. Colors are read once in the
 * constructor, and binding only sets the paint color of each holder's cached oval. A click on the
 * row or on its secondary button goes to the matching listener with the current position and the
 * bound path. Empty paths show as blank disabled rows, and paths whose file is missing show as
 * disabled rows.
 */
package com.lorvivio.android.filepicker;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.shared.util.Utils;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class DocumentPickerAdapter extends RecyclerView.Adapter<DocumentPickerAdapter.ViewHolder> {

    /**
     * Read once here so that binding a row only sets a paint color and never looks up a resource.
     */
    private final int purpleColor;
    private final int blueColor;
    private final int redColor;
    private final int greenColor;
    private final int greyColor;

    protected List<String> list;
    private OnItemClickListener onItemClickListener;
    private OnSecondaryClickListener onSecondaryClickListener;
    /**
     * Order matters: the holder's textView[0] gets the file name and textView[1] gets the size and
     * date line.
     */
    private final int[] textViewIds;

    public DocumentPickerAdapter(Context context, List<String> list) {
        this.list = list;

        this.textViewIds = new int[]{R.id.text1, R.id.text2};

        this.purpleColor = ContextCompat.getColor(context, com.lorvivio.shared.R.color.md_purple_400);
        this.blueColor = ContextCompat.getColor(context, com.lorvivio.shared.R.color.md_blue_400);
        this.redColor = ContextCompat.getColor(context, com.lorvivio.shared.R.color.md_red_400);
        this.greenColor = ContextCompat.getColor(context, com.lorvivio.shared.R.color.md_green_400);
        this.greyColor = ContextCompat.getColor(context, com.lorvivio.shared.R.color.md_grey_400);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnSecondaryClickListener(OnSecondaryClickListener onSecondaryClickListener) {
        this.onSecondaryClickListener = onSecondaryClickListener;
    }

    public void updateList(List<String> list) {
        this.list = list;
        // Without a diff, every visible row is bound again.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows; getItem on a non-null list still throws for a position
        // outside it.
        return list == null ? 0 : list.size();
    }

    public String getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_document_picker, parent, false);

        return new ViewHolder(v, textViewIds);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final String path = getItem(position);
        Context context = holder.itemView.getContext();

        // Covers both null and "", shown as a blank, grey, disabled row; the click listeners below
        // are still set, so they receive that null or empty path.
        if (TextUtils.isEmpty(path)) {
            holder.itemView.setEnabled(false);
            holder.typeView.setEnabled(false);
            holder.textView[0].setEnabled(false);
            holder.textView[1].setEnabled(false);
            holder.typeView.setImageResource(R.drawable.ic_doc_file_white);
            holder.drawable.getPaint().setColor(greyColor);
            holder.textView[0].setText("");
            holder.textView[1].setText("");
        } else {
            File file = new File(path);

            String fileInfo = "";

            if (file.exists()) {
                // The row is clickable only when the file exists and an item listener was already
                // set at bind time.
                holder.itemView.setEnabled(onItemClickListener != null);
                holder.typeView.setEnabled(true);
                holder.textView[0].setEnabled(true);
                holder.textView[1].setEnabled(true);

                // Relative text with minute steps, such as "5 minutes ago".
                CharSequence modified = DateUtils.getRelativeTimeSpanString(file.lastModified(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
                fileInfo = modified.toString();
            } else {
                holder.itemView.setEnabled(false);
                holder.typeView.setEnabled(false);
                holder.textView[0].setEnabled(false);
                holder.textView[1].setEnabled(false);
            }

            // For a missing file fileInfo is still "", so the date part is formatted with empty
            // text, and File.length() returns 0.
            fileInfo = Utils.getFileSize(file.length()) + " ∙ " + context.getString(R.string.document_picker_modified, fileInfo);

            holder.textView[0].setText(file.getName());
            holder.textView[1].setText(fileInfo);

            // The extension is upper-cased with Locale.ROOT so the cases match on any device
            // locale: "report.xlsx" gives "XLSX" and a green circle, and a name with no extension
            // falls to the grey default.
            String type = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toUpperCase(Locale.ROOT);
            switch (type) {
                case "GIF":
                case "JPG":
                case "PNG":
                case "TIF":
                    holder.typeView.setImageResource(R.drawable.ic_doc_image_white);
                    holder.drawable.getPaint().setColor(purpleColor);
                    break;
                case "DOC":
                case "DOCX":
                    holder.typeView.setImageResource(R.drawable.ic_doc_file_white);
                    holder.drawable.getPaint().setColor(blueColor);
                    break;
                case "PDF":
                    holder.typeView.setImageResource(R.drawable.ic_doc_file_white);
                    holder.drawable.getPaint().setColor(redColor);
                    break;
                case "XLS":
                case "XLSX":
                    holder.typeView.setImageResource(R.drawable.ic_doc_file_white);
                    holder.drawable.getPaint().setColor(greenColor);
                    break;
                default:
                    holder.typeView.setImageResource(R.drawable.ic_doc_file_white);
                    holder.drawable.getPaint().setColor(greyColor);
                    break;
            }
        }

        // Set on every bind because holders are reused. The position is read at click time, so it
        // follows moves since binding, and it can be RecyclerView.NO_POSITION while the row is
        // being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getBindingAdapterPosition(), path);
                }
            }
        });

        // Never disabled in any branch, so the secondary button still reports clicks on empty rows
        // and on rows for missing files.
        holder.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSecondaryClickListener != null) {
                    onSecondaryClickListener.onItemClick(holder.getBindingAdapterPosition(), path);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView typeView;
        public final TextView[] textView;
        public final View closeView;

        public ShapeDrawable drawable;

        ViewHolder(final View view, int[] resIds) {
            super(view);

            this.typeView = view.findViewById(R.id.type);

            // Sized from the ids passed in; with the adapter's two ids, indexes 0 and 1 exist.
            this.textView = new TextView[resIds.length];
            for (int i = 0; i < resIds.length; i++) {
                this.textView[i] = view.findViewById(resIds[i]);
            }

            this.closeView = view.findViewById(R.id.button_second);

            // Kept in drawable as the icon background, so binding recolors the same oval instead
            // of making a new one.
            this.typeView.setBackground(this.drawable = new ShapeDrawable(new OvalShape()));
        }
    }

    private String getFileExtension(File file) {
        String str = file.getName();

        try {
            return str.substring(str.lastIndexOf(".") + 1).toUpperCase();
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Receives the binding-adapter position and the path bound to the row, which may be null or
     * empty.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String value);
    }

    /**
     * Same arguments as OnItemClickListener, fired by the row's secondary button.
     */
    public interface OnSecondaryClickListener {
        void onItemClick(int position, String value);
    }
}
