/*
 * JUnit 4 test checking that A.twice(2) returns 4.
 */
package a;

import org.junit.Assert;
import org.junit.Test;

public class ATest {
    @Test
    public void doubles() {
        Assert.assertEquals(4, A.twice(2));
    }
}
