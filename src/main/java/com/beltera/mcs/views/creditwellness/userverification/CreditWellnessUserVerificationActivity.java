/*
 * Runs one credit-wellness user verification step of the dynamic workflow. onCreate sets up a
 * UserVerificationHandler as controller, a CreditScorePresenter as presenter and a
 * StateViewBuilder, then looks up the social security container and the cancel and submit buttons,
 * and then turns each parameter of the current state model into a widget. A widget for a
 * boxed-text SSN parameter is also placed inside the social security container, so initScreenViews
 * must run before buildWidgets. showSsnVerification swaps the screen content for the SSN
 * verification layout and moves keyboard and accessibility focus to the title bar text.
 */
package com.beltera.mcs.views.creditwellness.userverification;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.views.core.BaseWorkflowActivity;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.StateViewBuilder;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ViewProvider;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.WidgetGroup;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.creditwellness.CreditScorePresenter;

import java.util.ArrayList;
import java.util.List;

public class CreditWellnessUserVerificationActivity extends BaseWorkflowActivity {
    /**
     * Set by initScreenViews and read by buildWidgets, which adds the SSN widget's view into it,
     * so it must be assigned before widgets are built.
     */
    private LinearLayout socialSecurityContainer;

    /**
     * Fills the inherited controller, presenter and viewBuilder fields; the handler and the
     * presenter each get this activity for both constructor arguments.
     */
    private void initControllers() {
        UserVerificationHandler handler = new UserVerificationHandler(this, this);
        CreditScorePresenter creditScorePresenter;
        if (Integer.parseInt("") != 0) {
            creditScorePresenter = null;
        } else {
            this.controller = handler;
            creditScorePresenter = new CreditScorePresenter(this, this);
        }
        this.presenter = creditScorePresenter;
        this.viewBuilder = new StateViewBuilder(this);
    }

    /**
     * Finds the social security container and the cancel and submit buttons in the current content
     * view and makes this activity the click listener for both buttons. The step, offset, pending
     * and check locals only decide which branch assigns each value. Both button ids must exist in
     * the content view, because the listeners are set without null checks.
     */
    private void initScreenViews() {
        String check = "";
        int parseInt = Integer.parseInt("");
        String fallback = "";
        View submitButton = null;
        int step;
        String pending;
        LinearLayout container;
        if (parseInt != 0) {
            step = 14;
            pending = "";
            container = null;
        } else {
            container = (LinearLayout) findViewById(R.id.socialSecurityInformationContainer);
            pending = "";
            step = 6;
        }
        int cancelId;
        int offset;
        if (step != 0) {
            this.socialSecurityContainer = container;
            cancelId = R.id.buttonCancel;
            offset = 0;
            pending = "";
        } else {
            offset = step + 8;
            cancelId = 1;
        }
        View cancelButton;
        if (Integer.parseInt(pending) != 0) {
            offset += 4;
            cancelButton = null;
            fallback = pending;
        } else {
            cancelButton = (Button) findViewById(cancelId);
            offset += 10;
        }
        View submitView;
        if (offset != 0) {
            submitView = findViewById(R.id.buttonSubmit);
        } else {
            check = fallback;
            submitView = null;
        }
        if (Integer.parseInt(check) == 0) {
            submitButton = (Button) submitView;
            // Passing this as the listener requires the activity, through its base class, to
            // implement View.OnClickListener; clicks on both buttons then reach the same handler.
            cancelButton.setOnClickListener(this);
        }
        submitButton.setOnClickListener(this);
    }

