/*
 * Holds the signature drawn on the pad as a base64 PNG string. The pad's result fills the preview
 * and enables Submit. Submit decodes the string again and sends the raw PNG as a multipart part,
 * together with the user's credentials, the application reference and the identifier. On a success
 * answer the journey's dialog is hidden and onDismiss removes the loading view. A failed answer
 * shows the server's message, and errors show the error dialog. The back key asks whether to
 * discard the application.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.signature;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.dcs.api.DcsResponseChecker;
import com.beltera.mcs.dcs.api.DcsResponseMessages;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.api.volley.DcsMultipartRequest;
import com.beltera.mcs.dcs.cardissuance.data.interactor.SignatureInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.SignatureTermsCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.SignatureItem;
import com.beltera.mcs.dcs.cardissuance.data.model.SignatureResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsResponse;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.DismissCallback;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.SignatureCallback;
import com.beltera.mcs.model.MCSUserModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The e-signature step of a card issuance: the user signs on the pad (SignatureDialogActivity),
 * sees the signature, and submits it; once the server accepts it the journey goes on to its next
 * step.
 */
public class SignatureActivity extends DcsBaseActivity implements SignatureCallback, DismissCallback, View.OnClickListener {

    /**
     * Request code of the pad; onReceiveActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_SIGNATURE = 1301;

    private ImageView preview;
    private Button signButton;
    private Button submitButton;
    /**
     * The captured base64 PNG, or null when nothing is signed; Submit is enabled only while it is
     * set.
     */
    private String signature;
    private final SignatureInteractor interactor = new SignatureInteractor();

    @Override
    public void initialize() {
        // 16 dp in pixels (48 px at density 3); the preview below is 160 dp high (480 px at that
        // density).
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        TextView hint = new TextView(this);
        hint.setText(R.string.mcs_signature_hint);
        content.addView(hint);

        preview = new ImageView(this);
        preview.setAdjustViewBounds(true);
        preview.setContentDescription(getString(R.string.mcs_signature_title));
        // Hidden until a signature arrives, so the screen first shows only the hint and the
        // buttons.
        preview.setVisibility(View.GONE);
        content.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (160 * getResources().getDisplayMetrics().density)));

        signButton = new Button(this);
        signButton.setText(R.string.mcs_signature_sign);
        signButton.setOnClickListener(this);
        content.addView(signButton);

        submitButton = new Button(this);
        submitButton.setText(R.string.mcs_signature_submit);
        // Stays disabled until onSignatureCaptured has a signature to send.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        content.addView(submitButton);

        setDcsContentView(content);
        // SHOW: the back key asks the user to confirm discarding the application.
        setHeader(getString(R.string.mcs_signature_title), DCS_DISCARD_POPUP.SHOW);
    }

    @Override
    public void onClick(View view) {
        if (view == signButton) {
            getActivityLauncher().startForResult(new Intent(this, SignatureDialogActivity.class), REQUEST_SIGNATURE, this);
        } else if (view == submitButton && signature != null) {
            submitSignature();
        }
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        super.onReceiveActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SIGNATURE) {
            // A cancelled pad or a result without data changes nothing. An OK result that lacks
            // the extra passes null, which clears the signature.
            if (resultCode == RESULT_OK && data != null) {
                onSignatureCaptured(data.getStringExtra(SignatureDialogActivity.EXTRA_SIGNATURE));
            }
        }
    }

    @Override
    public void onSignatureCaptured(String base64Signature) {
        if (base64Signature == null) {
            onSignatureCleared();
            return;
        }
        signature = base64Signature;
        // NO_WRAP matches how the pad encodes the string. The decoded bytes are the PNG file,
        // which becomes a bitmap only for the preview.
        byte[] png = Base64.decode(base64Signature, Base64.NO_WRAP);
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        preview.setImageBitmap(bitmap);
        preview.setVisibility(View.VISIBLE);
        submitButton.setEnabled(true);
    }

    @Override
    public void onSignatureCleared() {
        signature = null;
        preview.setImageDrawable(null);
        preview.setVisibility(View.GONE);
        submitButton.setEnabled(false);
    }

    @Override
    public void onSignaturesSubmitted(String mainSig, String witnessSig, ArrayList<SignatureItem> list) {
        CardIssuanceManager.getInstance().hideJourneyDialog(this, this);
    }

    @Override
    public void onDismiss() {
        dismissDcsLoadingView();
    }

    private void submitSignature() {
        showDcsLoadingView(this);
        // Decoded again so the server gets the raw PNG bytes, not the base64 text.
        byte[] png = Base64.decode(signature, Base64.NO_WRAP);
        Map<String, DcsMultipartRequest.DataPart> part = new HashMap<>();
        // A single part named signature, sent as the file signature.png with type image/png; the
        // list holds only this map.
        part.put("signature", new DcsMultipartRequest.DataPart("signature.png", png, "image/png"));
        List<Map<String, DcsMultipartRequest.DataPart>> parts = Collections.singletonList(part);
        interactor.submitSignature(this,
                MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials(),
                DcsManager.getInstance().getApplicationReferenceId(this),
                DcsManager.getInstance().getIdentifier(this),
                parts, new SubmitCallback());
    }

    /** The server's answer to the submitted signature. */
    private class SubmitCallback implements SignatureTermsCallback {

        @Override
        public void onBaseSuccess(BaseDcsResponse response) {
            dismissDcsLoadingView();
            // A call can succeed and still carry a failed status. In that case the server's user
            // message is shown, or the generic unknown-error text when the server gives none.
            if (DcsResponseChecker.isSuccess(response)) {
                // Only the main signature exists here, so there is no witness signature and the
                // item list is empty.
                onSignaturesSubmitted(signature, null, new ArrayList<SignatureItem>());
            } else {
                String message = DcsResponseMessages.extractUserMessage(response);
                showMessage(message != null ? message : getString(R.string.unknown_error));
            }
        }

        @Override
        public void onTermsError(ErrorType errorType, String errorResponse) {
            dismissDcsLoadingView();
            showDcsError(SignatureActivity.this, errorType, errorResponse, false);
        }

        @Override
        public void onError(ErrorType errorType, String errorResponse) {
            // Every error path ends in onTermsError, which removes the loading view and shows the
            // error dialog without a retry.
            onTermsError(errorType, errorResponse);
        }

        @Override
        public void onSignatureError(ErrorType errorType, String errorResponse) {
            onTermsError(errorType, errorResponse);
        }

        /**
         * Left empty: the screen acts only on the answer to its submission.
         */
        @Override
        public void onSignatureLoaded(SignatureResponse signatureResponse) {
        }

        @Override
        public void onTermsLoaded(TermsResponse termsResponse) {
        }
    }
}
