/*
 * Puts one section heading into a RecyclerView row. The ViewHolder finds the item_header TextView
 * once, getViewType reports TYPE_SECTION, and bindViewHolder writes the stored text.
 */
package com.lorvivio.android.ui.main.safetywalk.survey;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.R;

/**
 * A section title row in the survey list, drawn into the survey_item_section layout.
 */
public class SectionSurveyItem implements SurveyItem {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView text;

        public ViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.item_header);
        }
    }

    protected String text;

    public SectionSurveyItem(String text) {
        this.text = text;
    }

    @Override
    public int getViewType() {
        return SurveyAdapter.TYPE_SECTION;
    }

    /**
     * Expects this class's ViewHolder; any other holder type makes the cast throw
     * ClassCastException.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).text.setText(text);
    }
}
