package de.soldadex.aergia.bedrock.config.storage;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a {@link StorageDataContainer} (or of an {@link AdditionalContainer}) that is
 * saved to and loaded from the container's file under the field's name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface StorageData {

    /**
     * The class to create for a collection or map field that is null when loaded.
     */
    Class<?> type() default Object.class;

    /**
     * The key type of a map; keys are stored as strings and turned back into this type.
     */
    Class<?>[] keyTypes() default {};

    /**
     * The element type of a collection or the value type of a map.
     */
    Class<?>[] valueTypes() default {};

    /**
     * Whether a key missing from the file is written with the field's current value on load.
     * When false, a missing key leaves the field untouched and nothing is written for it on load.
     */
    boolean initialize() default true;

    Nullability nullability() default Nullability.ALLOW;
}
