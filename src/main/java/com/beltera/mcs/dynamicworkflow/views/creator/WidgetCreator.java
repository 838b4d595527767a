/*
 * Turns one state parameter into a widget in three steps: create normalises the parameter type,
 * createFor switches on it to a new type-specific creator built with the shared context, and
 * asWidget keeps the result only when it is a ViewProvider. Four text types and the fallback send
 * their field through wrap, which puts a bare CustomTextInputEditText into a floating-label layout
 * built from the same model. New creators are built on every call, so nothing but the context is
 * kept between parameters.
 */
package com.beltera.mcs.dynamicworkflow.views.creator;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.views.creator.DestinationPicker.DestinationSelectFieldCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.buttons.ActionButtonCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.datalabel.BoldDataLabelFieldCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.datalabel.DataLabelFieldsCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.datalabel.InfoLabelFieldCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.datepcikers.DatePickerFieldCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.header.AddressViewCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.header.CardSummaryViewCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.header.HeaderViewCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.image.ImageFieldCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.labels.HiddenLabelCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.labels.LabelCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.spinner.SpinnerCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.textfields.DynamicEditTextLayoutCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.textfields.NumberTextFieldCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.textfields.PasswordTextFieldCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.textfields.PlainTextFieldCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.textfields.ReadOnlyTextFieldCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.textfields.SecureTextFieldCreator;
import com.beltera.mcs.dynamicworkflow.views.creator.textfields.TextFieldCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ViewProvider;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

import java.util.Locale;

/**
 * Picks the creator for one workflow parameter by its parameter type and returns the widget it
 * builds. Types it does not know become a text field in a floating-label layout. The result is null
 * when the chosen creator returns nothing or something that is not a widget.
 *
 * The server's full list of type names did not survive; the named types below are the ones the
 * code uses (StateParameterType) plus one name per creator.
 */
public class WidgetCreator extends ViewCreator<ViewProvider, StateParameterModel> {

    /**
     * Handed to every creator that createFor builds and held for the life of this object.
     */
    private final Context context;

    public WidgetCreator(Context context) {
        this.context = context;
    }

    @Override
    public ViewProvider create(StateParameterModel model) {
        // A null model gives no widget instead of failing inside a creator.
        if (model == null) {
            return null;
        }
        // Normalising makes the match ignore case and outer spaces, so " password " becomes
        // "PASSWORD". A null type becomes the empty string, which no case names, so it reaches the
        // default text field. Locale.US keeps a device locale such as Turkish from turning
        // "hidden" into a dotted-I form that would miss "HIDDEN".
        String type = model.getParamType() == null ? "" : model.getParamType().trim().toUpperCase(Locale.US);
        // The result can be null even for a known type, when that creator returns null or a
        // non-widget.
        return asWidget(createFor(type, model));
    }

    private Object createFor(String type, StateParameterModel model) {
        // Cases match the normalised string exactly, and several names share one creator, for
        // example DATE and DATE_PICKER.
        switch (type) {
            case "BUTTON":
            case "SUBMIT_BUTTON":
                return new ActionButtonCreator(context).create(model);
            case "CARD_ENTRY":
                return new CardEntryViewCreator(context).create(model);
            case "CARD_NUMBER":
                return new CardNumberViewCreator(context).create(model);
            case "BOLD_LABEL":
                return new BoldDataLabelFieldCreator(context).create(model);
            case "SECTION_LABEL":
            case "LABEL":
                return new LabelCreator(context).create(model);
            case "HIDDEN":
            case "HIDDEN_LABEL":
                return new HiddenLabelCreator(context).create(model);
            case "HTML_CONTENT":
            case "BOXED_TEXT":
            case "INFO_LABEL":
                return new InfoLabelFieldCreator(context).create(model);
            case "DATA_LABEL":
                return new DataLabelFieldsCreator(context).create(model);
            case "ICON":
            case "IMAGE":
                return new ImageFieldCreator(context).create(model);
            case "HEADER":
                return new HeaderViewCreator(context).create(model);
            case "ADDRESS":
                return new AddressViewCreator(context).create(model);
            case "CARD_SUMMARY":
                return new CardSummaryViewCreator(context).create(model);
            case "PASSWORD":
                return new PasswordViewCreator(context).create(model);
            case "PASSWORD_VISUAL_AID":
            case "PASSWORD_WITH_VISUAL_AID":
                return new PasswordViewWithVisualAidCreator(context).create(model);
            // Only these four text types and the default go through wrap; READ_ONLY and
            // READ_ONLY_TEXT return their creator's result unwrapped.
            case "PASSWORD_TEXT":
                return wrap(new PasswordTextFieldCreator(context).create(model), model);
            case "SECURE_TEXT":
                return wrap(new SecureTextFieldCreator(context).create(model), model);
            case "NUMBER":
                return wrap(new NumberTextFieldCreator(context).create(model), model);
            case "PLAIN_TEXT":
                return wrap(new PlainTextFieldCreator(context).create(model), model);
            case "READ_ONLY":
            case "READ_ONLY_TEXT":
                return new ReadOnlyTextFieldCreator(context).create(model);
            case "DATE":
            case "DATE_PICKER":
                return new DatePickerFieldCreator(context).create(model);
            case "SPINNER":
            case "DROPDOWN":
                return new SpinnerCreator(context).create(model);
            case "DESTINATION_PICKER":
                return new DestinationSelectFieldCreator(context).create(model);
            case "HYBRID_LINK":
                return new HybridLinkViewCreator(context).create(model);
            case "PAYMENT_HYBRID_LINK":
                return new PaymentHybridLinkViewCreator(context).create(model);
            case "ENROLLMENT_LINK":
                return new EnrollmentLinkViewCreator(context).create(model);
            case "NAVIGATION_ROW":
                return new NavigationRowViewCreator(context).create(model);
            case "HAVING_TROUBLE":
                return new HavingTroubleViewCreator(context).create(model);
            case "FRAUD_ALERTS":
                return new FraudAlertsRecyclerViewCreator(context).create(model);
            // TEXT and every unknown name, including the empty string from a null type, share the
            // plain text creator.
            case "TEXT":
            default:
                return wrap(new TextFieldCreator(context).create(model), model);
        }
    }

    /** A plain text field goes into a floating-label layout; other results are returned as they are. */
    private Object wrap(Object field, StateParameterModel model) {
        // The class comparison is exact, so a subclass of CustomTextInputEditText is returned
        // unwrapped; a null field also passes through unchanged.
        if (field != null && field.getClass() == CustomTextInputEditText.class) {
            // The layout creator gets both the field and the model, so the layout is built from
            // the same parameter as the field inside it.
            return new DynamicEditTextLayoutCreator(context, (CustomTextInputEditText) field).create(model);
        }
        return field;
    }

    private static ViewProvider asWidget(Object created) {
        // instanceof is false for null, so a null or non-widget result becomes null without a cast
        // failure.
        return created instanceof ViewProvider ? (ViewProvider) created : null;
    }
}
