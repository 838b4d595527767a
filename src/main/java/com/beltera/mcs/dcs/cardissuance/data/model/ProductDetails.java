/*
 * Serializable holder for one product's account detail, APR and credit limit, all kept as strings,
 * plus a two-entry ProductDescription, with plain getters and setters.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ProductDetails implements Serializable {

    private String accountDetail;

    /**
     * Kept as a String, so any numeric parsing or formatting of the rate is left to the caller.
     */
    private String apr;

    private String creditLimit;

    private ProductDescription productDescriptions;

    public String getAccountDetail() {
        return accountDetail;
    }

    public String getApr() {
        return apr;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    public ProductDescription getProductDescriptions() {
        return productDescriptions;
    }

    public void setAccountDetail(String accountDetail) {
        this.accountDetail = accountDetail;
    }

    public void setApr(String apr) {
        this.apr = apr;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    public void setProductDescriptions(ProductDescription productDescriptions) {
        this.productDescriptions = productDescriptions;
    }

    /**
     * Must be Serializable as well: ProductDetails holds it in a field, and Java serialization of
     * a ProductDetails with a non-serializable, non-null field throws NotSerializableException.
     */
    public static class ProductDescription implements Serializable {
        /**
         * Gson maps the JSON keys "0" and "1" to first and second, so the descriptions arrive as
         * an object keyed by position rather than as an array. For example, {"0":"a","1":"b"}
         * gives first "a" and second "b".
         */
        @SerializedName("0")
        private String first;
        @SerializedName("1")
        private String second;

        public String getFirst() {
            return first;
        }

        public String getSecond() {
            return second;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public void setSecond(String second) {
            this.second = second;
        }
    }
}
