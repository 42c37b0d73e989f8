/*
 * Multiplies by four through two A.twice calls, keeping the intermediate result in a local.
 */
package b;

public class B {
    public static int quadruple(int value) {
        int twice = a.A.twice(value);
        return a.A.twice(twice);
    }
}
