/*
 * Binds subscription links to rows that carry an on/off switch and, only when push is on and the
 * link has a condition, a condition area that is either editable or read-only. The constructor
 * walks the links once and gives each distinct account identifier a section index in first-seen
 * order; the header and SectionIndexer methods use that index to group links by account. Switch
 * changes and edit clicks go through one SubscriptionSwitchListener per link, which updates the
 * link, hands it to the controller and refreshes the list. refreshLink copies new data into the
 * entry with the same account and type.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.Switch;
import android.widget.TextView;

import app.theme.ColorResources;
import app.subscriptions.SubscriptionManager;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.PushNotificationSettingsFragment;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionLink;
import com.banking.bankinglibrary.utils.Utils;
import listheaders.RowViewProvider;
import listeners.SubscriptionLinkListener;
import collection.AccountNicknameMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class PushSubscriptionAdapter extends ArrayAdapter implements RowViewProvider, SectionIndexer
{
	public final SubscriptionLinkListener controller;
	
	public final List<SubscriptionLink> subscriptionLinks;
	public final LayoutInflater inflater;

	/**
	 * Distinct account identifiers in the order they first appear; a section index is a position
	 * in this list.
	 */
	public final ArrayList accountIdentifiers;
	/**
	 * Maps each account identifier to its index in accountIdentifiers.
	 */
	public final HashMap accountPositions;
	/**
	 * Cache of SubscriptionSwitchListener objects, so rebinding a row reuses the listener already
	 * made for its link.
	 */
	public final ArrayList listeners;
	
	public final AccountNicknameMap<String, String> accountNames;
	public final Context context;
	
	public PushSubscriptionAdapter(Context context, PushNotificationSettingsFragment controller, ArrayList subscriptionLinks, AccountNicknameMap accountNames)
	{
		super(context, 0, subscriptionLinks);
		
		this.controller = controller;
		this.subscriptionLinks = subscriptionLinks;
		this.context = context;
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		accountIdentifiers = new ArrayList();
		accountPositions = new HashMap();
		listeners = new ArrayList();
		
		this.accountNames = accountNames;
		
		// Example: links for accounts A, B, A, C give accountIdentifiers [A, B, C] and positions A
		// to 0, B to 1, C to 2; the second A is skipped, so pos counts distinct accounts only.
		Iterator i = ((ArrayList)subscriptionLinks).iterator();
		int pos = 0;
		
		while (i.hasNext())
		{
			SubscriptionLink sl = (SubscriptionLink)i.next();
			
			if (accountIdentifiers.contains(sl.getAccountIdentifier()) == false)
			{
				accountIdentifiers.add(sl.getAccountIdentifier());
				accountPositions.put(sl.getAccountIdentifier(), Integer.valueOf(pos));
				
				pos++;
			}
		}
	}
	
	/*
	 *	reuses the listener already bound to this link, or creates and keeps a new one
	 */
	public final SubscriptionSwitchListener getListener(SubscriptionLink link)
	{
		SubscriptionSwitchListener listener = null;
		
		Iterator i = listeners.iterator();
		
		// Stops at the first cached listener whose link equals the given one; listeners whose link
		// was cleared are skipped but stay in the list.
		while ((listener == null) && (i.hasNext()))
		{
			listener = (SubscriptionSwitchListener) i.next();
			
			SubscriptionLink l = listener.linkRef.get();
			
			if ((l == null) || (l.equals(link) == false))
			{
				listener = null;
			}
		}
		
		// A new listener is added for each link that has no matching cached listener, so the cache
		// grows by at most one entry per call.
		if (listener == null)
		{
			listener = new SubscriptionSwitchListener(this, link);
			listeners.add(listener);
		}
		
		return listener;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		SubscriptionLink subLink;
		View rowView;
		
		rowView = convertView;
		
		if (convertView == null) 
		{
			rowView = inflater.inflate(R.layout.push_notification_list_cell, parent, false);
		}
		
		subLink = subscriptionLinks.get(position);
		
		if (subLink != null)
		{
			if (subLink.getSubscriptionCondition().isEditable())
			{
				boolean isOn = subLink.isPushOn();
				boolean hasCondition = subLink.getSubscriptionCondition().hasNoCondition() == false;
				
				String eventName = SubscriptionManager.getConditionLabel(subLink.getEventType(), context);
				
				TextView eventText = (TextView) rowView.findViewById(R.id.event_type_text);
				String textStr = SubscriptionManager.getEventTypeText(subLink.getEventType(), context);     
				eventText.setText(textStr);
				
				SubscriptionSwitchListener listener = getListener(subLink);
				
				/*
				 *	set up on/off switch
				 */
				
				Switch swit = (Switch) rowView.findViewById(R.id.channel_switch);
				
				// The old listener is detached first because a recycled row may still carry
				// another link's listener, and setChecked would fire it and change or sync that
				// other link.
				swit.setOnCheckedChangeListener(null);
				swit.setChecked(isOn);
				swit.setOnCheckedChangeListener(listener);
				
				/*
				 *	set up editing	
				 */
				
				TextView editControl = (TextView) rowView.findViewById(R.id.condition_target);
				// Clears the click target left by a recycled row so a tap cannot open a previously
				// bound link.
				editControl.setOnClickListener(null);
				
				// The nickname is null when the account has no entry in accountNames; it still
				// becomes the switch's content description.
				String accountNickname = this.accountNames.getOrDefault(subLink.getAccountIdentifier(), null);
				
				swit.setContentDescription(accountNickname);
				
				LinearLayout conditionLayout = (LinearLayout) rowView.findViewById(R.id.condition_layout);
				
				// Condition controls are shown only when push is on and the link has a condition;
				// otherwise the row reads as a plain on/off switch.
				if ((isOn == false) || (hasCondition == false))
				{
					/*
					 *	no condition to edit: hide the editing controls
					 */
					
					int stringId = swit.isChecked() ? R.string.notifications_accessibility_switch_on : R.string.notifications_accessibility_switch_off;
					
					editControl.setEnabled(false);
					editControl.setVisibility(View.GONE);
					editControl.setText("");
					
					conditionLayout.setVisibility(View.GONE);
					
					// The accessibility text for a plain switch row combines the on or off string
					// with the nickname and the event text.
					rowView.setContentDescription(Utils.formatString(stringId, accountNickname, eventText.getText()));
				}
				else
				{
					/*
					 * set up editable condition link cell
					 */
					
					int stringId = swit.isChecked() ? R.string.notifications_accessibility_edit_switch_on : R.string.notifications_accessibility_edit_switch_off;
					
					TextView eventSubtext = (TextView) rowView.findViewById(R.id.condition_label);
					
					// An empty or null condition label is hidden rather than shown as an empty
					// line.
					if ((eventName != null) && (eventName.length() > 0))
					{
						String eventSubtextLabel = eventName;
						eventSubtext.setVisibility(View.VISIBLE);
						eventSubtext.setText(eventSubtextLabel);
					}
					else
					{
						eventSubtext.setText("");
						eventSubtext.setVisibility(View.GONE);
					}
					
					editControl.setText(subLink.getSubscriptionCondition().getEditorValue());
					editControl.setOnClickListener(listener);
					editControl.setVisibility(View.VISIBLE);
					editControl.setEnabled(true);
					
					conditionLayout.setVisibility(View.VISIBLE);
					
					// The row and the edit control both get descriptions that include the label
					// and the current editor value, so the value is announced before and during
					// editing.
					rowView.setContentDescription(Utils.formatString(stringId, accountNickname, eventText.getText(), eventSubtext.getText(), editControl.getText()));
					editControl.setContentDescription(Utils.formatString(R.string.notifications_accessibility_edit, accountNickname, eventText.getText(), eventSubtext.getText(), editControl.getText()));
				}
			}
			else
			{
				// A non-editable condition binds the switch the same way but never gives the edit
				// control a value or a click target.
				boolean isOn = subLink.isPushOn();
				boolean hasCondition = subLink.getSubscriptionCondition().hasNoCondition() == false;
				
				String eventName = SubscriptionManager.getConditionLabel(subLink.getEventType(), context);
				
				TextView eventText = (TextView) rowView.findViewById(R.id.event_type_text);
				String textStr = SubscriptionManager.getEventTypeText(subLink.getEventType(), context);     
				eventText.setText(textStr);
				
				SubscriptionSwitchListener listener = getListener(subLink);
				
				/*
				 *	set up on/off switch
				 */
				
				Switch swit = (Switch) rowView.findViewById(R.id.channel_switch);
				
				swit.setOnCheckedChangeListener(null);
				swit.setChecked(isOn);
				swit.setOnCheckedChangeListener(listener);
				
				/*
				 *	condition is not editable: the edit control stays hidden
				 */
				
				TextView editControl = (TextView) rowView.findViewById(R.id.condition_target);
				editControl.setOnClickListener(null);
				// Clearing the text and hiding the control matters when the recycled row was last
				// used for an editable link.
				editControl.setText("");
				editControl.setVisibility(View.GONE);
				
				String accountNickname = this.accountNames.getOrDefault(subLink.getAccountIdentifier(), null);
				
				swit.setContentDescription(accountNickname);
				
				LinearLayout conditionLayout = (LinearLayout) rowView.findViewById(R.id.condition_layout);
				
				if ((isOn == false) || (hasCondition == false))
				{
					conditionLayout.setVisibility(View.GONE);
					
					int stringId = swit.isChecked() ? R.string.notifications_accessibility_switch_on : R.string.notifications_accessibility_switch_off;
					rowView.setContentDescription(Utils.formatString(stringId, accountNickname, eventText.getText()));
				}
				else
				{
					/*
					 *	show the read-only condition next to its label
					 */
					
					int stringId = swit.isChecked() ? R.string.notifications_accessibility_visible_switch_on : R.string.notifications_accessibility_visible_switch_off;
					
					TextView eventSubtext = (TextView) rowView.findViewById(R.id.condition_label);
					
					// With a label "L" and editor value "V" the read-only subtext reads "L V";
					// without a label the value is shown alone.
					if ((eventName != null) && (eventName.length() > 0))
					{
						eventSubtext.setVisibility(View.VISIBLE);
						eventSubtext.setText(eventName + " " + subLink.getSubscriptionCondition().getEditorValue());
					}
					else
					{
						eventSubtext.setText(subLink.getSubscriptionCondition().getEditorValue());
						eventSubtext.setVisibility(View.VISIBLE);
					}
					
					rowView.setContentDescription(Utils.formatString(stringId, accountNickname, eventText.getText(), eventSubtext.getText()));
					conditionLayout.setVisibility(View.VISIBLE);
				}
			}
		}
		
		return rowView;
	}
	
	/**
	 * The listener holds weak references, so cached listeners do not keep the adapter or a link
	 * alive; each handler does nothing once either is cleared.
	 */
	public static final class SubscriptionSwitchListener implements CompoundButton.OnCheckedChangeListener, View.OnClickListener
	{
		public final WeakReference<PushSubscriptionAdapter> adapterRef;
		public final WeakReference<SubscriptionLink> linkRef;
		
		public SubscriptionSwitchListener(PushSubscriptionAdapter adapter, SubscriptionLink link)
		{
			adapterRef = new WeakReference(adapter);
			linkRef = new WeakReference(link);
		}
	
		@Override
		public final void onCheckedChanged(CompoundButton button, boolean isChecked) 
		{
			SubscriptionLink link = linkRef.get();
			PushSubscriptionAdapter adapter = adapterRef.get();
			
			// Acting only when the state differs means a setChecked that already matches the link
			// causes no sync; notifyDataSetChanged then rebinds rows so condition controls appear
			// or disappear.
			if ((adapter != null) && (link != null) && (link.isPushOn() != isChecked))
			{
				link.setPushOn(isChecked);
				
				adapter.controller.queueSync(link);
				
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onClick(View v) 
		{
			SubscriptionLink link = linkRef.get();
			PushSubscriptionAdapter adapter = adapterRef.get();
			
			if ((link != null) && (adapter != null))
			{
				// Only an edit click opens the link; the checked-change path above calls the
				// controller without this check.
				if (adapter.controller != null)
				{
					adapter.controller.onLinkSelected(link);
				}
			}
		}
	}
	
	/**
	 * Copies the given link's data into the first entry with the same account and event type, and
	 * refreshes the list only when such an entry was found.
	 */
	public final void refreshLink(SubscriptionLink link)
	{
		boolean updated = false;
		Iterator i;
		
		i = subscriptionLinks.iterator();
		
		while ((updated == false) && (i.hasNext()))
		{
			SubscriptionLink sl = (SubscriptionLink) i.next();

			if (sl.isMatchingAccountAndType(link) == true)
			{
				sl.reset(link);
				updated = true;
			}
		}
		
		if (updated == true)
		{
			notifyDataSetChanged();
		}
	}
	
	@Override
	public final Object getItem(int position)
	{
		return subscriptionLinks.get(position); 
	}
	
	/**
	 * The header id is the account's section index, so rows of one account share a header; a null
	 * link or an unknown account yields 0 and falls under the first header.
	 */
	@Override
	public final long getHeaderId(int position) 
	{
		SubscriptionLink sl = subscriptionLinks.get(position);
		
		long ret = 0;
		
		if (sl != null)
		{
			Object o = accountPositions.get(sl.getAccountIdentifier());
			
			if (o != null)
			{
				ret = ((Integer) o).longValue();
			}
		}

		return ret;
	}

	@Override
	public final View getHeaderView(int position, View convertView, ViewGroup parent) 
	{
		// The header shows the nickname of the account of the link at this position; it is empty
		// for a null link and may be null when the account has no nickname.
		View rowView;
		
		rowView = convertView;
		
		SubscriptionLink sl;
		String accountNickname;
		
		if (convertView == null) 
		{
			rowView = inflater.inflate(R.layout.push_notification_list_header, parent, false);
		}
		
		sl = subscriptionLinks.get(position);
		
		accountNickname = "";
		
		if (sl != null)
		{
			String accountIdentifier = sl.getAccountIdentifier();
			
			accountNickname = this.accountNames.getOrDefault(accountIdentifier, null);
		}
		
		TextView view = (TextView) rowView.findViewById(R.id.account_name_header);
		view.setText(accountNickname);
		
		view.setContentDescription(accountNickname);
		
		// The background colour is set on every bind, so a recycled header always picks up the
		// current header colour.
		view.setBackgroundColor(ColorResources.getHeaderBackgroundColor());
		
		return rowView;
	}

	/**
	 * The section is clamped into the range of accountIdentifiers, and the result is the first
	 * link whose account matches ignoring case. Example: with identifiers [A, B], section 5
	 * becomes 1, giving the position of the first B link. With no links the loop never runs and 0
	 * is returned.
	 */
	@Override
	public final int getPositionForSection(int section)
	{
		int ret = 0;
		
		int pos = section;
		
		if (pos >= accountIdentifiers.size())
		{
			pos = accountIdentifiers.size() - 1;
		}
		else if (pos < 0)
		{
			pos = 0;
		}
		
		for (int i = 0; i < subscriptionLinks.size(); i ++)
		{
			SubscriptionLink subscriptionLink = subscriptionLinks.get(i);
			
			if (((String) accountIdentifiers.get(pos)).equalsIgnoreCase(subscriptionLink.getAccountIdentifier()) == true)
			{
				ret = i;
				break;
			}
		}
		
		return ret;
	}

	/**
	 * The position is clamped into the list, and its account's index in accountIdentifiers is
	 * returned; indexOf gives -1 when the identifier is absent.
	 */
	@Override
	public final int getSectionForPosition(int position)
	{
		int ret = 0;
		
		int pos = position;
		
		if (pos >= subscriptionLinks.size())
		{
			pos = subscriptionLinks.size() - 1;
		}
		else if (pos < 0)
		{
			pos = 0;
		}
		
		SubscriptionLink liveLinkWrapper = subscriptionLinks.get(pos);
		
		if (liveLinkWrapper != null)
		{
			ret = accountIdentifiers.indexOf(liveLinkWrapper.getAccountIdentifier());
		}
		
		return ret;
	}

	/**
	 * The section objects are the account identifiers themselves, in first-seen order.
	 */
	@Override
	public final Object[] getSections()
	{
		return (String[]) accountIdentifiers.toArray(new String[0]);
	}
}
