package com.valvatix.supportuser01.bigsunworld.autocompletetype;

/**
 * One suggestion of a lookup: its id, code and the name shown in the dropdown.
 */
public class SuggestGetSet {
    private String id, code, name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
