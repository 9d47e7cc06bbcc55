package com.lorvivio.shared.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;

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
import com.google.android.material.snackbar.Snackbar;

import java.util.Date;

/**
 * A helper implementation of a fragment that creates a new or edits an existing entity
 * utilizing a {@link FoxAdapter}.
 *
 * <p>The edited object is stored in the {@code outState} {@link android.os.Bundle} when the
 * fragment is saved, so it is retained across destructions.
 */
public abstract class CreateFoxFragment<T extends Parcelable> extends BaseFragment implements
        BaseDialogFragment.CancelHandler,
        DateDialogFragment.ResultHandler,
        DateTimeDialogFragment.ResultHandler,
        TimeDialogFragment.ResultHandler,
        FreeTextDialogFragment.ResultHandler,
        NumberDialogFragment.ResultHandler,
        DurationWheelDialog.ResultHandler {

    /**
     * Key under which the edited object travels in the arguments, in the saved state and in the
     * result bundle of the done action.
     */
    public static final String BUNDLE_SET_OBJECT = "setObject";
    /**
     * Optional argument that is copied unchanged into the done result, so the caller can tell
     * which entry was edited.
     */
    public static final String BUNDLE_POSITION = "position";

    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    protected FoxAdapter adapter;

    /**
     * The object being created or edited; it may be null if the arguments did not supply one and
     * loadDefaultValues does not set it.
     */
    protected T setObject;

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_recyclerview_simple;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Arguments are read on every creation, but the flag tells loadArgs whether saved
            // state will supply the object instead.
            loadArgs(arguments, savedInstanceState == null);
        }
        // On first creation the defaults run after loadArgs, so they see any object passed in the
        // arguments. On recreation the saved object replaces it, keeping the user's edits.
        if (savedInstanceState == null) {
            loadDefaultValues();
        } else {
            setObject = savedInstanceState.getParcelable(BUNDLE_SET_OBJECT);
        }
    }

    protected void loadArgs(Bundle args, boolean isFirstCreation) {
        if (isFirstCreation) {
            // Only on first creation, so the original arguments never overwrite an object restored
            // from saved state.
            if (args.containsKey(BUNDLE_SET_OBJECT)) {
                setObject = args.getParcelable(BUNDLE_SET_OBJECT);
            }
        }
    }

    /**
     * Called when the Parcelable object is initially loaded and not restored as saved instance state.
     */
    protected abstract void loadDefaultValues();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getActivity();

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new FoxItemDecoration(context, layoutManager.getOrientation()));

        adapter = new FoxAdapter(context);
        // The list is filled before the adapter is attached, so the first layout already shows all
        // items.
        createList(context);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Clear former list items and add new ones.
     *
     * @param context The Context of the {@link FoxAdapter}
     */
    protected abstract void createList(Context context);

    /**
     * Called when the given {@link Parcelable} object should be stored.
     *
     * @param object The {@link Parcelable} object to store.
     * @return {@code true} if the storing process was successful, otherwise {@code false}.
     * @deprecated
     */
    @Deprecated
    protected boolean save(T object) {
        // Always returns false, so the save action only reports a storage failure unless a
        // subclass overrides this.
        return false;
    }

    /**
     * Called when the given {@link Parcelable} object should be validated before storing.
     *
     * @param object The {@link Parcelable} object to validate.
     * @return {@code true} if the given object is valid, otherwise {@code false}.
     */
    protected boolean validate(T object) {
        // Always returns false, so both the save and the done actions are rejected as invalid
        // unless a subclass overrides this.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            if (validate(setObject)) {
                if (save(setObject)) {
                    // A successful save finishes with a null result. Unlike the done action, it
                    // does not hand the object back.
                    setResultAndFinish(null);
                } else {
                    Snackbar.make(recyclerView, R.string.storing_data_failed, Snackbar.LENGTH_SHORT).show();
                }
            } else {
                Snackbar.make(recyclerView, R.string.invalidData, Snackbar.LENGTH_SHORT).show();
                // Only the invalid case consumes nothing and returns false. Other outcomes fall
                // through to the superclass.
                return false;
            }
        } else if (item.getItemId() == R.id.action_done) {
            if (validate(setObject)) {
                Bundle result = new Bundle();
                Bundle arguments = getArguments();
                if (arguments != null && arguments.containsKey(BUNDLE_POSITION)) {
                    result.putInt(BUNDLE_POSITION, arguments.getInt(BUNDLE_POSITION));
                }
                result.putParcelable(BUNDLE_SET_OBJECT, setObject);

                setResultAndFinish(result);
            } else {
                Snackbar.make(recyclerView, R.string.invalidData, Snackbar.LENGTH_SHORT).show();
                return false;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the edited object across destruction; onCreate reads it back under the same key.
        outState.putParcelable(BUNDLE_SET_OBJECT, setObject);
    }

    /**
     * The dialog callbacks below do nothing by default. Subclasses override the ones their list
     * items open.
     */
    @Override
    public void onCancelled(int requestCode) {

    }

    @Override
    public void onDateSet(int requestCode, Date date) {

    }

    @Override
    public void onFragmentResult(int requestCode, Bundle result) {

    }

    @Override
    public void onDateTimeSet(int requestCode, Date dateTime) {

    }

    @Override
    public void onDurationSet(int requestCode, int hours, int minutes) {

    }

    @Override
    public void onFreeTextSet(int requestCode, String text) {

    }

    @Override
    public void onNumberSet(int requestCode, String value) {

    }

    @Override
    public void onTimeSet(int requestCode, int hours, int minutes) {

    }
}
