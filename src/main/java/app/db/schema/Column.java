/*
 * Marks a model setter with the result column that Result feeds it. Runtime retention lets Result
 * read the annotation through getAnnotation.
 */
package app.db.schema;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the result column that Result maps into the annotated setter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Column {

    /**
     * Matched case-insensitively against the result's column labels.
     */
    String name();

}
