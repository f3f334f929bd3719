/*
 * Runs the nested Sample class through JUnit's EngineTestKit and checks what the TestLogExtension
 * logger publishes: exactly one line per test, naming its outcome as passed, failed, aborted or
 * disabled. A java.util.logging handler added to that logger collects the messages. It is removed
 * in finally, so a failing run does not leave it collecting for later tests.
 */
package org.seldania.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.platform.engine.discovery.DiscoverySelectors.selectClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Disabled;
import org.junit.jupiter.api.Test;
import org.junit.platform.testkit.engine.EngineTestKit;

class TestLogExtensionTest {

	/**
	 * Nested, so the ordinary test run leaves it out: only EngineTestKit runs it.
	 */
	static class Sample extends SeldaniaTest {

		@Test
		void passes() {
		}

		@Test
		void fails() {
			Assertions.fail();
		}

		@Test
		void aborts() {
			// A false assumption aborts the test instead of failing it, which gives the ABORTED
			// outcome.
			Assumptions.assumeTrue(false);
		}

		@Test
		@Disabled
		void disabled() {
		}
	}

	@Test
	void logsOneLinePerOutcome() {
		List<String> lines = new ArrayList<>();
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				// Strips ANSI color escapes such as ESC[32m, so the assertions compare plain text.
				lines.add(record.getMessage().replaceAll("\u001B\\[[;\\d]*m", ""));
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		Logger logger = Logger.getLogger(TestLogExtension.class.getName());
		logger.addHandler(handler);
		try {
			EngineTestKit.engine("junit-jupiter").selectors(selectClass(Sample.class)).execute();
		} finally {
			logger.removeHandler(handler);
		}

		// The size is checked on its own because the set comparison below would hide a duplicated
		// line.
		assertEquals(4, lines.size());
		// Compared as sets, so the order in which the engine runs the four tests does not matter.
		assertEquals(Set.of("TEST: Sample -> passes [OK]", "TEST: Sample -> fails [FAILED]", "TEST: Sample -> aborts [ABORTED]",
			"TEST: Sample -> disabled [DISABLED]"), Set.copyOf(lines));
	}
}
