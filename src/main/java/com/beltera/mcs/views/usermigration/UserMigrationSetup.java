/*
 * Runs the screen that moves an existing user of another card app into this app. Setup asks the
 * server for a migration status. If the reply holds exactly one card, the screen moves on at once;
 * otherwise the hidden migration page is revealed. From that page a login popup sends the user's
 * credentials, and the reply opens a result popup whose continue button leaves the screen. Every
 * server reply goes through onData to both response handlers, each acting only on its own status
 * value, while popupState decides which taps onClick acts on.
 */
package com.beltera.mcs.views.usermigration;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.l_2;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.controller.CardsController;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.LocationOnBoardingFragmentActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.StringUtils;

/**
 * Activity to setup user migration flow for existing processor app users.
 */
public class UserMigrationSetup extends BaseActivity implements View.OnClickListener {

    // popup state
    private final int LOGIN_POPUP_DISPLAYED = 1;
    /**
     * popupState holds one of these three values from onCreate onward and starts at -1 before
     * that; onClick uses them to ignore the page's skip and next taps while a popup is open, and
     * to accept the result continue tap only while the result popup shows.
     */
    private final int NO_POPUP_DISPLAY = 0;
    private final int RESULT_POPUP_DISPLAYED = 2;

    /** views **/
    View loginCloseView,resultStatusView;
    Button resultContinueButton,continueLoginButton,nextButton;
    EditText usernameInput,passwordInput;
    TextInputLayout usernameLayout,passwordLayout;
    TextView forgotPasswordView,forgotPasswordSubtext,skipLoginView,loginProcessorText,loginInfoText,pageDescriptionView,pageInfoView,skipButton;
    TextView processorNameView,fiNameView,resultDescription,resultProcessorName,resultFiName,resultBottomDesc;
    RelativeLayout popupContainer,popupLayout,migrationLayout;
    ImageView iconArrow;

    /** variables **/
    private int popupState=-1;
    /**
     * Set in onCreate from a string resource and passed to AssetStore.getMultiline in
     * handleResponse to resolve the message key.
     */
    private String groupId;
    SharedPreferences prefs;
    /**
     * Read from the launch intent in onCreate, defaulting to false; when true, openNextScreen
     * never opens the location onboarding.
     */
    boolean launchedFromWizard=false;

