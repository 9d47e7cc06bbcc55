/*
 * Builds the user profile screen as a list of the signed-in user's email address, responsible unit
 * and location, under a header with the user name and a collapsing toolbar. The unit and location
 * come from looking up the session user and then the description for each stored code, and each
 * falls back to a "no entry" summary when either lookup gives nothing. When the view is bound, the
 * toolbar scrim is set for dark theme and a listener shows the title only while the app bar is
 * fully collapsed. On each attach, the cover image is loaded into the backdrop.
 */
package com.lorvivio.android.ui.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lorvivio.android.R;
import com.lorvivio.android.core.realm.entity.RealmUser;
import com.lorvivio.android.survey.model.RealmCodeDescription;
import com.lorvivio.android.ui.base.controller.AppBaseFoxController;
import com.lorvivio.android.util.ThemeHelper;
import com.lorvivio.shared.ui.UiUtils;
import com.lorvivio.shared.ui.recyclerview.fox.EventItem;
import com.lorvivio.shared.ui.recyclerview.fox.SectionItem;
import com.lorvivio.shared.util.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.elevation.ElevationOverlayProvider;

public class UserProfileController extends AppBaseFoxController {

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_user_profile;
    }

    @Override
    protected void createList(Context context) {
        adapter.addItem(new SectionItem(context, R.string.userProfile_detail_section));

        adapter.addItem(new EventItem(context, R.drawable.ic_email_black_24dp, R.string.userProfile_detail_title1,
                sessionManager.getEmailAddress()));

        // The user may be null; in that case both the unit and location items keep their default
        // "no entry" summary.
        RealmUser user = helper.getGetSource().getUser(sessionManager.getUserId());
        EventItem userItemResponsibleUnit = new EventItem(context, R.string.userProfile_detail_title2);
        userItemResponsibleUnit.setIcon(R.drawable.ic_domain_black_24dp);
        userItemResponsibleUnit.setDefaultSummary(R.string.no_entry);
        if (user != null) {
            // The description is looked up by the code type "UNIT" and the user's active
            // responsible unit code; a null result leaves the default summary in place.
            RealmCodeDescription codeDescription = helper.getGetSource().getCodeDescription("UNIT",
                    user.getActiveResponsibleUnit());
            if (codeDescription != null) {
                userItemResponsibleUnit.setSummary(codeDescription.getDescription());
            }
        }
        adapter.addItem(userItemResponsibleUnit);
        EventItem userItemLocation = new EventItem(context, R.string.userProfile_detail_title3);
        userItemLocation.setIcon(R.drawable.ic_location_on_black_24dp);
        userItemLocation.setDefaultSummary(R.string.no_entry);
        if (user != null) {
            RealmCodeDescription codeDescription = helper.getGetSource().getCodeDescription("LOCATION",
                    user.getActiveLocation());
            if (codeDescription != null) {
                userItemLocation.setSummary(codeDescription.getDescription());
            }
        }
        adapter.addItem(userItemLocation);
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        AppBarLayout appbar = view.findViewById(R.id.appbar);
        final CollapsingToolbarLayout collapsingToolbar = view.findViewById(R.id.collapsing_toolbar);
        final String title = getResources().getString(R.string.userProfile_title);

        // In dark theme the content scrim uses the theme surface colour overlaid for a 4dp
        // elevation rather than the layout's scrim colour.
        if (ThemeHelper.isDarkTheme(getResources())) {
            final ElevationOverlayProvider elevationOverlayProvider = new ElevationOverlayProvider(view.getContext());
            if (collapsingToolbar != null) {
                collapsingToolbar.setContentScrimColor(
                        elevationOverlayProvider.compositeOverlayWithThemeSurfaceColorIfNeeded(UiUtils.dpToPx(4.0F)));
            }
        }

        if (appbar != null) {
            appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                // isShown records whether the title is currently set, so the title is reset only
                // once when the bar leaves the collapsed state, not on every offset change.
                boolean isShown = false;
                int scrollRange = -1;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // The range is read on the first callback, with -1 meaning unset, and stays
                    // fixed after that.
                    if (scrollRange == -1) {
                        scrollRange = appBarLayout.getTotalScrollRange();
                    }
                    // verticalOffset grows more negative as the bar scrolls up, so the sum is 0
                    // only when fully collapsed; for example, a range of 300 and an offset of -300
                    // give 0.
                    if (scrollRange + verticalOffset == 0) {
                        collapsingToolbar.setTitle(title);
                        isShown = true;
                    } else if (isShown) {
                        // A single space is set instead of the title while the bar is expanded or
                        // partly collapsed.
                        collapsingToolbar.setTitle(" ");
                        isShown = false;
                    }
                }
            });
        }

        setupHeaderView(view);
    }

    private void setupHeaderView(View view) {
        String userName = sessionManager.getUserName();
        TextView profileImageView = view.findViewById(R.id.profile_image);
        TextView usernameView = view.findViewById(R.id.profile_username);
        // A null or empty name leaves both views with their layout text; otherwise the image view
        // gets the result of Utils.getShortFormOfString with 2.
        if (!TextUtils.isEmpty(userName)) {
            profileImageView.setText(Utils.getShortFormOfString(userName, 2));
            usernameView.setText(userName);
        }
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);

        // Glide.with(activity) ties the request to the activity's lifecycle; the cover is
        // center-cropped and cross-faded in on every attach.
        ImageView imgBackground = view.findViewById(R.id.backdrop);
        Glide.with(getActivity())
                .load(R.drawable.cover_profile)
                .apply(new RequestOptions().centerCrop())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imgBackground);
    }
}
