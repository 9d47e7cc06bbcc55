/*
 * Shows participant history records from a live Realm query as rows with a colored initials
 * circle, the full name, the email address and a check mark on the selected row. The selection is
 * kept as both a position and an id: the id decides the check mark while a row is bound, and the
 * position only decides which rows are redrawn when the selection moves. Tapping a row moves the
 * selection itself and then calls the click listener. A long press or the optional secondary
 * button only forwards the row and its item to its listener, without touching the selection. All
 * three listeners are optional and are checked for null before each call.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs.child;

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
import com.lorvivio.android.survey.model.RealmParticipantHistory;
import com.lorvivio.shared.util.Utils;

import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

public class ParticipantHistoryChoiceAdapter extends RealmRecyclerViewAdapter<RealmParticipantHistory, ParticipantHistoryChoiceAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, RealmParticipantHistory item);
    }
    public interface OnItemLongClickListener {
        void onItemLongClick(int position, RealmParticipantHistory item);
    }
    public interface OnSecondaryItemClickListener {
        void onSecondaryItemClick(int position, RealmParticipantHistory item);
    }

    /**
     * RecyclerView.NO_POSITION while nothing is selected; used only to pick which rows to redraw,
     * never to draw the check mark.
     */
    private int selectedPosition;
    /**
     * The id that binding compares against each row's id, so the check mark follows the record
     * even if its position changes.
     */
    private String selectedId;
    private OnItemClickListener onItemClickListener;
    private OnSecondaryItemClickListener onSecondaryItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    /**
     * Palette read once from the letter_tile_colors resource; each row indexes into it by a hash
     * of the full name.
     */
    private int[] circleColors;

    public ParticipantHistoryChoiceAdapter(@NonNull Context context, RealmResults<RealmParticipantHistory> realmResults) {
        // Passing true turns on auto-update, so the adapter redraws itself whenever the underlying
        // Realm results change.
        super(realmResults, true);
        circleColors = context.getResources().getIntArray(R.array.letter_tile_colors);
        selectedPosition = RecyclerView.NO_POSITION;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnSecondaryItemClickListener(OnSecondaryItemClickListener listener) {
        onSecondaryItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /**
     * Only records the selection without redrawing anything, so rows already on screen keep their
     * old check mark until they are bound again.
     */
    public void setSelection(int position, String id) {
        selectedPosition = position;
        selectedId = id;
    }

    public void setSelection(int position, String id, boolean notifyDataSetChange) {
        int previousPosition = selectedPosition;
        selectedPosition = position;
        selectedId = id;
        if (notifyDataSetChange) {
            // With a known position only that row and the previously selected row are redrawn.
            // NO_POSITION gives no row to target, so the whole list is refreshed.
            if (position != RecyclerView.NO_POSITION) {
                if (previousPosition != RecyclerView.NO_POSITION && previousPosition != position) {
                    notifyItemChanged(previousPosition);
                }
                notifyItemChanged(position);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * A null or empty selected id matches no row, so clearing the selection unchecks every row
     * even if some record has an empty id.
     */
    public boolean isSelected(String otherId) {
        return !TextUtils.isEmpty(selectedId) && selectedId.equals(otherId);
    }

    public void clearSelection() {
        selectedPosition = RecyclerView.NO_POSITION;
        selectedId = null;
    }

    /**
     * Only the previously selected row is redrawn; if nothing was selected there is no row to
     * target and the whole list is refreshed.
     */
    public void clearSelection(boolean notifyDataSetChange) {
        int position = selectedPosition;
        selectedPosition = RecyclerView.NO_POSITION;
        selectedId = null;
        if (notifyDataSetChange) {
            if (position != RecyclerView.NO_POSITION) {
                notifyItemChanged(position);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_choice_participant_history, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final RealmParticipantHistory item = getItem(position);
        if (item != null) {
            // A null first or last name is treated as empty so the text "null" never appears.
            final String firstName = item.getFirstName() != null ? item.getFirstName() : "";
            final String lastName = item.getLastName() != null ? item.getLastName() : "";
            // Example: first name "Ana" and last name null give "Ana " trimmed to "Ana"; both null
            // give "".
            final String fullName = (firstName + " " + lastName).trim();
            holder.icon.setText(Utils.getShortFormOfString(fullName, 2));
            // The same name always gets the same color; e.g. a hash of -7 with 5 colors gives 7 %
            // 5 = 2, the third color.
            holder.drawable.getPaint().setColor(circleColors[Math.abs(fullName.hashCode()) % circleColors.length]);
            holder.text1.setText(fullName);
            holder.text2.setText(item.getEmailAddress());
            // INVISIBLE rather than GONE keeps the check mark's space, so row layout does not
            // shift when the selection changes.
            if (isSelected(item.getId())) {
                holder.checkMark.setVisibility(View.VISIBLE);
            } else {
                holder.checkMark.setVisibility(View.INVISIBLE);
            }
        }
        // Listeners are set again on every bind so they capture this row's current item and
        // holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int previousPosition = selectedPosition;
                // The holder's current adapter position is read at click time because the
                // bind-time position can be stale after inserts or removals.
                selectedPosition = holder.getAdapterPosition();
                // The old row is redrawn to hide its check mark, while the tapped row's check mark
                // is shown directly without a redraw.
                if (previousPosition != RecyclerView.NO_POSITION) {
                    notifyItemChanged(previousPosition);
                }
                selectedId = item.getId();
                holder.checkMark.setVisibility(View.VISIBLE);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(selectedPosition, item);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(holder.getAdapterPosition(), item);
                }
                // Returning true consumes the long press, so a normal click is not also delivered.
                return true;
            }
        });
        // findViewById gives null when the layout has no button_second, so the secondary listener
        // is only wired when the button exists.
        if (holder.secondButton != null) {
            holder.secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSecondaryItemClickListener != null) {
                        onSecondaryItemClickListener.onSecondaryItemClick(holder.getAdapterPosition(), item);
                    }
                }
            });
        }
    }


    /**
     * Looks up the row's views once; the oval drawable is set as the icon background so binding
     * can recolor it through its paint.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        final ShapeDrawable drawable;
        final TextView icon;
        final ImageView checkMark;
        final TextView text1;
        final TextView text2;
        final View secondButton;

        ViewHolder(View itemView) {
            super(itemView);
            drawable = new ShapeDrawable(new OvalShape());
            icon = itemView.findViewById(R.id.icon);
            icon.setBackground(drawable);
            checkMark = itemView.findViewById(R.id.icon_check_circle);
            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
            secondButton = itemView.findViewById(R.id.button_second);
        }
    }

}
