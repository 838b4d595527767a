/*
 * Runs a check-deposit screen where the user picks a destination account, enters an amount,
 * captures the front and back of a check, sends the check and deposit requests, and then opens a
 * confirmation screen. Each request stores its request type in the static currentRequestType, and
 * onLoadComplete, handleServerMessage and shouldShowError branch on that value when the response
 * comes back. Flow state such as the selected account, warnings, per-side server errors and the
 * pending resume action is held in statics. These outlive the instance, and resetState clears the
 * flow part of them. While the screen is paused, showError and onSessionExpired only record a
 * pending action, and onResume replays it. Captured images live in RdcBaseActivity's static slots,
 * keyed by REQUEST_CODE_FRONT and REQUEST_CODE_BACK, and the same codes name the sides in intents,
 * error rows and permission results.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.ActionBarClickListener;
import com.banking.bankinglibrary.activities.BackRowClickListener;
import com.banking.bankinglibrary.activities.CameraActivity;
import com.banking.bankinglibrary.activities.CheckDepositConfirmationActivity;
import com.banking.bankinglibrary.activities.DepositCheckActivity;
import com.banking.bankinglibrary.activities.FrontRowClickListener;
import com.banking.bankinglibrary.activities.MiSnapActivity;
import com.banking.bankinglibrary.activities.ReviewSnapActivity;
import com.banking.bankinglibrary.activities.SummaryClickListener;
import com.banking.bankinglibrary.activities.ViewClickDispatcher;
import com.banking.bankinglibrary.adapters.TransferAccountAdapter;
import com.banking.bankinglibrary.components.MoneyControl;
import com.banking.bankinglibrary.controller.RdcBaseActivity;
import com.banking.bankinglibrary.model.JSON.userConfiguration.RDCConfiguration;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCAcceptRegistrationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCImageProcessDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCRegistrationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCTransactionDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.RDCCheckInfoObj;
import com.banking.bankinglibrary.model.request.beans.RDCDepositCheckInfoObj;
import com.banking.bankinglibrary.model.request.beans.RDCRegistrationInfoObj;
import com.banking.bankinglibrary.properties.PropertyFactory;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.utils.VertifyHardErrors;
import com.banking.core.commands.GetAccountsCommand;
import com.banking.core.models.response.AccountsResponseModel;
import com.banking.core.models.response.ErrorResponse;
import com.alvetec.imageproc.ImageProcessing;

import androidx.core.content.ContextCompat;
import config.PropertyHolder;
import deposit.DepositConfirmationData;
import encoding.ImageEncoder;
import events.AppSession;
import app.banking.helpers.AccountNavigation;
import app.banking.helpers.CurrencyFormatter;
import app.banking.helpers.DateUtils;
import app.banking.helpers.DeviceFeatures;
import app.banking.helpers.MiSnapIntentHelper;
import app.banking.helpers.PermissionHelper;
import app.banking.helpers.SessionTimer;
import app.banking.helpers.ViewFinder;
import app.theme.ColorResources;
import com.banking.bankinglibrary.services.NetworkService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Implements GetAccountsListener so that the accounts refresh started after an accepted deposit
 * reports back through onAccountsSuccess or onAccountsError.
 */
public class CheckDepositFragment extends RdcBaseActivity implements GetAccountsCommand.GetAccountsListener {
	/** The value a dialog action starts from before it is chosen. */
	public static final int DEFAULT_VALUE = 0;
	/**
	 * The two side codes also key the bitmap and byte slots in RdcBaseActivity and the
	 * KEY_CHECK_SIDE intent extra.
	 */
	private static final int REQUEST_CODE_BACK = 1002;
	private static final int REQUEST_CODE_FRONT = 1001;
	private static final int REQUEST_CODE_SUMMARY = 1000;
	/**
	 * REQUEST_CODE_REGISTER and REQUEST_CODE_SUBMIT are compared with currentRequestType in
	 * onLoadComplete, onSessionExpired and shouldShowError.
	 */
	private static final int REQUEST_CODE_REGISTER = 1016;
	private static final int REQUEST_CODE_SUBMIT = 1017;

