/*
 * Static helper returning twice its int argument; B.quadruple calls it.
 */
package a;

public class A {
    public static int twice(int value) {
        return 2 * value;
    }
}
