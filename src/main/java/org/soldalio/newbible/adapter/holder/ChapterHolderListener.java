/*
 * Single-method callback that reports a checked-state change as a boolean, usable as a lambda.
 */
package org.soldalio.newbible.adapter.holder;

@FunctionalInterface
public interface ChapterHolderListener {
    void onCheckChange(boolean checked);
}
