package com.lorvivio.shared.ui.recyclerview.fox;

import android.content.Context;
import android.text.TextUtils;

public class CheckBoxItem extends CompoundButtonItem {

    public CheckBoxItem(final Context context, final int titleId) {
        super(context, titleId);
    }

    @Override
    public int getType() {
        // Mandatory items always use TYPE_CHECK_BOX, whether or not any summary or error text is
        // present.
        if (mandatory) {
            return FoxAdapter.TYPE_CHECK_BOX;
        }
        // Without any summary or error text the compact layout is used
        return (TextUtils.isEmpty(summary) && TextUtils.isEmpty(defaultSummary) && TextUtils.isEmpty(errorText))
                ? FoxAdapter.TYPE_CHECK_BOX_SIMPLE : FoxAdapter.TYPE_CHECK_BOX;
    }
}
