package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.banking.helpers.ViewFinder;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.userConfiguration.AccountsConfiguration;

import di.com.commonmodule.datacontainers.WearBalance;

import itemtouch.ItemTouchAdapter;
import itemtouch.ItemTouchViewHolder;
import util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Adapter for Quick Balance Accounts customization list
 */
public final class QuickBalanceAccountsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
    ItemTouchAdapter {
  /** Instance fields */
  public final Context context;
  public final int dragColor;
  public final int fillColor;
  public boolean reorderEnabled;
  /**
   * Rebuilt only by filterEnabledBalances. Swaps and switch toggles do not update it until that
   * runs again.
   */
  public final ArrayList<WearBalance> enabledBalances = new ArrayList<WearBalance>(); // ENABLED LIST subset of allBalances
  public final ArrayList<WearBalance> allBalances = new ArrayList<WearBalance>(); // ALL LIST in latest order - superset...
  public boolean orderChanged = false; // Flag if the final order is different from the initial order

  /**
   * Create an instance of this adapter
   * @param reorderEnabled whether order can be changed / are there drag handles
   */
  public QuickBalanceAccountsAdapter(final FragmentActivity context, final List<WearBalance> accounts, final boolean reorderEnabled) {
    super();

    // Set the instance fields
    this.context = context;
    dragColor = ContextCompat.getColor(context, R.color.account_list_item_drag);
    fillColor = ContextCompat.getColor(context, R.color.account_list_item_fill);
    this.reorderEnabled = reorderEnabled;

    // Copy the original account balances
    if (null != accounts) {
      allBalances.addAll(accounts);
    }

    // Populate enabled balances
    filterEnabledBalances();
  }

  /**
   * Handle an item being moved
   * @param viewHolder holder of the moved item
   * @param target_viewHolder holder at the target position
   */
  @Override
  public boolean onItemMove(final RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder target_viewHolder) {
    // In reorder mode, positions index allBalances, which matches getItemCount.
    final int oldPos = viewHolder.getAdapterPosition();
    int newPos = target_viewHolder.getAdapterPosition();

    if (reorderEnabled) {
      // Exchange the row positions in list (only if allowed)
      Collections.swap(allBalances, oldPos, newPos);

      // Signals RecyclerView adapter that it has changed item positions
      notifyItemMoved(oldPos, newPos);

      // Mark order as changed
      orderChanged = true;
    }

    // Returns true even when reordering is off and nothing moved.
    return true;
  }

  @Override
  public void onItemDismiss(final RecyclerView.ViewHolder viewHolder, int position) {
    // Nothing to do - we don't expect swipes
  }

  /**
   * Return the item count (not necessarily same as original, if some are disabled)
   */
  @Override
  public int getItemCount() {
    // Reorder mode lists every account with switches. Otherwise it lists only the enabled ones.
    return (reorderEnabled ? allBalances : enabledBalances).size();
  }

  /**
   * Filter the enabled balances from all balances.
   * @return number of enabled balances
   */
  public int filterEnabledBalances() {
    enabledBalances.clear();
    for (final WearBalance balance : allBalances) {
      if (balance.isQuickBalanceEnabled()) {
        enabledBalances.add(balance);
      }
    }
    return enabledBalances.size();
  }

  /**
   * Set the holder display fields
   */
  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    final AccountViewHolder vh = (AccountViewHolder) holder;

    List<WearBalance> usedList = this.reorderEnabled ? this.allBalances : enabledBalances;
    // A position past the end is clamped to the last item.
    final WearBalance balance = usedList.get(position >= usedList.size() ? usedList.size()-1 : position);
    vh.balance = balance;

    // Account name and number
    String accountNumber = balance.getAccountNumber();

    AccountsConfiguration accountsConfigModel = ViewFinder.getConfiguration(AccountsConfiguration.class);
    boolean isAccountsCodeHidingApplicable = accountsConfigModel != null && accountsConfigModel.shouldHideMemberNumber();

    // With member-number hiding on, "12:3456" is shown as "3456".
    if (isAccountsCodeHidingApplicable && accountNumber != null && accountNumber.contains(":") && !StringUtils.isBlank(accountNumber)) {
      // Only applicable if number contains member id (most won't)
      int memberNumSeparatorIndex = accountNumber.indexOf(":");
      if (memberNumSeparatorIndex == -1) {
        accountNumber = "";
      } else {
        accountNumber = accountNumber.substring(memberNumSeparatorIndex + 1);
      }
    }
    vh.accountName.setText(balance.getDisplayName());
    vh.accountNumber.setText(accountNumber);

    // Account ENABLED switch
    vh.enabledSwitch.setChecked(vh.balance.isQuickBalanceEnabled());

    // Specific item background
    vh.itemView.setBackgroundColor(vh.defaultColor);

    if (reorderEnabled) {
      vh.dragHandle.setVisibility(View.VISIBLE);
      vh.enabledSwitch.setVisibility(View.VISIBLE);
      vh.enabledSwitch.setOnCheckedChangeListener(new EnabledChangeListener(vh));
    } else {
      vh.dragHandle.setVisibility(View.GONE);
      vh.enabledSwitch.setVisibility(View.GONE);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    final LayoutInflater inflater = LayoutInflater.from(context);

    // fillColor becomes the holder's defaultColor and dragColor its selectedColor.
    return new AccountViewHolder(inflater.inflate(R.layout.quick_balance_account_item, parent, false),
        fillColor, dragColor);
  }

  /**
   * Orders enabled balances before disabled ones
   */
  public static final class EnabledFirstComparator implements Comparator<WearBalance> {

    /**
     * Set to true once any comparison puts an enabled balance ahead of a disabled one. compare
     * never resets it.
     */
    public boolean moved = false;

    @Override
    public int compare(WearBalance o1, WearBalance o2) {
      if (o1.isQuickBalanceEnabled()) {
        if (!o2.isQuickBalanceEnabled()) {
          moved = true;
          return -1;
        }
      } else {
        if (o2.isQuickBalanceEnabled()) {
          return 1;
        }
      }
      return 0;
    }
  }

  /**
   * A holder for accounts
   */
  public final static class AccountViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
    public final TextView accountName;
    public final TextView accountNumber;
    public final Switch enabledSwitch;
    public WearBalance balance;
    public final ImageView dragHandle;

    public final int defaultColor;
    public final int selectedColor;
    public AccountViewHolder(final View itemView, final int defaultColor, final int selectedColor) {
      super(itemView);

      this.defaultColor = defaultColor;
      this.selectedColor = selectedColor;

      accountName = (TextView) itemView.findViewById(R.id.account_name_text);
      accountNumber = (TextView) itemView.findViewById(R.id.account_number_text);
      enabledSwitch = (Switch) itemView.findViewById(R.id.account_enabled_switch);
      dragHandle = (ImageView) itemView.findViewById(R.id.account_drag_handle);
    }

    @Override
    public void onItemSelected() {
      itemView.setBackgroundColor(selectedColor);
    }

    @Override
    public void onItemClear() {
      itemView.setBackgroundColor(defaultColor);
    }
  }

  /**
   * Handle change of the ENABLED states of widgets in the list
   */
  public final class EnabledChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final AccountViewHolder vh;

    public EnabledChangeListener(AccountViewHolder vh) {
      this.vh = vh;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      // Handle state change
      if (isChecked && !vh.balance.isQuickBalanceEnabled()) {
        vh.balance.setQuickBalanceEnabled(true);
        orderChanged = true;
      } else if (!isChecked && vh.balance.isQuickBalanceEnabled()) {
        vh.balance.setQuickBalanceEnabled(false);
        orderChanged = true;
      }
    }
  }
}
