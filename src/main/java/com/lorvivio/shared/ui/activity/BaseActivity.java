package com.lorvivio.shared.ui.activity;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.flipboard.bottomsheet.BottomSheetLayout;

/**
 * Base activity
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Show a modal dialog
     */
    public void showDialog(DialogFragment dialog) {
        // The tag is the dialog's class name, so two dialogs of the same class share one tag.
        dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
    }

    /**
     * Must be true for a child activity (no nav drawer)
     */
    public boolean isChildActivity() {
        return false;
    }

    /**
     * Must be true only for the main activity (with nav drawer)
     */
    public boolean isDrawerLayout() {
        return false;
    }

    /**
     * Bottom sheet layout of the activity, if any
     */
    public BottomSheetLayout getBottomSheetLayout() {
        // Null means no bottom sheet. Callers must check before use.
        return null;
    }

    /**
     * False means the item was not handled.
     */
    public boolean onBottomSheetsItemSelected(MenuItem item) {
        return false;
    }
}
