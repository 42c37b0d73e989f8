/*
 * JUnit 4 test calling C.half(4) and expecting the result 2.
 */
package c;

import org.junit.Assert;
import org.junit.Test;

public class CTest {
    @Test
    public void halves() {
        Assert.assertEquals(2, C.half(4));
    }
}
