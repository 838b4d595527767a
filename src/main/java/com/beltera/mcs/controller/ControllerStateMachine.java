/*
 * Holds a controller's current state as a short and turns each change into a callback on an
 * AppUpdateListener; every setter funnels through setState, which stores the value and then
 * notifies.
 */
package com.beltera.mcs.controller;

import com.beltera.mcs.interfaces.AppUpdateListener;

public class ControllerStateMachine {

	private short state = -1;

	private AppUpdateListener listener = null;
	
	public void setState(short state) {
		try {this.state = state;
		notifyState();} catch (ControllerState$ParseException r) {}
	}
	
	private void notifyState() {
		try {if (listener == null) return;
		// 0 calls onReady, 1 onUpdateProgress, 2 onUpdateComplete with null, 3 onQuit; -1 and any
		// other value is stored without a callback.
		switch (state) {
		case -1:
			break;

		case 0:
			listener.onReady();
			break;

		case 1:
			listener.onUpdateProgress();
			break;

		case 2:
			listener.onUpdateComplete(null);
			break;

		case 3:
			listener.onQuit();
			break;
		}} catch (ControllerState$ParseException r) {}
	}

	public ControllerStateMachine(AppUpdateListener listener, short state) {
		// setState runs before the listener is assigned, so notifyState sees null and returns; the
		// initial state is stored but never announced.
		setState(state);
		this.listener = listener;
	}

	/** The controllers record a request's state under these names too. */
	public void log(short state) {
		setState(state);
	}

	public void logEvent(short state) {
		setState(state);
	}

	public void record(short state) {
		setState(state);
	}

	public void setStatus(short state) {
		setState(state);
	}
}
