package buttons;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.banking.core.ui.widgets.Button;

/**
 * The look of the app's buttons: the background and the text color of each button style. A null
 * answer keeps what the button has.
 */
public interface ButtonStyleProvider {

    Drawable getBackgroundDrawable(Context context, Button.Style style);

    Integer getTextColor(Button.Style style);
}
