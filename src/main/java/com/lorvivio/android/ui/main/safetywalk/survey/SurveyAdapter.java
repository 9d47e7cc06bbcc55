/*
 * Feeds a list of SurveyItems to a RecyclerView, letting each item supply its view type and bind
 * itself. The constructor prepares four tinted result icons once and hands the adapter to every
 * question item so those items can fetch the icons and request redraws. The list is kept and
 * returned by reference, so changes made through getItems need a matching notify call. Items added
 * after construction do not receive the adapter automatically.
 */
package com.lorvivio.android.ui.main.safetywalk.survey;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.R;

import java.util.ArrayList;

public class SurveyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Codes returned by SurveyItem.getViewType and used to pick the layout in onCreateViewHolder.
     */
    public static final int TYPE_SECTION = 0;
    public static final int TYPE_QUESTION = 1;
    public static final int TYPE_SCAN_NUMBER = 2;

    private ArrayList<SurveyItem> items;
    private Drawable okDrawable;
    private Drawable noDrawable;
    private Drawable notRelevantDrawable;
    private Drawable resetDrawable;

    public SurveyAdapter(Context context, ArrayList<SurveyItem> items) {
        this.items = items;
        // Each icon is wrapped for tint support and mutated so the tint does not spread to other
        // users of the same resource; SRC_IN keeps the shape and replaces its colour, and a null
        // load skips tinting.
        this.okDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_thumb_up_black_18dp);
        if (this.okDrawable != null) {
            this.okDrawable = DrawableCompat.wrap(this.okDrawable);
            this.okDrawable = this.okDrawable.mutate();
            DrawableCompat.setTint(this.okDrawable, ContextCompat.getColor(context, R.color.md_green_900));
            DrawableCompat.setTintMode(this.okDrawable, PorterDuff.Mode.SRC_IN);
        }
        this.noDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_thumb_down_black_18dp);
        if (this.noDrawable != null) {
            this.noDrawable = DrawableCompat.wrap(this.noDrawable);
            this.noDrawable = this.noDrawable.mutate();
            DrawableCompat.setTint(this.noDrawable, ContextCompat.getColor(context, R.color.md_red_900));
            DrawableCompat.setTintMode(this.noDrawable, PorterDuff.Mode.SRC_IN);
        }
        this.notRelevantDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_thumbs_up_down_black_18dp);
        if (this.notRelevantDrawable != null) {
            this.notRelevantDrawable = DrawableCompat.wrap(this.notRelevantDrawable);
            this.notRelevantDrawable = this.notRelevantDrawable.mutate();
            DrawableCompat.setTint(this.notRelevantDrawable, ContextCompat.getColor(context, R.color.md_orange_900));
            DrawableCompat.setTintMode(this.notRelevantDrawable, PorterDuff.Mode.SRC_IN);
        }
        this.resetDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_question_answer_black_18dp);
        if (this.resetDrawable != null) {
            this.resetDrawable = DrawableCompat.wrap(this.resetDrawable);
            this.resetDrawable = this.resetDrawable.mutate();
            DrawableCompat.setTint(this.resetDrawable, ContextCompat.getColor(context, R.color.md_grey_400));
            DrawableCompat.setTintMode(this.resetDrawable, PorterDuff.Mode.SRC_IN);
        }
        // Only question items get the adapter; the cast relies on TYPE_QUESTION being reported
        // only by QuestionSurveyItem.
        for (SurveyItem item : items) {
            if (item.getViewType() == SurveyAdapter.TYPE_QUESTION) {
                ((QuestionSurveyItem) item).setAdapter(SurveyAdapter.this);
            }
        }
    }

    public ArrayList<SurveyItem> getItems() {
        return this.items;
    }

    public SurveyItem getItem(int position) {
        return this.items.get(position);
    }

    /**
     * These getters are package-private and are read by QuestionSurveyItem.refreshResultView.
     */
    Drawable getOkDrawable() {
        return this.okDrawable;
    }

    Drawable getNoDrawable() {
        return this.noDrawable;
    }

    Drawable getNotRelevantDrawable() {
        return this.notRelevantDrawable;
    }

    Drawable getResetDrawable() {
        return this.resetDrawable;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder class created here must match the cast in that item's bindViewHolder, e.g.
        // TYPE_QUESTION gives QuestionSurveyItem.ViewHolder.
        switch (viewType) {
            case TYPE_SECTION:
                View sectionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.survey_item_section, parent, false);
                return new SectionSurveyItem.ViewHolder(sectionView);
            case TYPE_QUESTION:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.survey_item_question_simple, parent, false);
                return new QuestionSurveyItem.ViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Looks the item up by the given position and passes the holder's current binding position
        // on to it.
        this.items.get(position).bindViewHolder(holder, holder.getBindingAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself, so section and question rows can share one list.
        return items.get(position).getViewType();
    }
}
