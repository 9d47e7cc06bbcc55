package com.lorvivio.android;

import com.lorvivio.shared.BaseProductConstants;

public interface ProductConstants extends BaseProductConstants {

    /**
     * Scopes asked of the identity provider; the profile is read from Microsoft Graph.
     */
    String[] SCOPES = {"User.Read"};

    long SYNC_INTERVAL_IN_SECONDS = 3600;
    long SYNC_FLEX_INTERVAL_IN_SECONDS = 900;
}
