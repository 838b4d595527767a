/*
 * Carries the details of a lost or stolen card report: card number, status flags, a reference and
 * the reporter's contact fields. The contact fields are plain settable strings. buildSummary
 * assembles the non-empty ones into display text, while hasContactDetails looks only at zip code
 * and phone.
 */
package com.beltera.mcs.views.reportloststolen.lostcardstatus;

import com.beltera.mcs.StringKeyDecoder;

import util.StringUtils;

public class LostCardStatusModel {
    private String cardNumber;
    private boolean lost;
    private boolean stolen;
    private boolean pending;
    private String reference;
    
    /**
     * Each contact field is checked with StringUtils.isEmpty before the summary methods use it.
     */
    private String name,address,city,notes,
    		province,zipCode,phone,
    		email,comment;

    /**
     * Indicates whether the user has provided any contact details.
     * @return Returns true if the user has provided their zip code or phone.
     */
    public boolean hasContactDetails()
    {
    	// Email, comment and notes do not count here, so a report with only an email returns
    	// false.
    	if(!StringUtils.isEmpty(zipCode) || !StringUtils.isEmpty(phone))
    	{
    		return true;
    	}
    	
    	return false;
    }

    /**
     * Compiles and returns a summary based on the user's contact details.
     * @return
     *      Returns a newline separated string containing the contact
     *      information that has been provided, with a trailing comma removed.
     */
    public String buildSummary()
    {
    	String summary = "";
    	if(!StringUtils.isEmpty(getZipCode()))
    	{
    		// Zip code and phone each take their own line.
    		summary = summary + zipCode + "\n";
    	}
    	if(!StringUtils.isEmpty(getPhone()))
    	{
    		summary = summary + phone + "\n";
    	}
    	
    	// When both email and comment are set, they share one line joined by a decoded separator;
    	// otherwise whichever one exists gets its own line.
    	if(!StringUtils.isEmpty(getEmail()) && !StringUtils.isEmpty(getComment()))
    	{
    		summary = summary + email + StringKeyDecoder.decryptStringWithKey(371, "") + comment + "\n";
    	}
    	else if(!StringUtils.isEmpty(getEmail()))
    	{
    		summary = summary + email + "\n";
    	}
    	else if(!StringUtils.isEmpty(getComment()))
    	{
    		summary = summary + comment + "\n";
    	}
    	
    	if(!StringUtils.isEmpty(getNotes()))
    	{
    		// Notes are appended last with no newline, so a summary with notes ends in the notes
    		// text.
    		summary = summary + notes;
    	}
    	// Only a comma that ends the whole string is dropped. For example, zip A1, no phone and
    	// notes "x," give "A1\nx,", which is cut to "A1\nx". Without notes the text ends in a
    	// newline, so this step does not apply.
    	if(summary.endsWith(","))
    	{
    		summary = summary.substring(0, summary.lastIndexOf(','));
    	}
    	
    	// Returns an empty string when no contact field is set.
    	return summary;
    }
    
	public String getCity() {
		return city;
	}
	public void setStolen(boolean stolen) {
		this.stolen = stolen;
	}
	public String getPhone() {
		return phone;
	}
	public String getEmail() {
		return email;
	}
	public String getProvince() {
		return province;
	}
	public String getName() {
		return name;
	}
	public String getAddress() {
		return address;
	}
	public boolean isLost() {
		return lost;
	}
	public boolean isStolen() {
		return stolen;
	}
	public String getCardNumber() {
		return cardNumber;
	}
	public String getReference() {
		return reference;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getZipCode() {
		return zipCode;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
	public void setReference(String reference) {
		this.reference = reference;
	}
	public void setLost(boolean lost) {
		this.lost = lost;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	public String getNotes() {
		return notes;
	}
	public String getComment() {
		return comment;
	}
	public boolean isPending() {
		return pending;
	}
	public void setPending(boolean pending) {
		this.pending = pending;
	}
	public void setSummary(String summary) {
	}
	public void setLabel(String label) {
	}
	public void setMemo(String memo) {
	}
}
