/*
 * Contract that lets SurveyAdapter choose a row layout and hand binding to each item.
 */
package com.lorvivio.android.survey.ui.items;

import androidx.recyclerview.widget.RecyclerView;

public interface SurveyItem {

    void bindViewHolder(RecyclerView.ViewHolder holder, int position);

    int getViewType();
}
