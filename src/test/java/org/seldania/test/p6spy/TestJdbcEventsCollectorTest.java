/*
 * Feeds SQL text straight to TestJdbcEventsCollector.collect and checks the counts it keeps per
 * statement kind and per table. The counts persist between calls, so @BeforeEach clears them and
 * each test starts from zero.
 */
package org.seldania.test.p6spy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TestJdbcEventsCollectorTest {

	@BeforeEach
	void clear() {
		TestJdbcEventsCollector.clear();
	}

	@Test
	void countsEachStatementOnceUnderItsFirstTableInLowerCase() {
		// The schema prefix and alias are dropped and the name lowercased, so this select counts
		// once under orders and not at all under the joined lines table.
		TestJdbcEventsCollector.collect("SELECT o.id FROM shop.Orders o JOIN shop.Lines l ON l.order_id = o.id");
		TestJdbcEventsCollector.collect("INSERT INTO Orders (id) VALUES (1)");
		TestJdbcEventsCollector.collect("UPDATE Orders SET id = 2");
		TestJdbcEventsCollector.collect("DELETE FROM Orders WHERE id = 2");

		assertEquals(1, TestJdbcEventsCollector.getSelectCount("orders"));
		assertEquals(0, TestJdbcEventsCollector.getSelectCount("lines"));
		assertEquals(1, TestJdbcEventsCollector.getInsertCount("orders"));
		assertEquals(1, TestJdbcEventsCollector.getUpdateCount("orders"));
		assertEquals(1, TestJdbcEventsCollector.getDeleteCount("orders"));
	}

	@Test
	void countsNothingForNullOrUnparsableSqlAndForgetsOnClear() {
		TestJdbcEventsCollector.collect(null);
		// Null and unparsable text must be ignored without throwing, leaving every count at 0.
		TestJdbcEventsCollector.collect("SELECT FROM WHERE orders");
		assertEquals(0, TestJdbcEventsCollector.getSelectCount("orders"));

		TestJdbcEventsCollector.collect("SELECT * FROM orders");
		// clear forgets counts recorded before it, so the select above no longer shows.
		TestJdbcEventsCollector.clear();
		assertEquals(0, TestJdbcEventsCollector.getSelectCount("orders"));
	}
}
