/*
 * Keeps one shared holder for the details of a tapped push notification: its id, operation id,
 * category, button, payload and flags. Code that handles the push fills the fields through the
 * setters, and later code reads them through the getters. sendBroadCast packs several of these
 * fields into an Intent addressed to this app's own package. resetValues clears that navigation
 * state between pushes, while newNotificationDataForUpdate has its own reset. The instance is
 * created lazily and shared, so every caller reads and writes the same mutable fields.
 */
package com.beltera.mcs.model;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.push.model.DeniedTransactionAlertModel;

public class PushActionHandler {
	
	/**
	 * isNavigatingViaPush and isActionNotification start false, and sendLocation starts at the
	 * Java default of false. notificationId starts at 0 and becomes -1 only once resetValues runs.
	 */
	private boolean isNavigatingViaPush = false, sendLocation, isActionNotification = false;
	private int notificationId;
	private String category, buttonId, actionOpId, pushDataString;
	private DeniedTransactionAlertModel payLoadData;
	/**
	 * Lives apart from the other push fields, because resetValues leaves this one unchanged.
	 */
	private String newNotificationDataForUpdate = null;

	/**
	 * Null until the first call to getSharedInstance.
	 */
	private static PushActionHandler sInstance = null;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static PushActionHandler getSharedInstance() {
		
		if (sInstance == null) {

			sInstance = new PushActionHandler();
			
		}

		return sInstance;
	}
	
	/**
	 * @return the actionOpId
	 */
	public String getActionOpId() {
		return actionOpId;
	}

	/**
	 * @return the buttonId
	 */
	public String getButtonId() {
		return buttonId;
	}



	/**
	 * @return the category
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * @return the newNotificationDataForUpdate
	 */
	public String getNewNotificationDataForUpdate() {
		return newNotificationDataForUpdate;
	}

	/**
	 * @return the notificationId
	 */
	public int getNotificationId() {
		return notificationId;
	}

	/**
	 * @return the payLoadData
	 */
	public DeniedTransactionAlertModel getPayLoadData() {
		return payLoadData;
	}

	/**
	 * @return the pushDataString
	 */
	public String getPushDataString() {
		return pushDataString;
	}

	/**
	 * @return the isActionNotification
	 */
	public boolean isActionNotification() {
		return isActionNotification;
	}

	/**
	 * @return the isNavigatingViaPush
	 */
	public boolean isNavigatingViaPush() {
		return isNavigatingViaPush;
	}

	/**
	 * @return the sendLocation
	 */
	public boolean isSendLocation() {
		return sendLocation;
	}

	public void resetNewNotificationDataForUpdate(){
		try{	
			newNotificationDataForUpdate = null;
		}catch(Exception e){
			
		}
	}

	/**
	 * Puts the navigation fields back to their idle values, with -1 as the idle notificationId.
	 * newNotificationDataForUpdate is left untouched, and only resetNewNotificationDataForUpdate
	 * clears it.
	 */
	public void resetValues() {
		isNavigatingViaPush = false;
		notificationId = -1;
		actionOpId = null;
		sendLocation = false;
		payLoadData = null;
		category = null;
		buttonId = null;
		pushDataString = null;
		isActionNotification = false;
	}

	/**
	 * Sends the current notificationId, actionOpId, sendLocation, payLoadData and category as
	 * extras, under key names that come from IntKeyXorDecoder. The Intent category it adds is the
	 * app's package name, not the category field.
	 */
	public void sendBroadCast(Context context) {
		Intent intent = new Intent(IntKeyXorDecoder.decryptStringWithKey(1113, ""));
		intent.addCategory( context.getPackageName());
		intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(-110, ""), notificationId);  
		intent. putExtra(IntKeyXorDecoder.decryptStringWithKey(4, ""), actionOpId);
		intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(1647, ""), sendLocation); 
		// This compiles only because DeniedTransactionAlertModel fits one of the putExtra
		// overloads, such as the ones for Serializable or Parcelable.
		intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(175, ""), payLoadData);
		intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(4, ""), category);

		// Limits delivery to components in this app's package. The permission argument below also
		// requires each receiver to hold the permission formed from the package name plus a
		// suffix.
		intent.setPackage(context.getPackageName());
		
		context.sendBroadcast(intent, context.getPackageName()+IntKeyXorDecoder.decryptStringWithKey(1935, ""));
	}

	/**
	 * @param isActionNotification the isActionNotification to set
	 */
	public void setActionNotification(boolean isActionNotification) {
		try{	
			this.isActionNotification = isActionNotification;
		}catch(Exception e){
			
		}
	}

	/**
	 * @param actionOpId the actionOpId to set
	 */
	public void setActionOpId(String actionOpId) {
		try{
			this.actionOpId = actionOpId;
		}catch(Exception e){
			
		}
	}

	/**
	 * @param buttonId the buttonId to set
	 */
	public void setButtonId(String buttonId) {
		try{	
			this.buttonId = buttonId;
		}catch(Exception e){
			
		}
	}


	/**
	 * @param category
	 *            the category to set
	 */
	public void setCategory(String category) {
		try{	
			this.category = category;
		}catch(Exception e){
			
		}
	}

	/**
	 * @param isNavigatingViaPush the isNavigatingViaPush to set
	 */
	public void setNavigatingViaPush(boolean isNavigatingViaPush) {
		try{	
			this.isNavigatingViaPush = isNavigatingViaPush;
		}catch(Exception e){
			
		}
	}

	/**
	 * @param newNotificationDataForUpdate the newNotificationDataForUpdate to set
	 */
	public void setNewNotificationDataForUpdate(
			String newNotificationDataForUpdate) {
		try{
			this.newNotificationDataForUpdate = newNotificationDataForUpdate;
		}catch(Exception e){
			
		}
	}

	/**
	 * @param notificationId
	 *            the notificationId to set
	 */
	public void setNotificationId(int notificationId) {
		try{
			this.notificationId = notificationId;
		}catch(Exception e){
			
		}
	}

	/**
	 * @param payLoadData
	 *            the payLoadData to set
	 */
	public void setPayLoadData(DeniedTransactionAlertModel payLoadData) {
		try{
			this.payLoadData = payLoadData;
		}catch(Exception e){
			
		}
	}

	/**
	 * @param pushDataString the pushDataString to set
	 */
	public void setPushDataString(String pushDataString) {
		try{	
			this.pushDataString = pushDataString;
		}catch(Exception e){
			
		}
	}

	/**
	 * @param sendLocation the sendLocation to set
	 */
	public void setSendLocation(boolean sendLocation) {
		try{	
			this.sendLocation = sendLocation;
		}catch(Exception e){
			
		}
	}

	
		
	
	
}
