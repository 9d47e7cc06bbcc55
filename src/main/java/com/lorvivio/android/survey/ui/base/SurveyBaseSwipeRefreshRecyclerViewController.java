/*
 * Supplies SwipeRefreshRecyclerViewController subclasses with a SurveyRealmHelper for the lifetime
 * of each view, creating it in onCreateView before delegating and closing it in onDestroyView
 * after delegating.
 */
package com.lorvivio.android.survey.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvivio.android.survey.module.SurveyRealmHelper;
import com.lorvivio.shared.ui.controller.SwipeRefreshRecyclerViewController;

public abstract class SurveyBaseSwipeRefreshRecyclerViewController extends SwipeRefreshRecyclerViewController {

    protected SurveyRealmHelper helper;

    public SurveyBaseSwipeRefreshRecyclerViewController() {
    }

    public SurveyBaseSwipeRefreshRecyclerViewController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        // Each view creation gets its own new helper, so a recreated view never works with the one
        // closed by the previous onDestroyView.
        helper = SurveyRealmHelper.newInstance();
        return super.onCreateView(inflater, container, savedViewState);
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        if (helper != null) {
            helper.close();
        }
    }
}
