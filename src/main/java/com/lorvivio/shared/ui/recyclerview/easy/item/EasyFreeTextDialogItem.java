/*
 * Makes an event row that opens FreeTextDialogFragment to edit its summary text. The built-in
 * click listener is added only when none was set, and it reads mSummary at tap time. super.build
 * then restores the stored text and sets the long-click and layout defaults.
 */
package com.lorvivio.shared.ui.recyclerview.easy.item;

import androidx.annotation.NonNull;

import com.lorvivio.shared.ui.dialog.FreeTextDialogFragment;
import com.lorvivio.shared.ui.recyclerview.easy.create.EasyCreateFragment;
import com.lorvivio.shared.ui.recyclerview.easy.create.EasyItem;

public class EasyFreeTextDialogItem extends EasyEventItem {

    public EasyFreeTextDialogItem(@NonNull EasyCreateFragment fragment) {
        super(fragment);
    }

    @Override
    protected void build() {
        if (l == null) {
            l = new OnClickListener() {
                @Override
                public void onClick(@NonNull EasyItem item, int requestCode) {
                    FreeTextDialogFragment.createBuilder(mFragment)
                            .type(requestCode)
                            .title(mTitle)
                            .text(mSummary)
                            .show();
                }
            };
        }
        // This must run after the listener is set; it does not touch l, and it loads the mSummary
        // the dialog will read.
        super.build();
    }

}
