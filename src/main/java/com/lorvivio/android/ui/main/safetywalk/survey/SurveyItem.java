/*
 * Defines what every survey list row provides: a view type, self-binding to a holder and shared
 * answer codes.
 */
package com.lorvivio.android.ui.main.safetywalk.survey;

import androidx.recyclerview.widget.RecyclerView;

public interface SurveyItem {

    int ANSWER_UNKNOWN = 0;
    int ANSWER_YES = 1;
    int ANSWER_NO = 2;
    int ANSWER_NOT_RELEVANT = 3;

    int getViewType();

    void bindViewHolder(RecyclerView.ViewHolder holder, final int position);

}
