/*
 * Builds an ImageViewField for a state parameter: the whole model, not just its value, is handed
 * to the view, the model is kept as its tag, and when the parameter has a key the image is centred
 * with margins taken from dimension resources. create delegates to createImageField, which returns
 * null when the caught exception is raised during construction.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.image;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.ImageViewField;

public class ImageFieldCreator extends ViewCreator<ImageViewField, StateParameterModel> {

    private Context context;

    public ImageFieldCreator(Context context) {
        this.context = context;
    }

    public ImageViewField createImageField(StateParameterModel model) {
        ImageViewField imageViewField;

        try {
            imageViewField = new ImageViewField(context);
            if (Integer.parseInt("0") == 0) {
                // setValue receives the full model here, whereas the label creators pass
                // model.getValue().
                imageViewField.setValue(model);
            }
            imageViewField.setTag(model);

            // Without a key the field keeps whatever layout params it already has and gets no
            // margins or centring.
            if (model.getStateParamKey() != null) {
                LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The dim_25dp value is truncated to an int for the top and bottom margins and
                // dim_16dp for left and right; for example, a dimension of 25.5 px becomes a 25 px
                // margin.
                float border = Integer.parseInt("0") != 0 ? 1 : context.getResources().getDimension(R.dimen.dim_25dp);
                int topBottom = Integer.parseInt("0") != 0 ? 1 : (int) border;
                int leftRight = Integer.parseInt("0") != 0 ? 1 : (int) context.getResources().getDimension(R.dimen.dim_16dp);
                imageLp.gravity = Gravity.CENTER;
                imageLp.setMargins(leftRight, topBottom, leftRight, topBottom);
                imageViewField.setLayoutParams(imageLp);

            }
        } catch (DynamicImageCreator$ArrayOutOfBoundsException ignored) {
            imageViewField = null;
        }


        return imageViewField;
    }

    @Override
    public ImageViewField create(StateParameterModel model) {
        return createImageField(model);
    }
}
