/*
 * Binds survey users to rows that show a colored initials circle, the first and last name, a check
 * mark for users with stored signature bytes, and a highlight on one selected row. The selected
 * index lives in the adapter and starts at 0. A row click moves it, rebinds the previously
 * selected row so its highlight is dropped, and passes the new position and user to the registered
 * listener. updateList swaps the whole list and redraws every row.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs;

import android.content.Context;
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

public class SignatureAdapter extends RecyclerView.Adapter<SignatureAdapter.ViewHolder> {
    protected List<RealmSetSurveyUser> list;
    private int[] textViewIds;
    private int[] circleColors;
    /**
     * Index of the highlighted row. It defaults to 0, so the first row counts as selected before
     * any click, and updateList does not adjust it when the list is replaced.
     */
    private int selectedPosition;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, RealmSetSurveyUser user);
    }

    public SignatureAdapter(Context context, List<RealmSetSurveyUser> list) {
        this.list = list;
        // Order matters: ViewHolder looks these ids up into textView[0..2], and onBindViewHolder
        // writes the initials into index 0 and the first and last names into 1 and 2.
        textViewIds = new int[]{R.id.icon, R.id.text1, R.id.text2};
        circleColors = context.getResources().getIntArray(R.array.letter_tile_colors);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public RealmSetSurveyUser getItem(int position) {
        // There is no bounds check, so callers must pass a position below getItemCount or list.get
        // throws.
        return list == null ? null : list.get(position);
    }

    public void updateList(List<RealmSetSurveyUser> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_signature_user, parent, false);
        return new ViewHolder(v, textViewIds);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final RealmSetSurveyUser item = getItem(position);

        // A signature counts as present only when the byte array is non-null and non-empty, the
        // same test the controller uses for its signed count.
        if (item.getSignature() != null && item.getSignature().length > 0) {
            holder.checkMark.setVisibility(View.VISIBLE);
        } else {
            holder.checkMark.setVisibility(View.GONE);
        }

        String fullName = item.getFirstName() + " " + item.getLastName();
        holder.textView[0].setText(Utils.getShortFormOfString(fullName, 2));
        holder.textView[1].setText(item.getFirstName());
        holder.textView[2].setText(item.getLastName());
        // The color depends only on the full name, so a user keeps the same color across rebinds;
        // for example, a hash of 7 with five colors picks index 7 % 5 = 2.
        holder.userDrawable.getPaint().setColor(circleColors[Math.abs(fullName.hashCode()) % circleColors.length]);

        if (position == selectedPosition) {
            holder.backgroundIcon.setVisibility(View.VISIBLE);
        } else {
            holder.backgroundIcon.setVisibility(View.INVISIBLE);
        }

        // Rows stay disabled until a listener is registered, and a listener set later only enables
        // rows once they are rebound.
        holder.itemView.setEnabled(onItemClickListener != null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int oldSelectedPosition = selectedPosition;
                selectedPosition = holder.getAdapterPosition();
                // The old row is rebound so its highlight is hidden, while the clicked row's
                // highlight is shown directly instead of waiting for a rebind.
                notifyItemChanged(oldSelectedPosition);
                holder.backgroundIcon.setVisibility(View.VISIBLE);

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(selectedPosition, item);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView[] textView;
        final ShapeDrawable userDrawable;
        final TextView icon;
        final View backgroundIcon;
        final ImageView checkMark;

        /**
         * Each id in textViewIds fills the matching textView slot. The initials view gets an oval
         * background whose paint color onBindViewHolder sets per user.
         */
        ViewHolder(View itemView, int[] textViewIds) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            backgroundIcon = itemView.findViewById(R.id.icon_checked);
            checkMark = itemView.findViewById(R.id.icon_check_circle);
            textView = new TextView[textViewIds.length];
            for (int i = 0; i < textViewIds.length; i++) {
                this.textView[i] = itemView.findViewById(textViewIds[i]);
            }
            userDrawable = new ShapeDrawable(new OvalShape());
            icon.setBackground(userDrawable);
        }
    }
}
