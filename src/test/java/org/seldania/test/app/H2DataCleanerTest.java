/*
 * Runs the cleaner test in the default test context, without datasource overrides.
 */
package org.seldania.test.app;

import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class H2DataCleanerTest extends DataCleanerTest {
}
