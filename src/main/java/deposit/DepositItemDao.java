/*
 * Declares the writes and the live query on deposit items and images that DepositItemDao_Impl
 * carries out, each write in its own transaction.
 */
package deposit;

import androidx.lifecycle.LiveData;

import com.alvetec.rdcframework.model.DepositImage;
import com.alvetec.rdcframework.model.DepositItem;

import java.util.List;

/**
 * The checks of a member's deposit and their images.
 */
public abstract class DepositItemDao {

	public abstract void insertItem(DepositItem item);

	public abstract void updateItem(DepositItem item);

	public abstract void deleteItem(DepositItem item);

	public abstract void insertImage(DepositImage image);

	/**
	 * The implementation binds amount, amountCAR and resultsFront first, then member and itemId.
	 */
	public abstract void updateAmount(String member, long itemId, double amount, double amountCAR, String resultsFront);

	public abstract void updateBackResults(String member, long itemId, String resultsBack);

	public abstract void clearImages(String member, long itemId);

	public abstract LiveData<List<DepositItem>> loadByMember(String member);
}
