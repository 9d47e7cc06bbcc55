/*
 * Attaches a fresh SurveyRealmHelper to each view of a FoxController subclass, opening it in
 * onCreateView and closing it in onDestroyView once the superclass has torn the view down.
 */
package com.lorvivio.android.survey.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvivio.android.survey.module.SurveyRealmHelper;
import com.lorvivio.shared.ui.controller.FoxController;

public abstract class SurveyBaseFoxController extends FoxController {

    protected SurveyRealmHelper helper;

    public SurveyBaseFoxController() {
    }

    public SurveyBaseFoxController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        // Assigned before super.onCreateView runs, so any subclass hook called from there already
        // sees the new helper.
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
