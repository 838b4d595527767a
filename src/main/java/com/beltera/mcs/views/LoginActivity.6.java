package com.beltera.mcs.views;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.controller.McsResponseController;
import java.util.HashMap;
import java.util.Map;
import td.BiometricCallback;

public class LoginActivity extends BaseActivity implements View.OnClickListener, BiometricCallback {

    private LinearLayout contentLayout3;

    private boolean loading;

    private String pendingMessage = null;
    String errorMessage = null;

    private void showPrivacyPolicy(){
        try {
            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
            String appCode = getApplicationContext().getString(R.string.app_default_group_id);
            Map<String, Object> keyValuePairs = AssetStore.getInstance().getGroup(getApplicationContext(), IntKeyXorDecoder.decryptIntArray(-25, ""), appCode);
            if (keyValuePairs != null && keyValuePairs.containsKey(IntKeyXorDecoder.decryptIntArray(-46, ""))) {
                intent.putExtra(IntKeyXorDecoder.decryptIntArray(152, ""), getAppVersion() + keyValuePairs.get(IntKeyXorDecoder.decryptIntArray(30, "")).toString());
            } else {
                intent.putExtra(IntKeyXorDecoder.decryptIntArray(495, ""), buildRequestString(IntKeyXorDecoder.decryptIntArray(731, "")));
            }
            intent.putExtra(IntKeyXorDecoder.decryptIntArray(124, ""), getString(R.string.privacy_page_title));

            startActivity(intent);
        }catch(LoginActivity$NullPointerException ignored){

        }
    }

    private void showTermsAndConditions(){
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        String appCode = getApplicationContext().getString(R.string.app_default_group_id);
        Map<String, Object> keyValuePairs = AssetStore.getInstance().getGroup(getApplicationContext(), IntKeyXorDecoder.decryptIntArray(1, ""), appCode);
        if(keyValuePairs != null && keyValuePairs.containsKey(IntKeyXorDecoder.decryptIntArray(94, ""))){
            intent.putExtra(IntKeyXorDecoder.decryptIntArray(13, ""), getAppVersion() + keyValuePairs.get(IntKeyXorDecoder.decryptIntArray(3, "")).toString());
        }else {
            intent.putExtra(IntKeyXorDecoder.decryptIntArray(1045, ""), buildRequestString(IntKeyXorDecoder.decryptIntArray(-80, "")));
        }
        intent.putExtra(IntKeyXorDecoder.decryptIntArray(158, ""), getString(R.string.tnc_page_title));

        startActivity(intent);
    }

    private void initController3(){
        if(controller == null){
            controller = new McsResponseController(this, this);
        }
        ((McsResponseController) controller).startForgotPassword();
        showLoading(this);
    }

    public Object getConfigValue(String key){
        try{
            String appCode = getApplicationContext().getString(R.string.app_default_group_id);
            return  findMatchingKey(key, appCode);
        }catch(LoginActivity$NullPointerException e){
            return null;
        }
    }

    @Override
    public void setupViews(){
        if(controller == null){
            controller = new McsResponseController(this, this);
        }
        errorMessage = null;
        if(!isDrawerEnabled) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(IntKeyXorDecoder.decryptIntArray(44, ""), pendingMessage);
            controller.sendRequest(IntKeyXorDecoder.decryptIntArray(-119, ""), params);
            showLoading(this);
        }
    }
}
