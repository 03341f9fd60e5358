/*
 * Serializable value object whose fields are set once through the nested builder a_2, plus one
 * field k that is set later. The accessor letters do not match the field letters. The builder's
 * a(int) is read by d(), b(int) by e(), a(boolean) by f(), b(boolean) by g(), c(String) by h(),
 * c(int) by i(), d(int) by j() and a(ba) by k(). c() returns k, which only a(String) on aq sets.
 */
package com.facebook.ads.internal;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class aq implements Serializable {
    /**
     * A fixed serial id keeps previously serialized instances readable; changing it makes them
     * fail to deserialize.
     */
    private static final long serialVersionUID = -268645651038092386L;
    private String k;
    private final String a;
    private final String b;
    private final int c;
    private final int d;
    private final boolean e;
    private final boolean f;
    private final String g;
    private final int h;
    private final int i;
    /**
     * Serialization succeeds only if the object held here is itself serializable or is null.
     */
    @Nullable private final ba j;

    /**
     * The constructor is private, so instances come only from the builder's a().
     */
    private aq(a_2 builder) {
        this.a = builder.a;
        this.b = builder.b;
        this.c = builder.c;
        this.d = builder.d;
        this.e = builder.e;
        this.f = builder.f;
        this.g = builder.g;
        this.h = builder.h;
        this.i = builder.i;
        this.j = builder.j;
    }

    /**
     * Not set by the builder, so c() returns null until this is called.
     */
    void a(String value) {
        this.k = value;
    }

    public String a() {
        return this.a;
    }

    public String b() {
        return this.b;
    }

    public String c() {
        return this.k;
    }

    public int d() {
        return this.c;
    }

    public int e() {
        return this.d;
    }

    public boolean f() {
        return this.e;
    }

    public boolean g() {
        return this.f;
    }

    public String h() {
        return this.g;
    }

    public int i() {
        return this.h;
    }

    public int j() {
        return this.i;
    }

    @Nullable
    public ba k() {
        return this.j;
    }

    /**
     * Setters not called leave their defaults of null, 0 or false, and each call to a() produces a
     * new aq from the builder's current values.
     */
    static class a_2 {
        String a;
        String b;
        int c;
        int d;
        boolean e;
        boolean f;
        String g;
        int h;
        int i;
        ba j;

        a_2 a(String value) {
            this.a = value;
            return this;
        }

        a_2 b(String value) {
            this.b = value;
            return this;
        }

        a_2 a(int value) {
            this.c = value;
            return this;
        }

        a_2 b(int value) {
            this.d = value;
            return this;
        }

        a_2 a(boolean value) {
            this.e = value;
            return this;
        }

        a_2 b(boolean value) {
            this.f = value;
            return this;
        }

        a_2 c(String value) {
            this.g = value;
            return this;
        }

        a_2 c(int value) {
            this.h = value;
            return this;
        }

        a_2 d(int value) {
            this.i = value;
            return this;
        }

        a_2 a(@Nullable ba value) {
            this.j = value;
            return this;
        }

        aq a() {
            return new aq(this);
        }
    }

}
