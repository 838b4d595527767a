package instructions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvetec.rdcframework.model.CameraInstructionStates;
import com.alvetec.rdcframework.views.RearCheckView;

/**
 * The instructions for the back of a check: the picture shows the back, then the endorsement
 * being written.
 */
public class BackInstructionFragment extends FrontInstructionFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final RearCheckView check = new RearCheckView(inflater.getContext());
		animator = new CheckInstructionAnimator(check, check::setAnimationState,
				CameraInstructionStates.INSTRUCTION_STATE_STEP1,
				CameraInstructionStates.INSTRUCTION_STATE_STEP2);
		return check;
	}
}