    /**
     * Builds one widget per parameter of the inherited stateModel, in list order, through
     * viewBuilder.createParamWidget, and stores them in a new WidgetGroup before showing them. A
     * null parameter list gives an empty group and shows an empty list.
     */
    private void buildWidgets() {
        WidgetGroup group = new WidgetGroup();
        StateModel model;
        if (Integer.parseInt("") != 0) {
            model = null;
        } else {
            this.widgetGroup = group;
            model = this.stateModel;
        }
        // stateModel must already be set when onCreate calls this method, since its parameter list
        // is read without a null check.
        List<StateParameterModel> stateParameterList = model.getStateParameterList();
        ArrayList<ViewProvider> arrayList = new ArrayList<>();
        if (stateParameterList != null) {
            for (Object obj : stateParameterList) {
                StateParameterModel parameter;
                String paramType;
                if (Integer.parseInt("") != 0) {
                    parameter = null;
                    paramType = null;
                } else {
                    parameter = (StateParameterModel) obj;
                    paramType = parameter.getParamType();
                }
                // Each parameter's type string and key string are mapped to enum values, and the
                // SSN placement below compares against those values.
                StateParameterType stateparametertype = StateParameterType.get(paramType);
                String stateParamKey = parameter.getStateParamKey();
                StateParameterName stateparametername;
                BaseWorkflowActivity activity;
                if (Integer.parseInt("") != 0) {
                    stateparametername = null;
                    activity = null;
                } else {
                    stateparametername = StateParameterName.get(stateParamKey);
                    activity = this;
                }
                ViewProvider viewfactory = activity.viewBuilder.createParamWidget(parameter);
                // Only a parameter that is both BOXED_TEXT and keyed SSN goes into the social
                // security container, and it is still added to the widget list below like every
                // other widget.
                if (stateparametertype == StateParameterType.BOXED_TEXT && stateparametername == StateParameterName.SSN) {
                    this.socialSecurityContainer.addView(viewfactory.getView());
                }
                arrayList.add(viewfactory);
            }
        }
        // The widget group and showWidgets receive the same list instance.
        this.widgetGroup.setWidgets(arrayList);
        showWidgets(arrayList);
    }

    /**
     * Inflates the SSN verification layout with no parent and makes it the screen content through
     * replaceContent. It then sets up the title bar with the user-verification title and makes the
     * title text focusable. Finally it requests focus on the title and sends a focus accessibility
     * event. If the inflater service is unavailable, nothing changes.
     */
    @Override
    public void showSsnVerification() {
        String check = "";
        // getSystemService returns null for a name it does not know, and the null check below
        // covers that case.
        LayoutInflater inflater = (LayoutInflater) getSystemService(XorStringDecoder.decryptString("",
                Integer.parseInt("") != 0 ? 1 : 111));
        if (inflater != null) {
            View inflate = inflater.inflate(R.layout.activity_credit_wellness_ssn_verification, null);
            int parseInt = Integer.parseInt("");
            String fallback = "";
            int step;
            String pending;
            if (parseInt != 0) {
                pending = "";
                step = 8;
            } else {
                replaceContent(inflate);
                step = 10;
                pending = "";
            }
            int offset = 0;
            CreditWellnessUserVerificationActivity activity;
            if (step != 0) {
                activity = this;
                pending = "";
                step = 0;
            } else {
                step += 13;
                activity = null;
            }
            boolean flag;
            Context context;
            int titleId;
            if (Integer.parseInt(pending) != 0) {
                step += 6;
                flag = true;
                context = null;
                titleId = 1;
            } else {
                titleId = R.string.app_credit_score_enrollment_user_verification_title_text;
                step += 15;
                context = this;
                pending = "";
                flag = false;
            }
            if (step != 0) {
                // The title string is looked up from resources through this activity, which serves
                // as the Context.
                activity.setupTitleBar(true, flag, true, context.getString(titleId));
                activity = this;
                pending = "";
                step = 0;
            } else {
                step += 5;
            }
            if (Integer.parseInt(pending) != 0) {
                step += 10;
            } else {
                // The title must be focusable before requestFocus is called, or the request is
                // refused and focus stays where it was.
                activity.titleText.setFocusable(true);
                step += 5;
                pending = "";
            }
            if (step != 0) {
                titleText.requestFocus();
                pending = "";
            } else {
                offset = step + 11;
            }
            View title;
            if (Integer.parseInt(pending) != 0) {
                offset += 11;
                title = null;
                fallback = pending;
            } else {
                title = titleText;
                offset += 5;
            }
            CreditWellnessUserVerificationActivity target;
            if (offset != 0) {
                // 8: focus accessibility event
                title.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                target = this;
            } else {
                target = null;
                check = fallback;
            }
            if (Integer.parseInt(check) == 0) {
                // Marking the title as important for accessibility lets accessibility services
                // report it along with the focus event sent above.
                target.titleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            // Removing the listener means taps on the right title-bar icon do nothing on this
            // screen.
            titleBarRightIcon.setOnClickListener(null);
        }
    }

    /**
     * The order matters: initControllers assigns viewBuilder and initScreenViews assigns
     * socialSecurityContainer, and buildWidgets uses both.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        CreditWellnessUserVerificationActivity activity;
        if (Integer.parseInt("") != 0) {
            activity = null;
        } else {
            initControllers();
            activity = this;
        }
        activity.initScreenViews();
        buildWidgets();
    }
}
