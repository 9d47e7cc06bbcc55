/*
 * Base type for one row of an EasyAdapter list: a subclass names its view type, fills the holder
 * created for that type, and sets itself up in build, which addItem calls right after setAdapter.
 * The shared fields hold the key, title, summary and flags that rows display and that
 * EasyCreateFragment.validate checks.
 */
package com.lorvivio.shared.ui.recyclerview.easy.create;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public abstract class EasyItem {

    public interface OnClickListener {
        void onClick(EasyItem item, int position);
    }

    public interface OnLongClickListener {
        boolean onLongClick(EasyItem item, int position);
    }

    /**
     * When set before addItem, this puts the item into the adapter's map read by findItem and
     * validation; setting it later does not.
     */
    protected String key;
    protected int id;
    protected String mTitle;
    protected String mSummary;
    protected Context mContext;
    protected boolean mEnabled;
    protected boolean mReadOnly;
    protected EasyAdapter mAdapter;
    protected boolean mandatory;

    protected EasyItem(Context context) {
        this.mContext = context;
    }

    /**
     * Must be one of EasyAdapter's TYPE_ constants that onCreateViewHolder handles.
     */
    public abstract int getViewType();

    public abstract void bindViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract void build();

    public void setAdapter(EasyAdapter adapter) {
        this.mAdapter = adapter;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * Resolves a string resource through the context given to the constructor.
     */
    public void setTitle(int titleId) {
        this.mTitle = mContext.getString(titleId);
    }

    public String getSummary() {
        return mSummary;
    }

    public void setSummary(String summary) {
        this.mSummary = summary;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isReadOnly() {
        return mReadOnly;
    }

    public void setReadOnly(boolean readOnly) {
        mReadOnly = readOnly;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

}
