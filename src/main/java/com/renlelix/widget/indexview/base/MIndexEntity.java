/*
 * Holds one list item: its display text, an id, an optional typed payload, and the section key and
 * pinyin that the adapter's parseData fills in before sorting.
 */
package com.renlelix.widget.indexview.base;

import android.text.TextUtils;

public class MIndexEntity <T>{
    protected int id;
    protected String text;
    protected String firstCharacter;
    protected String pinyin;

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    protected T args;

    /**
     * Delegates with id 0 and a null payload.
     */
    public MIndexEntity(String text) {
        this(0,text);
    }

    public MIndexEntity(int id, String text) {
        this(id,text,null);
    }

    public MIndexEntity(int id, String text,T args) {
        this.id = id;
        this.text = text;
        this.args=args;
    }

    /**
     * Leaves id at 0 and args and pinyin null until they are set.
     */
    public MIndexEntity(String text, String firstCharacter) {
        this.text = text;
        this.firstCharacter = firstCharacter;
    }

    public void setFirstCharacter(String firstCharacter) {
        this.firstCharacter = firstCharacter;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFirstCharacter() {
        // A null or empty key reads back as "#". This keeps charAt(0) in the adapter's getHeaderId
        // from failing and groups such items with the "#" section.
        if(TextUtils.isEmpty(firstCharacter)){
            return "#";
        }else{
            return firstCharacter;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public T getArgs() {
        return args;
    }

    public void setArgs(T args) {
        this.args = args;
    }
}
