/*
 * A filter row for a child entry that can be toggled and also written to and read from a Parcel,
 * so its state can travel in a Bundle or Intent. It carries identifying strings (id, entryId,
 * code, fieldName, columnType) that the holder never displays; only icon, title and checked reach
 * the view. Tapping flips checked in the item, updates the box and then calls the listener. The
 * listener is not parceled, so a restored item has none and binds as a disabled row until one is
 * set again.
 */
package com.lorvivio.shared.ui.recyclerview.filter;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.ThemeUtils;

public class ChildCheckBoxFilterItem implements FilterItem, Parcelable {

    public static final int TYPE = R.layout.filter_item_child_checkbox;

    private String id;
    /**
     * Carried for callers only; bind never shows it.
     */
    private String entryId;
    private int iconId;
    private String title;
    private String code;
    private String fieldName;
    private String columnType;

    protected boolean checked;
    protected OnCheckedChangeListener listener;

    /**
     * A no-argument constructor for building items through setters; the Parcel constructor below
     * is separate.
     */
    public ChildCheckBoxFilterItem() {}

    @Override
    public int getViewType() {
        return TYPE;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntryId() {
        return entryId;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getColumnType() {
        return columnType;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * No field holds a file descriptor, so no special contents flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel reads are positional, so this write order must match the Parcel constructor exactly.
     * checked is written as a single byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(entryId);
        dest.writeInt(iconId);
        dest.writeString(title);
        dest.writeString(code);
        dest.writeByte(checked ? (byte) 1 : (byte) 0);
        dest.writeString(fieldName);
        dest.writeString(columnType);
    }

    /**
     * Reads in the same order writeToParcel wrote. Any nonzero byte reads as checked, and listener
     * stays null.
     */
    protected ChildCheckBoxFilterItem(Parcel in) {
        id = in.readString();
        entryId = in.readString();
        iconId = in.readInt();
        title = in.readString();
        code = in.readString();
        checked = in.readByte() != 0;
        fieldName = in.readString();
        columnType = in.readString();
    }

    /**
     * Parcelable unmarshalling finds this creator by the static field name CREATOR.
     */
    public static final Parcelable.Creator<ChildCheckBoxFilterItem> CREATOR = new Parcelable.Creator<ChildCheckBoxFilterItem>() {
        @Override
        public ChildCheckBoxFilterItem createFromParcel(Parcel source) {
            return new ChildCheckBoxFilterItem(source);
        }

        @Override
        public ChildCheckBoxFilterItem[] newArray(int size) {
            return new ChildCheckBoxFilterItem[size];
        }
    };

    public static class ViewHolder extends FilterAdapter.AbstractViewHolder<ChildCheckBoxFilterItem> {

        final ImageView icon;
        final TextView title;
        final CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.item_icon);
            this.title = (TextView) view.findViewById(R.id.item_title);
            this.checkBox = (CheckBox) view.findViewById(R.id.item_checkBox);
        }

        @Override
        protected void bind(final ChildCheckBoxFilterItem item) {
            // The icon always uses the default tint, so checking a child does not recolor it. The
            // drawable is cleared when hidden, for recycled holders.
            if (item.iconId != 0) {
                icon.setImageDrawable(ThemeUtils.createDefaultDrawable(itemView.getContext(), item.iconId));
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
                icon.setImageDrawable(null);
            }
            title.setText(item.title);
            checkBox.setChecked(item.checked);
            itemView.setEnabled(item.listener != null);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flip happens in the model first, so the checkbox and the listener see
                    // the new state.
                    item.checked = !item.checked;
                    checkBox.setChecked(item.checked);
                    if (item.listener != null) {
                        // propagate new state
                        item.listener.onCheckedChange(item);
                    }
                }
            });
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChange(ChildCheckBoxFilterItem item);
    }
}
