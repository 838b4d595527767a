/*
 * Shows one side of a deposited check full screen, with the check's amount and posted date above
 * it, and lets the user switch sides and pan or pinch-zoom the picture. onCreateView binds the
 * views and registers the touch listener. onActivityCreated relies on those views when it reads
 * the intent extras and fills them, so onCreateView must run first. Both image methods take the
 * image bytes from the RDCGetImageDataContainer held by the current AppSession and reset the view
 * to FIT_CENTER. onTouch then drives the view's image matrix through the savedMatrix, matrix and
 * touchMode fields, and switches the view to MATRIX scaling whenever it applies a move.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCGetImageDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RemoteDepositTransaction;
import com.banking.bankinglibrary.utils.Utils;

import codec.ByteTransform;
import events.AppSession;
import app.banking.helpers.DateUtils;
import app.banking.helpers.RemoteDepositUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RDCHistoryDetailFullImageFragment extends BaseBankingFragment implements View.OnTouchListener {

    public ImageView imageView;
    public Button frontButton;
    public Button backButton;
    public TextView statusText;
    /**
     * Distance between the two fingers when the second one went down; the pinch ratio in
     * ACTION_MOVE divides by it.
     */
    public float pinchStartDistance;
    /**
     * Horizontal scale of the image matrix read on the first touch; the zoom limits are multiples
     * of it.
     */
    public float initialScale;

    /**
     * Reassigned on every touch event to the view's current image matrix, and during a move to the
     * candidate matrix that gets applied.
     */
    public Matrix savedMatrix = new Matrix();
    /**
     * Baseline copied at ACTION_DOWN or when a pinch starts; each move applies its total offset or
     * ratio to this snapshot, not to the previous move's result.
     */
    public final Matrix matrix = new Matrix();

    // for touch states
    private static final int NONE = 0;
    private static final int PAN = 1;
    private static final int PINCH = 2;
    /**
     * PAN from the first finger down, PINCH once a second finger lands far enough away, NONE after
     * any finger lifts.
     */
    public int touchMode = NONE;

    /**
     * Pinch focus, halfway between the first two pointers.
     */
    public PointF midPoint = new PointF();
    public final PointF startPoint = new PointF();
    public final float[] matrixValues = new float[9];

    /**
     * Starts as a multiplier and becomes an absolute scale on the first touch: with an initial
     * scale of 0.5 it becomes 1.5.
     */
    public float maxScale = 3.0f;
    public final float minScale = 0.2f;
    public float currentScale = 1.0f;

    /**
     * Guards the one-time setup in onTouch, so maxScale is multiplied only once.
     */
    public boolean firstTouch = true;

    // panning limits, recalculated from the image view size on the first touch
    public float horizontalSlack = 500;
    public float verticalSlack = 300;


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (BaseBankingFragment.isSessionActive()) {
            setViewState(0);
        }

        // get the intent data
        final Intent rdcIntent = getIntent();
        Bundle data = rdcIntent.getExtras();

        // get the selected check information
        RemoteDepositTransaction rdcTan = (RemoteDepositTransaction) data.get("RDC_SELECTED_TRANSACTION");
        RDCHistoryDetailFragment.CURRENT_CHECK_SIDE incomingSide =
                (RDCHistoryDetailFragment.CURRENT_CHECK_SIDE) data.get("RDC_HISTORY_FULL_IMAGE_CHECK_SIDE");


        // Built up piece by piece: it stays empty without a transaction, and holds only the date
        // part when neither amount is set.
        String statusMsg = "";

        // Show the amount and the status of the check
        if (rdcTan != null) {
            // The current amount takes precedence over the submitted amount.
            if (rdcTan.getCurrentAmount() != null) {
                statusMsg += Utils.formatCurrency(rdcTan.getCurrentAmount().getAmount());
            } else if (rdcTan.getSubmittedAmount() != null) {
                statusMsg += Utils.formatCurrency(rdcTan.getSubmittedAmount().getAmount());
            }
        }

        Date transactionDate = rdcTan != null ? rdcTan.getTransactionDate() : null;
        if (transactionDate != null) {
            try {
                // The Locale.US "MMM dd" text goes to DateUtils.getDate together with the date; a
                // ParseException there leaves the message with the amount only.
                SimpleDateFormat dateFormatter = new SimpleDateFormat("MMM dd", Locale.US);
                statusMsg += String.format(" | %s %s", Utils.getString(R.string.Txt_chk_posted),
                        DateUtils.getDate(transactionDate, dateFormatter.format(transactionDate)));
            } catch (ParseException e) {
                e.getMessage();
                Utils.logDebug();
            }
        }

        statusText.setText(statusMsg);
        frontButton.setOnClickListener(this);
        // Any side other than CHECK_FRONT, including a missing extra, shows the back image below.
        backButton.setOnClickListener(this);

        // show the full image
        if (incomingSide == RDCHistoryDetailFragment.CURRENT_CHECK_SIDE.CHECK_FRONT) {
            showFrontImage();
        } else {
            // back image from the history details page
            showBackImage();
        }
    }

    /**
     * Shows the front image of the check; the back button becomes available.
     */
    public final void showFrontImage() {

        // get front image data
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Both sides come from the same container in the current AppSession, looked up by class
        // name; if it or the front image is missing, the view and buttons keep their previous
        // state.
        final RDCGetImageDataContainer rdcFrontImageDataContainer =
                (RDCGetImageDataContainer) AppSession.getCurrent().getContainer(RDCGetImageDataContainer.class.getName());
        // check the status - if valid then proceed else return
        if (rdcFrontImageDataContainer != null
                && rdcFrontImageDataContainer.getmFrontImage() != null) {

            // The stored bytes go through ByteTransform.transform before BitmapFactory decodes
            // them.
            final byte[] bData = ByteTransform
                    .transform(rdcFrontImageDataContainer
                            .getmFrontImage().getBytes());
            Bitmap frontImage = BitmapFactory.decodeByteArray(bData, 0,
                    bData.length);
            imageView.setImageBitmap(frontImage);
            // Only the button for the other side stays enabled, so the side already shown cannot
            // be reloaded from its own button.
            backButton.setEnabled(true);
            frontButton.setEnabled(false);
        }
    }

    /**
     * Shows the back image of the check; the front button becomes available.
     */
    public final void showBackImage() {

        // FIT_CENTER is set first so a matrix left by an earlier pan or zoom does not carry over
        // to the side now shown.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // get back image data
        final RDCGetImageDataContainer rdcBackImageDataContainer =
                (RDCGetImageDataContainer) AppSession.getCurrent().getContainer(RDCGetImageDataContainer.class.getName());
        // check the status - if valid then proceed else return
        if (rdcBackImageDataContainer != null
                && rdcBackImageDataContainer.getmBackImage() != null) {

            final byte[] bData = ByteTransform
                    .transform(rdcBackImageDataContainer
                            .getmBackImage().getBytes());
            Bitmap backImage = BitmapFactory.decodeByteArray(bData, 0,
                    bData.length);
            imageView.setImageBitmap(backImage);
            frontButton.setEnabled(true);
            backButton.setEnabled(false);
        }

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen via finish() and consumes the event; any other key goes
        // to the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rdc_front_button) {
            showFrontImage();
        } else if (id == R.id.rdc_back_button) {
            showBackImage();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LayoutInflater layoutInflater = wrapInflater(inflater);
        rootView = layoutInflater.inflate(R.layout.rdc_check_history_detail_full_image_fragment, null);

        imageView = rootView.findViewById(R.id.Img_checkImage_detail);

        frontButton = rootView.findViewById(R.id.rdc_front_button);
        backButton = rootView.findViewById(R.id.rdc_back_button);

        statusText = rootView.findViewById(R.id.rdc_fullimage_status);
        // Touch events on the image view come to onTouch below.
        imageView.setOnTouchListener(this);

        return rootView;

    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {

        final ImageView imageView2 = (ImageView) v;

        // Every event starts from the view's current image matrix; ACTION_DOWN and the start of a
        // pinch copy it into matrix as the gesture baseline.
        savedMatrix = imageView.getImageMatrix();
        float values[] = null;

        if (firstTouch) {

            values = new float[9];
            savedMatrix.getValues(values);
            // values[0] is the MSCALE_X entry, the horizontal scale that FIT_CENTER gave the
            // bitmap.
            initialScale = values[0];
            firstTouch = false;
            // With an initial scale of 0.5 and maxScale 3.0 this gives 1.5; the pinch clamp
            // maxScale / initialScale then comes back to 3.0.
            maxScale = (initialScale) * maxScale;
            Utils.logDebug();
            // The division is done on int values, so a 1000 px wide view gives 333 px of slack.
            horizontalSlack = imageView.getWidth() / 3;
            verticalSlack = imageView.getHeight() / 3;
        }

        // Masking strips the pointer index bits, so ACTION_POINTER_DOWN matches whichever finger
        // goes down.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_POINTER_DOWN: {
                pinchStartDistance = RemoteDepositUtils.getPointerDistance(event);
                Utils.logDebug();

                // Fingers 10 px apart or less do not start a pinch, which also keeps the later
                // division by pinchStartDistance away from tiny values.
                if (pinchStartDistance > 10f) {

                    matrix.set(savedMatrix);

                    // With fewer than two pointers the first pointer is the focus; otherwise it is
                    // the average of pointers 0 and 1.
                    if (event.getPointerCount() < 2) {
                        midPoint = new PointF(event.getX(0), event.getY(0));
                    } else {
                        float x = event.getX(0) + event.getX(1);
                        float y = event.getY(0) + event.getY(1);
                        midPoint = new PointF();
                        midPoint.set(x / 2, y / 2);
                    }
                    touchMode = PINCH;
                    Utils.logDebug();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture, so a pinch does not turn back into a pan
                // until a fresh ACTION_DOWN.
                touchMode = NONE;
                Utils.logDebug();
                break;
            case MotionEvent.ACTION_MOVE: {

                if (touchMode == PAN) {

                    // Working on a new copy of the ACTION_DOWN snapshot leaves the matrix obtained
                    // from getImageMatrix untouched.
                    savedMatrix = new Matrix();

                    savedMatrix.set(matrix);
                    float orfX = 0;
                    float orfY = 0;

                    values = new float[9];
                    savedMatrix.getValues(values);
                    // Translation at the start of the pan; adding the total finger offset since
                    // ACTION_DOWN gives the candidate translation.
                    orfX = values[Matrix.MTRANS_X];
                    orfY = values[Matrix.MTRANS_Y];

                    // keep the image from being panned out of the view
                    if ((event.getX() + orfX - startPoint.x) < (horizontalSlack - imageView.getWidth())
                            || (event.getX() + orfX - startPoint.x + horizontalSlack) > imageView.getWidth()) {
                        // Out of range consumes the event and leaves the image where the last
                        // accepted move put it; with a 900 px wide view and 300 px of slack, the x
                        // translation must stay within -600 to 600.
                        return true;
                    }

                    if ((event.getY() + orfY - startPoint.y) < (verticalSlack - imageView.getHeight())
                            || (event.getY() + orfY - startPoint.y + verticalSlack) > imageView.getHeight()) {
                        // The same rule applies vertically and is checked on its own, so a
                        // diagonal drag stops entirely when either axis is out of range.
                        return true;
                    }

                    savedMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                    // MATRIX scaling is needed for setImageMatrix to show; the image methods
                    // switch back to FIT_CENTER.
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                    imageView.setImageMatrix(savedMatrix);


                } else if (touchMode == PINCH) {

                    float pinchMoveDistance = RemoteDepositUtils.getPointerDistance(event);
                    Utils.logDebug();
                    savedMatrix = new Matrix();

                    if (pinchMoveDistance > 10f) {
                        savedMatrix.set(matrix);
                        savedMatrix.getValues(matrixValues);
                        // Scale of the baseline taken when the pinch started.
                        float scaleReference = matrixValues[0];
                        Utils.logDebug();

                        // Ratio of the current to the starting finger distance, clamped between
                        // minScale and maxScale / initialScale.
                        currentScale = pinchMoveDistance / pinchStartDistance;
                        currentScale = Math.min(currentScale, maxScale / initialScale);
                        currentScale = Math.max(minScale, currentScale);

                        scaleReference = matrixValues[0];

                        Utils.logDebug();

                        // allow zooming only between the initial scale and twice that
                        if (((scaleReference * currentScale) > 2 * initialScale)
                                || ((scaleReference * currentScale) < initialScale)) {
                            // The resulting scale must stay between initialScale and twice it, or
                            // the move is ignored. With initial and baseline scale 0.5, fingers
                            // going from 200 to 300 px give ratio 1.5 and scale 0.75, which is
                            // applied; 200 to 500 px gives 2.5 and 1.25, which is rejected.
                            return true;

                        }
                        // Scaling around midPoint keeps the point between the fingers fixed on
                        // screen.
                        savedMatrix.postScale(currentScale, currentScale, midPoint.x, midPoint.y);
                        imageView.setScaleType(ImageView.ScaleType.MATRIX);
                        imageView.setImageMatrix(savedMatrix);

                    }
                }

                break;
            }
            case MotionEvent.ACTION_DOWN: {

                // The pan baseline is whatever the view shows now, so a new drag continues from
                // the last zoom or pan.
                matrix.set(savedMatrix);
                startPoint.set(event.getX(), event.getY());
                Utils.logDebug();
                touchMode = PAN;
                break;
            }
            default:
                break;

        }

        // Consuming every event keeps the following MOVE and UP events coming to this listener.
        return true;
    }

}
