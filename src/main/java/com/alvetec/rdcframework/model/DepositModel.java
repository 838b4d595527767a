package com.alvetec.rdcframework.model;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;

import java.util.ArrayList;
import java.util.List;

import deposit.db.DepositAccount;

/**
 * The state of the remote-deposit framework that its screens and views share: the deposit
 * database, the selected account, the number of deposits and the capture options.
 */
public final class DepositModel {

	private static final DepositModel instance = new DepositModel();

	/** Called by the auto-capture countdown when it reaches zero. */
	public interface CountdownCallback {
		void onCountdownFinished();
	}

	public RDCDatabase database;
	public DepositRepository depositRepository;
	public final MutableLiveData<DepositAccount> currentAccount = new MutableLiveData<>();
	public final MutableLiveData<Integer> depositCount = new MutableLiveData<>(0);
	public final List<CharSequence> endorsementOptions = new ArrayList<>();
	public boolean alwaysShowInstructions;
	/** The adapter that the account picker shows the deposit accounts with. */
	public Class<ArrayAdapter<DepositAccount>> accountPickerAdapterClass;

	private DepositModel() {
	}

	public static DepositModel getInstance() {
		return instance;
	}

	/** Opens the deposit database once, on the application context. */
	public static synchronized void init(Context context) {
		if (instance.database == null) {
			instance.database = Room.databaseBuilder(context.getApplicationContext(), RDCDatabase.class, "rdc.db").build();
			instance.depositRepository = new DepositRepository(instance.database);
		}
	}
}
