/*
 * Serializable data holder for one configurable link entry. It carries the entry's action and
 * type, a URL and optional POST body, display texts and up to four labels, group and ordering
 * keys, title bar settings, icon options, layout flags, and actions to run before and after it.
 * Each accessor reads or writes one field directly, and no value is checked, converted or
 * defaulted, so String fields stay null and booleans stay false until set.
 */
package com.beltera.mcs.views.dynamiclink;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, including preAction and postAction, so any
 * DynamicLinkAction set here must itself be serializable or writing the object fails.
 */
public class DynamicLink implements Serializable {

    private String linkAction;
    /**
     * linkGroupKey is read and written through two accessor pairs, getLinkGroup/setLinkGroup and
     * getLinkGroupKey/setLinkGroupKey, which share this single field.
     */
    private String linkGroupKey;
    /**
     * Order values are kept as text; compared as strings, "10" sorts before "9", so numeric
     * ordering needs them parsed first.
     */
    private String linkGroupOrder;
    private String pageReferenceId;
    private String linkIcon;
    private String linkOrder;
    private String linkDataContent;
    private String linkLabel1;
    private String linkLabel2;
    private String linkLabel3;
    private String linkLabel4;
    private String linkPrimaryText;
    private String linkDescription;
    private String linkSecondaryText;
    /**
     * iconBrandable, isDynamic, showTitleBar, isDivider and isHeader all start false until their
     * setters run.
     */
    private boolean iconBrandable;
    private boolean isDynamic;
    private String linkType;
    private String linkUrlType;
    /**
     * titleBarText and titleBarButtonLabel are kept even when showTitleBar is false; the flag does
     * not clear them.
     */
    private String titleBarText;
    private String titleBarButtonLabel;
    private boolean showTitleBar;
    private String referenceId;
    private boolean isDivider;
    private boolean isHeader;
    private String linkUrl;
    private String linkDisplayKey;
    /**
     * Raw bytes kept by reference: getPostParams returns and setPostParams stores the same array
     * object, so a change made through any holder shows up everywhere.
     */
    private byte[] postParams;
    /**
     * Both actions stay null until set; nothing in this class runs them.
     */
    private DynamicLinkAction preAction;
    private DynamicLinkAction postAction;
    private String featureToken;

    public String getLinkAction() {
        return linkAction;
    }

    public String getLinkDataContent() {
        return linkDataContent;
    }

    public String getLinkDescription() {
        return linkDescription;
    }

    public String getLinkDisplayKey() {
        return linkDisplayKey;
    }

    /**
     * Alias of getLinkGroupKey; both return linkGroupKey.
     */
    public String getLinkGroup() {
        return linkGroupKey;
    }

    public String getLinkGroupOrder() {
        return linkGroupOrder;
    }

    public String getLinkIcon() {
        return linkIcon;
    }

    /**
     * Labels 1 to 4 are independent fields; an unset label is null.
     */
    public String getLinkLabel1() {
        return linkLabel1;
    }

    public String getLinkLabel2() {
        return linkLabel2;
    }

    public String getLinkLabel3() {
        return linkLabel3;
    }

    public String getLinkLabel4() {
        return linkLabel4;
    }

    public String getLinkOrder() {
        return linkOrder;
    }

    public String getLinkPrimaryText() {
        return linkPrimaryText;
    }

    public String getLinkSecondaryText() {
        return linkSecondaryText;
    }

    public String getLinkType() {
        return linkType;
    }

    /**
     * Returned as stored; no URL parsing or validation happens here.
     */
    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLinkUrlType() {
        return linkUrlType;
    }

    /**
     * Returns the stored array itself, or null if none was set.
     */
    public byte[] getPostParams() {
        return postParams;
    }

    /**
     * Returns null unless setPreAction was called.
     */
    public DynamicLinkAction getPreAction() {
        return preAction;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getTitleBarButtonLabel() {
        return titleBarButtonLabel;
    }

    public String getTitleBarText() {
        return titleBarText;
    }

    public boolean isDynamic() {
        return isDynamic;
    }

    public boolean isIconBrandable() {
        return iconBrandable;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public void setDivider(boolean divider) {
        isDivider = divider;
    }

    public void setDynamic(boolean dynamic) {
        isDynamic = dynamic;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setIconBrandable(boolean iconBrandable) {
        this.iconBrandable = iconBrandable;
    }

    public void setLinkAction(String linkAction) {
        this.linkAction = linkAction;
    }

    public void setLinkDataContent(String linkDataContent) {
        this.linkDataContent = linkDataContent;
    }

    public void setLinkDescription(String linkDescription) {
        this.linkDescription = linkDescription;
    }

    public void setLinkDisplayKey(String linkDisplayKey) {
        this.linkDisplayKey = linkDisplayKey;
    }

    /**
     * Same effect as setLinkGroupKey; whichever runs last decides the value.
     */
    public void setLinkGroup(String linkGroup) {
        this.linkGroupKey = linkGroup;
    }

    public void setLinkGroupKey(String linkGroupKey) {
        this.linkGroupKey = linkGroupKey;
    }

    public String getLinkGroupKey() {
        return linkGroupKey;
    }

    public void setLinkGroupOrder(String linkGroupOrder) {
        this.linkGroupOrder = linkGroupOrder;
    }

    public void setLinkIcon(String linkIcon) {
        this.linkIcon = linkIcon;
    }

    public void setLinkLabel1(String linkLabel1) {
        this.linkLabel1 = linkLabel1;
    }

    public void setLinkLabel2(String linkLabel2) {
        this.linkLabel2 = linkLabel2;
    }

    public void setLinkLabel3(String linkLabel3) {
        this.linkLabel3 = linkLabel3;
    }

    public void setLinkLabel4(String linkLabel4) {
        this.linkLabel4 = linkLabel4;
    }

    public void setLinkOrder(String linkOrder) {
        this.linkOrder = linkOrder;
    }

    public void setLinkPrimaryText(String linkPrimaryText) {
        this.linkPrimaryText = linkPrimaryText;
    }

    public void setLinkSecondaryText(String linkSecondaryText) {
        this.linkSecondaryText = linkSecondaryText;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLinkUrlType(String linkUrlType) {
        this.linkUrlType = linkUrlType;
    }

    /**
     * Keeps the caller's array without copying.
     */
    public void setPostParams(byte[] postParams) {
        this.postParams = postParams;
    }

    public void setPreAction(DynamicLinkAction preAction) {
        this.preAction = preAction;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    public void setTitleBarButtonLabel(String titleBarButtonLabel) {
        this.titleBarButtonLabel = titleBarButtonLabel;
    }

    public void setTitleBarText(String titleBarText) {
        this.titleBarText = titleBarText;
    }


    /**
     * Stored as given, with no case folding or trimming.
     */
    public String getFeatureToken() {
        return featureToken;
    }

    public void setFeatureToken(String featureToken) {
        this.featureToken = featureToken;
    }


    public String getPageReferenceId() {
        return pageReferenceId;
    }

    public void setPageReferenceId(String pageReferenceId) {
        this.pageReferenceId = pageReferenceId;
    }


    /**
     * Returns null unless setPostAction was called.
     */
    public DynamicLinkAction getPostAction() {
        return postAction;
    }

    public void setPostAction(DynamicLinkAction postAction) {
        this.postAction = postAction;
    }
}
