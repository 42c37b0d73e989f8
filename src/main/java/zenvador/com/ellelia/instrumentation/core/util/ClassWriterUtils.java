package zenvador.com.parasoft.instrumentation.core.util;

import org.objectweb.asm.Opcodes;

/**
 * Provides ASM-specific utilities (especially utilities working with
 * ClassWriter) shared throughout instrumentator's code base.
 */
public class ClassWriterUtils
{
    /**
     * Returns <code>true</code> or <code>false</code> depending of what
     * <code>classWriter</code> should do during instrumentation process, i.e. if
     * it should (and should be able to) compute frames when instrumentation is
     * finished.
     * 
     * @param iClassVersion
     *            byte-code version of instrumented class
     * @return <code>true</code> or <code>false</code> depending of what
     *         <code>classWriter</code> should do during instrumentation
     *         process, i.e. if it should (and should be able to) compute frames
     *         when instrumentation is finished.
     */
    public static boolean shouldComputeFrames(int iClassVersion)
    {
        // Class files up to version 1.5 carry no stack map frames, so frames are computed only for
        // newer versions. Any unknown or future version falls to the default and gets frames.
        switch (iClassVersion)
        {
        case Opcodes.V1_2:
        case Opcodes.V1_3:
        case Opcodes.V1_4:
        case Opcodes.V1_5:
        case Opcodes.V1_1:
            return false;

        default:
            // for all bytecode versions higher than V1.5 compute frames.
            return true;
        }
    }
}
