/*
 * Lists four text styles, each pairing a one-letter code with a Chinese label; only the code is
 * exposed, through getStyleName.
 */
package com.example.xiaojin20135.topsprosys.activity.help;

public enum TextStyleEnum {
    STRIKETHROUGH("S","删除线"),UNDERLINE("U","下划线"),BOLD("B","粗体"),ITALIC("I","斜体");
    private String styleName;
    private  String description;

    TextStyleEnum(String styleName, String description) {
        this.styleName = styleName;
        this.description = description;
    }

    public String getStyleName() {
        return styleName;
    }
}
