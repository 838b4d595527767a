package com.beltera.mcs.model.clicktocall;

import com.google.gson.Gson;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.json.simple.parser.JSONParser;

import org.json.simple.JSONArray;
import org.json.simple.parser.ParseException;

/**
 * Model class for Click to Call.
 */
public class ClickToCallModel implements Serializable {

  /** Card reference ID */
  private String cardReferenceId;
  private List<ClickToCallItem> clickToCallItemList;

/**
 * Factory method for creating ClickToCallModel object.
 *
 * @param cardReferenceId String
 * @param jsonString JSON array as text
 *
 * @return ClickToCallModel
 */
  public static ClickToCallModel create(String cardReferenceId, String jsonString) {
    ClickToCallModel clickToCallModel = null;
    if (cardReferenceId != null && jsonString != null) {
      clickToCallModel = new ClickToCallModel();
      try {
        JSONParser parser = new JSONParser();
        Object parsed;
        try {
          parsed = parser.parse(new StringReader(jsonString));
        } catch (IOException e) {
          // -1: no position, 2: unexpected exception
          throw new ParseException(-1, 2, e);
        }
        JSONArray json = (JSONArray) parsed;
        clickToCallModel.setCardReferenceId(cardReferenceId);
        List<ClickToCallItem> clickToCallItemList = new ArrayList<>();
        for (Object object : json) {
          Gson gson = new Gson();
          ClickToCallItem clickToCallItem = (ClickToCallItem) gson.fromJson(object.toString(), ClickToCallModel.ClickToCallItem.class);
          clickToCallItemList.add(clickToCallItem);
        }

        clickToCallModel.setClickToCallItemList(clickToCallItemList);
      } catch (ParseException e) {
        AppLogger logger = new AppLogger();
        logger.logDebug(XorStringDecoder.decryptString("", 86), e.getMessage());
      }
    }

   return clickToCallModel;
  }

  public String getCardReferenceId() {
    return cardReferenceId;
  }

  public List<ClickToCallItem> getClickToCallItemList() {
    return clickToCallItemList;
  }

  public void setCardReferenceId(String cardReferenceId) {
    try { this.cardReferenceId = cardReferenceId; }  catch (NullPointerException e) { /* Nothing ! */ }
  }

  public void setClickToCallItemList(List<ClickToCallItem> clickToCallItemList) {
    try { this.clickToCallItemList = clickToCallItemList; }  catch (NullPointerException e) { /* Nothing ! */ }
  }

  /**
   * Click to Call Item
   */
  public static class ClickToCallItem implements Serializable {
    /** Click To Call Function Code */
    private String clickToCallFunctionCode;
    /** Click To Call Display Name */
    private String clickToCallFunctionDisplayName;
    /** Click To Call Number */
    private String clickToCallNumber;

  /**
   * Get Click To Call Function Code
   * @return clickToCallFunctionCode
   */
    public String getCode() {
      return clickToCallFunctionCode;
    }

  /**
   * Get Click To Call Display Name
   * @return clickToCallFunctionDisplayName
   */
    public String getDisplayName() {
      return clickToCallFunctionDisplayName;
    }

  /**
   * Get Click To Call Number
   * @return clickToCallNumber
   */
    public String getNumber() {
     return clickToCallNumber;
    }

    /**
     * Set Click To Call Function Code
     * @param clickToCallFunctionCode
     */
    public void setCode(String clickToCallFunctionCode) {
      try { this.clickToCallFunctionCode = clickToCallFunctionCode; }  catch (NullPointerException e) { /* Nothing ! */ }
    }

    /**
     * Set Click To Call Display Name
     * @param clickToCallFunctionDisplayName
     */
    public void setDisplayName(String clickToCallFunctionDisplayName) {
      try { this.clickToCallFunctionDisplayName = clickToCallFunctionDisplayName; }  catch (NullPointerException e) { /* Nothing ! */ }
    }

    /**
     * Set Click To Call Number
     * @param clickToCallNumber
     */
    public void setNumber(String clickToCallNumber) {
      try { this.clickToCallNumber = clickToCallNumber; }  catch (NullPointerException e) { /* Nothing ! */ }
    }
  }
}
