/*
 * Shows the marketing message for the logout location and ends the session on every way off the
 * screen. onCreate requests the message, and dispatchMessage renders the returned HTML in an
 * XSellWebView or, when no message is available, logs out at once. The close button, the back key,
 * onPause, a second onResume and error 1096 all go through exitToLogin, which calls logout only
 * while BaseBankingFragment reports an active session.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.XSellWebView;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.datacontainer.MessageDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MessagesDataContainer;
import com.banking.bankinglibrary.model.request.beans.MessagesInfoObj;
import com.banking.bankinglibrary.utils.MessageLocation;
import com.banking.bankinglibrary.utils.MessageRequestTypeEnum;
import com.banking.bankinglibrary.utils.Utils;
import app.banking.helpers.HtmlAspectRatio;
import events.AppSession;
import app.theme.ColorResources;
import com.banking.bankinglibrary.services.NetworkService;

/**
 * A fragment that displays a simple marketing message on logout; closing it
 * logs out.
 */
public class XSellFragment extends BaseBankingFragment {
	public TextView logoutTextView;

	/**
	 * Separates the first onResume after creation from a later return to the screen, which logs
	 * out and finishes.
	 */
	public boolean firstResume = true;

	/** {@inheritDoc} */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = wrapInflater(inflater).inflate(R.layout.fragment_xsell, null);

		ImageView closeImage = (ImageView) findViewById(R.id.closeButtonImageView);
		closeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitToLogin();
			}
		});

		logoutTextView = (TextView) findViewById(R.id.xsellLogoutTextView);
		logoutTextView.setBackgroundColor(ColorResources.getPrimaryColor());

		return rootView;
	}

	/** {@inheritDoc} */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The request is sent from onCreate, once per fragment instance, with the formatted fiid
		// and the session's customer id.
		MessagesInfoObj infoObj = new MessagesInfoObj(
				MessageRequestTypeEnum.MESSAGE_LOGOUT);
		infoObj.setMessageLocation(MessageLocation.MOBILE_LOGOUT);
		infoObj.setFIID(Utils.formatFiid(Utils.getString(R.string.fiid)));
		infoObj.setFICustomerId(AppSession.getInstance().customerId);

		loadBaseInfo(infoObj);
	}

	/**
	 * Exit this page and return to the login page.
	 */
	public final void exitToLogin() {
		// The session check lets the many exit paths call this repeatedly; with no active session
		// the call does nothing.
		if (BaseBankingFragment.isSessionActive()) {
			Utils.log();
			logout(false, false);
		}
	}

	/** {@inheritDoc} */
	@Override
	public final void handleErrorMessage(Message msg) {
		int arg2 = msg.arg2;
		// Error 1096 is the same id checked in dispatchMessage; instead of the base class error
		// handling, it leaves the screen through exitToLogin.
		if (arg2 == 1096) {
			AppSession.getInstance().getError(arg2);
			exitToLogin();

		} else {
			super.handleErrorMessage(msg);
		}

	}

	/**
	 * Handle the back button key while on this screen.
	 * <p>
	 * Eat the key event.
	 * 
	 * @param ev
	 *            The event.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent ev) {
		// The back button will log out.
		if (ev.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			exitToLogin();

			return true;
		} else {
			return super.onKeyDown(keyCode, ev);
		}
	}

	/** {@inheritDoc} */
	@Override
	public final void dispatchMessage(Message message) {
		int messageId = message.arg1;

		switch (messageId) {
		case NetworkService.STATUS_SUCCESS:
			dismissDialog();

			// Only the 1096 response is rendered; any other success only closes the dialog.
			if (message.arg2 == 1096) {
				MessagesDataContainer messagesDataContainer = (MessagesDataContainer) AppSession
						.getInstance().getDataContainer(MessagesDataContainer.class
						.getName());

				MessageDataContainer msgDataContainer = null;

				// A missing container leaves null, and HtmlAspectRatio.hasContainer then decides the
				// outcome.
				if (messagesDataContainer != null) {
					msgDataContainer = messagesDataContainer
							.getMessageForSingleLocation(MessageLocation.MOBILE_LOGOUT);
				}

				HtmlAspectRatio htmlHelper = new HtmlAspectRatio(
						msgDataContainer);

				if (htmlHelper.hasContainer) {
					// Hide "log out" text view
					logoutTextView.setVisibility(View.INVISIBLE);

					String html = htmlHelper.getHtml();
					String.format("Displayed content: %s", html);
					Utils.log();
					XSellWebView browser = (XSellWebView) findViewById(R.id.xsell_browser);
					browser.setOnErrorListener(new XSellListener(this));
					// The HTML is passed base64-encoded, so characters such as # or % in the
					// markup are not read as URL syntax by the web view.
					browser.loadData(Base64.encodeToString(html.getBytes(),
							Base64.DEFAULT), "text/html", "base64");

				} else {
					exitToLogin();
				}
			}
			break;
		case NetworkService.STATUS_LOGOUT:
			// Finishes and then falls through, so the base class also handles the logout status.
			finish();
			// drop through
		default:
			super.dispatchMessage(message);
			break;
		}
	}

	@Override
	public final void onResume() {
		Utils.log();
		super.onResume();

		// XSell is always logged out when the activity is hidden.
		if (firstResume) {
			firstResume = false;
		} else {
			// Resumed again after being hidden
			exitToLogin();
			finish();
		}
	}

	@Override
	public final void onPause() {
		Utils.log();
		super.onPause();

		// Every pause logs out, so the next resume finds firstResume false and closes the screen.
		exitToLogin();
	}
}
