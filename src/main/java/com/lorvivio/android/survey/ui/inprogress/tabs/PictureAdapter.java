/*
 * Displays a list of pictures stored as local file paths, one square image view per entry. Each
 * image is loaded with Glide, center-cropped, with a cross-fade. updateData replaces the whole
 * list and then notifies. getView reuses the view passed back in when there is one.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lorvivio.android.filepicker.SquaredImageView;
import com.lorvivio.android.survey.model.RealmSetSurveyPicture;

import java.io.File;
import java.util.List;

/**
 * Basic adapter for displaying a set of pictures.
 *
 */
public class PictureAdapter extends BaseAdapter {

    /**
     * The given list reference is kept and read on each call, so changing that list without
     * updateData is not announced to the view.
     */
    private List<RealmSetSurveyPicture> pictures;

    public PictureAdapter(List<RealmSetSurveyPicture> pictures) {
        this.pictures = pictures;
    }

    @Override
    public RealmSetSurveyPicture getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public int getCount() { return pictures.size(); }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow slots, not pictures, when the list changes.
        return position;
    }

    public void updateData(List<RealmSetSurveyPicture> pictures) {
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes every recycled view came from this adapter.
        SquaredImageView imageView = (SquaredImageView) convertView;
        if (imageView == null) {
            imageView = new SquaredImageView(parent.getContext());
        }

        RealmSetSurveyPicture picture = getItem(position);
        // With no picture or path, any earlier load on a recycled view is cleared and it is left empty.
        if (picture != null && !TextUtils.isEmpty(picture.getPath())) {
            // Loading into a view that already has a request replaces that request, so a recycled
            // view does not show the earlier picture once this one loads.
            Glide.with(parent.getContext())
                    .load(new File(picture.getPath()))
                    .apply(new RequestOptions()
                            .centerCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        } else {
            Glide.with(parent.getContext()).clear(imageView);
            imageView.setImageDrawable(null);
        }

        return imageView;
    }
}
