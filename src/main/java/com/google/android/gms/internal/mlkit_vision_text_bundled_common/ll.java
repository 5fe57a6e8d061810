/*
 * Declares typed read and write operations on a target object at a raw memory offset, for doubles,
 * floats, booleans and bytes, and holds a sun.misc.Unsafe for subclasses that implement them.
 * Readers take the offset first, while writers take the target first.
 */
package com.google.android.gms.internal.mlkit_vision_text_bundled_common;

import sun.misc.Unsafe;

public abstract class ll {
    public final Unsafe a;

    public ll(Unsafe unsafe) {
        this.a = unsafe;
    }

    public abstract double a(long offset, Object target);

    public abstract float b(long offset, Object target);

    public abstract void c(Object target, long offset, boolean value);

    public abstract void d(Object target, long offset, byte value);

    public abstract void e(Object target, long offset, double value);

    public abstract void f(Object target, long offset, float value);

    public abstract boolean g(long offset, Object target);
}
