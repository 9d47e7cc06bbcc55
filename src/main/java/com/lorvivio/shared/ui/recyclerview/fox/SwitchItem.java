package com.lorvivio.shared.ui.recyclerview.fox;

import android.content.Context;
import android.text.TextUtils;

public class SwitchItem extends CompoundButtonItem {

    public SwitchItem(final Context context, final int titleId) {
        super(context, titleId);
    }

    @Override
    public int getType() {
        // Mandatory items always use TYPE_SWITCH, whether or not any summary or error text is
        // present.
        if (mandatory) {
            return FoxAdapter.TYPE_SWITCH;
        }
        // Without any summary or error text the compact layout is used
        return (TextUtils.isEmpty(summary) && TextUtils.isEmpty(defaultSummary) && TextUtils.isEmpty(errorText))
                ? FoxAdapter.TYPE_SWITCH_SIMPLE : FoxAdapter.TYPE_SWITCH;
    }
}
