package com.lanreren.weitongnian.util;

public class HtmlTextUtils {
    /**
     * Null or empty input yields ""; only the exact lowercase "<br>" and "&nbsp;" forms are
     * replaced.
     */
    public static String unescapeHtml(String text) {
        if (text == null || ("").equals(text)) {
            return "";
        } else {
            return text.replace("<br>", "\n").replace("&nbsp;", " ");
        }
    }
}
