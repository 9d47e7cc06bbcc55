/*
 * Swipe-refresh recycler view controller base that ties a per-user RealmHelper to the view
 * lifecycle. The helper is opened before the superclass creates the view, so setup during creation
 * can read from it, and it is closed in onDestroyView. Without a logged-in user the field is null,
 * so subclasses must check it.
 */
package com.lorvivio.android.ui.base.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvivio.android.SessionManager;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.shared.ui.controller.SwipeRefreshRecyclerViewController;

public abstract class AppBaseSwipeRefreshRecyclerViewController extends SwipeRefreshRecyclerViewController {

    protected SessionManager sessionManager;
    protected RealmHelper helper;

    public AppBaseSwipeRefreshRecyclerViewController() {
    }

    public AppBaseSwipeRefreshRecyclerViewController(Bundle args) {
        super(args);
    }

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        sessionManager = SessionManager.getInstance();
        if (sessionManager.isLoggedIn()) {
            helper = new RealmHelper(sessionManager.getUserId());
        }
        return super.onCreateView(inflater, container, savedViewState);
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);

        if(helper != null) {
            helper.close();
            // Set to null so a later onCreateView builds a fresh helper and nothing keeps using
            // the closed instance.
            helper = null;
        }
    }
}
