/*
 * Represents one user from the approvals data as a row whose display and selection state lives in
 * six boolean flags. The flags change only through the setters and markChecked, and markChecked
 * can only turn checked on. The user and the flags survive a Parcel round trip through
 * writeToParcel and CREATOR, which read and write them in one fixed order.
 */
package com.banking.bankinglibrary.adapters.approval

import android.os.Parcel
import android.os.Parcelable
import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.BusinessPaymentApprovalsDataContainer

class ApprovalRowUser(val user: BusinessPaymentApprovalsDataContainer.User?) : ApprovalRowSelection(), Parcelable {

    private var expanded = false
    private var highlighted = false
    private var pinned = false
    private var visible = false
    private var hidden = false
    private var checked = false

    /**
     * All user rows share id 2 and type 2, set apart from payment rows (0) and template rows (1).
     */
    override fun getRowId(): Long {
        return 2L
    }

    override fun getRowType(): String {
        return "USER"
    }

    override fun isExpanded(): Boolean {
        return expanded
    }

    override fun isHighlighted(): Boolean {
        return highlighted
    }

    override fun isPinned(): Boolean {
        return pinned
    }

    override fun isVisible(): Boolean {
        return visible
    }

    override fun isHidden(): Boolean {
        return hidden
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun getTarget(): Any? {
        return user
    }

    override fun getType(): Int {
        return 2
    }

    override fun markChecked() {
        this.checked = true
    }

    override fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    override fun setHighlighted(highlighted: Boolean) {
        this.highlighted = highlighted
    }

    override fun setPinned(pinned: Boolean) {
        this.pinned = pinned
    }

    override fun setHidden(hidden: Boolean) {
        this.hidden = hidden
    }

    override fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    /**
     * An empty string stands in when the user or its approval id is null.
     */
    override fun getApprovalItemId(): String {
        return user?.approvalItemId ?: ""
    }

    override fun getApprovalType(): String {
        return user?.approvalType ?: ""
    }

    /**
     * Two rows are the same item when both are ApprovalRowUser with identical approval ids, where
     * case counts. If both ids are null, for example because both users are null, the rows also
     * count as the same.
     */
    override fun isSameItem(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as ApprovalRowUser
        return user?.approvalItemId.equals(that.user?.approvalItemId, ignoreCase = false)
    }

    /**
     * The hash is the user's own hash rather than the hash of its id, and 0 for a null user.
     */
    override fun hashCode(): Int {
        return user?.hashCode() ?: 0
    }

    /**
     * The user comes first, followed by the six flag bytes in the order writeToParcel uses; a
     * mismatch in order would mix up the restored flags.
     */
    constructor(parcel: Parcel) : this(parcel.readParcelable(ApprovalRowUser::class.java.classLoader)) {
        expanded = parcel.readByte() != 0.toByte()
        highlighted = parcel.readByte() != 0.toByte()
        pinned = parcel.readByte() != 0.toByte()
        visible = parcel.readByte() != 0.toByte()
        hidden = parcel.readByte() != 0.toByte()
        checked = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(user, flags)
        parcel.writeByte(if (expanded) 1 else 0)
        parcel.writeByte(if (highlighted) 1 else 0)
        parcel.writeByte(if (pinned) 1 else 0)
        parcel.writeByte(if (visible) 1 else 0)
        parcel.writeByte(if (hidden) 1 else 0)
        parcel.writeByte(if (checked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApprovalRowUser> {
        override fun createFromParcel(parcel: Parcel): ApprovalRowUser {
            return ApprovalRowUser(parcel)
        }

        override fun newArray(size: Int): Array<ApprovalRowUser?> {
            return arrayOfNulls(size)
        }
    }
}
