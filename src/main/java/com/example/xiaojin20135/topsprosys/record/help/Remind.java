/*
 * Mutable holder for a reminder setting: remind type, unit, value and notice type. All four are
 * strings, set together by the constructor and changed one at a time through setters.
 */
package com.example.xiaojin20135.topsprosys.record.help;

public class Remind {
    private String remindtype;
    private String unit;
    private String value;
    private String noticetype;

    public Remind(String remindtype, String unit, String value, String noticetype){
        this.remindtype=remindtype;
        this.unit=unit;
        this.value=value;
        this.noticetype=noticetype;
    }

    /**
     * Every field is quoted except value, which is printed bare, for example
     * Remind{remindtype='a', unit='b', value=5, noticetype='c'}.
     */
    @Override
    public String toString() {
        return "Remind{" +
                "remindtype='" + remindtype + '\'' +
                ", unit='" + unit + '\'' +
                ", value=" + value +
                ", noticetype='" + noticetype + '\'' +
                '}';
    }

    public String getRemindtype() {
        return remindtype;
    }

    public void setRemindtype(String remindtype) {
        this.remindtype = remindtype;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getNoticetype() {
        return noticetype;
    }

    public void setNoticetype(String noticetype) {
        this.noticetype = noticetype;
    }
}
