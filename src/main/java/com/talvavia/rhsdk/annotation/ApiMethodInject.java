package com.talvavia.rhsdk.annotation;

import com.talvavia.rhsdk.ApiMethod;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * API方法注入
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ApiMethodInject {

    /**
     * 方法标识
     */
    public ApiMethod method();

}
