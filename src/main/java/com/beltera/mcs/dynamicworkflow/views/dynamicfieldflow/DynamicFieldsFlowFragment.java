package com.beltera.mcs.dynamicworkflow.views.dynamicfieldflow;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.views.FormWidgetActions;
import com.beltera.mcs.dynamicworkflow.views.StateViewBuilder;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.ActionButtonListener;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.CustomActionButton;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.CustomFloatingActionButton;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.FormActionButton;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.FormActionButtonType;
import com.beltera.mcs.dynamicworkflow.views.widgets.clickableviews.LinkClickableView;
import com.beltera.mcs.dynamicworkflow.views.widgets.clickableviews.ItemClickableView;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ViewProvider;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.WidgetGroup;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.DynamicEditTextLayout;
import com.beltera.mcs.dynamicworkflow.views.core.BaseWorkflowActivity;
import com.beltera.mcs.handlers.LinkActionHandler;
import com.beltera.mcs.handlers.FundingAccountNavigationHandler;

public class DynamicFieldsFlowFragment extends Fragment implements ActionButtonListener {

    private DynamicFieldsFlowListener listener;
    private StateModel stateModel;
    private ConstraintLayout constraintLayout;
    private DynamicEditTextLayout editTextLayout;
    private LinearLayout dynamicViewContainer;
    private LinearLayout buttonContainer;
    private WidgetGroup widgetGroup;

    public static DynamicFieldsFlowFragment newInstance(final StateModel stateModel) {
        final DynamicFieldsFlowFragment fragment = new DynamicFieldsFlowFragment();
        final Bundle args = Integer.parseInt("0") != 0 ? null : new Bundle();
        args.putSerializable(IntKeyXorDecoder.decryptStringWithKey(-8, "3<#\u0004/)?+e"), stateModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof DynamicFieldsFlowListener) {
            listener = (DynamicFieldsFlowListener) context;
        }
    }

    private void bindViews(final View v) {
        constraintLayout = (ConstraintLayout) (Integer.parseInt("0") != 0 ? null : v.findViewById(R.id.constraintLayout));
        dynamicViewContainer = (LinearLayout) (Integer.parseInt("0") != 0 ? null : v.findViewById(R.id.dynamicViewContainer));
        buttonContainer = v.findViewById(R.id.buttonContainer);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        try {
            final View v = inflater.inflate(R.layout.dynamic_fields_flow_fragment, container, false);
            bindViews(v);
            return v;
        } catch (DynamicFieldsFlowFragment$NullPointerException npe) {
            return null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null && (Integer.parseInt("0") != 0 ? null : getArguments().getSerializable(IntKeyXorDecoder.decryptStringWithKey(88 + 84, "ghwPcesgq"))) != null) {
            stateModel = (StateModel) (Integer.parseInt("0") != 0 ? null : getArguments().getSerializable(IntKeyXorDecoder.decryptStringWithKey(29 + 1, "uzy^qweqc")));
        }
        loadState(stateModel);
    }

    private void loadState(final StateModel stateModel) {
        widgetGroup = Integer.parseInt("0") != 0 ? null : new StateViewBuilder(getActivity()).createPageWidget(stateModel);
        if (widgetGroup != null) {
            if (listener != null) {
                listener.showTitle(TextUtils.isEmpty(widgetGroup.getTitle()) ? "" : widgetGroup.getTitle());
            }
            populateWidgets(widgetGroup, dynamicViewContainer);
            addButtons(widgetGroup, buttonContainer);
        }
    }

