/*
 * Plain data holder describing one group of dynamic links: its name, code, title, description,
 * display order, enabled and visible flags, and the links it contains. Values are stored as given,
 * with no validation or copying. Until they are set, the order is 0, both flags are false and the
 * other fields are null.
 */
package com.beltera.mcs.views.dynamiclink;

import java.util.List;

public class DynamicLinkPageGroup {
    private String groupName;
    private String groupCode;
    private String groupTitle;
    private String groupDescription;
    /**
     * Ordering key for the group; any int is accepted, including negatives.
     */
    private int groupOrder;
    private boolean enabled;
    private boolean visible;
    /**
     * Holds the caller's list itself, not a copy, so changes made through either reference are
     * seen by both.
     */
    private List<DynamicLink> links;

    public void setGroupName(String name) {
        try {
            this.groupName = name;
        } catch (DynamicLinkPageGroup$Exception e) {
        }
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupTitle(String title) {
        try {
            this.groupTitle = title;
        } catch (DynamicLinkPageGroup$Exception e) {
        }
    }

    public void setGroupCode(String code) {
        try {
            this.groupCode = code;
        } catch (DynamicLinkPageGroup$Exception e) {
        }
    }

    public void setGroupOrder(int order) {
        try {
            this.groupOrder = order;
        } catch (DynamicLinkPageGroup$Exception e) {
        }
    }

    public void setGroupDescription(String description) {
        try {
            this.groupDescription = description;
        } catch (DynamicLinkPageGroup$Exception e) {
        }
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setEnabled(boolean enabled) {
        try {
            this.enabled = enabled;
        } catch (DynamicLinkPageGroup$Exception e) {
        }
    }

    public void setVisible(boolean visible) {
        try {
            this.visible = visible;
        } catch (DynamicLinkPageGroup$Exception e) {
        }
    }

    public void setGroupNotes(String notes) {
    }

    public List<DynamicLink> getLinks() {
        return links;
    }

    /**
     * Stores the reference as passed; null is accepted, and getLinks then returns null.
     */
    public void setLinks(List<DynamicLink> links) {
        try {
            this.links = links;
        } catch (DynamicLinkPageGroup$Exception e) {
        }
    }

    public int getGroupOrder() {
        return groupOrder;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }
}
