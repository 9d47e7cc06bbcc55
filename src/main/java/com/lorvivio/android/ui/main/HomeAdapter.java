/*
 * Feeds a RecyclerView from a Realm query of app features, choosing one of three row layouts from
 * each feature's stored view type. Names and icons come from two resource arrays loaded once in
 * the constructor and indexed by the feature's type, so both arrays must line up with the type
 * values. Section rows show a header, feature rows show icon, name and badge and forward clicks to
 * listeners the caller sets, and empty rows are blank spacers. Holders reach the arrays and
 * listeners through the adapter reference passed to them at creation.
 */
package com.lorvivio.android.ui.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.R;
import com.lorvivio.android.core.realm.entity.RealmAppFeature;
import com.lorvivio.shared.ui.ThemeUtils;
import com.lorvivio.shared.ui.badge.MaterialBadgeTextView;

import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

public class HomeAdapter extends RealmRecyclerViewAdapter<RealmAppFeature, HomeAdapter.AbstractViewHolder> {
    /**
     * View type codes; each feature's getViewType must return one of these, since
     * onCreateViewHolder throws on any other value.
     */
    public static final int TYPE_SECTION = 0;
    public static final int TYPE_APP_FEATURE = 1;
    public static final int TYPE_EMPTY = 2;

    /**
     * Parallel arrays indexed by a feature's getType(), giving the display name and icon resource
     * for that type.
     */
    private final String[] appFeatureNames;
    private final int[] appFeatureDrawables;

    /**
     * Both listeners are optional; while unset, clicks on feature rows do nothing and long clicks
     * report not handled.
     */
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, RealmAppFeature appFeature);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, RealmAppFeature appFeature);
    }

    public HomeAdapter(Context context, @Nullable RealmResults<RealmAppFeature> data) {
        // The true flag makes the Realm adapter refresh the list itself when the query results
        // change.
        super(data, true);

        appFeatureNames = context.getResources().getStringArray(R.array.app_feature_names);
        TypedArray drawables = context.getResources().obtainTypedArray(R.array.app_feature_drawables);
        appFeatureDrawables = new int[drawables.length()];
        for (int i = 0; i < appFeatureDrawables.length; i++) {
            // A missing resource at index i is stored as -1.
            appFeatureDrawables[i] = drawables.getResourceId(i, -1);
        }
        // The TypedArray is recycled once the ids are copied out, since only the int array is
        // kept.
        drawables.recycle();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        final RealmAppFeature appFeature = getItem(position);
        // Rows with no feature object fall back to the base adapter's view type.
        if (appFeature != null) {
            return appFeature.getViewType();
        }

        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_SECTION: {
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_home, parent, false);
                return new SectionViewHolder(view, this);
            }
            case TYPE_APP_FEATURE: {
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_home, parent, false);
                return new AppFeatureViewHolder(view, this);
            }
            case TYPE_EMPTY:
                // Empty rows use a bare View with no inflated layout.
                final View view = new View(parent.getContext());
                return new EmptyViewHolder(view);
            default:
                // Reached only when a feature's stored view type matches none of the three codes.
                throw new RuntimeException("Not supported item view type: " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        // Dispatches to the holder subclass picked in onCreateViewHolder, so each row type binds
        // in its own way.
        holder.bind(getItem(position));
    }

    abstract static class AbstractViewHolder extends RecyclerView.ViewHolder {
        AbstractViewHolder(View v) {
            super(v);
        }

        protected abstract void bind(final RealmAppFeature appFeature);
    }

    private static class SectionViewHolder extends AbstractViewHolder {
        final HomeAdapter adapter;
        final TextView text;

        SectionViewHolder(View v, HomeAdapter adapter) {
            super(v);

            this.adapter = adapter;
            this.text = v.findViewById(R.id.header);
        }

        @Override
        protected void bind(final RealmAppFeature appFeature) {
            // The section's header text comes from the same name array as feature rows, looked up
            // by type.
            final String name = adapter.appFeatureNames[appFeature.getType()];
            // Holders are recycled, so visibility is set in both branches; an empty or null name
            // hides the header entirely.
            if (TextUtils.isEmpty(name)) {
                text.setVisibility(View.GONE);
            } else {
                text.setText(name);
                text.setVisibility(View.VISIBLE);
            }
        }
    }

    private static class AppFeatureViewHolder extends AbstractViewHolder {
        HomeAdapter adapter;
        final ImageView icon;
        final TextView text1;
        final MaterialBadgeTextView badge;

        AppFeatureViewHolder(View v, HomeAdapter adapter) {
            super(v);

            this.adapter = adapter;

            this.icon = v.findViewById(R.id.icon);

            this.text1 = v.findViewById(R.id.text1);

            this.badge = v.findViewById(R.id.badge);
        }

        @Override
        protected void bind(final RealmAppFeature item) {
            final Context context = itemView.getContext();

            // The icon resource and, below, the name are looked up by the feature's type in the
            // arrays loaded by the constructor.
            icon.setImageResource(adapter.appFeatureDrawables[item.getType()]);
            // -1 means no custom color: the circle then uses the theme's colorSecondary attribute.
            if (item.getCircularIconColor() != -1) {
                icon.setBackground(ThemeUtils.createColoredCircleDrawable(context, item.getCircularIconColor()));
            } else {
                icon.setBackground(ThemeUtils.createCircleDrawable(context, R.attr.colorSecondary));
            }

            text1.setText(adapter.appFeatureNames[item.getType()]);

            badge.setBadgeCount(item.getBadgeCount(), true);

            // Listeners are set anew on every bind so they capture the current item; the position
            // is read at click time from getBindingAdapterPosition rather than fixed at bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.onItemClickListener != null) {
                        adapter.onItemClickListener.onItemClick(getBindingAdapterPosition(), item);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (adapter.onItemLongClickListener != null) {
                        adapter.onItemLongClickListener.onItemLongClick(getBindingAdapterPosition(), item);
                        // Returning true only when a listener handled the long click leaves the
                        // event unconsumed otherwise.
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private static class EmptyViewHolder extends AbstractViewHolder {
        EmptyViewHolder(View v) {
            super(v);
        }

        /**
         * Nothing to bind: the view only occupies a slot in the list.
         */
        @Override
        protected void bind(final RealmAppFeature appFeature) {
        }
    }

}
