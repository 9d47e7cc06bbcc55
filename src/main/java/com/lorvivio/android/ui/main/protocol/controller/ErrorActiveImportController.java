/*
 * Shows the active imports returned by getAllZActiveControl(2) and lets the user act on one of
 * them. Tapping a row stores its survey id in selectedId and opens a bottom sheet menu. The report
 * action opens an email chooser with a dump of that record; the resend action asks for
 * confirmation in a dialog. On confirmation, onDecisionMade writes an updated, detached copy of
 * the record asynchronously, then requests a sync and leaves this screen once the list is empty.
 * selectedId is the state shared by these steps, so a row click must come before either menu
 * action or the dialog result.
 */
package com.lorvivio.android.ui.main.protocol.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.R;
import com.lorvivio.android.core.realm.entity.RealmZActiveImport;
import com.lorvivio.android.ui.base.controller.AppBaseRecyclerViewController;
import com.lorvivio.android.ui.main.protocol.adapter.ErrorActiveImportAdapter;
import com.lorvivio.android.util.SyncManager;
import com.lorvivio.shared.ui.ThemeUtils;
import com.lorvivio.shared.ui.UiUtils;
import com.lorvivio.shared.ui.bottomsheet.BottomSheetDelegate;
import com.lorvivio.shared.ui.dialog.SimpleDialogFragment;
import com.lorvivio.shared.util.Utils;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;
import io.realm.RealmResults;

import timber.log.Timber;

public class ErrorActiveImportController extends AppBaseRecyclerViewController
        implements SimpleDialogFragment.ResultHandler {

    /**
     * Type code passed to the dialog builder and received back in onDecisionMade, where it
     * identifies this confirmation.
     */
    private static final int REQUEST_CONFIRM_RESEND = 20;

    /**
     * Kept so the success callback can check whether any rows remain; onDestroyView clears it.
     */
    private ErrorActiveImportAdapter adapter;

    /**
     * Survey id of the last tapped row. The menu actions and the dialog result read it, and it is
     * reset to null after any decision.
     */
    private String selectedId;

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.errorActiveProtocolList_title);
    }

    @Override
    protected void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // 8 dp of bottom padding keeps the last card off the bottom edge of the list.
        recyclerView.setPadding(0, 0, 0, UiUtils.dpToPx(8.0F));
    }

    @Override
    protected RecyclerView.Adapter onCreateAdapter(Context context) {
        // active imports in error state
        RealmResults<RealmZActiveImport> realmResults = helper.getSetSource().getAllZActiveControl(2);
        adapter = new ErrorActiveImportAdapter(realmResults);
        adapter.setOnItemClickListener(new ErrorActiveImportAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, RealmZActiveImport zActiveImport) {
                // Only the id is kept, not the managed object; each later step looks the record up
                // again through getZActiveControl.
                selectedId = zActiveImport.getSurveyId();

                new BottomSheetDelegate(ErrorActiveImportController.this)
                        .buildMenuSheet(
                                MenuSheetView.MenuType.LIST,
                                R.string.survey_bottom_sheet_title,
                                R.menu.menu_bottom_sheet_error_active)
                        .show();
            }
        });
        return adapter;
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);

        view.setBackgroundColor(ThemeUtils.getCardContainerColor(view.getContext()));

        setEmptyText(R.string.list_empty);
        setEmptyDrawable(R.drawable.ic_empty);
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);

        // Clearing the listener and the field means a transaction callback that arrives after the
        // view is destroyed sees adapter as null and skips popping.
        if (adapter != null) {
            adapter.setOnItemClickListener(null);
            adapter = null;
        }
    }

    @Override
    public boolean onBottomSheetsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_report: {
                // The record is fetched now, before the delay, and the runnable captures it.
                RealmZActiveImport notification = helper.getSetSource().getZActiveControl(selectedId);
                // Both actions are posted 300 ms later on the current thread's Looper instead of
                // running inside the selection callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(Intent.ACTION_SENDTO,
                                Uri.fromParts("mailto",
                                        getResources().getString(R.string.about_support_summary3), null));
                        i.putExtra(Intent.EXTRA_SUBJECT, "[ISSUE] "
                                + getResources().getString(R.string.errorActiveProtocolList_title));
                        // The body lists the app name and version, the session's user values and
                        // the record's toString. RealmSet is stripped before Realm because the
                        // reverse order would leave Set behind: RealmSetX would become SetX
                        // instead of X.
                        i.putExtra(Intent.EXTRA_TEXT, "[" + Utils.getAppName() + " v"
                                + Utils.getAppVersionName() + "]"
                                + "\nPersonal number : " + sessionManager.getLorvivioUser()
                                + "\nUser Id : " + sessionManager.getUserId()
                                + "\n\nDumping Data: \n"
                                + notification.toString()
                                .replace("RealmSet", "")
                                .replace("Realm", ""));
                        startActivity(Intent.createChooser(i, "Send email..."));
                    }
                }, 300);
                // Returning true marks the item as handled, so the base handler is not consulted.
                return true;
            }
            case R.id.action_resend: {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        (SimpleDialogFragment.createBuilder(ErrorActiveImportController.this).type(REQUEST_CONFIRM_RESEND)
                                .title(R.string.errorActiveProtocolList_dialog_resend_title)
                                .message(R.string.errorActiveProtocolList_dialog_resend_message)
                                .positiveButtonText(R.string.action_report_resend)
                                .negativeButtonText(R.string.button_cancel))
                                .show();
                    }
                }, 300);

                return true;
            }
            default:
        }

        // Menu items not handled above fall through to the base class.
        return super.onBottomSheetsItemSelected(item);
    }

    @Override
    public void onDecisionMade(int type, int result) {
        switch (type) {
            case REQUEST_CONFIRM_RESEND: {
                if (result == Dialog.BUTTON_POSITIVE) {
                    // copyFromRealm yields an unmanaged copy, which is not tied to this thread's
                    // Realm instance, for the asynchronous update.
                    RealmZActiveImport realmZActiveImport = helper.getUserRealm().copyFromRealm(
                            helper.getSetSource().getZActiveControl(selectedId));

                    // mark the import for resending
                    helper.getSetSource().updateZActiveControlAsync(realmZActiveImport,
                            5,
                            new Realm.Transaction.OnSuccess() {
                                @Override
                                public void onSuccess() {
                                    // Once the write succeeds, a sync is requested. If the
                                    // auto-updating adapter then has no rows, this screen is
                                    // popped.
                                    SyncManager.getInstance().syncSetDataIfOnline();
                                    if (adapter != null && adapter.getItemCount() == 0) {
                                        popCurrentController();
                                    }
                                }
                            }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Timber.e(error);
                            // The view may be gone by the time the error arrives, so the snackbar
                            // is shown only while the recycler view still exists.
                            if (getRecyclerView() != null) {
                                Snackbar.make(getRecyclerView(), R.string.storing_data_failed,
                                        Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }

        // Cleared for every dialog type and result, including cancel, so a stale id cannot be
        // reused by a later action.
        selectedId = null;
    }
}
