/*
 * Maps the ACC_SYNTHETIC and ACC_BRIDGE bits of an access-flags int to BytecodeAttributes values;
 * every other bit is ignored.
 */
package zenvador.com.parasoft.instrumentation.data.util;

import java.util.EnumSet;
import java.util.Set;

import org.objectweb.asm.Opcodes;

import zenvador.com.parasoft.instrumentation.data.api.BytecodeAttributes;

/**
 * Turns access flags into bytecode attributes.
 */
public class FlagsUtil {

    /**
     * SYNTHETIC for ACC_SYNTHETIC, BRIDGE for ACC_BRIDGE.
     */
    public static Set<BytecodeAttributes> getAttributes(int iAccessFlags) {
        // The EnumSet starts empty, so flags with neither bit give an empty set. For example,
        // ACC_PUBLIC | ACC_SYNTHETIC | ACC_BRIDGE (0x1 | 0x1000 | 0x40) gives {SYNTHETIC, BRIDGE}.
        Set<BytecodeAttributes> attributes = EnumSet.noneOf(BytecodeAttributes.class);
        if ((iAccessFlags & Opcodes.ACC_SYNTHETIC) != 0) {
            attributes.add(BytecodeAttributes.SYNTHETIC);
        }
        if ((iAccessFlags & Opcodes.ACC_BRIDGE) != 0) {
            attributes.add(BytecodeAttributes.BRIDGE);
        }
        return attributes;
    }
}
