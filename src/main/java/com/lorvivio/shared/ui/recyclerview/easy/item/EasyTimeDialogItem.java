/*
 * Adds only a constructor to EasyEventItem, so it uses the inherited build, summary storage and
 * click routing unchanged.
 */
package com.lorvivio.shared.ui.recyclerview.easy.item;

import androidx.annotation.NonNull;

import com.lorvivio.shared.ui.recyclerview.easy.create.EasyCreateFragment;

public class EasyTimeDialogItem extends EasyEventItem {

    public EasyTimeDialogItem(@NonNull EasyCreateFragment fragment) {
        super(fragment);
    }

}
