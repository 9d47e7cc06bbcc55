/*
 * Minimal fragment that only supplies the fragment_test layout to its base class; onCreate adds no
 * behaviour.
 */
package com.lorvivio.shared.ui.fragment;

import android.os.Bundle;

import com.lorvivio.shared.R;

public class TestFragment extends BaseFragment {
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_test;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
