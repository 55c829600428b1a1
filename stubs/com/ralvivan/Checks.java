// Stand-in for the Senter SDK class com.ralvivan.Checks: argument checks.
package com.ralvivan;

public class Checks {
    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }
}
