package com.lorvivio.android.filepicker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Square thumbnails of image paths for a grid. Keeps the caller's list itself, so the caller's
 * changes show after notifyDataSetChanged.
 */
public class ImagePickerAdapter extends BaseAdapter {

    private final ArrayList<String> imagePaths;

    public ImagePickerAdapter(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public String getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SquaredImageView view = (SquaredImageView) convertView;
        if (view == null) {
            view = new SquaredImageView(parent.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // Glide crops to fit because of the view's CENTER_CROP scale type.
        Glide.with(parent.getContext()).load(getItem(position)).into(view);

        return view;
    }
}
