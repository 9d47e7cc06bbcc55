/*
 * Models a yes/no task question and renders it through the nested ViewHolder, with the answer kept
 * on the item as 0, 1 or 2. bind shows an optional tinted icon and the title, and it shows the
 * error text under a mandatory question only while that question is unanswered. It then sets the
 * activated states of the two buttons and installs tap handlers unless the item is read-only. A
 * tap stores the new code on the item, refreshes the buttons and notifies the optional listener.
 * Setter changes, and the error text's visibility after a tap, take effect on the next bind.
 */
package com.lorvivio.android.survey.ui.fox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.ThemeUtils;
import com.lorvivio.shared.ui.recyclerview.fox.FoxAdapter;
import com.lorvivio.shared.ui.recyclerview.fox.FoxItem;

public class TaskAnswerItem extends FoxItem {
    public static final int TYPE = 607;

    private int iconId;
    /**
     * -1 means no tint and selects the default drawable in bind; opaque white (0xFFFFFFFF) equals
     * -1 and is treated the same way.
     */
    private int iconColor = -1;
    private String title;
    private String errorText;
    protected Context context;
    private boolean mandatory;
    private boolean readOnly;
    private int answer;
    private OnAnswerChangedListener onAnswerChangedListener;

    public interface OnAnswerChangedListener {

        void onAnswerChanged(int answer);
    }

    /**
     * errorText starts as the shared field_required string, so mandatory questions show it without
     * a call to setErrorText.
     */
    public TaskAnswerItem(Context context) {
        this.context = context;
        errorText = context.getString(R.string.field_required);
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getIconColor() {
        return iconColor;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle(int title) {
        this.title = context.getString(title);
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public void setErrorText(@StringRes int errorText) {
        this.errorText = context.getString(errorText);
    }

    public String getErrorText() {
        return errorText;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    /**
     * Read-only items keep showing their stored answer but get no tap handlers.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public int getAnswer() {
        return answer;
    }

    /**
     * Only stores the value; no listener call and no view update happen until the next bind.
     */
    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public void setOnAnswerChangedListener(OnAnswerChangedListener onAnswerChangedListener) {
        this.onAnswerChangedListener = onAnswerChangedListener;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    /**
     * Binds a TaskAnswerItem to a layout holding item_icon, item_title, item_summary, action_yes
     * and action_no views.
     */
    public static class ViewHolder extends FoxAdapter.AbstractViewHolder<TaskAnswerItem> {
        final ImageView icon;
        final TextView title;
        final TextView summary;
        final View yesAction;
        final View noAction;

        final int errorColor;
        final ColorStateList summaryTextColor;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            Context context = itemView.getContext();
            icon = itemView.findViewById(com.lorvivio.android.survey.R.id.item_icon);
            title = itemView.findViewById(com.lorvivio.android.survey.R.id.item_title);
            summary = itemView.findViewById(com.lorvivio.android.survey.R.id.item_summary);
            yesAction = itemView.findViewById(com.lorvivio.android.survey.R.id.action_yes);
            noAction = itemView.findViewById(com.lorvivio.android.survey.R.id.action_no);

            errorColor = ThemeUtils.getErrorColor(context);
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            // Reads the textColor of the style that listTextSmall points to into summaryTextColor.
            theme.resolveAttribute(R.attr.listTextSmall, typedValue, true);
            int[] textSizeAttr = new int[]{android.R.attr.textColor};
            TypedArray a = context.obtainStyledAttributes(typedValue.resourceId, textSizeAttr);
            summaryTextColor = a.getColorStateList(0);
            a.recycle();
        }

        @Override
        protected void bind(final TaskAnswerItem item) {
            if (item.iconId != 0) {
                if (item.iconColor != -1) {
                    icon.setImageDrawable(ThemeUtils.createColoredDrawable(itemView.getContext(), item.getIconId(), item.getIconColor()));
                } else {
                    icon.setImageDrawable(ThemeUtils.createDefaultDrawable(itemView.getContext(), item.iconId));
                }
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }

            // Here the asterisk follows a space, e.g. "Check" becomes "Check *".
            title.setText(item.mandatory ? item.title + " *" : item.title);

            // Example: a mandatory question with answer 0 shows errorText in errorColor; once it
            // is answered with 1 or 2, the summary is hidden; a non-mandatory question never shows
            // it.
            if (item.mandatory) {
                summary.setTextColor(errorColor);
                summary.setText(item.errorText);
                // 0: not answered yet
                if (item.answer == 0) {
                    summary.setVisibility(View.VISIBLE);
                } else {
                    summary.setVisibility(View.GONE);
                }
            } else {
                summary.setVisibility(View.GONE);
            }

            // Buttons reflect the stored answer before any handler is installed.
            updateStatus(item);
            // Handlers capture this item and are replaced on every bind. They do not touch the
            // summary, so its visibility changes only when the item is bound again.
            if (!item.readOnly) {
                yesAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 1: yes
                        item.answer = 1;
                        updateStatus(item);
                        if (item.onAnswerChangedListener != null) {
                            item.onAnswerChangedListener.onAnswerChanged(item.answer);
                        }
                    }
                });
                noAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 2: no
                        item.answer = 2;
                        updateStatus(item);
                        if (item.onAnswerChangedListener != null) {
                            item.onAnswerChangedListener.onAnswerChanged(item.answer);
                        }
                    }
                });
            } else {
                // Clearing both handlers keeps a recycled holder from writing into an item it
                // showed before.
                yesAction.setOnClickListener(null);
                noAction.setOnClickListener(null);
            }
        }

        /**
         * Each branch sets both buttons, so at most one is activated; 0, and any code other than 1
         * or 2, clears both.
         */
        private void updateStatus(TaskAnswerItem item) {
            switch (item.answer) {
                case 1 -> { // yes
                    yesAction.setActivated(true);
                    noAction.setActivated(false);
                }
                case 2 -> { // no
                    yesAction.setActivated(false);
                    noAction.setActivated(true);
                }
                default -> {
                    yesAction.setActivated(false);
                    noAction.setActivated(false);
                }
            }
        }
    }
}
