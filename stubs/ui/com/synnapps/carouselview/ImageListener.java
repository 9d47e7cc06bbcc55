// Stand-in for synnapps carouselview (com.synnapps.carouselview.ImageListener), written for this
// project.
package com.synnapps.carouselview;

import android.widget.ImageView;

/**
 * Fills the ImageView of one page of a CarouselView.
 */
public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
