/*
 * Shows one captured side of a check for review, then either returns the user to the deposit
 * screen with that side kept or sends them to a camera activity to retake it. onActivityCreated
 * reads the launching intent. For an unprocessed capture it decodes the image bytes, may shrink
 * and re-encode them, and stores them in the front or back byte slot, then posts a message to
 * ImageMessageHandler. For a processed image it restores the error state from the extras and shows
 * the soft-error or hard-error panel. The handler updates the preview and the shared front or back
 * image, and turns the raw error-code strings into one VertifyHardErrors value shown in dialog
 * 104. While paused, that dialog is held in pendingError and shown again from onResume.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.CameraActivity;
import com.banking.bankinglibrary.activities.DepositCheckActivity;
import com.banking.bankinglibrary.activities.MiSnapActivity;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.RdcBaseActivity;
import com.banking.bankinglibrary.model.JSON.userConfiguration.RDCConfiguration;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCRegistrationDataContainer;
import com.banking.bankinglibrary.properties.PropertyFactory;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.utils.VertifyHardErrors;

import events.AppSession;
import app.banking.helpers.MiSnapIntentHelper;
import app.banking.helpers.SessionTimer;
import app.banking.helpers.ViewFinder;
import tracking.AnalyticsTracker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fields such as frontImage, backImage, frontImageBytes, rootView and isFrontCaptureAllowed are
 * inherited from RdcBaseActivity, so any state written here is visible to that base class.
 */
public class ReviewSnapFragment extends RdcBaseActivity {

    /**
     * Set in onAttach from getActivity() and used as the context for the error dialog, so
     * onCreateDialog relies on onAttach having already run.
     */
    public FragmentActivity activity;
    /**
     * These statics outlive the instance and are shared by all instances. They are reset in
     * resetCaptureState and for unprocessed images.
     */
    public static boolean hasCheckError;
    /**
     * The chosen hard error, where null means there is none. It supplies the message for dialog
     * 104 and showVertifyErrors, and it is passed back to the deposit screen when the image is
     * kept.
     */
    public static VertifyHardErrors vertifyErrors;
    /**
     * Warning text shown by showSoftErrors. It is set only from the KEY_SOFT_ERRORS extra.
     */
    public static String softErrors;
    /**
     * When this is set and vertifyErrors is null, it becomes the error message, but the warning
     * panel is not shown for it.
     */
    public static String serverErrors;
    /**
     * Raw code strings from KEY_PROCESS_VERTIFY_ERROR. The handler reads them on every message and
     * may overwrite one entry in place.
     */
    public String[] vertifyErrorCodes;
    /**
     * May already be recycled by resetCaptureState, so the handler checks isRecycled before
     * drawing it.
     */
    public Bitmap checkBitmap;
    public ImageView reviewImage;
    public Button useButton;
    public Button retakeButton;

    /**
     * From KEY_IMAGE_PROCESSED. When false, the raw capture still has to be decoded, and the use
     * button sends the negated value onward.
     */
    public boolean imageProcessed;
    public final ImageMessageHandler handler = new ImageMessageHandler();
    /**
     * 1001 is the front of the check and 1002 the back, as the analytics states in loadReviewImage
     * show; the default is 1001.
     */
    public int checkSide;
    /**
     * Set before super.onPause and cleared after super.onResume, so handleError defers any dialog
     * raised in between.
     */
    public boolean paused;
    /**
     * Used as a flag: when it equals 1001, onResume must replay pendingError. -1 means nothing is
     * waiting.
     */
    public int pendingMessage = -1;
    public int pendingError = -1;

    @Override
    public final void resetCaptureState() {
        // Clears the bitmaps for both sides and all three shared error fields. checkBitmap is
        // recycled but its reference is kept.
        clearBitmap(1002);
        clearBitmap(1001);
        softErrors = null;
        vertifyErrors = null;
        serverErrors = null;

        if (checkBitmap != null) {
            checkBitmap.recycle();
        }
    }

