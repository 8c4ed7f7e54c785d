/*
 * Serializable key, value and hint strings, each null until set; Season keeps these in its episode
 * list, and no checks are made on what the strings hold.
 */
package com.ixmefen.tv.model;

public class ExtraInfo implements Model {
    private String key;
    private String value;
    private String hint;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
