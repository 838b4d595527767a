package com.beltera.mcs.spendinsights.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.spendinsights.utils.SpendInsightUtils;
import com.beltera.mcs.utils.CommaJoiner;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter used to display the user's cards in a list.
 */
public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardViewHolder> {

	// The context
	private final Context context;
	
	/**
	 * The {@link OnCardClickListener} notified when a card is tapped.
	 */
	private final OnCardClickListener listener;
	
	/**
	 * An {@link ArrayList} containing the cards shown in the list.
	 */
	private final List<OndotCard> cards;
	
	public CardListAdapter(Context context, OnCardClickListener listener) {
		this.context = context;
		this.listener = listener;
		cards = new ArrayList<OndotCard>();
	}

	/**
	 * This listener is called when the user taps on a given card.
	 */
	public interface OnCardClickListener {

		/**
		 * This is called when the user taps on a card.
		 * 
		 * @param card
		 *            - the card that was tapped by the user.
		 */
		void onCardClick(final OndotCard card);

	}

	/**
	 * The spend screen's card listener: it takes the tapped card as the selected one.
	 */
	public interface CardClickListener extends OnCardClickListener {

		void onCardSelected(OndotCard card);

		@Override
		default void onCardClick(final OndotCard card) {
			onCardSelected(card);
		}
	}

	@Override
	public int getItemCount() {
		try {
			return cards.size();
		} catch (CardListAdapter$IOException ex) {
			return 0;
		}
	}

	/**
	 * This method is called when new cards are loaded so we can display them
	 * in the list.
	 * 
	 * @param newCards
	 *            - List of new cards to display
	 */
	public void addCards(final List<OndotCard> newCards) {
		if (newCards != null && !newCards.isEmpty()) {
			cards.clear();
			cards.addAll(newCards);
			notifyDataSetChanged();
		}
	}

	@Override
	public void onBindViewHolder(final CardViewHolder holder, final int position) {
		try {
			CardViewHolder.bindCard(holder, cards.get(position));
		} catch (CardListAdapter$IOException ex) {

		}
	}

	@Override
	public CardViewHolder onCreateViewHolder(final ViewGroup parent,
			final int viewType) {
		try {
			final View root = LayoutInflater.from(context).inflate(
					R.layout.item_card_list, parent, false);
			return new CardViewHolder(root);
		} catch (CardListAdapter$IOException ex) {

		}
		
		return null;
	}

	/**
	 * The {@link RecyclerView.ViewHolder} used in this adapter.
	 */
	public class CardViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		/**
		 * Shows the masked card number.
		 */
		private final TextView numberView;
		public static void bindCard(CardViewHolder _this, OndotCard card)
		{
			try 
			{
				_this.bind(card);
			}
			catch(CardListAdapter$IOException ex)
			{
				
			}
		}
		private void bind(final OndotCard card) {
			if (null == card || null == card.getCrdNo()) {
				return;
			}

			final String maskedCardNumber = SpendInsightUtils.getMaskedCardEnding(card.getCrdNo(), context);
	
			// Set the crdNo number
			numberView.setText(maskedCardNumber);
			
			StringBuilder contentDescription = new StringBuilder();
			contentDescription.append(maskedCardNumber);
			
			String numDescription = IntKeyXorDecoder.decryptStringWithKey(975, "");
			contentDescription.append(numDescription);
			numberView.setContentDescription(contentDescription.toString());
		
			if( !maskedCardNumber.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(13, "")) ) {
				StringBuilder contentDescription1 = new StringBuilder();
				contentDescription1.append(context.getString(R.string.card_number_masked_accessibility));
				String descriptionPart = IntKeyXorDecoder.decryptStringWithKey(68, "");
				contentDescription1.append(descriptionPart);
				String spellDigits = maskedCardNumber.substring( maskedCardNumber.length() - 4 ); // get last four digits of masked code
				contentDescription1.append(CommaJoiner.joinWithCommas(spellDigits));
				numberView.setContentDescription(contentDescription1.toString());
			}
			
			// Store the card in the view
			numberView.setTag(card);
		}

		/**
		 * 
		 * @param view
		 *            - the root {@link View} to bind to this
		 *            {@link RecyclerView.ViewHolder}
		 */
		public CardViewHolder(final View view) {
			super(view);
			numberView = (TextView) view.findViewById(R.id.txt_card_number);
			numberView.setOnClickListener(this);
		}

		@Override
		public void onClick(final View v) {
			if (null != listener) {
				OndotCard selectedCard = (OndotCard) v.getTag();
				listener.onCardClick(selectedCard);
			}
		}
	}
}