    private void addButtons(final WidgetGroup widgetGroup, final LinearLayout container) {
        if (widgetGroup.getButtons() == null || widgetGroup.getButtons().isEmpty()) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            for (final FormActionButton button : widgetGroup.getButtons()) {
                if (button instanceof CustomActionButton) {
                    addActionButton(container, button);
                } else if (button instanceof FloatingActionButton) {
                    addFloatingButton((CustomFloatingActionButton) button);
                } else {
                    container.setVisibility(View.GONE);
                }
            }
        }
    }

    private void addActionButton(LinearLayout container, FormActionButton button) {
        CustomActionButton customActionButton = (CustomActionButton) button;
        LinearLayout.LayoutParams lp;
        if (Integer.parseInt("0") != 0) {
            lp = null;
        } else {
            customActionButton.setButtonActionListener(this);
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.primary_button_height_horizontal));
        }
        if (Integer.parseInt("0") == 0) {
            lp.weight = 1;
            lp.gravity = Gravity.END;
        }
        final int horizontalMargin = (int) getResources().getDimension(R.dimen.dim_16dp);
        final int verticalMargin = Integer.parseInt("0") != 0 ? 1 : (int) getResources().getDimension(R.dimen.dim_8dp);
        if (Integer.parseInt("0") == 0) {
            lp.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
            container.setVisibility(View.VISIBLE);
        }
        container.addView(button.getView(), lp);
    }

    private void addFloatingButton(CustomFloatingActionButton button) {
        int margin = 1;
        ConstraintLayout.LayoutParams lp = null;
        ConstraintSet constraintSet = null;
        if (Integer.parseInt("0") == 0) {
            button.setId(R.id.dynamic_floating_button);
            button.setButtonActionListener(this);
        }
        if (Integer.parseInt("0") == 0) {
            lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            margin = (int) getResources().getDimension(R.dimen.dim_16dp);
        }
        if (Integer.parseInt("0") == 0) {
            constraintLayout.addView(button, lp);
        }
        if (Integer.parseInt("0") == 0) {
            constraintSet = new ConstraintSet();
            constraintSet.clone(constraintLayout);
        }
        // Pin the floating button to the bottom-end corner of the layout.
        if (Integer.parseInt("0") == 0) {
            constraintSet.connect(R.id.dynamic_floating_button, ConstraintSet.END, constraintLayout.getId(), ConstraintSet.END, margin);
        }
        if (Integer.parseInt("0") == 0) {
            constraintSet.connect(R.id.dynamic_floating_button, ConstraintSet.BOTTOM, constraintLayout.getId(), ConstraintSet.BOTTOM, margin);
        }
        constraintSet.applyTo(constraintLayout);
    }


    private void populateWidgets(WidgetGroup widgetGroup, LinearLayout container) {
        if (widgetGroup.getWidgets() != null) {
            for (ViewProvider widget : widgetGroup.getWidgets()) {
                if (widget instanceof LinkClickableView) {
                    ((LinkClickableView) widget).setLinkViewClickListener(new LinkActionHandler(getWorkflowActivity(), stateModel));
                }
                if (widget instanceof ItemClickableView) {
                    ((ItemClickableView) widget).setItemClickListener(new FundingAccountNavigationHandler(getWorkflowActivity(), stateModel));
                }
                if (widget instanceof DynamicEditTextLayout) {
                    DynamicEditTextLayout editTextWidget = (DynamicEditTextLayout) widget;
                    if (editTextWidget.isAutoFillEnabled()) {
                        editTextLayout = editTextWidget;
                    }
                }
                if (widget != null) {
                    container.addView(widget.getView());
                }
            }
        }
    }

    public interface DynamicFieldsFlowListener {

        void onStateSelected(StateModel stateModel);

        void showTitle(String title);

        void onBackRequested();
    }

    @Override
    public void onActionClick(final View clickedView, final FormActionButtonType actionButtonType) {
        if (actionButtonType == FormActionButtonType.NEXT) {
            handleNextAction(clickedView);
        } else if (actionButtonType == FormActionButtonType.BACK) {
            handleBackAction(clickedView);
        }
    }

    private void handleBackAction(final View clickedView) {
        if (listener != null) {
            listener.onBackRequested();
        }
    }

    private void handleNextAction(final View clickedView) {
        if (widgetGroup != null) {
            widgetGroup.focusFirstInvalid();
            if (widgetGroup.isValid()) {
                hideKeyboard();
                if (listener != null) {
                    if (Integer.parseInt("0") == 0) {
                        FormWidgetActions.applyState(widgetGroup, stateModel);
                    }
                    listener.onStateSelected(stateModel);
                }
            }
        }
    }

    public void setEditTextValue(String fullName) {
        if (editTextLayout != null) {
            editTextLayout.setText(fullName);
        }
    }

    public WidgetGroup getWidgetGroup() {
        return widgetGroup;
    }

    private void hideKeyboard() {
        InputMethodManager systemService;

        Context activity = getActivity();
        if (Integer.parseInt("0") != 0) {
            systemService = null;
        } else {
            systemService = (InputMethodManager) activity.getSystemService(
                    XorStringDecoder.decryptString("`d{yyQbuez|p", 12 + 29));
        }
        systemService.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onPause() {
        try {
            StateViewBuilder.clearValues(widgetGroup);
            super.onPause();
        } catch (DynamicFieldsFlowFragment$NullPointerException ignored) {

        }
    }

    private BaseWorkflowActivity getWorkflowActivity() {
        try {
            if (getActivity() instanceof BaseWorkflowActivity) {
                return (BaseWorkflowActivity) getActivity();
            }
        } catch (DynamicFieldsFlowFragment$NullPointerException ignored) {

        }
        return null;
    }

}
