/*
 * Immutable record of one language choice: an id, flag and name string resources, and a code
 * string such as "en" or "pt" as set by LanguageFactory.
 */
package com.obbemex.gifmaker.model.language;

public class LanguageItem {
    private int id;

    private int flagRes;
    private int nameRes;
    private String code;

    public LanguageItem(int id, int flagRes, int nameRes, String code) {
        this.id = id;
        this.flagRes = flagRes;
        this.nameRes = nameRes;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public int getFlagRes() {
        return flagRes;
    }

    public int getNameRes() {
        return nameRes;
    }
}
