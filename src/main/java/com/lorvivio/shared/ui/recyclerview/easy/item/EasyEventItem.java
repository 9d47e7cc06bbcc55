/*
 * Serves as the base row for dialog-driven settings: it shows a title, an optional summary line
 * and an indicator icon. The summary is a String kept in mSummary and written through to the
 * fragment's set object under key. build restores it from there, installs a default long-click
 * that clears it, and sets the "not selected" default when the row is editable. singleLine,
 * recomputed in build and setSummary, picks the title-only or two-line layout. bindViewHolder then
 * routes taps to l and long presses to lo.
 */
package com.lorvivio.shared.ui.recyclerview.easy.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.recyclerview.easy.create.EasyAdapter;
import com.lorvivio.shared.ui.recyclerview.easy.create.EasyCreateFragment;
import com.lorvivio.shared.ui.recyclerview.easy.create.EasyItem;

public class EasyEventItem extends EasyItem {

    /**
     * The fragment supplies both the set object that holds values and the host for any dialogs
     * that subclasses open.
     */
    protected EasyCreateFragment mFragment;

    /**
     * l is called with this item and the adapter position on each tap of an editable row.
     */
    protected OnClickListener l;

    /**
     * The long-click callback's return value is reported back as whether the long press was
     * consumed.
     */
    protected OnLongClickListener lo;

    /**
     * Starts true and stays true only while both mSummary and mDefaultSummary are empty.
     */
    protected boolean singleLine;

    /**
     * Shown in the summary row whenever mSummary is empty, for example the "not selected" text
     * before any value is chosen.
     */
    protected String mDefaultSummary;

    /**
     * This is consulted only after setIndicatorVisible has turned indicatorAutoHandling off.
     */
    protected boolean isIndicatorVisible;

    /**
     * While true, the indicator follows read-only state; setIndicatorVisible switches it to manual
     * control.
     */
    protected boolean indicatorAutoHandling;

    public EasyEventItem(@NonNull EasyCreateFragment fragment) {
        super(fragment.getActivity());
        this.mFragment = fragment;
        mEnabled = true;
        isIndicatorVisible = false;
        indicatorAutoHandling = true;
        singleLine = true;
    }

    @Override
    public String getSummary() {
        return mSummary;
    }

    @Override
    public void setSummary(String summary) {
        this.mSummary = summary;
        mFragment.getSetObject().putString(key, summary);
        singleLine = TextUtils.isEmpty(mSummary) && TextUtils.isEmpty(mDefaultSummary);
    }

    /**
     * Sets both texts at once and recomputes singleLine from the arguments. For example, a null
     * summary with the default "Tap to set" gives a two-line row that shows "Tap to set".
     */
    public void setSummary(String summary, String defaultSummary) {
        this.mSummary = summary;
        mFragment.getSetObject().putString(key, summary);
        this.mDefaultSummary = defaultSummary;
        singleLine = TextUtils.isEmpty(summary) && TextUtils.isEmpty(defaultSummary);
    }

    public String getDefaultSummary() {
        return mDefaultSummary;
    }

    /**
     * Does not recompute singleLine, so an empty row stays title-only until setSummary or build
     * runs again.
     */
    public void setDefaultSummary(String defaultSummary) {
        mDefaultSummary = defaultSummary;
    }

    public void setDefaultSummary(@StringRes int resId) {
        mDefaultSummary = mContext.getString(resId);
    }
    
    public void setOnClickListener(@Nullable OnClickListener l) {
        this.l = l;
    }
    
    public void setOnLongClickListener(@Nullable OnLongClickListener lo) {
        this.lo = lo;
    }

    public boolean isIndicatorVisible() {
        return isIndicatorVisible;
    }

    public void setIndicatorVisible(boolean isIndicatorVisible) {
        this.isIndicatorVisible = isIndicatorVisible;
        indicatorAutoHandling = false;
    }

    @Override
    protected void build() {
        // Only String values are restored, so a key holding another type leaves mSummary null.
        if (mSummary == null && mFragment.getSetObject().containsKey(key)) {
            Object value = mFragment.getSetObject().get(key);
            if (value instanceof String) {
                mSummary = (String) value;
            }
        }

        // The default clearer is installed only if no long-click listener was set beforehand.
        if (lo == null) {
            lo = new OnLongClickListener() {
                @Override
                public boolean onLongClick(@NonNull EasyItem item, int position) {
                    mSummary = null;
                    mFragment.getSetObject().remove(key);
                    singleLine = TextUtils.isEmpty(mDefaultSummary);
                    mAdapter.notifyItemChanged(position);
                    return true;
                }
            };
        }

        if (!mReadOnly && key != null) {
            // This overwrites any default summary set earlier through setDefaultSummary whenever
            // the row is editable and has a key.
            mDefaultSummary = mContext.getString(R.string.not_selected);
        }

        singleLine = TextUtils.isEmpty(mSummary) && TextUtils.isEmpty(mDefaultSummary);
    }

    @Override
    public int getViewType() {
        // TYPE_EVENT_SIMPLE is the title-only layout and TYPE_EVENT the layout with a summary row.
        return singleLine ? EasyAdapter.TYPE_EVENT_SIMPLE : EasyAdapter.TYPE_EVENT;
    }

    @Override
    public void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder eventHolder = (ViewHolder) holder;
        eventHolder.itemView.setEnabled(mEnabled);
        eventHolder.title.setEnabled(mEnabled);
        eventHolder.indicator.setEnabled(mEnabled);

        // Listeners are cleared because holders are reused, and a read-only row must not keep the
        // handlers of an editable row bound before it.
        if (mReadOnly) {
            eventHolder.title.setText(mTitle);
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
        } else {
            // For a mandatory field, "Name" is shown as "Name *"; read-only rows never get the
            // marker.
            eventHolder.title.setText(mandatory ? mTitle + " *" : mTitle);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (l != null) l.onClick(EasyEventItem.this, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return (lo != null) && lo.onLongClick(EasyEventItem.this, position);
                }
            });
        }

        if (!singleLine) {
            eventHolder.summary.setEnabled(mEnabled);
            // With mSummary null or empty, the default summary is shown instead.
            eventHolder.summary.setText(TextUtils.isEmpty(mSummary) ? mDefaultSummary : mSummary);
        }

        // In automatic mode, the indicator shows only on editable rows.
        if (indicatorAutoHandling) {
            eventHolder.indicator.setVisibility(mReadOnly ? View.GONE : View.VISIBLE);
        } else {
            eventHolder.indicator.setVisibility(isIndicatorVisible ? View.VISIBLE : View.GONE);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public TextView summary;

        public ImageView indicator;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.item_title);
            summary = itemView.findViewById(R.id.item_summary);
            indicator = itemView.findViewById(R.id.list_indicator);
        }

    }

}
