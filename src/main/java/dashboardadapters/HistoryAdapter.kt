package dashboardadapters

import android.content.Context
import android.widget.ArrayAdapter
import com.banking.nydig.flow.trade.models.TradingWidgetModel
import com.banking.nydig.network.commands.GetCryptoHistoricalDataCommand.CryptoHistoricalDataLookbackEnum

/**
 * The periods of the bitcoin price chart, in the order of the lookback values (1D, 1W, 1M, 1Y).
 */
class HistoryAdapter(context: Context, val tradingWidgetModel: TradingWidgetModel) :
    ArrayAdapter<String>(
        context,
        android.R.layout.simple_spinner_item,
        CryptoHistoricalDataLookbackEnum.values().map { it.value.uppercase() }
    ) {
    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
}
