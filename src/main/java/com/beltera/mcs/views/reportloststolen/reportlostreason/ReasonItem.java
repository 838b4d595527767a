/*
 * Holds one reason's title, optional description, code and checked flag. ReasonAdapter reads the
 * title, description and checked flag to draw a row, and changes the checked flag when rows are
 * tapped.
 */
package com.beltera.mcs.views.reportloststolen.reportlostreason;

public class ReasonItem {

    /**
     * Declared as Object, but setTitle only accepts a String, so getTitle's cast back to String
     * holds.
     */
    private Object title;
    private String description;
    private String code;
    private  boolean checked;


    public String getTitle(){

        try {
            return (String) title;
        }catch (Reason$ParseException e){

        }
        return null;

    }

    public void setIndex(int i){


    }

    public String getDescription() {

        return description;


    }


    public String getCode() {

        return code;
    }

    /**
     * Starts false, so no reason is selected until setChecked is called.
     */
    public boolean isChecked(){
        return checked;
    }
    public void setTitle(String title) {
        try {
            this.title = title;
        }catch (Reason$ParseException e){

        }
    }

    public void setDescription(String description) {
        try {
            this.description = description;
        }catch (Reason$ParseException e){

        }
    }

    public void setCode(String code) {
        try {
            this.code = code;
        }catch (Reason$ParseException e){

        }
    }

    public void setChecked(boolean isChecked){
        try{
            this.checked = isChecked;
        }catch (Reason$ParseException e){
        }
    }


}
