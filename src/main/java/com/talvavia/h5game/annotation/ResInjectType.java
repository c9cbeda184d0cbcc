/*
 * Lists the kinds of value a ResInject field can receive. Each kind carries a string that toString
 * returns and that ResInjectUtil.inject(View) compares.
 */
package com.talvavia.h5game.annotation;

public enum ResInjectType {
    VIEW("view"),
    STRING("string"),
    STYLE("style"),
    LAYOUT_ID("layoutId"),
    DIMEN_ID("dimenId"),
    DRAWABLE_ID("drawableId");

    private String value;

    public String value() {
        return this.value;
    }

    ResInjectType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

}
