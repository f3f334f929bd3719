/*
 * Base of all tests: JUnit keeps one instance per test class, and TestLogExtension logs each
 * outcome.
 */
package org.seldania.test;

import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.extension.ExtendWith;

@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@ExtendWith(TestLogExtension.class)
public abstract class SeldaniaTest {

	protected static final long FAKE_USER_ID = 123;
}
