/*
 * Robolectric tests drive the check-deposit screens against the in-process bank server, and each
 * test signs in through SignIn and reaches DepositCheckActivity by following the intent that the
 * get-started screen launches. The takePicture helper walks one side of the check through the
 * camera, processing and review activities. It feeds the camera fragment's picture callback a
 * generated JPEG from picture(), then hands the review's result intent back to the deposit
 * controller with newIntent. The next helper links one screen to the next by stepping work and
 * polling the screen's shadow for the activity it started. takePicture waits until the static
 * CheckDepositFragment.currentRequestType returns to -1 before it returns, so the front side's
 * upload is answered before the back row is tapped.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.CameraFragment;
import com.banking.bankinglibrary.activities.fragment.CheckDepositFragment;
import com.banking.bankinglibrary.activities.fragment.MiSnapWorkflowFragment;
import com.banking.bankinglibrary.model.datacontainer.common.Account;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BankData;
import server.BankServer;

/**
 * A check is deposited from the deposit screen: the account picked to deposit to, the amount,
 * a picture of each side (taken with the camera, processed and reviewed), then the deposit, which
 * the bank accepts and credits; the confirmation names the account. An amount over the user's deposit limit is refused as it is typed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen, which sets the camera's check frame
public class DepositCheckTest {

    /**
     * The tests grant permissions on this Application and build intents and read string resources
     * from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void checkIsDepositedFromItsTwoPicturesIntoTheAccountPicked() throws Exception {
        SignIn.signIn("alex.morgan", "Harbor2024!");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // This is the user's second account in the server's own record, held as savings; its
        // balance field is read again after the deposit, so the final check relies on the server
        // crediting this same object.
        BankData.Account savings = BankServer.data().users.get("alex.morgan").accounts.get(1);
        // The deposit screen is reached through the get-started screen, and next() captures the
        // intent that screen launches and feeds it to DepositCheckActivity.
        Activity entry = Robolectric.buildActivity(RDCGetStartedActivity.class,
                new Intent(app, RDCGetStartedActivity.class)).setup().get();
        // The controller is kept, and not only the activity, because takePicture returns each
        // reviewed picture through the controller's newIntent.
        ActivityController<DepositCheckActivity> deposit =
                Robolectric.buildActivity(DepositCheckActivity.class, next(entry)).setup();
        SignIn.step();
        // assertEquals uses BigDecimal.equals, which also compares scale, so a balance of 1000.00
        // plus 125.50 matches 1125.50 but would not match 1125.5.
        BigDecimal before = savings.balance;

        // Tapping the to-row opens a dialog that lists the accounts; the list view is taken from
        // the latest dialog.
        deposit.get().findViewById(R.id.check_deposit_to_row).performClick();
        ListView accounts = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // A step runs before the list is counted, letting the dialog's pending work finish first.
        SignIn.step();
        // The account is picked by its nickname, not by position, so the order of the dialog's
        // rows does not matter; if no row matches, no row is clicked.
        for (int i = 0; i < accounts.getCount(); i++) {
            if ("Savings ...7310".equals(((Account) accounts.getItemAtPosition(i)).getNickName())) {
                shadowOf(accounts).performItemClick(i);
            }
        }
        ((EditText) deposit.get().findViewById(R.id.check_deposit_amount_ctrl)).setText("125.50");
        // The front side is taken before the back, and each call returns only once the upload of
        // that side has been answered.
        takePicture(deposit, R.id.check_deposit_front_row);
        takePicture(deposit, R.id.check_deposit_back_row);
        // Submitting starts the confirmation screen; next() gives null if nothing started within
        // its 150 tries, and getComponent below would then throw a NullPointerException.
        deposit.get().findViewById(R.id.check_deposit_ok_button).performClick();
        Intent confirmation = next(deposit.get());

        assertEquals(CheckDepositConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
        assertEquals(before.add(new BigDecimal("125.50")), savings.balance);
        // The confirmation screen is built from the same intent, to check that the picked
        // account's name reaches its to-row.
        Activity confirmed = Robolectric.buildActivity(CheckDepositConfirmationActivity.class, confirmation).setup().get();
        assertEquals("Savings ...7310", ((TextView) confirmed.findViewById(R.id.ts_to_row)
                .findViewById(R.id.ts_account_name)).getText().toString());
    }

    @Test
    public void amountOverTheDepositLimitIsRefused() throws Exception {
        SignIn.signIn("alex.morgan", "Harbor2024!");
        Activity entry = Robolectric.buildActivity(RDCGetStartedActivity.class,
                new Intent(app, RDCGetStartedActivity.class)).setup().get();
        DepositCheckActivity deposit = Robolectric.buildActivity(DepositCheckActivity.class, next(entry)).setup().get();
        SignIn.step();
        EditText amount = deposit.findViewById(R.id.check_deposit_amount_ctrl);

        // setText fires the screen's text watcher at once: 9000 is over the user's limit, so the
        // toast and the reset to 0.00 are both visible without a step.
        amount.setText("9000");

        assertEquals("The amount is over your deposit limit.", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00", amount.getText().toString());
    }

    @Test
    public void depositWithoutAnAmountAsksForIt() throws Exception {
        SignIn.signIn("alex.morgan", "Harbor2024!");
        Activity entry = Robolectric.buildActivity(RDCGetStartedActivity.class,
                new Intent(app, RDCGetStartedActivity.class)).setup().get();
        DepositCheckActivity deposit = Robolectric.buildActivity(DepositCheckActivity.class, next(entry)).setup().get();
        SignIn.step();
        deposit.findViewById(R.id.check_deposit_to_row).performClick();
        ListView accounts = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        SignIn.step();
        // The first account is picked so that only the missing amount stops the deposit.
        shadowOf(accounts).performItemClick(0);

        deposit.findViewById(R.id.check_deposit_ok_button).performClick();
        SignIn.step();

        // SignIn.text gathers the text of the dialog's whole view, so the check passes whichever
        // view holds the message.
        String shown = SignIn.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The shown text is also the assertion message, so a failure prints what the dialog
        // actually said.
        assertTrue(shown, shown.contains("Enter the amount of the check."));
    }

    @Test
    public void frontPictureTappedWithTheAmountClearedAsksForAnAmount() throws Exception {
        SignIn.signIn("alex.morgan", "Harbor2024!");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity entry = Robolectric.buildActivity(RDCGetStartedActivity.class,
                new Intent(app, RDCGetStartedActivity.class)).setup().get();
        ActivityController<DepositCheckActivity> deposit =
                Robolectric.buildActivity(DepositCheckActivity.class, next(entry)).setup();
        SignIn.step();
        EditText amount = deposit.get().findViewById(R.id.check_deposit_amount_ctrl);
        // An amount is set first so that the front picture can be taken.
        amount.setText("60.00");
        takePicture(deposit, R.id.check_deposit_front_row);

        // The amount is cleared only after the front picture exists, so the tap below exercises
        // the image holder and not the row.
        amount.setText("");
        deposit.get().findViewById(R.id.check_deposit_front_image_holder).performClick();
        SignIn.step();

        // The expected text is the string resource itself, so the test follows the app's wording.
        assertEquals(app.getString(R.string.RDCAlertMessage_enter_amount),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void bankThatAsksForTheCaptureKitGetsTheCheckFromIt() throws Exception {
        // This user's bank sends the front row to the capture kit instead of CameraActivity, as
        // the assertion on the started intent checks.
        SignIn.signIn("robin.vale", "Aspen#31");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity entry = Robolectric.buildActivity(RDCGetStartedActivity.class,
                new Intent(app, RDCGetStartedActivity.class)).setup().get();
        Activity deposit = Robolectric.buildActivity(DepositCheckActivity.class, next(entry)).setup().get();
        SignIn.step();

        ((EditText) deposit.findViewById(R.id.check_deposit_amount_ctrl)).setText("40.00");
        deposit.findViewById(R.id.check_deposit_front_row).performClick();
        Intent capture = next(deposit);
        assertEquals(MiSnapActivity.class.getName(), capture.getComponent().getClassName());
        FragmentActivity kit = Robolectric.buildActivity(MiSnapActivity.class, capture).setup().get();
        // The workflow fragment is found by its type among the kit's fragments; it stays null if
        // absent, and the switch access below would then throw.
        MiSnapWorkflowFragment workflow = null;
        for (Fragment fragment : kit.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MiSnapWorkflowFragment) {
                workflow = (MiSnapWorkflowFragment) fragment;
            }
        }
        // Tip dialogs are dismissed one at a time until none is showing, and the cap of five keeps
        // a dialog that keeps reappearing from looping forever.
        for (int i = 0; i < 5 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(); i++) { // the capture tips
            ShadowDialog.getLatestDialog().findViewById(R.id.misnap_tutorial_ok_btn).performClick();
            SignIn.step();
        }
        // Turning auto-capture off can bring up further tips, which is why a second dismiss loop
        // follows.
        workflow.autoCaptureSwitch.setChecked(false); // the user takes the picture
        for (int i = 0; i < 5 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(); i++) {
            ShadowDialog.getLatestDialog().findViewById(R.id.misnap_tutorial_ok_btn).performClick();
            SignIn.step();
        }
        // With auto-capture off, a tap on the workflow's root view takes the picture, and the kit
        // then starts the review screen.
        workflow.rootView.performClick();
        Intent review = next(kit);

        assertEquals(ReviewSnapActivity.class.getName(), review.getComponent().getClassName());
        // The review screen receives the image bytes in the KEY_IMAGE_DATA extra, and only that
        // the array is not empty is checked.
        assertTrue(review.getByteArrayExtra("KEY_IMAGE_DATA").length > 0);
    }

    /** Taps the side's row, and the camera hands over its picture; it is processed and used. */
    private void takePicture(ActivityController<DepositCheckActivity> deposit, int row) throws Exception {
        deposit.get().findViewById(row).performClick();
        // Robolectric records started activities but does not launch them, so each started intent
        // is built into an activity by hand.
        Activity camera = Robolectric.buildActivity(CameraActivity.class, next(deposit.get())).setup().get();
        SignIn.step();
        // There is no real camera frame, so the picture callback of each CameraFragment found is
        // called directly with the generated JPEG and a null Camera.
        for (Fragment fragment : ((FragmentActivity) camera).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CameraFragment) {
                ((CameraFragment) fragment).cameraPreview.pictureCallback.onPictureTaken(picture(), null);
            }
        }
        // Each screen's started intent is chained into the next one: camera, then processing, then
        // review.
        Activity processing = Robolectric.buildActivity(AlvetecImageProcessingActivity.class, next(camera)).setup().get();
        Activity review = Robolectric.buildActivity(ReviewSnapActivity.class, next(processing)).setup().get();
        SignIn.step();
        // Tapping Use accepts the processed picture, and its resulting intent is delivered to the
        // existing deposit activity through newIntent.
        review.findViewById(R.id.Btn_use).performClick();
        deposit.newIntent(next(review));
        // the bank's answer to the picture sent comes on its own thread
        SignIn.run(() -> CheckDepositFragment.currentRequestType == -1);
    }

    /** A picture of a check as the camera gives it: a light grey JPEG of a check's shape. */
    private static byte[] picture() {
        // The 1600 by 700 size keeps a check's wide shape; the flat fill only has to give real,
        // decodable JPEG bytes at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(1600, 700, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFB0B0B0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * It polls up to 150 times, stepping between tries, for the next activity the screen started,
     * and returns null if none started; getNextStartedActivity removes the intent it returns, so a
     * second call does not see it again.
     */
    private static Intent next(Activity screen) throws Exception {
        Intent next = null;
        for (int i = 0; i < 150 && next == null; i++) {
            SignIn.step();
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next;
    }
}
