/*
 * Binds survey catalogs from a live Realm result to single-select rows, each showing a colored
 * letter tile, the catalog text and a check mark. The selection is held as both an id and a
 * position. onBindViewHolder shows the mark only on the row whose id matches. A row tap moves both
 * values, refreshes the old row and tells an optional listener. setSelection lets a caller
 * preselect a row without notifying the view, so only rows bound afterwards reflect it.
 */
package com.lorvivio.android.survey.ui;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.model.RealmSurveyCatalog;
import com.lorvivio.shared.util.Utils;

import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

public class SurveyCatalogChoiceAdapter extends RealmRecyclerViewAdapter<RealmSurveyCatalog, SurveyCatalogChoiceAdapter.ViewHolder> {

    /**
     * Tile background colors from a resource array; a title picks one by its hash, so equal titles
     * always get the same color.
     */
    private int[] circleColors;
    private OnItemClickListener onItemClickListener;
    private String selectedId;
    /**
     * Position last marked selected; a tap uses it to refresh the row that must lose its check
     * mark.
     */
    private int selectedPosition;


    public SurveyCatalogChoiceAdapter(Context context, RealmResults<RealmSurveyCatalog> data) {

        // Passing true lets the adapter follow changes to the Realm results by itself.
        super(data, true);

        circleColors = context.getResources().getIntArray(R.array.letter_tile_colors);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelection(int position, String id) {
        selectedPosition = position;
        selectedId = id;
    }

    public String getSelectedId() {
        return selectedId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.list_item_choice_survey_catalog, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        final RealmSurveyCatalog item = getItem(position);

        if(item != null) {

            String title = item.getText();
            holder.icon.setText(Utils.getShortFormOfString(title, 2));
            // Color index example: with a title hash of 12 and five colors, 12 % 5 = 2 picks the
            // third color.
            holder.drawable.getPaint().setColor(circleColors[Math.abs(title.hashCode()) % circleColors.length]);
            holder.text1.setText(title);

            // Matching is by id rather than position; an empty or null selectedId marks no row.
            if(!TextUtils.isEmpty(selectedId) && item.getId().equals(selectedId)) {

                holder.checkMark.setVisibility(View.VISIBLE);

            } else {

                holder.checkMark.setVisibility(View.INVISIBLE);

            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int previousSelectedPosition = selectedPosition;
                    selectedPosition = holder.getAdapterPosition();

                    // The old row is rebound later, and since selectedId is replaced below before
                    // it redraws, it hides its mark; the tapped row is updated directly instead of
                    // being rebound.
                    if(previousSelectedPosition != RecyclerView.NO_POSITION) {
                        notifyItemChanged(previousSelectedPosition);
                    }

                    selectedId = item.getId();

                    holder.checkMark.setVisibility(View.VISIBLE);

                    if(onItemClickListener != null) {
                        onItemClickListener.onItemClick(selectedPosition, item);
                    }

                }
            });

        }

    }

    /**
     * Caches the row's views and gives the icon its own oval drawable, so each row's tile color
     * can be set through that drawable's paint.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView icon;
        final TextView text1;
        final ImageView checkMark;

        final ShapeDrawable drawable;

        ViewHolder(View v) {

            super(v);

            drawable = new ShapeDrawable(new OvalShape());

            icon = v.findViewById(R.id.icon);
            icon.setBackground(drawable);

            checkMark = v.findViewById(R.id.icon_check_circle);
            text1 = v.findViewById(R.id.text1);

        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position, RealmSurveyCatalog item);
    }

}
