/*
 * Shows one intro slide. The factories pack title, description, image resource, background colour
 * and, optionally, a layout id into the fragment arguments, and onCreate copies them into fields.
 * onCreateView inflates the chosen layout, fills its title and description text views, loads the
 * image through Glide and colours the main container. Any layout passed in must contain views with
 * the ids title, description, image and main.
 */
package com.lorvivio.android.ui.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lorvivio.android.R;

public class IntroFragment extends Fragment {

  /**
   * Argument keys; they are shared between the factories and onCreate.
   */
  private static final String ARG_DRAWABLE = "drawable";
  private static final String ARG_TITLE = "title";
  private static final String ARG_DESC = "desc";
  private static final String ARG_COLOR = "color";
  private static final String ARG_LAYOUT = "layout";

  private int drawable;
  private String title;
  private String description;
  private int color;
  /**
   * The four-argument factory sets no layout, so onCreate falls back to R.layout.fragment_intro.
   */
  private int layoutId;

  public static IntroFragment newInstance(String title, String description, int imageDrawable, int bgColor) {
    IntroFragment slide = new IntroFragment();

    Bundle args = new Bundle();
    args.putString(ARG_TITLE, title);
    args.putString(ARG_DESC, description);
    args.putInt(ARG_DRAWABLE, imageDrawable);
    args.putInt(ARG_COLOR, bgColor);
    slide.setArguments(args);

    return slide;
  }

  public static IntroFragment newInstance(String title, String description, int imageDrawable, int bgColor,
                                          int layout) {
    IntroFragment slide = new IntroFragment();

    Bundle args = new Bundle();
    args.putString(ARG_TITLE, title);
    args.putString(ARG_DESC, description);
    args.putInt(ARG_DRAWABLE, imageDrawable);
    args.putInt(ARG_COLOR, bgColor);
    args.putInt(ARG_LAYOUT, layout);
    slide.setArguments(args);

    return slide;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The arguments are restored by the framework when the fragment is recreated, so the fields
    // are rebuilt from them. With no arguments, the fields stay 0 or null.
    if (getArguments() != null && getArguments().size() != 0) {
      drawable = getArguments().getInt(ARG_DRAWABLE);
      title = getArguments().getString(ARG_TITLE);
      description = getArguments().getString(ARG_DESC);
      color = getArguments().getInt(ARG_COLOR);
      layoutId = getArguments().getInt(ARG_LAYOUT, R.layout.fragment_intro);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // attachToRoot is false because the fragment manager attaches the returned view to the
    // container itself.
    View view = inflater.inflate(layoutId, container, false);

    TextView tvTitle = view.findViewById(R.id.title);
    TextView tvDesc = view.findViewById(R.id.description);
    ImageView ivImage = view.findViewById(R.id.image);
    LinearLayout lMain = view.findViewById(R.id.main);

    tvTitle.setText(title);
    tvDesc.setText(description);
    // Glide is bound to this fragment's lifecycle; fitCenter scales the drawable to fit the view
    // while keeping its aspect ratio, and it cross-fades in.
    Glide.with(this).load(drawable).apply(new RequestOptions().fitCenter()).transition(
            DrawableTransitionOptions.withCrossFade()).into(ivImage);
    // The colour comes from the arguments; IntroActivity passes its theme's primary variant
    // colour.
    lMain.setBackgroundColor(color);

    return view;
  }

}
