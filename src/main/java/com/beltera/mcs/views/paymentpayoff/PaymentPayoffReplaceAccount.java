/*
 * Shows a form for picking a replacement account in the payoff workflow. The state model read from
 * the launching intent becomes one widget per parameter, and these widgets are grouped in
 * accountWidget. Cancel and submit clicks both arrive through onClick. A valid submission copies
 * the widget values back into the state model and hands it to the presenter. The proceed and
 * hideProgress callbacks show and dismiss progress.
 */
package com.beltera.mcs.views.paymentpayoff;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.core.IntentHelper;
import com.beltera.mcs.dynamicworkflow.views.FormWidgetActions;
import com.beltera.mcs.dynamicworkflow.views.StateViewBuilder;
import com.beltera.mcs.dynamicworkflow.views.core.BaseWorkflowActivity;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ViewProvider;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.WidgetGroup;
import com.beltera.mcs.views.paymentpayoff.support.PaymentModelBuilder;
import com.beltera.mcs.views.paymentpayoff.support.PaymentPayoffListener;
import com.beltera.mcs.views.paymentpayoff.support.PaymentPayoffPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Screen for choosing a replacement account; its widgets are built from the
 * state model passed in the launching intent.
 */
public class PaymentPayoffReplaceAccount extends BaseWorkflowActivity implements PaymentPayoffListener
{
    /**
     * Holds the parameter widgets; bindButtons must bind it before populateAccounts adds views to
     * it.
     */
    private LinearLayout container;
    private Button replaceButton;
    /**
     * Groups every card built in populateAccounts so they can be validated, read back and cleared
     * together; it stays null until populateAccounts runs.
     */
    private WidgetGroup accountWidget;

    /**
     * A null provider is skipped, so no view is added for it; the parameter model is not used
     * here.
     */
    private void addAccountView(ViewProvider providedView, StateParameterModel parameterModel)
	{
        if(providedView != null)
			container.addView(providedView.getView());
	}
    private void addPaymentOption(String strOption)
	{
		// Passes the option text to the base header setup along with three fixed flags.
		setupHeader(true, false, true, strOption);
	}

    /**
     * Builds one widget per parameter of the state model and adds it to the
     * container.
     */
	private void populateAccounts()
	{
        // A fresh group is created on each call, even without a state model, so onStop and
        // onSubmit see an empty group rather than null after setup.
        accountWidget = new WidgetGroup();

        if(stateModel != null)
		{
			List<StateParameterModel> parameters = stateModel.getStateParameterList();
        	ArrayList<ViewProvider> cards = new ArrayList<>();
            if(parameters != null)
			{
	        	for (StateParameterModel parameter : parameters) 
				{
					// Each parameter is first rebuilt by PaymentModelBuilder, then rendered by
					// viewBuilder, which initControllers must already have created.
					StateParameterModel accountModel = PaymentModelBuilder.buildParameter(
						this, parameter);
					ViewProvider view = viewBuilder.createParamWidget(accountModel);
					addAccountView(view, accountModel);
					cards.add(view);
				}
			}
			accountWidget.setWidgets(cards);
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        // Controllers are created before setupUi because populateAccounts needs viewBuilder, and
        // setupUi binds the buttons first because populateAccounts adds views to container.
        initControllers();
        setupUi();
    }

    private void setupUi()
	{
		bindButtons();
		populateAccounts();
	}

	private void bindButtons()
	{
		container = (LinearLayout) findViewById(R.id.container_layout);
		// Both buttons send their clicks to onClick through this activity.
		Button cancel = (Button) findViewById(R.id.buttonCancel);
		cancel.setText(R.string.app_global_cancel_text);
		cancel.setAllCaps(false);
		cancel.setOnClickListener(this);

		replaceButton = (Button)findViewById(R.id.buttonSubmit);
		replaceButton.setText(R.string.app_text_replace_button);
		replaceButton.setAllCaps(false);
		replaceButton.setOnClickListener(this);
	}

    private void initControllers()
	{
		// An existing presenter or builder is kept, so calling this again does not replace either
		// one.
		if(presenter == null)
		{
            presenter = new PaymentPayoffPresenter(this, this);
		}
		if(viewBuilder == null)
			viewBuilder = new StateViewBuilder(this);
	}

    @Override
    public void onStop()
	{
		super.onStop();
		// Clears the widget values once the screen is stopped.
		StateViewBuilder.clearValues(accountWidget);
	}

    @Override
    public void inflateContent()
	{
		// Loads the state model that populateAccounts later reads; if it is null, no widgets are
		// built.
		stateModel = IntentHelper.getStateModelFromIntent(getIntent());
		LayoutInflater inflater = (LayoutInflater)getSystemService(XorStringDecoder.decryptString("", 19));
        // Fails fast with a NullPointerException if the system service lookup returns nothing.
        Objects.requireNonNull(inflater);
		// Inflated without a parent and then handed to the base class as the content layout.
		View view = inflater.inflate(R.layout.layout_payment_replace_account, null);
        setContentLayout(view);
		addPaymentOption(getString(R.string.app_text_one_time_payment_option));
	}


    @Override
    public void proceed() {
        // Shows the progress indicator; hideProgress dismisses it.
        showProgress(this);
    }

    /* --- submit handlers ---------------------------------------------- */

    private void onSubmit()
	{
		// Does nothing if no widget group exists yet.
		if(accountWidget != null)
		{
			// Validation runs first, and only a group that reports itself valid goes on to
			// submission.
			accountWidget.validate();
			if(accountWidget.isValid())
			{
				beginSubmission();
				// Widget values are written into stateModel before submit, so the presenter
				// receives the user's input.
				FormWidgetActions.applyValues(accountWidget, stateModel);
				((PaymentPayoffPresenter) presenter).submit(stateModel);
			}
		}
	}

    private void onCancel()
	{
		cancelWorkflow();
	}

    @Override
    public void onViewReady() {}

    @Override
    public void hideProgress() {
        dismissProgress();
    }

    @Override
    public void onClick(View view)
	{
		// Any other view id is ignored.
		if(view.getId() == R.id.buttonCancel)
			onCancel();
		else if(view.getId() == R.id.buttonSubmit)
			onSubmit();
	}
}
