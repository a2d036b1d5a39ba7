/*
 * Replacement for LiteOrm's @Table (no registry serves LiteOrm): names the SQLite table
 * that com.litesuits.orm.LiteOrm stores a class in.
 */
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String value();
}
