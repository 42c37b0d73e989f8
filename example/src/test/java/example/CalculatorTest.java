/*
 * JUnit 4 test checking that Calculator.add(2, 3) returns 5.
 */
package example;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalculatorTest {

    @Test
    public void addsTwoNumbers() {
        assertEquals(5, new Calculator().add(2, 3));
    }
}
