/*
 * Prints a message to standard output with its level in brackets, e.g. "[16] no texts in
 * /text0.txt".
 */
package dormerix.core;

public final class Logger {

    public static void log(int level, String message) {
        System.out.println(new StringBuffer().append("[").append(level).append("] ").append(message).toString());
    }
}
