/*
 * Unchecked exception thrown when a group would exceed its maximum size on creation or on joining.
 */
package de.soldadex.aergia.group;

public class GroupSizeException extends RuntimeException {

    private static final long serialVersionUID = 3546911292126690087L;

    public GroupSizeException() {
        this("Illegal group size");
    }

    public GroupSizeException(String message) {
        super(message);
    }

}
