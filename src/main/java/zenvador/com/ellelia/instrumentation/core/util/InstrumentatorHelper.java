package zenvador.com.parasoft.instrumentation.core.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import zenvador.com.parasoft.instrumentation.util.Helper;
import zenvador.com.parasoft.instrumentation.util.InstrumentationConstants;
import zenvador.com.parasoft.instrumentation.util.RuntimeLogger;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.util.Printer;
import org.objectweb.asm.util.Textifier;
import org.objectweb.asm.util.TraceClassVisitor;
import org.objectweb.asm.util.TraceMethodVisitor;

/**
 * Utility class that looks after producing byte-code for the instrumented
 * classes.
 */
public class InstrumentatorHelper
{

    /**
     * Creates and fills a class writer for the given class reader.
     * 
     * @param cr
     *            byte-code class reader.
     * @param classNode
     *            ClassNode to be written.
     * @param bComputeFrames
     *            true if the frames should be computed.
     * @return byte code of the instrumented class.
     */
    public static byte[] produceBytecode(ClassReader cr, ClassNode classNode,
            boolean bComputeFrames)
    {
        // COMPUTE_FRAMES also recomputes max stack and locals, so each branch leaves the writer to
        // size methods after instrumentation. The cr argument is not used when writing.
        ClassWriter cw = null;
        if (bComputeFrames)
        {
            cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
        }
        else
        {
            cw = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        }
        // The whole tree is written into a fresh writer, so the output holds only what classNode
        // holds at this point.
        classNode.accept(cw);
        return cw.toByteArray();
    }

    /**
     * Creates and fills a class writer. The frames are not computed.
     * 
     * @param cr
     *            byte-code class reader.
     * @param classNode
     *            ClassNode to be written.
     */
    public static byte[] produceBytecode(ClassReader cr, ClassNode classNode)
    {
        return produceBytecode(cr, classNode, false);
    }

    /**
     * Prints class description in the java console.
     * 
     * @param aByteCode
     *            byte-code of class, that one wants to describe
     */
    public static void printBytecode(byte[] aByteCode)
    {

        printBytecode(aByteCode, System.out);
    }

    /**
     * Writes the same listing as printBytecode(byte[], PrintStream) to a file, creating missing
     * parent directories. An unopenable file is reported as a stack trace and nothing is written.
     */
    public static void printBytecode(byte[] bytecode, String fileName)
    {
        PrintStream ps = null;
        try
        {
            File file = new File(fileName);
            File parentFile = file.getParentFile();
            // A bare file name has no parent, and mkdirs must not be called on null.
            if (parentFile != null)
            {
                parentFile.mkdirs();
            }
            ps = new PrintStream(file);
            printBytecode(bytecode, ps);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        finally
        {
            Helper.close(ps);
        }
    }

    /**
     * Prints class description in specified output stream.
     * 
     * @param aByteCode
     *            the byte-code of class that one wants to describe
     * @param ps
     *            the output stream where the description will be written
     */
    public static void printBytecode(byte[] aByteCode, PrintStream ps)
    {
        // Lists each method name followed by its instructions, then one line per field as "name
        // desc signature value". A missing signature or value prints as "null" through string
        // concatenation.
        ClassReader reader = new ClassReader(aByteCode);
        ClassNode aClass = new ClassNode();
        reader.accept(aClass, 0);

        for (MethodNode method : aClass.methods)
        {
            InsnList instructions = method.instructions;
            ps.println(method.name);
            for (int i = 0; i < instructions.size(); i++)
            {
                ps.print(InstrumentatorHelper.insnToString(instructions.get(i)));
            }
        }
        for (FieldNode field : aClass.fields)
        {
            ps.println(field.name + " " + field.desc + " " + field.signature
                    + " " + field.value);
        }
    }

    /**
     * Debug printing of instrumented code. To output file the value of
     * System.getProperty(InstrumentationConstants.EXTRA_DEBUG_DIR_PROPERTY) is prepended.
     * 
     * @param transformedClass
     *            The byte code of the instrumented class.
     * @param sClassName
     *            The class name.
     */
    public static void printInstrumentedCode(byte[] transformedClass,
            String sClassName)
    {
        printPrettyCode(transformedClass, sClassName, "instrumented_classes");
    }

    /**
     * Output goes to <_extra_debug_dir_>/<sFolder>/<sClassName>.asm. An internal name such as
     * "a/b/C" adds nested directories a/b under sFolder.
     */
    public static void printPrettyCode(byte[] byteCode, String sClassName,
            String sFolder)
    {
        PrintWriter writer = null;
        try
        {
            String sOutputFolder = System.getProperty(InstrumentationConstants.EXTRA_DEBUG_DIR_PROPERTY);
            File file = new File(sOutputFolder + '/' + sFolder + '/'
                    + sClassName + ".asm");
            // The path always contains '/', so the parent is never null here.
            File parentFile = file.getParentFile();
            parentFile.mkdirs();
            writer = new PrintWriter(file);
            ClassVisitor cw = new TraceClassVisitor(writer);
            ClassReader cr = new ClassReader(byteCode);
            cr.accept(cw, 0);
            RuntimeLogger.debug("Class dumped to:" + file.getAbsolutePath());
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        finally
        {

            Helper.close(writer);
        }

    }

    /**
     * The textifier is shared, so its text is cleared after each print. Without that, every call
     * would also return the text of all earlier instructions.
     */
    private static String insnToString(AbstractInsnNode insn)
    {
        insn.accept(traceMV);
        StringWriter sw = new StringWriter();
        printer.print(new PrintWriter(sw));
        printer.getText().clear();
        return sw.toString();
    }

    private InstrumentatorHelper()
    {
        // Cannot create instance of this class.
    }

    private static Printer printer = new Textifier();
    private static TraceMethodVisitor traceMV = new TraceMethodVisitor(printer);

}
