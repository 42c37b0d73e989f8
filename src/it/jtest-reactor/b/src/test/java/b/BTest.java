/*
 * JUnit 4 test checking that B.quadruple(2) returns 8, which runs through A.twice.
 */
package b;

import org.junit.Assert;
import org.junit.Test;

public class BTest {
    @Test
    public void quadruples() {
        Assert.assertEquals(8, B.quadruple(2));
    }
}
