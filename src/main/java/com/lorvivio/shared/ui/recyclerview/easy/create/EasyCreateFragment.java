/*
 * Base fragment for a form screen built from EasyItem rows. On creation it takes its values Bundle
 * from the arguments or from saved state, or else creates one and fills in defaults; once the view
 * exists it builds the adapter through the subclass's createList, inserts dividers and attaches
 * it. Dialog results arrive through the handler callbacks, which use actionId as the adapter
 * position of the row to update and redraw. validate checks the mandatory keyed items against the
 * String values in the Bundle.
 */
package com.lorvivio.shared.ui.recyclerview.easy.create;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.dialog.BaseDialogFragment;
import com.lorvivio.shared.ui.dialog.DateDialogFragment;
import com.lorvivio.shared.ui.dialog.DateTimeDialogFragment;
import com.lorvivio.shared.ui.dialog.FreeTextDialogFragment;
import com.lorvivio.shared.ui.dialog.NumberDialogFragment;
import com.lorvivio.shared.ui.dialog.TimeDialogFragment;
import com.lorvivio.shared.ui.fragment.BaseFragment;
import com.lorvivio.shared.ui.recyclerview.easy.item.EasyDateDialogItem;
import com.lorvivio.shared.ui.recyclerview.easy.item.EasyDateTimeDialogItem;

import java.util.Date;

public abstract class EasyCreateFragment extends BaseFragment implements BaseDialogFragment.CancelHandler,
        DateDialogFragment.ResultHandler, DateTimeDialogFragment.ResultHandler, TimeDialogFragment.ResultHandler,
        FreeTextDialogFragment.ResultHandler, NumberDialogFragment.ResultHandler {

    public static final String BUNDLE_SET_OBJECT = "setObject";

    protected EasyAdapter mAdapter;
    /**
     * Form values keyed by EasyItem key; validate reads them using the keys in the adapter's map,
     * and the Bundle is saved and restored when the fragment is recreated.
     */
    protected Bundle setObject;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;

    private int viewMode;

    protected abstract void createList(EasyAdapter adapter, Context context);

    protected abstract boolean save(Bundle setObject);

    public Bundle getSetObject() {
        return setObject;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // newState is true only on a first creation, which lets loadArgs tell a fresh start
            // from a restore.
            loadArgs(getArguments(), savedInstanceState == null);
        }
        // Defaults load only on a fresh start where the arguments supplied no Bundle; a restore
        // instead takes the saved Bundle, replacing any that came from the arguments.
        if (savedInstanceState == null) {
            if (null == this.setObject) {
                this.setObject = new Bundle();
                loadDefaultValues();
            }
        } else {
            this.setObject = savedInstanceState.getParcelable(BUNDLE_SET_OBJECT);
        }
    }

    /**
     * The base version ignores newState and copies the Bundle stored under BUNDLE_SET_OBJECT.
     */
    protected void loadArgs(Bundle args, boolean newState) {
        if (args.containsKey(BUNDLE_SET_OBJECT)) {
            this.setObject = args.getParcelable(BUNDLE_SET_OBJECT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Order matters here: createList fills the adapter, addDividers then places separators
        // between the finished rows, and only then is the adapter attached; a new adapter is built
        // each time the view is created.
        mAdapter = new EasyAdapter(getActivity());
        createList(mAdapter, getActivity());
        mAdapter.addDividers();
        mRecyclerView.setAdapter(mAdapter);

    }

    protected boolean validate() {

        boolean missingValues = false;

        // With no setObject nothing is checked and the result is true.
        if (this.setObject != null) {
            for (String key : this.mAdapter.getMap().keySet()) {
                EasyItem item = this.mAdapter.getMap().get(key);
                // Only String values count: a null or empty string marks a missing value, while an
                // absent key or a non-String value passes; mandatory keys "name" -> "" and "age"
                // -> 5 give false because of "name".
                if (item.isMandatory()) {
                    Object value = this.setObject.get(key);
                    if (value instanceof String) {
                        missingValues |= TextUtils.isEmpty((String) value);
                    }
                }
            }
        }

        return !missingValues;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(BUNDLE_SET_OBJECT, this.setObject);
    }

    @Override
    public void onFragmentResult(int requestCode, Bundle result) {
        if (result != null) {
            // Keys in result overwrite the same keys in setObject, and all other keys are kept.
            this.setObject.putAll(result);
        }
    }

    @Override
    public void onDateSet(int actionId, Date date) {
        // actionId also serves as the row's adapter position, and the item there is cast to the
        // date item type.
        EasyItem item = this.mAdapter.getItem(actionId);
        if (item != null) {
            ((EasyDateDialogItem) item).setDate(date);
        }
        // The row is redrawn whatever the lookup returned.
        this.mAdapter.notifyItemChanged(actionId);
    }

    @Override
    public void onDateTimeSet(int actionId, Date date) {
        EasyItem item = this.mAdapter.getItem(actionId);
        if (item != null) {
            ((EasyDateTimeDialogItem) item).setDate(date);
        }
        this.mAdapter.notifyItemChanged(actionId);
    }

    @Override
    public void onTimeSet(int actionId, int hour, int minute) {
        // Only redraws the row at actionId; hour and minute are not stored here.
        this.mAdapter.getItem(actionId);
        this.mAdapter.notifyItemChanged(actionId);
    }

    @Override
    public void onFreeTextSet(int actionId, String text) {
        EasyItem item = this.mAdapter.getItem(actionId);
        if (item != null) {
            // Free-text and number results both become the row's summary.
            item.setSummary(text);
        }
        this.mAdapter.notifyItemChanged(actionId);
    }

    @Override
    public void onNumberSet(int actionId, String text) {
        EasyItem item = this.mAdapter.getItem(actionId);
        if (item != null) {
            item.setSummary(text);
        }
        this.mAdapter.notifyItemChanged(actionId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_recyclerview_simple;
    }

    @Override
    public void onCancelled(int actionId) {
    }

    protected void loadDefaultValues() {
    }

}