    @Override
    public final Dialog onCreateDialog(int id) {
        final AlertDialog.Builder alertDialog;

        // Only dialog 104 is built here. Its message is read from vertifyErrors, so that field
        // must be non-null whenever 104 is shown, which the handler ensures by setting it just
        // before handleError(104).
        switch (id) {
            case 104:
                alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setTitle(Utils.getString(R.string.AlertTitle_Error))
                           .setIcon(R.drawable.icon_dialog_alert_holo_light)
                           .setCancelable(false)
                           .setMessage(vertifyErrors.mStrUserErrorMessage)
                           .setPositiveButton(R.string.View_image, new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog, int whichButton) {
                                   // Keeps this screen open and swaps in the error panel with the
                                   // alternate button pair.
                                   dismissDialog();
                                   showVertifyErrors();
                               }
                           })
                           .setNegativeButton(R.string.Clear_image, new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog, int whichButton) {
                                   // Throws away this side's image and its stored bytes and goes
                                   // back to the deposit screen, clearing the activities above it.
                                   dismissDialog();
                                   Intent i = new Intent(getApplicationContext(), DepositCheckActivity.class);
                                   i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                   i.putExtra("KEY_CHECK_SIDE", checkSide);
                                   clearBitmap(checkSide);
                                   // reset the stored bytes so the next retake shows the correct image
                                   clearBytes(checkSide);
                                   startActivity(i);
                               }
                           });
                return alertDialog.create();
            default:
                return super.onCreateDialog(id);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean handeled = false;
        // The back key never leaves this screen. It shows the keep-going alert instead, so the
        // user must use the buttons to move on.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showLocalizedError(R.string.mfa_alert_message_keep_going, R.string.mfa_alert_title_keep_going);
            handeled = true;
        } else {
            handeled = super.onKeyDown(keyCode, keyEvent);
        }
        return handeled;
    }

    /**
     * Looks every view up in the layout currently attached to rootView, so it must be called after
     * review_check_layout has been added, as onActivityCreated and onConfigurationChanged do.
     */
    public final void loadReviewImage() {
        TextView header;
        TextView text;
        try {
            reviewImage = (ImageView) findViewById(R.id.Img_reviewImage);

            // If no bitmap is stored for this side, the previous checkBitmap is kept and the image
            // view stays empty.
            Bitmap b = getBitmap(checkSide);
            if (b != null) {
                checkBitmap = b;
                reviewImage.setImageBitmap(checkBitmap);
            }

            retakeButton = (Button) findViewById(R.id.Btn_retake);
            retakeButton.setOnClickListener(this);
            useButton = (Button) findViewById(R.id.Btn_use);
            // A processed image relabels the use button as keep-this-picture. On the back side
            // this label is then replaced again further down.
            if (imageProcessed) {
                useButton.setText(getResources().getString(R.string.Btn_keepThisPicture));
            }
            useButton.setOnClickListener(this);

            header = (TextView) findViewById(R.id.Txt_reviewHeader);
            text = (TextView) findViewById(R.id.Txt_reviewText);

            if (checkSide == 1001) {
                AnalyticsTracker.trackState(IfsAppState.RDC_FRONT_PREVIEW);
                // The compact header shows one centred line and hides the body text. Otherwise a
                // title line and a body line are used.
                if (Utils.useCompactHeader()) {
                header.setText(Utils.getString(R.string.Txt_ReviewScreenFront));
                header.setGravity(Gravity.CENTER_HORIZONTAL);
                text.setVisibility(View.GONE);
                } else {
					header.setText(Utils.getString(R.string.capture_title_front_check));
					text.setText(Utils.getString(R.string.Txt_ReviewScreenFront));
				}
            } else if (checkSide == 1002) {
                AnalyticsTracker.trackState(IfsAppState.RDC_BACK_PREVIEW);
                // The back side relabels both buttons for the endorsement step.
                retakeButton.setText(R.string.btn_noRetake);
                useButton.setText(R.string.btn_signature);
                if (Utils.useCompactHeader()) {
                header.setText(Utils.getString(R.string.RDC_endorsement));
                header.setGravity(Gravity.CENTER_HORIZONTAL);
                text.setVisibility(View.GONE);
                } else {
					header.setText(Utils.getString(R.string.capture_title_back_check));
					text.setText(Utils.getString(R.string.RDC_endorsement));
				}
            }
        } catch (OutOfMemoryError e) {
            // Running out of memory while loading the bitmap raises dialog 200, which this class
            // does not build, so it goes to the base onCreateDialog.
            handleError(200);
        }
    }

    public final class ImageMessageHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            // Runs for every message, before the message is dispatched: the progress dialog (102) goes.
            removeDialog(102);

            // Message 100 becomes dialog 200. Messages 1001 and 1002 carry the side whose freshly
            // decoded bitmap should be shown. Message 1003 matches no case, so only the error-code
            // step below runs for it.
            switch (msg.what) {
                case 100:
                    handleError(200);
                    break;
                case 1001:
                case 1002:
                    if (checkBitmap != null && !checkBitmap.isRecycled()) {
                        reviewImage.setImageBitmap(checkBitmap);
                        if (msg.what == 1001) {
                            // the edge coordinates cover the whole front image
                            PropertyFactory.getInstance(PropertyFactory.PropertyType.RDC).region =
                                    new Rect(0, 0, checkBitmap.getWidth(), checkBitmap.getHeight());
                            frontImage = checkBitmap;
                            // When isFrontCaptureAllowed is set, a new front image drops any back
                            // image that was stored before.
                            if (isFrontCaptureAllowed) {
                                backImage = null;
                            }
						} else {
                            backImage = checkBitmap;
                        }
                    }
                    break;
            }

            // Runs after every message. When no codes are present, the else branch clears
            // hasCheckError and vertifyErrors.
            String[] errorCodes = vertifyErrorCodes;
            if (errorCodes != null && errorCodes.length > 0) {
                //check if MICRLocate is provided; if it is and this is the back side, replace it with BackMICRLocate.
                int position = -1;
                int length = errorCodes.length;
                for (int errorCount = 0; errorCount < length; errorCount++) {
                    String errorCode = errorCodes[errorCount];
                    if (!TextUtils.isEmpty(errorCode) && errorCode.equals("MICRLocate")) {
                        position = errorCount;
                        break;
                    }
                }
                // Only the first MICRLocate is replaced, and only on the back side. For example,
                // {"MICRLocate","General"} on side 1002 becomes {"BackMICRLocate","General"}.
                if (position != -1 && checkSide == 1002) {
                    errorCodes[position] = "BackMICRLocate";
                }

                List<VertifyHardErrors> errorList = new ArrayList<>();

                // Each code is trimmed and matched to an enum constant by name. A null or unknown
                // entry throws and is caught, and becomes General.
                for (int count = 0; count < errorCodes.length; count++) {
                    try {
                        errorList.add(VertifyHardErrors.valueOf(errorCodes[count].trim()));
                    } catch (Exception e1) { //unknown code, fall back to General
                        errorList.add(VertifyHardErrors.General);
                    }
                }

                // Enums sort by declaration order, so the chosen error is whichever of the
                // collected constants is declared earliest in VertifyHardErrors.
                Collections.sort(errorList);

                // The list cannot be empty here, because it has one entry per code and the code
                // array was checked to be non-empty.
                vertifyErrors = errorList.get(0);
                handleError(104);
                hasCheckError = true;
            } else {
                hasCheckError = false;
                vertifyErrors = null;
            }
        }
    }

    // defers the dialog until the fragment is resumed
    public final void handleError(int id) {
        // Only the latest id is remembered. If two errors are raised while paused, only the second
        // is shown on resume.
        pendingError = id;
        if (paused) {
            pendingMessage = 1001;
        } else {
            showDialog(id);
          }
    }

    public final void showVertifyErrors() {
        View messageLayout = findViewById(R.id.messageLayout);
        String errorMessage = "";
        // vertifyErrors takes priority over serverErrors when both are set.
        if (vertifyErrors != null || serverErrors != null) {
            if (vertifyErrors != null) {
                errorMessage = vertifyErrors.mStrUserErrorMessage;
            } else {
                errorMessage = serverErrors;
            }

            TextView header = (TextView) findViewById(R.id.Txt_reviewHeader);
            TextView text = (TextView) findViewById(R.id.Txt_reviewText);
            if (Utils.useCompactHeader()) {
            header.setVisibility(View.GONE);
            } else {
            header.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
			}

            // A server error hides the header and swaps the buttons, but leaves the warning panel
            // hidden.
            if (serverErrors == null) {
                messageLayout.setVisibility(View.VISIBLE);
                ((TextView) messageLayout.findViewById(R.id.Txt_warning)).setText(errorMessage);
                ((TextView) messageLayout.findViewById(R.id.Txt_canRead)).setVisibility(View.GONE);
            }
            // The original pair is hidden and the alternate pair is bound. onClick treats
            // Btn_retake_prime and Btn_use_second exactly like Btn_retake and Btn_use.
            retakeButton.setVisibility(View.GONE);
            useButton.setVisibility(View.GONE);

            retakeButton = (Button) findViewById(R.id.Btn_retake_prime);
            useButton = (Button) findViewById(R.id.Btn_use_second);

            retakeButton.setOnClickListener(this);
            retakeButton.setText(Utils.getString(R.string.Btn_retakePicture));
            useButton.setOnClickListener(this);
            useButton.setText(Utils.getString(R.string.Btn_keepThisPicture));

            retakeButton.setVisibility(View.VISIBLE);
            useButton.setVisibility(View.VISIBLE);
        } else {
            messageLayout.setVisibility(View.GONE);
        }
    }

	/**
	 * Relies on useButton and retakeButton already being bound by loadReviewImage.
	 */
	public final void showSoftErrors() {
        View messageLayout = findViewById(R.id.messageLayout);
        if (softErrors != null) {
            TextView header = (TextView) findViewById(R.id.Txt_reviewHeader);
            TextView text = (TextView) findViewById(R.id.Txt_reviewText);
            if (Utils.useCompactHeader()) {
                header.setVisibility(View.GONE);
            } else {
                header.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
            }
            messageLayout.setVisibility(View.VISIBLE);
            ((TextView) messageLayout.findViewById(R.id.Txt_warning)).setText(softErrors);
            useButton.setText(R.string.Btn_keepThisPicture);
            retakeButton.setText(R.string.Btn_retakePicture);
        } else {
            useButton.setText(R.string.Btn_keepThisPicture);
            messageLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On a session timeout, only handleSessionTimeout runs: no layout is inflated and the
        // intent preferences are not saved.
        if (getIntent().hasExtra("KEY_RESULT_SESSIONTIMEOUT")) {
            handleSessionTimeout(1);
        } else {
            checkSide = getIntent().getIntExtra("KEY_CHECK_SIDE", 1001);
            imageProcessed = getIntent().getBooleanExtra("KEY_IMAGE_PROCESSED", false);

            LayoutInflater inflation = LayoutInflater.from(getApplicationContext());
            // The review layout is added into the LinearLayout root created in onCreateView.
            View view = inflation.inflate(R.layout.review_check_layout, null);
            ((LinearLayout) rootView).addView(view);

            byte[] additionalData = getIntent().getByteArrayExtra("KEY_ADDITIONAL_IMAGE_DATA");
            if (additionalData != null) {
                // The extra bytes are stored in previewBytes for the front side and in
                // thumbnailBytes for any other side.
                if (checkSide == 1001)  {
                    previewBytes = additionalData;
                } else {
                    thumbnailBytes = additionalData;
                }
            }

            loadReviewImage();

            // Unprocessed path: the old image, bytes and error state for this side are cleared
            // before the new capture is handled.
            if (!imageProcessed) {
                reviewImage.setImageBitmap(null);
                clearBitmap(checkSide);
                softErrors = null;
                serverErrors = null;
                hasCheckError = false;
                if (checkBitmap != null && !checkBitmap.isRecycled()) {
                    checkBitmap.recycle();
                    checkBitmap = null;
                    // reset the stored bytes so the next retake shows the correct image
                    clearBytes(checkSide);
                }

				Intent intent = getIntent();

				boolean hasErrorCode = intent.hasExtra("KEY_IMAGE_PROCESS_ERROR");

				if (hasErrorCode) {
					// Posts the error value itself as the message. The default of 100 leads to
					// dialog 200 through the handler.
					int error = intent.getIntExtra("KEY_IMAGE_PROCESS_ERROR", 100);
					handler.sendEmptyMessage(error);
				} else if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("KEY_PROCESS_IMAGE")) {
					byte[] data = intent.getByteArrayExtra("KEY_IMAGE_DATA");
					if (data != null) {

						if (intent.hasExtra("KEY_PROCESS_VERTIFY_ERROR")) {
							vertifyErrorCodes = intent.getStringArrayExtra("KEY_PROCESS_VERTIFY_ERROR");
						}
						// A null message on AboveMaxSize is taken to mean the user messages have
						// not been loaded yet, so they are loaded here once.
						if (VertifyHardErrors.AboveMaxSize.mStrUserErrorMessage == null) {
							VertifyHardErrors.loadUserMessages(getApplicationContext());
						}

						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inPurgeable = true;
						options.inInputShareable = true;
						checkBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

						Utils.trace();

						// Only when front capture is not allowed is the image size-limited and
						// copied into the side's byte slot.
						if(!isFrontCaptureAllowed) {
							// scaling the image down
							RDCRegistrationDataContainer rdcRegistrationDataContainer = (RDCRegistrationDataContainer) AppSession
									.getInstance().getContainer(RDCRegistrationDataContainer.class.getName());
							if (rdcRegistrationDataContainer != null) {
								if (rdcRegistrationDataContainer.getImageMaxPixelWidth() != null ) {
									try {
										int pixelWidth = Integer.valueOf(rdcRegistrationDataContainer.getImageMaxPixelWidth());
										// Scales so the longer side equals the limit, keeping the
										// aspect ratio with integer division. For example,
										// 2000x1000 with a limit of 1600 gives 1600x800, and
										// 1200x3000 gives 640x1600.
										if (pixelWidth > 0 && (checkBitmap.getWidth() > pixelWidth || checkBitmap.getHeight() > pixelWidth)) {
											int widh = checkBitmap.getWidth();
											int height = checkBitmap.getHeight();
											if (widh > height) {
												height = height * pixelWidth / widh;
												widh = pixelWidth;
											} else {
												widh = widh * pixelWidth / height;
												height = pixelWidth;
											}

											checkBitmap = Bitmap.createScaledBitmap(checkBitmap, widh, height, false);

											ByteArrayOutputStream stream = new ByteArrayOutputStream();

											// The smaller image is re-encoded as PNG when the
											// configured format is PNG and as JPEG otherwise, both
											// at quality 100. The new bytes replace data.
											if (rdcRegistrationDataContainer.getImageFormat().equalsIgnoreCase("PNG")) {
												checkBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
											} else {
												checkBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
											}
											data = stream.toByteArray();
											stream.close();
										}
									} catch (NumberFormatException e) {
										e.getMessage();
										Utils.trace();
									} catch (IOException e) {
										e.getMessage();
										Utils.trace();
									}
								}
							}

							// Stores a copy of the bytes in the slot for this side. Any other side
							// value stores nothing.
							switch (checkSide) {
								case 1001:
									frontImageBytes = data.clone();
									break;
								case 1002:
									backImageBytes = data.clone();
									break;
								default:
									break;
							}
						}
						// The side extra is used again as the message, which runs the handler's
						// 1001 or 1002 case.
						handler.sendEmptyMessage(intent.getIntExtra("KEY_CHECK_SIDE", 1001));
					} else {
						// With no image bytes, the error codes come from the extra, or default to
						// {"General"}. That default leads to the General error in dialog 104.
						if (intent.hasExtra("KEY_PROCESS_VERTIFY_ERROR")) {
							vertifyErrorCodes = intent.getStringArrayExtra("KEY_PROCESS_VERTIFY_ERROR");
						} else {
							vertifyErrorCodes = new String[] { "General" };
						}
						handler.sendEmptyMessage(1003);
					}
				}
            } else {
                // After a retake the shared static error state is kept. Otherwise it is rebuilt
                // from the extras sent by the deposit screen.
                if (!getIntent().getBooleanExtra("KEY_FROM_REVIEW", false)) {
                    hasCheckError = getIntent().getBooleanExtra("KEY_CHECK_ERROR", false);
                    vertifyErrors = (VertifyHardErrors) getIntent().getSerializableExtra("KEY_VERTIFY_ERRORS");
                    serverErrors = getIntent().getStringExtra("KEY_SERVER_ERRORS");
                    softErrors = getIntent().getStringExtra("KEY_SOFT_ERRORS");
                }

                Bitmap b = getBitmap(checkSide);
                if (b != null) {
                    checkBitmap = b;
                    reviewImage.setImageBitmap(checkBitmap);
                }

                // The soft-error panel is applied first, and the hard-error panel may then
                // override the header and buttons.
                if (softErrors != null) {
                    showSoftErrors();
                }

                if (vertifyErrors != null || serverErrors != null) {
                    showVertifyErrors();
                }
            }

            // Runs for both the processed and the unprocessed path.
            MiSnapIntentHelper.saveIntentPreferences(getIntent());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The Activity argument is not used; the field comes from getActivity().
        this.activity = getActivity();
    }

    @Override
    public void onClick(View v) {
        Intent i = null;
        int id = v.getId();
        // Returns to the deposit screen with this side, the error flag, the negated processed flag
        // and the chosen hard error, which is passed as a Serializable enum.
        if (id == R.id.Btn_use || id == R.id.Btn_use_second) {
                i = new Intent(getApplicationContext(), DepositCheckActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("KEY_CHECK_SIDE", checkSide);
                i.putExtra("KEY_CHECK_ERROR", hasCheckError);
                i.putExtra("KEY_IMAGE_PROCESSED", !imageProcessed);
                i.putExtra("KEY_VERTIFY_ERRORS", vertifyErrors);
                startActivity(i);
                finish();
        } else if (id == R.id.Btn_retake || id == R.id.Btn_retake_prime) {
                boolean singleCaptureMode = isFrontCaptureAllowed;
                RDCConfiguration rdcConfiguration = (RDCConfiguration) ViewFinder.getConfiguration(RDCConfiguration.class);
                Class<?> cameraActivityClass;

                // When front capture is allowed, CameraActivity is used; otherwise MiSnapActivity
                // is used, and the extra size and format settings below are added.
                cameraActivityClass = singleCaptureMode ? CameraActivity.class : MiSnapActivity.class;

                i = new Intent(getApplicationContext(), cameraActivityClass);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("KEY_CHECK_SIDE", checkSide);
                i.putExtra("KEY_FROM_REVIEW", true);
                i.putExtra("KEY_TIMER_TIME_LAPSED", SessionTimer.getInstance().elapsed);
                i.putExtra("KEY_IS_VERTIFY", singleCaptureMode);
                i.putExtra("KEY_ENDORSEMENT_MESSAGE", rdcConfiguration.getEndorsementInstructions().getString());
                // For the back side, passes the front-image region that the handler stored when
                // message 1001 was handled, so region must already be set.
                if (checkSide == 1002) {
                    Rect region = PropertyFactory.getInstance(PropertyFactory.PropertyType.RDC).region;
                    i.putExtra("KEY_RECT_CHECK", new int[] { region.left, region.top, region.right, region.bottom });
                }

	            if(!isFrontCaptureAllowed){
		            RDCRegistrationDataContainer rdcRegistrationDataContainer = (RDCRegistrationDataContainer)AppSession.getInstance().getContainer(RDCRegistrationDataContainer.class.getName());
					if(rdcRegistrationDataContainer!=null)
					{
						i.putExtra("KEY_ENSENTA_COMPRESSION_QUALITY", rdcRegistrationDataContainer.getCompressionQuality());
						try {
							// If the width setting cannot be parsed, this extra is left out and
							// the others are still sent.
							i.putExtra("KEY_ENSENTA_IMAGE_PIXEL_WIDTH", Integer.valueOf(rdcRegistrationDataContainer.getImageMaxPixelWidth()));
						} catch (NumberFormatException e) {
							Utils.trace();
						}
						i.putExtra("KEY_ENSENTA_IMAGE_FORMAT", rdcRegistrationDataContainer.getImageFormat());
					}
					MiSnapIntentHelper.configureJobSettings(getActivity(), i, checkSide);
	            }

				startActivityForResult(i, 10003);
                finish();
        } else {
                // Any other clicked view is handled by the base class.
                super.onClick(v);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        ((LinearLayout) rootView).removeAllViews();
        LayoutInflater inflation = LayoutInflater.from(getApplicationContext());
        View view = inflation.inflate(R.layout.review_check_layout, null);
        ((LinearLayout) rootView).addView(view);
        loadReviewImage();
        if (softErrors != null) {
            showSoftErrors();
        }
        if (vertifyErrors != null || serverErrors != null) {
            showVertifyErrors();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root must be a LinearLayout, since onActivityCreated and onConfigurationChanged cast
        // rootView to one.
        rootView = wrapInflater(inflater).inflate(R.layout.review_check_main_layout, null);
        return rootView;
    }

    @Override
    public final void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        paused = false;
        // Replays an error dialog that handleError deferred while the screen was paused.
        if (pendingMessage == 1001) {
            pendingMessage = -1;
            handleError(pendingError);
        }
    }
}
