package io.rong.imlib;

/** Stand-in for RongCloud's exception: a registered message type carries no {@link MessageTag}. */
public class AnnotationNotFoundException extends Exception {
    public AnnotationNotFoundException(String message) {
        super(message);
    }
}
