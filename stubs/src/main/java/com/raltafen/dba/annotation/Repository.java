/*
 * Stand-in for the maker's library com.raltafen.dba, which cannot be had here.
 * Marks a MyBatis mapper interface; the mappers are found by @MapperScan.
 */
package com.raltafen.dba.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Repository {
}
