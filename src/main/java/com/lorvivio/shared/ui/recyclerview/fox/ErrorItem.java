/*
 * Holds the message for a non-mandatory FoxAdapter row of type TYPE_ERROR. The text comes either
 * from a string resource, resolved through the stored context, or from a plain string, and both
 * errorText methods return the item for chaining.
 */
package com.lorvivio.shared.ui.recyclerview.fox;

import android.content.Context;

public class ErrorItem extends FoxItem {

    protected Context context;

    String errorText;

    public ErrorItem(final Context context) {
        this.context = context;
    }

    public ErrorItem(final Context context, final int errorTextId) {
        this(context);
        this.errorText = context.getString(errorTextId);
    }

    public ErrorItem errorText(String text) {
        this.errorText = text;
        return this;
    }
    public ErrorItem errorText(int id) {
        this.errorText = context.getString(id);
        return this;
    }

    @Override
    public int getType() {
        return FoxAdapter.TYPE_ERROR;
    }

    @Override
    public boolean isMandatory() {
        return false;
    }
}
