/*
 * Shows one section title in a RecyclerView row. The ViewHolder looks up the item_header TextView
 * once, and bindViewHolder copies the stored title into it.
 */
package com.lorvivio.android.survey.ui.items;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.R;

/**
 * A section title row. SurveyItemDecoration draws no divider for it.
 */
public class SectionSurveyItem implements SurveyItem {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_header);
        }
    }

    protected String title;

    public SectionSurveyItem(String title) {
        this.title = title;
    }

    /**
     * The holder must be this class's ViewHolder; a holder of any other class makes the cast throw
     * ClassCastException.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).title.setText(title);
    }

    @Override
    public int getViewType() {
        return SurveyAdapter.TYPE_SECTION;
    }
}
