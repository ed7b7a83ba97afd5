/*
 * Generic single-method callback that receives one result of type I.
 */
package com.google.android.apps.motionstills;

public interface ResultCallback<I> {
    void accept(I i);
}
