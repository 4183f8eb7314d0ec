package com.lanreren.weitongnian.util;

public class HtmlTextUtils {
    public static String unescapeHtml(String text) {
        if (text == null || ("").equals(text)) {
            return "";
        } else {
            text = text.replace("<br>", "\n").replace("&nbsp;", " ");
            return text;
        }
    }
}
