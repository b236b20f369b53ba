package de.soldadex.aergia.bedrock.config.storage;

/**
 * What saving does with a field whose value is null.
 */
public enum Nullability {

    /**
     * The field is expected to hold a value.
     */
    ALLOW,
    /**
     * The field may be null: nothing is stored for it then (its key is removed from the file).
     */
    IGNORE
}
