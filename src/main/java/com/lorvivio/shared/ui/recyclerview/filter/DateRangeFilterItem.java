/*
 * A filter row holding an optional from date and to date, shown as two tappable halves with their
 * own titles and summaries. Taps pass the current pair of dates to a primary or secondary
 * callback. Long-presses clear one end in the item itself, redraw that half and report the
 * remaining pair through the reset listener. The icon's tint shows whether any date is set. Each
 * summary shows a formatted date in the accent color when set, and "..." in the default color
 * otherwise. The holder resolves both summary colors once per view from the theme and reuses them
 * on every bind.
 */
package com.lorvivio.shared.ui.recyclerview.filter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.ThemeUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("unused")
public class DateRangeFilterItem implements FilterItem {

    public static final int TYPE = R.layout.filter_item_date_range;

    private int iconId;
    private String title1;
    private String title2;
    /**
     * True by default; it only affects the icon's enabled state, and the date halves stay
     * clickable.
     */
    private boolean enabled;
    private Date fromDate;
    private Date toDate;
    /**
     * A medium-length date format in the default locale, shared by both summaries and fixed when
     * the item is created.
     */
    private DateFormat dateFormat = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM);
    /**
     * Each callback receives both dates, whichever half was tapped.
     */
    private OnClickListener primaryAction;
    private OnClickListener secondaryAction;
    private OnResetListener onResetListener;

    public DateRangeFilterItem() {
        this.enabled = true;
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public void setPrimaryAction(OnClickListener primaryAction) {
        this.primaryAction = primaryAction;
    }

    public void setSecondaryAction(OnClickListener secondaryAction) {
        this.secondaryAction = secondaryAction;
    }

    public void setOnResetListener(OnResetListener onResetListener) {
        this.onResetListener = onResetListener;
    }

    public static class ViewHolder extends FilterAdapter.AbstractViewHolder<DateRangeFilterItem> {

        final ImageView icon;
        final TextView title;
        final TextView summary1;
        final View dateContainer1;
        final TextView title2;
        final TextView summary2;
        final View dateContainer2;

        /**
         * The text color of the listTextSmall appearance, restored whenever a date is unset.
         */
        final ColorStateList summaryDefaultTextColor;
        final int summaryAccentTextColor;

        public ViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.item_icon);
            title = (TextView) view.findViewById(R.id.item_title1);
            this.summary1 = (TextView) view.findViewById(R.id.item_summary1);
            this.dateContainer1 = view.findViewById(R.id.dateContainer1);
            this.title2 = (TextView) view.findViewById(R.id.item_title2);
            this.summary2 = (TextView) view.findViewById(R.id.item_summary2);
            this.dateContainer2 = view.findViewById(R.id.dateContainer2);

            Context viewContext = view.getContext();

            // Resolves the theme attribute to a style resource, then reads that style's textColor.
            // Passing true follows references down to the final style id.
            TypedValue typedValue = new TypedValue();
            viewContext.getTheme()
                .resolveAttribute(R.attr.listTextSmall, typedValue, true);
            // There is a single attribute, so it is read at index 0 below.
            int[] textSmallAppearanceAttrs = {android.R.attr.textColor};
            TypedArray ta = viewContext.obtainStyledAttributes(typedValue.resourceId, textSmallAppearanceAttrs);
            this.summaryDefaultTextColor = ta.getColorStateList(0);
            // A TypedArray must be recycled once its values are read.
            ta.recycle();

            this.summaryAccentTextColor = ThemeUtils.getSecondaryColor(viewContext);
        }

        @Override
        protected void bind(final DateRangeFilterItem item) {
            // The icon is updated first; its tint depends on both dates, not on the titles.
            updateIcon(item);
            title.setText(item.title1);
            // A null date shows the placeholder in the default color; a set date shows its
            // formatted text in the accent color.
            if (item.fromDate == null) {
                summary1.setText("...");

                summary1.setTextColor(summaryDefaultTextColor);
            } else {
                summary1.setText(item.dateFormat.format(item.fromDate));

                summary1.setTextColor(summaryAccentTextColor);
            }
            title2.setText(item.title2);
            if (item.toDate == null) {
                summary2.setText("...");

                summary2.setTextColor(summaryDefaultTextColor);
            } else {
                summary2.setText(item.dateFormat.format(item.toDate));

                summary2.setTextColor(summaryAccentTextColor);
            }
            // Disabled when there is no action; the click handler still checks for null before
            // calling.
            dateContainer1.setEnabled(item.primaryAction != null);
            dateContainer1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.primaryAction != null) {
                        item.primaryAction.onClick(item.fromDate, item.toDate);
                    }
                }
            });
            // A long press clears the start date in the model, applies the placeholder styling and
            // re-tints the icon. For example, with from set and to null, both become null, the
            // icon returns to the default tint and onReset(null, null) runs. Returning true
            // consumes the press, so no click follows.
            dateContainer1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    item.fromDate = null;
                    summary1.setText("...");
                    summary1.setTextColor(summaryDefaultTextColor);
                    updateIcon(item);
                    if (item.onResetListener != null) {
                        item.onResetListener.onReset(null, item.toDate);
                    }
                    return true;
                }
            });
            dateContainer2.setEnabled(item.secondaryAction != null);
            dateContainer2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.secondaryAction != null) {
                        item.secondaryAction.onClick(item.fromDate, item.toDate);
                    }
                }
            });
            // Mirrors the start-date reset for the end date, keeping fromDate and passing null as
            // toDate.
            dateContainer2.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    item.toDate = null;
                    summary2.setText("...");
                    summary2.setTextColor(summaryDefaultTextColor);
                    updateIcon(item);
                    if (item.onResetListener != null) {
                        item.onResetListener.onReset(item.fromDate, null);
                    }
                    return true;
                }
            });
        }

        /**
         * The default tint is used only when both ends are empty; a single set date is enough for
         * the secondary color. The icon is hidden when iconId is 0.
         */
        private void updateIcon(DateRangeFilterItem item) {
            icon.setEnabled(item.enabled);
            if (item.iconId != 0) {
                final Context context = itemView.getContext();
                if (item.fromDate == null && item.toDate == null) {
                    icon.setImageDrawable(ThemeUtils.createDefaultDrawable(context, item.iconId));
                } else {
                    icon.setImageDrawable(ThemeUtils.createSecondaryColoredDrawable(context, item.iconId));
                }
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the dates left after a clear, with the cleared end null.
     */
    public interface OnResetListener {
        void onReset(Date fromDate, Date toDate);
    }

    /**
     * Receives both dates as they stand at the moment of the tap.
     */
    public interface OnClickListener {
        void onClick(Date fromDate, Date toDate);
    }
}
