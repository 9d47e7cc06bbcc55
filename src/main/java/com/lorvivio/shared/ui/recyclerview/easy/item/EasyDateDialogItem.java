/*
 * Lets the user pick a date through DateDialogFragment and shows it in the summary row formatted
 * with mDateFormat. The chosen date is stored in the fragment's set object as epoch milliseconds
 * under key. build restores that stored value, installs the default click and long-click handlers,
 * and decides single-line layout. Unlike the other event items, it does not call super.build, so
 * EasyEventItem's string restore and default long-click are not used.
 */
package com.lorvivio.shared.ui.recyclerview.easy.item;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.dialog.DateDialogFragment;
import com.lorvivio.shared.ui.recyclerview.easy.create.EasyCreateFragment;
import com.lorvivio.shared.ui.recyclerview.easy.create.EasyItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EasyDateDialogItem extends EasyEventItem {

    private DateFormat mDateFormat;

    private Date mDate;

    public EasyDateDialogItem(@NonNull EasyCreateFragment fragment) {
        super(fragment);
    }

    /**
     * Set this before build or setDate; build only fills in a default when mDateFormat is still
     * null.
     */
    public void setDateFormat(@NonNull DateFormat dateFormat) {
        this.mDateFormat = dateFormat;
    }

    /**
     * mDateFormat must already be set, either by setDateFormat or by build, because it is used
     * here to make the summary.
     */
    public void setDate(@NonNull Date date) {
        this.mDate = date;
        mFragment.getSetObject().putLong(key, date.getTime());
        mSummary = mDateFormat.format(mDate);
    }

    @Override
    protected void build() {
        // The default is the locale's medium date style, with no time part.
        if (mDateFormat == null) mDateFormat = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM);
        // A restore happens only if no date was set in code, so setDate wins over the stored
        // millis.
        if (mDate == null && mFragment.getSetObject().containsKey(key)) {
            mDate = new Date(mFragment.getSetObject().getLong(key));
            mSummary = mDateFormat.format(mDate);
        }

        if (!mReadOnly && key != null) {
            // A caller-supplied click listener is kept, and in that case the "not selected"
            // default summary is not applied either.
            if (l == null) {
                l = new OnClickListener() {
                    @Override
                    public void onClick(@NonNull EasyItem item, int requestCode) {
                        // requestCode receives the position passed by
                        // EasyEventItem.bindViewHolder. It is forwarded as the dialog type,
                        // together with the current date, which may be null.
                        DateDialogFragment.createBuilder(mFragment)
                                .type(requestCode)
                                .title(mTitle)
                                .date(mDate)
                                .show();
                    }
                };
                mDefaultSummary = mContext.getString(R.string.not_selected);
            }

            // This always replaces any long-click listener, and it clears the date, the summary
            // and the stored value. It then rebinds the row, and getViewType picks its layout
            // again from the recomputed singleLine.
            lo = new OnLongClickListener() {
                @Override
                public boolean onLongClick(@NonNull EasyItem item, int position) {
                    mDate = null;
                    mSummary = null;
                    mFragment.getSetObject().remove(key);
                    singleLine = TextUtils.isEmpty(mDefaultSummary);
                    mAdapter.notifyItemChanged(position);
                    return true;
                }
            };
        }

        // A restored or default summary makes the row two-line. It stays single-line only when
        // both summary and default summary are empty.
        singleLine = TextUtils.isEmpty(mSummary) && TextUtils.isEmpty(mDefaultSummary);
    }

}
