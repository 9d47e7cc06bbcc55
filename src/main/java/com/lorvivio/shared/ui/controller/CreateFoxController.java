/*
 * Provides the base for controllers that edit a Parcelable object through a list of rows. The
 * object comes from the constructor arguments or from saved state; when neither supplied one,
 * loadDefaultValues provides it. onViewBound configures the RecyclerView, creates a FoxAdapter,
 * lets the subclass fill it through createList and then attaches it. Both the Save and the Done
 * menu actions run validate first. Save then calls save and sets a null result on success, while
 * Done passes the object back in a Bundle along with any position argument.
 */
package com.lorvivio.shared.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.dialog.BaseDialogFragment;
import com.lorvivio.shared.ui.dialog.DateDialogFragment;
import com.lorvivio.shared.ui.dialog.DateTimeDialogFragment;
import com.lorvivio.shared.ui.dialog.DurationWheelDialog;
import com.lorvivio.shared.ui.dialog.FreeTextDialogFragment;
import com.lorvivio.shared.ui.dialog.NumberDialogFragment;
import com.lorvivio.shared.ui.dialog.TimeDialogFragment;
import com.lorvivio.shared.ui.recyclerview.fox.FoxAdapter;
import com.lorvivio.shared.ui.recyclerview.fox.FoxItemDecoration;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import java.util.Date;

/**
 * Controller with a RecyclerView of {@link FoxAdapter} rows for creating or editing an object.
 * The Save menu option stores the object, the Done menu option sends it back as the result.
 * The dialog result handlers do nothing by default and can be overridden as needed.
 */
public abstract class CreateFoxController<T extends Parcelable> extends BaseController
        implements BaseDialogFragment.CancelHandler,
        DateDialogFragment.ResultHandler, DateTimeDialogFragment.ResultHandler, TimeDialogFragment.ResultHandler,
        FreeTextDialogFragment.ResultHandler, NumberDialogFragment.ResultHandler, DurationWheelDialog.ResultHandler {

    /**
     * Key under which the edited object travels in arguments, saved state and the Done result.
     */
    public static final String BUNDLE_SET_OBJECT = "setObject";
    /**
     * Optional argument key; when the caller sets it, Done copies the same int into the result so
     * the caller can tell which entry was edited.
     */
    public static final String BUNDLE_POSITION = "position";

    protected FoxAdapter adapter;
    protected RecyclerView recyclerView;
    /**
     * Object being edited; it stays null until arguments, restored state or loadDefaultValues set
     * it, and it is the value handed to validate, save and the result.
     */
    protected T setObject;

    public CreateFoxController() {
        super();
    }

    public CreateFoxController(final Bundle args) {
        super(args);
        // Arguments without the object key leave setObject null, so onViewBound later falls back
        // to loadDefaultValues.
        if (null != args)
            loadArgs(args);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_recyclerview_simple;
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restored state replaces whatever the arguments supplied, so edits survive recreation.
        setObject = savedInstanceState.getParcelable(BUNDLE_SET_OBJECT);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(BUNDLE_SET_OBJECT, setObject);
    }

    protected void loadArgs(@NonNull final Bundle args) {
        if (args.containsKey(BUNDLE_SET_OBJECT)) {
            setObject = args.getParcelable(BUNDLE_SET_OBJECT);
        }
    }

    protected void setupRecyclerView(RecyclerView recyclerView) {
        // The list's own size does not depend on its content, so it can skip re-measuring itself
        // when rows change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The divider decoration follows the layout manager's orientation, which is vertical for
        // this constructor.
        recyclerView.addItemDecoration(new FoxItemDecoration(recyclerView.getContext(),
                linearLayoutManager.getOrientation()));
    }

    @Override
    protected void onViewBound(@NonNull View view) {
        super.onViewBound(view);

        // Defaults load only when no object came from arguments or restored state, so a view
        // rebuilt after onDestroyView keeps the current object.
        if (null == setObject)
            loadDefaultValues();

        Context context = view.getContext();
        recyclerView = view.findViewById(R.id.recycler_view);
        setupRecyclerView(recyclerView);

        // Create row adapter
        adapter = new FoxAdapter(context);

        // createList runs before setAdapter, so the adapter already holds the subclass's rows when
        // the list is first attached.
        this.createList(context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // On invalid data it shows a message and returns false without reaching the base
            // handling.
            if (!validate(setObject)) {
                Snackbar.make(recyclerView, R.string.invalidData, BaseTransientBottomBar.LENGTH_SHORT)
                        .show();
                return false;
            }

            // A successful save sets a null result; a failure only shows a message.
            if (save(setObject))
                setResult(null);
            else
                Snackbar.make(recyclerView, R.string.storing_data_failed, BaseTransientBottomBar.LENGTH_SHORT)
                        .show();
        } else if (item.getItemId() == R.id.action_done) {
            if (!validate(setObject)) {
                Snackbar.make(recyclerView, R.string.invalidData, BaseTransientBottomBar.LENGTH_SHORT)
                        .show();
                return false;
            }

            // Set result of opening controller
            Bundle res = new Bundle();

            Bundle args = getArgs();
            // Position is echoed only when present, so callers that omitted it receive a result
            // without it.
            if (null != args && args.containsKey(BUNDLE_POSITION))
                res.putInt(BUNDLE_POSITION, args.getInt(BUNDLE_POSITION));

            // Set object
            res.putParcelable(BUNDLE_SET_OBJECT, setObject);

            setResult(res);
        }

        // Both actions, once validation passes, and every other item reach the base handling here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);

        // Free resources
        adapter = null;
        // Only the view references are dropped; setObject is kept for the next onViewBound.
        recyclerView = null;
    }

    // -- Load default values and helpers --

    /**
     * Load default values into {@link CreateFoxController#setObject}
     */
    protected abstract void loadDefaultValues();

    /**
     * Creates rows and add them to {@link FoxAdapter}
     * @param context Context
     */
    protected abstract void createList(Context context);

    // -- Validate and handle responses --

    protected boolean validate(T setObject) {
        // Returns false unless overridden, so by default both menu actions stop at the
        // invalid-data message.
        return false;
    }

    protected boolean save(T setObject) {
        // Returns false by default, so a valid Save shows the storing-failed message unless a
        // subclass overrides this.
        return false;
    }

    @Override
    public void onResult(int requestCode, Bundle result) {

    }

    @Override
    public void onCancelled(int requestCode) {

    }

    @Override
    public void onNumberSet(int requestCode, String number) {

    }

    @Override
    public void onFreeTextSet(int requestCode, String freeText) {

    }

    @Override
    public void onDurationSet(int requestCode, int hours, int minutes) {

    }

    @Override
    public void onDateSet(int requestCode, Date date) {

    }

    @Override
    public void onTimeSet(int requestCode, int hour, int minute) {

    }

    @Override
    public void onDateTimeSet(int requestCode, Date date) {

    }
}
