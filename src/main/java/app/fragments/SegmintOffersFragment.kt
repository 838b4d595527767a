/*
 * Loads offers for a zone named in the arguments and shows them in a ViewPager with a circle
 * indicator. Offers are either fetched through GetSegmintZoneCommand or restored from the saved
 * state. The fetch answers through SegmintZoneListener: a non-empty list is shown through
 * showOffers, while an empty list or an error is reported to the host through
 * SegmintOffersListener.onNoOffers. The host context must implement that interface, because
 * onAttach casts it.
 */
package app.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.banking.bankinglibrary.adapters.XSellPagerAdapter
import com.banking.bankinglibrary.controller.BaseBankingFragment
import com.banking.bankinglibrary.model.JSON.userConfiguration.SegmintConfiguration
import com.banking.core.commands.GetSegmintZoneCommand
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.SegmintZoneResponseModel
import databinding.PromotionsBinding
import logging.AppLogger
import me.relex.circleindicator.CircleIndicator

class SegmintOffersFragment : BaseBankingFragment(), GetSegmintZoneCommand.SegmintZoneListener {

	companion object{
		const val INITIAL_INDEX = 0
	}

	/**
	 * Read from the ZONE_CONFIG argument in onCreate; it stays null when the argument is absent.
	 */
	private var zoneConfig: SegmintConfiguration.SegmintZoneConfig? = null
	private lateinit var binding: PromotionsBinding
	private var offers: List<SegmintZoneResponseModel.SegmintOfferModel> = emptyList()
	private var adapter: XSellPagerAdapter<SegmintZoneResponseModel.SegmintOfferModel>? = null
	private var viewPager: ViewPager? = null
	private var indicator: CircleIndicator? = null
	private var listener: SegmintOffersListener? = null

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Throws ClassCastException if the host does not implement SegmintOffersListener.
		listener = context as SegmintOffersListener
	}
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		zoneConfig = arguments?.getParcelable("ZONE_CONFIG")
	}

	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?): View? {

		binding = PromotionsBinding.inflate(layoutInflater)
		viewPager = binding.viewPager
		indicator = binding.indicator

		// Offers are fetched when there is no saved state or the saved list is absent or empty.
		if (savedInstanceState == null || savedInstanceState.getParcelableArrayList<SegmintZoneResponseModel.SegmintOfferModel>("SEGMINT_OFFERS").isNullOrEmpty()) {
			try {
				// A null config or zoneId makes the !! throw NullPointerException, which is caught
				// below and sent to onSegmintError, so the host gets onNoOffers instead of a
				// crash.
				GetSegmintZoneCommand(
						requireContext(),
						zoneConfig?.zoneId!!,
						zoneConfig?.maxCount,
						this
				).execute()
			} catch (e: NullPointerException) {
				onSegmintError(ErrorResponse(
						null,
						e.message,
						e.localizedMessage
				))
			}
		} else {
			// Restores the offers saved in onSaveInstanceState without fetching again. An absent
			// or empty list is fetched again above.
			offers = savedInstanceState.getParcelableArrayList<SegmintZoneResponseModel.SegmintOfferModel>("SEGMINT_OFFERS")!!
			showOffers()
		}

		return binding.root
	}

	/**
	 * Used by both the restore path and the success callback; the adapter gets a null listener,
	 * and a PagerAdvanceOrDialogCloseTask is posted on the main looper after 1000 ms.
	 */
	fun showOffers(){
		adapter = XSellPagerAdapter(applicationContext, offers, null)
		viewPager?.currentItem = INITIAL_INDEX
		viewPager?.setAdapter(adapter)
		viewPager?.setPageTransformer(true, XSellPagerAdapter.ZoomOutPageTransformer())

		indicator?.setViewPager(viewPager)
		indicator?.dataSetObserver?.let { adapter?.registerDataSetObserver(it) }

		Handler(Looper.getMainLooper())
				.postDelayed(PagerAdvanceOrDialogCloseTask(this, 1), 1000L)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// Pairs with the restore branch in onCreateView, which skips the fetch when this list is
		// not empty.
		outState.putParcelableArrayList("SEGMINT_OFFERS", ArrayList(offers))
	}

	override fun onSegmintSuccess(response: SegmintZoneResponseModel) {
		response?.let {
			offers = it.offers
			// For example, 0 offers tell the host and set up no pager, while 3 offers are shown.
			if(offers.isEmpty()) {
				listener?.onNoOffers()
			}
			else {
				showOffers()
			}
		}
	}

	override fun onSegmintError(error: ErrorResponse) {
		// Logs the error text before telling the host that there are no offers.
		AppLogger.logError("Error retrieving segmint offers: $error")
		listener?.onNoOffers()
	}

	/**
	 * Implemented by the host context, which is cast to this type in onAttach.
	 */
	interface SegmintOffersListener {
		fun onNoOffers()
	}
}
