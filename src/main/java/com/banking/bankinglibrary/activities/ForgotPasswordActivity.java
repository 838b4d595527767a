/*
 * Hosts the forgot password fragment under the forgot login title. It builds its options menu with
 * logout visibility taken from the session flag, and closes the keyboard when up navigation is
 * chosen.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import events.AppSession;

/**
 * The screen/activity that launches the Forgot password process 
 */
public class ForgotPasswordActivity extends IFSActivityController {	
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentWithFragments(R.layout.forgot_password_activity_layout, new int[]{R.id.forgot_password_fragment}, false);
        titleBarHelper.setTitleRes(R.string.forgot_login_label);
	}
	
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {		
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(titleBarHelper.menuResId, menu);
		
		boolean showLogout = AppSession.getInstance().logoutEnabled;
		// A false session flag makes logout INVISIBLE, which hides it but keeps its space; the
		// flag is read again each time the menu is created.
		if(!showLogout){
			setLogoutVisibility(View.INVISIBLE);
		}
		else{
			setLogoutVisibility(View.VISIBLE);
		}
		return true;
	}
	
	@Override
	public final boolean onActionItemSelected(int menuID) {
		// Only the home item closes the keyboard. All items then go to the base handler, whose
		// result is returned.
		if(android.R.id.home == menuID){
			hideKeyboard();
		}
		return super.onActionItemSelected(menuID);
	}
}
