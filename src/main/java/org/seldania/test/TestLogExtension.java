/*
 * JUnit calls one of the four TestWatcher callbacks after each test. Each callback passes a colour
 * and a status tag to logTest, which builds the line and writes it at INFO level through
 * java.util.logging.
 */
package org.seldania.test;

import java.lang.reflect.Method;
import java.util.Optional;
import java.util.logging.Logger;

import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.TestWatcher;

/**
 * Logs one coloured line per test outcome. It is registered for every subclass of SeldaniaTest.
 */
public class TestLogExtension implements TestWatcher {

	// ANSI Escape Codes (ANSI coloring scheme support)
	public static final String ANSI_RESET = "\u001B[0m";
	public static final String ANSI_BLACK = "\u001B[30m";
	public static final String ANSI_RED = "\u001B[31m";
	public static final String ANSI_GREEN = "\u001B[32m";
	public static final String ANSI_YELLOW = "\u001B[33m";
	public static final String ANSI_BLUE = "\u001B[34m";
	public static final String ANSI_PURPLE = "\u001B[35m";
	public static final String ANSI_CYAN = "\u001B[36m";
	public static final String ANSI_WHITE = "\u001B[37m";
	/**
	 * Unlike the eight basic colours above, gray uses the 256-colour escape form.
	 */
	public static final String ANSI_GRAY = "\u001b[38;5;244m";

	private static final Logger logger = Logger.getLogger(TestLogExtension.class.getName());

	@Override
	public void testAborted(ExtensionContext context, Throwable cause) {
		// Aborted tests share the red of failures and differ only by their tag.
		this.logTest(context, ANSI_RED, " [ABORTED]");
	}

	@Override
	public void testDisabled(ExtensionContext context, Optional<String> reason) {
		// The reason given for disabling is not logged.
		this.logTest(context, ANSI_GRAY, " [DISABLED]");
	}

	@Override
	public void testFailed(ExtensionContext context, Throwable cause) {
		this.logTest(context, ANSI_RED, " [FAILED]");
	}

	@Override
	public void testSuccessful(ExtensionContext context) {
		this.logTest(context, ANSI_GREEN, " [OK]");
	}

	private void logTest(ExtensionContext context, String ansiColor, String suffix) {
		StringBuilder msgBuilder = new StringBuilder();
		// A passing method save in class UserTest gives "TEST: UserTest -> save [OK]". "TEST:" is
		// cyan, the rest is green, and the closing reset keeps later console output uncoloured.
		msgBuilder.append(ANSI_CYAN)
			.append("TEST: ").append(ansiColor).append(context.getTestClass().get().getSimpleName())
			.append(" -> ").append(context.getTestMethod().get().getName())
			.append(suffix)
			.append(ANSI_RESET);
		logger.info(msgBuilder.toString());
	}
}
