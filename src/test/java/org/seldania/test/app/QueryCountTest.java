/*
 * Points the datasource at the P6Spy driver over an in-memory H2 database in MySQL mode, so
 * TestJdbcEventsCollector sees each statement, and checks its per-table counts. Hibernate creates
 * the schema at startup and drops it at shutdown. One test goes through the controller with
 * MockMvc, the other sends JDBC batches directly. The collector's counts persist until cleared, so
 * each test clears it first to leave out earlier statements.
 */
package org.seldania.test.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.Test;
import org.seldania.test.SeldaniaControllerTest;
import org.seldania.test.p6spy.TestJdbcEventsCollector;
import org.springframework.http.MediaType;
import org.springframework.test.context.TestPropertySource;

@TestPropertySource(properties = {
	"spring.datasource.driver-class-name=com.p6spy.engine.spy.P6SpyDriver",
	"spring.datasource.url=jdbc:p6spy:h2:mem:counted;MODE=MySQL",
	"spring.jpa.hibernate.ddl-auto=create-drop" })
class QueryCountTest extends SeldaniaControllerTest {

	@Test
	void countsTheStatementsOfTheItemTable() throws Exception {
		TestJdbcEventsCollector.clear();
		this.mockMvc.perform(post("/items").contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"first\"}"));
		this.mockMvc.perform(post("/items").contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"second\"}"));
		this.mockMvc.perform(get("/items"));

		// Two posts give exactly two inserts into item, and the listing gives one select.
		assertEquals(2, TestJdbcEventsCollector.getInsertCount("item"));
		assertEquals(1, TestJdbcEventsCollector.getSelectCount("item"));
	}

	@Test
	void countsEachStatementOfABatchOnce() throws Exception {
		try (Connection connection = this.dataSource.getConnection(); Statement statement = connection.createStatement()) {
			TestJdbcEventsCollector.clear();
			// Plain JDBC skips Hibernate's id generation, so the ids are written out explicitly.
			statement.addBatch("INSERT INTO item (id, name) VALUES (100, 'a')");
			statement.executeBatch();
			// Counts add up across batches. After the second batch the inserts total 2 (ids 100
			// and 101), and the update counts once as a statement, not once per row changed.
			assertEquals(1, TestJdbcEventsCollector.getInsertCount("item"));
			statement.addBatch("INSERT INTO item (id, name) VALUES (101, 'b')");
			statement.addBatch("UPDATE item SET name = 'c'");
			statement.executeBatch();
			assertEquals(2, TestJdbcEventsCollector.getInsertCount("item"));
			assertEquals(1, TestJdbcEventsCollector.getUpdateCount("item"));
		}
	}
}
