/*
 * Shows Realm participant history rows in a RecyclerView, each with a full name, an optional email
 * and a checkable marker. Selection is kept as a set of participant ids rather than positions, so
 * a checked participant stays checked when rows move or are recycled. Each bind records the row's
 * position by id, which lets toggleSelection(id, true) refresh one row instead of the whole list.
 * A tap toggles selection before it reaches the click listener. Long press and the secondary
 * button do nothing for the row whose id equals sessionUserId.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.model.RealmParticipantHistory;

import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Basic list adapter for displaying participants.
 *
 */
public class ParticipantAdapter extends RealmRecyclerViewAdapter<RealmParticipantHistory, ParticipantAdapter.ViewHolder> {

    /**
     * Compared with each row's id in the listeners, so it must not be null or equals throws on the
     * first long press or bind with a button.
     */
    private String sessionUserId;
    protected OnItemClickListener onItemClickListener;
    protected OnSecondaryItemClickListener onSecondaryItemClickListener;
    protected OnItemLongClickListener onItemLongClickListener;
    /**
     * Ids of checked rows; as a set, adding an id twice has no effect. It is never pruned, so it
     * can hold ids no longer in the results.
     */
    private Set<String> checkedIds;
    /**
     * Id to position as of the last bind; filled only in onBindViewHolder, so it can be stale
     * after the results change.
     */
    private Map<String, Integer> positionMap;


    /**
     * Holds the row's views once; secondButton may be absent from the layout, which is why binding
     * checks it for null.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView fullName;
        final TextView emailAddress;
        final ImageView secondButton;
        final Checkable checkableView;

        ViewHolder(View itemView) {
            super(itemView);
            checkableView = itemView.findViewById(R.id.radio);
            fullName = itemView.findViewById(R.id.text1);
            emailAddress = itemView.findViewById(R.id.text2);
            secondButton = itemView.findViewById(R.id.button_second);
        }
    }

    public ParticipantAdapter(RealmResults<RealmParticipantHistory> data, String sessionUserId) {
        // With auto-update on, changes to the Realm results notify the adapter, which then rebinds
        // rows.
        super(data, true);
        this.sessionUserId = sessionUserId;
        this.positionMap = new HashMap<>();
        this.checkedIds = new HashSet<>();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, RealmParticipantHistory item);
    }

    public interface OnSecondaryItemClickListener {
        void onSecondaryItemClick(int position, RealmParticipantHistory item);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, RealmParticipantHistory item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnSecondaryItemClickListener(OnSecondaryItemClickListener onSecondaryItemClickListener) {
        this.onSecondaryItemClickListener = onSecondaryItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_participant, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final RealmParticipantHistory item = getItem(position);

        // A null item leaves the row showing whatever it was last bound to, listeners included.
        if (item == null) {
            return;
        }

        positionMap.put(item.getId(), position);
        // Missing parts become empty and the join is trimmed: first "Ada" with a null last name
        // gives "Ada " and then "Ada"; both null gives "".
        String fullName = ((item.getFirstName() != null ? item.getFirstName() : "") + " "
                + (item.getLastName() != null ? item.getLastName() : "")).trim();
        holder.fullName.setText(fullName);
        // The else branch is needed because a recycled holder may still show an earlier row's
        // email; GONE also removes its space.
        if (!TextUtils.isEmpty(item.getEmailAddress())) {
            holder.emailAddress.setVisibility(View.VISIBLE);
            holder.emailAddress.setText(item.getEmailAddress());
        }
        else {
            holder.emailAddress.setVisibility(View.GONE);
        }
        // Recomputed from the id set on every bind, so a recycled holder never keeps another
        // participant's checked state.
        holder.checkableView.setChecked(isItemChecked(item.getId()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Updates only this holder's view and sends no adapter notification; the listener
                // gets the current adapter position, which can be NO_POSITION while the row is
                // being removed.
                toggleSelection(item.getId());
                holder.checkableView.setChecked(isItemChecked(item.getId()));
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), item);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The press is consumed even when no callback runs, so releasing it does not also
                // trigger the row's tap toggle.
                if (onItemLongClickListener != null && !sessionUserId.equals(item.getId())) {
                    onItemLongClickListener.onItemLongClick(holder.getAdapterPosition(), item);
                }
                return true;
            }
        });

        if (holder.secondButton != null) {
            // Disabled on the session user's own row.
            holder.secondButton.setEnabled(!sessionUserId.equals(item.getId()));
            holder.secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onSecondaryItemClickListener != null) {
                        onSecondaryItemClickListener.onSecondaryItemClick(holder.getAdapterPosition(), item);
                    }
                }
            });
        }
    }

    /**
     * Counts every stored id, including ones not in the current results.
     */
    public int getCheckedItemCount() {
        return checkedIds.size();
    }

    public boolean isItemChecked(String id) {
        return checkedIds.contains(id);
    }

    /**
     * Changes the set only; the caller must refresh the affected views.
     */
    public void setItemChecked(String id, boolean checked) {
        if (checked) {
            checkedIds.add(id);
        }
        else {
            checkedIds.remove(id);
        }
    }

    /**
     * Same toggle as below with no view refresh.
     */
    public void toggleSelection(String id) {
        if (checkedIds.contains(id)) {
            checkedIds.remove(id);
        }
        else {
            checkedIds.add(id);
        }
    }

    /**
     * With update false this behaves exactly like the one-argument version.
     */
    public void toggleSelection(String id, boolean update) {
        if (checkedIds.contains(id)) {
            checkedIds.remove(id);
        }
        else {
            checkedIds.add(id);
        }

        if (update) {
            // Uses the position recorded at the last bind. An id never bound, cleared by
            // clearCache, or no longer at that position falls back to a full refresh.
            if (positionMap.containsKey(id) && isAtPosition(id, positionMap.get(id))) {
                notifyItemChanged(positionMap.get(id));
            }
            else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Until rows are rebound, toggleSelection(id, true) falls back to a full refresh.
     */
    public void clearCache() {
        positionMap.clear();
    }

    /**
     * Bounds are checked before getItem; for example, an id cached at 3 after the list shrinks to
     * 2 items gives false.
     */
    private boolean isAtPosition(String id, int position) {
        if (position < 0 || position >= getItemCount()) {
            return false;
        }
        RealmParticipantHistory item = getItem(position);
        return item != null && id.equals(item.getId());
    }
}