	/**
	 * Dialog ids reuse request-code values, so DIALOG_ALMOST_THERE is 1000 and DIALOG_NEEDTO is
	 * 1001. They only ever reach showDialog, createDialog and onPrepareDialog, never the
	 * request-type switches.
	 */
	private static final int DIALOG_ALMOST_THERE = REQUEST_CODE_SUMMARY;
	private static final int DIALOG_ERRROR = 108;
	private static final int DIALOG_NEEDTO = REQUEST_CODE_FRONT;
	/**
	 * startCamera uses this code to start the capture activity, and onActivityResult reacts only
	 * to it.
	 */
	private static final int REQUEST_CODE_CAMERA = 10003;
	private static final int REQUEST_CODE_ACCOUNTS_LIST = 1014;
	/**
	 * Request type of the accounts refresh after an accepted deposit; both onLoadComplete and
	 * handleServerMessage route it to openConfirmation.
	 */
	private static final int REQUEST_CODE_DASHBOARD = 1073;
	/**
	 * The key for the saved back image exists flag
	 */
	private static final String KEY_BACK_IMAGE_CLICKED = "KEY_BACK_IMAGE_CLICKED";
	/**
	 * The key for the saved front image exists flag
	 */
	private static final String KEY_FRONT_IMAGE_CLICKED = "KEY_FRONT_IMAGE_CLICKED";
	/**
	 * Together with the two keys above, these keys are written by onSaveInstanceState and read
	 * back by onActivityCreated when a saved state exists.
	 */
	private static final String KEY_FRONT_HAS_ERROR = "KEY_FRONT_HAS_ERROR";
	private static final String KEY_BACK_HAS_ERROR = "KEY_BACK_HAS_ERROR";
	private static final String KEY_AMOUNT_ENTERED = "KEY_AMOUNT_ENTERED";
	/**
	 * The key for the saved position of the selected accounts item
	 */
	private static final String ACCOUNT_SELECTED_INDEX = "ITEM_SELECTED";
	private static final String KEY_FRONT_IS_CLEARED = "KEY_FRONT_IS_CLEARED";
	private static final String KEY_BACK_IS_CLEARED = "KEY_BACK_IS_CLEARED";
	private static final String KEY_SUCCESS_VIEW_MODEL = "KEY_SUCCESS_VIEW_MODEL";
	/**
	 * Set by selectAccount, read when the check and deposit requests are built, and nulled by
	 * clearSession.
	 */
	public static String selectedAccountId;
	public static String selectedAccountNickName;
	public static String selectedRdcAccountValue;
	public static String selectedAccountNumber;
	/**
	 * Parallel lists from the image-process container, which processWarnings walks pairwise;
	 * submitCheckRequest and submitDepositRequest null warningMessages.
	 */
	public static List<String> warningMessages;
	public static List<String> warningCodes;
	/**
	 * The message of the first warning whose code matches errorcode300111; when it is non-null,
	 * onLoadComplete shows DIALOG_ERRROR, and onPrepareDialog puts it on the from-picture button.
	 */
	public static String softAmountError;
	/**
	 * softErrorText is the formatted list shown in DIALOG_ALMOST_THERE, and softErrorSummary is
	 * the comma-joined list passed to the review screen as KEY_SOFT_ERRORS.
	 */
	public static String softErrorText;
	public static String softErrorSummary;
	/**
	 * Per-side server error messages, set by setFrontError and setBackError and passed to the
	 * review screen as KEY_SERVER_ERRORS.
	 */
	public static String frontServerError;
	public static String backServerError;
	/**
	 * Set in onPause and cleared in onResume.
	 */
	public static boolean isPaused;
	public static boolean frontRowShown;
	/**
	 * Held for onResume when showError is called while paused.
	 */
	public static String pendingErrorMessage;
	/**
	 * Message shown by DIALOG_NEEDTO; the row click listeners choose the change-account or
	 * change-amount text before showing it.
	 */
	public static String amountDialogMessage;
	/**
	 * true if an error has occurred and the error flow is being used.
	 */
	public static boolean isErrorRetry;
	public Button okButton;
	public NestedScrollView scrollLayout;
	public MoneyControl amountControl;
	public View toRow;
	public View amountRow;
	public View frontRow;
	public View backRow;
	/**
	 * Created in onActivityCreated; resetCaptureState sends it a message that clears both image
	 * backgrounds.
	 */
	public ImageClearHandler uiHandler;
	public ArrayList accountList;
	public View frontImageHolder;
	public View backImageHolder;
	public ImageView frontImageView;
	public ImageView backImageView;
	public View frontSeparator;
	public View backSeparator;
	public View frontRowError;
	public View backRowError;
	/**
	 * The side being captured, as set by startCapture and sent to the camera as KEY_CHECK_SIDE.
	 */
	public int currentSide;
	public boolean amountEntered;
	/**
	 * The OK button is enabled only when both images are taken and neither side has an error;
	 * showFrontImage and showBackImage recompute that.
	 */
	public boolean frontImageTaken;
	public boolean backImageTaken;
	public boolean frontHasError;
	public boolean backHasError;
	/**
	 * True after a side comes back from review with no bitmap, meaning its image was dropped.
	 */
	public boolean frontCleared;
	public boolean backCleared;
	public View noDepositLayout;
	public TextView maxLimitText;
	public View limitReachedLayout;
	/** The deposit form (the scroll layout), hidden while a new registration is requested. */
	public View depositFormView;
	/** The amount-limit view (the limit-reached layout), hidden while a new registration is requested. */
	public View depositAmountView;
	/** The submit button, hidden while a new registration is requested. */
	public View depositSubmitView;
	public DepositConfirmationData successViewModel;
	public static boolean frontServerErrorShown;
	/**
	 * -1 until an account is chosen; otherwise it is the index into accountList that
	 * bindAccountRows and selectAccount last used.
	 */
	public int selectedAccountIndex = -1;
	public final ActionClickListener2 okClickListener = new ActionClickListener2(this, 1);
    public final View.OnClickListener toRowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Once an image is taken in the flow where isFrontCaptureAllowed is set, the account
            // cannot change in place; DIALOG_NEEDTO offers to keep it or start over.
            if (isFrontCaptureAllowed && (frontImageTaken || backImageTaken)) {
                amountDialogMessage = Utils.getString(R.string.AlertMessage_ChangeAccount);
                showDialogLater(DIALOG_NEEDTO);
            } else {
                int requestType = currentRequestType;
                String title = CheckDepositFragment.this.getString(R.string.Spn_depositInto);
                // Builds the account picker from the layout; AccountSelectItemClickListener gets
                // the dialog so it can close it on a choice.
                final Dialog alertDialog = new Dialog(CheckDepositFragment.this.getActivity(), R.style.transfer_popup);
                alertDialog.setContentView(R.layout.transfer_popup_layout);
                ListView list = (ListView) alertDialog.findViewById(R.id.list);
                TextView buttonTitle = (TextView) alertDialog.findViewById(R.id.title);
                View cancelButton = (Button) alertDialog.findViewById(R.id.cancel);
                buttonTitle.setText(title);
                buttonTitle.setTextColor(ColorResources.getActionBarTextColor());
                // On a white primary color the header uses the light grey, otherwise the dialog
                // header color; alpha 8 of 255 leaves only a faint tint.
                int secondaryColor = ColorResources.getPrimaryColor() == Color.WHITE
                                         ? Utils.getColor(R.color.lightest_grey)
                                         : ColorResources.getDialogHeaderColor();
                buttonTitle.setBackgroundColor(androidx.core.graphics.ColorUtils.setAlphaComponent(secondaryColor, 8));
                TransferAccountAdapter adapter = new TransferAccountAdapter(CheckDepositFragment.this.getActivity(), R.id.tr_acc_amount, CheckDepositFragment.this.accountList);
                list.setAdapter(adapter);
                list.setOnItemClickListener(new AccountSelectItemClickListener(CheckDepositFragment.this, alertDialog));
                cancelButton.setOnClickListener(new ViewClickListener(alertDialog, 2));
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the picker spans the screen
                // width and fits its content in height.
                layoutParams.width = -1;
                layoutParams.height = -2;
                alertDialog.getWindow().setAttributes(layoutParams);
                alertDialog.show();
                // Runs as soon as the picker is shown, not after an account is chosen.
                CheckDepositFragment.this.updateRowVisibility();
            }
        }
    };

	public final FragmentTouchListener scrollTouchListener = new FragmentTouchListener(this, 0);
    public final View.OnClickListener amountRowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Same guard as the account row: after an image is taken in that flow, the amount is
            // locked behind DIALOG_NEEDTO.
            if (isFrontCaptureAllowed && (frontImageTaken || backImageTaken)) {
                amountDialogMessage = Utils.getString(R.string.AlertMessage_ChangeAmount);
                showDialogLater(DIALOG_NEEDTO);
            } else {
                int requestType = currentRequestType;
                // An empty field is set to "0.00" so editing starts from a formatted zero.
                if (TextUtils.isEmpty(getAmountText())) {
                    amountControl.setAmount("0.00");
                }
                amountControl.requestFocus();
                // Focuses the money control and raises the soft keyboard for it.
                InputMethodManager inputMethodManager = (InputMethodManager) CheckDepositFragment.this.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(amountControl, 0);
                CheckDepositFragment.this.updateRowVisibility();
            }
        }
    };
	public final ActionClickListener3 amountClickListener = new ActionClickListener3(this, 1);
	public final FrontRowClickListener frontRowClickListener = new FrontRowClickListener(this, 2);
	public final BackRowClickListener backRowClickListener = new BackRowClickListener(this, 2);
	public boolean usesDefaultMaxAmount = false;
	public static int pendingResumeAction;
	public static boolean amountRowShown;
	public static String maxDepositAmount;
	public static VertifyHardErrors frontVertifyErrors;
	public static int currentRequestType;
	public DepositHost depositHost;
	public static int pendingErrorCode;
	public static VertifyHardErrors backVertifyErrors;

	/**
	 * Clears the static flow and error state to its starting values. The selected-account statics,
	 * the warning lists and maxDepositAmount are left unchanged; clearSession clears the account
	 * fields.
	 */
	public static void resetState() {
		isErrorRetry = false;
		softErrorText = null;
		softErrorSummary = null;
		softAmountError = null;
		frontVertifyErrors = null;
		backVertifyErrors = null;
		frontServerError = null;
		backServerError = null;
		frontServerErrorShown = false;
		// -1 means onResume has nothing to replay; -1 in currentRequestType sends onLoadComplete
		// to its default branch.
		pendingResumeAction = -1;
		amountDialogMessage = null;
		amountRowShown = false;
		frontRowShown = false;
		currentRequestType = -1;
	}

	/**
	 * Returns a new list copied from the registration container's account details, and an empty
	 * list when any step of that chain is null, so callers can test isEmpty without a null check.
	 */
	public static ArrayList loadAccounts() {
		ArrayList list = null;
		RDCRegistrationDataContainer dataContainer = (RDCRegistrationDataContainer) AppSession.current().
				getContainer(RDCRegistrationDataContainer.class.getName());
		if (dataContainer != null) {
			AccountDetailsDataContainer accountDetailsDataContainer = dataContainer.getAccountDetailsDataContainer();
			if (accountDetailsDataContainer != null) {
				List accounts = accountDetailsDataContainer.getList();
				if (accounts != null) {
					list = new ArrayList(accounts);
				}
			}
		}
		if (list == null) {
			return new ArrayList();
		}
		return list;
	}

	/**
	 * Returns the index of the account whose identifier matches the one saved under
	 * KEY_SELECTED_ACCOUNT_ID, or 0 when nothing is saved or nothing matches. Callers check that
	 * the list is not empty before they use the index.
	 */
	public static int findSelectedAccountIndex(List list) {
		String id = androidx.core.view.x0_2.t();
		// The saved selection lives in a private preferences file whose name Utils.prefsName
		// builds from the id above.
		SharedPreferences preferences = Utils.appContext.getSharedPreferences(Utils.prefsName(id), Context.MODE_PRIVATE);
		String selectedAccountId = preferences.getString("KEY_SELECTED_ACCOUNT_ID", null);
		if (selectedAccountId != null) {
			for (int i = 0; i < list.size(); ++i) {
				Account account = (Account) list.get(i);
				account.getAcctIdentifier();
				if (account.getAcctIdentifier().equals(selectedAccountId)) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * May return null; openReviewScreen checks for null, while the onLoadComplete branches use the
	 * result directly.
	 */
	public static RDCImageProcessDataContainer getImageProcessContainer() {

		return (RDCImageProcessDataContainer) AppSession.current()
				.getContainer(RDCImageProcessDataContainer.class.getName());
	}

	/**
	 * Turns the container's warnings into the static soft-error fields. Amount codes are counted,
	 * the first errorcode300111 message becomes softAmountError, and every other message is
	 * listed. Example: for codes [errorcode300111, other] with messages [m1, m2], amountCount is 1
	 * and softAmountError is m1. The list becomes [RDC_Amount label, m2], softErrorText is built
	 * from both, and softErrorSummary is "label, m2".
	 */
	public static void processWarnings(RDCImageProcessDataContainer container) {

		warningMessages = container.getWarningMessage();
		if (warningMessages != null && !warningMessages.isEmpty()) {
			warningCodes = container.getWarningCodes();
			// With warnings present, the next deposit request is built with evaluation and upload
			// turned off; shouldShowError turns both on again.
			isPreviewAllowed = false;
			isBackCaptureAllowed = false;
			Iterator<String> codes = warningCodes.iterator();
			Iterator<String> messages = warningMessages.iterator();
			List<String> usedMessages = new ArrayList();
			int amountCount = 0;
			// Walks both lists in step and stops at the end of the shorter one.
			while (codes.hasNext() && messages.hasNext()) {
				String code = codes.next();
				String message = messages.next();
				if (code.equalsIgnoreCase(Utils.getString(R.string.errorcode30011))) {
					++amountCount;
				} else if (code.equalsIgnoreCase(Utils.getString(R.string.errorcode300111))) {
					++amountCount;
					if (softAmountError == null) {
						softAmountError = message;
					}
				} else {
					usedMessages.add(message);
				}
			}
			// When the only two warnings are both amount codes, no text list is shown and
			// softErrorSummary keeps its earlier value; the amount dialog alone handles the case.
			if (amountCount == 2 && warningMessages.size() == 2) {
				softErrorText = null;
			} else {
				if (amountCount == 1) {
					// A single amount warning is listed under a generic amount label in first
					// place.
					usedMessages.add(0, Utils.getString(R.string.RDC_Amount));
				}
				// softErrorText is built by filtering the messages, formatting each one and
				// joining them with no separator; the summary uses a separate filter and joins
				// with ", ".
				softErrorText = (String) usedMessages.stream().filter(new NonNullAndNotEmptyPredicate(1))
						.map(new BulletFormatter()).collect(Collectors.joining());
				softErrorSummary = (String) usedMessages.stream().filter(new NonNullPredicate(0)).collect(Collectors.joining(", "));
			}
		}
	}

	/**
	 * Sends the request through loadBaseInfo, as the registration chain after a back image does.
	 */
	public void sendRequest(BaseInfoObj obj) {
		loadBaseInfo(obj);
	}

	/**
	 * Puts one side's image into the request, encoded by ImageEncoder. When isFrontCaptureAllowed
	 * is set, the stored bitmap is used and additional data is attached: the preview bytes for the
	 * front, the thumbnail bytes for any other code. Otherwise the side's raw stored bytes are
	 * used.
	 */
	public static void attachImages(RDCCheckInfoObj obj, int requestCode) {
		Bitmap bitmap = RdcBaseActivity.getBitmap(requestCode);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		if (isFrontCaptureAllowed) {
			// PNG is lossless, so Android ignores the quality value of 100 for this format.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
			byte[] encodedBytes = ImageEncoder.encode(os.toByteArray());
			obj.setImageData(new String(encodedBytes));

			byte[] additional = REQUEST_CODE_FRONT == requestCode ?
					RdcBaseActivity.previewBytes : RdcBaseActivity.thumbnailBytes;
			if (additional != null) {
				obj.setAdditionalImageData(new String(ImageEncoder.encode(additional)));
			}

		} else {
			byte[] raw = null;
			// Throws when no image bytes exist for the requested side
			int length = (requestCode == REQUEST_CODE_FRONT ? RdcBaseActivity.frontImageBytes
					: requestCode == REQUEST_CODE_BACK ? RdcBaseActivity.backImageBytes : null).length;
			// Only the two side codes set raw; any other code has already stopped at the length
			// lookup above.
			switch (requestCode) {
				case REQUEST_CODE_BACK:
					raw = RdcBaseActivity.backImageBytes;
					break;
				case REQUEST_CODE_FRONT:
					raw = RdcBaseActivity.frontImageBytes;
					break;
			}
			obj.setImageData(new String(ImageEncoder.encode(raw)));
		}
		// Closing a ByteArrayOutputStream has no effect, so the ignored IOException is never
		// actually thrown.
		try {
			os.close();
		} catch (IOException ignored) {
		}
	}

	@Override
	public final void resetCaptureState() {

		if (uiHandler != null) {
			uiHandler.sendEmptyMessage(0);
		}

		RdcBaseActivity.clearBitmap(REQUEST_CODE_BACK);
		RdcBaseActivity.clearBitmap(REQUEST_CODE_FRONT);

		RdcBaseActivity.clearBytes(REQUEST_CODE_BACK);
		RdcBaseActivity.clearBytes(REQUEST_CODE_FRONT);

		CheckDepositFragment.resetState();
	}

	@Override
	public final void clearSession() {

		resetCaptureState();
		selectedAccountId = null;
		selectedAccountNickName = null;
		selectedAccountNumber = null;
		selectedRdcAccountValue = null;
		super.clearSession();
	}

	/**
	 * Shows or hides one side's error row from its hasError flag; codes other than the two sides
	 * are ignored.
	 */
	public final void updateErrorRows(int requestCode) {
		switch (requestCode) {
			case REQUEST_CODE_FRONT:
				if (frontHasError) {
					frontRowError.setVisibility(View.VISIBLE);
				} else {
					frontRowError.setVisibility(View.GONE);
				}
				break;
			case REQUEST_CODE_BACK:
				if (backHasError) {
					backRowError.setVisibility(View.VISIBLE);
				} else {
					backRowError.setVisibility(View.GONE);
				}
				break;
		}
	}

	/**
	 * While paused, the error is stored and pendingResumeAction is set to REQUEST_CODE_BACK, and
	 * onResume shows it later. Otherwise it shows now and the pending action and request type are
	 * cleared.
	 */
	@Override
	public final void showError(int errorKey, String errorCode) {

		if (isPaused) {
			pendingErrorMessage = errorCode;
			pendingErrorCode = errorKey;
			pendingResumeAction = REQUEST_CODE_BACK;
		} else {
			super.showError(errorKey, errorCode);
			pendingResumeAction = -1;
			// A cleared request type sends any later onLoadComplete to its default branch.
			currentRequestType = -1;
		}
		
	}

	@Override
	public final void onAccountsError(ErrorResponse errorModel) {

		handleErrorResponse(errorModel);
	}

	/**
	 * Hides the form and the OK button and shows the empty layout with only its second line, which
	 * reads no_account_found.
	 */
	public final void showNoAccounts() {
		okButton.setVisibility(View.GONE);
		scrollLayout.setVisibility(View.GONE);
		TextView textView = (TextView) findViewById(R.id.no_data_line_1);
		TextView textView2 = (TextView) findViewById(R.id.no_data_line_2);
		textView.setVisibility(View.GONE);
		textView2.setText(Utils.getString(R.string.no_account_found));
		noDepositLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Stores the side, then parses the amount with all whitespace removed: "  12.50 " becomes
	 * 12.5, which is above zero, so capture goes on. "0.00" gives 0, and the enter-amount message
	 * is shown instead.
	 */
	public final void startCapture(int requestCode) {
		currentSide = requestCode;
		String text = getAmountText().trim().replaceAll("\\s", "");
		float amount = 0.0F;
		if (!TextUtils.isEmpty(text)) {
			amount = Float.parseFloat(text);
		}
		if (amount > 0.0F) {

			// The permission is requested only when no request is already open and the camera is
			// denied. The answer comes back to onRequestPermissionsResult with code 4, which
			// starts the camera once it is granted.
			if (!PermissionHelper.permissionRequested &&
					PermissionHelper.isPermissionDenied(getContext(), Manifest.permission.CAMERA)) {
				PermissionHelper.requestPermissionFromFragment(4, this, Manifest.permission.CAMERA);
			} else {
				startCamera();
			}
		} else {
			showLocalizedError(R.string.RDCAlertMessage_enter_amount, R.string.Dialog_Information_Title);
		}

	}

	/**
	 * KEY_IMAGE_PROCESSED carries frontImageTaken for either side.
	 */
	public final void openReviewScreen(int requestCode, boolean hasError, VertifyHardErrors vertifyHardErrors) {
		Intent intent = new Intent(getApplicationContext(), ReviewSnapActivity.class);
		intent.putExtra("KEY_CHECK_SIDE", requestCode);
		intent.putExtra("KEY_IMAGE_PROCESSED", frontImageTaken);
		intent.putExtra("KEY_CHECK_ERROR", hasError);
		intent.putExtra("KEY_VERTIFY_ERRORS", vertifyHardErrors);
		// The soft-error summary goes to one side only. It goes to the back when the container
		// says the back image should be shown, and otherwise to the front, which includes the case
		// of a null container.
		if (softErrorSummary != null) {
			RDCImageProcessDataContainer container = getImageProcessContainer();
			boolean showBack = container != null && container.shouldShowBackImage();
			if (requestCode == REQUEST_CODE_FRONT && !showBack) {
				intent.putExtra("KEY_SOFT_ERRORS", softErrorSummary);
			} else if (requestCode == REQUEST_CODE_BACK && showBack) {
				intent.putExtra("KEY_SOFT_ERRORS", softErrorSummary);
			}
		}

		if (requestCode == REQUEST_CODE_FRONT && frontServerError != null) {
			intent.putExtra("KEY_SERVER_ERRORS", frontServerError);
		} else if (requestCode == REQUEST_CODE_BACK && backServerError != null) {
			intent.putExtra("KEY_SERVER_ERRORS", backServerError);
		}
		startActivity(intent);
	}

	/**
	 * Shows the front row on phones only once a positive amount is entered, and on tablets always.
	 * Example: with amountEntered set and the text "0", the first branch is taken but nothing
	 * changes; with no amount entered and no front image on a phone, the row is made INVISIBLE and
	 * so keeps its layout space.
	 */
	public final void updateRowVisibility() {
		String text = getAmountText().trim().replaceAll("\\s", "");
		if (amountEntered && !TextUtils.isEmpty(text)) {
			if (Float.parseFloat(text) > 0.0) {
				frontRow.setVisibility(View.VISIBLE);
				frontSeparator.setVisibility(View.VISIBLE);
				amountRowShown = true;
			}
		} else if (DeviceFeatures.isTablet()) {
			frontRow.setVisibility(View.VISIBLE);
			frontSeparator.setVisibility(View.VISIBLE);
			amountRowShown = true;
		} else if (!frontImageTaken) {
			frontRow.setVisibility(View.INVISIBLE);
			frontSeparator.setVisibility(View.INVISIBLE);
			amountRowShown = false;
		}
	}

	@Override
	public final void onLoadComplete() {
		switch (currentRequestType) {
			case REQUEST_CODE_REGISTER:
				processWarnings(getImageProcessContainer());
				String registerStatus = getImageProcessContainer().getRegisterStatus();
				if (softAmountError != null) {
					showDialogLater(DIALOG_ERRROR);
				} else if (softErrorText != null) {
					showDialogLater(DIALOG_ALMOST_THERE);
				}
				// A successful registration drops the old front server error.
				frontServerError = null;
				// frontServerErrorShown makes submitCheckRequest send through loadBaseInfo rather
				// than applyBaseInfo.
				if ("OK".equalsIgnoreCase(registerStatus) || !isFrontCaptureAllowed) {
					frontServerErrorShown = true;
				}

				currentRequestType = -1;
				// Without front capture, the deposit is sent right after registration, leaving the
				// retry flow.
				if (!isFrontCaptureAllowed) {
					isErrorRetry = false;
					submitDepositRequest();
				}
				break;
			case REQUEST_CODE_SUBMIT:
				processWarnings(getImageProcessContainer());
				// In that flow, warnings hold the deposit back and show the matching dialog
				// instead.
				if (!isFrontCaptureAllowed && warningMessages != null && !warningMessages.isEmpty()) {
					if (softAmountError != null) {
						showDialogLater(DIALOG_ERRROR);
					} else if (null != softErrorText) {
						showDialogLater(DIALOG_ALMOST_THERE);
					}
				} else {
					RDCImageProcessDataContainer dataContainer = getImageProcessContainer();
					String status = dataContainer.getDepositStatus();
					// start_over holds only for an ACCEPTED or HELD_FOR_REVIEW status that carries
					// a confirmation number. Any other status shows the backend error instead.
					boolean start_over = "ACCEPTED".equalsIgnoreCase(status) || "HELD_FOR_REVIEW".equalsIgnoreCase(status);
					start_over = start_over && Utils.isNotBlank(dataContainer.getConfirmationNumber());
					if (start_over) {
						RDCConfiguration config = (RDCConfiguration) ViewFinder.getConfiguration(RDCConfiguration.class);
						// Drops the cached transaction container unless the deposit-history
						// shut-off switch is on.
						if (!config.getDepositHistory().isShutOffSwitch()) {
							AppSession.current().removeContainer(RDCTransactionDataContainer.class.getName());
						}
						CheckDepositFragment.currentRequestType = -1;
						AccountDetailsDataContainer container = (AccountDetailsDataContainer) AppSession.current().getContainer(AccountDetailsDataContainer.class.getName());
						if (container != null) {
							// Marks the cached account details invalid, so the refresh below loads
							// new balances.
							container.invalidate(true);
						}
						// On the accounts home page the refresh runs as a GetAccountsCommand;
						// otherwise it is an account-details request. In both cases the type
						// becomes REQUEST_CODE_DASHBOARD, and its completion opens the
						// confirmation.
						if (AccountNavigation.INSTANCE.getNavigator().isAccountsHomePage()) {
							GetAccountsCommand command = new GetAccountsCommand(requireContext(), true, true, this);
							currentRequestType = REQUEST_CODE_DASHBOARD;
							executeCommand(command, R.string.Loading_Ret_AccInfo_Message, REQUEST_CODE_DASHBOARD);
						} else {
							AccountDetailsInfoObj infoObj = new AccountDetailsInfoObj();
							infoObj.setFIID(Utils.getString(R.string.fiid));
							infoObj.setFICustomerId(AppSession.current().getCustomerId());
							infoObj.setRequestType(REQUEST_CODE_DASHBOARD);
							currentRequestType = infoObj.getRequestType();
							applyBaseInfo(infoObj, true);
						}
						// Returns early, so backServerError is kept while the refresh is pending.
						return;
					} else {
						showLocalizedError(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry);
					}
				}
				backServerError = null;
				break;
			case REQUEST_CODE_ACCOUNTS_LIST:
				accountList = loadAccounts();
				if (accountList.isEmpty()) {
					showNoAccounts();

				} else {
					noDepositLayout.setVisibility(View.GONE);
					okButton.setVisibility(View.VISIBLE);
					scrollLayout.setVisibility(View.VISIBLE);
					// Selects the saved account, or the first one, and fills the account row from
					// it.
					int index = findSelectedAccountIndex(accountList);
					selectAccount(index);
					bindAccountRows((Account) accountList.get(index), index);
				}
				// Tells the host activity that the accounts have loaded.
				depositHost.onDepositCompleted();
				break;
			case REQUEST_CODE_DASHBOARD:
				openConfirmation(getImageProcessContainer());
				break;
			case REQUEST_CODE_BACK:
				// Finishing this request type starts a registration request, and the new type is
				// set before it is sent.
				BaseInfoObj obj = new RDCRegistrationInfoObj();
				CheckDepositFragment.currentRequestType = obj.getRequestType();
				loadBaseInfo(obj);
				break;
			default:
				currentRequestType = -1;
				break;
		}
	}

	/**
	 * While paused, the reload is deferred by setting pendingResumeAction to REQUEST_CODE_FRONT. A
	 * failed registration that is being retried passes false. Otherwise the argument is true
	 * unless the last request was a deposit submit.
	 */
	@Override
	public final void onSessionExpired() {

		if (isPaused) {
			pendingResumeAction = REQUEST_CODE_FRONT;
		} else {
			pendingResumeAction = -1;
			if (currentRequestType == REQUEST_CODE_REGISTER && isErrorRetry) {
				onAppCheck(false);
			} else {
				onAppCheck(currentRequestType != REQUEST_CODE_SUBMIT);
			}
		}
	}

	@Override
	public final void handleServerMessage(Message message) {

		// A dashboard result always opens the confirmation, whatever its status, and the
		// superclass does not see it.
		if (message.arg2 == REQUEST_CODE_DASHBOARD) {
			dismissDialog();
			openConfirmation(getImageProcessContainer());
			return;
		}
		// A server error names the failed side in its status message. A FRONT error while no front
		// image exists is dropped, and the superclass does not see it either.
		if (message.arg1 == NetworkService.STATUS_SERVER_ERROR) {
			ErrorDataContainer container = AppSession.current().getErrorContainer(message.arg2);
			if (container != null) {
				String status = container.getStatusMessage();
				if ("FRONT".equalsIgnoreCase(status)) {
					if (!frontImageTaken) {
						return;
					}
					setFrontError(container);
				} else if ("BACK".equalsIgnoreCase(status)) {
					setBackError(container);
				} else if ("BOTH".equalsIgnoreCase(status)) {
					setFrontError(container);
					setBackError(container);
				}
			}
		}
		super.handleServerMessage(message);
	}

	/**
	 * Always lets the error dialog show. It turns evaluation and upload back on and enters the
	 * retry flow. A failed registration always marks the front, even with no error container.
	 */
	@Override
	public final boolean shouldShowError() {
		isPreviewAllowed = true;
		isBackCaptureAllowed = true;
		isErrorRetry = true;
		ErrorDataContainer container = AppSession.current().getErrorContainer(currentRequestType);
		if (currentRequestType == REQUEST_CODE_REGISTER) {
			setFrontError(container);
		} else if (container != null) {
			String status = container.getStatusMessage();
			if (status != null) {
				if (status.equalsIgnoreCase("FRONT")) {
					setFrontError(container);
				} else if (status.equalsIgnoreCase("BACK")) {
					setBackError(container);
				} else if (status.equalsIgnoreCase("BOTH")) {
					setFrontError(container);
					setBackError(container);
				}
			} else if ("30033".equalsIgnoreCase(container.getErrorCode())) {
				amountControl.enteredText = "";
				amountControl.amountText = "0.00";
			}

		}
		return true;
	}

	@Override
	public final Dialog createDialog(int requestCode) {
		dismissDialog();
		Context context = requireContext();
		switch (requestCode) {
			case DIALOG_ALMOST_THERE:
				int icon = R.drawable.icon_dialog_alert_holo_light;
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				LayoutInflater inflater = LayoutInflater.from(context);
				View view = inflater.inflate(R.layout.rdc_almost_there_dailog_layout, null);
				TextView canSee = (TextView) view.findViewById(R.id.Txt_can_see);
				canSee.setText(Utils.getString(R.string.RDC_can_you_read));
				TextView components = (TextView) view.findViewById(R.id.Txt_components);
				components.setText(softErrorText);
				// Not cancelable, so the user must leave through the positive button's listener.
				builder.setView(view).setTitle(Utils.getString(R.string.RDC_Almost_there)).setIcon(icon).setCancelable(false).setPositiveButton(R.string.Look_at, new RDCImageDialogClickListener(this));
				return builder.create();
			case DIALOG_ERRROR:
				builder = new AlertDialog.Builder(context);
				LayoutInflater errorInflater = LayoutInflater.from(context);
				View errorView = errorInflater.inflate(R.layout.rdc_dialog, null);
				// The buttons of the amount-mismatch layout are filled in onPrepareDialog, each
				// time the dialog shows.
				builder.setView(errorView).setCancelable(false);
				builder.setTitle(Utils.getString(R.string.mfa_alert_title_oops));
				return builder.create();

			case DIALOG_NEEDTO:
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				// Offers to keep the current choice or to start over, through two listeners that
				// receive this fragment.
				dialog.setMessage(amountDialogMessage).setTitle(Utils.getString(R.string.AlertTitle_Need_to)).setPositiveButton(R.string.AlertButton_NotChange, new DialogButtonClickListener(this, 0)).setNegativeButton(R.string.AlertButton_StartOver, new DialogActionListener(this, 0));
				return dialog.create();
		}
		return super.createDialog(requestCode);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key resets the capture when accounts are loaded, and the event still goes on to
		// the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (accountList != null && !accountList.isEmpty()) {
				resetCapture();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final boolean onBackPressed() {
		if (accountList != null && !accountList.isEmpty()) {
			resetCapture();
		}
		// Not consumed: the host goes back once the capture is cleared.
		return false;
	}

	@Override
	public final void restoreFromIntent(Intent intent) {

		int side = intent.getIntExtra("KEY_CHECK_SIDE", REQUEST_CODE_FRONT);
		accountList = loadAccounts();
		// A missing back bitmap always resets the back side, even when the front is the side under
		// review.
		if (RdcBaseActivity.getBitmap(REQUEST_CODE_BACK) == null) {
			backImageTaken = false;
			backHasError = false;
			backCleared = false;
			backImageView.setVisibility(View.VISIBLE);
			backImageHolder.setBackground(null);
			// Color 0 is fully transparent, so the placeholder icon shows through.
			backImageHolder.setBackgroundColor(0);
		}
		if (RdcBaseActivity.getBitmap(side) != null) {
			boolean isProcessed = intent.getBooleanExtra("KEY_IMAGE_PROCESSED", true);
			if (REQUEST_CODE_FRONT == side) {
				frontCleared = false;
				frontHasError = intent.getBooleanExtra("KEY_CHECK_ERROR", false);
				if (isProcessed) {
					isPreviewAllowed = true;
					frontServerError = null;
				}
				// Example: a front with no error that is unprocessed, after a server error was
				// already shown, fails this test, so no new request is sent and its hard errors
				// are kept.
				boolean criteria = isProcessed || !frontServerErrorShown;
				if ((!frontHasError) && (criteria)) {
					softAmountError = null;
					// In the front-capture flow, an accepted front sends the check request with
					// the current amount.
					if (isFrontCaptureAllowed) {
						submitCheckRequest(getAmountText());
					}
					isErrorRetry = false;
					frontVertifyErrors = null;
				} else {
					frontVertifyErrors = (VertifyHardErrors) intent.getSerializableExtra("KEY_VERTIFY_ERRORS");
				}
				frontImageTaken = true;
				showFrontImage();
				if (backImageTaken) {
					showBackImage();
				}
				// On a tablet the back row stays disabled until a front image exists, and is
				// turned on here.
				if (DeviceFeatures.isTablet() && frontImageTaken && !backImageTaken) {
					int color = ColorResources.getButtonColor();
					backImageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
					backRow.setOnClickListener(backRowClickListener);
				}
			} else {
				backCleared = false;
				// A processed back turns evaluation and upload on again for the next deposit.
				if (isProcessed) {
					isBackCaptureAllowed = true;
					isPreviewAllowed = true;
					backServerError = null;
				}
				backHasError = intent.getBooleanExtra("KEY_CHECK_ERROR", false);
				if (backHasError) {
					backVertifyErrors = (VertifyHardErrors) intent.getSerializableExtra("KEY_VERTIFY_ERRORS");
				} else {
					backVertifyErrors = null;
				}
				backImageTaken = true;
				showBackImage();
			}
		} else {
			if (REQUEST_CODE_FRONT == side) {
				frontCleared = true;
				frontRow.setVisibility(View.VISIBLE);
				frontImageHolder.setVisibility(View.VISIBLE);
				frontImageHolder.setBackground(null);
				frontImageHolder.setBackgroundColor(0);
				frontImageView.setVisibility(View.VISIBLE);
				frontRowError.setVisibility(View.GONE);
				frontImageTaken = false;
				frontHasError = false;
			} else {
				backCleared = true;
				backRow.setVisibility(View.VISIBLE);
				backImageHolder.setVisibility(View.VISIBLE);
				backImageHolder.setBackground(null);
				backImageHolder.setBackgroundColor(0);
				backImageView.setVisibility(View.VISIBLE);
				backRowError.setVisibility(View.GONE);
				backImageTaken = false;
				backHasError = false;
			}
			okButton.setEnabled(false);
		}
	}

	@Override
	public final void onPrepareDialog(int dialogType, Dialog dialogInterface) {
		if (dialogType == DIALOG_ERRROR) {
			TextView textView = (TextView) dialogInterface.findViewById(R.id.Txt_warning);
			textView.setText(Utils.getString(R.string.rdc_amount_mismatch));
			Button fromPicture = (Button) dialogInterface.findViewById(R.id.btn_fromPicture);
			fromPicture.setText(Utils.formatString(R.string.btn_fromPicture, Utils.formatAmount(softAmountError)));
			fromPicture.setOnClickListener(new SummaryClickListener(this, 2));

			Button fromEntered = (Button) dialogInterface.findViewById(R.id.btn_fromEntered);
			fromEntered.setText(Utils.formatString(R.string.btn_fromEntered, Utils.formatAmount(getAmountText())));
			fromEntered.setOnClickListener(new ActionBarClickListener(this, 2));

			Button enterAmount = (Button) dialogInterface.findViewById(R.id.btn_enterAmount);
			enterAmount.setOnClickListener(new ViewClickDispatcher(this, 3));
		}
		super.onPrepareDialog(dialogType, dialogInterface);
	}

	/**
	 * Returns "" instead of null, so callers can trim and parse it safely.
	 */
	public final String getAmountText() {
		Editable editable = amountControl.getText();
		if (editable == null) {
			return "";
		}			
		return editable.toString();
	}

	public final void showDialogLater(final int requestCode) {

		// Posts to the root view so the dialog shows after the current UI work finishes, even when
		// it is asked for during a load callback.
		rootView.post(() -> showDialog(requestCode));
	}

	/**
	 * The container must be non-null here; unlike setFrontError, its message is read without a
	 * check.
	 */
	public final void setBackError(ErrorDataContainer container) {

		backHasError = true;
		backServerError = container.getErrorMessage();
		updateErrorRows(REQUEST_CODE_BACK);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// Finds the views, chooses fresh or restored flags, then either shows the no-accounts
		// layout, shows the limit-reached layout, or wires up the form.
		setViewState(0);
		backRow = findViewById(R.id.check_deposit_back_row);
		frontRow = findViewById(R.id.check_deposit_front_row);
		amountRow = findViewById(R.id.check_deposit_amount_row);
		toRow = findViewById(R.id.check_deposit_to_row);
		amountControl = (MoneyControl) findViewById(R.id.check_deposit_amount_ctrl);
		maxLimitText = (TextView) findViewById(R.id.check_deposit_max_limit);
		okButton = (Button) findViewById(R.id.check_deposit_ok_button);
		frontImageHolder = (View) findViewById(R.id.check_deposit_front_image_holder);
		backImageHolder = (View) findViewById(R.id.check_deposit_back_image_holder);
		frontImageView = (ImageView) findViewById(R.id.check_deposit_front_image);
		backImageView = (ImageView) findViewById(R.id.check_deposit_back_image);
		frontRowError = (View) findViewById(R.id.check_deposit_front_row_error);
		backRowError = (View) findViewById(R.id.check_deposit_back_row_error);
		backSeparator = (View) findViewById(R.id.check_deposit_back_seperator);
		frontSeparator = (View) findViewById(R.id.check_deposit_front_seperator);
		scrollLayout = (NestedScrollView) findViewById(R.id.check_deposit_scroll_layout);
		limitReachedLayout = (View) findViewById(R.id.rdc_deposit_limit_reached_id);
		noDepositLayout = (View) findViewById(R.id.no_deposit_layout);
		// These aliases point at the form, the limit layout and the OK button, which are hidden
		// while a new registration is requested.
		depositFormView = scrollLayout;
		depositAmountView = limitReachedLayout;
		depositSubmitView = okButton;
		uiHandler = new ImageClearHandler();
		amountControl.clearFocus();
		accountList = loadAccounts();
		if (accountList.size() <= 0) {
			showNoAccounts();
		} else {
			if (savedInstanceState == null) {
				frontImageTaken = false;
				backImageTaken = false;
				// Both sides start with an error so the OK button stays disabled until each side
				// has a clean image.
				frontHasError = true;
				backHasError = true;
				amountEntered = false;
				amountDialogMessage = null;
				selectedAccountIndex = findSelectedAccountIndex(accountList);
				if (amountControl != null) {
					amountControl.enteredText = "";
					amountControl.amountText = "0.00";
				}
				frontCleared = false;
				backCleared = false;
				successViewModel = null;
			} else {
				backImageTaken = savedInstanceState.getBoolean(KEY_BACK_IMAGE_CLICKED, false);
				frontImageTaken = savedInstanceState.getBoolean(KEY_FRONT_IMAGE_CLICKED, false);
				frontHasError = savedInstanceState.getBoolean(KEY_FRONT_HAS_ERROR, true);
				backHasError = savedInstanceState.getBoolean(KEY_BACK_HAS_ERROR, true);
				amountEntered = savedInstanceState.getBoolean(KEY_AMOUNT_ENTERED, false);
				// Defaults to 0 when the key is absent.
				selectedAccountIndex = savedInstanceState.getInt(ACCOUNT_SELECTED_INDEX);
				frontCleared = savedInstanceState.getBoolean(KEY_FRONT_IS_CLEARED, false);
				backCleared = savedInstanceState.getBoolean(KEY_BACK_IS_CLEARED, false);
				Bundle data = savedInstanceState.getBundle(KEY_SUCCESS_VIEW_MODEL);
				if (data != null) {
					successViewModel = new DepositConfirmationData(data);
				} else {
					successViewModel = null;
				}
			}
			RDCAcceptRegistrationDataContainer container = (RDCRegistrationDataContainer) AppSession.current().
					getContainer(RDCRegistrationDataContainer.class.getName());
			boolean amountNotPositive = false;
			// A maximum deposit of zero or less means the limit is reached, so the limit layout
			// replaces the form. For example "0.00" parses to 0. A value that does not parse is
			// logged and the form is shown.
			if (!TextUtils.isEmpty(container.getMaxDepositAmount())) {
				try {
					amountNotPositive = Float.parseFloat(container.getMaxDepositAmount().trim()) <= 0.0;
				} catch (NumberFormatException e) {
					e.getMessage();
					Utils.logParseError();
				}
			}
			if (amountNotPositive) {
				okButton.setVisibility(View.GONE);
				scrollLayout.setVisibility(View.GONE);
				limitReachedLayout.setVisibility(View.VISIBLE);
			} else {
				// On phones, rows not reached before stay hidden; tablets show every row.
				if (!amountRowShown && !DeviceFeatures.isTablet()) {
					frontRow.setVisibility(View.INVISIBLE);
				}
				if (!frontRowShown && !DeviceFeatures.isTablet()) {
					backRow.setVisibility(View.INVISIBLE);
				}
				updateRowVisibility();
				amountRow.setOnClickListener(amountRowClickListener);
				amountControl.setOnClickListener(amountClickListener);
				scrollLayout.setOnTouchListener(scrollTouchListener);
				toRow.setOnClickListener(toRowClickListener);
				amountControl.addTextChangedListener(new AmountTextWatcher(this));
				// The maximum comes from the registration container, then the accept-registration
				// container, and finally the deposit_max_amount string; usesDefaultMaxAmount marks
				// the last case.
				String amountFromContainer = Utils.getString(R.string.deposit_max_amount);
				RDCAcceptRegistrationDataContainer registrationContainer = (RDCRegistrationDataContainer) AppSession.current().
						getContainer(RDCRegistrationDataContainer.class.getName());
				if (registrationContainer != null) {
					String registrationMaxAmount = registrationContainer.getMaxDepositAmount();
					if (TextUtils.isEmpty(registrationMaxAmount)) {
						RDCAcceptRegistrationDataContainer acceptContainer = (RDCAcceptRegistrationDataContainer) AppSession.current().
								getContainer(RDCAcceptRegistrationDataContainer.class.getName());
						if (acceptContainer == null || TextUtils.isEmpty(acceptContainer.getMaxDepositAmount())) {
							usesDefaultMaxAmount = true;
						} else {
							amountFromContainer = acceptContainer.getMaxDepositAmount();
						}
					} else {
						amountFromContainer = registrationMaxAmount;
					}
				} else {
					usesDefaultMaxAmount = true;
				}
				maxDepositAmount = amountFromContainer;
				String maxAmount = Utils.formatString(R.string.Txt_Max_amount, Utils.formatAmount(amountFromContainer));
				maxLimitText.setText(maxAmount);
				okButton.setOnClickListener(okClickListener);
				int color = ColorResources.getButtonColor();
				// Phones tint both icons with the button color and make both rows clickable.
				// Tablets grey them and disable them until showFrontImage turns on the back row.
				if (!DeviceFeatures.isTablet()) {
					frontImageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
					backImageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
					backRow.setOnClickListener(backRowClickListener);
					frontRow.setOnClickListener(frontRowClickListener);
				} else {
					color = ContextCompat.getColor(appContext, R.color.app_bg_grey);
					frontImageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
					backImageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
					backRow.setEnabled(false);
					frontRow.setEnabled(false);
				}
				if (!accountList.isEmpty()) {
					selectAccount(selectedAccountIndex);
					bindAccountRows((Account) accountList.get(selectedAccountIndex), selectedAccountIndex);
				}
				// A restored front image is shown again, and the back only with it.
				if (frontImageTaken) {
					showFrontImage();
					if (backImageTaken) {
						showBackImage();
					}
				}
			}
		}
	}

	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// Only a canceled camera result in the flow without front capture does anything: its data
		// is saved to preferences.
		switch (requestCode) {
			case REQUEST_CODE_CAMERA:
				switch (resultCode) {
					case Activity.RESULT_CANCELED:
						if (!isFrontCaptureAllowed) {
							MiSnapIntentHelper.saveIntentPreferences(data);
						}
				}
				break;
		}
	}

	
	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host is kept only when it is a DepositCheckActivity, which is cast to DepositHost;
		// otherwise it stays null.
		if (activity instanceof DepositCheckActivity) {
			depositHost = (DepositHost) activity;
		}
	}

	
	@Override
	public final void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Statics are reset only on a fresh start, so a recreated screen keeps its errors and
		// pending action.
		if (savedInstanceState == null) {
			CheckDepositFragment.resetState();
		}
	}

	
	@Override
	public final View onCreateView(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// rootView is the view that showDialogLater posts to.
		rootView =  inflater.inflate(R.layout.check_deposit_layout, container, false);
		return rootView;
	}

	
	@Override
	public final void onDetach() {
		super.onDetach();
		depositHost = null;
	}

	
	/**
	 * isPaused makes showError and onSessionExpired defer their work until onResume.
	 */
	@Override
	public final void onPause() {
		super.onPause();
		isPaused = true;
	}

	@Override
	public final void onRequestPermissionsResult(final int requestCode, String[] permissions, final int[] grantResults) {
		// Code 4 comes from startCapture, and a grant starts the camera straight away; a refusal
		// shows the denied-permission dialog.
		if (requestCode == 4) {
			PermissionHelper.permissionRequested = false;
			if (PermissionHelper.isAllGranted(grantResults)) {
				startCamera();
			} else {
				PermissionHelper.showPermissionDeniedDialog(getActivity(), R.string.camera_permission_explanation_title, R.string.error_camera_permission_denied, true);
			}
		} else if (requestCode == REQUEST_CODE_FRONT || requestCode == REQUEST_CODE_BACK) {
			// Asked by an image holder's click: the capture of that side goes on once allowed.
			PermissionHelper.permissionRequested = false;
			if (PermissionHelper.isAllGranted(grantResults)) {
				startCapture(requestCode);
			}
		}
	}

	
	@Override
	public final void onResume() {
		super.onResume();
		isPaused = false;
		// Replays what was deferred while paused: REQUEST_CODE_FRONT runs the session check, and
		// REQUEST_CODE_BACK shows the stored error. It calls the superclass showError directly so
		// it is not deferred again.
		if (pendingResumeAction == REQUEST_CODE_FRONT) {
			onAppCheck(true);
			pendingResumeAction = -1;
		} else if (pendingResumeAction == REQUEST_CODE_BACK) {
			super.showError(pendingErrorCode, pendingErrorMessage);
			pendingResumeAction = -1;
		}

		updateRowVisibility();
	}

	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// Saves the instance flags under the keys that onActivityCreated reads back; the statics
		// are not saved.
		outState.putBoolean(KEY_BACK_IMAGE_CLICKED, backImageTaken);
		outState.putBoolean(KEY_FRONT_IMAGE_CLICKED, frontImageTaken);
		outState.putBoolean(KEY_FRONT_HAS_ERROR, frontHasError);
		outState.putBoolean(KEY_BACK_HAS_ERROR, backHasError);
		outState.putBoolean(KEY_AMOUNT_ENTERED, amountEntered);
		outState.putInt(ACCOUNT_SELECTED_INDEX, selectedAccountIndex);
		outState.putBoolean(KEY_FRONT_IS_CLEARED, frontCleared);
		outState.putBoolean(KEY_BACK_IS_CLEARED, backCleared);
		if (successViewModel != null) {
			outState.putBundle(KEY_SUCCESS_VIEW_MODEL, successViewModel.toBundle());
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * Marks the front as failed and as having shown a server error; a null container keeps the
	 * earlier message.
	 */
	public final void setFrontError(ErrorDataContainer container) {

		frontHasError = true;
		frontServerErrorShown = true;
		if (container != null) {
			frontServerError = container.getErrorMessage();
		}
		updateErrorRows(REQUEST_CODE_FRONT);
	}

	public final void startCamera() {

		RDCConfiguration config = (RDCConfiguration) ViewFinder.getConfiguration(RDCConfiguration.class);
		Class activity = isFrontCaptureAllowed ? CameraActivity.class : MiSnapActivity.class;

		Intent intent = new Intent(appContext, activity);

		intent.putExtra("KEY_CHECK_SIDE", currentSide);
		intent.putExtra("KEY_ENDORSEMENT_MESSAGE", config.getEndorsementInstructions().getString());
		intent.putExtra("KEY_IS_VERTIFY", isFrontCaptureAllowed);
		intent.putExtra("KEY_TIMER_TIME_LAPSED", SessionTimer.getInstance().elapsed);

		// The MiSnap path also carries the registration's compression, format and pixel width; a
		// width that does not parse is traced and left out of the intent.
		if (!isFrontCaptureAllowed) {
			RDCRegistrationDataContainer container = (RDCRegistrationDataContainer) AppSession.current().
					getContainer(RDCRegistrationDataContainer.class.getName());
			if (container != null) {
				intent.putExtra("KEY_ENSENTA_COMPRESSION_QUALITY", container.getCompressionQuality());
				try {
					intent.putExtra("KEY_ENSENTA_IMAGE_PIXEL_WIDTH", Integer.valueOf(container.getImageMaxPixelWidth()));
				} catch (NumberFormatException e) {
					Utils.trace();
				}
				intent.putExtra("KEY_ENSENTA_IMAGE_FORMAT", container.getImageFormat());
			}
			MiSnapIntentHelper.configureJobSettings(requireActivity(), intent, currentSide);
		}
		// Only the back capture gets the check rectangle, sent as left, top, right and bottom.
		if (currentSide == REQUEST_CODE_BACK) {
			PropertyHolder holder = PropertyFactory.getInstance(
					PropertyFactory.PropertyType.RDC);
			// Throws NullPointerException if no RDC property holder exists.
			Objects.requireNonNull(holder);
			Rect rect = holder.rectCheck;
			intent.putExtra("KEY_RECT_CHECK", new int[] {rect.left, rect.top, rect.right, rect.bottom});
		}
		startActivityForResult(intent, REQUEST_CODE_CAMERA);
	}	

	public final void openConfirmation(RDCImageProcessDataContainer container) {
		// The confirmation data is built from the current account and amount before
		// resetCaptureState clears the images and flow statics; then the confirmation starts and
		// this screen finishes.
		successViewModel = new DepositConfirmationData(container, selectedAccountNickName, selectedAccountNumber, getAmountText());
		Intent intent = new Intent(getApplicationContext(), CheckDepositConfirmationActivity.class);
		intent.putExtra("KEY_CONFIRMATION_DATA", successViewModel.toBundle());
		resetCaptureState();
		startActivity(intent);
		finish();
	}

	
	@Override
	public final void onAccountsSuccess(AccountsResponseModel accountsResponseModel) {
		// Stores the refreshed accounts and then goes through onSessionExpired, which runs the
		// session check, or defers it while paused; a null response does nothing.
		if (accountsResponseModel != null) {
			Utils.storeAccounts(accountsResponseModel);
			onSessionExpired();
		}
	}

	/**
	 * Fills the three account lines by category. The top line is always the nickname. The middle
	 * line starts hidden, and the bottom line shows a balance, a payment or a linked label.
	 */
	public final void bindAccountRows(Account account, int position) {

		TextView lineTop = (TextView) findViewById(R.id.check_deposit_top_line);
		TextView lineMid = (TextView) findViewById(R.id.check_deposit_middle_line);
		TextView lineBottom = (TextView) findViewById(R.id.check_deposit_bottom_line);
		String accountType = account.getCategory();
		String nextPayment = account.getNextPayment();
		String balance = account.getCurrentBalance();
		String availableBalance = account.getAvailableBalance();
		String minimumDue = account.getLastStateMentBal();
		String dueDate = account.getDueDate();
		String ownershipType = account.getOwnershipType();
		lineTop.setText(account.getNickName());
		lineMid.setVisibility(View.GONE);

		if ("DEPOSIT".equalsIgnoreCase(accountType)) {
			String primaryHolder;
			if (Account.AccountOwnershipEnum.JOINT.toString().equals(ownershipType)) {
				lineMid.setVisibility(View.GONE);
				primaryHolder = account.getPrimaryHolderName();
				String primaryMember = account.getDisplayPrimaryMemberNumber();
				if (!TextUtils.isEmpty(primaryHolder)) {
					lineMid.setVisibility(View.VISIBLE);
					lineMid.setText(String.format("%s %s", primaryHolder, !TextUtils.isEmpty(primaryMember) ? primaryMember : ""));
				} else if (!TextUtils.isEmpty(primaryMember)) {
					lineMid.setVisibility(View.VISIBLE);
					lineMid.setText(String.format("%s", primaryMember));
				}
			}

			// Uses the available balance unless it is empty or "0.00". Example: available "0.00"
			// and current "120.00" show 120.00.
			balance = !TextUtils.isEmpty(availableBalance) && !availableBalance.equals("0.00") ? availableBalance : balance;
			lineBottom.setText(CurrencyFormatter.format(balance));
		} else if ("LOAN".equalsIgnoreCase(accountType) && account.getAccountTypeEnum() != Account.AccountTypeEnum.CREDIT_CARD_LOAN) {
			if (!TextUtils.isEmpty(dueDate)) {
				lineMid.setVisibility(View.VISIBLE);
				lineMid.setText(Utils.formatString(R.string.due_prefix, DateUtils.reformatIsoDate(dueDate, "MMM d")));
			}
			// A loan with no next payment shows its balance instead.
			nextPayment = TextUtils.isEmpty(nextPayment) ? balance : nextPayment;
			lineBottom.setText(CurrencyFormatter.format(nextPayment));
		} else if ("LOAN".equalsIgnoreCase(accountType) && account.getAccountTypeEnum() == Account.AccountTypeEnum.CREDIT_CARD_LOAN) {
			// nextPayment is filled into the min-due text and the last statement balance into the
			// statement text; when both are present, both go into one message.
			if (!TextUtils.isEmpty(nextPayment) && !TextUtils.isEmpty(minimumDue)) {
				lineMid.setVisibility(View.VISIBLE);
				lineMid.setText(String.format(getString(R.string.Tranfer_min_due_of_message), nextPayment, minimumDue));
			} else if (TextUtils.isEmpty(nextPayment)) {
				lineMid.setVisibility(View.VISIBLE);
				lineMid.setText(String.format(getString(R.string.Tranfer_stmt_bal_message), minimumDue));
			} else if (TextUtils.isEmpty(minimumDue)) {
				lineMid.setVisibility(View.VISIBLE);
				lineMid.setText(String.format(getString(R.string.Tranfer_min_due_message), nextPayment));
			}
			lineBottom.setText(CurrencyFormatter.format(balance));
		} else if ("INVESTMENT".equalsIgnoreCase(accountType)) {
			if (Account.AccountOwnershipEnum.JOINT.toString().equals(ownershipType)) {
				lineMid.setVisibility(View.GONE);
				String primaryHolder = account.getPrimaryHolderName();
				String primaryMember = account.getDisplayPrimaryMemberNumber();
				if (!TextUtils.isEmpty(primaryHolder)) {
					lineMid.setVisibility(View.VISIBLE);
					lineMid.setText(String.format("%s %s", primaryHolder, !TextUtils.isEmpty(primaryMember) ? primaryMember : ""));
				} else if (!TextUtils.isEmpty(primaryMember)) {
					lineMid.setVisibility(View.VISIBLE);
					lineMid.setText(String.format("%s", primaryMember));
				}
			}

			lineBottom.setText(CurrencyFormatter.format(balance));
		} else if ("CROSS_USER_ACCOUNT".equalsIgnoreCase(accountType)) {
			lineMid.setVisibility(View.GONE);
			lineBottom.setText(getString(R.string.Transfer_linked));
		}
		selectedAccountIndex = position;

	}

	/**
	 * Builds and sends the deposit request. The back image is always attached here, while
	 * submitCheckRequest attaches the front. Evaluation and upload follow isPreviewAllowed and
	 * isBackCaptureAllowed, which processWarnings clears when warnings arrive and
	 * shouldShowError sets again.
	 */
	public final void submitDepositRequest() {
		RDCDepositCheckInfoObj obj = new RDCDepositCheckInfoObj();
		obj.setAccountId(selectedAccountId);
		obj.setRDCAccountValue(selectedRdcAccountValue);
		obj.setAmount(getAmountText());
		obj.setDoEvaluation(isPreviewAllowed);
		obj.setDoUpload(isBackCaptureAllowed);
		obj.setRDCSessionId(AppSession.current().sessionId);
		// When the holder's generator version is empty, "8.0" is stored on the holder, so later
		// requests reuse it.
		obj.setRDCAccountValue(selectedRdcAccountValue);

		PropertyHolder holder = PropertyFactory.getInstance(PropertyFactory.PropertyType.RDC);
		if (holder != null) {
			obj.setImageGenerator(holder.getImageGenerator());
			if (TextUtils.isEmpty(holder.generatorVersion)) {
				// Touches the image processing library before the default version is used
				Object processing = ImageProcessing.m;
				holder.generatorVersion = "8.0";
			}
			obj.setImageGeneratorVersion(holder.generatorVersion);
		}

		attachImages(obj, REQUEST_CODE_BACK);

		loadBaseInfo(obj);
		// The type is recorded for onLoadComplete, and the warning list is cleared so earlier
		// warnings are not reused.
		currentRequestType = obj.getRequestType();
		warningMessages = null;

	}

	public final void submitCheckRequest(String amount) {
		RDCCheckInfoObj checkInfoObj = new RDCCheckInfoObj();
		PropertyHolder holder = PropertyFactory.getInstance(PropertyFactory.PropertyType.RDC);
		checkInfoObj.setAccountId(selectedAccountId);
		checkInfoObj.setAmount(amount);
		checkInfoObj.setRDCSessionId(AppSession.current().sessionId);
		checkInfoObj.setRDCAccountValue(selectedRdcAccountValue);
		checkInfoObj.setIsVertify(isFrontCaptureAllowed);

		if (holder != null) {
			checkInfoObj.setImageGenerator(holder.getImageGenerator());
			if (TextUtils.isEmpty(holder.generatorVersion)) {
				// Touches the image processing library before the default version is used
				Object processing = ImageProcessing.m;
				holder.generatorVersion = "8.0";
			}

			checkInfoObj.setImageGeneratorVersion(holder.generatorVersion);
		}
		attachImages(checkInfoObj, REQUEST_CODE_FRONT);

		// After a front server error has been shown for a taken image, the request goes through
		// loadBaseInfo; otherwise it goes through applyBaseInfo with true.
		if (frontImageTaken && frontServerErrorShown) {
			loadBaseInfo(checkInfoObj);
			softAmountError = null;
		} else {
			applyBaseInfo(checkInfoObj, true);
		}

		// Sending a new front request clears the front error and all soft and hard warning state.
		frontHasError = false;
		currentRequestType = checkInfoObj.getRequestType();
		softAmountError = null;
		warningMessages = null;
		frontVertifyErrors = null;
		softErrorText = null;
		softErrorSummary = null;
	}

	/**
	 * Copies the chosen account into the statics: a missing nickname falls back to the
	 * description, and the display number is formatted.
	 */
	public final void selectAccount(int position) {
		Account account = (Account) accountList.get(position);
		selectedAccountId = account.getAcctIdentifier();
		selectedAccountNickName = account.getNickName();
		if (TextUtils.isEmpty(selectedAccountNickName)) {
			selectedAccountNickName = account.getDescription();
		}
		selectedAccountNumber = account.getDisplayAccNumber();
		selectedAccountNumber = Utils.formatAccountNumber(selectedAccountNumber);
		selectedRdcAccountValue = account.getRDCAccountValue();
		selectedAccountIndex = position;

	}

	/**
	 * Replaces the back placeholder icon with the captured bitmap as the holder's background, then
	 * recomputes whether OK is allowed.
	 */
	public final void showBackImage() {
		backImageHolder.setVisibility(View.VISIBLE);
		backImageView.setVisibility(View.GONE);
		backImageHolder.setOnClickListener(new ViewClickListener(this, 3));
		updateErrorRows(REQUEST_CODE_BACK);
		BitmapDrawable drawable = new BitmapDrawable(requireActivity().getResources(), RdcBaseActivity.getBitmap(REQUEST_CODE_BACK));
		backImageHolder.setBackground(drawable);
		okButton.setEnabled(frontImageTaken && backImageTaken && !frontHasError && !backHasError);
	}

	public final void showFrontImage() {
		frontImageHolder.setVisibility(View.VISIBLE);
		frontImageView.setVisibility(View.GONE);
		// The front holder's click goes through DispatchingClickListener case 3, which uses the
		// permission methods below.
		frontImageHolder.setOnClickListener(new DispatchingClickListener(this, 3));
		updateErrorRows(REQUEST_CODE_FRONT);
		BitmapDrawable drawable = new BitmapDrawable(requireActivity().getResources(), RdcBaseActivity.getBitmap(REQUEST_CODE_FRONT));
		frontImageHolder.setBackground(drawable);
		// A front image reveals the back row; on tablets it also turns that row on.
		backRow.setVisibility(View.VISIBLE);
		backSeparator.setVisibility(View.VISIBLE);
		frontRowShown = true;
		okButton.setEnabled(frontImageTaken && backImageTaken && !frontHasError && !backHasError);
		if (DeviceFeatures.isTablet()) {
			int color = ColorResources.getButtonColor();
			backImageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
			backRow.setEnabled(true);
			backRow.setOnClickListener(backRowClickListener);
		}
	}

	/**
	 * A {@code Handler} that clears the check image backgrounds
	 */
	public final class ImageClearHandler extends Handler {

		/**
		 * Any message clears both holders' backgrounds; the message content is not read.
		 */
		@Override
		public final void handleMessage(Message msg) {
			frontImageHolder.setBackground(null);
			backImageHolder.setBackground(null);
		}
	}

	public interface DepositHost {

		/**
		 * Called after the account list loads in onLoadComplete.
		 */
		void onDepositCompleted();
	}

	// ---- the camera permission, as the image holders' click listener asks for it ----

	/** The permissions that capture needs. */
	public static final String[] PERMISSIONS = {Manifest.permission.CAMERA};

	/** The holders ask for the permissions before capture. */
	public final boolean isPermissionCheckEnabled() {
		return true;
	}

	public final boolean isPermissionGranted() {
		// Granted here means the camera permission is not reported as denied.
		return !PermissionHelper.isPermissionDenied(getContext(), PERMISSIONS[0]);
	}

	/** Asks for the permissions not yet granted; a request already open is not repeated. */
	public final void requestPermission(int requestCode, boolean granted, String[] permissions) {
		if (!granted && !PermissionHelper.permissionRequested) {
			PermissionHelper.requestPermissionFromFragment(requestCode, this, permissions[0]);
		}
	}

	// ---- the front image holder's click (DispatchingClickListener case 3): the front side's
	// ---- retake goes through the same camera-permission step as the back holder's

	/** What the holder asks the user to allow before the front is captured again. */
	public static final String[] confirmationMessage = PERMISSIONS;

	/**
	 * The confirmation methods below map onto the camera-permission methods above.
	 */
	public final boolean getRequiresConfirmation() {
		return isPermissionCheckEnabled();
	}

	public final boolean isConfirmed() {
		return isPermissionGranted();
	}

	/** Asks for the camera; the answer comes back to onRequestPermissionsResult with requestCode. */
	public final void showConfirmationDialog(int requestCode, boolean confirmed, String[] permissions) {
		// The permission answer comes back with this side code, and onRequestPermissionsResult
		// then calls startCapture for that side.
		requestPermission(requestCode, confirmed, permissions);
	}

	/** Captures the side that requestCode names (REQUEST_CODE_FRONT or REQUEST_CODE_BACK). */
	public final void submitDeposit(int requestCode) {
		startCapture(requestCode);
	}

	/**
	 * Shows a localized message and title through showLocalizedError.
	 */
	public final void showAlert(int messageId, int titleId) {
		showLocalizedError(messageId, titleId);
	}
}
