/*
 * Stand-in for the UC game SDK (a sign-in and billing service that no registry serves): just the
 * members AligameSdk2 calls. See UCGameSdk for how it answers.
 */
package cn.uc.gamesdk.even;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    int event();
}
