package listeners;

import android.widget.RadioGroup;

/**
 * Listens to the cash amount buttons, which the group keeps to one choice; the checked button
 * takes the focus so its amount is read out.
 */
public class FragmentBase implements RadioGroup.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId != -1) {
            group.findViewById(checkedId).requestFocus();
        }
    }
}
