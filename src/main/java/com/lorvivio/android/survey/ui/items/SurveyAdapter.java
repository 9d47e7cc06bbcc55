/*
 * Feeds a list of SurveyItem objects to a RecyclerView; each item picks its layout through its
 * view type and binds its own views. The constructor builds four tinted answer icons, shared by
 * all question rows, and gives itself to the item types that need a back-reference.
 * onCreateViewHolder maps each view type to a layout and holder class, and onBindViewHolder hands
 * off to the item at that position. That item casts the holder to its own class, so the two
 * mappings must agree.
 */
package com.lorvivio.android.survey.ui.items;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.R;

import java.util.ArrayList;

public class SurveyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by SurveyItem.getViewType. Each one needs a case in
     * onCreateViewHolder, or creating its holder throws.
     */
    public static final int TYPE_SECTION = 0;
    public static final int TYPE_CHECK_BOX = 2;
    public static final int TYPE_LIST = 3;
    public static final int TYPE_READ_ONLY = 4;
    public static final int TYPE_MULTI_SELECT = 5;
    public static final int TYPE_QUESTION = 6;
    public static final int TYPE_SCAN_NUMBER = 7;

    /**
     * Stored as passed, so getItems returns this same list; the RecyclerView must be notified of
     * any change made to it.
     */
    protected ArrayList<SurveyItem> items;

    /**
     * Answer icons shared by every question row and built once here rather than on each bind. The
     * package-private getters expose them to QuestionSurveyItem.
     */
    private Drawable okDrawable;
    private Drawable noDrawable;
    private Drawable notRelevantDrawable;
    private Drawable resetDrawable;

    public SurveyAdapter(Context context, ArrayList<SurveyItem> items) {
        this.items = items;

        // Each icon is wrapped and mutated before tinting, so the tint stays on this copy and not
        // on drawable state shared with other uses of the same resource. SRC_IN keeps the icon's
        // shape and replaces its colour. A missing resource leaves the field null.
        this.okDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_thumb_up_black_18dp);
        if (okDrawable != null) {
            okDrawable = DrawableCompat.wrap(okDrawable);
            okDrawable = okDrawable.mutate();
            DrawableCompat.setTint(okDrawable, ContextCompat.getColor(context, com.lorvivio.shared.R.color.md_green_900));
            DrawableCompat.setTintMode(okDrawable, PorterDuff.Mode.SRC_IN);
        }
        this.noDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_thumb_down_black_18dp);
        if (noDrawable != null) {
            noDrawable = DrawableCompat.wrap(noDrawable);
            noDrawable = noDrawable.mutate();
            DrawableCompat.setTint(noDrawable, ContextCompat.getColor(context, com.lorvivio.shared.R.color.md_red_900));
            DrawableCompat.setTintMode(noDrawable, PorterDuff.Mode.SRC_IN);
        }
        this.notRelevantDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_thumbs_up_down_black_18dp);
        if (notRelevantDrawable != null) {
            notRelevantDrawable = DrawableCompat.wrap(notRelevantDrawable);
            notRelevantDrawable = notRelevantDrawable.mutate();
            DrawableCompat.setTint(notRelevantDrawable, ContextCompat.getColor(context, com.lorvivio.shared.R.color.md_orange_900));
            DrawableCompat.setTintMode(notRelevantDrawable, PorterDuff.Mode.SRC_IN);
        }
        this.resetDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_question_answer_black_18dp);
        if (resetDrawable != null) {
            resetDrawable = DrawableCompat.wrap(resetDrawable);
            resetDrawable = resetDrawable.mutate();
            DrawableCompat.setTint(resetDrawable, ContextCompat.getColor(context, com.lorvivio.shared.R.color.md_grey_400));
            DrawableCompat.setTintMode(resetDrawable, PorterDuff.Mode.SRC_IN);
        }

        // Gives the back-reference to each item whose type needs it, using the view type to choose
        // the cast. Items added to the list after construction don't get it.
        for (SurveyItem item : items) {
            if (item.getViewType() == TYPE_CHECK_BOX) {
                ((CheckBoxSurveyItem) item).setAdapter(this);
            } else if (item.getViewType() == TYPE_LIST) {
                ((ListSurveyItem) item).setAdapter(this);
            } else if (item.getViewType() == TYPE_MULTI_SELECT) {
                ((MultiSelectSurveyItem) item).setAdapter(this);
            } else if (item.getViewType() == TYPE_QUESTION) {
                ((QuestionSurveyItem) item).setAdapter(this);
            }
        }
    }

    public ArrayList<SurveyItem> getItems() {
        return items;
    }

    public SurveyItem getItem(int position) {
        return items.get(position);
    }

    Drawable getOkDrawable() {
        return okDrawable;
    }

    Drawable getNoDrawable() {
        return noDrawable;
    }

    Drawable getNotRelevantDrawable() {
        return notRelevantDrawable;
    }

    Drawable getResetDrawable() {
        return resetDrawable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_SECTION:
                View sectionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.survey_item_section, parent, false);
                viewHolder = new SectionSurveyItem.ViewHolder(sectionView);
                break;
            case TYPE_CHECK_BOX:
                View checkBoxView = LayoutInflater.from(parent.getContext()).inflate(R.layout.survey_item_check_box, parent, false);
                viewHolder = new CheckBoxSurveyItem.ViewHolder(checkBoxView);
                break;
            case TYPE_LIST:
                View listView = LayoutInflater.from(parent.getContext()).inflate(R.layout.survey_item_list, parent, false);
                viewHolder = new ListSurveyItem.ViewHolder(listView);
                break;
            case TYPE_MULTI_SELECT:
                View multiSelectView = LayoutInflater.from(parent.getContext()).inflate(R.layout.survey_item_multi_select, parent, false);
                viewHolder = new MultiSelectSurveyItem.ViewHolder(multiSelectView);
                break;
            case TYPE_READ_ONLY:
                View readOnlyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.survey_item_read_only, parent, false);
                viewHolder = new ReadOnlySurveyItem.ViewHolder(readOnlyView);
                break;
            case TYPE_QUESTION:
                View question = LayoutInflater.from(parent.getContext()).inflate(R.layout.survey_item_question, parent, false);
                viewHolder = new QuestionSurveyItem.ViewHolder(question);
                break;
            case TYPE_SCAN_NUMBER:
                View scanNumber = LayoutInflater.from(parent.getContext()).inflate(R.layout.survey_item_scan_number, parent, false);
                viewHolder = new ScanSurveyItem.ViewHolder(scanNumber);
                break;
            default:
                throw new RuntimeException("Not supported item view type: " + viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Passes the holder's current adapter position instead of the position parameter.
        items.get(position).bindViewHolder(holder, holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }
}
