/*
 * Shows stored question texts of type "QUESTION" in a searchable list and returns the tapped text
 * to the previous controller. The caller gets it as a result Bundle under BUNDLE_TEXT, and this
 * controller then pops itself. A secondary click opens a bottom sheet for the chosen row. Its edit
 * and delete actions depend on selectedId and selectedItem, which that click sets first. The
 * floating button and the edit action both open a free-text dialog. Its result comes back through
 * onFreeTextSet, where the request code picks between creating and updating a record; each
 * successful write flags a later network sync.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs.child;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.survey.legacy.RealmFlexibleAdapter;
import com.lorvivio.android.survey.model.RealmTextHistory;
import com.lorvivio.android.survey.ui.base.SurveyBaseSearchRecyclerViewController;
import com.lorvivio.shared.ui.bottomsheet.BottomSheetDelegate;
import com.lorvivio.shared.ui.dialog.FreeTextDialogFragment;
import com.lorvivio.shared.ui.recyclerview.FlexibleAdapter;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;
import io.realm.RealmResults;

import timber.log.Timber;

public class AddSurveyQuestionChoiceController extends SurveyBaseSearchRecyclerViewController implements FreeTextDialogFragment.ResultHandler {
    /**
     * Request codes passed to the free-text dialog as its type; they come back as requestCode in
     * onFreeTextSet to pick the create or update branch.
     */
    private static final int REQUEST_NEW_QUESTION = 10;
    private static final int REQUEST_EDIT_QUESTION = 20;

    /**
     * Key under which the tapped question text is put in the result Bundle.
     */
    public static final String BUNDLE_TEXT = "text";
    private RealmFlexibleAdapter<RealmTextHistory> adapter;

    /**
     * Set together with selectedItem on each secondary click, before the bottom sheet opens; the
     * delete action and the edit result both use it to find the record.
     */
    private String selectedId;
    private RealmTextHistory selectedItem;

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.add_survey_question_title);
    }

    @Override
    protected int getMenuResId() {
        return com.lorvivio.shared.R.menu.menu_search;
    }

    @Override
    protected int getLayoutResId() {
        return com.lorvivio.shared.R.layout.controller_recyclerview_fab;
    }

    @Override
    protected RecyclerView.Adapter onCreateAdapter(Context context) {
        // The "QUESTION" type and the current searchConstraint filter the list here; updateList
        // repeats this exact query.
        RealmResults<RealmTextHistory> items = helper.getTextHistories("QUESTION", searchConstraint);
        adapter = new RealmFlexibleAdapter<RealmTextHistory>(R.layout.list_item_project_name, new int[] {R.id.text1},
                                                             items) {
            @Override
            public String getColumnValue(RealmTextHistory item, int column) {
                // Only column 0 has a value, matching the single view id text1 passed to the
                // adapter.
                if (column == 0) return item.getText();

                return null;
            }
        };
        adapter.setOnItemClickListener(new FlexibleAdapter.OnItemClickListener<RealmTextHistory>() {
            @Override
            public void onItemClick(int position, RealmTextHistory item) {
                Bundle result = new Bundle();
                result.putString(BUNDLE_TEXT, item.getText());
                // The result is set before the pop so the previous controller can receive it.
                setResult(result);
                popCurrentController();
            }
        });
        adapter.setOnSecondaryItemClickListener(new FlexibleAdapter.OnSecondaryItemClickListener<RealmTextHistory>() {
            @Override
            public void onSecondaryItemClick(int position, RealmTextHistory item) {
                selectedId = item.getId();
                selectedItem = item;
                // The bottom sheet's choice arrives in onBottomSheetsItemSelected, which reads the
                // selection just stored.
                new BottomSheetDelegate(AddSurveyQuestionChoiceController.this)
                        .buildMenuSheet(MenuSheetView.MenuType.LIST, R.string.survey_bottom_sheet_title,
                                        R.menu.menu_bottom_sheet_survey_question).show();
            }
        });
        adapter.setMode(1);
        return adapter;
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        setEmptyText(com.lorvivio.shared.R.string.list_empty);
        setEmptyDrawable(com.lorvivio.shared.R.drawable.ic_empty);
        setStickyHeader(R.layout.list_item_survey_question_header);
    }

    @Override
    public boolean onBottomSheetsItemSelected(MenuItem item) {
        // Editing opens the dialog pre-filled with the selected text, using the same 1 to 300
        // character limits as a new question.
        if (item.getItemId() == R.id.action_edit) {
            FreeTextDialogFragment.createBuilder(this)
                                  .type(REQUEST_EDIT_QUESTION)
                                  .text(selectedItem.getText())
                                  .title(com.lorvivio.shared.R.string.dialog_text_title)
                                  .hint(R.string.add_survey_question_hint)
                                  .minLength(1)
                                  .maxLength(300)
                                  .show();
            return true;
        }

        if (item.getItemId() == R.id.action_delete) {
            // The delete runs asynchronously by id; success marks data for a later sync and
            // confirms with a snackbar, while failure is logged and reported with a snackbar
            // anchored to the fab.
            helper.deleteTextHistoryAsync(selectedId, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    SurveyManager.getNetwork().rememberToSyncLater();
                    Snackbar.make(getRecyclerView(), R.string.add_survey_question_deleted, Snackbar.LENGTH_SHORT)
                            .show();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    Timber.e(error);
                    Snackbar.make(fab, com.lorvivio.shared.R.string.storing_data_failed, Snackbar.LENGTH_SHORT).show();
                }
            });
            return true;
        }
        // Any other menu item is left to the base class.
        return super.onBottomSheetsItemSelected(item);
    }

    @Override
    public void onFabButtonClicked(View view) {
        FreeTextDialogFragment.createBuilder(this)
                              .type(REQUEST_NEW_QUESTION)
                              .title(com.lorvivio.shared.R.string.dialog_text_title)
                              .hint(R.string.add_survey_question_hint)
                              .minLength(1)
                              .maxLength(300)
                              .show();
    }

    @Override
    public void updateList() {
        // Re-runs the onCreateAdapter query with the current searchConstraint and swaps the
        // results into the existing adapter, so onCreateAdapter must have run first.
        adapter.updateData(helper.getTextHistories("QUESTION", searchConstraint));
    }

    @Override
    public void onFreeTextSet(int requestCode, String text) {
        switch (requestCode) {
            case REQUEST_NEW_QUESTION:
                // A new record gets the "QUESTION" type so the list query will include it.
                RealmTextHistory textHistory = new RealmTextHistory();
                textHistory.setType("QUESTION");
                textHistory.setText(text);
                helper.saveTextHistoryAsync(textHistory,
                                            new Realm.Transaction.OnSuccess() {
                                                @Override
                                                public void onSuccess() {
                                                    SurveyManager.getNetwork().rememberToSyncLater();
                                                }
                                            },
                                            new Realm.Transaction.OnError() {
                                                @Override
                                                public void onError(Throwable error) {
                                                    Timber.e(error);
                                                    Snackbar.make(getRecyclerView(), com.lorvivio.shared.R.string.storing_data_failed,
                                                                  Snackbar.LENGTH_SHORT).show();
                                                }
                                            });
                break;
            case REQUEST_EDIT_QUESTION:
                // The record is fetched again by selectedId; if it can no longer be found this
                // returns null and the edit is dropped without a message.
                RealmTextHistory edit = helper.getTextHistory(selectedId);
                if (edit != null) {
                    // copyFromRealm gives an unmanaged copy, so its setters can be called outside
                    // a Realm write transaction before it is passed to saveTextHistoryAsync.
                    edit = helper.getRealm().copyFromRealm(edit);
                    edit.setText(text);
                    edit.setType("QUESTION");
                    helper.saveTextHistoryAsync(edit,
                                                new Realm.Transaction.OnSuccess() {
                                                    @Override
                                                    public void onSuccess() {
                                                        SurveyManager.getNetwork().rememberToSyncLater();
                                                    }
                                                },
                                                new Realm.Transaction.OnError() {
                                                    @Override
                                                    public void onError(Throwable error) {
                                                        Timber.e(error);
                                                        Snackbar.make(getRecyclerView(),
                                                                      com.lorvivio.shared.R.string.storing_data_failed,
                                                                      Snackbar.LENGTH_SHORT).show();
                                                    }
                                                });
                }
                break;
        }
    }
}
