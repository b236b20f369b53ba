package de.soldadex.aergia.bedrock.config.storage;

/**
 * What saving does with a field whose value is null.
 */
public enum Nullability {

    /**
     * The default: a null value is written as such, which removes its key.
     */
    ALLOW,
    /**
     * The field may be null: nothing is stored for it then, so its key is removed as well.
     */
    IGNORE
}
