/*
 * Stand-in for the maker's library com.raltafen.dba, which cannot be had here.
 * Names the MyBatis type handler of an enum; the handlers are registered by mybatis.type-handlers-package.
 */
package com.raltafen.dba.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface EnumTypeInfo {
    Class<?> value();
}
