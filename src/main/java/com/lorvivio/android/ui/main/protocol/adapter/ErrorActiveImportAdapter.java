/*
 * Lists active import records in a RecyclerView backed by live Realm results. Each card shows a
 * survey-type icon, the title, location and return message, and a footer with the relative
 * creation time and the creator. Placeholder strings stand in for missing values. Rows are enabled
 * only while a listener is set. A tap reports the current adapter position together with the
 * record bound to that row.
 */
package com.lorvivio.android.ui.main.protocol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.R;
import com.lorvivio.android.core.realm.entity.RealmZActiveImport;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.shared.ui.ThemeUtils;

import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

public class ErrorActiveImportAdapter extends RealmRecyclerViewAdapter<RealmZActiveImport, ErrorActiveImportAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, RealmZActiveImport zActiveImport);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public ErrorActiveImportAdapter(RealmResults<RealmZActiveImport> realmResults) {
        // autoUpdate is true, so the adapter updates itself when the RealmResults change and
        // callers need not notify it.
        super(realmResults, true);
    }

    @Override
    public ErrorActiveImportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_item_error, parent, false);

        ErrorActiveImportAdapter.ViewHolder holder = new ErrorActiveImportAdapter.ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ErrorActiveImportAdapter.ViewHolder holder, int position) {
        // RealmRecyclerViewAdapter returns null here once the results are no longer valid. The
        // reused row then keeps whatever text it showed before.
        final RealmZActiveImport item = getItem(position);

        if (null != item) {
            Context context = holder.itemView.getContext();
            holder.icon.setImageDrawable(SurveyManager.getNavigator()
                    .getSmallDrawable(item.getSurveyType(), context));
            holder.text1.setText(TextUtils.isEmpty(item.getTitle())
                    ? context.getString(R.string.no_entry) : item.getTitle());

            // Only null selects the placeholder here, so an empty location string is shown as
            // empty. Title and message, by contrast, treat empty the same as missing.
            holder.text2.setText(item.getLocation() != null ?
                    item.getLocation() : context.getString(R.string.not_selected));

            holder.text3.setText(TextUtils.isEmpty(item.getReturnMessage())
                    ? context.getString(R.string.no_entry) : item.getReturnMessage());

            // Minute resolution with whole-minute counts: a record created 150 seconds ago is
            // shown as 2 minutes ago, not in seconds.
            CharSequence relativeTime = DateUtils.getRelativeTimeSpanString(
                    item.getCreatedDate().getTime(), System.currentTimeMillis(),
                    DateUtils.MINUTE_IN_MILLIS);
            holder.text4.setText(context.getString(R.string.survey_detail_footer,
                    relativeTime.toString(), item.getCreator() != null ?
                            item.getCreator() : ""));
        }

        // The enabled state is fixed at bind time, so a listener set later only affects rows once
        // they are bound again.
        holder.itemView.setEnabled(onItemClickListener != null);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getBindingAdapterPosition(), item);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView text1, text2, text3, text4;

        ViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.icon);
            // The icon background is a circle in the theme's colorSecondary.
            icon.setBackground(ThemeUtils.createCircleDrawable(itemView.getContext(),
                    R.attr.colorSecondary));

            text1 = (TextView) itemView.findViewById(R.id.text1);
            text2 = (TextView) itemView.findViewById(R.id.text2);
            text3 = (TextView) itemView.findViewById(R.id.text3);
            text4 = (TextView) itemView.findViewById(R.id.text4);
        }
    }
}
