/*
 * A filter row with an id, a title and a value, shown with a radio button. The holder shows the
 * title and checked flag, and a tap flips the flag, updates the button and calls the listener if
 * one is set. Nothing here unchecks other rows, so any one-of-many behaviour has to come from the
 * listener.
 */
package com.lorvivio.shared.ui.recyclerview.filter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorvivio.shared.R;

public class RadioButtonFilterItem implements FilterItem {

    /**
     * The layout id, which also serves as the view type FilterAdapter inflates.
     */
    public final static int TYPE = R.layout.filter_item_radiobutton;

    public interface OnCheckedChangeListener {
        void onCheckedChange(RadioButtonFilterItem item);
    }

    private String id;
    private String title;
    private String value;
    protected boolean checked;
    protected OnCheckedChangeListener listener;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Changes only the model, with no listener call and no rebind, so a visible row shows the
     * change only after the adapter rebinds it.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends FilterAdapter.AbstractViewHolder<RadioButtonFilterItem> {

        final TextView title;
        final RadioButton radioButton;

        public ViewHolder(View view) {
            super(view);

            title = (TextView) view.findViewById(R.id.item_title);
            radioButton = (RadioButton) view.findViewById(R.id.item_radioButton);
        }

        @Override
        protected void bind(final RadioButtonFilterItem item) {
            title.setText(item.title);
            radioButton.setChecked(item.checked);

            // The row is enabled only when a listener is set, but the click handler below is
            // attached either way.
            itemView.setEnabled(item.listener != null);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap toggles, so tapping a checked row unchecks it.
                    item.checked = !item.checked;
                    radioButton.setChecked(item.checked);
                    if(item.listener != null)
                        item.listener.onCheckedChange(item);
                }
            });
        }

    }

}
