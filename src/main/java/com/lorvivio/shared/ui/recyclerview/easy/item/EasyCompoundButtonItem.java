package com.lorvivio.shared.ui.recyclerview.easy.item;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorvivio.shared.ui.recyclerview.easy.create.EasyCreateFragment;
import com.lorvivio.shared.ui.recyclerview.easy.create.EasyItem;

/**
 * Base of the boolean items (check box, radio button, switch). The state is kept under key in the
 * fragment's set object as a boolean.
 */
public abstract class EasyCompoundButtonItem extends EasyItem {

    protected EasyCreateFragment mFragment;

    protected OnClickListener l;

    protected boolean singleLine;

    /**
     * Follows EasyItem.mReadOnly through setReadOnly.
     */
    protected boolean readOnly;

    protected boolean checked;

    /**
     * Starts enabled and unchecked.
     */
    public EasyCompoundButtonItem(@NonNull EasyCreateFragment fragment) {
        super(fragment.getActivity());
        this.mFragment = fragment;
        mEnabled = true;
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        super.setReadOnly(readOnly);
        this.readOnly = readOnly;
    }

    @Override
    protected void build() {
        // A missing key reads as false.
        checked = mFragment.getSetObject().getBoolean(key);
        singleLine = TextUtils.isEmpty(mSummary);
    }
}
