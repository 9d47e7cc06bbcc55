/*
 * Shows a fixed title and text in a row with no click handling; the constructor sets both strings,
 * and each bind copies them into the holder's views.
 */
package com.lorvivio.android.survey.ui.items;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.R;

public class ReadOnlySurveyItem implements SurveyItem {

    /**
     * Looks up the header and text views once per inflated read-only layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_header);
            text = itemView.findViewById(R.id.item_text);
        }
    }

    protected String title;
    protected String text;

    public ReadOnlySurveyItem(String title, String text) {
        this.title = title;
        this.text = text;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;

        h.title.setText(title);
        h.text.setText(text);
    }

    @Override
    public int getViewType() {
        return SurveyAdapter.TYPE_READ_ONLY;
    }
}
