/*
 * Adds two int values; a sum past the int range wraps around.
 */
package example;

public class Calculator {

    public int add(int a, int b) {
        return a + b;
    }
}
