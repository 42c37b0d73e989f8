/*
 * Puts "Hello " before the name; a null name gives "Hello null".
 */
package s;

public class S {
    public static String greet(String name) {
        return "Hello " + name;
    }
}
