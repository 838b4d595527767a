/*
 * Builds a serializable credit-score holder from a map of loosely typed values: create reads each
 * entry it finds into the matching setter, and the getters hand the values back unchanged. A field
 * whose entry is missing keeps its Java default, so score and statusSinceLastRefreshed stay 0,
 * userEnrolled stays false and the string fields stay null.
 */
package com.beltera.mcs.model.creditwellness;

import com.beltera.mcs.XorStringDecoder;

import java.io.Serializable;
import java.util.Map;

public class CreditScoreStatus implements Serializable {

  private int score;
  private String scoreRate;
  private String nextRefreshDate;
  private String lastRefreshedDate;
  private int statusSinceLastRefreshed;
  private String termsNConditionsUrl;
  private boolean userEnrolled;

  private static final String KEY_SCORE = "";
  private static final String KEY_SCORE_RATE = "";
  private static final String KEY_NEXT_REFRESH_DATE = "";
  private static final String KEY_LAST_REFRESHED_DATE = "";
  private static final String KEY_STATUS_SINCE_LAST_REFRESHED = "";
  private static final String KEY_USER_ENROLLED = "";
  private static final String KEY_TERMS_CONDITIONS_URL = "";

  /**
   * Returns null for a null map, otherwise always a new object, even when no expected entry is
   * present. Each entry is copied only if containsKey reports it, so a partly filled map gives a
   * partly filled object rather than an error.
   */
  public static CreditScoreStatus create(Map<String, Object> creditScoreMap) {
    CreditScoreStatus result = null;
    if (creditScoreMap != null) {
      result = new CreditScoreStatus();
      if (creditScoreMap.containsKey(XorStringDecoder.decryptString("", -11))) {
        // The (int) cast on an Object first casts to Integer and then unboxes, so a stored Long or
        // String throws ClassCastException and a stored null throws NullPointerException; nothing
        // here catches either.
        result.setScore((int) creditScoreMap.get(XorStringDecoder.decryptString("", 3)));
      }
      if (creditScoreMap.containsKey(XorStringDecoder.decryptString("", -76))) {
        result.setLastRefreshedDate((String) creditScoreMap.get(XorStringDecoder.decryptString("", 6)));
      }
      if (creditScoreMap.containsKey(XorStringDecoder.decryptString("", 795))) {
        result.setNextRefreshDate((String) creditScoreMap.get(XorStringDecoder.decryptString("", 4)));
      }
      if (creditScoreMap.containsKey(XorStringDecoder.decryptString("", 2))) {
        result.setScoreRate((String) creditScoreMap.get(XorStringDecoder.decryptString("", -30)));
      }
      if (creditScoreMap.containsKey(XorStringDecoder.decryptString("", 5))) {
        result.setStatusSinceLastRefreshed((int) creditScoreMap.get(XorStringDecoder.decryptString("", 111)));
      }
      if (creditScoreMap.containsKey(XorStringDecoder.decryptString("", 473))) {
        // The Boolean is unboxed when passed to setUserEnrolled, so a null value under this key
        // throws NullPointerException instead of leaving the default false.
        result.setUserEnrolled((Boolean) creditScoreMap.get(XorStringDecoder.decryptString("", 575)));
      }
      if (creditScoreMap.containsKey(XorStringDecoder.decryptString("", 3))) {
        result.setTermsNConditionsUrl((String) creditScoreMap.get(XorStringDecoder.decryptString("", 1927)));
      }
    }
    // A caller must handle null here, which happens only when the map itself was null.
    return result;
  }

  public String getLastRefreshedDate() {
    return this.lastRefreshedDate;
  }

  public String getNextRefreshDate() {
    return this.nextRefreshDate;
  }

  public int getScore() {
    return this.score;
  }

  public String getScoreRate() {
    return this.scoreRate;
  }

  public int getStatusSinceLastRefreshed() {
    return this.statusSinceLastRefreshed;
  }

  public String getTermsNConditionsUrl() {
    return this.termsNConditionsUrl;
  }

  public boolean isUserEnrolled() {
    return this.userEnrolled;
  }

  public void setLastRefreshedDate(String date) {
    this.lastRefreshedDate = date;
  }

  public void setNextRefreshDate(String date) {
    this.nextRefreshDate = date;
  }

  public void setScore(int score) {
    this.score = score;
  }

  public void setScoreRate(String scoreRate) {
    this.scoreRate = scoreRate;
  }

  public void setStatusSinceLastRefreshed(int statusSinceLastRefreshed) {
    this.statusSinceLastRefreshed = statusSinceLastRefreshed;
  }

  public void setTermsNConditionsUrl(String url) {
    this.termsNConditionsUrl = url;
  }

  public void setUserEnrolled(boolean isEnrolled) {
    this.userEnrolled = isEnrolled;
  }
}
