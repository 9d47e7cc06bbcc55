/*
 * A RecyclerView adapter that keeps an ordered list of FoxItem rows and a map from item key to
 * item, and turns each row's getType() into a view holder. Types 0 to 11 are inflated by the
 * switch in onCreateViewHolder. Any other type goes to a ViewRenderer registered for it, and the
 * constructor registers five of these. onBindViewHolder hands the item at a position to its
 * holder's bind, which sets every view from the item's fields. The list and key map stay in step
 * only if items are added and removed through the adapter's own methods. Only the overloads taking
 * notify=true tell RecyclerView about a change.
 */
package com.lorvivio.shared.ui.recyclerview.fox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.ThemeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for settings-style lists; holders read theme values the adapter resolves once at
 * construction (summaryTextColor, errorColor, defaultErrorText), so a change of theme needs a new
 * adapter.
 */
public class FoxAdapter extends RecyclerView.Adapter<FoxAdapter.AbstractViewHolder> {

    /**
     * View-type ids checked first in onCreateViewHolder; a FoxItem whose getType() returns one of
     * these gets the built-in holder.
     */
    public static final int TYPE_SECTION = 0;
    public static final int TYPE_EVENT = 1;
    public static final int TYPE_EVENT_SIMPLE = 2;
    public static final int TYPE_SWITCH = 3;
    public static final int TYPE_SWITCH_SIMPLE = 4;
    public static final int TYPE_CHECK_BOX = 5;
    public static final int TYPE_CHECK_BOX_SIMPLE = 6;
    public static final int TYPE_COUNT = 7;
    public static final int TYPE_ERROR = 8;
    public static final int TYPE_THREE_ACTION = 9;
    public static final int TYPE_TWO_ACTION = 10;
    public static final int TYPE_TWO_ACTION_SIMPLE = 11;

    /**
     * Text colour of the style behind the listTextSmall theme attribute, read in init; restored on
     * summaries whenever they are not showing an error.
     */
    protected ColorStateList summaryTextColor;
    /**
     * Colour used for the summary line of an enabled mandatory item whose summary is empty.
     */
    private int errorColor;
    /**
     * Extra holder factories keyed by view type; only consulted for types the switch in
     * onCreateViewHolder does not handle.
     */
    private final SparseArray<ViewRenderer> renderers = new SparseArray<>();
    /**
     * Fallback error text, from R.string.field_required, used when a mandatory item has no
     * errorText of its own.
     */
    protected String defaultErrorText;
    /**
     * Rows in display order; the adapter position is the index in this list.
     */
    protected List<FoxItem> items = new ArrayList<>();
    /**
     * Index of items by key; items with a null key are never stored, and a later item with the
     * same key replaces the earlier entry here while both stay in items.
     */
    protected Map<String,FoxItem> map = new HashMap<>();

    /**
     * Resolves the theme-dependent values first, then registers the five extra renderers, so a
     * later registerRenderer with any of those five types throws.
     */
    public FoxAdapter(Context context) {
        defaultErrorText = context.getString(R.string.field_required);
        init(context);
        // Each anonymous renderer only builds a holder from its layout; filling it happens later
        // through AbstractViewHolder.bind in onBindViewHolder.
        registerRenderer(new ViewRenderer(FooterItem.TYPE) {
            @Override
            public AbstractViewHolder createViewHolder(ViewGroup parent) {
                return new FooterItem.ViewHolder(inflate(R.layout.list_item_footer, parent));
            }
        });
        registerRenderer(new ViewRenderer(BannerItem.TYPE) {
            @Override
            public AbstractViewHolder createViewHolder(ViewGroup parent) {
                return new BannerItem.ViewHolder(inflate(R.layout.list_item_banner, parent));
            }
        });
        registerRenderer(new ViewRenderer(ActionItem.TYPE) {
            @Override
            public AbstractViewHolder createViewHolder(ViewGroup parent) {
                return new ActionItem.ViewHolder(inflate(R.layout.list_item_action, parent));
            }
        });
        registerRenderer(new ViewRenderer(ChipGroupChoiceItem.TYPE) {
            @Override
            public AbstractViewHolder createViewHolder(ViewGroup parent) {
                return new ChipGroupChoiceItem.ViewHolder(inflate(R.layout.list_item_choice_chip_group, parent));
            }
        });
        registerRenderer(new ViewRenderer(ChipGroupEventItem.TYPE) {
            @Override
            public AbstractViewHolder createViewHolder(ViewGroup parent) {
                return new ChipGroupEventItem.ViewHolder(inflate(R.layout.list_item_event_chip_group, parent));
            }
        });
    }

