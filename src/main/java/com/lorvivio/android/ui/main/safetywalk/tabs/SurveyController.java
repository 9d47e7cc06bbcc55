/*
 * Shows the questions of the first section of the walk in progress as a list of answer rows,
 * writing each change straight back to the stored answer objects. onCreateAdapter takes the
 * session object from the parent pager and builds the rows through loadItems, which also resets
 * the answered-key set and question count that feed the toolbar counter. Row listeners, the
 * mark-all action and onDetailClicked each update the stored answer, the key set and the counter,
 * then call the parent's onUpdate. onViewBound uses parentController, which onCreateAdapter
 * assigns, so the adapter must be created before the view is bound.
 */
package com.lorvivio.android.ui.main.safetywalk.tabs;

import android.content.Context;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.R;
import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.ui.inprogress.SurveyInProgressPagerController;
import com.lorvivio.android.survey.ui.items.SurveyItemDecoration;
import com.lorvivio.android.ui.base.controller.AppBaseRecyclerViewController;
import com.lorvivio.android.ui.main.safetywalk.survey.QuestionSurveyItem;
import com.lorvivio.android.ui.main.safetywalk.survey.SectionSurveyItem;
import com.lorvivio.android.ui.main.safetywalk.survey.SurveyAdapter;
import com.lorvivio.android.ui.main.safetywalk.survey.SurveyItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SurveyController extends AppBaseRecyclerViewController {
    private SurveyAdapter adapter;
    private SurveyInProgressPagerController parentController;

    private RealmSetSurveyHeader sessionObject;
    private RealmSetSurveySection section;
    /**
     * Holds one key of the form index|0 per answered question. Because it is a set, marking a
     * question again never counts it twice. Its size is the first number passed to the counter.
     */
    private Set<String> answerSet = new HashSet<>();

    /**
     * Number of question rows built by loadItems, and the second number passed to the counter.
     */
    private int numberOfQuestions;

    /**
     * Mark-all state. It starts false whatever the stored answers are, so the first tap always
     * marks every question YES.
     */
    private boolean selectAll = false;
    private MenuItem selectAllItem;
    private MenuItem counterItem;

    private LinearLayout headerView;

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.survey_title);
    }

    @Override
    protected void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SurveyItemDecoration(recyclerView.getContext(), layoutManager.getOrientation()));
    }

    @Override
    protected RecyclerView.Adapter onCreateAdapter(Context ctx) {
        // The parent must be the in-progress pager, or this cast throws.
        parentController = (SurveyInProgressPagerController) getParentController();
        sessionObject = parentController.getSetObject();
        // Only the first section is shown. With no sections, no adapter is created and null is
        // returned.
        if (sessionObject.getSections().size() > 0) {
            section = sessionObject.getSections().get(0);
            adapter = new SurveyAdapter(ctx, loadItems());

            return adapter;
        }

        return null;
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);

        setupHeaderView(view);

        Menu menu = toolbar.getMenu();
        counterItem = menu.findItem(R.id.action_counter);
        // answerSet and numberOfQuestions are filled by loadItems. Without an adapter they stay
        // empty and zero.
        counterItem.setTitle(getResources().getString(R.string.survey_counter, answerSet.size(), numberOfQuestions));
        selectAllItem = menu.findItem(R.id.action_mark_all);

        // Change toolbar icon
        if (parentController.isCloseIndicatorEnabled())
            toolbar.setNavigationIcon(R.drawable.ic_action_close);
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_survey_safetywalk;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_tab_recyclerview_survey;
    }

    private void setupHeaderView(View view) {
        headerView = view.findViewById(R.id.reveal_answers);
        // The reveal-answers header is hidden when the view is bound, and nothing here shows it
        // again.
        headerView.setVisibility(View.GONE);
    }

    /**
     * Builds one section header followed by one question row per stored answer. It also resets
     * answerSet and numberOfQuestions so the counter matches the rows.
     */
    private ArrayList<SurveyItem> loadItems() {
        ArrayList<SurveyItem> items = new ArrayList<>();
        answerSet = new HashSet<>();
        numberOfQuestions = 0;

        int index = 0;

        // Add section item
        items.add(new SectionSurveyItem(section.getText()));
        List<RealmSetSurveyAnswer> answers = section.getAnswers();
        for (int j = 0; j < answers.size(); j++) {
            RealmSetSurveyAnswer answer = answers.get(j);
            QuestionSurveyItem item = new QuestionSurveyItem(answer.getId(), answer.getQuestionText());
            // Indexes start at 1 and follow list order, so index - 1 is the position of the
            // matching answer in section.getAnswers(). The listeners below rely on that.
            item.setIndex(++index);

            // An unrecognised answer string leaves setAnswer uncalled for this row.
            switch (answer.getAnswer()) {
                case "YES":
                    item.setAnswer(SurveyItem.ANSWER_YES);
                    break;

                case "NO":
                    item.setAnswer(SurveyItem.ANSWER_NO);
                    break;

                case "NOT_RELEVANT":
                    item.setAnswer(SurveyItem.ANSWER_NOT_RELEVANT);
                    break;

                case "UNKNOWN":
                    item.setAnswer(SurveyItem.ANSWER_UNKNOWN);
                    break;
            }

            item.setComment(answer.getComment());
            item.setSafetyAnswer(answer.getSafetyAnswer());

            // Pre-seeds answerSet with questions answered earlier. With 3 of 5 already answered,
            // the counter starts with 3 and 5.
            if (item.getAnswer() != SurveyItem.ANSWER_UNKNOWN)
                answerSet.add(item.getIndex() + "|0");

            item.setOnClickListener(new QuestionSurveyItem.OnClickListener() {
                @Override
                public void onClick(int position, QuestionSurveyItem item) {
                    onDetailClicked(position, item);
                }
            });

            item.setOnAnswerChangedListener(new QuestionSurveyItem.OnAnswerChangedListener() {
                @Override
                public void onAnswerChanged(int position, QuestionSurveyItem item) {
                    // Finds the stored answer by the 1-based row index rather than by adapter
                    // position, which is shifted by one by the section header.
                    RealmSetSurveyAnswer answer = section.getAnswers().get(item.getIndex() - 1);

                    if (item.getAnswer() != SurveyItem.ANSWER_UNKNOWN) {
                        answerSet.add(item.getIndex() + "|0");
                    } else {
                        // Clearing an answer also drops its stored comment.
                        answerSet.remove(item.getIndex() + "|0");
                        answer.setComment(null);
                    }

                    // Only the values 1, 2, 3 and 0 are written back. Any other value leaves the
                    // stored answer unchanged.
                    switch (item.getAnswer()) {
                        case SurveyItem.ANSWER_YES:
                            answer.setAnswer("YES");
                            break;

                        case SurveyItem.ANSWER_NO:
                            answer.setAnswer("NO");
                            break;

                        case SurveyItem.ANSWER_NOT_RELEVANT:
                            answer.setAnswer("NOT_RELEVANT");
                            break;

                        case SurveyItem.ANSWER_UNKNOWN:
                            answer.setAnswer("UNKNOWN");
                            break;
                    }

                    counterItem.setTitle(getResources().getString(R.string.survey_counter, answerSet.size(), numberOfQuestions));

                    if ((item.getAnswer() == SurveyItem.ANSWER_NO)) {
                        onDetailClicked(position, item);
                    }

                    parentController.onUpdate();
                }
            });

            items.add(item);

            numberOfQuestions++;
        }

        return items;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_done:
                popCurrentController();
                return true;

            case R.id.action_mark_all:
                // Each tap flips the mode. The first tap marks every question YES and shows the
                // clear icon, and the next resets them all to UNKNOWN.
                selectAll = !selectAll;
                if (selectAll)
                    selectAllItem.setIcon(R.drawable.ic_clear_all_white_24dp);
                else
                    selectAllItem.setIcon(R.drawable.ic_done_all_white_24dp);

                updateItems(selectAll);
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    private void updateItems(final boolean status) {
        // Without sections no adapter was built and there is nothing to mark.
        if (adapter == null) return;
        // Runs the bulk change 200 ms later on a handler bound to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int answer = status ? SurveyItem.ANSWER_YES : SurveyItem.ANSWER_UNKNOWN;
                String strAnswer = answer != SurveyItem.ANSWER_UNKNOWN ? "YES" : "UNKNOWN";
                // index counts only question rows, so it stays aligned with section.getAnswers()
                // even though adapter position 0 is the section header.
                int index = 0;
                for (SurveyItem i : adapter.getItems()) {
                    if (i.getViewType() == SurveyAdapter.TYPE_QUESTION) {
                        QuestionSurveyItem item = (QuestionSurveyItem) i;
                        item.setAnswer(answer);

                        section.getAnswers().get(index).setAnswer(strAnswer);

                        // Marking all YES adds every key, so the counter gets numberOfQuestions
                        // twice. Resetting removes every key, so it gets 0.
                        if (item.getAnswer() != SurveyItem.ANSWER_UNKNOWN) {
                            answerSet.add(item.getIndex() + "|0");
                        } else {
                            answerSet.remove(item.getIndex() + "|0");
                        }
                        ++index;
                    }
                }

                counterItem.setTitle(getResources().getString(R.string.survey_counter, answerSet.size(), numberOfQuestions));
                // A full refresh, since every question row may have changed.
                adapter.notifyDataSetChanged();

                parentController.onUpdate();
            }
        }, 200);
    }

    /**
     * Toggles the stored answer between YES and NO. YES becomes NO, and any other value, including
     * UNKNOWN and NOT_RELEVANT, becomes YES.
     */
    private void onDetailClicked(int position, QuestionSurveyItem item) {
        if (section.getAnswers().get(item.getIndex()-1).getAnswer().equals("YES")) {
            section.getAnswers().get(item.getIndex()-1).setAnswer("NO");
            item.setAnswer(SurveyItem.ANSWER_NO);
        } else {
            section.getAnswers().get(item.getIndex()-1).setAnswer("YES");
            item.setAnswer(SurveyItem.ANSWER_YES);
        }

        // The answer is now always YES or NO, so this branch always adds the key.
        if (item.getAnswer() != SurveyItem.ANSWER_UNKNOWN) {
            answerSet.add(item.getIndex() + "|0");
        } else {
            answerSet.remove(item.getIndex() + "|0");
        }

        // Redraws only the tapped row, at the adapter position the listener passed in.
        adapter.notifyItemChanged(position);
        counterItem.setTitle(getResources().getString(R.string.survey_counter, answerSet.size(), numberOfQuestions));
        parentController.onUpdate();
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);
        // Drops the header reference once the view is destroyed, so the controller does not keep
        // the old view alive.
        headerView = null;
    }
}
