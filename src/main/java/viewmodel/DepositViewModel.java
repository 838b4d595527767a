package viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvetec.rdcframework.model.DepositModel;

import java.util.List;

import deposit.db.DepositItem2;

/**
 * Keeps the deposit history list of the history screen across configuration changes.
 */
public class DepositViewModel extends ViewModel {

	public LiveData<List<DepositItem2>> deposits;

	/**
	 * Reads the history again; the list observers get the new rows. The refresh indicator, when
	 * given, is stopped once the reload is under way.
	 */
	public static void reload(final SwipeRefreshLayout refresh) {
		DepositModel model = DepositModel.getInstance();
		if (model.depositRepository != null) {
			model.depositRepository.refresh();
		}
		if (refresh != null) {
			new Handler(Looper.getMainLooper()).post(() -> refresh.setRefreshing(false));
		}
	}
}
