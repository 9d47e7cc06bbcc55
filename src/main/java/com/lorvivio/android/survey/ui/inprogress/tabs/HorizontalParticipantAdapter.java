/*
 * Shows survey participants in a horizontal list, each as a colored circle holding a short form of
 * the name, with the first and last name beside it, and reports taps to an optional listener. The
 * circle color is taken from a resource color array by the hash of the full name, so the same name
 * always gets the same color. The adapter keeps the list it was given and reads it on each count
 * and bind.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;
import com.lorvivio.shared.util.Utils;

import java.util.List;

/**
 * Adapter implementation for RealmSetSurveyUser items used in list controllers.
 */
public class HorizontalParticipantAdapter extends RecyclerView.Adapter<HorizontalParticipantAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, RealmSetSurveyUser item);
    }

    protected List<RealmSetSurveyUser> list;
    private OnItemClickListener onItemClickListener;

    /**
     * The order matters: index 0 is the circle text, 1 the first name and 2 the last name, and
     * onBindViewHolder writes to them by index.
     */
    private int[] textViewIds;
    private int[] circleColors;

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView icon;
        final ImageView checkMark;
        final TextView[] textView;
        final ShapeDrawable userDrawable;

        ViewHolder(View itemView, int[] textViewIds) {
            super(itemView);

            icon = itemView.findViewById(R.id.icon);
            checkMark = itemView.findViewById(R.id.icon_check_circle);

            textView = new TextView[textViewIds.length];
            for (int i = 0; i < textViewIds.length; i++)
                textView[i] = itemView.findViewById(textViewIds[i]);

            // Each holder owns its own drawable, so recoloring one row leaves the others
            // unchanged.
            userDrawable = new ShapeDrawable(new OvalShape());
            icon.setBackground(userDrawable);
        }
    }

    public HorizontalParticipantAdapter(Context context, List<RealmSetSurveyUser> list) {
        this.list = list;
        textViewIds = new int[]{R.id.icon, R.id.text1, R.id.text2};

        Resources res = context.getResources();
        circleColors = res.getIntArray(R.array.letter_tile_colors);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        if (list == null)
            return 0;
        return list.size();
    }

    public RealmSetSurveyUser getItem(int position) {
        if (list == null)
            return null;
        return list.get(position);
    }

    @Override
    public HorizontalParticipantAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_participant_horizontal, parent, false);
        return new ViewHolder(view, textViewIds);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalParticipantAdapter.ViewHolder holder, int position) {
        RealmSetSurveyUser item = getItem(position);
        String name = item.getFirstName() + " " + item.getLastName();

        holder.textView[0].setText(Utils.getShortFormOfString(name, 2));
        holder.textView[1].setText(item.getFirstName());
        holder.textView[2].setText(item.getLastName());

        // Example: a hash of -7 with 5 colors gives abs 7, and 7 % 5 = 2, so the third color is
        // used.
        int colorPos = Math.abs(name.hashCode()) % circleColors.length;
        holder.userDrawable.getPaint().setColor(circleColors[colorPos]);

        // The click reports the position at tap time and the item captured at bind time.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(holder.getAdapterPosition(), item);
        });
    }
}
