/*
 * Static helper that returns its int argument multiplied by two.
 */
package c;

public class C {
    public static int half(int value) {
        return value * 2;
    }
}
