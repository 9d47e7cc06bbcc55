/*
 * Pages through a list of image files full screen, with one zoomable PhotoView per page,
 * optionally opening at a given position. The list and the start index come from the arguments.
 * SimplePagerAdapter builds each page when the pager asks for it, starts a Glide load into it, and
 * removes it when the pager discards it.
 */
package com.lorvivio.android.filepicker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lorvivio.shared.ui.controller.BaseController;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewPagerController extends BaseController {
    private static final String ARG_SELECTED_POSITION = "selectedPosition";
    private static final String ARG_IMAGE_PATHS = "imagePaths";

    /**
     * Without a position, the pager opens on the first image.
     */
    public static PhotoViewPagerController newInstance(@NonNull ArrayList<String> filepaths) {
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_IMAGE_PATHS, filepaths);
        return new PhotoViewPagerController(args);
    }

    public static PhotoViewPagerController newInstance(@NonNull ArrayList<String> filepaths, int selectedPosition) {
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_IMAGE_PATHS, filepaths);
        args.putInt(ARG_SELECTED_POSITION, selectedPosition);
        return new PhotoViewPagerController(args);
    }

    public PhotoViewPagerController(Bundle args) {
        super(args);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_photo_view_pager;
    }

    @Override
    protected void onViewBound(@NonNull View view) {
        super.onViewBound(view);

        ViewPager viewpager = view.findViewById(R.id.viewpager);
        viewpager.setAdapter(new SimplePagerAdapter(getArgs().getStringArrayList(ARG_IMAGE_PATHS)));

        if (getArgs().containsKey(ARG_SELECTED_POSITION)) {
            int position = getArgs().getInt(ARG_SELECTED_POSITION);
            // A negative or out-of-range position is ignored, and the pager stays on page 0.
            // Example: with 3 paths, position 3 fails the upper bound check. Passing false to
            // setCurrentItem jumps without a scroll animation.
            if ((position >= 0) && (viewpager.getAdapter() != null) && (position < viewpager.getAdapter().getCount())) {
                viewpager.setCurrentItem(position, false);
            }
        }
    }

    static class SimplePagerAdapter extends PagerAdapter {
        /**
         * Keeps the list it was given, and getCount reads its size directly.
         */
        private final List<String> imagePaths;

        SimplePagerAdapter(List<String> imagesPaths) {
            this.imagePaths = imagesPaths;
        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @NonNull
        @Override
        public View instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is a new PhotoView that fills the container. An empty path gives a blank
            // page.
            PhotoView view = new PhotoView(container.getContext());

            String filepath = imagePaths.get(position);
            if (!TextUtils.isEmpty(filepath)) {
                Glide.with(container.getContext())
                        .load(filepath)
                        .apply(new RequestOptions().dontTransform())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(view);
            }

            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view built by instantiateItem, which returns that view as its key
            // object.
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the view itself as its key, so an identity comparison
            // matches each page to its view.
            return view == object;
        }
    }
}
