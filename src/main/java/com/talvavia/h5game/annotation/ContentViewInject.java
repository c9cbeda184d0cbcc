/*
 * Marks an Activity or Dialog class with the layout resource id that ResInjectUtil reads at
 * runtime and sets as its content view.
 */
package com.talvavia.h5game.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ContentViewInject {
	int id();
}
