package instructions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alvetec.rdcframework.model.CameraInstructionStates;
import com.alvetec.rdcframework.views.FrontCheckView;

/**
 * The instructions for the front of a check: the check picture marks in turn the payee, the
 * amounts, the memo and date, then the border that must be in the picture.
 */
public class FrontInstructionFragment extends Fragment {

	/** Steps the check picture while the fragment is shown; the back's fragment sets its own. */
	CheckInstructionAnimator animator;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final FrontCheckView check = new FrontCheckView(inflater.getContext(), false);
		animator = new CheckInstructionAnimator(check, check::setAnimationState,
				CameraInstructionStates.INSTRUCTION_STATE_STEP1,
				CameraInstructionStates.INSTRUCTION_STATE_STEP2,
				CameraInstructionStates.INSTRUCTION_STATE_STEP3,
				CameraInstructionStates.INSTRUCTION_STATE_STEP4);
		return check;
	}

	@Override
	public void onResume() {
		super.onResume();
		animator.start();
	}

	@Override
	public void onPause() {
		animator.stop();
		super.onPause();
	}
}
