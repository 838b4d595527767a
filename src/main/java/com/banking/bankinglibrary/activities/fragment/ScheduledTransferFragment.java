/*
 * Lists the user's scheduled transfers in a RecyclerView and lets one row at a time reveal a
 * remove action, by swipe or, with accessibility on, with the list made long-clickable instead.
 * requestSubscriptions sends request type 1069's sibling 1067 through either a core API command or
 * a legacy request object. onLoadComplete, keyed on the request type held by AppSession, redraws
 * from the cached subscriptions in TransferUtils for 1067 and drops the selected transfer for
 * 1069. requestPending suppresses the empty state while a fetch is outstanding, and it is saved
 * with the selected transfer's id so a restored fragment can reopen that row.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tracking.AnalyticsTracker;
import app.theme.ColorResources;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.SRTEditSubscriptionActivity;
import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.components.StickyHeaderDecoration;
import com.banking.bankinglibrary.components.SwipeActionCallback;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscriptions;
import com.banking.bankinglibrary.model.request.beans.ScheduledTransferInfoObj;
import com.banking.bankinglibrary.tab.components.TextView;
import com.banking.bankinglibrary.utils.ColorConfig;
import com.banking.bankinglibrary.utils.TransferUtils;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.ScheduledTransferViewModel;
import com.banking.core.commands.DeleteScheduledTransfersCommand;
import com.banking.core.commands.GetScheduledTransfersCommand;
import com.banking.core.models.response.ErrorResponse;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import app.banking.helpers.AccessibilityUtils;
import items.ScheduledTransferItem;
import events.AppSession;
import ui.transfer.ScheduledTransferAdapter;
import ui.transfer.ScheduledTransferCallbacks;

import java.util.ArrayList;
import java.util.List;

public class ScheduledTransferFragment extends BaseBankingFragment implements
		GetScheduledTransfersCommand.ScheduledTransfersListener,
		DeleteScheduledTransfersCommand.DeleteScheduledTransfersListener,
		SwipeActionCallback.SwipeListener, ScheduledTransferCallbacks {
	public static final int DEFAULT_INDEX = 0;
	public RecyclerView recyclerView;
	public FloatingActionButton addButton;
	public ScheduledTransferAdapter adapter;
	/**
	 * Rows built by populateList: one ScheduledTransferItem for each subscription with at least
	 * one action, in sorted order. The list is replaced on each rebuild.
	 */
	public ArrayList subscriptionItems = new ArrayList();
	/**
	 * The row whose remove action is open. It is the row removed when a 1069 delete completes, and
	 * its id is saved under DELETE_TARGET_KEY.
	 */
	public ScheduledTransferItem selectedItem;
	/**
	 * Non-null when the fragment was restored; it makes onResume and setUserVisibleHint prefer the
	 * cached subscriptions over a new fetch.
	 */
	public Bundle savedState;
	/**
	 * True from requestSubscriptions until the 1067 load completes or any server message arrives;
	 * while it is true, showEmptyState does nothing.
	 */
	public boolean requestPending;

	/**
	 * Dispatches on the request type AppSession currently holds, not on an argument, so it must
	 * match the request this fragment sent.
	 */
	@Override
	public final void onLoadComplete() {
		switch (AppSession.getInstance().requestType) {
			// For the fetch result, the pending flag clears before populating, so an empty result
			// can show the empty state.
			case 1067:
				requestPending = false;
				populateList(TransferUtils.getSubscriptions(), null);
				break;
			case 1069:
				AnalyticsTracker.trackEvent(IfsAppEvent.TRACK_SRT_DELETE);

				if (selectedItem != null) {
					String idToRemove = selectedItem.getId();
					Subscriptions subscriptions = TransferUtils.getSubscriptions();

					if (subscriptions != null) {
						List<Subscription> items = subscriptions.getSubscriptions();
						// Drops the first cached subscription with the deleted id; the break stops
						// the loop right after the removal, so shifted indexes are never read.
						for (int i = DEFAULT_INDEX ; i < items.size() ; i++) {
							Subscription item = items.get(i);
							if (item.getId().equals(idToRemove)) {
								items.remove(i);
								break;
							}
						}
					}
					// The first row with the same id, if any, goes to ItemRemovalConsumer. The
					// cache and the rows are cleaned separately because the rows are separate
					// view-model objects built by populateList.
					subscriptionItems.stream()
						.filter(
							new IdMatchPredicate(idToRemove))
						.findFirst()
						.ifPresent(
							new ItemRemovalConsumer(
								this));
				}
				// Reached whether or not a row was selected, so deleting the last transfer shows
				// the empty state.
				if (TransferUtils.hasNoSubscriptions()) {
					showEmptyState();
				}
				break;
		}
	}

	public final void showEmptyState() {
		if (!requestPending) {
			((TextView) rootView.findViewById(R.id.no_transfer_txt)).setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void handleServerMessage(Message msg) {
		super.handleServerMessage(msg);
		requestPending = false;
	}

	/**
	 * Skipped when the feature is off or AppSession already holds request type 1067, which keeps a
	 * second fetch from starting. The cached subscriptions are reset on both paths before the
	 * request goes out.
	 */
	public final void requestSubscriptions() {
		if (!TransferUtils.isScheduledTransferEnabled() || AppSession.getInstance().requestType == 1067) {
			return;
		}
		requestPending = true;
		if (Utils.isCoreApiEnabled()) {
			GetScheduledTransfersCommand getScheduledTransferCommand = new GetScheduledTransfersCommand(requireContext(), this);
			TransferUtils.resetSubscriptions();
			executeCommand(getScheduledTransferCommand, R.string.loading_get_srt_message,
					1067);
		} else {
			ScheduledTransferInfoObj scheduledTransferInfoObj = new ScheduledTransferInfoObj(
					1067);
			scheduledTransferInfoObj.setFIID(Utils.formatFiid(Utils.getStringResource(R.string.fiid)));
			scheduledTransferInfoObj.setFICustomerId(AppSession.getInstance().customerId);
			TransferUtils.resetSubscriptions();
			applyBaseInfo(scheduledTransferInfoObj, false);
		}
	}

	public final View.OnClickListener addClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Request code 102 is the one onActivityResult watches to refetch after an edit.
			startActivityForResult(new Intent(appContext, SRTEditSubscriptionActivity.class),
					102);
		}
	};

	/**
	 * Records every requested id, whether handled here or not. Ids 100 and 101 build the same
	 * non-cancelable confirmation and differ only in texts: 101 uses the remove title and message,
	 * 100 the cancel ones.
	 */
	@Override
	public final Dialog createDialog(final int id) {
		BaseBankingFragment.pendingDialogId = id;
		switch (id) {
			case 100:
			case 101:
				final FragmentActivity activity = getActivity();
				AlertDialog.Builder RemovePayeeDlg = new AlertDialog.Builder(activity);
				int titleId = R.string.srt_cancel_title;
				int messageId = R.string.srt_cancel_message;
				if (101 == id) {
					titleId = R.string.srt_remove_title;
					messageId = R.string.srt_remove_message;
				}
				RemovePayeeDlg.setTitle(titleId);
				RemovePayeeDlg
						.setMessage(Utils.getStringResource(messageId));
				RemovePayeeDlg.setCancelable(false)
						.setPositiveButton(Utils.getStringResource(R.string.srt_cancel_positive_button),
								new MultiActionDialogListener(this, 2))
						.setNegativeButton(Utils.getStringResource(R.string.srt_cancel_negative_button),
								new FragmentDialogClickListener(this, 2));
				final AlertDialog alertDialog = RemovePayeeDlg.create();
				return alertDialog;
			default:
				return super.createDialog(id);
		}
	}

	@Override
	public final void onSwiped(RecyclerView.ViewHolder viewHolder, float dX, int direction) {
	}

	/**
	 * Closes the remove action on every other open row and then records the new selection, so
	 * after this call only the selected row can show it.
	 */
	public final void deselectOthers(ScheduledTransferItem selectedItem) {
		for (ScheduledTransferItem item : (ArrayList<ScheduledTransferItem>) subscriptionItems) {
			if (item.isShowingRemove() && !item.equals(selectedItem)) {
				int index = subscriptionItems.indexOf(item);
				setItemRemoveState(item, false, index);
			}
		}
		this.selectedItem = selectedItem;
	}

	/**
	 * Sorts the cached list in place with SubscriptionComparator, then rebuilds the rows, skipping
	 * subscriptions that have no actions. Example: three subscriptions where one has an empty
	 * action list give two rows. A row whose id matches scrollTo, ignoring case, opens its remove
	 * action and becomes selectedItem; a null scrollTo matches nothing.
	 */
	public final void populateList(Subscriptions subscriptions, String scrollTo) {
		if (subscriptions != null) {
			List<Subscription> items = subscriptions.getSubscriptions();
			if (items != null && !items.isEmpty()) {
				rootView.findViewById(R.id.no_transfer_txt).setVisibility(View.GONE);
				recyclerView.setVisibility(View.VISIBLE);
				items.sort(new TransferUtils.SubscriptionComparator());
				subscriptionItems = new ArrayList(items.size());
				for (Subscription item : items) {
					if (item.getSubscriptionActions().size() > 0) {
						final ScheduledTransferViewModel viewModel = new ScheduledTransferViewModel(item);
						subscriptionItems.add(viewModel);
						if (viewModel.subscriptionId.equalsIgnoreCase(scrollTo)) {
							setItemRemoveState(viewModel, true, subscriptionItems.indexOf(viewModel));
							selectedItem = viewModel;
						}
					}
				}
				adapter.setItems(subscriptionItems);
			} else {
				showEmptyState();
			}
		} else {
			showEmptyState();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = wrapInflater(inflater).inflate(R.layout.fragment_schedule_transfer, container, false);
		recyclerView = rootView.findViewById(R.id.schedule_transfer_list);
		adapter = new ScheduledTransferAdapter(requireContext(), ScheduledTransferFragment.this);
		recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration(new StickyHeaderDecoration(recyclerView, adapter));
		recyclerView.addItemDecoration(
			new DividerItemDecoration(
				requireContext(),
				new LinearLayoutManager(getContext()).getOrientation()));
		// Swipe is wired only when accessibility is off; otherwise the list is made long-clickable
		// instead.
		if (!AccessibilityUtils.isAccessibilityEnabled(getApplicationContext())) {
			final SwipeActionCallback swipeActionCallback = new SwipeActionCallback(adapter, ScheduledTransferFragment.this);
			swipeActionCallback.swipeEnabled = true;
			swipeActionCallback.dragEnabled = false;
			ItemTouchHelper touchHelper = new ItemTouchHelper(swipeActionCallback);
			touchHelper.attachToRecyclerView(recyclerView);
		} else {
			recyclerView.setLongClickable(true);
		}
		addButton = rootView.findViewById(R.id.schedule_transfer_btn);
		addButton.setBackgroundTintList(ColorConfig.toColorStateList(ColorResources.getButtonColor()));
		// Kept so onResume and setUserVisibleHint can tell a restore from a fresh start. The
		// pending flag is read back so a restored fragment still hides the empty state while its
		// fetch may be in flight.
		savedState = savedInstanceState;
		if (savedInstanceState != null) {
			requestPending = savedInstanceState.getBoolean(REQUEST_STATE_KEY, false);
		}
		return rootView;
	}

	/**
	 * Fetches on a fresh, visible start with nothing cached, or with the core API whenever nothing
	 * is cached. In every other case it redraws from the cache with no scroll target.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		if (savedState == null && TransferUtils.hasNoSubscriptions() && getUserVisibleHint()) {
			requestSubscriptions();
		} else if (Utils.isCoreApiEnabled() && TransferUtils.hasNoSubscriptions()) {
			requestSubscriptions();
		} else {
			populateList(TransferUtils.getSubscriptions(), null);
		}
	}

	/**
	 * For request 102, only results 103, 104 and 105 from the edit screen refetch, and other
	 * results are ignored; other request codes go to the base class.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 102: {
				switch (resultCode) {
					case 103:
					case 104:
					case 105:
						requestSubscriptions();
						break;
				}
			}
			break;
			default: {
				super.onActivityResult(requestCode, resultCode, data);
			}
			break;
		}
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setViewState(0);
		addButton.setOnClickListener(addClickListener);
		AnalyticsTracker.trackState(IfsAppState.TRACK_SRT_LIST_PAGE);
	}

	private static final String REQUEST_STATE_KEY = "REQUEST_STATE_KEY";
	private static final String DELETE_TARGET_KEY = "DELETE_TARGET_KEY";

	/**
	 * Saves the open row's id, which setUserVisibleHint passes to populateList as the scroll
	 * target, and the pending flag that onCreateView reads back.
	 */
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (selectedItem != null) {
			outState.putString(DELETE_TARGET_KEY, selectedItem.getId());
		}
		outState.putBoolean(REQUEST_STATE_KEY, requestPending);
	}

	@Override
	public final void onDeleteSuccess() {
		onAppCheck(true);
	}

	@Override
	public final void onDeleteFailure(ErrorResponse errorResponse) {
		handleErrorResponse(errorResponse);
	}

	/**
	 * Notifies the adapter only on a real change, so repeated calls for the same state do not
	 * rebind the row.
	 */
	public final void setItemRemoveState(ScheduledTransferItem item, boolean showRemove, int index) {
		if (item.isShowingRemove() != showRemove) {
			item.setShowRemove(showRemove);
			adapter.notifyItemChanged(index);
		}
	}

	/**
	 * Does nothing when the feature is off or the page becomes hidden. A fresh start with nothing
	 * cached fetches; otherwise the list redraws and reopens the saved delete target if there was
	 * one.
	 */
	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (!TransferUtils.isScheduledTransferEnabled() || !isVisibleToUser) {
			return;
		}
		if (savedState == null && TransferUtils.getSubscriptions() == null) {
			requestSubscriptions();
		} else {
			String scrollTo;
			if (savedState != null) {
				scrollTo = savedState.getString(DELETE_TARGET_KEY);
			} else {
				scrollTo = null;
			}
			populateList(TransferUtils.getSubscriptions(), scrollTo);
		}
	}

	/** The rows shown, for the row listeners: the same list as subscriptionItems. */
	public final ArrayList getTransferItems() {
		return subscriptionItems;
	}

	/** Shows or hides the remove action of the row at the index (see setItemRemoveState). */
	public final void updateTransferItem(ScheduledTransferItem item, boolean showRemove, int index) {
		setItemRemoveState(item, showRemove, index);
	}

	/** Asks to confirm the removal: dialog 100 for a scheduled transfer, 101 for an expired one. */
	public final void setTransferType(int removeDialogId) {
		showDialog(removeDialogId);
	}

	/** Makes the row the selected one, collapsing the remove action of the others. */
	public final void onTransferItemSelected(ScheduledTransferItem item) {
		deselectOthers(item);
	}
}
