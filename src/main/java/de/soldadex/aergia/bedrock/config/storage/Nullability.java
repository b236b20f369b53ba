package de.soldadex.aergia.bedrock.config.storage;

/**
 * What saving does with a field whose value is null.
 */
public enum Nullability {

    /**
     * The null is written, which removes the key from the file.
     */
    ALLOW,
    /**
     * Nothing is written, so the file keeps its earlier value.
     */
    IGNORE
}
