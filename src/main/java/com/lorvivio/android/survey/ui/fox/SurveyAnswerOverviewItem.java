/*
 * Shows a row of answer counts for yes, no and not relevant, with an optional leading icon,
 * through a FoxAdapter under view type 603. The item stores the icon id, the three counts, which
 * of them to show and an optional click listener; its ViewHolder copies all of these onto the
 * views in bind. Whether the row is enabled, and whether its list indicator is visible, depends
 * only on whether a click listener was set.
 */
package com.lorvivio.android.survey.ui.fox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvivio.android.survey.R;
import com.lorvivio.shared.ui.ThemeUtils;
import com.lorvivio.shared.ui.recyclerview.fox.FoxAdapter;
import com.lorvivio.shared.ui.recyclerview.fox.FoxItem;

public class SurveyAnswerOverviewItem extends FoxItem {

    public static final int TYPE = 603;

    /**
     * 0 means no icon, and bind then hides the icon view.
     */
    private int iconId;

    /**
     * Counts are shown as given through String.valueOf, so a count of 0 still displays "0" unless
     * its show flag hides it.
     */
    private int yesCount = 0;
    private int noCount = 0;
    private int notRelevantCount = 0;

    /**
     * Each flag hides both the icon and the count for its answer kind.
     */
    private boolean showYes = true;
    private boolean showNo = true;
    private boolean showNotRelevant = true;

    /**
     * A null listener leaves the row disabled with its indicator hidden.
     */
    private View.OnClickListener onClickListener;

    public int getIconId(){
        return iconId;
    }

    public void setIconId(int iconId){
        this.iconId = iconId;
    }

    public int getYesCount() {
        return this.yesCount;
    }
    public void setYesCount(int yesCount) {
        this.yesCount = yesCount;
    }

    public int getNoCount() {
        return this.noCount;
    }
    public void setNoCount(int noCount) {
        this.noCount = noCount;
    }

    public int getNotRelevantCount() {
        return this.notRelevantCount;
    }
    public void setNotRelevantCount(int notRelevantCount) {
        this.notRelevantCount = notRelevantCount;
    }

    public boolean isShowYes() {
        return this.showYes;
    }
    public void setShowYes(boolean showYes){
        this.showYes = showYes;
    }

    public boolean isShowNo() {
        return this.showNo;
    }
    public void setShowNo(boolean showNo){
        this.showNo = showNo;
    }

    public boolean isShowNotRelevant() {
        return this.showNotRelevant;
    }
    public void setShowNotRelevant(boolean showNotRelevant){
        this.showNotRelevant = showNotRelevant;
    }

    public void setOnClickListener(View.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public boolean isMandatory() {
        return false;
    }

    /**
     * The ids containing check_circle are the TextViews that display the counts, next to the
     * matching answer icons.
     */
    public static class ViewHolder extends FoxAdapter.AbstractViewHolder<SurveyAnswerOverviewItem> {
        final ImageView icon;

        final ImageView yesIcon;
        final ImageView noIcon;
        final ImageView notRelevantIcon;

        final TextView yesCountIcon;
        final TextView noCountIcon;
        final TextView notRelevantCountIcon;

        final ImageView indicator;

        public ViewHolder(View view) {
            super(view);

            this.icon = (ImageView) view.findViewById(R.id.item_icon);
            this.yesIcon = (ImageView) view.findViewById(R.id.icon_yes);
            this.noIcon = (ImageView) view.findViewById(R.id.icon_no);
            this.notRelevantIcon = (ImageView) view.findViewById(R.id.icon_relevant);

            this.yesCountIcon = (TextView) view.findViewById(R.id.icon_check_circle_yes);
            this.noCountIcon = (TextView) view.findViewById(R.id.icon_check_circle_no);
            this.notRelevantCountIcon = (TextView) view.findViewById(R.id.icon_check_circle_not_relevant);
            this.indicator = (ImageView) view.findViewById(R.id.list_indicator);
        }

        @Override
        protected void bind(final SurveyAnswerOverviewItem item) {
            // The enabled state follows the listener: without one, the row is disabled.
            this.itemView.setEnabled(item.onClickListener != null);

            if (item.iconId != 0){
                this.icon.setImageDrawable(ThemeUtils.createDefaultDrawable(this.itemView.getContext(), item.iconId));
                this.icon.setVisibility(View.VISIBLE);
            }
            else{
                // The view is hidden when iconId is 0, so a recycled row never shows the previous
                // item's icon.
                this.icon.setVisibility(View.GONE);
            }

            // Example: yesCount 4 with showYes false still sets the text to "4", but hides both
            // the count and its icon.
            this.yesCountIcon.setText(String.valueOf(item.yesCount));
            this.yesCountIcon.setVisibility(item.showYes ? View.VISIBLE : View.GONE);
            this.yesIcon.setVisibility(item.showYes ? View.VISIBLE : View.GONE);

            this.noCountIcon.setText(String.valueOf(item.noCount));
            this.noCountIcon.setVisibility(item.showNo ? View.VISIBLE : View.GONE);
            this.noIcon.setVisibility(item.showNo ? View.VISIBLE : View.GONE);

            this.notRelevantCountIcon.setText(String.valueOf(item.notRelevantCount));
            this.notRelevantCountIcon.setVisibility(item.showNotRelevant ? View.VISIBLE : View.GONE);
            this.notRelevantIcon.setVisibility(item.showNotRelevant ? View.VISIBLE : View.GONE);

            // INVISIBLE rather than GONE keeps the indicator's space, so the rest of the row does
            // not shift when no listener is set.
            this.indicator.setVisibility(item.onClickListener == null ? View.INVISIBLE : View.VISIBLE);
            // Passing the item's listener, null included, replaces whatever listener a recycled
            // holder had from its previous item.
            this.itemView.setOnClickListener(item.onClickListener);
        }
    }
}
