/*
 * Builds its view in code: a single text view holding the instruction string, padded on all sides.
 */
package instructions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvetec.rdcframework.R;

/**
 * The general capture instructions, shown without the "do not show again" choice.
 */
public class OtherInstructionFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView text = new TextView(inflater.getContext());
		// Turns 16 density-independent pixels into pixels, for example 32 on a screen of density
		// 2.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		text.setText(R.string.rdc_instruction_other);
		return text;
	}
}