    /**
     * Reads the error colour from ThemeUtils and the summary colour through two steps: the theme
     * attribute is resolved to a style resource, then textColor is read from that style.
     */
    private void init(Context context) {
        errorColor = ThemeUtils.getErrorColor(context);

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // With resolveRefs true, resourceId holds the style the attribute points to, which
        // obtainStyledAttributes then reads.
        theme.resolveAttribute(R.attr.listTextSmall, typedValue, true);
        int[] attribute = new int[] { android.R.attr.textColor };
        // Index 0 of the result matches the single entry android.R.attr.textColor in the attribute
        // array.
        TypedArray array = context.obtainStyledAttributes(typedValue.resourceId, attribute);
        summaryTextColor = array.getColorStateList(0);
        // The TypedArray must be recycled after the read, so the colour state list is taken first.
        array.recycle();
    }

    /**
     * Adds a holder factory for a new view type. Only clashes with other renderers are checked. A
     * renderer for a type from 0 to 11 is stored but never called, because the switch handles
     * those types first.
     */
    public void registerRenderer(ViewRenderer viewRenderer) {
        final int type = viewRenderer.getType();
        if (renderers.get(type) != null) {
            throw new RuntimeException("ViewRenderer already exist with this type: " + type);
        }
        renderers.put(type, viewRenderer);
    }

