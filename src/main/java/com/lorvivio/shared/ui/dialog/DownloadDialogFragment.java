/*
 * Shows a non-cancelable dialog holding only the download layout, with no buttons, so back presses
 * and outside taps leave it up until the code that showed it dismisses it.
 */
package com.lorvivio.shared.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.lorvivio.shared.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class DownloadDialogFragment extends DialogFragment {

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_download, null);

    setCancelable(false);

    return new MaterialAlertDialogBuilder(getActivity())
        .setView(dialogView)
        .create();
  }
}
