/*
 * Binds a row that shows a title and a scanned barcode, or a "number required" message in the
 * error colour when no barcode is set. The holder works out both colours once, when it is created,
 * so each bind only switches between them. Taps on the row go to the primary action and taps on
 * the scan button to the secondary action; all four values come from setters called before
 * binding.
 */
package com.lorvivio.android.survey.ui.items;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.R;
import com.lorvivio.shared.ui.ThemeUtils;

public class ScanSurveyItem implements SurveyItem {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView summary;
        final View scanButton;

        final int errorColor;
        final ColorStateList summaryTextColor;

        public ViewHolder(View itemView) {
            super(itemView);
            Context context = itemView.getContext();

            title = itemView.findViewById(R.id.item_title);
            summary = itemView.findViewById(R.id.item_summary);
            scanButton = itemView.findViewById(R.id.button_second);

            errorColor = ThemeUtils.getErrorColor(context);

            // Resolves the theme's listTextSmall attribute to a style resource and reads that
            // style's textColor. This keeps the normal summary colour so it can be restored after
            // the error colour. recycle releases the TypedArray.
            TypedValue textStyle = new TypedValue();
            context.getTheme().resolveAttribute(com.lorvivio.shared.R.attr.listTextSmall, textStyle, true);
            int [] attrs = {android.R.attr.textColor};
            TypedArray ta = context.obtainStyledAttributes(textStyle.resourceId, attrs);
            summaryTextColor = ta.getColorStateList(0);
            ta.recycle();
        }
    }

    private String title;
    private String barcode;
    private View.OnClickListener primaryAction;
    private View.OnClickListener secondaryAction;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setPrimaryAction(View.OnClickListener primaryAction) {
        this.primaryAction = primaryAction;
    }

    public void setSecondaryAction(View.OnClickListener secondaryAction) {
        this.secondaryAction = secondaryAction;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;

        h.title.setText(title);
        // Both branches set the colour, because a recycled holder may still carry the error colour
        // from another row.
        if (TextUtils.isEmpty(barcode)) {
            h.summary.setTextColor(h.errorColor);
            h.summary.setText(holder.itemView.getContext().getString(R.string.survey_overview_work_permit_number_required));
        } else {
            h.summary.setTextColor(h.summaryTextColor);
            h.summary.setText(barcode);
        }

        // A null action clears any listener left from an earlier bind.
        h.itemView.setOnClickListener(primaryAction);
        h.scanButton.setOnClickListener(secondaryAction);
    }

    @Override
    public int getViewType() {
        return SurveyAdapter.TYPE_SCAN_NUMBER;
    }
}
