/*
 * A plain holder pairing a code (Id) with a display text (Value), plus a description and extra
 * info, for use as a spinner entry; toString returns the display text while lookups match on Id.
 */
package com.example.xiaojin20135.topsprosys.hr.help;

public class SpinnerItem {

    /**
     * Defaults to "", but either constructor can overwrite these with null.
     */
    private String Id = "";
    private String Value = "";
    private String Description = "";
    private String Info = "";

    /**
     * Leaves Info at its default "".
     */
    public SpinnerItem(String Id, String Value, String Description) {
        this.Id = Id;
        this.Value = Value;
        this.Description = Description;
    }

    public SpinnerItem(String Id, String Value, String Description, String Info) {
        this.Id = Id;
        this.Value = Value;
        this.Description = Description;
        this.Info=Info;
    }

    /**
     * Adapters that render items with toString show Value here, while
     * setSpinnerItemSelectedByValue in CommonUtil matches on Id, so the label and the key stay
     * separate.
     */
    @Override
    public String toString() {
        return Value;
    }

    public String getId() {
        return this.Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getValue() {
        return this.Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDescription() {
        return Description;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }
}
