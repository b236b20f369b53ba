package de.soldadex.aergia.bedrock.config.storage;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field holding an object whose {@link StorageData} fields are stored in the owner's file
 * under the sub path, e.g. "roleplay" or "roleplay." gives "roleplay.name".
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AdditionalContainer {

    String subPath();
}
