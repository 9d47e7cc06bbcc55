/*
 * Makes an event row that opens NumberDialogFragment, seeded with the current summary string. A
 * caller's click listener takes precedence. super.build then restores the stored string, adds the
 * default clearing long-click and picks the layout.
 */
package com.lorvivio.shared.ui.recyclerview.easy.item;

import androidx.annotation.NonNull;

import com.lorvivio.shared.ui.dialog.NumberDialogFragment;
import com.lorvivio.shared.ui.recyclerview.easy.create.EasyCreateFragment;
import com.lorvivio.shared.ui.recyclerview.easy.create.EasyItem;

public class EasyNumberDialogItem extends EasyEventItem {

    public EasyNumberDialogItem(@NonNull EasyCreateFragment fragment) {
        super(fragment);
    }

    @Override
    protected void build() {
        if (l == null) {
            l = new OnClickListener() {
                @Override
                public void onClick(@NonNull EasyItem item, int requestCode) {
                    NumberDialogFragment.createBuilder(mFragment)
                            .type(requestCode)
                            .title(mTitle)
                            .number(mSummary)
                            .show();
                }
            };
        }
        // The restored summary is read when the dialog opens, not when the listener is created, so
        // the call order here is safe.
        super.build();
    }

}
