/*
 * Marks a field for ResInjectUtil to fill by reflection. id names the resource, and a zero id
 * makes the field skipped; type chooses what is assigned.
 */
package com.talvavia.h5game.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ResInject {

    int id();

    ResInjectType type() default ResInjectType.VIEW;
}
