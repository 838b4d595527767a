/*
 * Drives the Android loader framework for the spend insights screens. start and load create or
 * restart cursor loaders, onCreateLoader picks a provider query by loader id, and onLoadFinished
 * hands each cursor to handleCursor. handleCursor starts an InsightQueryTask only when the loader
 * matches the visible tab. Every started task is kept in a list so cancelTasks can cancel them,
 * and load only stores its arguments unless start has already set the loader manager.
 */
package com.beltera.mcs.spendinsights.controller;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.TransactionsProvider;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.spendinsights.database.InsightQueryTask;
import com.beltera.mcs.spendinsights.interfaces.InsightsListener;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.utils.StringTables;
import com.beltera.mcs.spendinsights.view.MySpendActivity;
import com.beltera.mcs.utils.OnDotAsyncTask;

import util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

public class InsightsLoaderCallbacks implements LoaderManager.LoaderCallbacks {
	
	private Activity activity;
	private LoaderManager loaderManager;
	private InsightsListener listener;
	private String extraKey;
	/**
	 * Static, so one insights map is shared by every instance through the two accessors below.
	 */
	private static Map<String, MonthlyInsight> insightsCache;
	private int tabIndex;
	private String category;
	/**
	 * Holds each task started by handleCursor; the same list is also handed to every task, and
	 * nothing here removes entries.
	 */
	private List<InsightQueryTask> tasks
		= new ArrayList<InsightQueryTask>();
	/**
	 * Set to true by start and restartLoader and to false by stop; load leaves it unchanged.
	 */
	private boolean loading;

    public InsightsLoaderCallbacks() {
    	this.loading = false;
    	// Bundle key under which load stores the joined card ids and onCreateLoader reads them
    	// back.
    	this.extraKey = IntKeyXorDecoder.decryptStringWithKey(20, "");
    }
	
    public static Map<String, MonthlyInsight> getInsightsCache(){
    	return insightsCache;
    }
    
    public static void setInsightsCache(Map<String, MonthlyInsight> insights){
    	insightsCache = insights;
    }
    
	/**
	 * Initialize loader and start background 
	 * transaction load
	 */
	public void start(int loaderId, FragmentActivity activity, InsightsListener listener){
		this.activity = activity;
		if (Integer.parseInt("") == 0) {
			this.listener = listener;
		}
		this.loaderManager = LoaderManager.getInstance(activity);
		// initLoader reuses a loader that already has this id, otherwise it calls onCreateLoader
		// with a null bundle, so the card id filter starts empty.
		loaderManager.initLoader(loaderId, null, this);
		this.loading = true;		
	}
	
	public void restartLoader(int id){
		if (loaderManager == null) {
			// Falls back to the activity saved by start, which must be a FragmentActivity.
			loaderManager = LoaderManager.getInstance((FragmentActivity) activity);
		}
		Bundle bundle = null;
		if (Integer.parseInt("") == 0) {
			bundle = new Bundle();
		} else {
			id = 1;
		}
		loaderManager.restartLoader(id, bundle, this);
		this.loading = true;		
	}
	
	/**
	 * Stop loading insights
	 */
	public void stop(int id, FragmentActivity activity) {
		// The activity argument is unused; a loader is destroyed only if start has created the
		// manager.
		if (this.loaderManager != null)	this.loaderManager.destroyLoader(id);
		this.loading = false;
	}
	
	public void load(int id, List<Long> cardIds, 
			int tabIndex, String category, InsightsListener listener) {
		String ids = StringUtils.join(cardIds);
		Bundle bundle = null;
		if (Integer.parseInt("") == 0) {
			bundle = new Bundle();
			bundle.putString(extraKey, ids);
		}
		this.tabIndex = tabIndex;
		this.category = category;
		this.listener = listener;
		if (this.loaderManager != null) {
			loaderManager.restartLoader(id, bundle, this);
		}
	}
	
	/**
	 * Handle cursor if we are on one of the SpendInsights tabs
	 */
	public void handleCursor(Loader<Cursor> loader, Cursor cursor) {
		if (cursor == null)
			return;
		// Moving to the first row and then back one leaves the cursor before row one, so a
		// moveToNext loop reads every row from the start.
		if (!cursor.isClosed()) {
			cursor.moveToFirst();
			cursor.moveToPrevious();
		}
		OnDotAsyncTask<Context, Integer, Object> task = null;
		int viewPagerIndex = -1;
		// Outside MySpendActivity the index stays -1, so only loader 102 can yield a task.
		if (activity instanceof MySpendActivity) {
			viewPagerIndex = ((MySpendActivity) activity).getViewPager().getCurrentItem();
		}
		// Loaders 101, 104 and 105 count only while the pager shows tab 0, 1 or 2 respectively,
		// while 102 counts on any tab and 103 never does; for example, 101 finishing while tab 1
		// is shown starts no task.
		if ((loader.getId() == 101 
				|| loader.getId() == 104
				|| loader.getId() == 105
				|| loader.getId() == 102)
				&& ((viewPagerIndex == 0 
						&& loader.getId() == 101)
					|| (viewPagerIndex == 1 
						&& loader.getId() == 104)
					|| (viewPagerIndex == 2 
						&& loader.getId() == 105)
					|| loader.getId() == 102)) {
			task = new InsightQueryTask(loader.getId(), 
					listener, cursor, tabIndex, category, tasks);
		}
		
		if (task != null) {
			// The task is listed before execute, so it stays in the list even when the executor
			// rejects it.
			tasks.add((InsightQueryTask) task);
			try {
				task.execute(activity);
			} catch (RejectedExecutionException e) {
				new AppLogger().logDebug(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") == 0 ? -7 : 1, ""), e.getMessage());
			}
		}
	}
	
	public boolean isLoading(){
		return this.loading;
	}
	
	public void cancelTasks(){
		for (InsightQueryTask task : tasks) {
			if (!task.isCancelled())
				task.cancel(true);
		}
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
		Loader<Cursor> loader = null;
		
		// Ids 101, 104 and 105 share one transactions query whose selection ends with the joined
		// card ids, 102 queries all transactions with no selection, 103 reads the cards provider
		// at an extended path, and any other id returns null.
		if (id == 101
				|| id == 104
				|| id == 105) {
			String cardIds = "";
			if (bundle != null && bundle.containsKey(extraKey)) {
				cardIds = bundle.getString(extraKey);
			}
			loader = new CursorLoader(activity, TransactionsProvider.CONTENT_URI, StringTables.getDefaultStrings(), 
					IntKeyXorDecoder.decryptStringWithKey(173, "") + cardIds + "", null, 
					IntKeyXorDecoder.decryptStringWithKey(131, ""));
		} else if (id == 102) {
			loader = new CursorLoader(activity, TransactionsProvider.CONTENT_URI, StringTables.getDefaultStrings(), 
					null, null, IntKeyXorDecoder.decryptStringWithKey(1711, ""));
		} else if (id == 103) {
			Uri uri = Uri.parse(CardsProvider.CONTENT_URI + IntKeyXorDecoder.decryptStringWithKey(473, "") + "");
			loader = new CursorLoader(activity, uri, StringTables.getHiddenStrings(), null, null, null);
		}

		return loader;
	}
	
	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// Cast without a check, so data that is not a Cursor throws ClassCastException.
		handleCursor(loader, (Cursor) data);
	}
	
	@Override
	public void onLoaderReset(Loader loader) {}
}
