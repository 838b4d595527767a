/*
 * Builds the credit wellness FAQ screen: setupViews inflates the screen layout, hands it to the
 * base activity under a title bar, then adds to the list one inflated item for each question and
 * answer pair read from two string-array resources.
 */
package com.beltera.mcs.views.creditwellness.viewfaq;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.views.BaseActivity;

/**
 * The questions that users ask about the credit score, each with its answer, under the card
 * screens' title bar.
 */
public class ViewFaqActivity extends BaseActivity {

    @Override
    public void setupViews() {
        View content = LayoutInflater.from(this).inflate(R.layout.activity_view_faq, null);
        setContentLayout(content);
        setupTitleBar(true, false, false, getString(R.string.credit_wellness_faq_title));
        LinearLayout list = (LinearLayout) content.findViewById(R.id.faq_list);
        String[] questions = getResources().getStringArray(R.array.credit_wellness_faq_questions);
        String[] answers = getResources().getStringArray(R.array.credit_wellness_faq_answers);
        // Pairs are matched by index and the loop stops at the shorter array, so an extra question
        // or answer is left out instead of being read past the end.
        for (int i = 0; i < questions.length && i < answers.length; i++) {
            // The list is the parent only for layout params (attachToRoot is false); addView
            // attaches the item below.
            View item = LayoutInflater.from(this).inflate(R.layout.item_view_faq, list, false);
            ((TextView) item.findViewById(R.id.faq_question)).setText(questions[i]);
            ((TextView) item.findViewById(R.id.faq_answer)).setText(answers[i]);
            list.addView(item);
        }
    }
}
