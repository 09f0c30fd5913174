/*
 * A gate: isAccessible gives a yes or no, and doAfter reacts to it.
 */
package com.fenrizo.app;

public interface Accessible {
    boolean isAccessible();
    void doAfter(boolean isAccessible);
}
