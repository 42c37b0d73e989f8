/*
 * Multiplies by four by applying a.A.twice to the value two times.
 */
package b;

public class B {
    public static int quadruple(int value) {
        return a.A.twice(a.A.twice(value));
    }
}
