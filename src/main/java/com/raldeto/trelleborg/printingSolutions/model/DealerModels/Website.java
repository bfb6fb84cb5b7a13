/*
 * Describes a link attached to an Item. Only TargetId and Url are typed as String; Anchor, Class,
 * Query, Target, Text, Title, LinkType and Ext are untyped Objects that callers must cast. Every
 * value is stored and returned as given.
 */
package com.raldeto.trelleborg.printingSolutions.model.DealerModels;

public class Website {

    private Object Anchor;
    private Object Class;
    private Object Query;
    private Object Target;
    private String TargetId;
    private Object Text;
    private Object Title;
    private Object LinkType;
    private String Url;
    private Object Ext;

    public Object getAnchor() {
        return Anchor;
    }

    public void setAnchor(Object anchor) {
        Anchor = anchor;
    }

    /**
     * Named with a trailing underscore because Object.getClass() is final and cannot be declared
     * here; the field it reads is named Class.
     */
    public Object getClass_() {
        return Class;
    }

    public void setClass_(Object classs) {
        Class = classs;
    }

    public Object getQuery() {
        return Query;
    }

    public void setQuery(Object query) {
        Query = query;
    }

    public Object getTarget() {
        return Target;
    }

    public void setTarget(Object target) {
        Target = target;
    }

    public String getTargetId() {
        return TargetId;
    }

    public void setTargetId(String targetId) {
        TargetId = targetId;
    }

    public Object getText() {
        return Text;
    }

    public void setText(Object text) {
        Text = text;
    }

    public Object getTitle() {
        return Title;
    }

    public void setTitle(Object title) {
        Title = title;
    }

    public Object getLinkType() {
        return LinkType;
    }

    public void setLinkType(Object linkType) {
        LinkType = linkType;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public Object getExt() {
        return Ext;
    }

    public void setExt(Object ext) {
        Ext = ext;
    }

}