    /**
     * Show result page  after processing response
     * @param status
     * @param data
     */
    private void handleResponse(String status, Map<String,Object> data) {
        // onData calls this for every valid reply after handleStatusResponse, so only a status
        // equal, ignoring case, to this decoded value produces a result; any other status leaves
        // this method without effect.
        if (status.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(767, ""))) {
            String message = "";
            int uniqueSubscribers=0;
            // This nested map carries the numeric result code read next and the optional message
            // entries tested below.
            Map<String, Object> locationData = (Map<String, Object>) data.get(IntKeyXorDecoder.decryptStringWithKey(7, ""));
            // The code is parsed from its string form, so an Integer 1 and a string "1" both give
            // 1; showResult treats 2 as an error, 0 as success and any other value as failure.
            int result=Integer.parseInt(locationData.get(IntKeyXorDecoder.decryptStringWithKey(116, "")).toString());
            // The message comes from one of two sources: a key looked up in AssetStore, or, if
            // that entry is absent or null, the value returned by l_2.a on the same map; with
            // neither entry the message stays empty.
            if(locationData.containsKey(IntKeyXorDecoder.decryptStringWithKey(-10, ""))&& locationData.get(IntKeyXorDecoder.decryptStringWithKey(169, ""))!=null){
                String messageKey=locationData.get(IntKeyXorDecoder.decryptStringWithKey(6, "")).toString();
                AssetStore store = AssetStore.getInstance();
                message=store.getMultiline(getApplicationContext(),messageKey,groupId);
                // Only when this extra entry exists is the template applied and the card count
                // read; the template step also needs the text to contain the decoded marker.
                if(locationData.containsKey(IntKeyXorDecoder.decryptStringWithKey(175, ""))) {
                    if(message.contains(IntKeyXorDecoder.decryptStringWithKey(3, ""))){
                        message=AssetStore.applyTemplate(message, locationData.get(IntKeyXorDecoder.decryptStringWithKey(43, "")));
                    }
                    // uniqueSubscribers is set only on this branch, so every other path passes 0
                    // and a success popup then shows the no-card text.
                    uniqueSubscribers=parseCardCount(locationData);
                }
            }else if(locationData.containsKey(IntKeyXorDecoder.decryptStringWithKey(-36, ""))&&
                    locationData.get(IntKeyXorDecoder.decryptStringWithKey(2745, ""))!=null) {
                message=l_2.a(-46, "", locationData);
            }
            showResult(result,message,uniqueSubscribers);
        }
    }

    /**
     * Handle response to fetch status
     * Fetch data and get card count from api response.
     * @param status
     * @param data
     */
    private void handleStatusResponse(String status, Map<String,Object> data){
        // Only a status matching this decoded value is handled here, and only then is the loading
        // dialog dismissed; failed requests are dismissed in onError.
        if(status.equalsIgnoreCase(XorStringDecoder.decryptString("", 101))) {
            dismissDialog();
            List<Object> cards=(List<Object>) data.get(XorStringDecoder.decryptString("", 60));
            // Exactly one card skips the page entirely; zero cards, or two or more (for example
            // entries counting 1 and 1, giving 2), reveal the page and record that it was shown.
            int numberOfCards=getCardCount(cards);
            if(numberOfCards==1) {
                this.openNextScreen();
            } else {
                // remember that the page was shown and reveal it
                this.markMigrationShown();
                // initialize left the page invisible; this is the only place that makes it
                // visible.
                migrationLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows an error message for result 2, otherwise the result popup
     * @param result
     * @param message
     * @param uniqueSubscribers
     */
    private void showResult(int result, String message, int uniqueSubscribers){
        // For result 2 the message is shown through showMessage with false; for every other result
        // the message is not used and the popup shows resource texts instead.
        if(result==2){// error result
            this.showMessage(message, false);
        }else {
            boolean isSuccess=result==0?true:false;
            showResultPopup(isSuccess, uniqueSubscribers);
        }
    }

    /**
     * Show migration result in a popup
     */
    private void showResultPopup(boolean success,int numberOfCards) {
        // Setting this state makes onClick ignore the page's skip and next buttons and lets the
        // result continue button leave the screen.
        this.popupState=RESULT_POPUP_DISPLAYED;
        this.popupLayout.setVisibility(View.VISIBLE);
        // Clearing the container first keeps at most one popup view inside it, so a login popup
        // being replaced stops receiving taps.
        this.popupContainer.removeAllViews();
        LayoutInflater inflater = (LayoutInflater)getSystemService(IntKeyXorDecoder.decryptStringWithKey(4, ""));
        // Inflating with a null parent means the popup root's layout parameters from XML are not
        // applied when it is added to the container.
        View resultPopup=inflater.inflate(R.layout.layout_user_migration_result_popup,null);
        this.resultStatusView = resultPopup.findViewById(R.id.layout_user_migration_result_status);
        this.iconArrow=(ImageView) resultPopup.findViewById(R.id.icon_arrow);
        this.resultProcessorName=(TextView) resultPopup.findViewById(R.id.txt_resultpage_processor_name);
        this.resultProcessorName.setText(getStoredToken());
        this.resultFiName= (TextView) resultPopup.findViewById(R.id.txt_resultpage_fi_name);
        this.resultFiName.setText(getString(R.string.app_appName_value));
        this.resultDescription= (TextView) resultPopup.findViewById(R.id.user_migration_result_page_desc);
        this.resultBottomDesc=(TextView) resultPopup.findViewById(R.id.user_migration_result_bottom_desc);
        this.resultBottomDesc.setText(String.format(getString(R.string.usermigration_result_page_uninstall_processor_app_text),getStoredToken()));
        if(success){
            this.resultStatusView.setVisibility(View.VISIBLE);
            this.iconArrow.setImageResource(R.drawable.ic_user_migration_arrow);
            String description=getString(R.string.usermigration_result_page_description_success_nocard);
            // The count picks the with-cards text when it is above zero, and both texts are
            // formatted with it; for example 3 cards fills the with-cards text with 3, while 0
            // fills the no-card text with 0.
            if(numberOfCards>0){
                description=getString(R.string.usermigration_result_page_description_success_withcards);
            }
            description= String.format(description,numberOfCards);
            this.resultDescription.setText(description);
        }else{
            // INVISIBLE rather than GONE keeps the status view's space, so the failure layout
            // keeps the same positions as the success one.
            this.resultStatusView.setVisibility(View.INVISIBLE);
            this.iconArrow.setImageResource(R.drawable.ic_user_migration_arrow_broken);
            String description=String.format(getString(R.string.usermigration_result_page_description_failure),getStoredToken());
            this.resultDescription.setText(description);
        }
        this.resultContinueButton=((Button) resultPopup.findViewById(R.id.
                button_continue_usermigration_result));
        this.resultContinueButton.setText(getString(R.string.usermigration_popup_contineu_button_text));
        this.resultContinueButton.setOnClickListener(this);
        this.popupContainer.addView(resultPopup);
    }

    /**
     * Hide popup
     */
    private void hideLoginPopup() {
        // Returning to the no-popup state lets the page's skip and next buttons respond again; the
        // null checks let this run even if the popup views were never bound.
        this.popupState=NO_POPUP_DISPLAY;
        if(this.popupLayout!=null){
            this.popupLayout.setVisibility(View.GONE);
        }
        if(this.popupContainer!=null){
            this.popupContainer.removeAllViews();
        }
    }

    /**
     * Find views and resources of the migration page.
     */
    private void bindResultViews() {
        // initialize calls this only after setContentLayout, because these lookups search the
        // inflated migration page.
        this.pageInfoView= (TextView) this.findViewById(R.id.page_info);
        this.pageDescriptionView=(TextView) this.findViewById(R.id.text_user_migration_page_description);
        this.processorNameView=(TextView) this.findViewById(R.id.txt_processor_name);
        this.fiNameView=(TextView) this.findViewById(R.id.txt_fi_name);
        this.nextButton=((Button)this.findViewById(R.id.button_next));
        this.nextButton.setOnClickListener(this);
        // When the source app name resource is empty, the page keeps its layout texts and only the
        // app name label below is filled.
        if(!StringUtils.isEmpty(getStoredToken())){
            String title=String.format(getString(R.string.usermigration_wizard_title_text), getStoredToken());
            pageInfoView.setText(title);
            processorNameView.setText(getStoredToken());
            String descriptionTemplate=getString(R.string.usermigration_page_info_text);
            String description=String.format(descriptionTemplate,getStoredToken());
            pageDescriptionView.setText(description);
            String proceedText=getString(R.string.usermigration_proceed_button);
            nextButton.setText(String.format(proceedText,getStoredToken()));
        }
        fiNameView.setText(getString(R.string.app_appName_value));

        this.skipButton=(TextView) this.findViewById(R.id.skip_user_migration);
        this.skipButton.setOnClickListener(this);
        // Both popup methods use these two views without null checks, so they must be bound here
        // before either popup opens.
        this.popupLayout=(RelativeLayout) this.findViewById(R.id.layout_usermigration_popup);
        this.popupContainer=(RelativeLayout) this.findViewById(R.id.user_migration_popup_container);
    }

    /**
     * Get username and password From user and submit to server using api
     */
    private void submitLogin() {
        // Validation stops at the first empty field, focusing it and showing its hint as the
        // error; no request is sent until both fields have text.
        if(StringUtils.isEmpty(this.usernameInput.getText())) {
            this.usernameInput.requestFocus();
            usernameInput.setError(this.usernameInput.getHint());
            return;
        }
        if(StringUtils.isEmpty(this.passwordInput.getText())){
            this.passwordInput.requestFocus();
            passwordInput.setError(this.passwordInput.getHint());
            return;
        }
        // The controller is created lazily in each request path, so whichever path runs first
        // creates it and the others reuse it.
        if(null==this.controller)this.controller = new CardsController(this, this);
        Map<String, Object> params = new HashMap<>();
        params.put(IntKeyXorDecoder.decryptStringWithKey(4, ""), usernameInput.getText().toString());
        params.put(IntKeyXorDecoder.decryptStringWithKey(156, ""), passwordInput.getText().toString());
        // The credentials go out under two decoded parameter names, together with the decoded
        // request name.
        this.controller.sendRequest(IntKeyXorDecoder.decryptStringWithKey(71, ""),params);
    }

    /**
     * Helper method to open LocationOnBoardingFragmentActivity if onboarding should be shown,
     * otherwise the screen given by OnDotAppUtils
     */
    private void openNextScreen() {
        // Onboarding opens only when the screen was not launched from the wizard and background
        // location is not yet available; in either branch finish() removes this screen, so the
        // user cannot return to it.
        if(!this.launchedFromWizard && this.shouldShowOnboarding()){
            Intent intent=new Intent(this, LocationOnBoardingFragmentActivity.class);
            startActivity(intent);
            finish();
        }else {
            Intent intent = OnDotAppUtils.getNextScreenIntent(this);
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(-57, ""), true);
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(1715, ""), true);
            // CLEAR_TOP closes any activities above the target if the target is already in the
            // task, instead of stacking a new copy over them.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
            finish();
        }
    }

    /**
     * Show login popup
     */
    private void showLoginPopup() {
        // The input and button fields are rebound each time the popup opens, so submitLogin always
        // reads the inputs of the popup currently shown; its continue button exists only inside
        // this popup.
        this.popupState=LOGIN_POPUP_DISPLAYED;
        this.popupLayout.setVisibility(View.VISIBLE);
        this.popupContainer.removeAllViews();
        LayoutInflater inflater = (LayoutInflater)getSystemService(XorStringDecoder.decryptString("", 106));
        View loginPopup=inflater.inflate(R.layout.layout_user_migration_login,null);
        this.loginCloseView=loginPopup.findViewById(R.id.layout_login_close);
        loginCloseView.setOnClickListener(this);
        this.loginProcessorText=(TextView) loginPopup.findViewById(R.id.text_processor_login);
        this.loginInfoText=(TextView) loginPopup.findViewById(R.id.text_user_migration_login_popup_info);
        this.usernameInput=(EditText) loginPopup.findViewById(R.id.text_login_username);
        this.passwordInput=(EditText) loginPopup.findViewById(R.id.text_login_password);
        this.usernameLayout=(TextInputLayout) loginPopup.findViewById(R.id.text_input_username);
        this.passwordLayout=(TextInputLayout) loginPopup.findViewById(R.id.text_input_password);
        this.forgotPasswordView=(TextView) loginPopup.findViewById(R.id.forgot_password);
        this.forgotPasswordSubtext = (TextView) loginPopup.findViewById(R.id.forgot_password_subtext);
        // Hints and help texts are formatted with the source app name only when that name is
        // non-empty; otherwise the layout's own texts remain.
        if(!StringUtils.isEmpty(getStoredToken())){
            loginProcessorText.setText(getStoredToken());
            String informationText=String.format(getString(R.string.usermigration_login_popup_pageinfo_text),getStoredToken());
            loginInfoText.setText(informationText);
            usernameLayout.setHint(String.format(getString(R.string.text_usermigration_login_hint), getStoredToken()));
            passwordLayout.setHint(String.format(getString(R.string.text_usermigration_password_hint), getStoredToken()));
            forgotPasswordSubtext.setText(String.format(getString(R.string.usermigration_forgot_password_help_text), getStoredToken()));
        }
        this.skipLoginView =(TextView) loginPopup.findViewById(R.id.skip_usermigration_login);
        this.skipLoginView.setOnClickListener(this);
        this.continueLoginButton =((Button) loginPopup.findViewById(R.id.
                button_continue_usermigration_login));
        this.continueLoginButton.setText(getString(R.string.usermigration_popup_contineu_button_text));
        this.continueLoginButton.setOnClickListener(this);
        this.popupContainer.addView(loginPopup);
    }


    /**
     * Save to shared preferences that the migration page was shown for the current subscriber
     */
    private void markMigrationShown() {
        // The flag key is the decoded prefix followed by the current subscriber's credentials, so
        // each subscriber gets a separate flag; apply() writes asynchronously.
        this.prefs = getSharedPreferences(XorStringDecoder.decryptString("", 6), MODE_PRIVATE);
        SharedPreferences.Editor editor = this.prefs.edit();
        StringBuilder key=new StringBuilder();
        key.append(XorStringDecoder.decryptString("", 3245));
        key.append(MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials());
        editor.putBoolean(key.toString(), true).apply();
    }

    /**
     * Get card count after parsing data set.
     * @param cards
     * @return
     */
    private int getCardCount(List<Object> cards) {
        // Every list element is cast to a map; an element with no type map, or with no value for
        // the decoded category, adds nothing. Values are parsed from their string form, so entries
        // of 2 and 0 give 2.
        int numberOfCards=0;
        if(cards != null && !cards.isEmpty()){
            for(Object obj:cards) {
                Map<String, Object> cardMap = (Map<String, Object>) obj;
                String cardTypeKey=IntKeyXorDecoder.decryptStringWithKey(6, "");
                if(cardMap.containsKey(cardTypeKey)&&cardMap.get(cardTypeKey)!=null){
                    Map<String, Object> cardType=(Map<String, Object>) cardMap.get(cardTypeKey);
                    String category=IntKeyXorDecoder.decryptStringWithKey(178, "");
                    if(cardType.containsKey(category)&&cardType.get(category)!=null){
                        numberOfCards+=Integer.valueOf(cardType.get(category).toString());
                    }
                }
            }
        }
        return numberOfCards;
    }

    /**
     * Parse number of cards get from a data set after parsing
     * @param data Map of data set.
     * @return the number of cards, zero if not found.
     */
    private int parseCardCount(Map<String, Object> data) {
        // A count is returned only when the nested value is a Map and its entry is an Integer; a
        // Long, Double or string value yields 0, while an Integer 4 yields 4.
        if (data.get(XorStringDecoder.decryptString("", 27)) instanceof Map) {
            Map<String, Object> cards = (Map<String, Object>) data.get(XorStringDecoder.decryptString("", 705));
            String key=XorStringDecoder.decryptString("", 3);
            if (cards != null && cards.containsKey(key) && cards.get(key) != null&&cards.get(key) instanceof Integer) {
                return Integer.valueOf(cards.get(key).toString());
            }
        }
        return 0;
    }

    /**
     * Check validity of response
     * @param data
     * @return true if valid otherwise false.
     */
    private boolean hasValidData(Map<String,Object> data){
        // A reply is valid when it is non-null and getNestedMap2 finds a non-null map in it.
        if(data==null){ return false;}
        return (getNestedMap2(data)!=null);
    }


    /** Overriden  methods **/
    /**
     * Override of setupViews
     */
    @Override
    public void setupViews(){
        // Creates the controller if needed and starts the status request; the loading indicator is
        // requested here and again inside requestMigrationStatus.
        if(null==this.controller)this.controller = new CardsController(this, this);
        this.showLoading(this);
        this.requestMigrationStatus();
    }

    /**
     * Inflate the migration page and bind its views
     */
    @Override
    public void initialize() {
        LayoutInflater inflater = ( LayoutInflater ) getSystemService(IntKeyXorDecoder.decryptStringWithKey(4, ""));
        View contentView = inflater.inflate( R.layout.layout_user_migration, null);
        this.setContentLayout(contentView);
        this.setupTitleBar(false, false, false,"");
        this.migrationLayout=(RelativeLayout) this.findViewById(R.id.user_migration_layout);
        // The page stays hidden until handleStatusResponse decides whether it is needed, so a
        // one-card user never sees it.
        this.migrationLayout.setVisibility(View.INVISIBLE);// show later based on response
        this.bindResultViews();
    }

    /**
     * Request the migration status from the server
     */
    public void requestMigrationStatus() {
        this.showLoading(this);
        if(null==this.controller)this.controller = new CardsController(this, this);
        Map<String,Object> params=new HashMap<>();
        // Bit indexes 0, 1 and 11 are combined into one flag parameter; if each index n adds 2^n,
        // the value sent is 1 + 2 + 2048 = 2051.
        int[] flagArray=new int[3];
        flagArray[0] = 0;
        flagArray[1] = 1;
        flagArray[2] = 11;
        int bitFlag=OnDotApiUtils.sumPowersOfTwo(flagArray);
        params.put(IntKeyXorDecoder.decryptStringWithKey(-87, ""), bitFlag);
        this.controller.sendRequest(IntKeyXorDecoder.decryptStringWithKey(1845, ""), params);
    }

    /**
     * Override back press to disable back in this screen
     */
    @Override
    public void onBackPressed(){

    }

    /**
     * Override click method
     */
    @Override
    public void onClick(View v) {
        // The page's skip and next buttons act only when no popup is open, so taps that reach them
        // while a popup is open do nothing.
        if(v.getId()==R.id.skip_user_migration){
            if(popupState==NO_POPUP_DISPLAY){
                this.openNextScreen();
            }
        }else if(v.getId()==R.id.button_next){
            if(popupState==NO_POPUP_DISPLAY){
                this.showLoginPopup();
            }
        }else if(v.getId()==R.id.layout_login_close){
            // Closing the login popup returns to the page without sending anything.
            this.hideLoginPopup();
        }else if(v.getId()==R.id.skip_usermigration_login){
            // Skipping from the login popup leaves the screen without checking popupState.
            this.openNextScreen();
        }else if(v.getId()==R.id.button_continue_usermigration_login){
            this.submitLogin();
        }else if(v.getId()==R.id.button_continue_usermigration_result){
            // The result continue button proceeds only while the result popup is the one shown.
            if(popupState==RESULT_POPUP_DISPLAYED){
                this.openNextScreen();
            }
        }
    }

    /**
     * Override to get initial intent value
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=this.getIntent();
        // The decoded extra defaults to false when the launching intent does not carry it.
        this.launchedFromWizard=intent.getBooleanExtra(XorStringDecoder.decryptString("", 30), false);
        this.groupId=this.getString(R.string.app_default_group_id);
        // Moves popupState from its initial -1 to the no-popup value, which the page's skip and
        // next buttons need before they act.
        this.popupState=NO_POPUP_DISPLAY;
    }

    /**
     * Override onData to handle the response data
     */
    @Override
    public void onData(Map<String,Object> data){
        // Replies that fail the validity check are dropped here before either handler sees them.
        if(!this.hasValidData(data)){
            return;
        }
        if (this.getNestedMap2(data) == null) {
            return;
        }
        String status=this.getStringValue2(data);
        // When isDevDeployment returns true for the status, neither handler runs.
        if(this.isDevDeployment(status)){return;}
        // Each reply goes to both handlers, and each acts only when the status matches its own
        // decoded value; a status-check reply and a login reply are told apart this way.
        this.handleStatusResponse(status,data);
        this.handleResponse(status, data);
    }

    /**
     * Override on failure to dismiss the dialog
     */
    @Override
    public void onError(){
        // Only the loading dialog is dismissed on failure; the page stays as it was.
        this.dismissDialog();
    }

    /** The name of the card app that the user's cards are moved from (a setting of the app). */
    private String getStoredToken() {
        // Every label that names the source app reads this resource, so changing it updates the
        // page, the login popup and the result popup together.
        return getString(R.string.mcs_usermigration_processor_name);
    }

    /** The location onboarding follows while the app may not yet read the device's location. */
    private boolean shouldShowOnboarding() {
        // Onboarding is wanted exactly when LocationSetup reports no background location access.
        return !com.beltera.mcs.views.location.LocationSetup.hasBackgroundLocation(this);
    }
}
