/*
 * Models one configurable attribute as a mutable, serializable bean: an integer id, text fields
 * for label, description, group, category and type, display-order and flag fields, and an untyped
 * value. Values go in through plain setters or through with-methods that set a field and return
 * the same instance, so calls can be chained after construction. Equality and hashing read the
 * same eleven fields and leave out selectedValue and maxValue, so two instances that differ only
 * in those are equal and hash alike.
 */
package com.beltera.mcs.model;

import java.io.Serializable;
import java.util.Objects;

public class DynamicAttribute 
    implements Serializable
{
    public DynamicAttribute() {
        super();
    }
    
    /**
     * Runs the no-argument constructor first, then sets only the id, so the strings and value stay
     * null, the ints 0 and the booleans false until set.
     */
    public DynamicAttribute(int dyAttrId) {
        this();
        this.dynamicAttrId = dyAttrId;
    }

    /**
     * Checks fields one at a time and returns false at the first mismatch. Primitives compare with
     * != and objects through Objects.equals, so two null descriptions count as equal and value is
     * judged by its own equals. For example, two instances with id 5 and labels "Limit" and "Cap"
     * pass every earlier test, reach the displayLabel test and return false. An instance of any
     * subclass passes the instanceof test.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof DynamicAttribute)) {
            return false;
        } else {
            DynamicAttribute that = (DynamicAttribute) object;
            return this.dynamicAttrId != that.dynamicAttrId ?
                false :
                this.getListDisplayOrder() != that.getListDisplayOrder() ?
                    false :
                    this.getNullable() != that.getNullable() ?
                        false :
                        this.getDetailDisplayOrder() != that.getDetailDisplayOrder() ?
                            false :
                            this.getEditable() != that.getEditable() ?
                                false :
                                !Objects.equals(this.description, that.description) ?
                                    false :
                                    !Objects.equals(this.getGroupId(), that.getGroupId()) ?
                                        false :
                                        !Objects.equals(this.categoryCode, that.categoryCode) ?
                                            false :
                                            !Objects.equals(this.getType(), that.getType()) ?
                                                false :
                                                !Objects.equals(this.getDisplayLabel(), that.getDisplayLabel()) ?
                                                    false :
                                                    Objects.equals(this.getValue(), that.getValue());
        }
    }

    public String getCategoryCode() {
        return this.categoryCode;
    }

    public String getDescription() {
        return this.description;
    }

    public int getDetailDisplayOrder() {
        return this.detailDisplayOrder;
    }

    public String getDisplayLabel() {
        return this.displayLabel;
    }

    public int getDynamicAttrId() {
        return this.dynamicAttrId;
    }

    public boolean getEditable() {
        return this.editable;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public int getListDisplayOrder() {
        return this.listDisplayOrder;
    }

    public boolean getNullable() {
        return this.nullable;
    }

    public String getSelectedValue() {
        return this.selectedValue;
    }

    public String getType() {
        return this.type;
    }

    public Object getValue() {
        return this.value;
    }

    /**
     * Hashes exactly the eleven fields that equals compares, so equal instances always get the
     * same hash; a field added to one list must be added to the other. Because these fields are
     * mutable, changing one after the instance is put in a hash-based set leaves it filed under
     * its old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.getDynamicAttrId(), this.description, this.getGroupId(), this.getListDisplayOrder(), this.getNullable(), this.categoryCode, this.getType(), this.getDetailDisplayOrder(), this.getEditable(), this.getDisplayLabel(), this.getValue()});
    }

    public void setCategoryCode(String categoryCode) {
        try{
            this.categoryCode = categoryCode;
        }catch (Exception e)
        {
        }
        return;
    }

    public void setDescription(String description) {
        try{
            this.description = description;
        }catch (Exception e)
        {
        }
        return;
    }

    public void setDetailDisplayOrder(int detailDisplayOrder) {
        try{
            this.detailDisplayOrder = detailDisplayOrder;
        }catch (Exception e)
        {
        }
        return;
    }

    public void setDisplayLabel(String displayLabel) {
        try{
            this.displayLabel = displayLabel;
        }catch (Exception e)
        {
        }
        return;
    }

    public void setEditable(boolean editable) {
        try{
            this.editable = editable;
        }catch (Exception e)
        {
        }
        return;
    }

    public void setGroupId(String groupId) {
        try{
            this.groupId = groupId;
        }catch (Exception e)
        {
        }
        return;
    }

    public void setListDisplayOrder(int listDisplayOrder) {
        try{
            this.listDisplayOrder = listDisplayOrder;
        }catch (Exception e)
        {
        }
        return;
    }

    public void setNullable(boolean nullable) {
        try{
            this.nullable = nullable;
        }catch (Exception e)
        {
        }
        return;
    }

    public void setSelectedValue(String selectedValue) {
        try{
            this.selectedValue = selectedValue;
        }catch (Exception e)
        {
        }
        return;
    }

    public void setType(String type) {
        try{
            this.type = type;
        }catch (Exception e)
        {
        }
        return;
    }

    /**
     * Stores any object by reference, so later changes to that object are seen through getValue
     * and through equals.
     */
    public void setValue(Object value) {
        try{
            this.value = value;
        }catch (Exception e)
        {
        }
        return;
    }

    /**
     * Sets the field and returns this, so calls chain, as in new
     * DynamicAttribute(3).withCategoryCode(c).withType(t).
     */
    public DynamicAttribute withCategoryCode(String categoryCode) {
        try{
            this.categoryCode = categoryCode;
        return this;
        }catch (Exception e)
        {
            return null;
        }
        
    }

    public DynamicAttribute withDescription(String description) {
        try{
            this.description = description;
        return this;
        }catch (Exception e)
        {
            return null;
        }
        
    }

    /**
     * Unboxes the Integer, so a null argument throws NullPointerException before any field
     * changes, and there is no try block around the call.
     */
    public DynamicAttribute withDetailDisplayOrder(Integer detailDisplayOrder) {
        this.detailDisplayOrder = detailDisplayOrder.intValue();
        return this;
    }

    public DynamicAttribute withDisplayLabel(String displayLabel) {
        try{
            this.displayLabel = displayLabel;
        return this;
        }catch (Exception e)
        {
            return null;
        }
        
    }

    /**
     * Lets a caller change the id after construction; a null Integer throws NullPointerException
     * on unboxing.
     */
    public DynamicAttribute withDynamicAttrId(Integer dynamicAttrId) {
        this.dynamicAttrId = dynamicAttrId.intValue();
        return this;
    }

    /**
     * A null Boolean throws NullPointerException on unboxing instead of leaving editable false.
     */
    public DynamicAttribute withEditable(Boolean editable) {
        this.editable = editable.booleanValue();
        return this;
    }

    public DynamicAttribute withGroupId(String groupId) {
        try{
            this.groupId = groupId;
        return this;
        }catch (Exception e)
        {
            return null;
        }
        
    }

    /**
     * Same unboxing rule as the other Integer with-methods: a null argument throws and the field
     * keeps its old value.
     */
    public DynamicAttribute withListDisplayOrder(Integer listDisplayOrder) {
        this.listDisplayOrder = listDisplayOrder.intValue();
        return this;
    }

    public DynamicAttribute withNullable(Boolean nullable) {
        this.nullable = nullable.booleanValue();
        return this;
    }

    public DynamicAttribute withType(String type) {
        try{
            this.type = type;
        return this;
        }catch (Exception e)
        {
            return null;
        }
    }

    /**
     * These fields have package access, so classes in com.beltera.mcs.model can read or write them
     * without the accessors.
     */
    String categoryCode;
    String description;
    int detailDisplayOrder;
    String displayLabel;
    int dynamicAttrId;
    boolean editable;
    String groupId;
    int listDisplayOrder;
    boolean nullable;
    /**
     * selectedValue has a getter and a setter but no with-method, and it takes no part in equals
     * or hashCode.
     */
    String selectedValue;
    String type;
    Object value;

    /** The largest value the attribute takes (such as a number of days), as the card server sends it. */
    private int maxValue;

    /**
     * No method in this class writes maxValue, so on an instance built through these constructors
     * it returns 0.
     */
    public int getMaxValue() {
        return maxValue;
    }
}