    /**
     * Returns the live list; changes made through it bypass map and send no notification.
     */
    public List<FoxItem> getItems() {
        return items;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
     */
    public FoxItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Appends at the end and indexes the key; RecyclerView is not notified, so the caller must
     * call a notify method or set the adapter afterwards.
     */
    public void addItem(FoxItem foxItem) {
        if (foxItem.key != null)
            map.put(foxItem.key, foxItem);
        items.add(foxItem);
    }

    /**
     * Inserts at position (0 to size inclusive) and shifts later rows down by one; no notification
     * is sent.
     */
    public void addItem(int position, FoxItem foxItem) {
        if (foxItem.key != null)
            map.put(foxItem.key, foxItem);
        items.add(position, foxItem);
    }

    /**
     * Same insert; with notify true it reports one inserted row at position, so RecyclerView can
     * animate it without a full rebind.
     */
    public void addItem(int position, FoxItem foxItem, boolean notify) {
        if (foxItem.key != null)
            map.put(foxItem.key, foxItem);
        items.add(position, foxItem);
        if (notify)
            notifyItemRangeInserted(position, 1);
    }

    /**
     * Removes the first element equal to foxItem. map.remove drops whatever is stored under that
     * key, which may be a different item that shares it.
     */
    public void removeItem(FoxItem foxItem) {
        if (foxItem.key != null)
            map.remove(foxItem.key);
        items.remove(foxItem);
    }

    /**
     * With notify true the index is found before removal so that it can be reported. If the item
     * is absent, indexOf gives -1 and items.remove(-1) throws IndexOutOfBoundsException after the
     * map entry is already gone.
     */
    public void removeItem(FoxItem foxItem, boolean notify) {
        if (foxItem.key != null)
            map.remove(foxItem.key);
        if (notify) {
            int position = items.indexOf(foxItem);
            items.remove(position);
            notifyItemRangeRemoved(position, 1);
        } else
            items.remove(foxItem);
    }

    /**
     * Empties both collections without notifying RecyclerView.
     */
    public void removeAllItems() {
        map.clear();
        items.clear();
    }

    /**
     * Returns null for an unknown key; items with a null key cannot be found here.
     */
    public FoxItem findItem(String key) {
        return map.get(key);
    }

    /**
     * Returns the live map; edits through it do not touch items.
     */
    public Map<String,FoxItem> getMap() {
        return map;
    }

    /**
     * The varargs parameter shadows the items field, hence this.items. Each item is looked up by
     * indexOf and its row is rebound in full, since the payload is null.
     */
    public void notifyItemChanged(FoxItem... items) {
        for (FoxItem item : items)
            notifyItemRangeChanged(this.items.indexOf(item), 1, null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row view itself; parent
     * is still passed so the layout params of the row's root view are applied.
     */
    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbstractViewHolder viewHolder;
        View itemView;

        switch (viewType) {
            case TYPE_SECTION:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_header, parent, false);
                viewHolder = new SectionViewHolder(itemView);
                break;
            case TYPE_EVENT:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_event, parent, false);
                viewHolder = new EventViewHolder(itemView);
                break;
            case TYPE_EVENT_SIMPLE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_event_simple, parent, false);
                viewHolder = new SimpleEventViewHolder(itemView);
                break;
            case TYPE_SWITCH:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_switch, parent, false);
                viewHolder = new SwitchViewHolder(itemView);
                break;
            case TYPE_SWITCH_SIMPLE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_switch_simple, parent, false);
                viewHolder = new SimpleSwitchViewHolder(itemView);
                break;
            case TYPE_CHECK_BOX:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_checkbox, parent, false);
                viewHolder = new CheckBoxViewHolder(itemView);
                break;
            case TYPE_CHECK_BOX_SIMPLE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_checkbox_simple, parent, false);
                viewHolder = new SimpleCheckBoxViewHolder(itemView);
                break;
            case TYPE_COUNT:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_count, parent, false);
                viewHolder = new CountViewHolder(itemView);
                break;
            case TYPE_ERROR:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_error, parent, false);
                viewHolder = new ErrorViewHolder(itemView);
                break;
            case TYPE_THREE_ACTION:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_three_action, parent, false);
                viewHolder = new ThreeActionViewHolder(itemView);
                break;
            case TYPE_TWO_ACTION:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_two_action, parent, false);
                viewHolder = new TwoActionViewHolder(itemView);
                break;
            // Uses the same holder class as TYPE_TWO_ACTION; only the inflated layout differs.
            case TYPE_TWO_ACTION_SIMPLE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_two_action_simple, parent, false);
                viewHolder = new TwoActionViewHolder(itemView);
                break;
            default:
                // Types not in the switch fall back to a registered renderer; an unknown type
                // throws rather than return a null holder.
                final ViewRenderer viewRenderer = renderers.get(viewType);
                if (viewRenderer != null) {
                    viewHolder = viewRenderer.createViewHolder(parent);
                } else {
                    throw new RuntimeException("Not supported item view type: " + viewType);
                }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Base holder tying a row view to one FoxItem subclass M. A holder is reused for different
     * items of the same type, so bind must set every view state it changes, including resetting
     * listeners and visibility.
     */
    public static abstract class AbstractViewHolder<M extends FoxItem> extends RecyclerView.ViewHolder {

        protected AbstractViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void bind(M m);
    }

    /**
     * Header row; shows only the section title.
     */
    private static class SectionViewHolder extends AbstractViewHolder<SectionItem> {

        final TextView title;

        SectionViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.item_header);
        }

        @Override
        protected void bind(SectionItem m) {
            title.setText(m.title);
        }
    }

    /**
     * Looks up icon, title and summary once per holder so that bind does no view lookups.
     */
    protected abstract static class BaseViewHolder<M extends FoxItem> extends AbstractViewHolder<M> {

        final ImageView icon;
        final TextView title;
        final TextView summary;

        BaseViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.item_icon);
            this.title = itemView.findViewById(R.id.item_title);
            this.summary = itemView.findViewById(R.id.item_summary);
        }
    }

    /**
     * Non-static, like the holders below it, so subclasses can read adapter fields; it differs
     * from BaseViewHolder only in having no summary view.
     */
    private abstract class SimpleBaseViewHolder<M extends FoxItem> extends AbstractViewHolder<M> {

        final ImageView icon;
        final TextView title;

        SimpleBaseViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.item_icon);
            this.title = itemView.findViewById(R.id.item_title);
        }
    }

    /**
     * Full event row: icon, title, summary and trailing indicator. As an inner class it reads
     * errorColor, summaryTextColor and defaultErrorText from the adapter.
     */
    private class EventViewHolder extends BaseViewHolder<EventItem> {

        final ImageView indicator;

        EventViewHolder(View itemView) {
            super(itemView);
            this.indicator = itemView.findViewById(R.id.list_indicator);
        }

        @Override
        protected void bind(final EventItem item) {
            // The row is clickable only when it is enabled and has a click listener; the child
            // views follow item.enabled alone so they draw as disabled.
            itemView.setEnabled(item.enabled && item.l != null);
            icon.setEnabled(item.enabled);
            title.setEnabled(item.enabled);
            summary.setEnabled(item.enabled);
            indicator.setEnabled(item.enabled);
            // View.setForeground exists only from API 23 (M); on older devices highlighted rows
            // look like ordinary rows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (item.highlighted) {
                    @ColorInt int accentColor = ThemeUtils.getSecondaryColor(itemView.getContext());
                    // Keeps the accent hue at 12% of its alpha; for an opaque accent, 255 * 0.12 =
                    // 30.6, which rounds to 31.
                    @ColorInt int highlightColor = ColorUtils.setAlphaComponent(
                            accentColor,
                            Math.round(Color.alpha(accentColor) * 0.12f)
                    );
                    itemView.setForeground(new ColorDrawable(highlightColor));
                } else {
                    // Cleared explicitly because a reused holder may still carry the highlight of
                    // an earlier item.
                    itemView.setForeground(null);
                }
            }
            // Set on every bind, so a null listener replaces the one left from an earlier item.
            itemView.setOnClickListener(item.l);
            itemView.setOnLongClickListener(item.lo);
            // iconId 0 hides the icon. iconColor -1 selects the default drawable; -1 is also the
            // int value of opaque white (0xFFFFFFFF), so that colour takes the default branch.
            if (item.iconId != 0) {
                if (item.iconColor != -1)
                    icon.setImageDrawable(ThemeUtils.createColoredDrawable(itemView.getContext(), item.iconId, item.iconColor));
                else
                    icon.setImageDrawable(ThemeUtils.createDefaultDrawable(itemView.getContext(), item.iconId));
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
            // Mandatory items get a trailing marker, e.g. title "Name" is shown as "Name *".
            title.setText(item.mandatory ? item.title + " *" : item.title);
            // maxLines -1 means no line cap: multiLine then decides between one line and wrapping.
            // A value such as 2 caps the summary at two lines and ends it with an ellipsis.
            if (item.maxLines != -1) {
                summary.setMaxLines(item.maxLines);
                summary.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                summary.setSingleLine(!item.multiLine);
            }
            // Only enabled mandatory items show the error: with an empty or null summary the line
            // turns errorColor and shows errorText, or defaultErrorText when errorText is null.
            if (item.enabled && item.mandatory) {
                if (TextUtils.isEmpty(item.summary)) {
                    summary.setTextColor(errorColor);
                    summary.setText(item.errorText != null ? item.errorText : defaultErrorText);
                } else {
                    summary.setTextColor(summaryTextColor);
                    summary.setText(item.summary);
                }
            } else {
                summary.setTextColor(summaryTextColor);
                // Outside the error case, an empty summary shows defaultSummary, and the colour is
                // reset in case a reused holder last showed an error.
                summary.setText(TextUtils.isEmpty(item.summary) ? item.defaultSummary : item.summary);
            }
            // A custom indicator is tinted with the same iconColor as the main icon; with
            // indicatorIconId 0 the default right-arrow drawable is used.
            if (item.indicatorIconId != 0) {
                if (item.iconColor != -1)
                    indicator.setImageDrawable(ThemeUtils.createColoredDrawable(itemView.getContext(), item.indicatorIconId, item.iconColor));
                else
                    indicator.setImageDrawable(ThemeUtils.createDefaultDrawable(itemView.getContext(), item.indicatorIconId));
            } else {
                indicator.setImageDrawable(ThemeUtils.createDefaultDrawable(itemView.getContext(), R.drawable.ic_keyboard_arrow_right_black_24dp));
            }
            // In auto mode the indicator is shown only when the row has a click listener;
            // otherwise indicatorVisible decides.
            if (item.indicatorAutoHandling) {
                indicator.setVisibility(item.l == null ? View.GONE : View.VISIBLE);
            } else {
                indicator.setVisibility(item.indicatorVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Same binding as EventViewHolder minus everything touching the summary; changes to one
     * usually need the same change in the other.
     */
    private class SimpleEventViewHolder extends SimpleBaseViewHolder<EventItem> {

        final ImageView indicator;

        SimpleEventViewHolder(View itemView) {
            super(itemView);
            this.indicator = itemView.findViewById(R.id.list_indicator);
        }

        @Override
        protected void bind(final EventItem item) {
            itemView.setEnabled(item.enabled && item.l != null);
            icon.setEnabled(item.enabled);
            title.setEnabled(item.enabled);
            indicator.setEnabled(item.enabled);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (item.highlighted) {
                    @ColorInt int accentColor = ThemeUtils.getSecondaryColor(itemView.getContext());
                    @ColorInt int highlightColor = ColorUtils.setAlphaComponent(
                            accentColor,
                            Math.round(Color.alpha(accentColor) * 0.12f)
                    );
                    itemView.setForeground(new ColorDrawable(highlightColor));
                } else {
                    itemView.setForeground(null);
                }
            }
            itemView.setOnClickListener(item.l);
            itemView.setOnLongClickListener(item.lo);
            if (item.iconId != 0) {
                if (item.iconColor != -1)
                    icon.setImageDrawable(ThemeUtils.createColoredDrawable(itemView.getContext(), item.iconId, item.iconColor));
                else
                    icon.setImageDrawable(ThemeUtils.createDefaultDrawable(itemView.getContext(), item.iconId));
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
            title.setText(item.mandatory ? item.title + " *" : item.title);
            if (item.indicatorIconId != 0) {
                if (item.iconColor != -1)
                    indicator.setImageDrawable(ThemeUtils.createColoredDrawable(itemView.getContext(), item.indicatorIconId, item.iconColor));
                else
                    indicator.setImageDrawable(ThemeUtils.createDefaultDrawable(itemView.getContext(), item.indicatorIconId));
            } else {
                indicator.setImageDrawable(ThemeUtils.createDefaultDrawable(itemView.getContext(), R.drawable.ic_keyboard_arrow_right_black_24dp));
            }
            if (item.indicatorAutoHandling) {
                indicator.setVisibility(item.l == null ? View.GONE : View.VISIBLE);
            } else {
                indicator.setVisibility(item.indicatorVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Row with a switch or check box; compoundButton is assigned by the subclass constructor after
     * super, so it is set before bind can run.
     */
    private abstract class CompoundButtonHolder extends BaseViewHolder<CompoundButtonItem> {

        CompoundButton compoundButton;

        CompoundButtonHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bind(final CompoundButtonItem item) {
            // As in the event rows, the row is clickable only when enabled and listened to; the
            // button itself follows item.enabled.
            itemView.setEnabled(item.enabled && item.l != null);
            icon.setEnabled(item.enabled);
            title.setEnabled(item.enabled);
            summary.setEnabled(item.enabled);
            compoundButton.setEnabled(item.enabled);
            // The button shows the model's state on every bind, so a reused holder does not keep
            // the previous item's check.
            compoundButton.setChecked(item.checked);
            // When l is null nothing is set here, and itemView is already disabled by the
            // setEnabled call above.
            if (item.l != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The model is flipped before the button and the callback, so item.l sees
                        // the new value in item.checked.
                        item.checked = !item.checked;
                        compoundButton.setChecked(item.checked);
                        item.l.onClick(v);
                    }
                });
            }
            if (item.iconId != 0) {
                if (item.iconColor != -1)
                    icon.setImageDrawable(ThemeUtils.createColoredDrawable(itemView.getContext(), item.iconId, item.iconColor));
                else
                    icon.setImageDrawable(ThemeUtils.createDefaultDrawable(itemView.getContext(), item.iconId));
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
            title.setText(item.mandatory ? item.title + " *" : item.title);
            // Same empty-summary error rule as EventViewHolder: enabled mandatory items without a
            // summary show errorText or defaultErrorText in errorColor.
            if (item.enabled && item.mandatory) {
                if (TextUtils.isEmpty(item.summary)) {
                    summary.setTextColor(errorColor);
                    summary.setText(item.errorText != null ? item.errorText : defaultErrorText);
                } else {
                    summary.setTextColor(summaryTextColor);
                    summary.setText(item.summary);
                }
            } else {
                summary.setTextColor(summaryTextColor);
                summary.setText(TextUtils.isEmpty(item.summary) ? item.defaultSummary : item.summary);
            }
            // indicatorVisible controls the switch or check box itself, not a separate indicator.
            compoundButton.setVisibility(item.indicatorVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Same toggling and icon logic as CompoundButtonHolder for layouts without a summary line.
     */
    private abstract class SimpleCompoundButtonHolder extends SimpleBaseViewHolder<CompoundButtonItem> {

        CompoundButton compoundButton;

        SimpleCompoundButtonHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bind(final CompoundButtonItem item) {
            itemView.setEnabled(item.enabled && item.l != null);
            icon.setEnabled(item.enabled);
            title.setEnabled(item.enabled);
            compoundButton.setEnabled(item.enabled);
            compoundButton.setChecked(item.checked);
            if (item.l != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.checked = !item.checked;
                        compoundButton.setChecked(item.checked);
                        item.l.onClick(v);
                    }
                });
            }
            if (item.iconId != 0) {
                if (item.iconColor != -1)
                    icon.setImageDrawable(ThemeUtils.createColoredDrawable(itemView.getContext(), item.iconId, item.iconColor));
                else
                    icon.setImageDrawable(ThemeUtils.createDefaultDrawable(itemView.getContext(), item.iconId));
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
            title.setText(item.mandatory ? item.title + " *" : item.title);
            compoundButton.setVisibility(item.indicatorVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The four concrete button holders differ only in the view id they assign to compoundButton.
     */
    private class SwitchViewHolder extends CompoundButtonHolder {

        SwitchViewHolder(View itemView) {
            super(itemView);
            this.compoundButton = itemView.findViewById(R.id.item_switch_compat);
        }
    }

    private class CheckBoxViewHolder extends CompoundButtonHolder {

        CheckBoxViewHolder(View itemView) {
            super(itemView);
            this.compoundButton = itemView.findViewById(R.id.item_checkBox);
        }
    }

    private class SimpleSwitchViewHolder extends SimpleCompoundButtonHolder {

        SimpleSwitchViewHolder(View itemView) {
            super(itemView);
            this.compoundButton = itemView.findViewById(R.id.item_switch_compat);
        }
    }

    private class SimpleCheckBoxViewHolder extends SimpleCompoundButtonHolder {

        SimpleCheckBoxViewHolder(View itemView) {
            super(itemView);
            this.compoundButton = itemView.findViewById(R.id.item_checkBox);
        }
    }

    /**
     * Row with a numeric badge. As a static class it needs no adapter state.
     */
    private static class CountViewHolder extends AbstractViewHolder<CountItem> {

        final ImageView icon;
        final TextView title;
        final TextView count;
        final ImageView indicator;

        CountViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.item_icon);
            this.title = itemView.findViewById(R.id.item_title);
            this.count = itemView.findViewById(R.id.item_count);
            this.indicator = itemView.findViewById(R.id.list_indicator);
            // The badge background depends only on the theme, so it is set once here and not on
            // each bind.
            count.setBackground(ThemeUtils.createSecondaryColorCircleDrawable(itemView.getContext()));
        }

        @Override
        protected void bind(CountItem m) {
            final CountItem item = m;
            itemView.setEnabled(item.enabled && item.l != null);
            icon.setEnabled(item.enabled);
            title.setEnabled(item.enabled);
            count.setEnabled(item.enabled);
            indicator.setEnabled(item.enabled);
            itemView.setOnClickListener(item.l);
            itemView.setOnLongClickListener(item.lo);
            if (item.iconId != 0) {
                if (item.iconColor != -1)
                    icon.setImageDrawable(ThemeUtils.createColoredDrawable(itemView.getContext(), item.iconId, item.iconColor));
                else
                    icon.setImageDrawable(ThemeUtils.createDefaultDrawable(itemView.getContext(), item.iconId));
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
            title.setText(item.mandatory ? item.title + " *" : item.title);
            // The badge shows only for positive counts: 5 shows "5", while 0 or a negative number
            // hides it.
            count.setText(String.valueOf(item.count));
            count.setVisibility(item.count > 0 ? View.VISIBLE : View.GONE);
            // The indicator follows the click listener directly; this row has no indicator
            // settings.
            indicator.setVisibility(item.l == null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Shows the item's errorText as the whole row.
     */
    private static class ErrorViewHolder extends AbstractViewHolder<ErrorItem> {

        final TextView error;

        ErrorViewHolder(View itemView) {
            super(itemView);
            this.error = itemView.findViewById(R.id.item_error);
        }

        @Override
        protected void bind(ErrorItem m) {
            final ErrorItem item = m;
            error.setText(item.errorText);
        }
    }

    /**
     * Row with exactly three text buttons; the item's titles, iconIds, enabled and listeners
     * arrays each need at least three entries, or bind throws ArrayIndexOutOfBoundsException.
     */
    private static class ThreeActionViewHolder extends AbstractViewHolder<ThreeActionItem> {

        final TextView[] actionButtons = new TextView[3];

        ThreeActionViewHolder(View itemView) {
            super(itemView);
            actionButtons[0] = itemView.findViewById(R.id.action_1);
            actionButtons[1] = itemView.findViewById(R.id.action_2);
            actionButtons[2] = itemView.findViewById(R.id.action_3);
        }

        @Override
        protected void bind(ThreeActionItem m) {
            final ThreeActionItem item = m;
            final Context context = itemView.getContext();
            for (int i = 0; i < actionButtons.length; i++) {
                actionButtons[i].setText(item.titles[i]);
                // A new colour state list is built for every button on every bind.
                actionButtons[i].setTextColor(ThemeUtils.createSecondaryColorStateList(context));
                Drawable drawable = ThemeUtils.createSecondaryColoredDrawable(itemView.getContext(), item.iconIds[i]);
                // Puts the tinted icon above the button text.
                actionButtons[i].setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                actionButtons[i].setEnabled(item.enabled[i]);
                actionButtons[i].setOnClickListener(item.listeners[i]);
            }
        }
    }

    /**
     * Row with a primary click area and a second image button; used by both two-action types, with
     * or without a summary view.
     */
    private class TwoActionViewHolder extends AbstractViewHolder<TwoActionItem> {

        final ImageView icon;
        final TextView title;
        final TextView summary;
        final ImageView secondButton;
        final Drawable secondButtonLayoutDrawable;

        TwoActionViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.item_icon);
            this.title = itemView.findViewById(R.id.item_title);
            this.summary = itemView.findViewById(R.id.item_summary);
            this.secondButton = itemView.findViewById(R.id.button_second);
            // Saved before any bind replaces the image, so a reused holder can restore the
            // layout's drawable when an item has secondaryIconId 0.
            this.secondButtonLayoutDrawable = secondButton.getDrawable();
        }

        @Override
        protected void bind(final TwoActionItem item) {
            final Context context = itemView.getContext();
            // Clickability follows primaryAction, and the second button follows secondaryAction,
            // so each part can be disabled alone.
            itemView.setEnabled(item.enabled && item.primaryAction != null);
            icon.setEnabled(item.enabled);
            title.setEnabled(item.enabled);
            secondButton.setEnabled(item.enabled && item.secondaryAction != null);
            // A listener is always set and checks primaryAction only at click time.
            // getAdapterPosition() is read at the click, so it gives the current position, or
            // RecyclerView.NO_POSITION if the row is no longer placed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.primaryAction != null) {
                        item.primaryAction.onClick(item, getAdapterPosition());
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returns false when there is no long action, so the long press is not
                    // consumed.
                    return item.primaryLongAction != null && item.primaryLongAction.onLongClick(item, getAdapterPosition());
                }
            });
            if (item.iconId != 0) {
                if (item.iconColor != -1) {
                    icon.setImageDrawable(ThemeUtils.createColoredDrawable(context, item.iconId, item.iconColor));
                } else {
                    icon.setImageDrawable(ThemeUtils.createDefaultDrawable(context, item.iconId));
                }
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
            title.setText(item.mandatory ? item.title + " *" : item.title);
            // The simple two-action layout has no summary view
            if (summary != null) {
                summary.setEnabled(item.enabled);
                if (item.enabled && item.mandatory) {
                    if (TextUtils.isEmpty(item.summary)) {
                        summary.setTextColor(errorColor);
                        summary.setText(item.errorText != null ? item.errorText : defaultErrorText);
                    } else {
                        summary.setTextColor(summaryTextColor);
                        summary.setText(item.summary);
                    }
                } else {
                    summary.setTextColor(summaryTextColor);
                    summary.setText(TextUtils.isEmpty(item.summary) ? item.defaultSummary : item.summary);
                }
            }
            // With a secondaryIconId of 0 the button shows the drawable given by its layout.
            if (item.secondaryIconId != 0) {
                // The second button is tinted with the same iconColor as the main icon.
                if (item.iconColor != -1) {
                    secondButton.setImageDrawable(ThemeUtils.createColoredDrawable(context, item.secondaryIconId, item.iconColor));
                } else {
                    secondButton.setImageDrawable(ThemeUtils.createDefaultDrawable(context, item.secondaryIconId));
                }
            } else {
                secondButton.setImageDrawable(secondButtonLayoutDrawable);
            }
            // Same pattern as the primary listener: set on every bind, with secondaryAction
            // checked only when the button is tapped.
            secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.secondaryAction != null) {
                        item.secondaryAction.onClick(item, getAdapterPosition());
                    }
                }
            });
        }
    }
}
