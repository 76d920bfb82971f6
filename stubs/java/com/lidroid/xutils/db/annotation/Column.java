// Stand-in for xUtils' @Column (library not served by any registry): maps a field to a table column.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	/** Column name; empty means the field name. */
	String column() default "";

	/** SQL DEFAULT for the column; empty means none. */
	String defaultValue() default "";
}
