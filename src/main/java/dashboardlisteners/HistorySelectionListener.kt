/*
 * Turns the position chosen in the price chart's period list into a lookback value and hands it to
 * the dashboard view's listener.
 */
package dashboardlisteners

import android.view.View
import android.widget.AdapterView
import com.banking.nydig.flow.tradedashboard.view.CryptoWelreLiaView
import com.banking.nydig.network.commands.GetCryptoHistoricalDataCommand.CryptoHistoricalDataLookbackEnum

/** A period picked in the price chart's list: the dashboard loads that period's prices. */
class HistorySelectionListener(private val view: CryptoWelreLiaView) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
        // Position is the lookback's ordinal, so the list must keep enum order; a position past
        // the values, or no listener set, does nothing.
        val lookback = CryptoHistoricalDataLookbackEnum.values().getOrNull(position) ?: return
        view.viewListener?.onLookbackChanged(lookback)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
