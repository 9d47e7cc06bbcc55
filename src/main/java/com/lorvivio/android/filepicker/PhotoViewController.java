/*
 * Shows one image file full screen in a zoomable PhotoView, loading it with Glide from the path
 * given to newInstance.
 */
package com.lorvivio.android.filepicker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lorvivio.shared.ui.controller.BaseController;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoViewController extends BaseController {
    private static final String ARG_IMAGE_PATH = "imagePath";

    public static PhotoViewController newInstance(String filepath) {
        Bundle args = new Bundle();
        // Stores the path under the single argument key that onViewBound reads.
        args.putString(ARG_IMAGE_PATH, filepath);
        return new PhotoViewController(args);
    }

    public PhotoViewController(Bundle args) {
        super(args);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_photo_view;
    }

    @Override
    protected void onViewBound(@NonNull View view) {
        super.onViewBound(view);

        PhotoView photoView = view.findViewById(R.id.image);

        String filepath = getArgs().getString(ARG_IMAGE_PATH);
        // An empty or missing path leaves the view blank. dontTransform stops Glide from cropping
        // or fitting the bitmap, leaving scaling to PhotoView's zoom.
        if (!TextUtils.isEmpty(filepath)) {
            Glide.with(getActivity())
                    .load(filepath)
                    .apply(new RequestOptions().dontTransform())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(photoView);
        }
    }
}
