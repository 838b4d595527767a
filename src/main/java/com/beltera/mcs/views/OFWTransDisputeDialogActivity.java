/*
 * Lets the user add a memo to a disputed transaction and returns it to the calling screen.
 * initialize inflates the layout over a transparent root, reads the transaction id, dispute reason
 * and amount from the launching intent, and sends both button clicks to onClick. Submit returns
 * those three values with the trimmed memo as the activity result. Cancel only finishes.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;

public class OFWTransDisputeDialogActivity extends BaseActivity implements View.OnClickListener
{
	@Override
	public void initialize()
	{
		// The transparent root lets the caller's screen show behind the layout.
		setRootBackgroundColor(Color.TRANSPARENT);

        LayoutInflater inflater = (LayoutInflater) getSystemService(XorStringDecoder.decryptString("", -78));
        View view = inflater.inflate(R.layout.layout_transaction_dispute, null);

        setContentLayout(view);

        Intent intent = getIntent();
        // Missing extras give -1, or Long.MIN_VALUE for the amount, which are the same defaults
        // the fields start with.
        transactionId = intent.getIntExtra(XorStringDecoder.decryptString("", 319 / 52), -1);
        disputeReason = intent.getIntExtra(XorStringDecoder.decryptString("", 709 / 214), -1);
        transactionAmount = intent.getLongExtra(XorStringDecoder.decryptString("", 47 * 17), Long.MIN_VALUE);
        memoInput = (EditText) findViewById(R.id.text_txn_memo);
        cancelButton = (Button)findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(this);
        submitButton = (Button)findViewById(R.id.button_submit);
        submitButton.setOnClickListener(this);
	}

	@Override
	public void setupViews()
	{
		
	}

	@Override
	public void onClick(View view)
	{
		if(view.getId() == R.id.button_cancel)
		{
			// No result is set on cancel, so the caller receives RESULT_CANCELED.
			finish();
		}
		else if(view.getId() == R.id.button_submit)
		{
			String memo = memoInput.getText().toString();
			if(memo != null)
			{
				memo = memo.trim();
				
			}
			Intent returnIntent = new Intent();
            returnIntent.putExtra(IntKeyXorDecoder.decryptStringWithKey(193, ""), transactionId);
            returnIntent.putExtra(IntKeyXorDecoder.decryptStringWithKey(6, ""), memo);
            returnIntent.putExtra(IntKeyXorDecoder.decryptStringWithKey(-5, ""), disputeReason);
            returnIntent.putExtra(IntKeyXorDecoder.decryptStringWithKey(4, ""), transactionAmount);
            // -1 is Activity.RESULT_OK, so the caller treats the returned extras as a submitted
            // dispute.
            int resultCode = -1;
            setResult(resultCode,returnIntent);
			finish();
		}
	}
	
	
	Button submitButton;
	Button cancelButton;
	EditText memoInput;
	
	/**
	 * -1 and Long.MIN_VALUE remain when the launching intent left out a value.
	 */
	int transactionId = -1;
	int disputeReason = -1;
	private long transactionAmount = Long.MIN_VALUE;
}
